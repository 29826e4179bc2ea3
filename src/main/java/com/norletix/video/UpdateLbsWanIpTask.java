/*
 * Runnable that passes a WAN IP and ISP code from the LBS login to the outer channel session. When
 * the session is null, the values are dropped with a log line.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class UpdateLbsWanIpTask implements Runnable {
    final MediaVideoImp outer;
    final int wanIp;
    final int isp;

    UpdateLbsWanIpTask(MediaVideoImp outer, int wanIp, int isp) {
        this.outer = outer;
        this.wanIp = wanIp;
        this.isp = isp;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            outer.mChannelSession.updateLbsWanIp(this.wanIp, this.isp);
        }else{
            YLog.info(this, "[call] MediaVideoImp.onLoginWanIp mChannelSession is null");
        }
    }
}
