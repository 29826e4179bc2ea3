/*
 * Builds a video stream from a YCMessage.VideoStreamInfo by unpacking identifiers from the high 32
 * bits of 64-bit values. The sub-sid comes from the user group id. The uid comes from publishId or
 * from the stream id, depending on the huyaline flag. Metadata supplies the auto-subscribe flag
 * plus resolution, bitrate, frame rate and encode type, which are only logged. getId derives the
 * channel key from the user group id through realStreamId.
 */
package com.dallevex.sdk.live.video.media.media.model;

import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;

/**
 * YY视频流
 * 这是YY语义的视频流，包含YY语音语义的一些必要信息
 *
 */
public class YYVideoStream extends VideoStream {

    private static final String TAG = "YYVideoStream";

    /**
     * 用户组ID
     */
    public long mUserGroupId = 0;
    public long mStreamId = 0;
    public long mUid = 0;
    public long mSubSid = 0;
    public boolean mAutoSubsribe = false;

    private boolean mIsHuyaline = false;
    public YYVideoStream(YCMessage.VideoStreamInfo streamInfo, boolean huyaline) {
        mUserGroupId = streamInfo.userGroupId;
        mStreamId = streamInfo.streamId;
        mIsHuyaline = huyaline;
        // Outside huyaline mode the uid is the stream id's high 32 bits: a stream id of
        // 0x0000000A00000003 gives uid 10.
        mUid = mIsHuyaline ?streamInfo.publishId :streamId2Uid(mStreamId);
        mSubSid = userGroupId2SubSid(mUserGroupId);
        if (streamInfo.metaDatas != null) {
            try {
                // Only a flag value of 1 turns auto-subscribe on. It is read first, so a missing
                // key below does not leave it false.
                int subAutoFlag = streamInfo.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_AUTO_SUBSCRIBE);
                mAutoSubsribe = subAutoFlag == 1;
                // Resolution is packed with the width in the high 16 bits and the height in the
                // low 16, so (1280 << 16) | 720 logs w-h 1280-720. A missing key unboxes null and
                // throws, and the catch ends the remaining reads.
                int video_height = streamInfo.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) & 0xFFFF;
                int video_width = (streamInfo.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) >> 16) & 0xFFFF;
                int bitrate = streamInfo.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_BIT_RATE);
                int framerate = streamInfo.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_FRAME_RATE);
                int encodeType = streamInfo.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_ENCODE_TYPE);
                int clientType =  streamInfo.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_CLIENNT_TYPE);
                int streamflag = streamInfo.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_STREAM_FLAG);
                YCLog.info("[KWMediaModule]VideoMsg", "w-h:%d-%d,bit:%d,fps:%d,encodeType %d", video_width, video_height, bitrate, framerate,encodeType);
            }catch (Exception e){

            }
        }
    }

    @Override
    public long getId() {
        // realStreamId returns the sub-sid shifted back into the high 32 bits with the low bits
        // zero; for example, group id 0x0000000500000007 gives 0x0000000500000000.
        return realStreamId(mUserGroupId,mIsHuyaline?mUid :mStreamId);
    }

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public long getSubId() {
        return mSubSid;
    }

    @Override
    public long getStreamId() {
        return mStreamId;
    }

    public static long streamId2Uid(long stream){
        // The unsigned shift keeps the result non-negative even when bit 63 is set.
        return stream >>> 32;
    }

    public static long userGroupId2SubSid(long groupId){
        return groupId >>> 32;
    }

    public static long realStreamId(long groupId, long streamId){
        return (userGroupId2SubSid(groupId) << 32);
    }
    @Override
    public String toString(){
        return String.format("userGroupId:%d,streamId:%d,subsid:%d,uid:%d,Id:%d",
                mUserGroupId, mStreamId, mSubSid, mUid, getId());
    }

    public boolean hadSubsribe(){
        return mAutoSubsribe;
    }
}
