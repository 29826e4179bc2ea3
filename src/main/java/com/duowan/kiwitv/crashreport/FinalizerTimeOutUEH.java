/*
 * Installs, below Android M only, a default uncaught-exception handler that wraps whatever default
 * handler existed when init ran. A crash whose trace shows a TimeoutException from a finalize call
 * on the daemon FinalizerDaemon thread is logged and recorded in a static flag instead of being
 * passed on. Every other crash goes to the wrapped handler. Because the wrapped handler is
 * captured in the constructor, init must run after any handler it should chain to has been
 * installed.
 */
package com.duowan.kiwitv.crashreport;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.ark.util.KLog;

import java.util.concurrent.TimeoutException;

/**
 * 自定义的线程UncaughtExceptionHandler
 */
public class FinalizerTimeOutUEH {

    /**
     * Set once a finalizer timeout has been swallowed and never reset, so it stays true for the
     * rest of the process.
     */
    private static boolean isTimeoutExceptionExist = false;

    private static class MyTimeOutUEH implements Thread.UncaughtExceptionHandler {

        private Thread.UncaughtExceptionHandler mHandler;

        public MyTimeOutUEH() {
            mHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Log.e(MyTimeOutUEH.class.getName(), "dev finalize: uncaughtException: ");
            String methodTrace = ExceptionUtil.getStringFromExce(e);

            // All five checks must hold. For example, a TimeoutException thrown on an ordinary
            // daemon worker thread fails the FinalizerDaemon check and is forwarded.
            if (!TextUtils.isEmpty(methodTrace)
                    && (e instanceof TimeoutException || methodTrace.contains("java.util.concurrent.TimeoutException"))
                    && methodTrace.contains("finalize")
                    && methodTrace.contains("java.lang.Daemons$FinalizerDaemon.run") && t.isDaemon()) {
                isTimeoutExceptionExist = true;
                // FinalizerDaemon超时异常只记录日志，不交给默认处理器
                KLog.error(methodTrace);
                Log.e(MyTimeOutUEH.class.getName(), "dev finalize: uncaughtException: return");
            } else {
                mHandler.uncaughtException(t, e);
            }
        }
    }

    public static boolean isTimeOutException() {
        return isTimeoutExceptionExist;
    }

    public static void init() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Thread.setDefaultUncaughtExceptionHandler(new MyTimeOutUEH());
        }
    }

}
