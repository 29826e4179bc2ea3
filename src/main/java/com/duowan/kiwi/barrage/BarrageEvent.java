/*
 * Three event types, each carrying one new barrage setting: a size, an alpha or a model value.
 * BarrageSurfaceView passes alpha and model to its render, and only redraws on size.
 */
package com.duowan.kiwi.barrage;

/**
 * Changes of the barrage settings handed to the barrage views.
 */
public class BarrageEvent {

    public static class BarrageSizeChanged {
        public final int mSize;

        public BarrageSizeChanged(int size) {
            mSize = size;
        }
    }

    public static class BarrageAlphaChanged {
        public final float mAlpha;

        public BarrageAlphaChanged(float alpha) {
            mAlpha = alpha;
        }
    }

    public static class BarrageModelChanged {
        public final int mModel;

        public BarrageModelChanged(int model) {
            mModel = model;
        }
    }
}
