/*
 * Offers two helpers: a check of whether any of the app's processes is in the foreground, and a
 * one-shot screen-off callback. isBackground scans the running processes through the app-wide
 * context. ScreenState registers a receiver on the given context, and the receiver removes itself
 * on the first screen-off broadcast before calling back.
 */
package com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.duowan.ark.app.BaseApp;

import java.util.List;

/**
 * Holds static helpers only; no state is kept between calls.
 */
public class Utils {

    /**
     * True when no process of this app runs in the foreground.
     */
    public static boolean isBackground() {
        ActivityManager am = (ActivityManager) BaseApp.gContext.getSystemService(Context.ACTIVITY_SERVICE);
        // With no ActivityManager or no process list, the loop is skipped and the app counts as in
        // the background.
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                // The prefix match also covers the app's other processes, such as "pkg:service".
                // One foreground match is enough to return false, and an empty list returns true.
                if (info.processName.startsWith(BaseApp.gContext.getPackageName())
                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Calls back once, when the screen next turns off.
     */
    public static class ScreenState {
        public interface IOnScreenOff {
            void onScreenOff();
        }

        /**
         * Registration happens in the constructor, so the receiver stays on the given context
         * until the screen turns off.
         */
        public ScreenState(final Context context, final IOnScreenOff onScreenOffInterface) {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent in) {
                    if (Intent.ACTION_SCREEN_OFF.equals(in.getAction())) {
                        // Unregisters itself before calling back, so the callback runs at most
                        // once; a null callback just ends the registration.
                        context.unregisterReceiver(this);
                        if (onScreenOffInterface != null) {
                            onScreenOffInterface.onScreenOff();
                        }
                    }
                }
            }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }
}
