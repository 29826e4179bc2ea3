/*
 * Identifies a stream by uid, sid and subsid, and derives a 64-bit id by shifting subsid into the
 * upper 32 bits.
 */
package com.dallevex.sdk.live.video.media.api;

/**
 * Description: 定义播放流的标志符。 id = subsid << 32
 */
public class VideoUri extends VideoSource {
    static private String TAG = "[KWMediaModule]Render";

    protected long mId = 0;
    protected long mSid = 0;
    protected long mSubSid = 0 ;
    protected long mUid = 0;

    public VideoUri(long uid, long sid, long subsid) {
        mUid = uid;
        mSid = sid;
        mSubSid = subsid ;
        // For example, subsid 5 gives 5 << 32 = 21474836480; uid and sid take no part, and any
        // bits of subsid above bit 31 shift out.
        mId = mSubSid << 32;
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public long getSid() {
        return mSid;
    }

    @Override
    public long getSubId() {
        return mSubSid ;
    }

    @Override
    public long getUid() {
        return mUid;
    }

    public void resetUid(long uid) {
        mUid = uid;
        // Recomputes the id from the unchanged subsid, so changing the uid leaves getId the same.
        mId = mSubSid << 32;
    }

    @Override
    public String toString() {
        return String.format("uid:%d,subsid:%d,Id:%d", mUid, mSubSid, mId);
    }

}
