/*
 * Relative layout that forwards every size change, with old and new width and height, to one
 * optional listener, leaving any reading of those sizes to that listener.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardLayout extends RelativeLayout {
    private OnKeyboardChangeListener mOnKeyboardChange;

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context) {
        super(context);
    }

    public void setOnKeyboardChange(OnKeyboardChangeListener mOnKeyboardChange) {
        this.mOnKeyboardChange = mOnKeyboardChange;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // With no listener set, size changes are ignored.
        if (null != mOnKeyboardChange) {
            mOnKeyboardChange.onKeyboardChange(w, h, oldW, oldH);
        }
    }

    public interface OnKeyboardChangeListener {
        public void onKeyboardChange(int w, int h, int oldW, int oldH);
    }
}
