package com.duowan.kiwi.barrage.render;

/**
 * Moves and draws the barrages of a view.
 */
public interface IBarrageRender {
    boolean isStop();

    /** Drops the barrages waiting and, when clear, those on screen. */
    void ceaseFire(boolean clear);
}
