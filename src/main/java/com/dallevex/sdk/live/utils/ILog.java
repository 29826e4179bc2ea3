package com.dallevex.sdk.live.utils;

/**
 * Where the media SDK's log goes, registered with YCLog.registerLogger.
 */
public interface ILog {
    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable t);
}
