/*
 * A FrameLayout with no behavior of its own; its three constructors pass context, attributes and
 * default style straight to the parent.
 */
package com.dallevex.sdk.live.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YCVideoPreviewLayout extends FrameLayout {
    public YCVideoPreviewLayout(Context context) {
        super(context);
    }

    public YCVideoPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YCVideoPreviewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
