package com.dallevex.live.barrage;

/**
 * Where the live room's barrage shows: not at all, or over the top of the picture.
 */
public enum ShowType {
    NONE,
    TOP
}
