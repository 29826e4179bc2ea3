/*
 * Installs a default uncaught-exception handler for Rtd299x devices. There, an error whose trace
 * text mentions thread creation failure becomes a report event followed by KW.leaveApp. All other
 * crashes go to the default handler that was current when init ran. If another handler's init also
 * wraps the default, the one installed later runs first and passes on to the earlier one.
 */
package com.duowan.kiwitv.crashreport;

import com.KW;
import com.duowan.TvBase;
import com.duowan.biz.report.huya.Report;

/**
 * 新建线程失败时，Rtd299x机型的错误处理
 *
 */
public class TV30OutOfMemoryUEH {
    private static final String TAG = "TV30OutOfMemoryUEH";

    private static class CustomUEH implements Thread.UncaughtExceptionHandler {

        private Thread.UncaughtExceptionHandler mHandler;

        CustomUEH() {
            mHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            String message = ExceptionUtil.getStringFromExce(e);
            //Java:82) Caused by: java.lang.OutOfMemoryError: thread creation failed
            if (message.contains("thread creation failed") && TvBase.isRtd299xDevice()) {
                Report.event("tv30/outOfMemory");
                // The one-second pause gives the report event time to go out, and the finally
                // block makes leaveApp run even if the sleep is interrupted.
                try {
                    // 让异常上报上去
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                } finally {
                    // 退出程序
                    KW.leaveApp();
                }
            } else {
                mHandler.uncaughtException(t, e);
            }
        }
    }

    public static void init() {
        Thread.setDefaultUncaughtExceptionHandler(new CustomUEH());
    }
}
