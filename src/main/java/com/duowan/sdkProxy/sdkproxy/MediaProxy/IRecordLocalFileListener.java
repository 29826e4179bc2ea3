/*
 * Five callbacks report to an implementer errors, events with time and id, stop, elapsed-time and
 * volume changes.
 */
package com.duowan.sdkProxy.sdkproxy.MediaProxy;

/**
 * 本地文件录制的监听接口
 */
public interface IRecordLocalFileListener {

    void onError(int error);

    void onRecordEvent(int event, long time, int eventId, String info);

    void onRecordStopTime(int reserve);

    void onRecordTimeUpdate(int time);

    void onVolumeUpdate(int volume);
}
