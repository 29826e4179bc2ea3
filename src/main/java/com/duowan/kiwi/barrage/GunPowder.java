package com.duowan.kiwi.barrage;

/**
 * One barrage to shoot: its text, style (2 framed), colour, direction (0 horizontal) and the time
 * it takes to cross the screen in ms.
 */
public class GunPowder {
    public final String mPowder;
    public final int mExplosive;
    public final int mColor;
    public final int mDirection;
    public final int mDuration;

    public GunPowder(String powder, int explosive, int color, int direction, int duration) {
        mPowder = powder == null ? "" : powder;
        mExplosive = explosive;
        mColor = color;
        mDirection = direction;
        mDuration = duration;
    }

    /** Equal for barrages that draw alike. */
    public int getCharacteristic() {
        return (mPowder.hashCode() * 31 + mColor) * 31 + mExplosive * 2 + mDirection;
    }
}
