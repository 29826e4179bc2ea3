/*
 * Specializes RenderAgent for a GLSurfaceVideoView render target; both stream hooks have empty
 * bodies, so they take no action.
 */
package com.dallevex.sdk.live.video.media.media.proxy;

import com.dallevex.sdk.live.video.media.media.model.VideoStream;
import com.dallevex.sdk.live.video.media.media.videoView.GLSurfaceVideoView;

public class GPURenderAgent extends RenderAgent<GLSurfaceVideoView> {

    @Override
    public void linkToStream(VideoStream videoStream) {

    }

    @Override
    public void unlinkToStream(VideoStream videoStream) {

    }
}
