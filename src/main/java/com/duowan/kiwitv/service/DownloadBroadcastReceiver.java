/*
 * Broadcast receiver that accepts any delivered intent and returns without acting on it.
 */
package com.duowan.kiwitv.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
