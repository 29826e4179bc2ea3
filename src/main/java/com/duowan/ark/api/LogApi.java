/*
 * Declares a leveled logging contract with six severities, verbose through fatal. Each severity
 * comes in five shapes: plain message, tagged text, tagged format with arguments, tagged message
 * with a throwable, and tagged throwable. It adds hooks for recording an uncaught exception and
 * for flushing log output to disk. Callers depend only on this interface, so the logging backend
 * behind it can be swapped.
 */
package com.duowan.ark.api;

public interface LogApi {
    void verbose(String msg);

    void verbose(Object tag, String format);

    /**
     * Format arguments go only through this varargs overload; the two-argument form above takes
     * tag and text alone.
     */
    void verbose(Object tag, String format, Object... args);

    void verbose(Object tag, String message, Throwable t);

    void verbose(Object tag, Throwable t);

    void debug(String msg);

    void debug(Object tag, String format);

    void debug(Object tag, String format, Object... args);

    void debug(Object tag, String message, Throwable t);

    void debug(Object tag, Throwable t);

    void info(String msg);

    void info(Object tag, String format);

    void info(Object tag, String format, Object... args);

    void info(Object tag, String message, Throwable t);

    void info(Object tag, Throwable t);

    void warn(String msg);

    void warn(Object tag, String format);

    void warn(Object tag, String format, Object... args);

    void warn(Object tag, String message, Throwable t);

    void warn(Object tag, Throwable t);

    void error(String msg);

    void error(Object tag, String format);

    void error(Object tag, String format, Object... args);

    void error(Object tag, String message, Throwable t);

    void error(Object tag, Throwable t);

    void fatal(String msg);

    void fatal(Object tag, String format);

    void fatal(Object tag, String format, Object... args);

    void fatal(Object tag, String message, Throwable t);

    void fatal(Object tag, Throwable t);

    void uncaughtException(Throwable t);

    void flushToDisk();
}
