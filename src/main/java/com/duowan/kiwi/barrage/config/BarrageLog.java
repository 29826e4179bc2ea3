/*
 * Holds one static log sink set through setBarrageLog. Only info is forwarded from here, and calls
 * made while no sink is set are dropped.
 */
package com.duowan.kiwi.barrage.config;

/**
 * The barrage views log through the sink set here (the app's KLog); nothing is logged before.
 */
public class BarrageLog {

    public interface IBarrageLog {
        void verbose(String tag, String msg);

        void verbose(String tag, String fmt, Object... args);

        void debug(String tag, String msg);

        void debug(String tag, String fmt, Object... args);

        void info(String tag, String msg);

        void info(String tag, String fmt, Object... args);

        void error(String tag, String msg);

        void error(String tag, String fmt, Object... args);

        void error(String tag, String msg, Throwable e);
    }

    private static IBarrageLog sLog;

    public static void setBarrageLog(IBarrageLog log) {
        sLog = log;
    }

    /**
     * The format and args go to the sink unformatted, so formatting is done only when a sink
     * exists.
     */
    public static void info(String tag, String fmt, Object... args) {
        if (sLog != null) {
            sLog.info(tag, fmt, args);
        }
    }
}
