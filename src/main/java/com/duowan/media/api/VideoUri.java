/*
 * Concrete VideoSource whose stream id is derived from the sub id alone.
 */
package com.duowan.media.api;

public class VideoUri extends VideoSource {

    private static String TAG = MediaConstant.TAG.Render;
    protected long mId = 0;
    protected long mSid = 0;
    protected long mSubSid = 0;

    protected long mUid = 0;

    public VideoUri(long uid, long sid, long ssid) {
        mUid = uid;
        mSid = sid;
        mSubSid = ssid;
        // Packs the sub id into the high 32 bits, e.g. ssid 5 gives 5 << 32 = 21474836480; uid and
        // sid do not affect it.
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
        return mSubSid;
    }

    @Override
    public long getUid() {
        return mUid;
    }

    public void resetUid(long uid) {
        mUid = uid;
        // Yields the same id as before, since the id depends only on mSubSid.
        mId = mSubSid << 32;
    }

    @Override
    public String toString() {
        // The sid is not printed.
        return String.format("uid:%d,subsid:%d,Id:%d", mUid, mSubSid, mId);
    }
}
