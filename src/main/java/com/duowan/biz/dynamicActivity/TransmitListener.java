package com.duowan.biz.dynamicActivity;

import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

/**
 * The helper model's network changes (message 0): once connected, the activities' launch is
 * tried again.
 */
public class TransmitListener extends CallbackHandler {
    private final DynamicActivityModel mModel;

    public TransmitListener(DynamicActivityModel model) {
        mModel = model;
    }

    @EventNotifyCenter.MessageHandler(message = 0)
    public void onNetworkStatusChanged(Boolean connected) {
        if (connected != null && connected) {
            mModel.checkTransmitState();
        }
    }
}
