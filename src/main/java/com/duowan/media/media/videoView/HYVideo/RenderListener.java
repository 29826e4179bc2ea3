/*
 * Interface for render start and stop; KRenderInterval evaluates to 6000 by integer arithmetic.
 */
package com.duowan.media.media.videoView.HYVideo;

public interface RenderListener {
    static final long KRenderInterval = 1000 * 60 * 1000 / 10000;
    void renderStart();
    void renderStop();
}
