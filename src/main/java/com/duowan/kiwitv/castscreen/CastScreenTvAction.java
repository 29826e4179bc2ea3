/*
 * Playback controls and progress queries that a cast-capable player screen exposes to the cast
 * logic.
 */
package com.duowan.kiwitv.castscreen;

public interface CastScreenTvAction {

    void doStart();

    void doStop();

    void doPause();

    void doResume();

    void doLoading();

    int doGetProgress();

    int doGetDuration();
}
