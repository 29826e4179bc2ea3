/*
 * Wraps a HYMediaPlayer built through its hard-decode constructor with the given mime and Surface,
 * for decoding with no layout to render into; every public method forwards to that player.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.view.Surface;

/**
 * 用于只有解码没有渲染的场景
 */
class HYMVideoDecoder {
    static final String TAG = " HYMediaPlayer/OnlyDecoder";
    private HYMediaPlayer mVideoDecoder;

    public static HYMVideoDecoder create(String mime, Surface surface) {
        return new HYMVideoDecoder(mime, surface);
    }

    public void start() {
        mVideoDecoder.start();
    }

    public void stop() {
        mVideoDecoder.stop();
    }

    public void release() {
        mVideoDecoder.release();
    }

    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener listener) {
        mVideoDecoder.setVideoSizeListener(listener);
    }

    public void setVideoFormatListener(HYMediaPlayer.OnVideoFormatListener listener){
        mVideoDecoder.setVideoFormatListener(listener);
    }

    /**
     * Attaching a data source here keeps the wrapped player's start() from returning early on a
     * null source.
     */
    private HYMVideoDecoder(String mime, Surface surface) {
        mVideoDecoder = new HYMediaPlayer(TAG, mime, surface);
        mVideoDecoder.setDataSource(new HYMDataSource());
    }
}
