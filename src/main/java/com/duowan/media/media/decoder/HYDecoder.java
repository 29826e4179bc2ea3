/*
 * Type-0 decoder that attaches a render target in one of two ways, chosen by its hard-decode flag.
 * In hardware mode, OMXAgent writes to a Surface. In software mode, the render's frame buffer is
 * registered with YCMediaAdapter and the render is linked to the stream. link tells listeners
 * first and then attaches, while unlink detaches first and then tells listeners. unlink picks its
 * branch from the flag's current value, so the flag must not change between link and unlink.
 */
package com.duowan.media.media.decoder;

import android.view.Surface;

import com.duowan.ark.util.KLog;
import com.duowan.media.media.model.VideoStream;
import com.duowan.media.media.monitor.MediaMonitor;
import com.duowan.media.media.proxy.RenderAgent;
import com.duowan.sdkProxy.sdkproxy.YCMediaAdapter;
import com.dallevex.sdk.live.video.media.OMXAgent;

/**
 * huya Decoder
 *
 */
public class HYDecoder extends Decoder {

    public HYDecoder() {
        super(0);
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
        // 将视频流与渲染模块进行链接
        KLog.info(TAG, "link %s hard:%b", stream.toString(), isEnableHardDecode());
        if (isEnableHardDecode()) {
            // The hard path casts the render to Surface without a guard, so a render of another
            // type throws here.
            OMXAgent.getInstance().setSurface((Surface) render.getRender());
        } else {
            // The frame buffer is registered before the render is linked to the stream.
            YCMediaAdapter.instance().addRenderFrameBuffer(render.getRender());
            render.linkToStream(stream);
        }
    }

    @Override
    public void unlink(RenderAgent render, VideoStream stream) {
        MediaMonitor.piling(MediaMonitor.Point.UnlinkDecoder);

        KLog.info(TAG, "unlink %s hard:%b", stream.toString(), isEnableHardDecode());
        if (isEnableHardDecode()) {
            OMXAgent.getInstance().setSurface(null);
        } else {
            // Reverses link's order: the stream is unlinked before the frame buffer is removed.
            render.unlinkToStream(stream);
            YCMediaAdapter.instance().removeRenderFrameBuffer(render.getRender());
        }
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
