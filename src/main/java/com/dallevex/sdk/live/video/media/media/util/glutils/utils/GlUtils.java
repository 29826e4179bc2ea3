/*
 * Reports the OpenGL ES version that the device configuration declares, as a "major.minor" string.
 */
package com.dallevex.sdk.live.video.media.media.util.glutils.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/**
 * Opengl 工具类
 */

public class GlUtils {
    /**
     * 获取 opengl 版本
     * @param context 上下文
     * @return opengl版本信息
     */
    public static String getOpenGLVersion(Context context) {
        ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo deviceConfiguration = am.getDeviceConfigurationInfo();
        int reqGlEsVersion = deviceConfiguration.reqGlEsVersion;
        // reqGlEsVersion holds the major version in the high 16 bits and the minor version in the
        // low 16 bits, so 0x00030002 becomes "3.2".
        int versionMajor = (reqGlEsVersion & 0xffff0000) >> 16;
        int versionMinor = reqGlEsVersion & 0x0000ffff;
        return String.valueOf(versionMajor) + "." + String.valueOf(versionMinor);
    }
}
