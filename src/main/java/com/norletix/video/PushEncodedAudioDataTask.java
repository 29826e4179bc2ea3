/*
 * Runnable that pushes one encoded audio buffer, with its length, codec id and timestamp, into the
 * outer channel session. The buffer is silently dropped when the session is null at run time.
 */
package com.norletix.video;

class PushEncodedAudioDataTask implements Runnable {
    final MediaVideoImp outer;
    final byte[] data;
    /**
     * The length travels separately and is not taken from data.length.
     */
    final int dataLen;
    final int rawCodecId;
    final int timeStamp;

    PushEncodedAudioDataTask(MediaVideoImp outer, byte[] data, int dataLen, int rawCodecId, int timeStamp) {
        this.outer = outer;
        this.data = data;
        this.dataLen = dataLen;
        this.rawCodecId = rawCodecId;
        this.timeStamp = timeStamp;
    }

    public void run() {
        if (outer.mChannelSession != null ) {
            outer.mChannelSession.pushEncodedAudioData(this.data, this.dataLen, this.rawCodecId, this.timeStamp);
        }
    }
}
