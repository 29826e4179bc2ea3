// A stand-in for the YY media SDK's texture video view (a renderer is not rebuilt): a plain TextureView that draws nothing.
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.view.TextureView;

public class YTXVideoView extends TextureView {
    public YTXVideoView(Context context) {
        super(context);
    }

    public static int LoadTest() {
        return 0;
    }
}
