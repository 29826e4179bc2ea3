/*
 * Waits for one host-info result (message 18): a non-null Live is posted to ModelCenter as a
 * HostInfoResultTask, and the handler unregisters itself either way, so it fires at most once.
 */
package com.duowan.biz.data;

import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import ryxq.HostInfoResultTask;
import ryxq.ModelCenter;

public final class DataHelper$1 extends CallbackHandler {
    public final int requestId;

    public DataHelper$1(int i) {
        this.requestId = i;
    }

    @EventNotifyCenter.MessageHandler(message = 18)
    public void onHostInfoResult(Model.Live live) {
        if (live != null) {
            ModelCenter.post(new HostInfoResultTask(this, live));
        }
        EventNotifyCenter.remove(this);
    }
}
