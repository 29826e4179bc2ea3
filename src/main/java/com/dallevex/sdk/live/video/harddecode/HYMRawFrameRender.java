package com.dallevex.sdk.live.video.harddecode;

// Stand-in for the GL renderer of decoded raw frames (a GPU renderer): it keeps the scale mode,
// video size and offsets it is given and draws nothing, so no frame is uploaded and no screenshot
// is taken.

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.video.RenderFrameBuffer;

import java.nio.ByteBuffer;

class HYMRawFrameRender {

    private final String mDescription;
    private HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;
    private int mVideoWidth;
    private int mVideoHeight;
    private final int[] mOffsets = new int[4];

    HYMRawFrameRender(String description) {
        mDescription = description;
    }

    void setVideoScaleMode(HYConstant.ScaleMode scaleMode) {
        mScaleMode = scaleMode;
    }

    void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    void setVideoOffset(int left, int right, int top, int bottom) {
        mOffsets[0] = left;
        mOffsets[1] = right;
        mOffsets[2] = top;
        mOffsets[3] = bottom;
    }

    /** @return the drawn rect (x, y, width, height), null as nothing is drawn. */
    float[] uploadFrame(RenderFrameBuffer frameBuffer, ByteBuffer byteBuffer) {
        return null;
    }

    void refreshFrame() {
    }

    /** The listener gets null: no frame was drawn to read back. */
    void getScreenshot(int width, int height, HYMediaPlayer.OnScreenshotListener listener) {
        if (listener != null) {
            listener.onScreenshot(null);
        }
    }

    void release() {
        mVideoWidth = 0;
        mVideoHeight = 0;
    }
}
