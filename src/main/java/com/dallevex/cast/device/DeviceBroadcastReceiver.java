/*
 * Forwards any broadcast that has a non-empty action to DeviceServerService as a wakeful start
 * request, copying the action onto the service intent; broadcasts without an action are ignored.
 */
package com.dallevex.cast.device;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

/**
 * 设备广播接收器
 */
public class DeviceBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent receiverIntent) {
        String currentAction = receiverIntent.getAction();
        if (!TextUtils.isEmpty(currentAction)) {
            Intent intent = new Intent(context, DeviceServerService.class);
            intent.setAction(currentAction);
            startWakefulService(context, intent);
        }
    }
}
