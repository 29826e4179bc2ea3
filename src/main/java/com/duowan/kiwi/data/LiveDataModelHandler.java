/*
 * Copies DataModel results whose type equals the current channelId into LiveDataModel.liveList and
 * fires LIVE_LIST_CHANGED with true; failed results, or any for the "-1" channel, fire it with
 * false and leave the list unchanged.
 */
package com.duowan.kiwi.data;

import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import ryxq.AppDataHolder;

class LiveDataModelHandler extends CallbackHandler {
	final LiveDataModel model;

	LiveDataModelHandler(LiveDataModel model) {
		this.model = model;
	}

	@EventNotifyCenter.MessageHandler(message = 12)
	public void onDataResult(final DataModel.DataResult<Model.Live> data) {
		if (AppDataHolder.channelId.get().equals(data.type)) {
			boolean broVideo = String.valueOf(-1).equals(AppDataHolder.channelId.get());
			if (data.success && !broVideo) {
				model.liveList.clear();
				model.liveList.addAll(data.items);
				model.notifyEvent(LiveDataModel.LiveEvents.LIVE_LIST_CHANGED, true);
			} else {
				model.notifyEvent(LiveDataModel.LiveEvents.LIVE_LIST_CHANGED, false);
			}
		}
	}
}
