/*
 * Holds the settings for publishing a stream: protocol, target url, audio and video sources,
 * resolution, frame rate, audio format, retry policy, encoder choice, bitrate limits and feature
 * flags. Every field has a default from its initializer and a setter that stores the value as
 * given, without range or consistency checks. Three helpers derive the hardware, HEVC or software
 * encoder choice from mEncodeType.
 */
package com.dallevex.sdk.api;

/**
 * 推流地址，音视频源，分辨率设置
 */

public class HYLivePublisherConfig {
    /**
     * Defaults to UDP publishing.
     */
    private HYConstant.PUBLISH_PROTOCOL type = HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH; //connection type

    /**
     * getUrl returns null until setUrl is called.
     */
    private String url = null; //推流地址

    private HYConstant.PUBLISH_SOURCE videoSrc = HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_CAMERA;

    private HYConstant.PUBLISH_SOURCE audioSrc = HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC;

    /**
     * Default video is 1920 by 1080 at 30 frames per second.
     */
    private  int mVideoWidth = 1920;
    private  int mVideoHight = 1080;
    private  int mVideoFPS = 30;
    /**
     * Defaults to 8; the setter accepts any value.
     */
    private  int mVideoEncodeGop = 8;
    private  boolean mFrontCamera = true; //前后摄像头
    /**
     * Default audio is 44100 Hz with 2 channels.
     */
    private  int mAudioSample = 44100;
    private  int mAudioChannels = 2;
    /**
     * Off by default.
     */
    private  boolean mEnablePureAudioPublish = false;//是否开启纯音频推流

    /**
     * Defaults of 3 retries with an interval of 500; the setters accept any int, including 0 or
     * negatives.
     */
    private int mConnectRetryCount = 3;
    private int mConnectRetryInterval = 500;
    /**
     * With the default ENCODE_AUTO, isEncodeHard, isEncodeHevc and isEncodeSoft all return false.
     */
    private HYConstant.VIDEO_ENCODE_TYPE mEncodeType = HYConstant.VIDEO_ENCODE_TYPE.ENCODE_AUTO;
    private int mPresetType = 0;
    /**
     * The three rates are not kept in order by the setters: e.g. setMinCodeRate(3000) leaves the
     * current rate 2000 below the minimum, so callers must keep min, current and max consistent
     * themselves.
     */
    private int mMinCodeRate = 500;//最小码率
    private int mMaxCodeRate = 10000;//最大码率
    private int mCurCodeRate = 2000;//现在码率
    /**
     * Defaults to 0.
     */
    private int mAudioCodeRate = 0;
    /**
     * Audio quality level defaults to 5 and video to 2.
     */
    private int mAudioRecordQualityLevel = 5;
    private int mVideoRecordQualityLevel = 2;

    /**
     * Off by default.
     */
    private boolean mEncodedCallback = false;   //是否回调编码后的数据
    /**
     * Upload control is on by default; multi-link, frame sequence continuity and weak-network mode
     * are off.
     */
    private boolean mUploadControl = true;
    private boolean mUseMultiLink = false; //是否使用多线路
    private boolean mFrameSeqContinuity = false; //连续帧序列
    private boolean mUseWeakNet =  false; //弱网模式，推流时使用

    /**
     * Stored independently of mEncodeType: setting it does not change what isEncodeHevc returns.
     */
    private boolean mStartPublishIs265 = false; //当前的上行流是否是 265

    /**
     * Same default as HYLivePlayerConfig's client type.
     */
    private int mClientType = HYConstant.ClientTypeKey.HY_ANDROID_YY;// 默认yy 客户端模式

    /**
     * On by default.
     */
    private  boolean mForwardCDN = true;

    /**
     * Does nothing; every default comes from the field initializers.
     */
    public HYLivePublisherConfig(){

    }

    public HYConstant.PUBLISH_PROTOCOL getType() {
        return type;
    }

    public void setType(HYConstant.PUBLISH_PROTOCOL type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HYConstant.PUBLISH_SOURCE getVideoSource() {
        return videoSrc;
    }

    public void setVideoSource(HYConstant.PUBLISH_SOURCE value) {
        this.videoSrc = value;
    }

    public HYConstant.PUBLISH_SOURCE getAudioSource() {
        return audioSrc;
    }

    public void setAudioSource(HYConstant.PUBLISH_SOURCE value) {
        this.audioSrc = value;
    }
    public int getVideoWidth() {
        return mVideoWidth;
    }

    public void setVideoWidth(int mVideoWidth) {
        this.mVideoWidth = mVideoWidth;
    }

    public int getVideoHight() {
        return mVideoHight;
    }

    public void setVideoHight(int mVideoHight) {
        this.mVideoHight = mVideoHight;
    }

    public int getVideoFPS() {
        return mVideoFPS;
    }

    public void setVideoFPS(int mVideoFPS) {
        this.mVideoFPS = mVideoFPS;
    }

    public int getVideoEncodeGop() {
        return mVideoEncodeGop;
    }

    public void setVideoEncodeGop(int mVideoEncodeGop) {
        this.mVideoEncodeGop = mVideoEncodeGop;
    }

    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.mFrontCamera = frontCamera;
    }

