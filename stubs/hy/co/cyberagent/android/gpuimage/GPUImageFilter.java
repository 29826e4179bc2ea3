// A stand-in for the GPUImage filter type handed to the (stand-in) camera pipeline; it applies nothing.
package hy.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
