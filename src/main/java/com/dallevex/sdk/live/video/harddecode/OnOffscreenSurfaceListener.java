package com.dallevex.sdk.live.video.harddecode;

import android.view.Surface;

/**
 * Told of the input surface a hardware decoder is to decode into.
 */
public interface OnOffscreenSurfaceListener {
    void onOffscreenSurfaceCreated(Surface surface);
}
