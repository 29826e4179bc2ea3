/*
 * Runnable that starts encoded video live on the outer channel session with the app id, encode
 * type, frame size, frame rate and bitrate captured at construction. It logs the parameters before
 * starting, or logs only when the session is null at run time.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class StartEncodedVideoLiveTask implements Runnable {
    final MediaVideoImp outer;
    final int appid;
    final int encodeType;
    final int videoWidth;
    final int videoHeight;
    final int frameRate;
    final int bitrate;

    StartEncodedVideoLiveTask(MediaVideoImp outer, int appid, int encodeType, int videoWidth, int videoHeight, int frameRate, int bitrate) {
        this.outer = outer;
        this.appid = appid;
        this.encodeType = encodeType;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            YLog.info(this, "[call] MediaVideoImp.StartEncodedVideo %d %d w-h(%d %d) framerate %d bitrate %d", appid, encodeType, videoWidth, videoHeight, frameRate, bitrate);
            // The third argument is always 2. It is fixed in this task, not supplied by the
            // caller, and is not shown in the log line above.
            outer.mChannelSession.encodedVideoLiveStart(appid, encodeType, 2, videoWidth, videoHeight, frameRate, bitrate);
        }else{
            YLog.info(this, "[call] MediaVideoImp.startEncodedVideoLive mChannelSession is null");
        }
    }
}
