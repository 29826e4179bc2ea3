package com.dallevex.sdk.live.video;

// Stand-in for the engine's texture video encoder (an encoder device): it keeps the recording's
// config, bitrate and frame count, and encodes nothing, so its listener gets no data.

import com.dallevex.sdk.live.gles.EglCore;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.encode.EncoderListener;

public class TextureMovieEncoder {

    private static final String TAG = "TextureMovieEncoder";

    /**
     * Encode size, the size of the texture frames it is fed (preview), rate, bitrate, camera
     * facing, MIME type and the stream it encodes for.
     */
    public static class VideoConfig {
        public final int mEncodeWidth;
        public final int mEncodeHeight;
        public final int mPreviewWidth;
        public final int mPreviewHeight;
        public final int mFrameRate;
        public final int mBitRate;
        public final int mCameraFacing;
        public final String mMime;
        public final long mStreamId;

        public VideoConfig(int encodeWidth, int encodeHeight, int previewWidth, int previewHeight, int frameRate,
                           int bitRate, int cameraFacing, String mime, long streamId) {
            mEncodeWidth = encodeWidth;
            mEncodeHeight = encodeHeight;
            mPreviewWidth = previewWidth;
            mPreviewHeight = previewHeight;
            mFrameRate = frameRate;
            mBitRate = bitRate;
            mCameraFacing = cameraFacing;
            mMime = mime;
            mStreamId = streamId;
        }

        @Override
        public String toString() {
            return "VideoConfig{encode=" + mEncodeWidth + "x" + mEncodeHeight + ", preview=" + mPreviewWidth + "x"
                    + mPreviewHeight + ", fps=" + mFrameRate + ", bitrate=" + mBitRate + ", mime=" + mMime
                    + ", streamId=" + mStreamId + '}';
        }
    }

    private VideoConfig mConfig;
    private EncoderListener mListener;
    private int mBitRate;
    private long mFrameCount;

    public void handleStartRecording(EglCore eglCore, VideoConfig config, EncoderListener listener) {
        mConfig = config;
        mListener = listener;
        mBitRate = config.mBitRate;
        mFrameCount = 0;
        YCLog.info(TAG, "start recording " + config + ", no encoder");
    }

    public void handleFrameAvailable(int textureId, float[] transform, long timestampMs, long tickCount) {
        if (mConfig != null) {
            mFrameCount++;
        }
    }

    public void handleStopRecording() {
        YCLog.info(TAG, "stop recording, frames:" + mFrameCount);
        mConfig = null;
        mListener = null;
    }

    public void syncRequestKeyFrame() {
    }

    public void adjustBitRate(int bitRate) {
        mBitRate = bitRate;
    }
}
