// A small replacement for the plug-in framework's Logger interface.
package ctrip.android.bundle.log;

public interface Logger {
    enum LogLevel {
        DBUG(3), INFO(4), WARN(5), ERROR(6);

        private final int level;

        LogLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }

    void log(String msg, LogLevel level);

    void log(String msg, LogLevel level, Throwable error);
}
