package com.dallevex.sdk.api;

import java.util.Map;

/**
 * 直播Publisher监听器
 */
public interface IHYLivePublishListener {

    /*-------------------------------------视频-------------------------------------*/

    /**
     * 可以开始推流
     */
    void onVideoPublishStatus(int status);

    /**
     * 可以刷视频数据
     */
    void onVideoPublishReady(int status);

    /**
     * 要求I帧
     */
    void onVideoRequireAnIFrame();

    /**
     * 编码码率变更
     */
    void onVideoBitrateChange(int bitRate);


    /**
     * 获取编码后的视频数据
     *
     * @param codeType 编码格式
     * @param dts      dts 解码时间戳
     * @param pts      pts 显示时间戳
     * @param frame    frame 视频帧类型
     */
    void onEncodedVideoData(int codeType, long dts, long pts, int frame, byte[] yuv);


    /*-------------------------------------音频-------------------------------------*/
    /**
     * 可以开始推流
     */
    void onAudioPublishStatus(int status);

    /**
     * 可以刷音频数据
     */
    void onAudioPublishReady(int status);

    /**
     * 获取编码后的音频数据
     *
     * @param codeType 编码格式
     */
    void onEncodedAudioData(int codeType, long pts, byte[] yuv);

    /**
     * 音频音量
     */
    void onAudioCaptureVolume(int volume);

    /*-------------------------------------通用-------------------------------------*/

    /**
     * 编码异常
     */
    void onEncoderException(String codecName);

    /**
     * 外设接入
     */
    void onExternalDevicePlug();

    /**
     * 赋值路由成功
     */
    void onSetVpListResult(int type);


    /**
     * 更新混流成功
     */
    void onCloudStreamTaskRes(String taskid, int type, int code, Map<String, String> map);

}
