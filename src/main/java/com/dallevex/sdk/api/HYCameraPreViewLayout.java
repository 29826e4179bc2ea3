/*
 * Adds no behaviour to FrameLayout: each of the three constructors passes its arguments on
 * unchanged, so the class only gives code and XML layouts a separate container type to name.
 */
package com.dallevex.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HYCameraPreViewLayout extends FrameLayout {
    public HYCameraPreViewLayout(Context context) {
        super(context);
    }

    public HYCameraPreViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HYCameraPreViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
