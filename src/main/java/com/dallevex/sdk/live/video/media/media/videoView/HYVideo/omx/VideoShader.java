/*
 * Builds and owns the GLES 2.0 program that draws an external OES video texture. The vertex shader
 * transforms positions by current_matrix times model_matrix and texture coordinates by uTexMatrix;
 * the fragment shader samples the external texture. Call init, then use, which binds the program
 * and looks up the attribute and uniform handles, before drawing. destroy deletes the program and
 * sets every handle to -1.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.omx;

import android.opengl.GLES20;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.CatchError;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.ShaderUtils;

public final class VideoShader {
    private int mVertexShaderHandle;
    private int mFragmentShaderHandle;
    protected int mProgram;
    protected int mPositionHandle;
    protected int mTextureHandle;
    protected int mCurrentMatrixHandle;
    protected int mModelMatrixHandle;
    protected int mTextMatrixHandle;

    /**
     * Returns false when either shader or the program comes back as 0. The CatchError calls
     * between the steps only check the GL error state; they do not stop init.
     */
    public boolean init() {
        boolean ret = true;
        String vsh =
                "" +
                        "precision highp float;" +
                        "attribute vec4 position_vertex;" +
                        "attribute vec4 texture_vertex;" +
                        "varying vec2 texture_coord;" +
                        "uniform mat4 uTexMatrix;" +
                        "uniform mat4 current_matrix;" +
                        "uniform mat4 model_matrix;" +
                        "void main() {" +
                        "gl_Position = current_matrix * model_matrix * position_vertex;" +
                        "texture_coord = (uTexMatrix * texture_vertex).xy;" +
                        "}";
        mVertexShaderHandle = ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, vsh);
        CatchError.catchError("VideoShaderInit1 OMX");
        String fsh =
                "" +
                        "#extension GL_OES_EGL_image_external : require\n" +
                        "precision highp float;" +
                        "varying vec2 texture_coord;" +
                        "uniform samplerExternalOES texture_sampler;" +
                        "void main() {" +
                        "gl_FragColor = texture2D(texture_sampler, texture_coord);" +
                        "}";
        mFragmentShaderHandle = ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fsh);
        CatchError.catchError("VideoShaderInit2 OMX");
        mProgram = ShaderUtils.linkShader(mVertexShaderHandle, mFragmentShaderHandle);
        CatchError.catchError("VideoShaderInit3 OMX");
        ShaderUtils.validateShaderProgram(mProgram);
        CatchError.catchError("VideoShaderInit4 OMX");
        // A handle of 0 marks a failed compile or link step, which is the only failure init
        // reports.
        if(mVertexShaderHandle == 0 ||
                mFragmentShaderHandle == 0 ||
                mProgram == 0) {
            YCLog.error("CatchError", "OMX video shader init error vsh %d fsh %d program %d",
                    mVertexShaderHandle, mFragmentShaderHandle, mProgram);
            ret = false;
            // Failed handles are set to -1 so a later destroy sees the same sentinel as after a
            // normal teardown.
            mProgram = -1;
            mFragmentShaderHandle = -1;
            mVertexShaderHandle = -1;
        }
        return ret;
    }

    /**
     * Valid only after init returned true; a name the program does not use gives a location of -1.
     */
    public void use() {
        GLES20.glUseProgram(mProgram);
        CatchError.catchError("use video shader 1 OMX");
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "position_vertex");
        mTextureHandle = GLES20.glGetAttribLocation(mProgram, "texture_vertex");
        mCurrentMatrixHandle = GLES20.glGetUniformLocation(mProgram, "current_matrix");
        mModelMatrixHandle = GLES20.glGetUniformLocation(mProgram, "model_matrix");
        mTextMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");
        CatchError.catchError("use video shader 2 OMX");
    }

    public void destroy() {
        // Deletes the program and both shaders, then resets all handles so a stale program is
        // never bound again.
        ShaderUtils.deleteShaderProgram(mProgram, mVertexShaderHandle, mFragmentShaderHandle);
        CatchError.catchError("destroy video shader OMX");
        mProgram = -1;
        mPositionHandle = -1;
        mTextureHandle = -1;
        mCurrentMatrixHandle = -1;
        mModelMatrixHandle = -1;
        mVertexShaderHandle = -1;
        mFragmentShaderHandle = -1;
        mTextMatrixHandle = -1;
    }
}
