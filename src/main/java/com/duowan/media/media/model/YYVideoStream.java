/*
 * Builds a stream description from a YCMessage.VideoStreamInfo. It copies the group and stream ids
 * and reads resolution, bit rate, frame rate and auto-subscribe from the metadata map. Static
 * helpers split 64-bit ids by taking their upper 32 bits, and getId and getSubId are both derived
 * from the user group id.
 */
package com.duowan.media.media.model;

import com.duowan.ark.util.KLog;
import com.dallevex.sdk.live.YCMessage;

/**
 * 视频流信息
 */
public class YYVideoStream extends VideoStream {

    private static final String TAG = "YYVideoStream";
    public long mUserGroupId = 0;
    public long mStreamId = 0;
    public long mUid = 0;
    public long mSubSid = 0;
    public boolean mAutoSubsribe = false;

    /**
     * 根据YCVideoStreamInfo 构造VideoStream
     */
    public YYVideoStream(YCMessage.VideoStreamInfo info) {
        mUserGroupId = info.userGroupId;
        mStreamId = info.streamId;
        // Upper 32 bits of the group id; for example, 0x0000000500000007 gives subsid 5.
        mSubSid = userGroupId2SubSid(mUserGroupId);
        // A missing metadata key unboxes a null Integer. The exception is caught and the remaining
        // fields keep their defaults; mAutoSubsribe is read first so it does not depend on other keys.
        if (info.metaDatas != null) {
            try {
                Integer autoSubscribeInfo = info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_AUTO_SUBSCRIBE);
                mAutoSubsribe = autoSubscribeInfo != null && autoSubscribeInfo == 1;
                Integer mediaInfo = info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION);
                // Resolution packs height in the low 16 bits and width in the next 16; for
                // example, 0x05000280 gives height 0x280 = 640 and width 0x500 = 1280.
                mediaInfo = mediaInfo & 0x0000FFFF;
                final int height = mediaInfo;

                mediaInfo = info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION);
                mediaInfo = (mediaInfo >> 16) & 0x0000FFFF;
                final int width = mediaInfo;

                mediaInfo = info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_BIT_RATE);
                final int bitRate = mediaInfo;

                mediaInfo = info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_FRAME_RATE);
                final int frameRate = mediaInfo;

                mediaInfo = info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_ENCODE_TYPE);
                final int encodeType = mediaInfo;

                mediaInfo = info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_AUTO_SUBSCRIBE);
                final int audoSubscribe = mediaInfo;

                // A missing key here throws on intValue, which skips the later mAutoSubsribe
                // assignment and the log, leaving the earlier value.
                mediaInfo = info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_CLIENNT_TYPE).intValue();
                mediaInfo = info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_STREAM_FLAG).intValue();
                mAutoSubsribe = (audoSubscribe == 1);
                KLog.info("[KWMediaModule]VideoMsg", "w-h:%d-%d,bit:%d,fps:%d,encodeType %d", width, height, bitRate, frameRate, encodeType);
            } catch (Exception e) {

            }

        }
    }

    @Override
    public long getId() {
        // realStreamId keeps only the upper 32 bits of mUserGroupId, so the id is the group id
        // with its low 32 bits cleared; for example, 0x0000000500000007 gives 0x0000000500000000.
        return realStreamId(mUserGroupId, mUid);
    }

    @Override
    public long getUid() {
        return mUid;
    }


    @Override
    public long getSubId() {
        return mSubSid;
    }


    public static long streamId2Uid(long streamId) {
        // Unsigned shift, so a negative id still gives a value between 0 and 2^32 - 1.
        return streamId >>> 32;
    }

    public static long userGroupId2SubSid(long userGroupId) {
        return userGroupId >>> 32;
    }

    public static long realStreamId(long userGroupId, long streamId) {
        return userGroupId2SubSid(userGroupId) << 32;
    }


    @Override
    public String toString() {

        return String.format("userGroupId:%d,streamId:%d,subsid:%d,uid:%d,Id:%d", mUserGroupId, mStreamId, mSubSid, mUid, getId());
    }

    /**
     * Returns the flag parsed from metadata; it is false when the metadata map was null or the key
     * was absent.
     */
    public boolean hadSubsribe() {
        return mAutoSubsribe;
    }
}
