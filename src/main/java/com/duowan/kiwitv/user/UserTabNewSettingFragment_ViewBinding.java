/*
 * Copies fifteen views from the settings layout into the fragment's fields, and nulls the same
 * fields in unbind. Most of them are HuyaRadioGroup choosers and the LinearLayout containers
 * around them. No listeners are attached, so unbind only has fields to clear. The constructor's
 * lookups and unbind's null assignments are two parallel lists. Adding or removing a view means
 * editing both, or a field stays filled after unbind.
 */
package com.duowan.kiwitv.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.HuyaRadioGroup;

public class UserTabNewSettingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bound. Null marks the binding as released, and unbind checks that
   * mark.
   */
  private UserTabNewSettingFragment target;

  @UiThread
  public UserTabNewSettingFragment_ViewBinding(UserTabNewSettingFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent under source or the found
    // view is not the given class, so a renamed id or retyped element fails at bind time.
    target.mDecodeLinearLayout = Utils.findRequiredViewAsType(source, R.id.setting_decode_ll, "field 'mDecodeLinearLayout'", LinearLayout.class);
    target.mDecodeRadioGroup = Utils.findRequiredViewAsType(source, R.id.setting_decode_rg, "field 'mDecodeRadioGroup'", HuyaRadioGroup.class);
    target.mDanmuRadioGroup = Utils.findRequiredViewAsType(source, R.id.setting_danmu_rg, "field 'mDanmuRadioGroup'", HuyaRadioGroup.class);
    target.mDanmuSizeRadioGroup = Utils.findRequiredViewAsType(source, R.id.setting_danmu_size_rg, "field 'mDanmuSizeRadioGroup'", HuyaRadioGroup.class);
    // The alpha choices get two handles looked up by separate ids: this HorizontalScrollView and
    // the HuyaRadioGroup on the next line.
    target.mDanmuScrollView = Utils.findRequiredViewAsType(source, R.id.setting_danmu_alpha_hsv, "field 'mDanmuScrollView'", HorizontalScrollView.class);
    target.mDanmuAlphaRadioGroup = Utils.findRequiredViewAsType(source, R.id.setting_danmu_alpha_rg, "field 'mDanmuAlphaRadioGroup'", HuyaRadioGroup.class);
    target.mPlayerRadioGroup = Utils.findRequiredViewAsType(source, R.id.setting_player_rg, "field 'mPlayerRadioGroup'", HuyaRadioGroup.class);
    target.mClearCacheTv = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache_tv, "field 'mClearCacheTv'", TextView.class);
    target.mTestLinearLayout = Utils.findRequiredViewAsType(source, R.id.setting_test_ll, "field 'mTestLinearLayout'", LinearLayout.class);
    target.mSourceLinearLayout = Utils.findRequiredViewAsType(source, R.id.setting_source_ll, "field 'mSourceLinearLayout'", LinearLayout.class);
    target.mSourceRadioGroup = Utils.findRequiredViewAsType(source, R.id.setting_source_rg, "field 'mSourceRadioGroup'", HuyaRadioGroup.class);
    target.mBarrageContainer = Utils.findRequiredViewAsType(source, R.id.barrage_container, "field 'mBarrageContainer'", LinearLayout.class);
    target.mSizeContainer = Utils.findRequiredViewAsType(source, R.id.barrage_size_container, "field 'mSizeContainer'", LinearLayout.class);
    target.mAlphaContainer = Utils.findRequiredViewAsType(source, R.id.barrage_alpha_container, "field 'mAlphaContainer'", LinearLayout.class);
    target.mSettingList = Utils.findRequiredViewAsType(source, R.id.setting_list, "field 'mSettingList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is copied to a local and this.target is cleared before any field is touched, so
    // a repeated unbind throws instead of running again.
    UserTabNewSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the fragment's references to views of a layout that may be discarded. The
    // fragment must not use these fields after unbind.
    target.mDecodeLinearLayout = null;
    target.mDecodeRadioGroup = null;
    target.mDanmuRadioGroup = null;
    target.mDanmuSizeRadioGroup = null;
    target.mDanmuScrollView = null;
    target.mDanmuAlphaRadioGroup = null;
    target.mPlayerRadioGroup = null;
    target.mClearCacheTv = null;
    target.mTestLinearLayout = null;
    target.mSourceLinearLayout = null;
    target.mSourceRadioGroup = null;
    target.mBarrageContainer = null;
    target.mSizeContainer = null;
    target.mAlphaContainer = null;
    target.mSettingList = null;
  }
}
