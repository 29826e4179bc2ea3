package com.duowan.biz.data;

import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import ryxq.LoginState;

class LiveDataModel$1 extends CallbackHandler {
    final LiveDataModel model;

    LiveDataModel$1(LiveDataModel liveDataModel) {
        this.model = liveDataModel;
    }

    @EventNotifyCenter.MessageHandler(message = 12)
    public void onDataResult(DataModel.DataResult<Model.Live> dataResult) {
        if (LoginState.gameId.get().equals(dataResult.type)) {
            boolean equals = String.valueOf(-1).equals(LoginState.gameId.get());
            if (dataResult.success && !equals) {
                this.model.liveList.clear();
                this.model.liveList.addAll(dataResult.items);
                this.model.notifyEvent(Integer.valueOf(0), Boolean.valueOf(true));
                return;
            }
            this.model.notifyEvent(Integer.valueOf(0), Boolean.valueOf(false));
        }
    }
}
