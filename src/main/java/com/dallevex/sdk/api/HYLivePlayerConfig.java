/*
 * Holds the settings one player uses to pull a stream, each as a field with a default and a plain
 * getter and setter, without any checks. HYLinkMic passes the same instance to every player it
 * creates and also reads coderate and clientType from it when building its start request.
 */
package com.dallevex.sdk.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Player自身的相关配置
 */

public class HYLivePlayerConfig {

    /**
     * Defaults to an FLV stream with CODEC_MIME_NONE until the caller sets a codec.
     */
    private HYConstant.STREAM_MODE_TYPE streamType = HYConstant.STREAM_MODE_TYPE.FLV_STREAM;

    private HYConstant.CODEC_MIME_TYPE codecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;

    /**
     * anchorUid and subSid stay 0 until set; setSubSid takes a parameter named uid but writes
     * subSid.
     */
    private long anchorUid = 0;

    private long subSid = 0;

    /**
     * HYLinkMic sends this value times 1000, so the default 0 goes out as 0 and 1500 as 1500000.
     */
    private int coderate = 0;

    /**
     * Same default client type as HYLivePublisherConfig.
     */
    private  int clientType = HYConstant.ClientTypeKey.HY_ANDROID_YY;

    /**
     * Defaults to 3; setLineId accepts any int.
     */
    private  int lineId = 3;

    /**
     * Audio and video minimum buffers both default to 4000; the setters accept any value.
     */
    private  int audioMinBuffer = 4000;

    private  int videoMinBuffer = 4000;

    private  int mLoginModel = 0;

    /**
     * setIpList and setMap store the reference they are given and the getters return the live
     * collection, so changes made through either side show up in this config; setting null makes
     * the getter return null and toString print null.
     */
    private List<String> ipList = new ArrayList<>();

    private Map<String, String> map = new HashMap<>();

    /**
     * Rendering is on by default; decoded-data callbacks are off and auto subscribe is on.
     */
    private boolean enableVideoRender = true;

    private boolean decodedCallback = false;

    private  boolean autoSubscribe = true;

    /**
     * Off by default; the getter is spelled isReSetDecoderIfSizeChanged, with a capital S.
     */
    private  boolean isResetDecoderIfSizeChanged = false; //宽高变化自动创建解码器

    /**
     * Defaults to the panoramic VR style.
     */
    private HYConstant.VRStyle vrStyle = HYConstant.VRStyle.panoramic;// 默认值

    public HYConstant.STREAM_MODE_TYPE getStreamType() {
        return streamType;
    }

    public void setStreamType(HYConstant.STREAM_MODE_TYPE streamType) {
        this.streamType = streamType;
    }

    public HYConstant.CODEC_MIME_TYPE getCodecType() {
        return codecType;
    }

    public void setCodecType(HYConstant.CODEC_MIME_TYPE codecType) {
        this.codecType = codecType;
    }

    public long getAnchorUid() {
        return anchorUid;
    }
    public  long getSubSid(){
        return subSid;
    }

    public void setAnchorUid(long anchorUid) {
        this.anchorUid = anchorUid;
    }
    public void setSubSid(long uid){
        this.subSid = uid;
    }

   public  void setLoginModel(int model){
        mLoginModel = model;
    }

    public int getLoginModel(){
        return mLoginModel;
    }

    public int getCoderate() {
        return coderate;
    }

    public void setCoderate(int coderate) {
        this.coderate = coderate;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public int getVideoMinBuffer() {
        return videoMinBuffer;
    }

    public void setVideoMinBuffer(int videoMinBuffer) {
        this.videoMinBuffer = videoMinBuffer;
    }
    public int getAudioMinBuffer(){
        return audioMinBuffer;
    }
    public void setAudioMinBuffer(int audioMinBuffer) {
        this.audioMinBuffer = audioMinBuffer;
    }
    public List<String> getIpList() {
        return ipList;
    }

    public void setIpList(List<String> ipList) {
        this.ipList = ipList;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public boolean isEnableVideoRender() {
        return enableVideoRender;
    }

    public void setEnableVideoRender(boolean enableVideoRender) {
        this.enableVideoRender = enableVideoRender;
    }

    public void setDecodedCallback (boolean bEnable){
        decodedCallback = bEnable;
    }
    public boolean isDecodedCallback(){
        return decodedCallback;
    }

    public  void  setAutoSubscribe(boolean bEnable) {
        autoSubscribe = bEnable;
    }
    public boolean isAutoSubscribe() {
        return autoSubscribe;
    }

    public void setResetDecoderIfSizeChanged(boolean enable) {
        isResetDecoderIfSizeChanged = enable;
    }

    public  boolean isReSetDecoderIfSizeChanged() {
        return isResetDecoderIfSizeChanged;
    }

    public void setVrStyle(HYConstant.VRStyle vrStyle) {
        this.vrStyle = vrStyle;
    }

    public HYConstant.VRStyle getVrStyle() {
        return vrStyle;
    }

    /**
     * Lists every field except subSid.
     */
    @Override
    public String toString() {
        return "HYLivePlayerConfig{" +
                "streamType=" + streamType +
                ", codecType=" + codecType +
                ", anchorUid=" + anchorUid +
                ", coderate=" + coderate +
                ", clientType=" + clientType +
                ", lineId=" + lineId +
                ", audioMinBuffer="+audioMinBuffer+
                ", videoMinBuffer=" + videoMinBuffer +
                ", mLoginModel="+mLoginModel+
                ", ipList=" + ipList +
                ", map=" + map +
                ", enableVideoRender=" + enableVideoRender +
                ", decodedCallback=" + decodedCallback+
                ", autoSubscribe="+autoSubscribe+
                ", isResetDecoderIfSizeChanged="+isResetDecoderIfSizeChanged+
                ", vrStyle="+vrStyle+
                '}';
    }
}
