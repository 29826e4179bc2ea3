/*
 * Defines the request objects that carry arguments for media-engine calls. Each nested class
 * implements YCMethodRequest: its constructors copy arguments into fields, its getters hand them
 * back, and getTag, getMethodId and isAsync describe the request. At the interface level, the
 * integer from getMethodId is the only thing that tells one kind of request from another, and it
 * comes from the constants in YCMethodRequest. Many classes have a short constructor plus a longer
 * one that delegates to it through this(...) and then sets extra fields, usually a stream id.
 * Fields the short form does not set keep their defaults of 0, null, false or "". Arrays, lists
 * and maps are stored by reference, not copied, so later changes by the caller show through the
 * getters. A few requests (YCVodGetParams, YCGetVideoRenderPts, YCCloudStreamTaskModify) also
 * carry a slot that is filled after the request is built, so the same object serves to read a
 * value back.
 */
package com.dallevex.sdk.live;

import android.util.Log;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.video.YCSpVideoView;
import com.dallevex.sdk.live.video.YCVideoView;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Has no fields or methods of its own and only groups the request classes. Every nested type is a
 * static class, so a request can be built without an instance of this outer class.
 */
public class YCMediaRequest {

    /**
     * Carries a uid and a volume, and optionally the stream id they apply to, under
     * SET_VOICE_VOLUME (231).
     */
    public static class YCSetVoiceVolume implements YCMethodRequest {

        /**
         * Stays 0 when the two-argument constructor is used, because only the three-argument form
         * assigns it.
         */
        private long mStreamId;

        /**
         * Java requires this(...) to come first, so uid and volume are stored before the stream id
         * is set; the result matches a two-argument build plus mStreamId.
         */
        public YCSetVoiceVolume(long streamId, long uid, int volume) {
            this(uid, volume);
            mStreamId = streamId;
        }

        public long getStreamId() {
            return mStreamId;
        }

        private long uid;
        private int volume;

        /**
         * Leaves mStreamId at its default of 0.
         */
        public YCSetVoiceVolume(long uid, int volume) {
            this.uid = uid;
            this.volume = volume;
        }


        @Override
        public String getTag() {
            return "YCSetVoiceVolume";
        }

        @Override
        public int getMethodId() {
            return SET_VOICE_VOLUME;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getUid() {
            return uid;
        }

        public int getVolume() {
            return volume;
        }
    }

    /**
     * Pairs one video stream id with one audio stream id. The method id is held in a field rather
     * than returned as a constant, so it can be changed after construction.
     */
    public static class YCTieAVStream implements YCMethodRequest {

        private long videoStreamId;
        private long audioStreamId;
        /**
         * Starts as TIE_AVSTREAM (246); getMethodId returns whatever this field holds at call
         * time, so a setMethodId call made earlier changes how the request is identified.
         */
        private int methodId = TIE_AVSTREAM;

        public YCTieAVStream(long _videoStreamId,long _audioStreamId ){
            videoStreamId = _videoStreamId;
            audioStreamId = _audioStreamId;
        }

        @Override
        public String getTag() {
            return "YCTieAVStream";
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }


        /**
         * Accepts any int with no check against the constants in YCMethodRequest; after
         * setMethodId(STOP_STREAM) this object reports 244 even though it is still a
         * YCTieAVStream.
         */
        public void setMethodId(int _methodId){
            methodId = _methodId;
        }

        public long getVideoStreamId(){
            return videoStreamId;
        }

        public long getAudioStreamId(){
            return audioStreamId;
        }


    }



    /**
     * Carries the user's app id, uid, WAN address, ISP, area type and token, plus an optional
     * token type, under SET_USERINFO (245).
     */
    public static class YCSetUserInfo implements YCMethodRequest {

        /**
         * 0 unless the seven-argument constructor is used; no setter exists, so it is fixed once
         * the object is built.
         */
        private int mTokenType = 0;

        /**
         * Delegates the six shared fields to the shorter constructor, then adds the token type.
         */
        public YCSetUserInfo(int _appid,long _userUid,int _wanIp,int _wanIsp,int _areaType,byte[] _token,int _tokenType){
            this(_appid, _userUid, _wanIp, _wanIsp, _areaType, _token);
            mTokenType = _tokenType;
        }

        public int getTokenType(){
            return mTokenType;
        }

        /**
         * getTag returns this string, which differs from the class name.
         */
        private final String TAG = "SetUserInfo";
        /**
         * Final, so unlike YCTieAVStream this request cannot be made to report another id.
         */
        private final int methodID = SET_USERINFO;
        private int mAppid = 0;
        private long mUserUid = 0;
        private int mWanIp = 0;
        private int mWanIsp = 0;
        private int mAreaType = 0;
        /**
         * Held by reference; the constructor and setToken store the caller's array as given, and
         * null passes through unchanged.
         */
        private byte[] mToken = null;


        /**
         * Assigns every field except mTokenType, which keeps its initializer value of 0.
         */
        public YCSetUserInfo(int _appid,long _userUid,int _wanIp,int _wanIsp,int _areaType,byte[] _token){
            mAppid = _appid;
            mUserUid = _userUid;
            mWanIp = _wanIp;
            mWanIsp = _wanIsp;
            mAreaType = _areaType;
            mToken = _token;
        }


        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return methodID;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        /**
         * All six constructor fields have setters, so they can be changed after construction; only
         * mTokenType is fixed by the constructor.
         */
        public void setAppid(int appid){
            mAppid = appid;
        }
        public int getAppid(){
            return mAppid;
        }

        public long getUserUid(){
            return mUserUid;
        }

        public void setUserUid(long userUid){
            mUserUid = userUid;
        }

        public int getWanIp(){
            return mWanIp;
        }

        public void setWanIp(int wanIp){
            mWanIp = wanIp;
        }

        public int getWanIsp(){
            return mWanIsp;
        }

        public void setWanIsp(int wanIsp){
            mWanIsp = wanIsp;
        }

        public int getAreaType(){
            return mAreaType;
        }

        public void setAreaType(int areaType){
            mAreaType = areaType;
        }

        /**
         * Replaces the reference; the previous array is not copied or cleared.
         */
        public void setToken(byte[]token){mToken = token;}
        public byte[] getToken(){
            return mToken;
        }

    }



    /**
     * Stops the stream identified by streamId. Like YCTieAVStream, its method id starts at
     * STOP_STREAM (244) and can be replaced.
     */
    public static class YCStopStream implements YCMethodRequest {

        /**
         * getMethodId returns this field, so setMethodId changes the reported id.
         */
        private int methodId = STOP_STREAM;
        private long streamId;

        public YCStopStream(long _streamId){
            streamId =  _streamId;
        }

        @Override
        public String getTag() {
            return "YCStopStream";
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        /**
         * Any int is accepted; no check is made against the known constants.
         */
        public void setMethodId(int _methodId){
            methodId = _methodId;
        }



        public long getStreamId(){
            return streamId;
        }

    }

    /**
     * Bundles everything needed to start one stream: type, presenter uid, sid, flv id, url bytes,
     * code rate, candidate IPs, p2p settings and the stream id. The method id starts at
     * START_STREAM (243) and can be replaced.
     */
    public static class YCStartStream implements YCMethodRequest {

        private int methodId = START_STREAM;
        private int streamType;
        private long presenterUid ;
        private long sid;
        private int flvId ;
        /**
         * Kept as raw bytes, not as a String; no encoding is applied here.
         */
        private byte[] url;
        private int coderate;
        /**
         * Stored by reference; a null list or map is kept as null and returned as null.
         */
        private List<String> flvIpList;
        private Map<String,String> p2pMap;
        private long streamId;

        /**
         * Copies all nine arguments with no validation; the caller's list and map are shared, not
         * copied.
         */
        public YCStartStream(int _streamType,long _presenterUid,long _sid,int _flvId,byte[] _url,int _coderate,List<String> _flvIpList,Map<String,String>_p2pMap,long _streamId){
            streamType = _streamType;
            presenterUid = _presenterUid;
            sid = _sid;
            flvId = _flvId;
            url = _url;
            coderate = _coderate;
            flvIpList = _flvIpList;
            p2pMap = _p2pMap;
            streamId = _streamId;
        }

        @Override
        public String getTag() {
            return "YCStartStream";
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        /**
         * Overrides the id reported by getMethodId for this instance only.
         */
        public void setMethodId(int _methodId){
            methodId = _methodId;
        }


        public int getStreamType(){
            return streamType;
        }

        public long getPresenterUid(){
            return presenterUid;
        }

        public long getSid(){
            return sid;
        }

        public int getFlvId(){
            return flvId;
        }

        public byte[] getUrl(){
            return url;
        }

        public int getCoderate(){
            return coderate;
        }

        public List<String>  getFlvIpList(){
            return flvIpList;
        }

        public Map<String,String> getP2pMap(){
            return p2pMap;
        }

        public long getStreamId(){
            return streamId;
        }
    }


    /**
     * Carries a begin flag, and optionally a timestamp and stream id, under SET_ON_UI_BENGI (16).
     */
    public static class YCSetOnUiBegin implements YCMethodRequest {

        private long mTimestamp;
        private long mStreamid;

        /**
         * Stores the flag through the one-argument constructor, then sets timestamp and stream id.
         */
        public YCSetOnUiBegin(boolean begin, long timestamp, long streamid) {
            this(begin);
            mTimestamp = timestamp;
            mStreamid = streamid;
        }

        public long getTimestamp(){
            return mTimestamp;
        }

        public long getStreamid(){
            return mStreamid;
        }

        /**
         * The flag returned by getBegin; it has no setter.
         */
        private boolean bBein;

        /**
         * Leaves mTimestamp and mStreamid at 0.
         */
        public YCSetOnUiBegin(boolean begin) {
            this.bBein = begin;
        }

        public boolean getBegin(){
            return bBein;
        }

        @Override
        public String getTag() {
            return "YCSetOnUiBegin";
        }

