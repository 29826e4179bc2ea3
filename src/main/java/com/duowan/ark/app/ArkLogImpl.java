/*
 * Implements LogApi as a thin adapter over the static KLog logger. Every method passes its
 * arguments unchanged to the KLog method of the same name and shape, adding no filtering,
 * formatting or state. BaseApp creates one instance, stores it in its ApiHolder and hands that
 * holder to Entry.init, so code that sees only the interface ends up logging through KLog.
 */
package com.duowan.ark.app;

import com.duowan.ark.api.LogApi;
import com.duowan.ark.util.KLog;

public class ArkLogImpl implements LogApi {
    @Override
    public void verbose(String msg) {
        KLog.verbose(msg);
    }

    @Override
    public void verbose(Object tag, String format) {
        // Routed to KLog's two-argument overload rather than the varargs one, so no argument array
        // is built here and the text goes through as given.
        KLog.verbose(tag, format);
    }

    @Override
    public void verbose(Object tag, String format, Object... args) {
        // The varargs array is handed on as the same array object, so KLog receives exactly the
        // caller's arguments.
        KLog.verbose(tag, format, args);
    }

    @Override
    public void verbose(Object tag, String message, Throwable t) {
        // Message and throwable are passed together, so both reach KLog in one call.
        KLog.verbose(tag, message, t);
    }

    @Override
    public void verbose(Object tag, Throwable t) {
        // Throwable-only form: no message text is supplied here, so KLog gets just the tag and the
        // throwable.
        KLog.verbose(tag, t);
    }

    @Override
    public void debug(String msg) {
        KLog.debug(msg);
    }

    @Override
    public void debug(Object tag, String format) {
        KLog.debug(tag, format);
    }

    @Override
    public void debug(Object tag, String format, Object... args) {
        KLog.debug(tag, format, args);
    }

    @Override
    public void debug(Object tag, String message, Throwable t) {
        KLog.debug(tag, message, t);
    }

    @Override
    public void debug(Object tag, Throwable t) {
        KLog.debug(tag, t);
    }

    @Override
    public void info(String msg) {
        KLog.info(msg);
    }

    @Override
    public void info(Object tag, String format) {
        KLog.info(tag, format);
    }

    @Override
    public void info(Object tag, String format, Object... args) {
        KLog.info(tag, format, args);
    }

    @Override
    public void info(Object tag, String message, Throwable t) {
        KLog.info(tag, message, t);
    }

    @Override
    public void info(Object tag, Throwable t) {
        KLog.info(tag, t);
    }

    @Override
    public void warn(String msg) {
        KLog.warn(msg);
    }

    @Override
    public void warn(Object tag, String format) {
        KLog.warn(tag, format);
    }

    @Override
    public void warn(Object tag, String format, Object... args) {
        KLog.warn(tag, format, args);
    }

    @Override
    public void warn(Object tag, String message, Throwable t) {
        KLog.warn(tag, message, t);
    }

    @Override
    public void warn(Object tag, Throwable t) {
        KLog.warn(tag, t);
    }

    @Override
    public void error(String msg) {
        KLog.error(msg);
    }

    @Override
    public void error(Object tag, String format) {
        KLog.error(tag, format);
    }

    @Override
    public void error(Object tag, String format, Object... args) {
        KLog.error(tag, format, args);
    }

    @Override
    public void error(Object tag, String message, Throwable t) {
        KLog.error(tag, message, t);
    }

    @Override
    public void error(Object tag, Throwable t) {
        KLog.error(tag, t);
    }

    @Override
    public void fatal(String msg) {
        // Fatal stays its own KLog level; this adapter does not map it onto error.
        KLog.fatal(msg);
    }

    @Override
    public void fatal(Object tag, String format) {
        KLog.fatal(tag, format);
    }

    @Override
    public void fatal(Object tag, String format, Object... args) {
        KLog.fatal(tag, format, args);
    }

    @Override
    public void fatal(Object tag, String message, Throwable t) {
        KLog.fatal(tag, message, t);
    }

    @Override
    public void fatal(Object tag, Throwable t) {
        KLog.fatal(tag, t);
    }

    @Override
    public void uncaughtException(Throwable thr) {
        // Forwards to the same KLog.uncaughtException that UEH's handler calls directly, so both
        // crash paths log alike.
        KLog.uncaughtException(thr);
    }

    @Override
    public void flushToDisk() {
        // Flushing is left wholly to KLog; this adapter keeps no buffer of its own.
        KLog.flushToDisk();
    }
}
