/*
 * Front end for performance timing that sends tree-style enter and leave to a per-thread recorder
 * and tag-based calls to a flat recorder, all gated by one enabled flag. finish writes both
 * recorders' text to the debug log under the given type and then clears them.
 */
package com.duowan.ark.util;

/**
 * 基于链表和树的性能打点日志类。<br/>
 * 线性采集不区分线程，树型按线程分别采集。<br/>
 */
public class PLogger {
    public static final String TAG = "PLogger";
    /**
     * A shared default instance; the public constructor still allows separate loggers, as
     * PLoggerPool creates.
     */
    private static PLogger sPLogger = new PLogger();
    private boolean                    mEnabled = true;

    private DurationListRecorder mLinearRecorder;
    private DurationMultiThreadRecorder mThreadRecorder;

    public static PLogger getInstance() {
        return sPLogger;
    }

    public PLogger() {
        mLinearRecorder = new DurationListRecorder();
        mThreadRecorder = new DurationMultiThreadRecorder();
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }


    public void enter(String tag) {
        if (mEnabled) {
            mThreadRecorder.enter(tag);
        }
    }

    public void leave() {
        if (mEnabled) {
            mThreadRecorder.leave();
        }
    }

    public void enterByLinear(String tag) {
        if (mEnabled) {
            mLinearRecorder.enter(tag);
        }
    }

    public void leaveByLinear(String tag) {
        if (mEnabled) {
            mLinearRecorder.leave(tag);
        }
    }

    /**
     * When disabled, nothing is logged or cleared, so recorded data stays until a later finish
     * while enabled.
     */
    public synchronized void finish(String type) {
        if (mEnabled) {
            log(type, mThreadRecorder.toString());
            mThreadRecorder.clear();
            log(type, mLinearRecorder.toString());
            mLinearRecorder.clear();
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(logString("", mThreadRecorder.toString())).append("\n");
        result.append(logString("", mLinearRecorder.toString()) + "\n");
        return result.toString();
    }

    private String logString(String type, String records) {
        // A type of Launch and records X give "performance for Launch:X"; toString passes an empty
        // type.
        return String.format("performance for %s:%s", type, records);
    }

    private void log(String type, String records) {
        KLog.debug(TAG, logString(type, records));
    }
}
