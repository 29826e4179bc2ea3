package com.dallevex.sdk.live;

// Stand-in for the event side of HYChannelSession: without the native engine no media event
// arrives, so it keeps the signal-stream listeners it is given and logs any event it is handed.

import com.dallevex.sdk.api.IHYSignalStreamReqListener;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives HYMedia's session events; listeners of signal streams are kept by stream id.
 */
public class HYChannelSessionCallback implements IChannelSessionCallback {

    private static final String TAG = "HYChannelSessionCallback";

    private final CallbackFrequencyControl mFrequencyControl;
    private final Map<Long, IHYSignalStreamReqListener> mSignalStreamReqListeners = new HashMap<Long, IHYSignalStreamReqListener>();

    HYChannelSessionCallback(CallbackFrequencyControl frequencyControl) {
        mFrequencyControl = frequencyControl;
    }

    /** A null listener removes the stream's listener. */
    public synchronized void setSignalStreamReqListener(long streamId, IHYSignalStreamReqListener listener) {
        if (listener == null) {
            mSignalStreamReqListeners.remove(streamId);
        } else {
            mSignalStreamReqListeners.put(streamId, listener);
        }
    }

    @Override
    public void onMediaEvent(int evtType, byte[] evtData) {
        YCLog.info(TAG, "media event %d dropped, no media engine", evtType);
    }
}
