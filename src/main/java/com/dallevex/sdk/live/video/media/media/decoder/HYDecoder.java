/*
 * Type-0 decoder whose output path depends on its hard-decode flag. When the flag is set, the
 * render object is a Surface handed to the shared OMXAgent; otherwise it is a RenderFrameBuffer
 * registered with YCMedia, and the render agent links itself to the stream. unlink undoes the same
 * steps in reverse, so listeners hear about the link first and the unlink last.
 */
package com.dallevex.sdk.live.video.media.media.decoder;

import android.view.Surface;

import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;

public class HYDecoder extends Decoder{

    public HYDecoder(){
        super( 0 );
        // Listens to OMX events from construction; closeDecoder removes the listener only for a
        // decoder that is not in use.
        OMXAgent.getInstance().addOMXCallback(mDecoderCallbackAgent);
    }

    @Override
    public void setDecoderCallback(DecoderCallback callback){
        super.setDecoderCallback(callback);
    }

    @Override
    public void link(RenderAgent renderAgent, VideoStream videoStream){
        super.link( renderAgent,videoStream);
        YCLog.info(TAG, "link %s hard:%b", videoStream.toString(),isEnableHardDecode());
        // The render object's class must match the flag, a Surface when hard decoding is on and a
        // RenderFrameBuffer when it is off, or the cast throws ClassCastException; the flag should
        // not change between link and unlink, because unlink picks its branch from it too.
        if( isEnableHardDecode() ){
            OMXAgent.getInstance().setSurface((Surface)renderAgent.getRender() );
        } else {
            YCMedia.getInstance().addRenderFrameBuffer((RenderFrameBuffer) renderAgent.getRender());
            renderAgent.linkToStream( videoStream );
        }
    }

    @Override
    public void unlink(RenderAgent renderAgent, VideoStream videoStream){
        YCLog.info(TAG, "unlink %s hard:%b", videoStream.toString(),isEnableHardDecode());
        if( isEnableHardDecode() ){
            OMXAgent.getInstance().setSurface( null);
        } else {
            // Detaches from the stream before removing the frame buffer, the reverse of the order
            // used in link.
            renderAgent.unlinkToStream(videoStream);
            YCMedia.getInstance().removeRenderFrameBuffer((RenderFrameBuffer) renderAgent.getRender());
        }
        super.unlink(renderAgent, videoStream);
    }


    @Override
    public void closeDecoder(){
        YCLog.info(TAG, "closeDecoder");
        // Returns early while in use, so the listener added in the constructor
        // stays registered.
        if( isUsed() ){
            return ;
        }
        OMXAgent.getInstance().removeOMXCallback(mDecoderCallbackAgent);
    }

    @Override
    public  int  getDecodeWidth(){
        // Uses the same static OMXAgent size as GPUDecoder, even in software mode.
        return OMXAgent.getWidth();
    }

    @Override
    public  int  getDecodeHeight(){
        return OMXAgent.getHeight();
    }

}
