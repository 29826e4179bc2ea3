// A stand-in for the YY media SDK's GL version helper: keeps the OpenGL ES version the device reports.
package com.duowan.mobile.mediaproxy.glutils.tools;

import android.app.ActivityManager;
import android.content.Context;

public class GLVersionUtils {
    private static int sGLVersion;

    public static void holdGLVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getDeviceConfigurationInfo() != null) {
            sGLVersion = am.getDeviceConfigurationInfo().reqGlEsVersion;
        }
    }
}
