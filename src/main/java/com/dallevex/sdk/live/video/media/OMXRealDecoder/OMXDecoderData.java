/*
 * Mutable holder for one encoded frame that is waiting to be decoded. fillData loads the frame and
 * clears mDirty, and reset restores the defaults and sets mDirty, so the same object can be
 * refilled.
 */
package com.dallevex.sdk.live.video.media.OMXRealDecoder;

import com.dallevex.sdk.live.video.media.OMXConstant;

public class OMXDecoderData {

    public byte[] mDataToDecode = null;
    public int mLen = 0;
    public long mPts = 0;
    public int mFrameType = -1;

    public long mStreamId = -1;
    public long mUserGroupId = -1;

    /**
     * True while the object holds no frame: set by the constructor defaults and by reset(),
     * cleared only by fillData.
     */
    public boolean mDirty = true;
    public int mCodec = OMXConstant.MEDIA_CODEC_H264;

    public OMXDecoderData(){

    }

    public void fillData(byte[] dataToDecode, int len, long pts, int frameType, int codecId, long userGroupId, long streamId) {

        // Keeps the caller's array reference without copying it, so the caller must not reuse the
        // array while this object holds it.
        mDataToDecode = dataToDecode;
        // Kept separately from the array, since only mLen bytes may be valid frame data.
        mLen = len;
        mPts = pts;
        mFrameType = frameType;
        mStreamId = streamId;
        mUserGroupId = userGroupId;
        mDirty = false;
        mCodec = codecId;

    }

    public void reset() {

        mDataToDecode = null;
        mLen = 0;
        mPts = 0;
        mFrameType = -1;
        mStreamId = -1;
        mUserGroupId = -1;
        mDirty = true;
        mCodec = OMXConstant.MEDIA_CODEC_H264;
    }
}