    public int getAudioSample() {
        return mAudioSample;
    }

    public void setAudioSample(int mAudioSample) {
        this.mAudioSample = mAudioSample;
    }

    public int getAudioChannels() {
        return mAudioChannels;
    }

    public void setAudioChannels(int mAudioChannels) {
        this.mAudioChannels = mAudioChannels;
    }

    public boolean isEnablePureAudioPublish() {
        return mEnablePureAudioPublish;
    }

    public void setEnablePureAudioPublish(boolean mEnablePureAudioPublish) {
        this.mEnablePureAudioPublish = mEnablePureAudioPublish;
    }

    public int getConnectRetryCount() {
        return mConnectRetryCount;
    }

    public void setConnectRetryCount(int mConnectRetryCount) {
        this.mConnectRetryCount = mConnectRetryCount;
    }

    public int getConnectRetryInterval() {
        return mConnectRetryInterval;
    }

    public void setConnectRetryInterval(int mConnectRetryInterval) {
        this.mConnectRetryInterval = mConnectRetryInterval;
    }

    public HYConstant.VIDEO_ENCODE_TYPE getEncodeType() {
        return mEncodeType;
    }

    public void setEncodeType(HYConstant.VIDEO_ENCODE_TYPE type) {
        this.mEncodeType = type;
    }

    /**
     * True only for ENCODE_AVC_HARDWARE; HEVC hardware is reported by isEncodeHevc, not here.
     * After setEncodeType(null) this and the next two helpers throw NullPointerException, because
     * they call equals on mEncodeType.
     */
    public  boolean isEncodeHard(){
        return mEncodeType.equals(HYConstant.VIDEO_ENCODE_TYPE.ENCODE_AVC_HARDWARE);
    }

    /**
     * True only for ENCODE_HEVC_HARDWARE; HEVC software counts as soft, not here.
     */
    public boolean isEncodeHevc(){
        return mEncodeType.equals(HYConstant.VIDEO_ENCODE_TYPE.ENCODE_HEVC_HARDWARE);
    }
    /**
     * True for software encoding of either codec, AVC or HEVC.
     */
    public boolean isEncodeSoft(){
        return mEncodeType.equals(HYConstant.VIDEO_ENCODE_TYPE.ENCODE_AVC_SOFTWARE)
                || mEncodeType.equals(HYConstant.VIDEO_ENCODE_TYPE.ENCODE_HEVC_SOFTWARE);
    }

    public int getPresetType() {
        return mPresetType;
    }

    public void setPresetType(int sPresetType) {
        this.mPresetType = sPresetType;
    }

    public int getMinCodeRate() {
        return mMinCodeRate;
    }

    public void setMinCodeRate(int minCodeRate) {
        this.mMinCodeRate = minCodeRate;
    }

    public int getMaxCodeRate() {
        return mMaxCodeRate;
    }

    public void setMaxCodeRate(int maxCodeRate) {
        this.mMaxCodeRate = maxCodeRate;
    }

    public int getCurCodeRate() {
        return mCurCodeRate;
    }

    public void setCurCodeRate(int curCodeRate) {
        this.mCurCodeRate = curCodeRate;
    }

    public int getAudioCodeRate() {
        return mAudioCodeRate;
    }

    public void setAudioCodeRate(int codeRate) {
        this.mAudioCodeRate = codeRate;
    }

    public int getClientType() {
        return mClientType;
    }

    public void setClientType(int clientType) {
        this.mClientType = clientType;
    }

    public int getAudioRecordQualityLevel () {
        return mAudioRecordQualityLevel;
    }

    public void setAudioRecordQualityLevel(int level) {
        this.mAudioRecordQualityLevel = level;
    }

    public int getVideoRecordQualityLevel () {
        return mVideoRecordQualityLevel;
    }

    public void setEncodedCallback(boolean bEnable) {
        mEncodedCallback = bEnable;
    }
    public boolean isEncodedCallback(){
        return mEncodedCallback;
    }

    public boolean isUploadControl() {
        return mUploadControl;
    }
    public void setUploadControl(boolean bEnable) {
        mUploadControl = bEnable;
    }
    public boolean useMultiLink(){
        return mUseMultiLink;
    }
    public void enableMultiLink(boolean bEnable){
        mUseMultiLink = bEnable;
    }

    public boolean isUseWeakNet(){
        return mUseWeakNet;
    }
    public void useWeakNet(boolean bEnable){
        mUseWeakNet = bEnable;
    }

    public boolean isFrameSeqContinuity(){
        return mFrameSeqContinuity;
    }
    public void enableFrameSeqContinuity(boolean bEnable){
        mFrameSeqContinuity = bEnable;
    }

    public void setStartPublishIs265(boolean bEnable){
        mStartPublishIs265 = bEnable;
    }

    public boolean getStartPublishIs265(){
        return  mStartPublishIs265;
    }

    /**
     * The setter for the video quality level; its getter is getVideoRecordQualityLevel.
     */
    public void setVideoRecordQualityLevel(int level) {
        this.mVideoRecordQualityLevel = level;
    }

    public void setForwardCDN(boolean val) {
        mForwardCDN = val;
    }
    public boolean isForwardCDN(){ return mForwardCDN; }
}
