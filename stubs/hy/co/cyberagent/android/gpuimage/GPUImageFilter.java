// A stand-in for the GPUImage GL filter (a renderer is not rebuilt): keeps shaders and size, builds no program, draws nothing.
package hy.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    private final String mVertexShader;
    private final String mFragmentShader;
    protected int mImageWidth;
    protected int mImageHeight;

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    public void onInit() {
    }

    public void onInitialized() {
    }

    public void onOutputSizeChanged(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
    }

    public int getProgram() {
        return 0;
    }

    /** Without a program there is no uniform to set. */
    protected void setFloat(int location, float floatValue) {
    }
}
