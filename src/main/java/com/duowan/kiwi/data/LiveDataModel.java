/*
 * Holds the live list of the current channel. LiveDataModelHandler fills liveList from DataModel
 * results, and onLeaveChannel, registered by name in start and removed in stop, empties it.
 * refresh asks DataModel for page 0 of the type named by AppDataHolder.channelId, skipping the
 * "-1" channel; getLiveData returns the running model's list itself, or null when none is
 * registered.
 */
package com.duowan.kiwi.data;

import com.duowan.biz.BizModel;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.def.Event_Biz;

import java.util.LinkedList;
import java.util.List;

import ryxq.AppDataHolder;
import ryxq.ModelBinding;

public class LiveDataModel extends BizModel {

	List<Model.Live> liveList = new LinkedList<Model.Live>();

	@ModelBinding.Binding(DataModel.class)
	private CallbackHandler liveHandler = new LiveDataModelHandler(this);

	public static List<Model.Live> getLiveData() {
		LiveDataModel model = YService.getInstance().getBizModel(LiveDataModel.class);
		return model != null ? model.liveList : null;
	}

	public static void refresh() {
		if (!String.valueOf(-1).equals(AppDataHolder.channelId.get())) {
			DataModel dataModel = ModelBinding.get(DataModel.class);
			dataModel.refresh(AppDataHolder.channelId.get(), 0);
		}
	}

	public interface LiveEvents {
		int LIVE_LIST_CHANGED = 0;
	}

	@Override
	public void start() {
		super.start();
		Event_Biz.LeaveChannel.a(this, "onLeaveChannel");
	}

	@Override
	public void stop() {
		Event_Biz.LeaveChannel.b(this, "onLeaveChannel");
		super.stop();
	}

	public void onLeaveChannel() {
		liveList.clear();
	}

}
