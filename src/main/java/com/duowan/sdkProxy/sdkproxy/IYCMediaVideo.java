/*
 * Declares the media engine calls a proxy exposes: camera capture and publishing, channel login
 * and subscription, microphone and audio effects, render registration, pushing externally encoded
 * or raw audio and video, recording and stream configuration. Most commands return a boolean
 * result, while the void on...Notify methods carry render and play events tagged with the
 * topSid/subSid pair that identifies a channel. Capture, publish, subscribe, encode and record
 * calls come in start/stop pairs, and registrations come in add/remove pairs taking the same
 * object.
 */
package com.duowan.sdkProxy.sdkproxy;

import android.os.Handler;

import com.dallevex.sdk.live.IChannelSessionCallback;
import com.dallevex.sdk.live.MediaInvoke;
import com.dallevex.sdk.live.YCConstant;
import com.dallevex.sdk.live.file.FileRecorder;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.YCCameraStatusListener;
import com.dallevex.sdk.live.video.YCSpVideoView;
import com.dallevex.sdk.live.video.YCVideoView;

import hy.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IYCMediaVideo {

    /**
     * Only an orientation mode is given here; the custom variant below also takes a camera index,
     * capture and resize sizes, a frame rate and a flag.
     */
    public boolean startCameraByYc(int orientationMode);

    //自定义采集参数
    public boolean  startCameraCustomByYc(int cameraIndex,int width,int height,int resizeWidth,int resizeHeight,int framerate,int flag);

    public boolean stopCameraByYc();

    public boolean isCameraStartedByYc();

    public boolean switchCameraByYc(int cameraIndex);

    public boolean startPublishVideoByYc();

    public boolean stopPublishVideoByYc();

    /**
     * Subscription is keyed by the topSid/subSid pair, and stopSubscribeVideoByYc takes the same
     * pair.
     */
    public boolean startSubscribeVideoByYc(long topSid, long subSid);

    public boolean stopSubscribeVideoByYc(long topSid, long subSid);

    /**
     * Per-user mute takes an int flag, while muteAudioByYc below takes no uid and a boolean.
     */
    public boolean muteAudioByUidByYc(long uid, int mute);

    public boolean muteAudioByYc(boolean mute);

    public boolean isAudioMutedByYc();

    /**
     * Per-frame render notification identified by channel pair, uid and timestamp; the overload
     * below carries several notifications at once as a list.
     */
    public void onVideoRenderNotifyByYc(long topSid, long subSid, long uid, long timestamp);
    public void onVideoRenderNotifyByYc(ArrayList<MediaInvoke.VideoRenderNotify> renderNotifiers);

    /**
     * First-frame and view-play notifications add an int event code to the channel pair and
     * timestamp; the view-play one carries no uid.
     */
    public void onFirstFrameRenderNotifyByYc(long topSid, long subSid, long uid, long timestamp, int event);

    public void onViewPlayEventNotifyByYc(long topSid, long subSid, int event, long timestamp);

    public void onCoefficientOfVariationOfRenderIntervalByYc(long topSid, long subSid, long uid, double coefficientOfVariationOfRenderInterval);

    public long getTickCountByYc();

    /**
     * Account info travels as a byte array here and again in updateTokenByYc; the server address
     * is an int with a separate port, and retryCount is passed along with them.
     */
    public boolean loginByYc(int appid, long topSid, long subSid,
                             int imServerAddr, int imserverPort,
                             int retryCount, byte[] accountInfo);

    public boolean updateTokenByYc(byte[] accountInfo);

    public void updateByAppGroundByYc(boolean inBackground);

    public boolean logoutByYc();

    public void queryMicStateByYc();

    public void setGPUImageFilterByYc(GPUImageFilter filter);

    public boolean sendChatTextByYc(String text, int msgtype, int screenType);

    public void startPlayAudioByYc(String path);

    public void stopPlayAudioByYc();

    public void startRecorderAudioByYc(String path);

    /**
     * Overload of the call above that also takes a listener for the local recording;
     * stopRecorderAudioByYc takes only the path.
     */
    public void startRecorderAudioByYc(String path, FileRecorder.IRecordLocalFileListener listener);

    /**
     * 停止录音到本地文件
     *
     * @param path 录音文件名
     */
    public void stopRecorderAudioByYc(String path);

    public boolean detectMicPermissionByYc();

    public boolean openMicByYc();

    public boolean ConnectMicByYc();

    public boolean DisConnectMicByYc();

    public boolean closeMicByYc();

    public boolean changeVideoCodeRateByYc(int resolveLevel);

    public boolean onPauseCameraByYc();

    public boolean onAppBackgroundByYc(boolean mute);

    public boolean startPlaybackAudioRecordByYc();

    public boolean stopPlaybackAudioRecordByYc();

    /**
     * Reverb and voice changer each have an enable switch plus a setting: an int mode for reverb
     * and an int semitone for the changer, with virtual mic volume set separately as an int.
     */
    public void SetReverbModeByYc(int mode);

    public void EnableReverbByYc(boolean enable);

    public void SetVirtualMicVolumeByYc(int volume);

    public void EnableVoiceChangerByYc(boolean enable);

    public void SetVoiceChangeSemitoneByYc(int semitone);

    public boolean getTorchModeByYc();

    public boolean changeTorchModeByYc(boolean isOpen);

    /**
     * Each add method in this group has a remove counterpart taking the same object type: frame
     * buffers, message Handlers, YCVideoView and YCSpVideoView.
     */
    public void addRenderFrameBufferByYc(RenderFrameBuffer rfb);

    public void removeRenderFrameBufferByYc(RenderFrameBuffer rfb);

    public void addMsgHandlerByYc(Handler handler);

    public void removeMsgHandlerByYc(Handler handler);

    public boolean addVideoViewByYc(YCVideoView view);

    public boolean removeVideoViewByYc(YCVideoView view);

    public boolean addSpVideoViewByYc(YCSpVideoView view);

    public boolean removeSpVideoViewByYc(YCSpVideoView view);

    public boolean adjustSystemVolByYc(int volume);

    public boolean setLoudspeakerStatusByYc(boolean enable);

    public boolean getLoudspeakerStatusByYc();

    public void setAudioModeByYc(boolean mode);

    /**
     * Audio saving takes a file path on start, while StopAudioSaverByYc takes none.
     */
    public boolean StartAudioSaverByYc(String path);

    public boolean StopAudioSaverByYc();

    public int getMaxZoomByYc();

    public boolean isZoomSupportedByYc();

    public int getZoomByYc();

    public void setZoomByYc(int zoomValue);

    public int getSpeakerVolumeRangeByYc();


    /**
     * 获取当前音视频通道的码率等状态
     */
    public int getRunningDataByYc(int type);

    /**
     * 实际的视频采集帧率
     */
    public int getActuallyFpsByYc();

    /**
     * 实际的视频码率
     */
    public int getActuallyBitrateByYc();

    /**
     * Sets a bitrate value directly, next to changeVideoCodeRateByYc, which takes a resolution
     * level instead; getActuallyBitrateByYc above reports the actual value.
     */
    public void setBitrateByYc(int bitrate);

    public void setCameraStatusListenerByYc(YCCameraStatusListener listener);

    /**
     * Session callbacks and camera status listeners are set through setter methods, unlike the
     * handler and view registrations, which come in add/remove pairs.
     */
    public void setChannelSessionCallbackByYc(IChannelSessionCallback callback);

    /*Player调用告诉我们是否强制gpu渲染*/
    public void switchGpuRenderByYc(boolean enable);

    /**
     * 注册离开房间通知
     *
     * @param sTopSid 频道所属topid
     * @param sSubSid 频道所属subid
     */
    public void leaveStreamByYc(long sTopSid, long sSubSid);

    /**
     * 播放通知
     *
     * @param sSubSid 在此sub播放的音视频
     * @param sTopSid 在此top播放的音视频
     * @param code 播放状态码
     */
    public void notifyPlayStatusByYc(long sSubSid, long sTopSid, int code);

    /**
     * 配置
     *
     * @param code 配置例如码率帧率
     * @param value 具体配置例如码率帧率的值
     */
    public boolean setConfigByYc(int code, Map<Integer, Integer> value);

    /**
     * 开始编码直播
     *
     * @param resolveLevel 分辨率级别
     * @param mediaLevel 媒体质量
     * @param encodeLevel 编码质量
     * @param orientationMode 设置采集方向
     *
     *@return true:配置成功，false:配置失败
     */
    public boolean startEncodedVideoLiveByYc(int resolveLevel, int mediaLevel, int encodeLevel, int orientationMode, int oneFramePerKeyFrame, int systemCapturerType);

    /**
     * 停止生成直播资料
     * *@return true:配置成功，false:配置失败
     */
    public boolean stopEncodedVideoLiveByYc(int systemCapturerType);

    /**
     * 提交外部数据
     *
     * @param data 编码后的视频数据
     * @param timestamp 视频ts时间戳
     * @param flag 视频flag标识
     * @param key 是否是关键帧标识
     * @return true:配置成功，false:配置失败
     */
    public boolean pushEncodedVideoDataByYc(byte[] data, int size, int timestamp, int timeUnit, int flag, int key);

    /**
     * Starts pre-encoded audio with a type and sample rate; frames then go through
     * pushEncodedAudioDataByYc and stopEncodedAudioLiveByYc ends it. Like the video push, the
     * audio push gives the size apart from the array and a timeUnit with the timestamp.
     */
    public boolean startEncodedAudioLiveByYc(int type, int sampleRate);

    /**
     * 停止音频采集
     *
     * @return true:配置成功，false:配置失败
     */
    public boolean stopEncodedAudioLiveByYc();

    /**
     * 提交外部数据
     *
     * @param data 编码后的音频数据
     * @param timestamp 音频ts时间戳
     * @return true:配置成功，false:配置失败
     */
    public boolean pushEncodedAudioDataByYc(byte[] data, int size, int timestamp, int timeUnit);

    /**
     * PCM can be pushed two ways: this one gives a sample count, a timestamp and a channel count,
     * while pushOuterAudioDataByYc gives a sample rate instead of a sample count; both pass the
     * size beside the array.
     */
    public boolean pushPcmAudioDataByYc(byte[] data, int size, int sampleNum, int timeStamp, int chNum);

    public boolean pushOuterAudioDataByYc(byte[] data, int size, int sampleRate, int chNum, int timeStamp);


    /**
     * 开启录制到本地文件
     */
    public boolean startServerRecordByYc(int recordType, String strCallBackFun, Set<Integer> localFileRecordMode);

    /**
     * 关闭录制到本地文件
     */
    public boolean stopServerRecordByYc();

    /**
     * 暂停采集
     *
     * @return true:配置成功，false:配置失败
     */
    public boolean pauseEncodeByYc();

    /**
     * 恢复采集
     *
     * @return true:配置成功，false:配置失败
     */
    public boolean resumeEncodByYc();


    /**
     * 诊断音视频质量
     * @param audioSourceType 音频源类型
     * @return true: 设置成功，false: 设置失败
     */
    public boolean audioDiagnoseByYc(int audioSourceType);

    public void notifyEncodeSlowByYc(float fRatio);

    /**
     * 通知硬件编解码的支持情况
     */
    public void notifyHardwareCodecConfiguredByYc(boolean bSupportH264, boolean bSupportH265, boolean bswCodecEncoder, boolean bswCodecDecoder);


    /**
     * 设置flv配置
     */
    public boolean setFlvParamByYc(int ilocalFlvId, long interval, int width, int height, byte[] url, int urllength, int mode, List<String> urlList, boolean isUseP2p, Map<String, String> mapFlvParam);

    /**
     * Extra anchor broadcast data is split into an integer map and a string map, both keyed by
     * int, whereas setExtraMetaDataByYc keys its ints by byte.
     */
    public boolean setExtraAnchorBroadcastDataByYc(Map<Integer, Integer> mapExtraInt, Map<Integer, String> mapExtraStr);

    /**
     * 设置主播发送额外meta的数据，比如弹幕即是扩展
     */
    public boolean setExtraMetaDataByYc(Map<Byte, Integer> mapExtraMetaData);

    /**
     *  设置水印
     *  imgData 水印图片数据
     *  offX 表示水印起始绘制点width
     *  offY 表示水印起始绘制点height
     *  eOrigin 水印位置
     *
     *  @return true: 设置水印成功，false: 设置水印失败
     */
    public boolean setVideoWaterMarkWithOriginByYc(byte[] imgData, int imgWidth, int imgHeight, int offX, int offY, YCConstant.WaterMarkOrigin eOrigin);
    /**
     * Shorter watermark form taking only the image bytes and an offset, with no image size and no
     * WaterMarkOrigin, unlike setVideoWaterMarkWithOriginByYc above.
     */
    public boolean setVideoWaterMarkByYc(byte[] imgData, int offX, int offY);

}
