/*
 * Type-3 decoder that sends OMXAgent output to the Surface of a GLSurfaceVideoView. Its callback
 * agent is registered with the OMXAgent singleton at construction and removed when closeDecoder
 * runs on an unused instance. Decode width and height come from OMXAgent's static getters.
 */
package com.duowan.media.media.decoder;

import com.duowan.ark.util.KLog;
import com.duowan.media.media.model.VideoStream;
import com.duowan.media.media.monitor.MediaMonitor;
import com.duowan.media.media.proxy.RenderAgent;
import com.duowan.media.media.videoView.GLSurfaceVideoView;
import com.dallevex.sdk.live.video.media.OMXAgent;

/**
 * GPU Decoder
 *
 */
public class GPUDecoder extends Decoder {
    public GPUDecoder() {
        super(3);
        // Registered here so OMX events reach this decoder's listeners from creation onward.
        OMXAgent.getInstance().addOMXCallback(mDecoderCallbackAgent);
    }

    @Override
    public void setDecoderCallback(DecoderCallback callback) {
        super.setDecoderCallback(callback);
    }

    @Override
    public void link(RenderAgent render, VideoStream stream) {
        super.link(render, stream);
        MediaMonitor.piling(MediaMonitor.Point.LinkDecoder);
        try {
            // Assumes the render wraps a GLSurfaceVideoView; any exception, including a failed
            // cast, is swallowed, so link still logs, and listeners have already received
            // onDecoderLink.
            OMXAgent.getInstance().setSurface(((GLSurfaceVideoView) render.getRender()).getSurface());
        } catch (Exception e) {

        }

        KLog.info(TAG, "link %s hard:%b", stream.toString(), isEnableHardDecode());
    }

    @Override
    public void unlink(RenderAgent render, VideoStream stream) {
        MediaMonitor.piling(MediaMonitor.Point.UnlinkDecoder);
        KLog.info(TAG, "unlink %s hard:%b", stream.toString(), isEnableHardDecode());
        // Clears the OMX output surface before super tells listeners onDecoderUnlink.
        OMXAgent.getInstance().setSurface(null);
        super.unlink(render, stream);
    }

    @Override
    public void closeDecoder() {
        KLog.info(TAG, "closeDecoder");
        // A decoder that is no longer marked used detaches its agent from OMXAgent.
        if (!isUsed()) {
            OMXAgent.getInstance().removeOMXCallback(mDecoderCallbackAgent);
        }
    }

    @Override
    public int getDecodeWidth() {
        return OMXAgent.getWidth();
    }

    @Override
    public int getDecodeHeight() {
        return OMXAgent.getHeight();
    }

}
