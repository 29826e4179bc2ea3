/*
 * Binds a character sequence to a text view by setting its text, reporting success on every call.
 */
package com.duowan.ark.bind;

import android.widget.TextView;

public class TextViewBinder extends ViewBinder<TextView, CharSequence> {
    @Override
    public boolean bindView(TextView view, CharSequence vo) {
        view.setText(vo);
        return true;
    }
}
