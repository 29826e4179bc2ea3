/*
 * Holds the settings that the barrage paint and renderer read: text styling in pixels, scroll
 * duration in milliseconds, line and spacing limits, bitmap cache size and opacity.
 */
package com.dallevex.live.barrage;

import android.graphics.Color;

class BarrageConfig {
    public float textSize = 40;
    public int duration = 12000;
    /**
     * The renderer clamps this to between 1 and the number of lines that fit the surface, and
     * writes the clamped value back here.
     */
    public int lineCount = 5;
    public float verticalSpace = 10;
    public float horizontalSpace = 100;
    public float strokeWidth = 1;
    public int strokeColor = Color.BLACK;
    public float shadowRadius = 0;
    public float shadowX = 0;
    public float shadowY = 0;
    public int shadowColor = Color.BLACK;
    public int bitmapCacheSize = 3 * 1024 * 1024;
    public int maxWaitCount = 50;
    public float alpha = 1;
    public float marginTop = 0;
    public float borderWidth = 3;
    public int borderColor = 0xffffa200;
}
