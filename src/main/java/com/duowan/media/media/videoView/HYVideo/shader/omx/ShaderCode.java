/*
 * Holds GLSL source and names for drawing an external OES texture. Positions go through
 * current_matrix times model_matrix, and texture coordinates go through uTexMatrix before
 * sampling. The extension directive ends in a newline because a preprocessor directive must sit on
 * its own line, while the rest of the source is joined with no separators.
 */
package com.duowan.media.media.videoView.HYVideo.shader.omx;

/**
 * Shader 常量定义
 */
public final class ShaderCode {

    /**
     * These names are spliced into the source below, so the constants and the shader text always
     * agree.
     */
    public final static String POSITION = "position_vertex";
    public final static String TEXTURE  = "texture_vertex";

    public final static String MODEL_MATRIX     = "model_matrix";
    public final static String CURRENT_MATRIX   = "current_matrix";
    public final static String TEXTURE_MATRIX   = "uTexMatrix";

    /**
     * Vertex Shader
     */
    public final static String VSH_CODE =
            "precision highp float;" +
            "attribute vec4 " + POSITION + ";" +
            "attribute vec4 "+ TEXTURE + ";" +
            "varying vec2 texture_coord;" +
            "uniform mat4 " + TEXTURE_MATRIX + ";" +
            "uniform mat4 " + CURRENT_MATRIX + ";" + //本地计算好的旋转等用到的matrix
            "uniform mat4 " + MODEL_MATRIX   + ";" +  //本地计算好的旋转等用到的matrix
            "void main() {" +
                "gl_Position = " + CURRENT_MATRIX + " * " + MODEL_MATRIX + " * " + POSITION + ";"  +
                "texture_coord = (" + TEXTURE_MATRIX + " * " + TEXTURE + ").xy;" +
            "}";

    /**
     * Fragment Shader
     */
    public final static String FSH_CODE =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision highp float;" +
            "varying vec2 texture_coord;" +
            "uniform samplerExternalOES texture_sampler;" +
            "void main() {" +
            "gl_FragColor = texture2D(texture_sampler, texture_coord);" +
            "}";

}
