/*
 * Specializes RenderAgent for a RenderFrameBuffer, passing a stream's user group id and stream id
 * to the buffer on link and on unlink.
 */
package com.dallevex.sdk.live.video.media.media.proxy;

import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;
import com.dallevex.sdk.live.video.media.media.model.YYVideoStream;

/**
 * 基于RenderFrameBuffer
 */
public class HYSoftRenderAgent extends RenderAgent<RenderFrameBuffer>{

    @Override
    public void linkToStream(VideoStream videoStream) {
        // Needs a YYVideoStream and a render that is still set; after onRenderDestroy, getRender
        // returns null.
        YYVideoStream stream = getVideoStream(videoStream);
        getRender().linkToStream(stream.mUserGroupId, stream.mStreamId);
    }

    @Override
    public void unlinkToStream(VideoStream videoStream) {
        YYVideoStream stream = getVideoStream(videoStream);
        getRender().unLinkFromStream(stream.mUserGroupId, stream.mStreamId);
    }
}
