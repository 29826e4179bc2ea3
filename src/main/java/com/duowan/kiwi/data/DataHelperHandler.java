/*
 * Handles a single message-18 host-info reply: a non-null Model.Live goes to a posted
 * LiveHostInfoTask, and the handler then removes itself from EventNotifyCenter, whether the reply
 * was null or not.
 */
package com.duowan.kiwi.data;

import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import ryxq.LiveHostInfoTask;
import ryxq.ModelBinding;

public final class DataHelperHandler extends CallbackHandler {

    public final int id;

    public DataHelperHandler(int id) {
        this.id = id;
    }

    @EventNotifyCenter.MessageHandler(message = 18)
    public void onHostInfoResult(Model.Live live) {
        if (live != null) {
            ModelBinding.post(new LiveHostInfoTask(this, live));
        }
        EventNotifyCenter.remove(this);
    }

}
