package com.dallevex.live.barrage;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.kiwi.barrage.BarrageSurfaceView;
import com.duowan.kiwi.barrage.GunPowder;
import com.duowan.kiwi.barrage.config.BarrageConfig;

/**
 * The older live room's barrage view: the built barrage surface (com.duowan.kiwi.barrage) with the
 * room's calls: a show type switches it on or off (as do pause and resume), a barrage is a text
 * in a colour.
 */
public class GLBarrageView extends BarrageSurfaceView {
    private boolean mShown = true;

    public GLBarrageView(Context context) {
        super(context);
    }

    public GLBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowType(ShowType type) {
        mShown = type != ShowType.NONE;
        switchRender(mShown);
    }

    public void addBarrage(String content, int color) {
        offerGunPowder(new GunPowder(content, 1, color, 0, BarrageConfig.DEFAULT_DURATION), 1);
    }

    public void clearBarrage() {
        clearCanvas();
    }

    /** The room is paused: the barrage stops drawing until onResume. */
    public void onPause() {
        switchRender(false);
    }

    public void onResume() {
        switchRender(mShown);
    }
}
