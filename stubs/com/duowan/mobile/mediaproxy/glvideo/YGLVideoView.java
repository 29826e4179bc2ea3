// A stand-in for the YY media SDK's GL video view (a renderer is not rebuilt): a plain GLSurfaceView without a renderer, over its frame buffer.
package com.duowan.mobile.mediaproxy.glvideo;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.duowan.mobile.mediaproxy.RenderFrameBuffer;
import com.duowan.mobile.mediaproxy.YSpVideoView;

public class YGLVideoView extends GLSurfaceView implements YSpVideoView {
    private final RenderFrameBuffer mRenderFrameBuffer = new RenderFrameBuffer();

    public YGLVideoView(Context context) {
        super(context);
    }

    public RenderFrameBuffer getRenderFrameBuffer() {
        return mRenderFrameBuffer;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.GLView;
    }
}
