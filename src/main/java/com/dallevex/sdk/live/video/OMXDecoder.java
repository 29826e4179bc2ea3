package com.dallevex.sdk.live.video;

/**
 * The engine-side hardware (OMX) decoder: the media engine hands frames to its agent.
 */
public class OMXDecoder {
    /** What the media engine calls to decode through the app's OMX path. */
    public interface IOMXDecoderAgent {
        boolean isAvailable();

        boolean isSurfaceReady();

        void openVideoDec(int codec, int width, int height, int frameRate);

        long decodeVideo(byte[] data, int size, long timestampMSec, int frameType, int videoCodecId, long groupId, long streamId, byte[] buffer);

        void setExtraHeader(byte[] data, int size);

        void close();
    }
}
