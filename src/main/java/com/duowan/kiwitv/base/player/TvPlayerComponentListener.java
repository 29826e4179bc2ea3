/*
 * No-op implementation of the player's completion, error, info and video-size callbacks, so a
 * subclass overrides only the events it needs.
 */
package com.duowan.kiwitv.base.player;

import com.dallevex.okplayer.OkPlayer;

public class TvPlayerComponentListener implements OkPlayer.OnCompletionListener, OkPlayer.OnErrorListener, OkPlayer.OnInfoListener, OkPlayer.OnVideoSizeChangedListener {
    @Override
    public void onCompletion(OkPlayer okPlayer) {}

    @Override
    public void onError(OkPlayer okPlayer, int what, int extra) {}

    @Override
    public void onInfo(OkPlayer okPlayer, int what, int extra) {}

    @Override
    public void onVideoSizeChanged(OkPlayer okPlayer, int width, int height) {}
}
