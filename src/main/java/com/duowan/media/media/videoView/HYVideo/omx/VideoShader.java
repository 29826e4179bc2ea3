/*
 * Builds the GL program that draws an external OES texture: the vertex shader places vertices by
 * current_matrix * model_matrix and maps texture coordinates by uTexMatrix, and the fragment
 * shader samples a samplerExternalOES. The constructor compiles and links; use() must then run on
 * the GL thread to make the program current and look up the handles that GLVideoRender passes to
 * Camera and ScreenOMX. destroy deletes the program and sets the handles to -1.
 */
package com.duowan.media.media.videoView.HYVideo.omx;

import android.opengl.GLES20;

import com.duowan.ark.util.KLog;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.CatchError;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.ShaderUtils;

public final class VideoShader {

    /**
     * Protected so GLVideoRender, in the same package, reads the handles directly; they hold
     * values only after use().
     */
    protected int mProgram;
    protected int mPositionHandle;
    protected int mTextureHandle;
    protected int mCurrentMatrixHandle;
    protected int mModelMatrixHandle;
    protected int mTextMatrixHandle;

    private int mFragmentShaderHandle;
    private int mVertexShaderHandle;

    public VideoShader() {
        init();
    }

    public void use() {
        GLES20.glUseProgram(mProgram);
        CatchError.catchError("use video shader 1 OMX");
        // 以下获取着色器程序中的各个变量的指针
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "position_vertex");
        mTextureHandle = GLES20.glGetAttribLocation(mProgram, "texture_vertex");
        mCurrentMatrixHandle = GLES20.glGetUniformLocation(mProgram, "current_matrix");
        mModelMatrixHandle = GLES20.glGetUniformLocation(mProgram, "model_matrix");
        mTextMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");
        CatchError.catchError("use video shader 2 OMX");
    }

    /**
     * Deletes program and shaders, then marks every handle -1 so stale values are not mistaken for
     * live ones.
     */
    public void destroy() {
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

    private void init() {
        final String VERTEX_SHADER = "" +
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
        mVertexShaderHandle = ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        CatchError.catchError("VideoShaderInit1 OMX");

        // The #extension directive must sit on its own line, hence the newline; the rest can share
        // one line.
        final String FRAGMENT_SHADER = "" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision highp float;" +
                "varying vec2 texture_coord;" +
                "uniform samplerExternalOES texture_sampler;" +
                "void main() {" +
                "gl_FragColor = texture2D(texture_sampler, texture_coord);" +
                "}";

        mFragmentShaderHandle = ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        CatchError.catchError("VideoShaderInit2 OMX");

        // 连接程序
        mProgram = ShaderUtils.linkShader(mVertexShaderHandle, mFragmentShaderHandle);
        CatchError.catchError("VideoShaderInit3 OMX");

        ShaderUtils.validateShaderProgram(mProgram);
        CatchError.catchError("VideoShaderInit4 OMX");

        // A 0 handle is treated as failure, and program and shader handles are set to -1.
        if (mVertexShaderHandle == 0 || mFragmentShaderHandle == 0 || mProgram == 0) {
            KLog.error("CatchError", "OMX video shader init error vsh %d fsh %d program %d",
                    mVertexShaderHandle, mFragmentShaderHandle, mProgram);
            mProgram = -1;
            mVertexShaderHandle = -1;
            mFragmentShaderHandle = -1;
        }
    }
}
