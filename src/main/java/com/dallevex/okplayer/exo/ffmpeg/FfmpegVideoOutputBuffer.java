package com.dallevex.okplayer.exo.ffmpeg;

import com.google.android.exoplayer2.decoder.OutputBuffer;

import java.nio.ByteBuffer;

public class FfmpegVideoOutputBuffer extends OutputBuffer {

    private final FfmpegVideoDecoder owner;
    /**
     * Key for this buffer's native allocation, fixed at construction.
     */
    private int hashCode;
    /**
     * Output mode of this buffer.
     */
    public int mode;

    /**
     * If the output mode is {@link FfmpegVideoDecoder#OUTPUT_MODE_YUV} then this YUV planes is populated with
     * data to render. Null otherwise.
     */
    public ByteBuffer[] yuvPlanes;

    /**
     * If the output mode is {@link FfmpegVideoDecoder#OUTPUT_MODE_YUV} then this YUV strides is populated
     * with data to render. Null otherwise.
     */
    public int[] yuvStrides;

    /**
     * Frame width in pixels.
     */
    public int width;

    public int height;

    /**
     * Backing store for all three planes; yuvPlanes are slices of it.
     */
    public  ByteBuffer data;

    public FfmpegVideoOutputBuffer(FfmpegVideoDecoder owner) {
        mode = FfmpegVideoDecoder.OUTPUT_MODE_YUV;
        this.owner = owner;
        this.hashCode = hashCode();
    }

    @Override
    public void release() {
        owner.releaseOutputBuffer(this);
    }

    public boolean initForYuvFrame(int width, int height, int yStride, int uvStride,long timeUs) {

        this.timeUs = timeUs;

        // Planes are rebuilt only when size or strides change; otherwise the existing layout is
        // kept and only timeUs updates.
        if (this.width != width || this.height != height
                || yuvStrides == null || yuvStrides[0] != yStride
                || yuvStrides[1] != uvStride){
            this.width = width;
            this.height = height;
            // Rounds up so odd heights keep the last chroma row, e.g. height 1081 gives 541.
            int uvHeight = (int) ((height + 1L) / 2);
            // Rejects negative values and products that would overflow int.
            if (!isSafeToMultiply(yStride, height) || !isSafeToMultiply(uvStride, uvHeight)) {
                return false;
            }
            int yLength = yStride * height;
            int uvLength = uvStride * uvHeight;
            // e.g. 1920x1080 with strides 1920 and 960: 2073600 + 2 * 518400 = 3110400 bytes.
            int minimumYuvSize = yLength + (uvLength * 2);
            // The sum check catches a wrap past Integer.MAX_VALUE once the two chroma planes are
            // added.
            if (!isSafeToMultiply(uvLength, 2) || minimumYuvSize < yLength) {
                return false;
            }
            initData(minimumYuvSize);

            if (yuvPlanes == null) {
                yuvPlanes = new ByteBuffer[3];
            }

            // Buffer layout: | Y plane | plane 1 | plane 2 |
            yuvPlanes[0] = data.slice();
            yuvPlanes[0].limit(yLength);
            data.position(yLength);
            yuvPlanes[1] = data.slice();
            yuvPlanes[1].limit(uvLength);
            data.position(yLength + uvLength);
            yuvPlanes[2] = data.slice();
            yuvPlanes[2].limit(uvLength);

            if (yuvStrides == null) {
                yuvStrides = new int[3];
            }
            yuvStrides[0] = yStride;
            yuvStrides[1] = uvStride;
            yuvStrides[2] = uvStride;
            return true;
        }

        return true;
    }

    private boolean isSafeToMultiply(int a, int b) {
        // A b of 0 always passes; the strict comparison keeps a * b below Integer.MAX_VALUE.
        return a >= 0 && b >= 0 && (b <= 0 || a < Integer.MAX_VALUE / b);
    }


    /**
     * Makes sure the native output buffer holds at least {@code size} bytes.
     *
     * @param size The size in bytes required for the ByteBuffer.
     */
    private void  initData(int size) {
        // Fast path without locking when the current buffer already fits; only the fallback
        // allocates under the lock.
        if (data != null && data.capacity() >= size) {
            data.position(0);
            data.limit(size);
            return ;
        }
        synchronized (this) {
            if (data == null || data.capacity() < size) {
                releaseBuffer();
                data = FfmpegLibrary.getBuffer(hashCode,size);
             }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        releaseBuffer();
        super.finalize();
    }

    /**
     * Shares the instance lock with the allocation path in initData.
     */
    public synchronized   void releaseBuffer(){
        if(data != null) {
            data = null;
            FfmpegLibrary.releaseBuffer(hashCode);
        }
    }

}
