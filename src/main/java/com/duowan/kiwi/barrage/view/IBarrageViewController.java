/*
 * Both barrage views here implement it by forwarding to a CanvasBarrageRender and then requesting
 * a redraw.
 */
package com.duowan.kiwi.barrage.view;

import com.duowan.kiwi.barrage.BarrageEvent;
import com.duowan.kiwi.barrage.GunPowder;
import com.duowan.kiwi.barrage.render.IBarrageRender;

/**
 * What the player's barrage layer asks of a barrage view.
 */
public interface IBarrageViewController {
    IBarrageRender getRender();

    void offerGunPowder(GunPowder powder, int priority);

    void switchRender(boolean on);

    void clearCanvas();

    float getFps();

    /**
     * In those views, this is the count of barrages still on screen after the last drawn frame.
     */
    long drawDanmakus();

    boolean isViewReady();

    void onBarrageSizeChanged(BarrageEvent.BarrageSizeChanged event);

    void onBarrageAlphaChanged(BarrageEvent.BarrageAlphaChanged event);

    void onBarrageModelChanged(BarrageEvent.BarrageModelChanged event);
}
