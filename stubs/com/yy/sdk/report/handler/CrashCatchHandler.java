// A stand-in for the report SDK's crash catcher: hands an uncaught exception to the agent as an error, then to the handler it replaced.
package com.yy.sdk.report.handler;

import android.content.Context;

import com.yy.sdk.report.interf.IAnalyseAgent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashCatchHandler implements Thread.UncaughtExceptionHandler {
    private final IAnalyseAgent mAgent;
    private Thread.UncaughtExceptionHandler mDefault;

    public CrashCatchHandler(Context context, IAnalyseAgent agent) {
        mAgent = agent;
    }

    public void fillDefaultHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefault = current;
        }
    }

    public static String getExceptionStack(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        mAgent.onError("crash", null, e);
        if (mDefault != null) {
            mDefault.uncaughtException(thread, e);
        }
    }
}
