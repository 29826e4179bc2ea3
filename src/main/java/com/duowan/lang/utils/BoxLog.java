package com.duowan.lang.utils;

import com.duowan.ark.util.KLog;

public class BoxLog {

    /**
     * Error-level log, passed straight to KLog under the given tag.
     */
    public static void e(Object tag, String msg) {
        KLog.error(tag, msg);
    }
}
