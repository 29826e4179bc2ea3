/*
 * Implements the OkPlayer completion, error, info and video-size listener interfaces with empty
 * bodies. Each callback returns without doing anything; a subclass can override only the ones it
 * needs.
 */
package com.duowan.player;

import com.dallevex.okplayer.OkPlayer;

public class TvPlayerComponentListener implements OkPlayer.OnCompletionListener, OkPlayer.OnErrorListener ,
        OkPlayer.OnInfoListener ,  OkPlayer.OnVideoSizeChangedListener {

    @Override
    public void onCompletion(OkPlayer okPlayer) {

    }

    @Override
    public void onError(OkPlayer okPlayer, int what, int extra) {

    }

    @Override
    public void onInfo(OkPlayer okPlayer, int what, int extra) {

    }

    @Override
    public void onVideoSizeChanged(OkPlayer okPlayer, int width, int height) {

    }
}
