/*
 * Gives an empty body to each IHYLivePublishListener callback, so a caller can extend it and
 * override only the publishing events it needs, such as readiness, status, capture volume, encoded
 * data or encoder errors. Callbacks not overridden ignore their event.
 */
package com.dallevex.sdk.api;

import java.util.Map;

/**
 * 推流端的默认adapter实现
 */

public class HYLivePublishListenerAdapter implements IHYLivePublishListener {

    @Override
    public void onVideoPublishReady(int status) {

    }

    @Override
    public void onAudioPublishReady(int status) {

    }

    @Override
    public void onVideoPublishStatus(int status) {

    }

    @Override
    public void onAudioPublishStatus(int status) {

    }

    @Override
    public void onAudioCaptureVolume(int volume) {

    }

    @Override
    public void onExternalDevicePlug() {

    }

    @Override
    public void onVideoRequireAnIFrame() {

    }

    @Override
    public void onEncodedVideoData(int frameType, long pts, long dts, int encodeType, byte[] data) {

    }

    @Override
    public void onEncodedAudioData(int encodeType, long pts, byte[] data) {

    }

    /**
     * Encoder exceptions are discarded unless overridden.
     */
    @Override
    public void onEncoderException(String description) {

    }

    @Override
    public void onCloudStreamTaskRes(String streamName, int version, int resCode, Map<String, String> resJson) {

    }

    @Override
    public void onVideoBitrateChange(int bitRate) {

    }

    @Override
    public void onSetVpListResult(int status) {

    }
}
