package com.duowan.kiwitv.base.widget;

import android.app.Activity;

/**
 * The focus border under the name that the tv base's activity imports: the shared
 * {@link com.duowan.base.widget.FocusBorder}.
 */
public class FocusBorder extends com.duowan.base.widget.FocusBorder {

    public FocusBorder(Activity activity) {
        super(activity);
    }
}
