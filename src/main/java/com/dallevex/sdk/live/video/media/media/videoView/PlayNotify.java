/*
 * Turns decoder callbacks into play-state changes and forwards them to a single IPlayListener. One
 * mutable PlayState is overwritten on each change and passed to the listener, so callers always
 * receive the same object. Starting a decoder moves the state to PLAY_BEGIN and reports the size
 * from OMXAgent. Unlink, stop, open and close return it to loading, and hardware decoder failures
 * map to error states.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.OMXConstant;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.decoder.Decoder;

public class PlayNotify implements Decoder.DecoderCallback {
    private final String TAG = "[KWMediaModule]Decoder";

    private IPlayListener mPlayListener;


    /**
     * The one instance that getPlayState and the listener receive; its value changes in place,
     * starting at loading.
     */
    private final MediaState.PlayState mPlayState = new MediaState.PlayState(MediaState.PlayState.PLAY_LOADING);

    public void setPlayListener(IPlayListener listener) {
        mPlayListener = listener;
    }

    /**
     * With no listener the state is still recorded, and the change is only logged.
     */
    public void setPlayState(int playState) {
        mPlayState.state = playState;
        if (mPlayListener != null) {
            mPlayListener.onPlayStateChanged(mPlayState);
        } else {
            YCLog.info(TAG, "PlayNotify listener==null setPlayState state:"+playState);
        }
    }

    public void onVideoSizeChanged(int width, int height) {
        YCLog.info(TAG, "PlayNotify onVideoSizeChanged w:"+width+" h:"+height+" listener:"+mPlayListener);
        if (mPlayListener != null) {
            mPlayListener.onVideoSizeChanged(width, height);
        }
    }

    public MediaState.PlayState getPlayState() {
        return mPlayState;
    }

    public boolean isPlaying() {
        return mPlayState.state == MediaState.PlayState.PLAY_BEGIN;
    }

    @Override
    public void onDecoderLink() {

    }

    @Override
    public void onDecoderUnlink() {
        setPlayState(MediaState.PlayState.PLAY_LOADING);
    }

    @Override
    public void onDecoderStart(int codecType, boolean isFirstInitCallback) {

        // 1668703592 is the HEVC codec type
        if (codecType == OMXConstant.MEDIA_CODEC_H265 && isFirstInitCallback) {
            // On the first start of H.265 decoding, the hardware HEVC state is sent before
            // PLAY_BEGIN, so the listener sees two changes in that order.
            setPlayState(MediaState.PlayState.PLAY_BEGIN_HARDHEVC);
        }

        setPlayState(MediaState.PlayState.PLAY_BEGIN);

        // The size is read from OMXAgent's static getters, since this callback carries no
        // dimensions.
        onVideoSizeChanged(OMXAgent.getWidth(), OMXAgent.getHeight());
    }

    @Override
    public void onDecoderStop() {
        setPlayState(MediaState.PlayState.PLAY_LOADING);
    }

    @Override
    public void onDecoderOpen(int width, int height) {
        setPlayState(MediaState.PlayState.PLAY_LOADING);
    }

    @Override
    public void onDecoderClose() {
        setPlayState(MediaState.PlayState.PLAY_LOADING);
    }

    @Override
    public void onHardDecoderError(int errorCode, int codeType, boolean isCodecChange) {
        YCLog.info(TAG, "PlayNotify onHardDecoderError stage:"+errorCode+" codeType:"+codeType+" needChangeDecoder:"+isCodecChange);

        // H.265 failures first report a stage-specific state, then the state chosen below; e.g. a
        // BEFORE stage with isCodecChange true sends PLAY_ERROR_BEFORE_HARDHEVC, then
        // PLAY_ERROR_HARDHEVC.
        if (codeType == OMXConstant.MEDIA_CODEC_H265) {
            switch (errorCode) {
                case OMXConstant.CODEC_FAILED_STAGE_BEFORE:
                    setPlayState(MediaState.PlayState.PLAY_ERROR_BEFORE_HARDHEVC);
                    break;
                case OMXConstant.CODEC_FAILED_STAGE_AFTER:
                    setPlayState(MediaState.PlayState.PLAY_ERROR_AFTER_HARDHEVC);
                    break;
                default:
                    break;
            }
        }

        // This branch always sets the final state: codec-specific when the decoder is changed,
        // hard close otherwise.
        if (isCodecChange) {
            if (codeType == OMXConstant.MEDIA_CODEC_H265)
                setPlayState(MediaState.PlayState.PLAY_ERROR_HARDHEVC);
            else
                setPlayState(MediaState.PlayState.PLAY_ERROR_HARDDECODE);
        }
        else {
            setPlayState(MediaState.PlayState.PLAY_ERROR_HARDCLOSE);
        }

    }

    @Override
    public void onHardDecoderCloseError() {
        setPlayState(MediaState.PlayState.PLAY_ERROR_HARDRELEASE);
    }

    @Override
    public void onHardDecoderSlow() {
        setPlayState(MediaState.PlayState.PLAY_ERROR_HARDDEC_SLOW);
    }

    @Override
    public void onHardDecoderTemporaryError() {
    }
}
