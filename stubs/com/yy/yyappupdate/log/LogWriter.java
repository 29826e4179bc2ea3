// A stand-in for the app-update SDK (its update server cannot be had): where the SDK writes its log, at android.util.Log levels.
package com.yy.yyappupdate.log;

public interface LogWriter {
    void log(int level, String format, Object... args);
}
