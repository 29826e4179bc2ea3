/*
 * Media SDK actions: join takes sid, sub-sid, opaque bytes, a type and a stream name and returns a
 * long; the video calls take a group id and a stream id.
 */
package com.duowan.media.api;

import com.dallevex.sdk.live.video.media.api.VideoUri;

/**
 * Channel and stream actions of the media SDK.
 */
public interface IMediaVideoAction {
    long join(long sid, long subSid, byte[] param, int vpType, String streamName);

    void startVideo(long userGroupId, long streamId);

    void stopVideo(long userGroupId, long streamId);

    void switchDecodeWay(boolean enableHardDecode, VideoUri videoUri);
}
