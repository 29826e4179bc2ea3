package com.dallevex.sdk.live.video;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * The frame buffer the media engine decodes a linked stream into. Stand-in of the native buffer:
 * it keeps the linked stream and the last frame the engine delivered (RGB565), which render()
 * takes once.
 */
public class RenderFrameBuffer {
    private static long sNextContext = 1;
    private static final Map<Long, RenderFrameBuffer> sBuffers = new HashMap<Long, RenderFrameBuffer>();
    private final long mContext;
    private long mUserGroupId;
    private long mStreamId;
    private ByteBuffer mFrame;
    private int mWidth;
    private int mHeight;
    private boolean mNewFrame;

    public static class RGB565ImageWithNoPadding {
        public int mWidth;
        public int mHeight;
        public byte[] mData;
    }

    public RenderFrameBuffer(boolean gpuFormatConvert) {
        synchronized (RenderFrameBuffer.class) {
            mContext = sNextContext++;
            sBuffers.put(mContext, this);
        }
    }

    /** The buffer the engine knows by this handle, or null once released. */
    public static synchronized RenderFrameBuffer fromContext(long context) {
        return sBuffers.get(context);
    }

    public synchronized long getStreamId() {
        return mStreamId;
    }

    /** What the engine does with a decoded frame of the linked stream: RGB565, width x height. */
    public synchronized void deliverFrame(ByteBuffer frame, int width, int height) {
        mFrame = frame;
        mWidth = width;
        mHeight = height;
        mNewFrame = true;
    }

    /** The handle the engine knows this buffer by. */
    public long getContext() {
        return mContext;
    }

    public synchronized void linkToStream(long userGroupId, long streamId) {
        mUserGroupId = userGroupId;
        mStreamId = streamId;
    }

    public synchronized void unLinkFromStream(long userGroupId, long streamId) {
        if (mUserGroupId == userGroupId && mStreamId == streamId) {
            mUserGroupId = 0;
            mStreamId = 0;
        }
    }

    public void release() {
        unLinkFromStream(mUserGroupId, mStreamId);
        synchronized (RenderFrameBuffer.class) {
            sBuffers.remove(mContext);
        }
    }

    /** @return true when a new frame was taken since the last call. */
    public synchronized boolean render() {
        boolean taken = mNewFrame;
        mNewFrame = false;
        return taken;
    }

    public synchronized ByteBuffer getFrame() {
        return mFrame;
    }

    public boolean GetCurrentPictureDataRGB565(RGB565ImageWithNoPadding img) {
        return false;
    }

    public byte[] getSeiData() {
        return null;
    }

    /** 0 RGB, 3 RGB565, 4 none, else YUV. */
    public synchronized int getFrameFormat() {
        return mFrame == null ? 4 : 3;
    }

    public synchronized int getWidth() {
        return mWidth;
    }

    public synchronized int getHeight() {
        return mHeight;
    }

    public synchronized int getPixWidth() {
        return mWidth;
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
