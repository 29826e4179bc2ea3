/*
 * Type-3 decoder that sends OMX output to the Surface of a GLSurfaceVideoView. Linking notifies
 * listeners and then hands the view's surface to the shared OMXAgent; unlinking clears that
 * surface before notifying. Width and height come from OMXAgent's static values, not from this
 * instance.
 */
package com.dallevex.sdk.live.video.media.media.decoder;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.media.videoView.GLSurfaceVideoView;

public class GPUDecoder extends Decoder {


    public GPUDecoder(){
        super( 3 );
        // Listens to OMX events from construction; the listener is removed only in closeDecoder,
        // and only for a decoder that is not in use.
        OMXAgent.getInstance().addOMXCallback(mDecoderCallbackAgent);
    }

    @Override
    public void setDecoderCallback(DecoderCallback callback){
        super.setDecoderCallback(callback);
    }

    @Override
    public void link(RenderAgent renderAgent, VideoStream videoStream){
        super.link( renderAgent,videoStream);
        // Any failure here, such as a render that is not a GLSurfaceVideoView, is swallowed,
        // leaving OMXAgent's current surface unchanged although listeners have already been told
        // of the link.
        try {
            OMXAgent.getInstance().setSurface(((GLSurfaceVideoView) renderAgent.getRender()).getSurface());
        } catch (Exception e) {
            //忽略获取surface失败

        }

        YCLog.info(TAG, "link %s hard:%b", videoStream.toString(),isEnableHardDecode());
    }

    @Override
    public void unlink(RenderAgent renderAgent, VideoStream videoStream){
        YCLog.info(TAG, "unlink %s hard:%b", videoStream.toString(),isEnableHardDecode());
        // Cleared before onDecoderUnlink, so listeners are told only after OMX has lost this
        // output surface.
        OMXAgent.getInstance().setSurface(null);
        super.unlink(renderAgent, videoStream);
    }


    @Override
    public void closeDecoder(){
        YCLog.info(TAG, "closeDecoder");
        if( isUsed() ){
            return ;
        }
        OMXAgent.getInstance().removeOMXCallback(mDecoderCallbackAgent);
    }

    @Override
    public  int  getDecodeWidth(){
        // Reads OMXAgent's static size, which is not tied to this decoder instance.
        return OMXAgent.getWidth();
    }

    @Override
    public  int  getDecodeHeight(){
        return OMXAgent.getHeight();
    }

}
