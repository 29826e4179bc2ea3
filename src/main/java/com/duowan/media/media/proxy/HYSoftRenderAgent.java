/*
 * Render agent that draws into a RenderFrameBuffer and forwards stream link and unlink to it,
 * using the group id and stream id read from a YYVideoStream.
 */
package com.duowan.media.media.proxy;

import com.duowan.ark.util.KLog;
import com.duowan.media.media.model.VideoStream;
import com.duowan.media.media.model.YYVideoStream;
import com.dallevex.sdk.live.video.RenderFrameBuffer;

public class HYSoftRenderAgent extends RenderAgent<RenderFrameBuffer> {
    protected static String TAG = "[KWMediaModule]Render";

    @Override
    public void linkToStream(VideoStream videoStream) {
        // getVideoStream casts without checking, so any other VideoStream subtype throws
        // ClassCastException; a render must already be set.
        YYVideoStream stream = getVideoStream(videoStream);
        try {
            getRender().linkToStream(stream.mUserGroupId, stream.mStreamId);
        } catch (Throwable throwable) {
            KLog.info(TAG, "linkToStream Throwable ");
            getRender().linkToStream(stream.mUserGroupId, stream.mStreamId);
        }
    }

    @Override
    public void unlinkToStream(VideoStream videoStream) {
        YYVideoStream stream = getVideoStream(videoStream);
        try {
            getRender().unLinkFromStream(stream.mUserGroupId, stream.mStreamId);
        }catch (Throwable throwable){
            // Same single retry as in linkToStream; a second failure propagates.
            KLog.info(TAG, "unlinkToStream Throwable ");
            getRender().unLinkFromStream(stream.mUserGroupId, stream.mStreamId);
        }
    }
}
