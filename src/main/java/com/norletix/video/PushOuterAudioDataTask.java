/*
 * Runnable that passes an external audio buffer, with its mix type, sample rate and channel count,
 * to the outer channel session. The buffer is silently dropped if no session exists when it runs.
 */
package com.norletix.video;

class PushOuterAudioDataTask implements Runnable {
    final MediaVideoImp outer;
    final byte[] data;
    final int mixType;
    final int sampleRate;
    final int channel;

    PushOuterAudioDataTask(MediaVideoImp outer, byte[] data, int mixType, int sampleRate, int channel) {
        this.outer = outer;
        this.data = data;
        this.mixType = mixType;
        this.sampleRate = sampleRate;
        this.channel = channel;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            outer.mChannelSession.PushOuterAudioData(data, mixType, sampleRate, channel);
        }
    }
}
