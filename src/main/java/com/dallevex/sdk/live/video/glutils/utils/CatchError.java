/*
 * Logs the pending OpenGL ES error code with the caller's label, and logs nothing when glGetError
 * returns 0.
 */
package com.dallevex.sdk.live.video.glutils.utils;

import android.opengl.GLES20;

import com.dallevex.sdk.live.utils.YCLog;

public class CatchError {
	
	public  static void catchError(String line) {
		int i = GLES20.glGetError();
		if (i != 0) {
			YCLog.error("CatchError", line + "  " + i);
		}
	}

}
