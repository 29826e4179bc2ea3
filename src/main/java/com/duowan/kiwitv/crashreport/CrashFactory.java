/*
 * Picks the CrashMgr for a process: CrashProxy when pid is 1, ServiceProcCrashMgr otherwise.
 * install publishes it for CrashMgr.getInstance.
 */
package com.duowan.kiwitv.crashreport;

import android.content.Context;

public class CrashFactory {

    public static CrashMgr create(int pid, Context c){
        // 1 表示主进程
        if(1 == pid){
            return new CrashProxy(c);
        }
        return new ServiceProcCrashMgr(c);
    }

    public static void install(CrashMgr crashMgr){
        CrashMgr.sInstance = crashMgr;
    }
}
