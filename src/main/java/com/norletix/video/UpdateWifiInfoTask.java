/*
 * Self-rescheduling poll that reads the outer object's Wi-Fi info and reports RSSI to the channel
 * session only when it differs from the last value sent. It keeps resubmitting itself at the outer
 * update interval for as long as Wi-Fi info is non-null.
 */
package com.norletix.video;

import android.net.wifi.WifiInfo;

import com.duowan.mobile.utils.YLog;

class UpdateWifiInfoTask implements Runnable {
    final MediaVideoImp outer;

    UpdateWifiInfoTask(MediaVideoImp outer) {
        this.outer = outer;
    }

    public void run() {
        WifiInfo info = outer.getWifiInfo();
        if (info != null) {
            int currentRssi = info.getRssi();
            // The last RSSI is updated only after a successful report, so a change seen while the
            // session is null is sent on a later run once a session exists.
            if (outer.mLastRssi != currentRssi &&
                    outer.mChannelSession != null) {
                outer.mChannelSession.updateWifiInfo(currentRssi);
                outer.mLastRssi = currentRssi;
            }else{
                // One log message covers both skip cases, a null session or an unchanged RSSI.
                YLog.info(this, "[call] mUpdateWifiInfoTask mChannelSession is null or lastrssi = rssi(%d)", currentRssi);
            }

            // reschedule while wifi info is available
            outer.submitDelayTask(this, outer.mUpdateWifiInterval);
        }
    }
}
