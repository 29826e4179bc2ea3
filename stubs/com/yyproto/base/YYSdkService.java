// A stand-in for the YY protocol SDK's service helper: tells whether this app's process is in the foreground.
package com.yyproto.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class YYSdkService {
    public static boolean isForeGround(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == Process.myPid()) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
