package com.dallevex.sdk.live.video;

import java.nio.ByteBuffer;

/**
 * The frame buffer the media engine decodes a linked stream into. Stand-in of the native buffer:
 * it keeps the linked stream but no decoder fills it, so it never has a frame.
 */
public class RenderFrameBuffer {
    private static long sNextContext = 1;
    private final long mContext;
    private long mUserGroupId;
    private long mStreamId;

    public static class RGB565ImageWithNoPadding {
        public int mWidth;
        public int mHeight;
        public byte[] mData;
    }

    public RenderFrameBuffer(boolean gpuFormatConvert) {
        synchronized (RenderFrameBuffer.class) {
            mContext = sNextContext++;
        }
    }

    /** The handle the engine knows this buffer by. */
    public long getContext() {
        return mContext;
    }

    public void linkToStream(long userGroupId, long streamId) {
        mUserGroupId = userGroupId;
        mStreamId = streamId;
    }

    public void unLinkFromStream(long userGroupId, long streamId) {
        if (mUserGroupId == userGroupId && mStreamId == streamId) {
            mUserGroupId = 0;
            mStreamId = 0;
        }
    }

    public void release() {
        unLinkFromStream(mUserGroupId, mStreamId);
    }

    /** @return true when a new frame was taken (never: no decoder fills it). */
    public boolean render() {
        return false;
    }

    public ByteBuffer getFrame() {
        return null;
    }

    public boolean GetCurrentPictureDataRGB565(RGB565ImageWithNoPadding img) {
        return false;
    }

    public byte[] getSeiData() {
        return null;
    }

    /** 0 RGB, 3 RGB565, 4 none, else YUV. */
    public int getFrameFormat() {
        return 4;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public int getPixWidth() {
        return 0;
    }

    public int getWidthY() {
        return 0;
    }

    public int getHeightY() {
        return 0;
    }

    public int getWidthUV() {
        return 0;
    }

    public int getHeightUV() {
        return 0;
    }

    public int getOffsetY() {
        return 0;
    }

    public int getOffsetU() {
        return 0;
    }

    public int getOffsetV() {
        return 0;
    }
}
