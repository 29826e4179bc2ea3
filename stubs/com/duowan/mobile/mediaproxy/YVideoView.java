// A stand-in for the YY media SDK's surface video view (a renderer is not rebuilt): a plain SurfaceView that draws nothing.
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.view.SurfaceView;

public class YVideoView extends SurfaceView implements YSpVideoView {
    public YVideoView(Context context) {
        super(context);
    }

    public static int LoadTest() {
        return 0;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.SFView;
    }
}
