/*
 * Implemented by a host so PrimaryFocusDecorateHelper can read the primary child id and reach the
 * host's focus-request methods.
 */
package com.duowan.kiwitv.view.focus.decoration;

import android.graphics.Rect;
import android.support.annotation.IdRes;

public interface IPrimaryDecorate {

    //第一聚焦位置
    @IdRes int getPrimaryFocusId();

    //重写方法
    boolean requestFocus(int direction, Rect previouslyFocusedRect);

    //重写方法
    boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect);

}
