/*
 * Shows the viewer count at the top left of the landscape player and reports taps on the chat
 * icon. onCreateView inflates the annotated layout, then makes the bar clickable and wires the
 * chat click. The online count is pushed in by the ChannelOnlineCount property handler. Callers
 * register a PresenterInfoBarLandscapeListener through the setter, and other code reads it back
 * through the static getter.
 */
package com.duowan.kiwitv.channelpage.supernatant.infobar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.KiwiFragment;
import com.duowan.sdk.annotation.Property;

import ryxq.ChatMessageClickListener;
import ryxq.ContentLayout;
import ryxq.GameItemBinder;
import ryxq.LazyView;
import ryxq.PropertyHandler;

/**
 * 横屏播放界面顶部左上角主播信息视图
 */
@ContentLayout(R.layout.channelpage_presenterinfo_bar_landscape)
public class PresenterInfoBarLandscape extends KiwiFragment{

	/** 事件回调监听器对象 */
	private PresenterInfoBarLandscapeListener mPresenterInfoBarLandscapeListener = null;

	private LazyView<TextView> mUserNum;

	private LazyView<ImageView> mChatMessage;


	/**
	 * 设置横屏播放界面顶部左上角主播信息视图回调监听器对象
	 * @param presenterInfoBarLandscapeListener 横屏播放界面顶部左上角主播信息视图回调监听器对象
	 */
	public void setPresenterInfoBarLandscapeListener(final PresenterInfoBarLandscapeListener presenterInfoBarLandscapeListener) {
		// Only one listener is held; a later call replaces the earlier one, and passing null
		// clears it.
		mPresenterInfoBarLandscapeListener = presenterInfoBarLandscapeListener;
	}

	/**
	 * 获取横屏播放界面顶部左上角主播信息视图回调监听器对象
	 * @param self 代理者对象
	 * @return 横屏播放界面顶部左上角主播信息视图回调监听器对象
	 */
	public static PresenterInfoBarLandscapeListener getPresenterInfoBarLandscapeListener(final PresenterInfoBarLandscape self) {
		// Static so that code holding only a fragment reference can read its listener. Returns
		// null until setPresenterInfoBarLandscapeListener has been called on that instance.
		return self.mPresenterInfoBarLandscapeListener;
	}

	/**
	 * 初始化界面
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The superclass inflates the layout named in @ContentLayout; the view must exist before
		// initViews touches it.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initViews(view);
		return view;
	}

	/**
	 * 设置频道中用户数
	 * @param onlineCount 频道中用户数
	 */
	@PropertyHandler(Property.ChannelOnlineCount)
	public void setChannelUserNumber(Integer onlineCount) {
		// Same rule as the portrait bar: negative counts are ignored, positive counts such as 1200
		// are shown as "1200", and zero falls back to GameItemBinder's default count.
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
	 * 初始化控件
	 * @param view
	 */
	private void initViews(View view) {
		// A clickable root consumes touches that hit the bar, so they do not fall through to views
		// stacked behind it.
		view.setClickable(true);
		bindChatMessage(view);
	}

	/**
	 * 绑定聊天消息事件
	 * @param root 视图对象
	 */
	private void bindChatMessage(View root){
		// The click listener gets this fragment rather than the listener field, so a listener set
		// after binding is still seen, as long as the click code looks it up through the static
		// getter.
		mChatMessage.setOnClickListener(new ChatMessageClickListener(this));
	}

	/**
	 * 横屏播放界面顶部左上角主播信息视图回调监听器类
	 */
	public interface PresenterInfoBarLandscapeListener {
		/**
		 * 聊天消息点击事件
		 */
		void onChatMessageClick();
	}

}
