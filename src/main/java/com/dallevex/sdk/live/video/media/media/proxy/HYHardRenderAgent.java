/*
 * Specializes RenderAgent for an Android Surface render target; linkToStream and unlinkToStream
 * have empty bodies here.
 */
package com.dallevex.sdk.live.video.media.media.proxy;

import android.view.Surface;

import com.dallevex.sdk.live.video.media.media.model.VideoStream;

/**
 * 基于Surface
 */
public class HYHardRenderAgent  extends RenderAgent<Surface> {

    @Override
    public void linkToStream(VideoStream videoStream) {
    }

    @Override
    public void unlinkToStream(VideoStream videoStream) {
    }
}
