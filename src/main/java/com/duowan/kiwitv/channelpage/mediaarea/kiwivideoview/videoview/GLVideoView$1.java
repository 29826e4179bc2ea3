/*
 * Receives render start and stop notifications dispatched by message number through
 * EventNotifyCenter. It pushes the matching VideoStatus into the wrapped GLVideoRenderView and
 * logs each transition.
 */
package com.duowan.kiwitv.channelpage.mediaarea.kiwivideoview.videoview;

import com.duowan.kiwitv.channelpage.mediaarea.kiwivideoview.core.VideoStatus;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import ryxq.GLVideoRenderView;
import ryxq.Logger;

public class GLVideoView$1 extends CallbackHandler {
    final GLVideoRenderView videoView;

    public GLVideoView$1(GLVideoRenderView videoView) {
        this.videoView = videoView;
    }

    /**
     * Message 1 maps to render start; message 0, in the handler below, maps to render stop.
     */
    @EventNotifyCenter.MessageHandler(message = 1)
    public void onRenderStart() {
        Logger.info(GLVideoRenderView.tagForRenderStart(), "gl-view SurfaceView render start");
        GLVideoRenderView.setRenderStartStatus(this.videoView, VideoStatus.Status.RENDER_START);
    }

    @EventNotifyCenter.MessageHandler(message = 0)
    public void onRenderStop() {
        Logger.info(GLVideoRenderView.tagForRenderStop(), "gl-view SurfaceView render stop");
        GLVideoRenderView.setRenderStopStatus(this.videoView, VideoStatus.Status.RENDER_STOP);
    }
}
