/*
 * Holds GLSL source and names for drawing frames from up to three plain 2D textures. The vertex
 * shader transforms positions by current_matrix times model_matrix and passes texture coordinates
 * through unchanged. The fragment shader chooses its output by the integer format uniform.
 */
package com.duowan.media.media.videoView.HYVideo.shader.soft;

/**
 * Shader 常量定义
 */
public final class ShaderCode {

    public final static String POSITION = "position_vertex";
    public final static String TEXTURE  = "texture_vertex";

    /**
     * A format of 0 or 3 samples tex_y directly as colour, and 4 draws solid red. A format of 1
     * takes the second chroma value from the alpha of tex_u, and every other value reads it from
     * the red channel of tex_v.
     */
    public final static String FORMAT       = "format";
    /**
     * In the YUV path the red channel of each plane is read and chroma is centred by subtracting
     * 0.5. With Y, U and V all at 0.5, luma becomes 1.1643*0.5-0.0728 = 0.50935 and the chroma
     * terms drop out, which gives grey (0.509, 0.509, 0.509).
     */
    public final static String SAMPLER_Y    = "tex_y";
    public final static String SAMPLER_U    = "tex_u";
    public final static String SAMPLER_V    = "tex_v";

    public final static String MODEL_MATRIX     = "model_matrix";
    public final static String CURRENT_MATRIX   = "current_matrix";

    /**
     * Vertex Shader
     */
    public final static String VSH_CODE =
        "precision highp float;" +
        "attribute vec4 " + POSITION + ";" +
        "attribute vec2 "+ TEXTURE + ";" +
        "varying vec2 texture_coord;" +

        "uniform mat4 " + CURRENT_MATRIX + ";" + //本地计算好的旋转等用到的matrix
        "uniform mat4 " + MODEL_MATRIX   + ";" +  //本地计算好的旋转等用到的matrix

        "void main() {" +
            "gl_Position = " + CURRENT_MATRIX + " * " + MODEL_MATRIX + " * " + POSITION + ";"  +
            "texture_coord = " + TEXTURE + ";" +
        "}";

    /**
     * Fragment Shader
     */
    public final static String FSH_CODE =
        "precision highp float;" +
        "varying vec2 texture_coord;" +
        "uniform int " + FORMAT + ";" +
        "uniform sampler2D " + SAMPLER_Y + ";" +
        "uniform sampler2D " + SAMPLER_U + ";" +
        "uniform sampler2D " + SAMPLER_V + ";" +

        "void main() {" +
            "if(0 == " + FORMAT + " || 3 == " + FORMAT + ") {" +
                "gl_FragColor = texture2D(" + SAMPLER_Y + ", texture_coord);" +
            "}" +
            "else if(4 == " + FORMAT + ") {" +
                "gl_FragColor = vec4(1,0,0,1);" +
            "}" +
            "else {" +
                "vec3 yuv;" +
                "yuv.x = texture2D(" + SAMPLER_Y + ", texture_coord).r;" +
                "yuv.y = texture2D(" + SAMPLER_U + ", texture_coord).r - 0.5;" +
                "if(1 == " + FORMAT + ") {" +
                    "yuv.z = texture2D(" + SAMPLER_U + ", texture_coord).a - 0.5;" +
                "}else{" +
                    "yuv.z = texture2D(" + SAMPLER_V + ", texture_coord).r - 0.5;" +
                "}" +
                "yuv.x = 1.1643 * yuv.x - 0.0728;" +
                "gl_FragColor = vec4(yuv.x + 1.5958 * yuv.z," +
                    "yuv.x - 0.39173 * yuv.y - 0.8129 * yuv.z," +
                    "yuv.x + 2.017 * yuv.y," +
                    "1);" +
            "}" +
        "}";

}
