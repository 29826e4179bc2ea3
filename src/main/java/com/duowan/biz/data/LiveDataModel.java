/*
 * Keeps the live list for the current game. A DataModel DATA_RESULT whose type equals
 * LoginState.gameId replaces liveList on success and posts LIVE_DATA_UPDATED with true; a failure,
 * or a gameId of "-1", posts false and leaves the list as it is. refresh asks DataModel for page 0
 * of that game unless the gameId is "-1". Leaving a channel empties the list, and onLeaveChannel
 * is registered only between start and stop.
 */
package com.duowan.biz.data;

import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.model.BizModel;

import java.util.LinkedList;
import java.util.List;

import ryxq.LoginState;
import ryxq.ModelCenter;

public class LiveDataModel extends BizModel {
    List<Model.Live> liveList = new LinkedList();
    @ModelCenter.Observe(value = DataModel.class)
    private CallbackHandler dataResultHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 12)
        public void onDataResult(DataModel.DataResult<Model.Live> dataResult) {
            if (LoginState.gameId.get().equals(dataResult.type)) {
                boolean equals = String.valueOf(-1).equals(LoginState.gameId.get());
                if (dataResult.success && !equals) {
                    liveList.clear();
                    liveList.addAll(dataResult.items);
                    notifyEvent(Integer.valueOf(0), Boolean.valueOf(true));
                    return;
                }
                notifyEvent(Integer.valueOf(0), Boolean.valueOf(false));
            }
        }
    };

    public static List<Model.Live> getLiveData() {
        LiveDataModel liveDataModel = YService.getInstance().getBizModel(LiveDataModel.class);
        // Returns the model's own list, not a copy, or null when YService has no LiveDataModel.
        return liveDataModel != null ? liveDataModel.liveList : null;
    }

    public static void refresh() {
        if (!String.valueOf(-1).equals(LoginState.gameId.get())) {
            ModelCenter.get(DataModel.class).refresh(LoginState.gameId.get(), 0);
        }
    }

    @Override
    public void start() {
        super.start();
        Event_Biz.LeaveChannel.register(this, "onLeaveChannel");
    }

    @Override
    public void stop() {
        Event_Biz.LeaveChannel.unregister(this, "onLeaveChannel");
        super.stop();
    }

    public void onLeaveChannel() {
        this.liveList.clear();
    }

    public interface Event {
        int LIVE_DATA_UPDATED = 0;
    }
}
