/*
 * Logs any pending OpenGL ES error, tagged with the caller's message.
 */
package com.dallevex.sdk.live.video.util.glutils.utils;

import android.opengl.GLES20;

import com.dallevex.sdk.live.utils.YCLog;

public class CatchError {

  public static void catchError(String msg) {
    // Each call returns and clears one recorded error flag.
    int error = GLES20.glGetError();
    if (error != GLES20.GL_NO_ERROR) {
      YCLog.error("CatchError", msg + "  " + error);
    }
  }
}
