/*
 * Installs a process-wide uncaught-exception handler that records a crash before passing it on. On
 * a crash it notifies CrashGuard, logs running process names, stores the stack trace text in
 * Config, logs the exception, clears the foreground flag and flushes logs to disk. The handler
 * keeps the default handler that existed when it was built and calls it last, so normal crash
 * handling still follows. BaseApp.gContext must be set by the time a crash arrives.
 */
package com.duowan.ark.app;

import android.app.ActivityManager;
import android.content.Context;

import com.duowan.ark.qa.CrashGuard;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class UEH {

    public static void init() {
        // Constructing MyUEH captures the current default handler before this call replaces it,
        // keeping the chain.
        Thread.setDefaultUncaughtExceptionHandler(new MyUEH());
    }

    private static class MyUEH implements java.lang.Thread.UncaughtExceptionHandler {
        private final String TAG = "UEH";
        private java.lang.Thread.UncaughtExceptionHandler mHandler;

        public MyUEH() {
            mHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            // notify that a java crash happened
            CrashGuard.notifyJavaCrash();

            if (ex != null) {
                dumpCurrentProcess();
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                ex.printStackTrace(pw);
                // The trace text is stored under the UncaughtException key so it outlives the
                // crashing process.
                Config.getInstance(BaseApp.gContext).setString(Constant.UNCAUGHT_EXCEPTION, sw.toString());

                KLog.uncaughtException(ex);
            }
            // Runs even when ex is null, so the foreground flag is always cleared before handing
            // off.
            Config.getInstance(BaseApp.gContext).setBoolean(Constant.Fore_Ground, false);
            LogProxy.flushToDisk();
            mHandler.uncaughtException(thread, ex);
        }

        private void dumpCurrentProcess() {
            ActivityManager am = (ActivityManager) BaseApp.gContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
                if (!FP.empty(processInfo)) {
                    for (ActivityManager.RunningAppProcessInfo info : processInfo) {
                        KLog.info(TAG, info.processName);
                    }
                }
            }
        }
    }
}
