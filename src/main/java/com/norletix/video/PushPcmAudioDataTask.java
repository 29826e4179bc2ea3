/*
 * Runnable that feeds a PCM audio buffer, with its path number, timestamp and denoise flag, to the
 * outer channel session. It does nothing at all when the session is null at run time.
 */
package com.norletix.video;

class PushPcmAudioDataTask implements Runnable {
    final MediaVideoImp outer;
    final byte[] data;
    final int pathNum;
    final int timeStamp;
    final int denoiseEnable;

    PushPcmAudioDataTask(MediaVideoImp outer, byte[] data, int pathNum, int timeStamp, int denoiseEnable) {
        this.outer = outer;
        this.data = data;
        this.pathNum = pathNum;
        this.timeStamp = timeStamp;
        this.denoiseEnable = denoiseEnable;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            outer.mChannelSession.pushPcmAudioData(this.data, this.pathNum, this.timeStamp, this.denoiseEnable);
        }
    }
}
