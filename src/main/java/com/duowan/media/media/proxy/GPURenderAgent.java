/*
 * Render agent whose render target is a GLSurfaceVideoView; both stream hooks have empty bodies,
 * so they do nothing here.
 */
package com.duowan.media.media.proxy;

import com.duowan.media.media.model.VideoStream;
import com.duowan.media.media.videoView.GLSurfaceVideoView;

public class GPURenderAgent extends RenderAgent<GLSurfaceVideoView> {

    @Override
    public void linkToStream(VideoStream videoStream) {

    }

    @Override
    public void unlinkToStream(VideoStream videoStream) {

    }
}
