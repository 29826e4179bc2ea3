/*
 * Provides the TV player a BarrageView built from a context alone.
 */
package com.duowan.kiwitv.view.danmaku;

import android.content.Context;

import com.duowan.kiwi.barrage.BarrageView;

/**
 * The TV player's barrage layer.
 */
public class TVBarrageView extends BarrageView {
    public TVBarrageView(Context context) {
        super(context);
    }
}
