/*
 * Starts or stops ReportManager's login-bound timers as login notifications arrive.
 */
package com.duowan.biz.dynamicActivity;

import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

class LoginListener extends CallbackHandler {
	final ReportManager reportManager;

	LoginListener(ReportManager manager) {
		reportManager = manager;
	}

	@EventNotifyCenter.MessageHandler(message = 0)
	public void onLoginSuccess() {
		// ChannelLogin batches start here only if the user is already in a channel; otherwise
		// entering the channel starts them.
		ReportManager.startTaskTimers(reportManager, ReportManager.Type.Login);
		if (reportManager.inChannel) {
			ReportManager.startTaskTimers(reportManager, ReportManager.Type.ChannelLogin);
		}
	}

	@EventNotifyCenter.MessageHandler(message = 2)
	public void onLogOut() {
		// ChannelNoLogin batches keep running after logout.
		reportManager.stopTimers(ReportManager.Type.Login);
		reportManager.stopTimers(ReportManager.Type.ChannelLogin);
	}
}
