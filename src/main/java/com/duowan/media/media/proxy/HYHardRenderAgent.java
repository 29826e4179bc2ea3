/*
 * Render agent whose render target is an Android Surface; both stream link hooks have empty
 * bodies.
 */
package com.duowan.media.media.proxy;

import android.view.Surface;

import com.duowan.media.media.model.VideoStream;

public class HYHardRenderAgent extends RenderAgent<Surface> {

    @Override
    public void linkToStream(VideoStream videoStream) {
    }

    @Override
    public void unlinkToStream(VideoStream videoStream) {
    }

}
