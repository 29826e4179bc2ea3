/*
 * Reads the pending OpenGL ES error code once and, when it is not GL_NO_ERROR, logs it after the
 * caller's label.
 */
package com.dallevex.sdk.live.video.media.media.util.glutils.utils;

import android.opengl.GLES20;

import com.dallevex.sdk.live.utils.YCLog;

/**
 * OpenGL 错误捕获
 */

public class CatchError {
    public static void catchError(String from) {
        int status = GLES20.glGetError();
        if (status != GLES20.GL_NO_ERROR) {
            YCLog.error("CatchError", from + "  " + status);
        }
    }
}
