// A stand-in for the GPUImage two-texture GL filter (a renderer is not rebuilt): see GPUImageFilter.
package hy.co.cyberagent.android.gpuimage;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    public GPUImageTwoInputFilter(String fragmentShader) {
        super(null, fragmentShader);
    }
}
