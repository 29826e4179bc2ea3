/*
 * Shows the online viewer count for the current channel and makes the full-screen icon switch the
 * player to full screen. The count arrives through a property handler; the click handler is wired
 * once the view exists.
 */
package com.duowan.kiwitv.channelpage.supernatant.infobar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.KiwiFragment;
import com.duowan.sdk.annotation.Property;

import ryxq.ContentLayout;
import ryxq.FullScreenClickListener;
import ryxq.GameItemBinder;
import ryxq.LazyView;
import ryxq.PropertyHandler;

@ContentLayout(R.layout.channelpage_presenterinfo_bar)
public class PresenterInfoBar extends KiwiFragment {
	
	private LazyView<TextView> mUserNum;
	
	private LazyView<ImageView> mFullScreen;

	/**
	 * 初始化界面
	 */

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindFullScreenClick(view);
	}

	
	/**
	 * Runs on each ChannelOnlineCount change. A negative count leaves the old text as it is, so
	 * the bar never shows a negative number. A positive count such as 57 is shown as "57". Zero is
	 * shown as GameItemBinder's default count instead.
	 */
	@PropertyHandler(Property.ChannelOnlineCount)
	public void setChannelUserNumber(Integer onlineCount) {
		if (onlineCount < 0) {
			return;
		}
		//在线人数为0时显示默认值
		if (onlineCount > 0) {
			mUserNum.get().setText(String.valueOf(onlineCount));
		} else {
			mUserNum.get().setText(String.valueOf(GameItemBinder.getDefaultOnlineCount()));
		}
	}

	/**
	 * 绑定播放器全屏事件
	 * 
	 * @param root
	 */
	private void bindFullScreenClick(View root) {
		// The passed root is not used here; the listener gets this fragment, and mFullScreen
		// resolves the view itself.
		mFullScreen.get().setOnClickListener(new FullScreenClickListener(this));
	}

}
