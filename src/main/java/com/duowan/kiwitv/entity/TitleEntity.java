/*
 * Plain holder for a title's text, drawable resource icon and padding rectangle.
 */
package com.duowan.kiwitv.entity;

import android.graphics.Rect;
import android.support.annotation.DrawableRes;

public class TitleEntity {
    public String mTitle;
    public @DrawableRes int mIcon;
    public Rect mPadding;
}
