package com.dallevex.sdk.api;

/**
 * Events of the media SDK as a whole (not of one player or publisher).
 */
public interface IHYLiveGlobalListener {

    void onSdkInitResult(boolean result);

    void onMediaSdkReady(long sid, long subSid, int state);

    void onLoginVerify(int resCode);

    void onNoAvailableVPInfo(int appid, long uid, long sid, int vpType);

    void onAudioPlaybackData(int channelCount, long sampleRate, byte[] data);

    void onUsbAudioDeviceReconnectResult(int result);

    void onAudioUsbOtgPlug(int isPlugin);

    void onAudioHeadsetPlug(int isPlugin);

    void onAudioBluetoothConnect(int isConnect);

    void onHYStreamServerTimeSync(long localTime, long serverTime);
}
