/*
 * Holds the process-wide crash manager; getInstance returns null until CrashFactory.install sets
 * it.
 */
package com.duowan.kiwitv.crashreport;

import java.util.Map;

public abstract class CrashMgr {

    static volatile CrashMgr sInstance = null;

    public static CrashMgr getInstance(){
        return sInstance;
    }

    public abstract void addExtInfo(Map<String, String> map);
}
