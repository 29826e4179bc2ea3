/*
 * Receives the notify result for one LoadNotifyTask. A successful, non-null result is stored on
 * the task and logged, and one whose data list is null or empty is stored as null. Any other
 * result calls the task's onLoadFailed.
 */
package com.duowan.kiwitv.homepage.tab.tasks;

import com.duowan.kiwi.data.Model;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import common.LoadNotifyTask;
import common.Logger;

public class NotifyMessageHandler  extends CallbackHandler{
    final LoadNotifyTask task;

    public NotifyMessageHandler(LoadNotifyTask task) {
        this.task = task;
    }

    @EventNotifyCenter.MessageHandler(message = 21)
    public void onNotify(boolean res, Model.Notify notify) {
        if (res && notify != null) {
            //防止返回的数据为空
            LoadNotifyTask.setNotify(task, (notify.data == null || notify.data.isEmpty() ? null : notify));
            Logger.info("LoadNotifyTask success");
        }else {
            task.onLoadFailed();
        }
    }
}
