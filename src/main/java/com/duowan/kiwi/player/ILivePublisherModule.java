/*
 * Audio publishing starts from a link-mic type, a sequence id and a stream name. Video publishing
 * starts from a publisher config and a camera preview layout. Progress reaches the registered
 * ILivePublishListener instances.
 */
package com.duowan.kiwi.player;

import com.dallevex.sdk.api.HYCameraPreViewLayout;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePublisherConfig;

/**
 * Publishes the user's mic (link-mic) and camera or screen, and plays background music.
 */
public interface ILivePublisherModule {

    void retryPublish();

    void setAecType(int type);

    void setMicVolume(int volume);

    void startPublishAudio(HYConstant.LINK_MIC_TYPE linkMicType, long seqId, String streamName);

    void stopPublishAudio();

    void startPublishVideo(HYLivePublisherConfig config, HYCameraPreViewLayout cameraPreViewLayout);

    void stopPublishVideo();

    void switchCamera();

    void startCaptureScreen();

    void stopCaptureScreen();

    void playBGM(String url);

    boolean setBGMVolume(float volume);

    void stopBGM();

    /**
     * Listeners receive the ready, publish status and capture volume callbacks for the mic stream.
     */
    void addListener(ILivePublishListener listener);

    void removeListener(ILivePublishListener listener);
}
