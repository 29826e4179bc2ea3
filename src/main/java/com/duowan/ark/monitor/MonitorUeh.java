/*
 * Logs memory figures, plus thread counts for out-of-memory errors from thread creation, and
 * flushes the log to disk. It then hands the exception to the default handler that existed when
 * the instance was built.
 */
package com.duowan.ark.monitor;

import android.content.Context;
import android.os.Debug;

import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;

import java.io.File;

/**
 * <p>
 * DESCRIPTION：监控未捕获的异常，并记录下相关信息
 * </p>
 * 
 */
public class MonitorUeh implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "MonitorUeh";

    private Context mContext = null;

    private Thread.UncaughtExceptionHandler mHandler = null;

    public MonitorUeh(Context content) {
        mContext = content;
        // Captured before this instance is installed, so the previous handler still receives every
        // exception after logging.
        mHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            printThread(ex);
            LogProxy.flushToDisk();
        }
        mHandler.uncaughtException(thread, ex);
    }

    private void printThread(Throwable ex) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(" native mem:").append(Debug.getNativeHeapSize());
        buffer.append(" java mem:").append(Long.toString(DeviceUtils.getAllocateMemory()));
        buffer.append(" pss mem:").append(DeviceUtils.getAppMemory(mContext));
        // Debug.getPss() reports kilobytes; multiplying by 1024 gives bytes.
        buffer.append(" dirty mem:").append(Debug.getPss() * 1024);
        buffer.append("\n");
        if (ex instanceof OutOfMemoryError) {
            String msg = ex.getMessage();
            // These messages mark a failure to start a native thread, so thread counts are
            // recorded.
            if (msg != null && (msg.contains("pthread_create") || msg.contains("thread creation failed"))) {
                buffer.append("java thread count:" + Thread.activeCount());
                // Each entry here is one thread of the process, so this counts every thread, not
                // only those in the current thread group that Thread.activeCount() sees.
                File threadsDir = new File("/proc/" + android.os.Process.myPid() + "/task");
                if (threadsDir.exists() && threadsDir.canRead()) {
                    int threadCount = 0;
                    try {
                        threadCount = threadsDir.list().length;
                    } catch (Exception e) {
                        KLog.error(TAG, e);
                    }
                    buffer.append("thread count:" + threadCount);
                }
            }
        }

        KLog.error(TAG, buffer.toString());
    }
}
