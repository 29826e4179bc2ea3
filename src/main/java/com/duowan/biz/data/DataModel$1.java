package com.duowan.biz.data;

import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import ryxq.AppContextHolder;
import ryxq.LoginState;
import ryxq.PreferenceStore;

class DataModel$1 extends CallbackHandler {
    final DataModel model;

    DataModel$1(DataModel dataModel) {
        this.model = dataModel;
    }

    @EventNotifyCenter.MessageHandler(message = 9)
    public void onMyInfo() {
        int intValue = LoginState.uid.get().intValue();
        int lastUid = PreferenceStore.of(AppContextHolder.context).getInt("lastLoginUid", 0);
        if (!(lastUid == intValue || lastUid == 0)) {
            DataModel.accessRegHelper(this.model).reset();
        }
        PreferenceStore.of(AppContextHolder.context).putInt("lastLoginUid", intValue);
    }

    @EventNotifyCenter.MessageHandler(message = 2)
    public void onLogOut() {
        DataModel.accessRegHelper(this.model).reset();
    }
}
