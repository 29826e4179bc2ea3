/*
 * Reports the tasks that were waiting for a speaker: when a nonzero speaker uid arrives, each task
 * in ReportManager.pendingTasks is sent as finished with that uid, and the list is then cleared.
 */
package com.duowan.biz.dynamicActivity;

import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import ryxq.ServiceLocator;

class ChannelListener extends CallbackHandler {
	final ReportManager reportManager;

	ChannelListener(ReportManager manager) {
		reportManager = manager;
	}

	@EventNotifyCenter.MessageHandler(message = 0)
	public void onSpeakerUid(int speakerId) {
		// A zero uid leaves the tasks queued for a later notification.
		if (speakerId != 0 && !reportManager.pendingTasks.isEmpty()) {
			for (DAModel.Task task : reportManager.pendingTasks) {
				ServiceLocator.getModel(DynamicActivityModel.class).taskFinished(task, speakerId);
			}
			reportManager.pendingTasks.clear();
		}
	}
}
