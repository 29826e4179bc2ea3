package ryxq;

import com.duowan.ark.util.KLog;

/**
 * Logging calls of the older classes; the KLog facade under its older name, with its short forms.
 */
public class Logger extends KLog {
    public static void d(Object tag, String format, Object... args) { debug(tag, format, args); }
    public static void i(Object tag, String format, Object... args) { info(tag, format, args); }
    public static void w(Object tag, String format, Object... args) { warn(tag, format, args); }
    public static void e(Object tag, String format, Object... args) { error(tag, format, args); }
    public static void log(Object tag, String format, Object... args) { info(tag, format, args); }
    public static void log(Object tag, Throwable t) { error(tag, t); }
    public static void exception(Object tag, Throwable t) { error(tag, t); }
    public static void debugError(Object tag, Throwable t) { debug(tag, t); }
}
