/*
 * A channel page title bar fragment whose layout comes from the FragmentLayout annotation. Once
 * its view is created, it makes the root clickable and binds the back button to a
 * TitleBarBackClickListener.
 */
package com.duowan.kiwitv.channelpage.supernatant.titlebar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.KiwiFragment;

import ryxq.FragmentLayout;
import ryxq.LazyView;
import ryxq.TitleBarBackClickListener;

@FragmentLayout(layoutId = R.layout.channelpage_title_bar)
public class ChannelTitleBar extends KiwiFragment {
   private LazyView<ImageView> mBackBtn;

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      this.initView(view);
      this.bindBackButton();
   }

   private void initView(View view) {
      // A clickable root consumes touch events, so taps on the bar do not fall through to the
      // views beneath it.
      view.setClickable(true);
   }

   private void bindBackButton() {
      this.mBackBtn.setOnClickListener(new TitleBarBackClickListener(this));
   }
}
