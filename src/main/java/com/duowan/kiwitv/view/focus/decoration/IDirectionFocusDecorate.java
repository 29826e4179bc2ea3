/*
 * Gives helpers the host's inherited focusSearch, bypassing its override.
 */
package com.duowan.kiwitv.view.focus.decoration;

import android.view.View;

public interface IDirectionFocusDecorate {

    View superFocusSearch(View focused, int direction);

}
