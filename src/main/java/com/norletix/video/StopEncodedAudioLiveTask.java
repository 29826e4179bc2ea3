/*
 * Runnable that stops encoded audio live on the outer channel session, logging the call first. If
 * the session is null, it only logs.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class StopEncodedAudioLiveTask implements Runnable {
    final MediaVideoImp outer;

    StopEncodedAudioLiveTask(MediaVideoImp outer) {
        this.outer = outer;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            YLog.info(this, "[call] MediaVideoImp.stopEncodedAudioLive");
            outer.mChannelSession.encodedAudioLiveStop();
        }else{
            YLog.info(this, "[call] MediaVideoImp.stopEncodedAudioLive mChannelSession is null");
        }
    }
}
