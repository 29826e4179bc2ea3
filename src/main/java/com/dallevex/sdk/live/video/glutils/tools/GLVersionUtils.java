/*
 * Caches the device's required OpenGL ES version in a static field so later checks need no
 * Context; until holdGLVersion runs, the version is 0 and GLES 2.0 is reported as unsupported.
 */
package com.dallevex.sdk.live.video.glutils.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

public class GLVersionUtils {
	
	static int glVersion = 0;
	
	public static void holdGLVersion(Context ctx){
		try{
			ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
			ConfigurationInfo info = am.getDeviceConfigurationInfo();
            glVersion = info.reqGlEsVersion;
		} catch (Exception e) {
		}
	}
	
	public static int getGlVersion(){ return glVersion;}
	
	public static  boolean isGLES20Supported() {
		// reqGlEsVersion keeps the major version in the high 16 bits, so 0x20000 means 2.0.
		return (glVersion >= 0x20000);
	}
}
