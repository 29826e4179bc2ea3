/*
 * Reads the device's required OpenGL ES version from the activity manager and formats it as
 * major.minor.
 */
package com.dallevex.sdk.live.video.util.glutils.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

public class GlUtils {

  public static String getOpenGLVersion(Context context) {
    ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // 获取GLES的版本
    ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
    int glEsVersion = configurationInfo.reqGlEsVersion;
    // The major version sits in the high 16 bits and the minor in the low 16, so 0x00030001 gives
    // "3.1".
    return ((glEsVersion & 0xffff0000) >> 16) + "." + (glEsVersion & 0xffff);
  }
}
