package com.duowan.kiwitv.live;

import com.duowan.kiwitv.view.TvPlayerView;

/**
 * A screen that holds a player view, which a cast from a phone can drive.
 */
public interface PlayerViewHolder {

    TvPlayerView getPlayerView();
}
