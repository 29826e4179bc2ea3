/*
 * Provides the TV player a BarrageSurfaceView built from a context alone.
 */
package com.duowan.kiwitv.view.danmaku;

import android.content.Context;

import com.duowan.kiwi.barrage.BarrageSurfaceView;

/**
 * The TV player's barrage layer.
 */
public class TVBarrageSurfaceView extends BarrageSurfaceView {
    public TVBarrageSurfaceView(Context context) {
        super(context);
    }
}
