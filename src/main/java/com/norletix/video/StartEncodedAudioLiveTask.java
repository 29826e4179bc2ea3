/*
 * Runnable that starts encoded audio live on the outer channel session with the given channel
 * count and sample rate.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class StartEncodedAudioLiveTask implements Runnable {
    final MediaVideoImp outer;
    final int channels;
    final int sampleRate;

    StartEncodedAudioLiveTask(MediaVideoImp outer, int channels, int sampleRate) {
        this.outer = outer;
        this.channels = channels;
        this.sampleRate = sampleRate;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            // Parameters are logged before the start call, so the log shows the request even if
            // the call then fails.
            YLog.info(this, "[call] MediaVideoImp startEncodedAudioLive %d,%d ", channels, sampleRate);
            outer.mChannelSession.encodedAudioLiveStart(channels,sampleRate);
        }else{
            YLog.info(this, "[call] MediaVideoImp.startEncodedAudioLive mChannelSession is null");
        }
    }
}
