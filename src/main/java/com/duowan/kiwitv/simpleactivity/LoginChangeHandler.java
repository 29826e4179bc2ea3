/*
 * Forwards event-center messages 9 and 2 to the owning WebActivity, and both call the same
 * onLoginChange on its web view.
 */
package com.duowan.kiwitv.simpleactivity;

import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

/**
 * 监听登录成功、注销，通知WebActivity刷新
 */
class LoginChangeHandler extends CallbackHandler {
	/**
	 * Read only when a message arrives, so mWeb must already be set by the activity's onCreate.
	 */
	final WebActivity activity;

	LoginChangeHandler(WebActivity activity) {
		super();
		this.activity = activity;
	}

	@EventNotifyCenter.MessageHandler(message = 9)
	public void onUidGotten() {
		activity.mWeb.onLoginChange();
	};

	@EventNotifyCenter.MessageHandler(message = 2)
	public void onLogOut() {
		activity.mWeb.onLoginChange();
	}

}
