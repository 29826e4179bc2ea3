/*
 * Gives an empty body to each IHYLiveGlobalListener callback, so callers can extend it and
 * override only the global SDK events they care about, such as SDK init, login verification or
 * audio device plug changes. Any event not overridden is dropped without effect.
 */
package com.dallevex.sdk.api;

/**
 * 通用监听回调的
 */

public class HYLiveGlobalListenerAdapter implements IHYLiveGlobalListener {

    @Override
    public void onSdkInitResult(boolean result) {

    }

    @Override
    public void onMediaSdkReady(long sid, long subSid, int state) {

    }

    @Override
    public void onLoginVerify(int resCode) {

    }

    @Override
    public void onNoAvailableVPInfo(int appid, long uid, long sid, int vpType) {

    }

    @Override
    public void onAudioPlaybackData(int channelCount, long sampleRate, byte[] data) {

    }

    @Override
    public void onUsbAudioDeviceReconnectResult(int result) {

    }

    @Override
    public void onAudioUsbOtgPlug(int isPlugin) {

    }

    @Override
    public void onAudioHeadsetPlug(int isPlugin) {

    }

    @Override
    public void onAudioBluetoothConnect(int isConnect) {

    }

    @Override
    public void onHYStreamServerTimeSync(long localTime, long serverTime) {

    }
}
