/*
 * Times reconnect, init and heartbeat work by having a scheduler start the push service with a
 * per-constant action string. Each constant lazily builds and caches one service PendingIntent,
 * which schedule and cancel both pass to the scheduler, so cancel targets the same intent that
 * schedule set.
 */
package com.duowan.biz.pushmsg.wup;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.duowan.biz.pushmsg.service.KiwiPushService;

import ryxq.DefaultTimerScheduler;
import ryxq.Logger;
import ryxq.TimerScheduler;

/**
 * 定时器管理器
 */
public enum KiwiPushTimerManager {
    //通过定时器实现断开重连操作
    RECONNECT(180, "com.duowan.biz.pushmsg.action_retry_connection"),

    //初始化操作
    INIT(180, "com.duowan.biz.pushmsg.action_init"),

    //发送心跳
    HEARTBEAT(10, "com.duowan.biz.pushmsg.action_heart_beat");

    private static final String TAG = "KiwiPush_" + KiwiPushTimerManager.class.getSimpleName();
    private PendingIntent pendingIntent;
    private TimerScheduler alarmScheduler = new DefaultTimerScheduler();
    /**
     * Delay in seconds; schedule multiplies it by 1000, so HEARTBEAT's 10 becomes 10000 ms.
     */
    private int duration;
    private String action;

    private int getDuration() {
        return duration;
    }

    /**
     * Constants are singletons, so the new duration sticks for every later schedule call on that
     * constant.
     */
    public KiwiPushTimerManager setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    KiwiPushTimerManager(int duration, String action) {
        this.duration = duration;
        this.action = action;
    }

    public void schedule(Context context) {
        Logger.info(TAG, "[send], type = " + name() + ", duration = " + getDuration());
        alarmScheduler.schedule(context, getPendingIntent(context), this.getDuration() * 1000);
    }

    public void cancel(Context context) {
        Logger.info(TAG, "[cancel], type = " + name());
        alarmScheduler.cancel(context, getPendingIntent(context));
    }

    private PendingIntent getPendingIntent(Context context) {
        if (pendingIntent != null) {
            return pendingIntent;
        }
        Intent intent = new Intent(context, KiwiPushService.class);
        intent.setAction(action);
        // Using the ordinal as request code keeps the three constants' intents distinct even
        // though they all target the same service.
        pendingIntent = PendingIntent.getService(context, this.ordinal(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }
}
