/*
 * Callbacks an encoder uses to report errors, a preview texture, codec header bytes and encoded
 * frames, each tagged with its stream id.
 */
package com.dallevex.sdk.live.video.encode;

import android.graphics.SurfaceTexture;

import java.nio.ByteBuffer;

public interface EncoderListener {

    void onException(String message, long streamId);

    void onPreviewTextureAvailable(SurfaceTexture surfaceTexture);

    void onEncodedDataAvailable(ByteBuffer data, int pos, int len, long dts, long pts, boolean isKeyFrame, long streamId);

    void onEncodedHeaderAvailable(ByteBuffer data, int pos, int len, long streamId);
}
