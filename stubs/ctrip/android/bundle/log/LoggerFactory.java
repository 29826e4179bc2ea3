// A small replacement for the plug-in framework's LoggerFactory: holds the switch, the minimum level and the builder.
package ctrip.android.bundle.log;

public class LoggerFactory {
    public interface LoggerBuilder {
        Logger getLogcatLogger(String tag, Class<?> classType);
    }

    public static boolean isNeedLog = false;
    public static Logger.LogLevel minLevel = Logger.LogLevel.DBUG;
    public static LoggerBuilder builder;
}
