/*
 * Receives the banner result for one LoadBannerTask. A successful, non-null banner is stored on
 * the task, but one whose data list is null or empty is stored as null. Any other result calls the
 * task's onLoadFailed.
 */
package com.duowan.kiwitv.homepage.tab.tasks;

import com.duowan.kiwi.data.Model;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import common.LoadBannerTask;

public class BannerMessageHandler extends CallbackHandler {

    final LoadBannerTask task;

    public BannerMessageHandler(LoadBannerTask task) {
        this.task = task;
    }

    @EventNotifyCenter.MessageHandler(message = 20)
    public void onBanner(boolean res, Model.Banner banner) {
        if (res && banner != null) {
            //防止返回的数据为空
            LoadBannerTask.setBanner(task, (banner.data == null || banner.data.isEmpty() ? null : banner));
        } else {
            task.onLoadFailed();
        }

    }
}
