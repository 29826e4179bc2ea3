package com.dallevex.sdk.live.video.media.media.util.glutils.utils;

/**
 * Shader compile/link helpers of the media renderers. Renderer stand-in: compiles nothing and answers 0 (no shader), which callers treat as failure.
 */
public class ShaderUtils {
    public static int compileShader(int type, String source) {
        return 0;
    }

    public static int linkShader(int vertexShader, int fragmentShader) {
        return 0;
    }

    public static void validateShaderProgram(int program) {
    }

    public static void deleteShaderProgram(int program, int vertexShader, int fragmentShader) {
    }
}
