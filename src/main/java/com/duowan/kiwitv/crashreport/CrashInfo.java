/*
 * Writes every live thread to KLog: name, id and group between start and end markers, with one
 * line per stack frame. CrashProxy calls this on native crashes.
 */
package com.duowan.kiwitv.crashreport;

import com.duowan.ark.util.KLog;

import java.util.Map;
import java.util.Set;

public class CrashInfo {

    private static final String TAG = "CrashInfo";

    public static void printThread() {
        Map<Thread, StackTraceElement[]> maps = Thread.getAllStackTraces();
        Set<Thread> threadSet = maps.keySet();
        for (Thread thread : threadSet) {
            StackTraceElement[] stackTrace = maps.get(thread);
            // A thread with a null stack array still gets its end marker but no start line or
            // frames.
            if(stackTrace != null) {
                KLog.info(TAG, "---- print thread: " + thread.getName() + " tid=" + thread.getId() + " group=" + thread.getThreadGroup() + " start ----");
                for (StackTraceElement stackTraceElement : stackTrace) {
                    KLog.info(TAG, "StackTraceElement: " + stackTraceElement.toString());
                }
            }
            KLog.info(TAG, "---- print thread: " + thread.getName() + " end ----");
        }

        KLog.info(TAG, "end");
    }
}
