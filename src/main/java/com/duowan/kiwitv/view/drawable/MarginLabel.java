package com.duowan.kiwitv.view.drawable;

import android.graphics.Rect;

/**
 * Implemented by drawables that report outer margins, which layer containers read.
 */
public interface MarginLabel {

    /**
     * 如果Drawable 内部有边距, 可以通过该方法获取每一条边外边距
     */
    void getMargin(Rect outMargin);
}
