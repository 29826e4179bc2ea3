/*
 * Runnable that stops encoded video live for one app id on the outer channel session, logging the
 * id first. A null session at run time is only logged.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class StopEncodedVideoLiveTask implements Runnable {
    final MediaVideoImp outer;
    final int appid;

    StopEncodedVideoLiveTask(MediaVideoImp outer, int appid) {
        this.outer = outer;
        this.appid = appid;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            YLog.info(this, "[call] MediaVideoImp.stopEncodedVideoLive %d", appid);
            outer.mChannelSession.encodedVideoLiveStop(appid);
        }else{
            YLog.info(this, "[call] MediaVideoImp.stopEncodedVideoLive mChannelSession is null");
        }
    }
}
