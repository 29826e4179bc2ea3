/*
 * A broadcast receiver whose onReceive takes no action for any intent it is delivered.
 */
package com.duowan.lang.ws;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChannelBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
