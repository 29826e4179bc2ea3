/*
 * Adapts the plugin framework's Logger interface to KLog. A message passes only when
 * LoggerFactory.isNeedLog is set and its level is at or above LoggerFactory.minLevel. It then goes
 * to the KLog method of the matching level under this instance's tag.
 */
package com.duowan.kiwitv;

import com.duowan.ark.util.KLog;

import ctrip.android.bundle.log.Logger;
import ctrip.android.bundle.log.LoggerFactory;

public class Log implements Logger {

    private final String tag;

    public Log(String _tag) {
        this.tag = _tag;
    }

    /**
     * Tags with the simple class name, e.g. Log(LoadDexActivity.class) logs under
     * "LoadDexActivity".
     */
    public Log(Class<?> classType) {
        this(classType.getSimpleName());
    }

    @Override
    public void log(String msg, LogLevel level) {
        if (LoggerFactory.isNeedLog) {
            if (level.getLevel() >= LoggerFactory.minLevel.getLevel()) {
                switch (level) {
                    case DBUG:
                        KLog.debug(tag, msg);
                        break;
                    case INFO:
                        KLog.info(tag, msg);
                        break;
                    case WARN:
                        KLog.warn(tag, msg);
                        break;
                    case ERROR:
                        KLog.error(tag, msg);
                        break;
                    // Levels other than the four handled ones are dropped silently.
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void log(String msg, LogLevel level, Throwable error) {
        if(LoggerFactory.isNeedLog) {
            if(level.getLevel() >= LoggerFactory.minLevel.getLevel()) {
                // The error must not be null, since its message is read here. The message is
                // appended in brackets, e.g. "load failed [timeout]", and the throwable is passed
                // to KLog as well.
                String message = String.format("%s [%s]", msg, error.getMessage());
                switch (level) {
                    case DBUG:
                        KLog.debug(tag, message, error);
                        break;
                    case INFO:
                        KLog.info(tag, message, error);
                        break;
                    case WARN:
                        KLog.warn(tag, message, error);
                        break;
                    case ERROR:
                        KLog.error(tag, message, error);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