        @Override
        public int getMethodId() {
            return SET_ON_UI_BENGI;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Carries a hard-decoder status for one speaker, group and stream. The status is meant to be
     * one of the three ENT_HARD_DECODER_ constants declared in this class.
     */
    public static class YCSetHardDecoderStatus implements YCMethodRequest {

        private int status;
        private long speakerId;
        private long groupid;
        private long streamid;

        /*
        *无使能硬解码
        */
        public static final int ENT_HARD_DECODER_NULL      = 0;
        /*
         * 启用硬解码
         */
        public static final int ENT_HARD_DECODER_WORK      = 1;
        /*
         * 关闭硬解码
         */
        public static final int ENT_HARD_DECODER_STOP      = 2;

        /**
         * Stores status as given; values outside 0 to 2 are not rejected here and pass straight
         * through getStatus.
         */
        public  YCSetHardDecoderStatus(int status, long speakerId, long groupid, long streamid) {
            this.status = status;
            this.speakerId = speakerId;
            this.groupid = groupid;
            this.streamid = streamid;
        }

        @Override
        public String getTag() {
            return "YCSetHardDecoderStatus";
        }

        @Override
        public int getMethodId() {
            return SET_HARD_DECODER_STATUS;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getStatus() {
            return this.status;
        }

        public long getSpeakerId() {
            return this.speakerId;
        }

        public long getGroupid() {
            return this.groupid;
        }

        public long getStreamid() {
            return this.streamid;
        }
    }
    /**
     * Carries the flv settings for one publisher. Four constructors exist, each of which assigns
     * every field explicitly, so a field is never left at an implicit default. The method id
     * starts at SET_FLV_PARAM (228) and can be replaced.
     */
    public static class YCSetFlvParam implements YCMethodRequest {

        /**
         * Returned by getMethodId; setMethodId can overwrite it.
         */
        private int methodId = SET_FLV_PARAM;
        private int appId ;
        private long uid;
        private int publishId;
        private int flvId;

        //url + token
        private byte[] url;
        //flac url + token
        private byte[] flacUrl;
        //码率
        private int coderate;
        //代理类型
        private int proxyType;
        /**
         * Stored by reference; null when built with the three-argument constructor.
         */
        private List<String> flvIpList;
        //类似fastaccess帐号
        private boolean bHasFastAccess;
        //p2p加速配置
        private Map<String,String> p2pMap;

        /**
         * Sets only app id, uid and publish id; the numbers become 0, the arrays, list and map
         * become null, and bHasFastAccess becomes false.
         */
        public YCSetFlvParam(int _appid,long _uid,int _publishId){
            appId = _appid;
            uid = _uid;
            publishId = _publishId;
            flvId = 0;
            url = null;
            flacUrl = null;
            coderate = 0;
            proxyType = 0;
            flvIpList = null;
            bHasFastAccess = false;
            p2pMap = null;
        }
        /**
         * Takes all settings except a flac url, so flacUrl is always null for objects built this
         * way.
         */
        public YCSetFlvParam(int _appid,long _uid,int _publishId,int _flvId,byte[] _url,int _coderate,int _proxyType,List<String> _flvIpList,
                             boolean _bHasFastAccess,Map<String,String> _p2pMap){
            appId = _appid;
            uid = _uid;
            publishId = _publishId;
            flvId = _flvId;
            url = _url;
            flacUrl = null;
            coderate = _coderate;
            proxyType = _proxyType;
            flvIpList = _flvIpList;
            bHasFastAccess = _bHasFastAccess;
            p2pMap = _p2pMap;
        }

        /**
         * Same as the ten-argument form, with _flacUrl stored in addition.
         */
        public YCSetFlvParam(int _appid,long _uid,int _publishId,int _flvId,byte[] _url,byte[] _flacUrl,int _coderate,int _proxyType,List<String> _flvIpList,
                             boolean _bHasFastAccess,Map<String,String> _p2pMap){
            appId = _appid;
            uid = _uid;
            publishId = _publishId;
            flvId = _flvId;
            url = _url;
            flacUrl = _flacUrl;
            coderate = _coderate;
            proxyType = _proxyType;
            flvIpList = _flvIpList;
            bHasFastAccess = _bHasFastAccess;
            p2pMap = _p2pMap;
        }

        /**
         * Stores the given bytes in flacUrl and leaves url null, with flvId, coderate and
         * proxyType at 0. For example, new YCSetFlvParam(1, 2L, 3, bytes, ips) gives getUrl() ==
         * null and getFlacUrl() == bytes.
         */
        public YCSetFlvParam(int _appid,long _uid,int _publishId,byte[] _url,List<String> _flvIpList){
            appId = _appid;
            uid = _uid;
            publishId = _publishId;
            flvId = 0;
            url = null;
            flacUrl = _url;
            coderate = 0;
            proxyType = 0;
            flvIpList = _flvIpList;
            bHasFastAccess = false;
            p2pMap = null;
        }



        @Override
        public String getTag() {
            return "YCSetFlvParam";
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        /**
         * Affects only this instance; no range check is made.
         */
        public void setMethodId(int _methodId){
            methodId = _methodId;
        }

        public int getAppId(){
            return appId;
        }

        public long getUid(){
            return uid;
        }

        public int getPublishId(){
            return publishId;
        }

        public int getFlvId(){
            return flvId;
        }

        public byte[] getUrl(){
            return url;
        }

        public byte[] getFlacUrl() {return flacUrl;}

        public int getCoderate(){
            return coderate;
        }

        public int getProxyType(){
            return proxyType;
        }

        public List<String>  getFlvIpList(){
            return flvIpList;
        }


        /**
         * Returns the flag set by the constructor; it is false for the three- and five-argument
         * forms.
         */
        public boolean isbHasFastAccess(){
            return bHasFastAccess;
        }

        public Map<String,String> getP2pMap(){
            return p2pMap;
        }

    }


    /**
     * Carries two maps keyed by int, one with int values and one with string values, under
     * EXTRA_ANCHOR_BROAD_CAST_DATA (227). Both are stored by reference, and either may be null.
     */
    public static class YCExtraAnchorBroadcastData implements YCMethodRequest{

        private Map<Integer,Integer> intDatas;
        private Map<Integer,String> stringData;
        public YCExtraAnchorBroadcastData(Map<Integer,Integer> intDatas,Map<Integer,String> stringDatas){
            this.intDatas = intDatas;
            this.stringData = stringDatas;
        }

        @Override
        public String getTag() {
            return "YCExtraAnchorBroadcastData";
        }

        @Override
        public int getMethodId() {
            return EXTRA_ANCHOR_BROAD_CAST_DATA;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public Map<Integer,Integer> getIntDatas(){
            return intDatas;
        }

        public Map<Integer,String> getStringData(){
            return stringData;
        }


    }

    /**
     * Carries a watermark image as bytes with its width and height, an x/y offset, and the origin
     * the offset is measured from, under SET_VIDEO_WATER_MARK_WITH_ORIGIN (225).
     */
    public static class YCSetVideoWaterMarkWithOrigin implements YCMethodRequest{

        /**
         * The initializers are overwritten by the only constructor, so these defaults are never
         * observed.
         */
        private byte[] data = null;
        private int width = 0;
        private int height = 0;
        private int offsetX= 0;
        private int offsetY= 0;

        /**
         * Has no initializer, and a null origin passed to the constructor is stored as null.
         */
        private YCConstant.WaterMarkOrigin origin ;

        /**
         * Copies the arguments without checking that the array length matches width and height.
         */
        public YCSetVideoWaterMarkWithOrigin(byte[] data,int width,int height,int offsetX,int offsetY,YCConstant.WaterMarkOrigin origin){
            this.data = data;
            this.width = width;
            this.height = height;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.origin = origin;
        }


        @Override
        public String getTag() {
            return "YCSetVideoWaterMarkWithOrigin";
        }

        @Override
        public int getMethodId() {
            return SET_VIDEO_WATER_MARK_WITH_ORIGIN;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getData(){
            return data;
        }

        public int getWidth(){
            return width;
        }

        public int getHeight(){
            return height;
        }

        public int getOffsetX(){
            return offsetX;
        }

        public int getOffsetY(){
            return offsetY;
        }

        public YCConstant.WaterMarkOrigin getOrigin(){
            return origin;
        }
    }

    /**
     * Carries a watermark image with only its size, under SET_VIDEO_WATER_MARK (224); it has no
     * offset or origin, unlike YCSetVideoWaterMarkWithOrigin.
     */
    public static class YCSetVideoWaterMark implements YCMethodRequest{

        private byte[] data = null;
        private int width = 0;
        private int height = 0;


        /**
         * Stores the data reference as given; width and height are not checked against the array.
         */
        public YCSetVideoWaterMark(byte[] _data,int _width,int _height){

            data = _data;
            width = _width;
            height = _height;
        }

        @Override
        public String getTag() {
            return "YCSetVideoWaterMark";
        }

        @Override
        public int getMethodId() {
            return SET_VIDEO_WATER_MARK;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getData(){return data;}
        public int getWidth(){return width;}
        public int getHeight(){return height;}
    }

    /**
     * Has no arguments; only its method id, STOP_PLAYBACK_AUDIO_RECORD (114), distinguishes it.
     */
    public static class YCStopPlaybackAudioRecord implements YCMethodRequest{

        public YCStopPlaybackAudioRecord(){

        }

        @Override
        public String getTag() {
            return "YCStopPlaybackAudioRecord";
        }

        @Override
        public int getMethodId() {
            return STOP_PLAYBACK_AUDIO_RECORD;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Has no arguments; only its method id, START_PLAYBACK_AUDIO_RECORD (113), distinguishes it.
     */
    public static class YCStartPlaybackAudioRecord implements YCMethodRequest{

        public YCStartPlaybackAudioRecord(){

        }

        @Override
        public String getTag() {
            return "YCStartPlaybackAudioRecord";
        }

        @Override
        public int getMethodId() {
            return START_PLAYBACK_AUDIO_RECORD;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }


    /**
     * Carries one block of PCM audio with its length, sample rate, channel count and an enable
     * switch, under PUSH_OUTER_AUDIO_DATA (112).
     */
    public static class YCPushOuterAudioData implements YCMethodRequest{

        private byte[] data = null;//PCM 格式数据
        /**
         * Kept separate from data.length; the constructor does not check that the two agree.
         */
        private int length = 0;
        private int sampleRate = 0;//采样率
        private int channel = 0;//声道数 1单声道 2双声道
        private int enable = 0;//是否推用户原始音频流 1开关打开 0 关闭

        /**
         * Stores the data reference as given, so the caller should not reuse the buffer while this
         * request still holds it.
         */
        public YCPushOuterAudioData(byte[] _data,int _length,int _sampleRate,int _channel,int _enable){
            data = _data;
            length = _length;
            sampleRate =_sampleRate;
            channel = _channel;
            enable = _enable;
        }

        @Override
        public String getTag() {
            // The tag has no YC prefix, unlike several other requests.
            return "PushOuterAudioData";
        }

        @Override
        public int getMethodId() {
            return PUSH_OUTER_AUDIO_DATA;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getAudioData(){return data;}
        public int getLength(){return length;}
        public int getSampleRate(){return sampleRate;}
        public int getChannel(){return channel;}
        public int getEnable(){return enable;}
    }

    /**
     * Carries one PCM frame with its length, channel count, timestamp and denoise switch, and
     * optionally a stream id and duration, under PUSH_PCM_AUDIO_DATA (111).
     */
    public static class YCPushPcmAudioData implements YCMethodRequest{

        /**
         * Stays 0 when the five-argument constructor is used.
         */
        private long mStreamId;
        private int mDurationInMs;

        /**
         * Stores the five frame fields first through the shorter constructor, then the stream id
         * and the duration in milliseconds.
         */
        public YCPushPcmAudioData(long _streamId,byte[] _data,int _iDataLen,int _pathNum,int _timeStamp,int _denoiseEnable,int _durationInMs){
            this(_data, _iDataLen, _pathNum, _timeStamp, _denoiseEnable);
            mStreamId = _streamId;
            mDurationInMs = _durationInMs;
        }

        public long getStreamId(){return mStreamId;}
        public int getDurationInMs(){return mDurationInMs;}

        private byte[] data = null;//PCM 格式数据
        /**
         * A length given separately from data; no check ties it to data.length.
         */
        private int iDataLen = 0;
        private int pathNum = 0;//数据帧的通道数：单声道（1）或双声道（2）
        private int timeStamp = 0;//时间戳
        private int denoiseEnable = 0;//是否开启降噪功能：1 开启，0 关闭


        /**
         * Leaves mStreamId and mDurationInMs at 0.
         */
        public YCPushPcmAudioData(byte[] _data,int _iDataLen,int _pathNum,int _timeStamp,int _denoiseEnable){
            data = _data;
            iDataLen = _iDataLen;
            pathNum =_pathNum;
            timeStamp = _timeStamp;
            denoiseEnable = _denoiseEnable;
        }

        @Override
        public String getTag() {
            return "PushPcmAudioData";
        }

        @Override
        public int getMethodId() {
            return PUSH_PCM_AUDIO_DATA;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getAudioData(){return data;}
        public int getDataLen(){return iDataLen;}
        public int getPathNum(){return pathNum;}
        public int getTimeStamp(){return timeStamp;}
        public int getDenoiseEnable(){return denoiseEnable;}
    }

    /**
     * Carries one already-encoded audio frame with its length, codec id and timestamp, and
     * optionally a stream id, under PUSH_ENCODED_AUDIO_DATA (110).
     */
    public static class YCPushEncodedAudioData implements YCMethodRequest{

        private long mStreamId;

        /**
         * Delegates the frame fields, then sets the stream id.
         */
        public YCPushEncodedAudioData(long _streamId,byte[] _data,int _iDataLen,int _iRawCodecId,int _timeStamp){
            this(_data, _iDataLen, _iRawCodecId, _timeStamp);
            mStreamId = _streamId;
        }

        public long getStreamId(){return mStreamId;}

        private byte[] data = null;
        private int iDataLen = 0;
        private int iRawCodecId = 0;
        private int timeStamp = 0;

        /**
         * Leaves mStreamId at 0.
         */
        public YCPushEncodedAudioData(byte[] _data,int _iDataLen,int _iRawCodecId,int _timeStamp){
            data = _data;
            iDataLen = _iDataLen;
            iRawCodecId = _iRawCodecId;
            timeStamp = _timeStamp;
        }

        @Override
        public String getTag() {
            return "PushEncodedAudioData";
        }

        @Override
        public int getMethodId() {
            return PUSH_ENCODED_AUDIO_DATA;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getAudioData(){return data;}
        public int getDataLen(){return iDataLen;}
        public int getRawCodecId(){return iRawCodecId;}
        public int getTimeStamp(){return timeStamp;}
    }

    /**
     * Ends encoded audio for a stream, under STOP_ENCODED_AUDIO_LIVE (109); the no-argument form
     * leaves the stream id at 0.
     */
    public static class YCStopEncodedAudioLive implements YCMethodRequest{

        private long mStreamId;

        /**
         * Builds a request whose getStreamId returns 0.
         */
        public YCStopEncodedAudioLive(){
        }

        public YCStopEncodedAudioLive(long _streamId){
            mStreamId = _streamId;
        }

        public long getStreamId(){return mStreamId;}

        @Override
        public String getTag() {
            return "StopEncodedAudioLive";
        }

        @Override
        public int getMethodId() {
            return STOP_ENCODED_AUDIO_LIVE;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Starts encoded audio with a channel count and sample rate, and optionally a stream id and
     * encode quality, under START_ENCODED_AUDIO_LIVE (108).
     */
    public static class YCStartEncodedAudioLive implements YCMethodRequest {

        private long mStreamId;
        private int mEncodeQuality;

        /**
         * Delegates channels and sample rate to the two-argument constructor, then sets stream id
         * and quality.
         */
        public YCStartEncodedAudioLive(long _streamId, int _channels, int _sampleRate, int _encodeQuality){
            this(_channels, _sampleRate);
            mStreamId = _streamId;
            mEncodeQuality = _encodeQuality;
        }

        public long getStreamId(){return mStreamId;}
        public int getEncodeQuality(){return mEncodeQuality;}

        private int channels = 0;
        private int sampleRate = 0;

        /**
         * Leaves mStreamId and mEncodeQuality at 0.
         */
        public YCStartEncodedAudioLive(int _channels, int _sampleRate){
            channels = _channels;
            sampleRate = _sampleRate;
        }

        @Override
        public String getTag() {
            return "StartEncodedAudioLive";
        }

        @Override
        public int getMethodId() {
            return START_ENCODED_AUDIO_LIVE;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getChannels(){return channels;}
        public int getSampleRate(){return sampleRate;}

    }

    /**
     * Carries one encoded video frame with its length, int pts and dts, frame type and encode
     * type, and optionally a stream id, under PUSH_ENCODED_VIDEO_DATA (223).
     */
    public static class YCPushEncodedVideoData implements YCMethodRequest{

        private long mStreamId;

        /**
         * Delegates the frame fields, then sets the stream id.
         */
        public YCPushEncodedVideoData(long _streamId,byte[] _data,int _len,int _pts,int _dts,int _frameType,int _encodeType){
            this(_data, _len, _pts, _dts, _frameType, _encodeType);
            mStreamId = _streamId;
        }

        public long getStreamId(){return mStreamId;}

        private byte[] data = null;
        /**
         * Given separately from data.length and not checked against it.
         */
        private int len = 0;
        private int pts = 0;
        private int dts = 0;
        private int frameType = 0;
        private int encodeType = 0;

        /**
         * Leaves mStreamId at 0 and stores the data array by reference.
         */
        public YCPushEncodedVideoData(byte[] _data,int _len,int _pts,int _dts,int _frameType,int _encodeType){
            data = _data;
            len = _len;
            pts = _pts;
            dts = _dts;
            frameType = _frameType;
            encodeType = _encodeType;
        }

        @Override
        public String getTag() {
            return "PushEncodedVideoData";
        }

        @Override
        public int getMethodId() {
            return PUSH_ENCODED_VIDEO_DATA;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getDataLen(){return len;}
        public int getPts(){return pts;}
        public int getDts(){return dts;}
        public int getFrameType(){return frameType;}
        public int getEncodeType(){return encodeType;}
        public byte[] getVideoData(){return data;}
    }

    /**
     * Ends encoded video for an app id, and optionally a stream id, under STOP_ENCODED_VIDEO_LIVE
     * (222).
     */
    public static class YCStopEncodedVideoLive implements YCMethodRequest{

        private long mStreamId;

        /**
         * Sets appid through the one-argument constructor, then the stream id.
         */
        public YCStopEncodedVideoLive(long _streamId, int _appid){
            this(_appid);
            mStreamId = _streamId;
        }

        public long getStreamId(){return mStreamId;}

        private int appid = 0;

        public YCStopEncodedVideoLive(int _appid){
            appid = _appid;
        }

        @Override
        public String getTag() {
            return "StopEncodedVideoLive";
        }

        @Override
        public int getMethodId() {
            return STOP_ENCODED_VIDEO_LIVE;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getAppid(){return appid;}
    }

    /**
     * Starts encoded video with encode type, size, frame rate and bitrate, and optionally a stream
     * id, under START_ENCODED_VIDEO_LIVE (221).
     */
    public static class YCStartEncodedVideoLive implements YCMethodRequest{

        private long mStreamId;

        /**
         * Delegates the six settings, then sets the stream id.
         */
        public YCStartEncodedVideoLive(long _streamId,int _appid,int _encodeType,int _videoWidth,int _videoHeight,int _frameRate,int _bitrate){
            this(_appid, _encodeType, _videoWidth, _videoHeight, _frameRate, _bitrate);
            mStreamId = _streamId;
        }

        public long getStreamId(){return mStreamId;}

        private int appid = 0;
        private int encodeType = 0;
        private int videoWidth = 0;
        private int videoHeight = 0;
        private int frameRate = 0;
        private int bitrate = 0;

        /**
         * Leaves mStreamId at 0; none of the numbers is range-checked.
         */
        public YCStartEncodedVideoLive(int _appid,int _encodeType,int _videoWidth,int _videoHeight,int _frameRate,int _bitrate){
            appid = _appid;
            encodeType = _encodeType;
            videoWidth = _videoWidth;
            videoHeight = _videoHeight;
            frameRate = _frameRate;
            bitrate = _bitrate;
        }

        @Override
        public String getTag() {
            return "StartEncodedVideoLive";
        }

        @Override
        public int getMethodId() {
            return START_ENCODED_VIDEO_LIVE;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getAppid(){return appid;}
        public int getEncodeType(){return encodeType;}
        public int getVideoWidth(){return videoWidth;}
        public int getVideoHeight(){return videoHeight;}
        public int getFrameRate(){return frameRate;}
        public int getBitrate(){return bitrate;}
    }


    /**
     * Carries a uid and an int enable value; its method id is SWITCH_VOICE_BY_UID (106), whose
     * name differs from the class name.
     */
    public static class YCMuteAudioByUid implements YCMethodRequest{

        private long mUid = 0;
        private int mEnable = 0;
        public YCMuteAudioByUid(long _uid,int _enable){
            mUid = _uid;
            mEnable = _enable;
        }

        @Override
        public String getTag() {
            return "YCMuteAudioByUid";
        }

        @Override
        public int getMethodId() {
            return SWITCH_VOICE_BY_UID;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
        public long getUid(){return  mUid;}
        public int getEnable(){return mEnable;}

    }



    /**
     * Carries metadata as a map from byte keys to int values, under SET_EXTTRA_META_DATA (220),
     * stored by reference.
     */
    public static class YCSetExtraMetaData implements YCMethodRequest {

        private Map<Byte,Integer> mMetaDatas;
        public YCSetExtraMetaData(Map<Byte,Integer> metaDatas){
            mMetaDatas = metaDatas;
        }


        @Override
        public String getTag() {
            return "YCSetExtraMetaData";
        }

        @Override
        public int getMethodId() {
            return SET_EXTTRA_META_DATA;
        }

        @Override
        public boolean isAsync() {
            return true;
        }


        public Map<Byte,Integer> getMetaDatas(){return mMetaDatas;}
    }

    /**
     * Carries a single new video code rate, under CHANGE_VIDEO_CODE_RATE (212); the value is not
     * range-checked.
     */
    public static class YCChangeVideoCodeRate implements YCMethodRequest {

        private int mCodeRate;

        public YCChangeVideoCodeRate(int codeRate){
            mCodeRate = codeRate;
        }

        @Override
        public String getTag() {
            return "YCChangeVideoCodeRate";
        }

        @Override
        public int getMethodId() {
            return CHANGE_VIDEO_CODE_RATE;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getCodeRate(){return mCodeRate;}
    }

    /**
     * Has no arguments and uses STOP_SERVER_RECORD (211); its tag is "YCStopServerAVRecord", not
     * the class name.
     */
    public static class YCStopServerRecord implements YCMethodRequest {

        public YCStopServerRecord(){

        }

        @Override
        public String getTag() {
            return "YCStopServerAVRecord";
        }

        @Override
        public int getMethodId() {
            return STOP_SERVER_RECORD;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries a record mode, a business id string and the set of uids to record, under
     * START_SERVER_RECORD (210). Its tag is "YCStartServerAVRecord".
     */
    public static class YCStartServerRecord implements YCMethodRequest {

        private final int mMode;
        private final String mBusinessId;
        /**
         * Final only in reference: the set is the caller's own and is not copied, so adding to it
         * later changes what getRecordUidSet returns.
         */
        private final Set<Integer> mRecordUidSet;

        public YCStartServerRecord(int mode, String businessId, Set<Integer> recordUidSet) {
            mMode = mode;
            mBusinessId = businessId;
            mRecordUidSet = recordUidSet;
        }

        @Override
        public String getTag() {
            return "YCStartServerAVRecord";
        }

        @Override
        public int getMethodId() {
            return START_SERVER_RECORD;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getMode() {
            return mMode;
        }

        public String getBusinessId() {
            return mBusinessId;
        }

        public Set<Integer> getRecordUidSet() {
            return mRecordUidSet;
        }
    }

    /**
     * Leaves a stream identified by user group id and stream id, and optionally a name, under
     * LEAVE_STREAM (229).
     */
    public static class YCLeaveStream implements YCMethodRequest{

        /**
         * Defaults to "", so the two-argument form returns an empty name rather than null; the
         * three-argument form stores whatever it is given, null included.
         */
        private String mStreamName = "";

        /**
         * Must call this(userGroupId, streamId) first: mUserGroupId and mStreamId are final and
         * are assigned only in that constructor, and Java requires each final field to be assigned
         * exactly once.
         */
        public YCLeaveStream(long userGroupId, long streamId, String streamName){
            this(userGroupId, streamId);
            mStreamName = streamName;
        }

        public String getStreamName(){
            return mStreamName;
        }
        private final String TAG = "LeaveStream";
        private final long mUserGroupId;
        private final long mStreamId;

        public YCLeaveStream(long userGroupId , long streamId){
            mUserGroupId = userGroupId;
            mStreamId = streamId;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return LEAVE_STREAM;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId(){
            return mStreamId;
        }

        public long getUserGroupId(){
            return mUserGroupId;
        }

    }

    /**
     * Stops video for one user group and stream, under STOP_SUBSCRIBE_VIDEO (207); both ids are
     * final and fixed at construction.
     */
    public static class YCStopSubscribeVideo implements YCMethodRequest{
        private final String TAG = "StopSubscribeVideo";
        private final  long mUserGroupId;
        private final long mStreamId;

        public YCStopSubscribeVideo(long userGroupId , long streamId){
            mUserGroupId = userGroupId;
            mStreamId = streamId;
        }
        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return STOP_SUBSCRIBE_VIDEO;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId(){
            return mStreamId;
        }

        public long getUserGroupId(){
            return mUserGroupId;
        }
    }

    /**
     * Starts video for one user group and stream, under START_SUBSCRIBE_VIDEO (206); both ids are
     * final and fixed at construction.
     */
    public static class YCStartSubscribeVideo implements YCMethodRequest{
        private final String TAG = "StartSubscribeVideo";
        private final long mUserGroupId;
        private final long mStreamId;

        public YCStartSubscribeVideo(long userGroupId , long streamId){
            mUserGroupId = userGroupId;
            mStreamId = streamId;
        }
        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return START_SUBSCRIBE_VIDEO;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getUserGroupId(){
            return mUserGroupId;
        }

        public long getStreamId(){
            return mStreamId;
        }
    }



    /**
     * Has no arguments and uses STOP_PUBLISH_VIDEO (205); getTag returns "StopPublicVideo".
     */
    public static class YCStopPublishVideo implements YCMethodRequest{

        private final String TAG = "StopPublicVideo";

        public YCStopPublishVideo(){

        }
        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return STOP_PUBLISH_VIDEO;
        }


        @Override
        public boolean isAsync() {
            return true;
        }
    }



    /**
     * Has no arguments and uses START_PUBLISH_VIDEO (204).
     */
    public static class YCStartPublishVideo implements YCMethodRequest{
        private final String TAG = "StartPublishVideo";
        public YCStartPublishVideo(){

        }
        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return START_PUBLISH_VIDEO;
        }


        @Override
        public boolean isAsync() {
            return true;
        }
    }



    /**
     * Carries an int camera type, under SWITCH_CAMERA (203); the value is not checked.
     */
    public static class YCSwitchCamera implements YCMethodRequest{

        private final String TAG = "SwitchCamera";
        private int mCameraType = 0;
        public YCSwitchCamera(int cameraType){
            mCameraType = cameraType;
        }
        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return SWITCH_CAMERA;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
        public int getCameraType() { return mCameraType;}
    }



    /**
     * Carries an on/off flag, under CHANGE_TORCH_MODE (213), read back through getTorchMode.
     */
    public static class YCChangeTorchMode  implements YCMethodRequest{

        private final String TAG = "ChangeTorchMode";
        /**
         * Package-private rather than private, so code in com.dallevex.sdk.live can also change it
         * directly.
         */
        boolean mOn = false;
        public YCChangeTorchMode(boolean on){
            mOn = on;
        }
        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return CHANGE_TORCH_MODE;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public boolean getTorchMode() { return mOn;}
    }



    /**
     * Has no arguments and no field to hold a result; it uses GET_FPS (217) and, unlike most
     * requests here, isAsync returns false.
     */
    public static class YCGetFps implements  YCMethodRequest{

        private final String TAG = "GetFps";
        public YCGetFps(){
        }
        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return GET_FPS;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }



    /**
     * Has no arguments and no result field; it uses GET_BITRATE (216) and isAsync returns false.
     */
    public static class YCGetBitrate implements YCMethodRequest{
        private final String TAG = "GetBitrate";

        public YCGetBitrate(){

        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return GET_BITRATE;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Has no arguments and uses PAUSE_ENCODE (218), with isAsync false.
     */
    public static class YCPauseEncode implements YCMethodRequest{

        private final String TAG = "PauseEncode";

        public YCPauseEncode(){

        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return PAUSE_ENCODE;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Has no arguments and uses RESUME_ENCODE (219), with isAsync false; its tag is "StartEncode".
     */
    public static class YCResumeEncode implements YCMethodRequest{

        private final String TAG = "StartEncode";

        public YCResumeEncode(){

        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return RESUME_ENCODE;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Carries one YCSpVideoView, under ADD_SP_VIDEO_VIEW (214), with isAsync false.
     */
    public static class YCAddSpVideoView implements YCMethodRequest {
        private final String TAG = "AddSpVideoView";
        /**
         * Final reference to the caller's view; the view object itself is shared, not copied.
         */
        private final YCSpVideoView  mVideoView;

        public YCAddSpVideoView(YCSpVideoView videoView){
            mVideoView = videoView;
        }

        public YCSpVideoView getView(){
            return mVideoView;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return ADD_SP_VIDEO_VIEW;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Carries the YCSpVideoView to remove, under REMOVE_SP_VIDEO_VIEW (215), with isAsync false.
     */
    public static class YCRemoveSpVideoView implements YCMethodRequest {
        private final String TAG = "RemoveSpVideoView";
        private final YCSpVideoView  mVideoView;

        public YCRemoveSpVideoView(YCSpVideoView videoView){
            mVideoView = videoView;
        }

        public YCSpVideoView getView(){
            return mVideoView;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return REMOVE_SP_VIDEO_VIEW;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Has no arguments and uses STOP_CAMERA (202); isAsync returns true here while YCStartCamera
     * returns false.
     */
    public static class YCStopCamera implements YCMethodRequest {
        private final String TAG = "StopCamera";

        public YCStopCamera(){

        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return STOP_CAMERA;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries one YCVideoView, under ADD_VIDEO_VIEW (208), with isAsync false.
     */
    public static class YCAddVideoView implements YCMethodRequest {
        private final String TAG = "AddVideoView";
        private final YCVideoView mVideoView;

        public YCAddVideoView(YCVideoView videoView){
            mVideoView = videoView;
        }

        public YCVideoView getView(){
            return mVideoView;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return ADD_VIDEO_VIEW;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Carries the YCVideoView to remove, under REMOVE_VIDEO_VIEW (209), with isAsync false.
     */
    public static class YCRemoveVideoView implements YCMethodRequest {
        private final String TAG = "RemoveVideoView";
        private final YCVideoView mVideoView;

        public YCRemoveVideoView(YCVideoView videoView){
            mVideoView = videoView;
        }

        public YCVideoView getView(){
            return mVideoView;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return REMOVE_VIDEO_VIEW;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Carries an int camera type, under START_CAMERA (201), with isAsync false.
     */
    public static class YCStartCamera implements YCMethodRequest {
        private final String TAG = "StartCamera";

        /**
         * Package-private, so other classes in com.dallevex.sdk.live can read or change it without
         * getCameraType.
         */
        int mCameraType = 0;
        public YCStartCamera(int cameraType){
            mCameraType = cameraType;
        }



        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return START_CAMERA;
        }

        @Override
        public boolean isAsync() {
            return false;
        }


        public int getCameraType() {
            //参考YCMediaDefine.java OpenCameraType
            return mCameraType;
        }
    }

    /**
     * Starts the camera with explicit encode settings: size, frame rate, bitrate, preset, camera
     * type and rotation, under START_CAMERA_CUSTOM (226), with isAsync false.
     */
    public static class YCStartCameraCustom implements YCMethodRequest{

        private int videoWidth = 0;
        private int videoHeight = 0;
        private int frameRate = 0;
        private int bitrate = 0;
        private int encodePreset = 0;
        private int cameraType = 0;//txVideoDefine.java VideoCameraType
        private int encodeRotation = 0;//txVideoDefine.java VideoRotation

        /**
         * Copies all seven values with no range checks; a zero width or frame rate is stored as
         * zero.
         */
        public YCStartCameraCustom(int _videoWidth,int _videoHeight,int _frameRate,int _bitrate,int _encodePreset,int _cameraType,int _encodeRotation){
            videoWidth = _videoWidth;
            videoHeight =  _videoHeight;
            frameRate = _frameRate;
            bitrate = _bitrate;
            encodePreset = _encodePreset;
            cameraType = _cameraType;
            encodeRotation = _encodeRotation;
        }

        @Override
        public String getTag() {
            return "YCStartCameraCustom";
        }

        @Override
        public int getMethodId() {
            return START_CAMERA_CUSTOM;
        }

        @Override
        public boolean isAsync() {
            return false;
        }

        public int getVideoWidth(){return videoWidth;}
        public int getVideoHeight(){return videoHeight;}
        public int getFrameRate(){return frameRate;}
        public int getEncodePreset(){return encodePreset;}
        public int getCameraType(){return cameraType;}
        public int getEncodeRotation(){return encodeRotation;}
        public int getBitrate(){return bitrate;}
    }

    /**
     * Carries a chat text with an int color and height, under SEND_CHAT_TEXT (301).
     */
    public static class YCSendChatText implements YCMethodRequest {
        private final String TAG = "SendChatText";
        /**
         * Final, while color and height are not, though none of the three has a setter.
         */
        private final String  mText;
        private int mColor ;
        private int mHeight ;
        public YCSendChatText(String text,int color,int height){
            mText = text;
            mColor = color;
            mHeight = height;

        }
        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return SEND_CHAT_TEXT;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getColor(){
            return mColor;
        }
        public int getHeight(){
            return mHeight;
        }
        public String getText(){
            return mText;
        }
    }

    /**
     * Carries one int diagnose value, under AUDIO_DIAGNOSE (107).
     */
    public static class YCAudioDiagnose implements YCMethodRequest {
        private final String TAG = "AudioDiagnose";

        private int mDiagnose;

        public YCAudioDiagnose(int nDiagnose){
            mDiagnose = nDiagnose;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return AUDIO_DIAGNOSE;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getDiagnose() {
            return mDiagnose;
        }

    }


    /**
     * Carries a boolean, under MUTE_AUDIO (103); getEnable returns it as given.
     */
    public static class YCMuteAudio implements YCMethodRequest {
        private final String TAG = "MuteAudio";

        private boolean mEnable = false;

        public YCMuteAudio(boolean enable){
            mEnable = enable;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return MUTE_AUDIO;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public boolean getEnable() {
            return mEnable;
        }

    }


    /**
     * Carries a uid and a volume, under SET_UID_VOLUME (115). Unlike YCSetVoiceVolume, which holds
     * the same pair, both values have setters.
     */
    public static class YCSetUidVolume implements YCMethodRequest {
        private final String TAG = "SetUidVolume";

        private long mUid = 0;
        private int mVolume = 0;

        public YCSetUidVolume(long uid, int volume) {
            mUid = uid;
            mVolume = volume;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return SET_UID_VOLUME;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getUid() {
            return mUid;
        }

        public void setUid(long uid) {
            mUid = uid;
        }

        public int getVolume() {
            return mVolume;
        }

        public void setVolume(int volume){
            mVolume = volume;
        }

    }


    /**
     * Closes the mic, under CLOSE_MIC (102), and optionally names a stream; the no-argument form
     * leaves the stream id at 0.
     */
    public static class YCCloseMic implements YCMethodRequest {

        private long mStreamId;

        /**
         * Calls the empty no-argument constructor first, then sets the stream id.
         */
        public YCCloseMic(long streamId) {
            this();
            mStreamId = streamId;
        }

        public long getStreamId() {
            return mStreamId;
        }

        private final String TAG = "closemic";

        public YCCloseMic() {
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return CLOSE_MIC;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }


    /**
     * Opens the mic, under OPEN_MIC (101), and optionally names a stream; the no-argument form
     * leaves the stream id at 0.
     */
    public static class YCOpenMic implements YCMethodRequest {

        private long mStreamId;

        /**
         * Calls the empty no-argument constructor first, then sets the stream id.
         */
        public YCOpenMic(long streamId) {
            this();
            mStreamId = streamId;
        }

        public long getStreamId() {
            return mStreamId;
        }

        private final String TAG = "OpenMic";

        public YCOpenMic() {
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return OPEN_MIC;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }


    /**
     * Has no arguments and uses LOGOUT (2).
     */
    public static class YCLogout implements YCMethodRequest {

        private final String TAG = "Logout";

        public YCLogout() {

        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return LOGOUT;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }


    /**
     * Carries login data: app id, sid, uid, WAN IP, ISP, area type and token, plus an optional
     * group id and sponsor uid, under LOGIN (1).
     */
    public static class YCLogin implements YCMethodRequest {

        /**
         * mGroupId and mSponsorUid stay 0 when the seven-argument constructor is used.
         */
        private long mGroupId = 0;
        private long mSponsorUid = 0;

        /**
         * Stores the seven shared fields through the shorter constructor, then the group and
         * sponsor ids.
         */
        public YCLogin(int appid, long sid, long uid, int wanIp, int isp, int areaType, byte[] token, long groupId, long sponsorUid) {
            this(appid, sid, uid, wanIp, isp, areaType, token);
            mGroupId = groupId;
            mSponsorUid = sponsorUid;
        }

        public long getGroupId() {
            return mGroupId;
        }

        public long getSponsorUid() {
            return mSponsorUid;
        }

        private final String TAG = "Login";
        private int mAppid = 0;
        private long mSid = 0;
        private long mUid = 0;
        private int mWanIp = 0;
        private int mWanIsp = 0;
        private int mAreaType = 0;
        /**
         * The caller's array, held by reference and null by default.
         */
        private byte[] mToken = null;

        /**
         * The isp argument is stored in mWanIsp.
         */
        public YCLogin(int appid, long sid, long uid, int wanIp, int isp, int areaType, byte[] token) {
            mAppid = appid;
            mSid = sid;
            mUid = uid;
            mWanIp = wanIp;
            mWanIsp = isp;
            mAreaType = areaType;
            mToken = token;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return LOGIN;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public void setAppid(int appid){
            mAppid = appid;
        }
        public int getAppid(){
            return mAppid;
        }

        public long getSid(){
            return mSid;
        }

        /**
         * The parameter is an int widened into the long field, so only values in int range can be
         * set here, while the constructor accepts any long sid.
         */
        public void setSid(int sid){
            mSid = sid;
        }

        public long getUid(){
            return mUid;
        }

        public void setUid(long uid){
            mUid = uid;
        }

        public int getWanIp(){
            return mWanIp;
        }

        public void setWanIp(int wanIp){
            mWanIp = wanIp;
        }

        public int getWanIsp(){
            return mWanIsp;
        }

        public void setWanIsp(int wanIsp){
            mWanIsp = wanIsp;
        }

        public int getAreaType(){
            return mAreaType;
        }

        public void setAreaType(int areaType){
            mAreaType = areaType;
        }

        /**
         * Replaces the reference without copying.
         */
        public void setToken(byte[]token){mToken = token;}
        public byte[] getToken(){
            return mToken;
        }

    }


    /**
     * Carries a sid and an int state, under SET_AP_STATE (11). Both fields are public, so they can
     * also be changed directly.
     */
    public static class YCAPStates implements YCMethodRequest {

        private final String TAG = "YCAPStates";
        public long sid;
        public int state;

        public YCAPStates(long _sid, int _state) {
            sid = _sid;
            state = _state;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return SET_AP_STATE;
        }

        /**
         * Returns sid; there is no separate AP field.
         */
        public long getAP(){
            return sid;
        }

        public int getState(){
            return state;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }


    /**
     * Carries stream-name bytes, and optionally a sequence id and extra parameter bytes, under
     * SET_STREAM_NAME (15).
     */
    public static class YCSetStreamName implements YCMethodRequest {

        private int mSeqId = 0;
        private byte[] mExtParam = null;

        /**
         * Goes through the one-argument constructor, so the debug log line is written for this
         * form too.
         */
        public YCSetStreamName(byte[] _data, int _seqId, byte[] _extParam) {
            this(_data);
            mSeqId = _seqId;
            mExtParam = _extParam;
        }

        public int getSeqId() {
            return mSeqId;
        }

        public byte[] getExtParam() {
            return mExtParam;
        }

        private final String TAG = "YCSetStreamName";
        /**
         * Public, so callers can replace it without a setter.
         */
        public byte[] data;

        /**
         * Logs the array length at debug level under the "hysdk.out" tag; a null array logs 0
         * rather than throwing. For example, 12 bytes logs "YCSetStreamName:12".
         */
        public YCSetStreamName(byte[] _data) {
            data = _data;
            Log.d("hysdk.out", "YCSetStreamName:" + (data == null ? 0 : data.length));
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return SET_STREAM_NAME;
        }

        public byte[] getData(){
            return data;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }


    /**
     * Carries a statistics byte array, under SET_VP_STATISTICS (12).
     */
    public static class YCVpStatistics implements YCMethodRequest {

        private final String TAG = "YCVpStatistics";
        public byte[] data;

        /**
         * Logs the length at debug level, or 0 for null, before anything else uses the data.
         */
        public YCVpStatistics(byte[] _data) {
            data = _data;
            Log.d("hysdk.out", "YCVpStatistics:" + (data == null ? 0 : data.length));
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return SET_VP_STATISTICS;
        }

        public byte[] getData(){
            return data;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }


    /**
     * Carries a sid, a login type and list bytes, and optionally stream-name bytes, a sequence id
     * and extra parameter bytes, under SET_VP_LIST (10).
     */
    public static class YCSetVPList implements YCMethodRequest {

        /**
         * These three fields stay null or 0 unless the six-argument constructor is used.
         */
        private byte[] mStreamName = null;
        private int mSeqId = 0;
        private byte[] mExtParam = null;

        /**
         * Delegates to the three-argument constructor, which logs first, then stores the three
         * extra fields.
         */
        public YCSetVPList(long _sid, int _loginType, byte[] _vpListData, byte[] _streamName, int _seqId, byte[] _extParam) {
            this(_sid, _loginType, _vpListData);
            mStreamName = _streamName;
            mSeqId = _seqId;
            mExtParam = _extParam;
        }

        public byte[] getStreamName() {
            return mStreamName;
        }

        public int getSeqId() {
            return mSeqId;
        }

        public byte[] getExtParam() {
            return mExtParam;
        }

        private final String TAG = "YCSetVPList";
        /**
         * Public, like loginType and vpListData, so they can be changed without setters.
         */
        public long sid;
        public int loginType;
        public byte[] vpListData;

        /**
         * Logs the list length (0 for null) and the login type at debug level. For example, 40
         * bytes with type 2 logs "VPListData:40 loginType:2".
         */
        public YCSetVPList(long _sid, int _loginType, byte[] _vpListData) {
            sid = _sid;
            loginType = _loginType;
            vpListData = _vpListData;
            Log.d("hysdk.out", "VPListData:" + (vpListData == null ? 0 : vpListData.length) + " loginType:" + loginType);
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return SET_VP_LIST;
        }

        public long getSID(){
            return sid;
        }

        public int getLoginType(){
            return loginType;
        }

        public byte[] getVPList(){
            return vpListData;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }


    /**
     * Leaves the anchor role for an app id, and optionally names the stream id and name, under
     * LEAVE_ANCHOR_ROLE (14).
     */
    public static class YCLeaveAnchorRole implements YCMethodRequest {

        private long mStreamId;
        /**
         * Defaults to "", so the one-argument form gives an empty name rather than null.
         */
        private String mStreamName = "";

        /**
         * Sets appid through the one-argument constructor, then the stream id and name.
         */
        public YCLeaveAnchorRole(int _appid, long _streamId, String _streamName) {
            this(_appid);
            mStreamId = _streamId;
            mStreamName = _streamName;
        }

        public long getStreamId(){
            return mStreamId;
        }

        /**
         * Returns mStreamName; the method name is spelled getStreaName.
         */
        public String getStreaName(){
            return mStreamName;
        }

        private final String TAG = "YCLeaveAnchorRole";
        public int appid;

        public YCLeaveAnchorRole(int _appid) {
            appid = _appid;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return LEAVE_ANCHOR_ROLE;
        }

        public int getAppid(){
            return appid;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }


    /**
     * Carries whether the app is going to the background (true) or not (false), under
     * APP_BACKGROUD (6).
     */
    public static class YCAppBackgroud implements YCMethodRequest {

        private final String TAG = "AppBackgroud";
        private boolean mToBackground = false;

        public YCAppBackgroud(boolean toBackground) {
            mToBackground = toBackground;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return APP_BACKGROUD;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public boolean getToBackground() {
            return mToBackground;
        }

    }


    /**
     * Carries a new token, and optionally its type, under UPDATETOKEN (5); the separate
     * UPDATE_TOKEN constant (3) is not what this class returns.
     */
    public static class YCUpdateToken implements YCMethodRequest {

        /**
         * 0 unless the two-argument constructor is used.
         */
        private int mTokenType = 0;

        /**
         * Stores the token through the one-argument constructor, then the type.
         */
        public YCUpdateToken(byte[] token, int tokenType) {
            this(token);
            mTokenType = tokenType;
        }

        public int getTokenType() {
            return mTokenType;
        }

        private final String TAG = "UpdateToken";
        private byte[] mToken = null;

        public YCUpdateToken(byte[] token) {
            mToken = token;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return UPDATETOKEN;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public void setToken() {}

        /**
         * Returns the array passed to the constructor, by reference.
         */
        public byte[] getToken() {
            return mToken;
        }

    }


    /**
     * Carries p2p settings as a map from int keys to strings for an app id, and optionally a
     * stream id, under SET_P2P_CONFIGS (13).
     */
    public static class YCSetP2PConfigs implements YCMethodRequest {

        private long mStreamId;

        /**
         * Delegates app id and map, then sets the stream id.
         */
        public YCSetP2PConfigs(int appId, long streamId, Map<Integer,String> configs) {
            this(appId, configs);
            mStreamId = streamId;
        }

        public long getStreamId() {
            return mStreamId;
        }

        private final String TAG = "SetP2PConfigs";
        private int mAppId;
        private Map<Integer,String> mConfigs;

        /**
         * Leaves mStreamId at 0; the map is stored by reference.
         */
        public YCSetP2PConfigs(int appId, Map<Integer,String> configs) {
            mAppId = appId;
            mConfigs = configs;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return SET_P2P_CONFIGS;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public Map<Integer,String> getConfigs() {
            return mConfigs;
        }

        public int getAppId() {
            return mAppId;
        }

    }


    /**
     * Carries int-to-int settings for an app id, under SET_CONFIGS (4); the map is stored by
     * reference and may be null.
     */
    public static class YCSetConfigs implements YCMethodRequest {

        private final String TAG = "SetConfigs";
        private int mAppId;
        private Map<Integer,Integer> mConfigs;

        public YCSetConfigs(int appId, Map<Integer,Integer> configs) {
            mAppId = appId;
            mConfigs = configs;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getMethodId() {
            return SET_CONFIGS;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public Map<Integer,Integer> getConfigs() {
            return mConfigs;
        }

        public int getAppId() {
            return mAppId;
        }

    }


    /**
     * Mutes (1) or unmutes (0) the audio of one pulled stream.
     */
    public static class YCSetUidMute implements YCMethodRequest {

        /**
         * Identifies the pulled stream; mMute holds the int flag as given, with no check that it
         * is 0 or 1.
         */
        private long mStreamId;
        private int mMute;

        public YCSetUidMute(long streamId, int mute) {
            mStreamId = streamId;
            mMute = mute;
        }

        @Override
        public String getTag() {
            return "SetUidMute";
        }

        @Override
        public int getMethodId() {
            return SET_UID_MUTE;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public int getMute() {
            return mMute;
        }
    }

    /**
     * Starts mic publishing for one stream, under START_MIC_PUBLISH (118).
     */
    public static class YCStartMicPublish implements YCMethodRequest {

        private long mStreamId;

        public YCStartMicPublish(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public String getTag() {
            return "StartMicPublish";
        }

        @Override
        public int getMethodId() {
            return START_MIC_PUBLISH;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return mStreamId;
        }
    }

    /**
     * Stops mic publishing for one stream, under STOP_MIC_PUBLISH (119).
     */
    public static class YCStopMicPublish implements YCMethodRequest {

        private long mStreamId;

        public YCStopMicPublish(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public String getTag() {
            return "StopMicPublish";
        }

        @Override
        public int getMethodId() {
            return STOP_MIC_PUBLISH;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return mStreamId;
        }
    }

    /**
     * Carries one int echo-cancellation type, under SET_AEC_TYPE (120); the value is not checked.
     */
    public static class YCSetAECType implements YCMethodRequest {

        private int mType;

        public YCSetAECType(int type) {
            mType = type;
        }

        @Override
        public String getTag() {
            return "SetAECType";
        }

        @Override
        public int getMethodId() {
            return SET_AEC_TYPE;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * Publishes raw (YUV) frames pushed by the app, encoded at the given size, rate and bitrate.
     */
    public static class YCStartRawVideoPublish implements YCMethodRequest {

        /**
         * All fields are public and there are no getters, so readers use the fields directly;
         * mIsHard and mIsHEVC are two independent flags.
         */
        public long mStreamId;
        public int mWidth;
        public int mHeight;
        public int mFps;
        public int mKbps;
        public boolean mIsHard;
        public boolean mIsHEVC;

        /**
         * Copies every argument without range checks; kbps is stored as given.
         */
        public YCStartRawVideoPublish(long streamId, int width, int height, int fps, int kbps, boolean isHard, boolean isHEVC) {
            mStreamId = streamId;
            mWidth = width;
            mHeight = height;
            mFps = fps;
            mKbps = kbps;
            mIsHard = isHard;
            mIsHEVC = isHEVC;
        }

        @Override
        public String getTag() {
            return "StartRawVideoPublish";
        }

        @Override
        public int getMethodId() {
            return START_RAW_VIDEO_PUBLISH;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Stops raw video publishing for one stream, under STOP_RAW_VIDEO_PUBLISH (262).
     */
    public static class YCStopRawVideoPublish implements YCMethodRequest {

        private long mStreamId;

        public YCStopRawVideoPublish(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public String getTag() {
            return "StopRawVideoPublish";
        }

        @Override
        public int getMethodId() {
            return STOP_RAW_VIDEO_PUBLISH;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return mStreamId;
        }
    }

    /**
     * Carries one raw video frame with its timestamp in milliseconds and a format type, under
     * PUSH_RAW_VIDEO_DATA (263).
     */
    public static class YCPushRawVideoData implements YCMethodRequest {

        /**
         * Private with a getter, while the frame fields below are public with none.
         */
        private long mStreamId;
        public byte[] mData;
        public int mTimestampInMs;
        public int mFmtType;

        /**
         * Stores the frame array by reference, so the buffer must not be reused while this request
         * holds it.
         */
        public YCPushRawVideoData(long streamId, byte[] data, int timestampInMs, int fmtType) {
            mStreamId = streamId;
            mData = data;
            mTimestampInMs = timestampInMs;
            mFmtType = fmtType;
        }

        @Override
        public String getTag() {
            return "PushRawVideoData";
        }

        @Override
        public int getMethodId() {
            return PUSH_RAW_VIDEO_DATA;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return mStreamId;
        }
    }

    /**
     * Asks for a key frame on one stream, under FORCE_KEY_FRAME (264); the stream id is a public
     * field with no getter.
     */
    public static class YCForceKeyFrame implements YCMethodRequest {

        public long mStreamId;

        public YCForceKeyFrame(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public String getTag() {
            return "ForceKeyFrame";
        }

        @Override
        public int getMethodId() {
            return FORCE_KEY_FRAME;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * A GL texture to encode. Runs on the caller's thread, whose GL context owns the texture.
     */
    public static class YCPushVideoTexture implements YCMethodRequest {

        /**
         * Public fields with no getters. The texture is identified only by its int id, not copied,
         * and matrix is the caller's array stored by reference.
         */
        public long streamId;
        public int textureId;
        public int width;
        public int height;
        public int rotation;
        public long timestamp;
        public float[] matrix;

        /**
         * Copies the arguments as given; rotation and the matrix length are not checked.
         */
        public YCPushVideoTexture(long streamId, int textureId, int width, int height, int rotation, long timestamp, float[] matrix) {
            this.streamId = streamId;
            this.textureId = textureId;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.timestamp = timestamp;
            this.matrix = matrix;
        }

        @Override
        public String getTag() {
            return "PushVideoTexture";
        }

        @Override
        public int getMethodId() {
            return PUSH_VIDEO_TEXTURE;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Starts camera publishing for one stream, under START_CAMERA_PUBLISH (259).
     */
    public static class YCStartCameraPublish implements YCMethodRequest {

        private long mStreamId;

        public YCStartCameraPublish(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public String getTag() {
            return "StartCameraPublish";
        }

        @Override
        public int getMethodId() {
            return START_CAMERA_PUBLISH;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return mStreamId;
        }
    }

    /**
     * Stops camera publishing for one stream, under STOP_CAMERA_PUBLISH (260).
     */
    public static class YCStopCameraPublish implements YCMethodRequest {

        private long mStreamId;

        public YCStopCameraPublish(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public String getTag() {
            return "StopCameraPublish";
        }

        @Override
        public int getMethodId() {
            return STOP_CAMERA_PUBLISH;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return mStreamId;
        }
    }

    /**
     * Pulls the streams named in streamInfor (stream name to stream id) of one channel.
     */
    public static class YCStartHuyaStream implements YCMethodRequest {

        private long mSid;
        /**
         * The caller's map, stored by reference, so entries added after construction show through
         * getStreamInfor.
         */
        private Map<String, Long> mStreamInfor;
        private int mUseCase;
        private int mCodeRate;
        private int mClientType;
        private String mAppSysName;

        /**
         * Copies the six arguments without checks; a null map or name is kept as null.
         */
        public YCStartHuyaStream(long sid, Map<String, Long> streamInfor, int useCase, int codeRate, int clientType, String appSysName) {
            mSid = sid;
            mStreamInfor = streamInfor;
            mUseCase = useCase;
            mCodeRate = codeRate;
            mClientType = clientType;
            mAppSysName = appSysName;
        }

        @Override
        public String getTag() {
            return "StartHuyaStream";
        }

        @Override
        public int getMethodId() {
            return START_HUYA_STREAM;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getSid() {
            return mSid;
        }

        public Map<String, Long> getStreamInfor() {
            return mStreamInfor;
        }

        public int getUseCase() {
            return mUseCase;
        }

        public int getCodeRate() {
            return mCodeRate;
        }

        public int getClientType() {
            return mClientType;
        }

        public String getAppSysName() {
            return mAppSysName;
        }
    }

    /**
     * Has no fields and no explicit constructor, so Java's default constructor builds it; it uses
     * STOP_HUYA_STREAM (255).
     */
    public static class YCStopHuyaStream implements YCMethodRequest {

        @Override
        public String getTag() {
            return "StopHuyaStream";
        }

        @Override
        public int getMethodId() {
            return STOP_HUYA_STREAM;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Pauses (true) or resumes (false) a VOD stream identified by id and url, under VOD_PAUSE
     * (247); both directions use the same method id.
     */
    public static class YCPauseStream implements YCMethodRequest {

        private long mStreamId;
        private boolean mPause;
        private byte[] mUrl;

        public YCPauseStream(long streamId, boolean pause, byte[] url) {
            mStreamId = streamId;
            mPause = pause;
            mUrl = url;
        }

        @Override
        public String getTag() {
            return "PauseStream";
        }

        @Override
        public int getMethodId() {
            return VOD_PAUSE;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public boolean getbPause() {
            return mPause;
        }

        public byte[] getUrl() {
            return mUrl;
        }
    }

    /**
     * Moves a VOD stream to a playback time, under VOD_SEEK (249); the time is a long stored as
     * given.
     */
    public static class YCVodSeek implements YCMethodRequest {

        private long mStreamId;
        private long mPlaybackTime;
        private byte[] mUrl;

        public YCVodSeek(long streamId, long playbackTime, byte[] url) {
            mStreamId = streamId;
            mPlaybackTime = playbackTime;
            mUrl = url;
        }

        @Override
        public String getTag() {
            return "VodSeek";
        }

        @Override
        public int getMethodId() {
            return VOD_SEEK;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public long getPlaybackTime() {
            return mPlaybackTime;
        }

        public byte[] getUrl() {
            return mUrl;
        }
    }

    /**
     * Sets an int play mode for a VOD stream identified by id and url, under VOD_SET_PLAYBACK_MODE
     * (250).
     */
    public static class YCVodSetPlaybackMode implements YCMethodRequest {

        private long mStreamId;
        private int mPlayMode;
        private byte[] mUrl;

        public YCVodSetPlaybackMode(long streamId, int playMode, byte[] url) {
            mStreamId = streamId;
            mPlayMode = playMode;
            mUrl = url;
        }

        @Override
        public String getTag() {
            return "VodSetPlaybackMode";
        }

        @Override
        public int getMethodId() {
            return VOD_SET_PLAYBACK_MODE;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public int getPlayMode() {
            return mPlayMode;
        }

        public byte[] getUrl() {
            return mUrl;
        }
    }

    /**
     * Sets an int trick-play speed for a VOD stream identified by id and url, under
     * VOD_SET_TRICK_PLAY_SPEED (256).
     */
    public static class YCVodSetTrickPlaySpeed implements YCMethodRequest {

        private long mStreamId;
        private int mPlaySpeed;
        private byte[] mUrl;

        public YCVodSetTrickPlaySpeed(long streamId, int playSpeed, byte[] url) {
            mStreamId = streamId;
            mPlaySpeed = playSpeed;
            mUrl = url;
        }

        @Override
        public String getTag() {
            return "VodSetTrickPlaySpeed";
        }

        @Override
        public int getMethodId() {
            return VOD_SET_TRICK_PLAY_SPEED;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public int getPlaySpeed() {
            return mPlaySpeed;
        }

        public byte[] getUrl() {
            return mUrl;
        }
    }

    /**
     * Asks the engine for one value of a VOD stream. Runs on the caller's thread; the answer is
     * read back with getParam.
     */
    public static class YCVodGetParams implements YCMethodRequest {

        /**
         * The three values accepted as mParamType, numbered 0 to 2; the constructor does not check
         * that the type given is one of them.
         */
        public static class ParamsType {
            public static final int E_VOD_GET_TOTAL_TIME = 0;
            public static final int E_VOD_GET_PLAYED_TIME = 1;
            public static final int E_VOD_GET_PLAYER_STATE = 2;
        }

        private long mStreamId;
        private int mParamType;
        private byte[] mUrl;
        /**
         * Starts at 0 and changes only through setParam, so getParam returns 0 until something has
         * written a result.
         */
        private long mParam = 0;

        public YCVodGetParams(long streamId, int paramType, byte[] url) {
            mStreamId = streamId;
            mParamType = paramType;
            mUrl = url;
        }

        @Override
        public String getTag() {
            return "VodGetParams";
        }

        @Override
        public int getMethodId() {
            return VOD_GET_PARAMS;
        }

        @Override
        public boolean isAsync() {
            return false;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public int getParamType() {
            return mParamType;
        }

        public byte[] getUrl() {
            return mUrl;
        }

        public long getParam() {
            return mParam;
        }

        /**
         * The write side of the result slot; no check ties the value to the requested mParamType.
         */
        public void setParam(long param) {
            mParam = param;
        }
    }

    /**
     * Runs on the caller's thread; the pts is read back with getRenderPts.
     */
    public static class YCGetVideoRenderPts implements YCMethodRequest {

        private long mStreamId;
        /**
         * Starts at 0; getRenderPts returns 0 until setRenderPts has been called.
         */
        private long mRenderPts = 0;

        public YCGetVideoRenderPts(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public String getTag() {
            return "GetVideoRenderPts";
        }

        @Override
        public int getMethodId() {
            return GET_VIDEO_RENDER_PTS;
        }

        @Override
        public boolean isAsync() {
            return false;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public long getRenderPts() {
            return mRenderPts;
        }

        /**
         * Stores the result for later reading through getRenderPts.
         */
        public void setRenderPts(long renderPts) {
            mRenderPts = renderPts;
        }
    }

    /**
     * Starts a signal stream with a name, an anchor uid and a stream id, under START_SIGNAL_STREAM
     * (268).
     */
    public static class YCStartSignalStream implements YCMethodRequest {

        private String mStreamName;
        private long mAnchorUid;
        private long mStreamId;

        public YCStartSignalStream(String streamName, long anchorUid, long streamId) {
            mStreamName = streamName;
            mAnchorUid = anchorUid;
            mStreamId = streamId;
        }

        @Override
        public String getTag() {
            return "StartSignalStream";
        }

        @Override
        public int getMethodId() {
            return START_SIGNAL_STREAM;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public String getStreamName() {
            return mStreamName;
        }

        public long getAnchorUid() {
            return mAnchorUid;
        }

        public long getStreamId() {
            return mStreamId;
        }
    }

    /**
     * Stops a signal stream by id, under STOP_SIGNAL_STREAM (269).
     */
    public static class YCStopSignalStream implements YCMethodRequest {

        private long mStreamId;

        public YCStopSignalStream(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public String getTag() {
            return "StopSignalStream";
        }

        @Override
        public int getMethodId() {
            return STOP_SIGNAL_STREAM;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return mStreamId;
        }
    }

    /**
     * Carries a uid and an int fade-in speed, under SET_VOICE_FADEIN (258).
     */
    public static class YCSetVoiceFadein implements YCMethodRequest {

        private long mUid;
        private int mSpeed;

        public YCSetVoiceFadein(long uid, int speed) {
            mUid = uid;
            mSpeed = speed;
        }

        @Override
        public String getTag() {
            return "SetVoiceFadein";
        }

        @Override
        public int getMethodId() {
            return SET_VOICE_FADEIN;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getUid() {
            return mUid;
        }

        public int getSpeed() {
            return mSpeed;
        }
    }

    /**
     * Carries one SIM card type string, under SET_MONITOR_PARAMS (253); null is stored as null.
     */
    public static class YCSetMonitorParams implements YCMethodRequest {

        private String mSimCardType;

        public YCSetMonitorParams(String simCardType) {
            mSimCardType = simCardType;
        }

        @Override
        public String getTag() {
            return "SetMonitorParams";
        }

        @Override
        public int getMethodId() {
            return SET_MONITOR_PARAMS;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public String getSimCardType() {
            return mSimCardType;
        }
    }

    /**
     * Starts publishing a stream of the channel sid under streamName.
     */
    public static class YCStartPublish implements YCMethodRequest {

        private long mSid;
        private int mCodeRate;
        private boolean mPureAudio;
        private boolean mIs265;
        private boolean mIsOpus;
        /**
         * seqId, streamName and extParam are public with no getters, while the other fields are
         * private with getters.
         */
        public long seqId;
        public byte[] streamName;
        public byte[] extParam;
        private int mClientType;
        private long mStreamId;
        private byte[] mAppSysName;

        /**
         * Copies all eleven arguments; the byte arrays are stored by reference and their contents
         * are not checked.
         */
        public YCStartPublish(long sid, int codeRate, boolean pureAudio, boolean is265, boolean isOpus, long seqId,
                              byte[] streamName, byte[] extParam, int clientType, long streamId, byte[] appSysName) {
            mSid = sid;
            mCodeRate = codeRate;
            mPureAudio = pureAudio;
            mIs265 = is265;
            mIsOpus = isOpus;
            this.seqId = seqId;
            this.streamName = streamName;
            this.extParam = extParam;
            mClientType = clientType;
            mStreamId = streamId;
            mAppSysName = appSysName;
        }

        @Override
        public String getTag() {
            return "StartPublish";
        }

        @Override
        public int getMethodId() {
            return START_PUBLISH;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getSid() {
            return mSid;
        }

        public int getCodeRate() {
            return mCodeRate;
        }

        public boolean getPureAudio() {
            return mPureAudio;
        }

        public boolean getIs265() {
            return mIs265;
        }

        /**
         * Returns the Opus flag; the boolean getters here use get and is prefixes.
         */
        public boolean isOpus() {
            return mIsOpus;
        }

        public int getClientType() {
            return mClientType;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public byte[] getAppSysName() {
            return mAppSysName;
        }
    }

    /**
     * Starts or updates the server's mix of several streams into stringName.
     */
    public static class YCUpdateCloudMix implements YCMethodRequest {

        private String mRoomId;
        private String mStringName;
        private int mCloudMixType;
        /**
         * Vectors from HYConstant, stored by reference, so changes to the caller's Vector after
         * construction show through the getters.
         */
        private Vector<HYConstant.cloudMixMediaInputInfo> mMediaInputInfo;
        private Vector<HYConstant.cloudMixResourceInputInfo> mResourceInputInfo;
        private HYConstant.CloudMixOutputInfo mOutputInfo;

        /**
         * Stores the room id, output name, mix type, both input lists and the output settings
         * without checks.
         */
        public YCUpdateCloudMix(String roomId, String stringName, int cloudMixType,
                                Vector<HYConstant.cloudMixMediaInputInfo> mediaInputInfo,
                                Vector<HYConstant.cloudMixResourceInputInfo> resourceInputInfo,
                                HYConstant.CloudMixOutputInfo outputInfo) {
            mRoomId = roomId;
            mStringName = stringName;
            mCloudMixType = cloudMixType;
            mMediaInputInfo = mediaInputInfo;
            mResourceInputInfo = resourceInputInfo;
            mOutputInfo = outputInfo;
        }

        @Override
        public String getTag() {
            return "UpdateCloudMix";
        }

        @Override
        public int getMethodId() {
            return UPDATE_CLOUD_MIX;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public String getRoomId() {
            return mRoomId;
        }

        public String getStringName() {
            return mStringName;
        }

        public int getCloudMixType() {
            return mCloudMixType;
        }

        public Vector<HYConstant.cloudMixMediaInputInfo> getMediaInputInfo() {
            return mMediaInputInfo;
        }

        public Vector<HYConstant.cloudMixResourceInputInfo> getResourceInputInfo() {
            return mResourceInputInfo;
        }

        public HYConstant.CloudMixOutputInfo getOutputInfo() {
            return mOutputInfo;
        }
    }

    /**
     * Has no fields and no explicit constructor; it uses STOP_CLOUD_MIX (267).
     */
    public static class YCStopCloudMix implements YCMethodRequest {

        @Override
        public String getTag() {
            return "StopCloudMix";
        }

        @Override
        public int getMethodId() {
            return STOP_CLOUD_MIX;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries int-to-int publisher settings for an app id and stream, under SET_PUBLISHER_CONFIGS
     * (308); the map is stored by reference.
     */
    public static class YCSetPublisherConfigs implements YCMethodRequest {

        private int mAppId;
        private long mStreamId;
        private Map<Integer, Integer> mConfigs;

        public YCSetPublisherConfigs(int appId, long streamId, Map<Integer, Integer> configs) {
            mAppId = appId;
            mStreamId = streamId;
            mConfigs = configs;
        }

        @Override
        public String getTag() {
            return "SetPublisherConfigs";
        }

        @Override
        public int getMethodId() {
            return SET_PUBLISHER_CONFIGS;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getAppId() {
            return mAppId;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public Map<Integer, Integer> getConfigs() {
            return mConfigs;
        }
    }

    /**
     * Runs on the caller's thread; the engine's version of the task is written back into the
     * request.
     */
    public static class YCCloudStreamTaskModify implements YCMethodRequest {

        /**
         * Holds the caller's own request object, not a copy, so anything written into it is
         * visible to the caller through its own reference.
         */
        private HYConstant.CloudStreamTaskModifyReq mReq;

        public YCCloudStreamTaskModify(HYConstant.CloudStreamTaskModifyReq req) {
            mReq = req;
        }

        @Override
        public String getTag() {
            return "CloudStreamTaskModify";
        }

        @Override
        public int getMethodId() {
            return CLOUD_STREAM_TASK_MODIFY;
        }

        @Override
        public boolean isAsync() {
            return false;
        }

        public HYConstant.CloudStreamTaskModifyReq getCloudStreamTaskModifyReq() {
            return mReq;
        }
    }

    /**
     * The common interface every request above implements, plus the method id constants they
     * return. Fields declared in an interface are implicitly public static final, so the nested
     * classes use these names without qualification.
     */
    public interface YCMethodRequest {

        /**
         * No request in this file returns 0.
         */
        static final int UNKNOW = 0;

        /**
         * The values are distinct integers but not contiguous or in numeric order; for example 116
         * to 120 are declared after 301.
         */
        static final int LOGIN = 1;
        static final int SET_VP_LIST = 10;
        static final int SET_AP_STATE = 11;
        static final int SET_VP_STATISTICS = 12;
        static final int SET_P2P_CONFIGS = 13;
        static final int LEAVE_ANCHOR_ROLE = 14;
        static final int SET_STREAM_NAME = 15;
        static final int SET_ON_UI_BENGI = 16;

        /**
         * UPDATE_TOKEN (3) and UPDATETOKEN (5) are separate values; YCUpdateToken returns 5.
         */
        static final int LOGOUT = 2;
        static final int UPDATE_TOKEN = 3;

        static final int SET_CONFIGS = 4;
        static final int UPDATETOKEN = 5;
        static final int APP_BACKGROUD = 6;

        static final int OPEN_MIC = 101;
        static final int CLOSE_MIC = 102;
        static final int MUTE_AUDIO = 103;
        static final int LOUDSPEAKER_STATUS = 104;
        static final int SPEAKER_VOLUME = 105;
        static final int SWITCH_VOICE_BY_UID = 106;
        static final int AUDIO_DIAGNOSE = 107;
        static final int START_ENCODED_AUDIO_LIVE = 108;
        static final int STOP_ENCODED_AUDIO_LIVE = 109;
        static final int PUSH_ENCODED_AUDIO_DATA = 110;
        static final int PUSH_PCM_AUDIO_DATA = 111;//推送PCM格式的音频数据
        static final int PUSH_OUTER_AUDIO_DATA = 112;//推送原始音频数据，支持音频卡

        static final int START_PLAYBACK_AUDIO_RECORD = 113;//开始使用声卡播放捕获音频接口
        static final int STOP_PLAYBACK_AUDIO_RECORD = 114;//关闭播放捕获音频开关
        static final int SET_UID_VOLUME = 115;//设置播放捕获音量大小

        static final int START_CAMERA = 201;
        static final int STOP_CAMERA = 202;
        static final int SWITCH_CAMERA = 203;

        static final int START_PUBLISH_VIDEO = 204;
        static final int STOP_PUBLISH_VIDEO = 205;
        static final int START_SUBSCRIBE_VIDEO = 206;
        static final int STOP_SUBSCRIBE_VIDEO = 207;
        static final int ADD_VIDEO_VIEW = 208;
        static final int REMOVE_VIDEO_VIEW = 209;
        static final int START_SERVER_RECORD = 210;
        static final int STOP_SERVER_RECORD = 211;
        static final int CHANGE_VIDEO_CODE_RATE = 212;
        static final int CHANGE_TORCH_MODE = 213;
        static final int ADD_SP_VIDEO_VIEW = 214;
        static final int REMOVE_SP_VIDEO_VIEW = 215;
        static final int GET_BITRATE = 216;
        static final int GET_FPS = 217;
        static final int PAUSE_ENCODE = 218;
        static final int RESUME_ENCODE = 219;
        static final int SET_EXTTRA_META_DATA = 220;
        static final int START_ENCODED_VIDEO_LIVE = 221;
        static final int STOP_ENCODED_VIDEO_LIVE = 222;
        static final int PUSH_ENCODED_VIDEO_DATA = 223;
        static final int SET_VIDEO_WATER_MARK = 224 ;
        static final int SET_VIDEO_WATER_MARK_WITH_ORIGIN = 225;
        static final int START_CAMERA_CUSTOM = 226;
        static final int EXTRA_ANCHOR_BROAD_CAST_DATA = 227;
        static final int SET_FLV_PARAM = 228;
        static final int LEAVE_STREAM = 229;
        static final int SET_HARD_DECODER_STATUS = 230;
        static final int SET_VOICE_VOLUME = 231;
        static final int START_FLAC_STREAM = 240;
        static final int STOP_FLAC_STREAM = 241;
        static final int SET_FLAC_VIDEO_PARAM = 242;
        static final int START_STREAM = 243;
        static final int STOP_STREAM = 244;
        static final int SET_USERINFO = 245;
        static final int TIE_AVSTREAM = 246;


        static final int SEND_CHAT_TEXT = 301;

        static final int SET_UID_MUTE = 116;
        static final int START_MIC_PUBLISH = 118;
        static final int STOP_MIC_PUBLISH = 119;
        static final int SET_AEC_TYPE = 120;
        static final int VOD_PAUSE = 247;
        static final int VOD_GET_PARAMS = 248;
        static final int VOD_SEEK = 249;
        static final int VOD_SET_PLAYBACK_MODE = 250;
        static final int START_HUYA_STREAM = 251;
        static final int START_PUBLISH = 252;
        static final int SET_MONITOR_PARAMS = 253;
        static final int STOP_HUYA_STREAM = 255;
        static final int VOD_SET_TRICK_PLAY_SPEED = 256;
        static final int GET_VIDEO_RENDER_PTS = 257;
        static final int SET_VOICE_FADEIN = 258;
        static final int START_CAMERA_PUBLISH = 259;
        static final int STOP_CAMERA_PUBLISH = 260;
        static final int START_RAW_VIDEO_PUBLISH = 261;
        static final int STOP_RAW_VIDEO_PUBLISH = 262;
        static final int PUSH_RAW_VIDEO_DATA = 263;
        static final int FORCE_KEY_FRAME = 264;
        static final int PUSH_VIDEO_TEXTURE = 265;
        static final int UPDATE_CLOUD_MIX = 266;
        static final int STOP_CLOUD_MIX = 267;
        static final int START_SIGNAL_STREAM = 268;
        static final int STOP_SIGNAL_STREAM = 269;
        static final int CLOUD_STREAM_TASK_MODIFY = 302;
        static final int SET_PUBLISHER_CONFIGS = 308;

        /**
         * Each class returns a fixed string; often it is the class name, but several differ, such
         * as "StopPublicVideo" and "StartEncode".
         */
        String getTag();

        /**
         * The only member that identifies the request kind through the interface; YCTieAVStream,
         * YCStopStream, YCStartStream and YCSetFlvParam let it be changed per instance.
         */
        int getMethodId();

        /**
         * Returns true for most requests; false only for YCGetFps, YCGetBitrate, YCPauseEncode,
         * YCResumeEncode, the four add and remove view requests, YCStartCamera,
         * YCStartCameraCustom, YCPushVideoTexture, YCVodGetParams, YCGetVideoRenderPts and
         * YCCloudStreamTaskModify.
         */
        boolean isAsync();
    }

}
