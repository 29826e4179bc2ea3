package com.dallevex.sdk.live.video;

/**
 * A surface-kind (SFView) stream view, known to the media engine by its view context.
 */
public interface YCVideoView extends YCSpVideoView {
    long getViewContext();
}
