/*
 * Runs one decode step on the worker each time its Android message queue goes idle, staying
 * registered because queueIdle returns true.
 */
package com.dallevex.sdk.live.video.media.OMXRealDecoder;

import android.os.MessageQueue;

public class OMXDecoderIdle implements MessageQueue.IdleHandler {
    private OMXDecoderThread mWorker = null;

    public OMXDecoderIdle(OMXDecoderThread worker) {
        mWorker = worker;
    }

    @Override
    public boolean queueIdle() {
        mWorker.decodeVideoByIdle();
        return true;
    }
}
