/*
 * Turns a packed color's alpha byte into 0.0–1.0, e.g. 255 → 1.0.
 */
package com.duowan.hybrid.react.utils;

import android.graphics.Color;

public final class ReactColorHelper {

    public static float alpha(int color) {
        return Color.alpha(color) / 255.0f;
    }
}
