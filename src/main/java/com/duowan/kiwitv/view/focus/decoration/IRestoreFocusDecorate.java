/*
 * Exposes the host's inherited focus search and descendant focus request to
 * RestoreFocusDecorateHelper.
 */
package com.duowan.kiwitv.view.focus.decoration;

import android.graphics.Rect;
import android.view.View;

public interface IRestoreFocusDecorate {

    //重写方法
    View superFocusSearch(View focused, int direction);

    //重写方法
    boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect);

}
