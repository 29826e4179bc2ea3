/*
 * Holds one SEI payload with its pts and stream ids; OMXDecoderDataPool matches entries by pts
 * only, and reset clears the payload and sets both ids to -1.
 */
package com.dallevex.sdk.live.video.media.OMXRealDecoder;

public class OMXOpenSeiData {
    public    byte[] mSei;
    public    long   mPts;
    public    long   mStreamId;
    public    long   mUserGroupId;

    public OMXOpenSeiData(byte[] sei, long pts, long streamId, long userGroupId) {
        mPts = pts;
        mSei = sei;
        mStreamId = streamId;
        mUserGroupId = userGroupId;
    }

    public void reset() {
        mPts = 0;
        mSei = null;
        mStreamId = -1;
        mUserGroupId = -1;
    }
}
