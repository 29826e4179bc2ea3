/*
 * Turns decoder callbacks into play-state changes and pushes each change to an optional listener.
 * One mutable PlayState object, starting at PLAY_LOADING, is updated in place and passed on every
 * notification, so a listener that keeps it sees later changes too. Lifecycle callbacks such as
 * unlink, stop, open and close fall back to loading, start moves to PLAY_BEGIN, and
 * hardware-decoder problems map to distinct error states.
 */
package com.duowan.media.media.videoView;

import com.duowan.media.api.IPlayListener;
import com.duowan.media.api.MediaState;
import com.duowan.media.media.decoder.Decoder;

public class PlayNotify implements Decoder.DecoderCallback {
    private IPlayListener mPlayListener;
    /**
     * The same instance is returned by getPlayState and sent with every notification, so it
     * reflects only the latest state.
     */
    private final MediaState.PlayState mPlayState = new MediaState.PlayState(MediaState.PlayState.PLAY_LOADING);

    public void setPlayListener(IPlayListener playListener) {
        mPlayListener = playListener;
    }

    /**
     * The state is stored even with no listener, and the listener is told even when the value does
     * not change.
     */
    public void setPlayState(int state) {
        mPlayState.state = state;
        if (mPlayListener != null)
            mPlayListener.onPlayStateChanged(mPlayState);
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
    public void onDecoderStart(int codecType, boolean isFirstRender) {

        // For codec type 1668703592 on first render the listener gets PLAY_BEGIN_HARDHEVC and then
        // PLAY_BEGIN, so isPlaying ends true.
        if (codecType == 1668703592 && isFirstRender) {
            setPlayState(MediaState.PlayState.PLAY_BEGIN_HARDHEVC);
        }

        setPlayState(MediaState.PlayState.PLAY_BEGIN);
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
    public void onHardDecoderError(int stage, int codeType, boolean needChangeDecoder) {
        // Stages other than 0 and 1 skip this step. Example: codeType 1668703592, stage 1,
        // needChangeDecoder true gives PLAY_ERROR_AFTER_HARDHEVC, then PLAY_ERROR_HARDHEVC.
        if (codeType == 1668703592) {
            if (stage == 0) {
                setPlayState(MediaState.PlayState.PLAY_ERROR_BEFORE_HARDHEVC);
            } else if (stage == 1) {
                setPlayState(MediaState.PlayState.PLAY_ERROR_AFTER_HARDHEVC);
            }
        }

        if (needChangeDecoder) {
            if (codeType == 1668703592) {
                setPlayState(MediaState.PlayState.PLAY_ERROR_HARDHEVC);
            } else {
                setPlayState(MediaState.PlayState.PLAY_ERROR_HARDDECODE);
            }
        } else {
            setPlayState(MediaState.PlayState.PLAY_ERROR_HARDCLOSE);
        }
    }

    @Override
    public void onHardDecoderTemporaryError() {
        setPlayState(MediaState.PlayState.PLAY_ERROR_HARDDEC_TEMP);
    }

    @Override
    public void onHardDecoderCloseError() {
        setPlayState(MediaState.PlayState.PLAY_ERROR_HARDRELEASE);
    }

    @Override
    public void onHardDecoderSlow() {
        setPlayState(MediaState.PlayState.PLAY_ERROR_HARDDEC_SLOW);
    }


}
