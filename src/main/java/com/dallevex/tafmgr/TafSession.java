/*
 * Wraps one native session context. instance() obtains it through the native HandleInvokeEvent,
 * each later handleInvoke passes it along with an event type and data, and release() sends a
 * release event and zeroes it. handleTafEvent reposts incoming events onto the given handler's
 * thread before the callback runs. resetSession detaches both the handler and the callback, so
 * later events are dropped.
 */
package com.dallevex.tafmgr;

import android.os.Handler;
import android.util.Log;

public class TafSession {
    private String TAG = "tafmod-TafSession";

    private Handler mCallerThreadHandler = null;
    private ITafCallback mCallback = null;

    private long mSessionContext = 0;

    public TafSession(Handler handler) {
        mCallerThreadHandler = handler;
    }

    public void setTafCallback(ITafCallback val) {
        mCallback = val;
    }

    public void resetSession() {
        mCallerThreadHandler = null;
        mCallback = null;
    }

    /**
     * A zero result or an exception leaves the context at 0, and later invokes still pass that 0
     * to native code.
     */
    public void instance() {
        try {
            mSessionContext = handleInvoke(TafInvoke.instance());
        } catch (Exception e) {
            mSessionContext = 0;
            Log.e(TAG, "instance exception:" + e.toString());
        }

        if (0 == mSessionContext) {
            Log.e(TAG, "instance failed");
        }
    }

    /**
     * The release event carries the current context; it is zeroed only afterwards.
     */
    public void release() {
        Log.i(TAG, "[call] TafSession release");
        handleInvoke(TafInvoke.releaseInfo());
        mSessionContext = 0;
    }

    /**
     * The callback is read when the task runs, so a resetSession between posting and running also
     * drops the event.
     */
    public void handleTafEvent(final int reqNum, final int evtType, final byte[] evtData) {
        if (mCallerThreadHandler != null) {
            mCallerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onTafEvent(reqNum, evtType, evtData);
                    }
                }
            });
        }
    }

    /**
     * Returns 0 for a null event or when the native method cannot be linked. Any other exception
     * reaches the caller.
     */
    public long handleInvoke(TafInvoke.TafInvokeEvent evt) {
        long ret = 0;
        try {
            if (evt != null) {
                ret = HandleInvokeEvent(mSessionContext, evt.evtType, evt.data);
            } else {
                Log.e(TAG, "[call] TafSession.handleInvoke pass null evt...");
            }
        } catch (UnsatisfiedLinkError e) {
            String msg = e.getMessage() == null ? "null" : e.getMessage();
            Log.e(TAG, "[call] TafSession.handleInvoke Crash:" + msg);
        } catch (NoSuchMethodError e) {
            String msg = e.getMessage() == null ? "null" : e.getMessage();
            Log.e(TAG, "[call] TafSession.handleInvoke Crash:" + msg);
        }
        return ret;
    }

    private native long HandleInvokeEvent(long sessionContext, int evtType,
                                          byte[] data);
}
