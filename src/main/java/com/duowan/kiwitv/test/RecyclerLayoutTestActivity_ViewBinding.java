/*
 * Binds a RecyclerLayoutTestActivity to its list and load-status views. Either constructor fills
 * six activity fields by id lookup. unbind nulls those fields and the stored activity, so any
 * later call is rejected.
 */
package com.duowan.kiwitv.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.kiwitv.R;

public class RecyclerLayoutTestActivity_ViewBinding implements Unbinder {

  private RecyclerLayoutTestActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be in
   * place when this runs, or the required lookups fail.
   */
  @UiThread
  public RecyclerLayoutTestActivity_ViewBinding(RecyclerLayoutTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecyclerLayoutTestActivity_ViewBinding(RecyclerLayoutTestActivity target, View source) {
    this.target = target;

    // Lookups run in field order, and each throws, naming the quoted field, on a missing id or a
    // view of another class, which leaves any later fields unset.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_rcv, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadStatusLayout = Utils.findRequiredViewAsType(source, R.id.load_status_layout, "field 'mLoadStatusLayout'", LinearLayout.class);
    target.mLoadIconIv = Utils.findRequiredViewAsType(source, R.id.load_icon_iv, "field 'mLoadIconIv'", ImageView.class);
    target.mLoadTipsTitleTv = Utils.findRequiredViewAsType(source, R.id.load_tips_title_tv, "field 'mLoadTipsTitleTv'", TextView.class);
    target.mLoadTipsContentTv = Utils.findRequiredViewAsType(source, R.id.load_tips_content_tv, "field 'mLoadTipsContentTv'", TextView.class);
    target.mLoadRefreshTv = Utils.findRequiredViewAsType(source, R.id.load_refresh_tv, "field 'mLoadRefreshTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerLayoutTestActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadStatusLayout = null;
    target.mLoadIconIv = null;
    target.mLoadTipsTitleTv = null;
    target.mLoadTipsContentTv = null;
    target.mLoadRefreshTv = null;
  }
}
