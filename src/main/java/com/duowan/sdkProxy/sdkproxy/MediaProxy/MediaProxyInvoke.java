/*
 * Holds plain nested data types with no behavior: a record of four longs, two enums and a map
 * holder.
 */
package com.duowan.sdkProxy.sdkproxy.MediaProxy;

import java.util.Map;

public class MediaProxyInvoke {

    public static class VideoRenderNotify {

        public long mUserGroupId = 0L;
        public long mStreamId = 0L;
        public long mPts = 0L;
        public long mRenderStamp = 0L;

        /**
         * Copies the arguments into the fields in order, with stamp going to mRenderStamp.
         */
        public VideoRenderNotify(long userGroupId, long streamId, long pts, long stamp) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;
            mPts = pts;
            mRenderStamp = stamp;
        }
    }

    public enum RotationAngle {
        ROTATION_0,
        ROTATION_90,
        ROTATION_180,
        ROTATION_270
    }

    public enum CameraType {
        FACING_FRONT,           ///< 前置摄像头
        FACING_BACK,            ///< 后置摄像头
    }

    public static class ChannelMetaData {
        /**
         * Stays null until a caller assigns a map, so readers must handle null.
         */
        public Map<Byte, Integer> channelMetaData = null;
    }


}
