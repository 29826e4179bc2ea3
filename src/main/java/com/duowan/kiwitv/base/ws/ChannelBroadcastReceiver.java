/*
 * A broadcast receiver whose onReceive handler takes no action on any intent.
 */
package com.duowan.kiwitv.base.ws;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChannelBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
