/*
 * Gathers the SDK's shared constants into nested types that callers read statically. Most are
 * classes of int codes (configuration keys, stream and decoder types, play states, error numbers)
 * or enums that pair each constant with a wire number or string exposed through getValue(),
 * getType() or getName(); in many of them that number differs from ordinal(). A few mutable
 * carriers hold settings for cloud mixing, stream tasks, monitoring and signalling, and
 * HYDecodedVideoData holds one decoded frame. Four static helpers convert one way: three
 * valueOf(int) methods turn a number into an enum with a fixed fallback, and
 * signalStreamReqStatus.toString(int) turns a number into a label. The only shared state is the
 * public static fields, several of which are not final and can be reassigned at run time.
 */
package com.dallevex.sdk.api;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 常量定义,包括流模式、视频解码格式、配置参数等
 */
public final class HYConstant {

    /**
     * Maps a request outcome code to a label. The three codes are public static but not final, so
     * they are not compile-time constants: they cannot serve as switch case labels, which is why
     * toString below uses an if-else chain, and any caller can reassign them.
     */
    public static class signalStreamReqStatus {

        public static int success = 0;
        public static int fail = 1;
        public static int notSupport = 2;

        /**
         * Compares reason against the current field values in the order success, fail, notSupport,
         * and the first match wins; e.g. 2 yields "notSupport" and 9 yields "unKnow". If a field
         * were reassigned to equal an earlier one, the earlier label would be returned. Being
         * static and taking an int, it overloads rather than overrides Object.toString().
         */
        public static String toString(int reason) {
            if (reason == success) {
                return "success";
            } else if (reason == fail) {
                return "fail";
            } else if (reason == notSupport) {
                return "notSupport";
            } else {
                return "unKnow";
            }
        }

    }

    /**
     * All planes share the single data array: plane i begins at data[offsets[i]] and its rows lie
     * strides[i] bytes apart, with arraySize giving the plane count. No check ties arraySize to
     * the lengths of strides or offsets.
     */
    public static class HYDecodedVideoData {

        // width of data
        public final int width;
        
        // height of data
        public final int height; 
        
        // number of planes
        public final int arraySize;
        
        // per-plane stride in bytes
        public final int[] strides;
        
        // offset to plane (in bytes) from data[]
        public final int[] offsets;
        
        // pixel data
        public final byte[] data;
        
        // frame id
        public final long decodedFrameId;

        /**
         * Stores each argument as given: the arrays are kept by reference, so later writes by the
         * producer to strides, offsets or data show through here even though the fields are final.
         * Example layout for a 640x480 frame in three planes packed back to back: strides {640,
         * 320, 320} and offsets {0, 307200, 384000}, since 640*480 = 307200 and the second plane
         * adds 320*240 = 76800.
         */
        public HYDecodedVideoData(int width, int height, int arraySize, int[] strides, int[] offsets, byte[] data, long decodedFrameId) {
            this.width = width;
            this.height = height;
            this.arraySize = arraySize;
            this.strides = strides;
            this.offsets = offsets;
            this.data = data;
            this.decodedFrameId = decodedFrameId;
        }

        /**
         * Prints the buffer length rather than its bytes. data.length requires data to be
         * non-null, whereas Arrays.toString prints "null" for a null strides or offsets array.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("HYDecodedVideoData{");
            sb.append("width=").append(width);
            sb.append(", height=").append(height);
            sb.append(", arraySize=").append(arraySize);
            sb.append(", strides=").append(Arrays.toString(strides));
            sb.append(", offsets=").append(Arrays.toString(offsets));
            sb.append(", dataLength=").append(data.length);
            sb.append(", decodedFrameId=").append(decodedFrameId);
            sb.append('}');
            return sb.toString();
        }
    }
    /**
     * Client type codes form two blocks, 0–3 and 100–101; the fields are not final, so they can be
     * reassigned and cannot be used as case labels.
     */
    public static class ClientTypeKey {
        public static int HY_PC_YY = 0;
        public static int HY_WEB_YY = 1;
        public static int HY_ANDROID_YY = 2;
        public static int HY_IOS_YY = 3;
        public static int HY_YUNYOUXI_PUSH = 100;
        public static int HY_YUNYOUXI_PULL = 101;
    }

    /**
     * This one is final, so it is a compile-time constant. The number 61 also appears as
     * ConfigKey.FRAMRSEQ_CONTINUITY; the two are told apart only by which class the caller reads,
     * not by value.
     */
    public static class ExtraMetaDataKey {
        public static final int PUBLISHER_PRODUCT_TYPE = 61;
    }

    /**
     * VR 全景类型
     */
    public enum PanoramaType
    {
        /**
         * 普通 360 VR 视频
         */
        normal360(0),
        /**
         * 小行星 VR 视频
         */
        planetary(1),
        /**
         * The lone semicolon ends the constant list so the field and constructor can follow. Here
         * value happens to equal ordinal() (0 and 1), but callers should read value, since
         * reordering the constants would change ordinal() and not value.
         */
        ;

        public final int value;
        PanoramaType(int v) {
            value = v;
        }
    }

    /**
     * Values are 1, 2 and 4, each a single distinct bit, so unlike PanoramaType the value does not
     * match ordinal(): threed has ordinal 1 but value 2.
     */
    public enum VRStyle
    {
        /**
         * 平面
         */
        panoramic(1),
        /**
         * 3D 视频
         */
        threed(2),
        /**
         * 上下视频
         */
        topbottom(4),
        ;

        public final int value;

        VRStyle(int v) {
            value = v;
        }
    }

    /**
     * 云同屏任务修改参数
     */
    public static class CloudStreamTaskModifyReq {
        public String streamName;
        public Map<String, String> controlJson;
        /**
         * version has no constructor argument and stays at 0, the int default, until setVersion is
         * called.
         */
        private int version;

        public CloudStreamTaskModifyReq(String _streamName, Map<String, String> _controlJson){
            // A null stream name becomes the empty string and a null map a fresh empty HashMap, so
            // readers right after construction need no null checks; a non-null map is stored by
            // reference, so the caller's later edits to it are visible here.
            streamName = (_streamName != null) ? _streamName : "";
            controlJson = (_controlJson != null) ? _controlJson : new HashMap<>();
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * Carries no numeric value; only the name and ordinal (0 for normal, 1 for timeout) tell the
     * two results apart.
     */
    public enum CloudStreamTaskResCode{
        TASK_RES_NORMAL,
        TASK_RES_TIMEOUT;
    }

    /**
     * Plain mutable settings with every field starting at 0. The nested HyCodeType and
     * HyChannelLayout classes supply named values that fit codeType and audioChannelLayout, but
     * nothing checks that a field holds one of them.
     */
    public static class CloudMixOutputInfo {
        public int codeType;
        public int audioChannels;
        public int audioSampleRate;
        public int audioChannelLayout;
        public int width;
        public int height;
        public int bitrate;
        public int frameRate;

        /**
         * Codec codes start at 1, so a codeType left at its default 0 matches neither h264 nor
         * h265.
         */
        public static class HyCodeType {
            public static int h264 = 1;
            public static int h265 = 2;
        }

        /**
         * mono is 1 and stereo 2, equal to their channel counts; a layout left at 0 matches
         * neither.
         */
        public static class HyChannelLayout {
            public static int mono = 1;
            public static int stereo = 2;
        }
    }

    /**
     * A rectangle given as four edge coordinates rather than origin plus size: its width is right
     * minus left, e.g. left 100 and right 740 give 640.
     */
    public static class CloudMixPosInfo {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    /**
     * One stream placed into a cloud mix. model and scaleModel take the numbers from the nested
     * mixModel and scaleType classes, and tPutPos and tCropPos are two separate rectangles beside
     * the isCrop flag.
     */
    public static class cloudMixMediaInputInfo {
        public long anchorUid;
        public int model;
        public int scaleModel;
        public String streamName;
        public int zOrder;
        public boolean isCrop;
        public CloudMixPosInfo tPutPos;
        public CloudMixPosInfo tCropPos;

        /**
         * Allocates both rectangles so callers can set coordinates directly, e.g.
         * info.tPutPos.left = 0, without a NullPointerException; each starts with all four edges
         * at zero.
         */
        public cloudMixMediaInputInfo() {
            tPutPos = new CloudMixPosInfo();
            tCropPos = new CloudMixPosInfo();
        }

        /**
         * standard is 0, which is also the int default, so a freshly constructed input already has
         * model standard.
         */
        public static class mixModel {
            public static int standard = 0;
            public static int onlyAudio = 1;
            public static int onlyVideo = 2;
        }

        /**
         * fill is likewise 0, the default of scaleModel. These numbers differ from ScaleMode,
         * where AspectFit is 0 and FillParent 1, so one set cannot stand in for the other.
         */
        public static class scaleType {
            public static int fill = 0;
            public static int aspectFill = 1;
            public static int aspectFit = 2;
        }
    }

    /**
     * A non-stream input for the mix; resourceType fits ResourceType.getValue(), which is 1 or 2,
     * so a resourceType left at 0 matches neither.
     */
    public static class cloudMixResourceInputInfo {
        public String sName;
        public String content;
        public int zOrder;
        public boolean isCrop;
        public int resourceType;
        public CloudMixPosInfo tPutPos;
        public CloudMixPosInfo tCropPos;
        /**
         * As with stream inputs, both rectangles are created up front and start at zero.
         */
        public cloudMixResourceInputInfo()
        {
            tPutPos = new CloudMixPosInfo();
            tCropPos = new CloudMixPosInfo();
        }
    }

    /**
     * value is private and read through getValue(); it starts at 1, so it is ordinal() plus one,
     * e.g. image has ordinal 1 and value 2.
     */
    public enum ResourceType{
        text(1),
        image(2);

        private final int value;

        ResourceType(final int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }

    /**
     * lowLatency is 1 and smooth 2, so reading ordinal() instead of getValue() would be off by
     * one.
     */
    public enum CloudMixType{
        lowLatency(1),
        smooth(2);

        private final int value;

        CloudMixType(final int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }

    /**
     * Three strings for a reporting setup; toString joins them as "label : value" pairs separated
     * by commas.
     */
    public static class MonitorReportInfo {
        public String appName;
        public String reportUrl;
        public String configUrl;

        /**
         * Sets all three to the empty string, so toString prints empty values rather than "null".
         */
        public MonitorReportInfo() {
            appName = "";
            reportUrl = "";
            configUrl = "";
        }

        /**
         * Stores the arguments without null checks; a null argument stays null, and string
         * concatenation in toString prints it as "null".
         */
        public MonitorReportInfo(String _appName, String _reportUrl, String _configUrl) {
            appName = _appName;
            reportUrl = _reportUrl;
            configUrl = _configUrl;
        }

        public String toString() {
            String info = "appName : " + appName + ", " +
                    "reportUrl : " + reportUrl + ", " +
                    "configUrl : " + configUrl;
            return info;
        }

    }

    /**
     * runEnv keeps only the int taken from RunEnvType, not the enum itself, so readers see a
     * number from 1 to 4.
     */
    public static class SignalClientInfo {
        public String appUa;
        public int runEnv;
        public boolean enableSignalNormalCallback;

        /**
         * _runEnv is dereferenced at once, so passing null throws NullPointerException; e.g.
         * RunEnvType.overseasDebug stores 4.
         */
        public SignalClientInfo(String _appUa, RunEnvType _runEnv, boolean _enableSignalNormalCallback) {
            this.appUa = _appUa;
            this.runEnv = _runEnv.getValue();
            this.enableSignalNormalCallback = _enableSignalNormalCallback;
        }

        /**
         * Produces text such as "appUa : x, runEnv : 2, enableSignalNormalCallback : true".
         */
        public String toString() {
            String info = "appUa : " + appUa + ", " +
                    "runEnv : " + runEnv + ", " +
                    "enableSignalNormalCallback : " + enableSignalNormalCallback;

            return info;
        }

    }

    /**
     * Values run from 1 to 4 and equal ordinal() plus one, so getValue() must be used when passing
     * the number on.
     */
    public enum RunEnvType {
        //国内正式环境
        domesticOfficial(1),
        //国内调试环境
        domesticDebug(2),
        //海外正式环境
        overseasOfficial(3),
        //海外调试环境
        overseasDebug(4);

        private final int value;

        RunEnvType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Extension keys in the 2001–2003 block; like the other non-final ints here, they can be
     * reassigned and are not compile-time constants.
     */
    public static class TsdbReportExtensionKey {
        public static int CDN_P2P_ENABLED = 2001;
        public static int IS_USE_NEW_PROTOCOL = 2002;
        public static int APP_NOT_NEED_REPORT = 2003;

    }

    /**
     * 水印位置
     */
    public enum WaterMarkOrigin
    {
        /**
         * 左上
         */
        LeftTop,
        /**
         * 左下
         */
        LeftBottom,
        /**
         * 右上
         */
        RightTop,
        /**
         * 右下
         */
        RightBottom,
    }

    /**
     * 收流端云同屏渲染时缩放模式
     */
    public enum ScaleMode
    {
        /**
         * 图像等比例填充显示区域，可能会出现裁剪的位置
         */
        FillParent(1),

        /**
         * 图像等比例完整显示在窗口内，可能有黑边
         */
        AspectFit(0),

        /**
         * ClipToBounds and ClipToBounds2 both carry 3, so any lookup from the int back to a
         * constant cannot tell them apart; both differ from FillParent (1) and AspectFit (0).
         */
        ClipToBounds(3),

        ClipToBounds2(3),

        /**
         * Ends the constant list; the trailing comma before it is legal Java.
         */
        ;

        /**
         * value is the number to pass on; it does not follow ordinal(), since FillParent is
         * declared first but has value 1.
         */
        public final int value;
        ScaleMode(int v) {
            value = v;
        }
    }

    /**
     * 登录模式<br>
     * {@link ConfigKey#LOGIN_MODEL}<br>
     */
    public static final class LoginModel {
        /** 0: 频道直播模式 */
        public static final int LOGIN_MODEL_CHANNEL = 0;
        /** 1：手机直播模式 */
        public static final int LOGIN_MODEL_LOWLATE = 1;

        /**
         * Third login mode, keeping the set contiguous from 0 to 2.
         */
        public static final int LOGIN_MODEL_LOWLATENCY_1V1 = 2;
    }

    /**
     * 录音音质<br>
     */
    public static class AudioQualityMode {

        /** 录音音质流畅度优化 */
        public static final int AUDIO_RECORDER_MEDIA_QUALITY_LOW = 0;
        /**
         * AudioQualityMode codes 0–8 match MediaQuality number for number, although the name for 3
         * differs (KNOWN here, HIGHEST there).
         */
        public static final int AUDIO_RECORDER_MEDIA_QUALITY_MEDIUM = 1;
        public static final int AUDIO_RECORDER_MEDIA_QUALITY_HIGH = 2;
        /** 录音音质保真度优化 */
        public static final int AUDIO_RECORDER_MEDIA_QUALITY_KNOWN = 3;
        /** 用户自定义配置 */
        public static final int AUDIO_RECORDER_MEDIA_QUALITY_CUSTOM = 4;
        /** 音乐直播自定义配置 */
        public static final int AUDIO_RECORDER_MEDIA_QUALITY_MUSIC = 5;
        /**
         * Value 6 sits between the music presets 5 and 7; MediaQuality uses the same 6 for its
         * communication-mode quality.
         */
        public static final int AUDIO_RECORDER_MEDIA_QUALITY_HDVOIP = 6;
        /** 音乐直播高音质配置 */
        public static final int AUDIO_RECORDER_MEDIA_QUALITY_MUSIC_HIGH = 7;

        /** opus编码的采集 */
        public static final int AUDIO_RECORDER_MEDIA_QUALITY_OPUS = 8;

    };

    /**
     * 录屏音质<br>
     * {@link ConfigKey#AUDIO_RECORD_QUALITY}<br>
     */
    public static final class MediaQuality {
        /** 录音音质流畅度优化 */
        public static final int MEDIA_QUALITY_LOW = 0;
        /**
         * Medium and high fill 1 and 2 between low (0) and highest (3).
         */
        public static final int MEDIA_QUALITY_MEDIUM = 1;
        public static final int MEDIA_QUALITY_HIGH = 2;
        /** 录音音质保真度优化 */
        public static final int MEDIA_QUALITY_HIGHEST = 3;
        /** 用户自定义配置 */
        public static final int MEDIA_QUALITY_CUSTOM = 4;
        /** 纯音乐直播自定义配置 */
        public static final int MEDIA_QUALITY_MUSIC = 5;
        /** 通信模式音质 */
        public static final int MEDIA_QUALITY_HDVOIP = 6;
        /** 纯音乐直播高保真自定义配置 */
        public static final int MEDIA_QUALITY_MUSIC_HIGH = 7;
        /** opus编码设定枚举值 */
        public static final int MEDIA_QUALITY_OPUS = 8;


    };

    /**
     * 配置参数key<br>
     */
    public static final class ConfigKey {

        /** R 30 mill: 弱网发送上传码率*/
        public static final int UPLOAD_MIN_CODERATE = 11;
        /** R 75mill: 弱网发送上传码率*/
        public static final int UPLOAD_MAX_CODERATE = 12;
        /** R 30mill: 弱网发送上传总码率*/
        public static final int UPLOAD_TOTAL_CODERATE = 13;
        /** R 30mill: 当前发送上传码率*/
        public static final int UPLOAD_CUR_CODERATE = 14;
        /** R 使用拥塞控制模块*/
        public static final int UPLOAD_USE_CRCONTROL = 15;

        /** W 0 - 2 录屏音质 {@link HYConstant.MediaQuality} */
        public static final int AUDIO_RECORD_QUALITY = 201;
        /** W 设置音频最小缓冲（低音量调大辅助降噪) */
        public static final int AUDIO_MIN_BUFFER = 202;
        /** W 设置音频采集时自带的3A（回音消除、降噪、增益控制）算法开关，默认开启 */
        public static final int AUDIO_VOICE_PROCESSING = 203;

        /** R 音频码率 */
        public static final int AUDIO_CODE_RATE = 50;

        /**
         * 多链路功能开关<br>
         */
        public static final int USE_MULTI_LINK = 60;

        /**
         * 61 and 62 follow USE_MULTI_LINK at 60. Apart from the two names each for 406 and 407
         * below, no two ConfigKey constants share a number, so a new key needs a number not yet
         * used here.
         */
        public static final int FRAMRSEQ_CONTINUITY = 61;
        public static final int NOT_USE_WEAKNET = 62;

        /** 视频分辨率宽 */
        public static final int VIDEO_RESOLUTION_WIDTH = 109;
        /** 视频分辨率高 */
        public static final int VIDEO_RESOLUTION_HEIGHT = 110;


        /** 硬解开关 */
        public static final int VOD_HARD_DECODE = 3000;
        /** 是否开启H265硬件解码，0，关闭；1，开启 */
        public static final int VOD_HEVC_HARD_DECODE = 3001;
        /** 是否关闭音频, 0：打开音频，1：关闭音频*/
        public static final int VOD_AUDIO_MUTE = 3002;

        /**
         * Key 0; the value set under it comes from LoginModel, 0 to 2.
         */
        public static final int LOGIN_MODEL = 0;                            // 登录模式
        /**
         * Video keys 101–111 form one block, though they are declared out of order: 108, 109 and
         * 110 appear elsewhere in this class.
         */
        public static final int VIDEO_RECORD_QUALITY = 101;                 // 视频质量
        public static final int VIDEO_ENCODE_WIDTH = 102;                   // 视频宽
        public static final int VIDEO_ENCODE_HEIGHT = 103;                  // 视频高
        public static final int VIDEO_ENCODE_FRAMERATE = 104;               // 视频帧率
        public static final int VIDEO_ENCODE_BITRATE = 105;                 // 视频码率
        public static final int VIDEO_MIN_BUFFER = 106;                     // 视频最小缓冲
        public static final int VIDEO_DEFAULT_CAMERA = 107;				    ///使用那个摄像头：0：使用后置，1：使用前置；默认为前置摄像头
        // 每query消息中允许最大的视频流个数
        public static final int VIDEO_AUTO_SUBSCRIBE_STREAM = 111;

        /**
         * Audio mode and application type sit in the 300s, alongside the P2P and debug keys 315,
         * 337, 338 and 352.
         */
        public static final int AUDIO_MODE = 300;                           // 音频模式
        public static final int APPLICATION_TYPE = 305;                     // 业务码
        public static final int ENABLE_FLV_MODE = 309;                      // FLV模式

        /**
         * CCK-prefixed keys are spread over several ranges (125, 220, 315, 337, 338, 352, 401,
         * 402), so the prefix, not the number, groups them.
         */
        public static final int CCK_P2P_TOKEN = 220;                        // Key
        public static final int CCK_OMX_DECODE = 125;                       // 硬件解码
        public static final int CCK_ENABLE_ECHO_STREAM = 337;               // 回显流
        public static final int CCK_DEBUG_FLAG = 338;                       // 是否打开堆栈和崩溃上报
        public static final int CCK_CCK_ENABLE_DUMP_STREAM = 352;           // dump数据
        public static final int CCK_ENABLE_P2P_MODE = 315;                  // 服务优化: p2p模式
        /**
         * Key 108 completes the 101–111 video block.
         */
        public static final int VIDEO_HIGHDEFINITION_OR_LOWLATENCY = 108;   /// 是否使用高清或低延时模式：0 高清，1 低延时；默认高清模式， 目前只支持直播
        /**
         * HYVideoEncodePresetType below lists preset numbers 0 to 7 under names matching this key.
         */
        public static final int VIDEO_ENCODE_PRESET = 121;   // 视频编码预设

        /// 硬解：0,软解 1.硬解1 （只在直播有效，当前模式会在编码和硬解失败时自动回退到软件）
        public static final int VIDEO_HARDWARE_DECODE = 123;
        /// 硬编：0,软编 1.硬编1 （只在直播有效，当前模式会在编码失败后自动回退到软编）
        public static final int VIDEO_HARDWARE_ENCODE = 122;
        /// 硬解：0,软解 1.硬解1 （只在直播有效，当前模式会在编码失败后自动回退到软件）
        public static final int VIDEO_HEVC_HARDWARE_DECODE = 126;
        /// 硬编：0,软编 1.硬编1 （只在直播有效，当前模式会在编码和硬解失败时自动回退到软件）
        public static final int VIDEO_HEVC_HARDWARE_ENCODE = 127;
/*******拉流相关设置项**********/
        /**
         * 是否使用聚合P2P
         */
        public static final int CCK_SWITCH_P2P_ENABLE = 402;
        /**
         * 是否使用理论上可以预测走P2P模式的码率(模式开关)
         * 用户在只有决定是否直接上P2P的时候
         */
        public static final int CCK_THEORY_P2P_ENABLE = 401;
        /**
         * 点播最小缓存时间
         */
        public static final int VOD_MIN_CACHE_TIME = 2000;
/*****拉流相关回调设置************/
        /**
         * 设置是否使用OPEN_GL_ES方式设置硬解结算方式 传入1为打开 ，传入0为关闭；默认为0
         */
        public static final int TEST_ADR_HARD_DECODE_OPTIMIZATION = 1201;
        /**
         * 设置前端矩阵显示统计信息 ； 1 打开显示 0 关闭显示
         */
        public static final int TEST_OPEN_VIDEO_RENDER_STATICS_REPOPRT = 1200;

        /**
         * 打开硬解，设置硬解清晰度切换方式
         */
        public static final int CONFIG_KEY_ADR_HARD_DECODE_RECREATE = 1203;
        /**
         * ios端设置视屏数据回调 传入1 表示需要回调，否则默认不产生回调
         */
        public static final int CONFIG_KEY_IOS_RENDERING_CALLBACK = 1202;
        /**
         * 设置每秒给手机端发多少片raptor分片（动态加权开关）
         */
        public static final int CONFIG_KEY_PER_SECOND_SLICE_NUM = 1204;
        /**
         * Key 1205 belongs to the 1200–1214 block of player tuning keys.
         */
        public static final int CONFIG_KEY_SUPPORT_SUBSCRIBE_COOLING = 1205;
        /**
         * 最大有效seq支持
         */
        public static final int CONFIG_KEY_SUPPORT_MAX_SEQ_VAILD = 1206;
        /**
         * 设置估计发给对端的seq每隔多少个包发一次（保证同时在线的用户之间在两个人都不变的情况下，这个值应该一样）
         */
        public static final int CONFIG_KEY_ESTIMATE_SEQ_NUM_INTERVAL = 1207;
        /**
         * 设置自身的seq每隔多少个包收一次（主要用来统计缺包）
         */
        public static final int CONFIG_KEY_MY_SEQ_NUM_INTERVAL = 1208;
        /**
         * 配置多长时间后，认为主播没有推上来数据，进行一次p2p重连保持可重播性 以秒为单位
         */
        public static final int CONFIG_KEY_PEER_KICK_THRESHOLD = 1209;
        /**
         * Four consecutive keys, 1211 to 1214: decoded before encoded, and video before audio
         * within each pair.
         */
        public static final int CONFIG_KEY_DECODED_VIDEO_CALLBACK = 1211;
        public static final int CONFIG_KEY_DECODED_AUDIO_CALLBACK = 1212;
        public static final int CONFIG_KEY_ENCODED_VIDEO_CALLBACK = 1213;
        public static final int CONFIG_KEY_ENCODED_AUDIO_CALLBACK = 1214;

        /**
         * 解析服务器发过来的SEI信息
         */
        public static final int CONFIG_KEY_PARSE_SEI = 403;
        /**
         * 设置产品类型
         * <br>
         * {@link HYConstant.PRODUCT_TYPE}<br>
         */
        public static final int CONFIG_KEY_PRODUCT_TYPE = 404;
        /**
         * SDK内部解析服务器发过来的SEI信息
         */
        public static final int CONFIG_KEY_SDK_PARSE_SEI = 405;

        /**
         * 406 and 407 each have two names, these HY_-prefixed ones and the unprefixed pair at the
         * end of the class; either name yields the same key.
         */
        public static final int HY_CONFIG_KEY_ENABLE_SIGNALCLIENT = 406;//是否启用SDK内部SignalClient
        public static final int HY_CONFIG_KEY_ENABLE_SDKMONITOR = 407;//是否启用SDK内部Monitor

        /**
         * 499 stands apart from the 401–407 block of pull-side keys.
         */
        public static final int CONFIG_KEY_LINK_MIC = 499;

        /**
         * Same numbers as the HY_CONFIG_KEY_ pair above, so changing one name's value without the
         * other would split them into two different keys.
         */
        public static final int CONFIG_KEY_ENABLE_SIGNALCLIENT = 406;
        public static final int CONFIG_KEY_ENABLE_SDKMONITOR = 407;


    }

    /**
     * 用于点播
     */
    public static class VodState {
        /**准备开始点播操作*/
        public static final int Start = 0;
        /** 准备阶段 */
        public static final int Ready = 1;
        /** 正在缓存 */
        public static final int Buffering = 2;
        /** 正在播放 */
        public static final int Playing = 3;
        /** 流结束 */
        public static final int Ended = 4;
        /** 暂停播放 */
        public static final int Paused = 5;
        /** 停止播放 */
        public static final int Stop = 6;
        /** 播放错误 */
        public static final int Error = 7;
    }

    /**
     * Codes 0–9 are the same numbers VodErrorCode.valueOf maps position for position, e.g. Connect
     * (1) becomes ConnectError.
     */
    public static class VodError {
        /** 域名解析错误 */
        public static final int DNSResolve = 0;
        /** 连接服务器错误 */
        public static final int Connect = 1;
        /** 连接超时 */
        public static final int ConnectTimeout = 2;
        /** HTTP服务返回响应超时 */
        public static final int ResponseTimeout = 3;
        /** HTTP响应错误 */
        public static final int HTTPError = 4;
        /** 媒体流信息获取失败 */
        public static final int Probe = 5;
        /** 媒体流头解析失败 */
        public static final int ReadHeader = 6;
        /** 读取媒体帧错误 */
        public static final int ReadFrame = 7;
        /** 调整播放位置失败 */
        public static final int Seek = 8;
        /** 创建解码器失败 */
        public static final int Inflate = 9;
    }

    /**
     * 与底层匹配的流类型
     */
    public static final class StreamType {

        /**
         * Video types occupy 0–4, audio types 32–42, metadata 43, and the unknown marker is 0xFF,
         * i.e. 255.
         */
        public static final int STREAM_VIDEO_RAW = 0;
        public static final int STREAM_VIDEO_TRANSCODE = 1;
        public static final int STREAM_VIDEO_RTMP_RAW = 2;
        public static final int STREAM_VIDEO_RTMP_TRANSCODE = 3;
        public static final int STREAM_VIDEO_MIX = 4;       //音视频流
        /**
         * STRAEM_TYPE_AUDIO_START and STREAM_AUDIO_RAW both equal 32, the lowest audio value;
         * every video value is below 32.
         */
        public static final int STRAEM_TYPE_AUDIO_START = 32;
        public static final int STREAM_AUDIO_RAW = 32;
        public static final int STREAM_AUDIO_TRANSCODE = 33;
        public static final int STREAM_AUDIO_FLV_RAW = 34;
        public static final int STREAM_AUDIO_FLV_TRANSCODE = 35;
        public static final int STREAM_AUDIO_RTMP_RAW = 36;
        public static final int STREAM_AUDIO_RTMP_TRANSCODE = 37;
        public static final int STREAM_AUDIO_ALL_SID = 39;  //所有的音频流
        public static final int STREAM_PURE_FLV_AUDIO = 40;  //纯音频flv流
        public static final int STREAM_PURE_YY_AUDIO = 41;  //纯音频YY流
        public static final int STREAM_AUDIO_MIX = 42;
        /**
         * STREAM_VIDEO_METADATA is 43, above the audio block despite its VIDEO prefix, so a range
         * test for values of 32 or more also includes it.
         */
        public static final int STREAM_VIDEO_METADATA = 43;
        /**
         * 未识别的STREAM TYPE
         */
        public static final int STREAM_TYPE_UNKNOWN = 0xFF;

    }

    /**
     * Decoder codes 0–3: one software, two Android hardware variants, one iOS hardware.
     */
    public static final class DecoderType {
        public static final int SOFT_DEOCDER = 0;                            // 软件解码
        public static final int ANDROID_HARD_DECODER1 = 1;                           // 硬件解码
        public static final int ADNROID_HARD_DECODER2 = 2;                           // 硬件解码
        public static final int IOS_HARD_DECODER = 3;
    }

    /**
     * Uses the same 0–7 numbering and order as VodState, so VodPlayState.valueOf would map these
     * numbers too, though no code links the two classes.
     */
    public static class LiveSubscriberState {

        /** 流开始（只上报一次） */
        public static final int Start = 0;
        /** 流准备就结，正常播放中 */
        public static final int Ready = 1;
        /** 正在缓存当中（缓冲区空），SDK 内部会继续缓存，当缓冲区达到目标水位时重新播放 */
        public static final int Buffering = 2;
        /** 正在播放中 */
        public static final int Playing = 3;
        /** 逻辑上的流结束状态（未必停止播放） */
        public static final int Ended = 4;
        /** 暂停播放中 */
        public static final int Paused = 5;
        /** 停止播放中 */
        public static final int Stop = 6;
        /** 播放器异常（只上报一次） */
        public static final int Error = 7;

    }

    /**
     * Play types 0–3; FLV is 0, the int default.
     */
    public static class LiveSubscriberType {

        /** 使用 FLV 模式 */
        public static final int LIVE_PLAY_TYPE_FLV = 0;
        /** 使用 P2P 模式 */
        public static final int LIVE_PLAY_TYPE_P2P = 1;
        /** 连麦流 */
        public static final int LIVE_PLAY_TYPE_LINKMIC = 2;
        /** 无损 flac */
        public static final int LIVE_PLAY_TYPE_FLAC = 3;

    }

    /**
     * Audience is 0, the value an unset int field already holds.
     */
    public static final class LoginUserMode {               //登陆角色
        public static final int LOGIN_USER_AUDIENCE = 0;    //登陆角色：观众（默认）
        public static final int LOGIN_USER_PRESENTER = 1;  //登陆角色：主播
    }

    /**
     * Versions are grouped by hundreds: 100 old, 200 and 201 new audience and presenter, 300 CDN
     * audience, 400 jiaoyou audience.
     */
    public static final class VpProtocolVersion {
        public static final int VP_OLD_VERSION = 100;        ///旧版本(不能进行点播)

        public static final int VP_NEW_AUDIENCE = 200;                       ///新版本观众
        public static final int VP_NEW_PRESENTER = 201;                      ///新版本主播
        public static final int VP_CDN_AUDIENCE = 300;                       ///CDN 新版本观众
        public static final int VP_JIAOYOU_AUDIENCE = 400;                       ///交友 新版本观众
    }

    /**
     * No numeric value; callers get only the name and ordinal (0 for SurfaceView, 1 for
     * TextureView).
     */
    public enum PlayerViewType {
        SurfaceView,
        TextureView
    }

    /**
     * 硬解回调到SDK的方式(不同的方式将使用EGL或者GPU渲染直接将硬解材质画到Android)
     */
    public enum HardDecoderStaffMode {

        /**
         * Values 0 and 1 equal the ordinals here, but getValue() is the number to pass on.
         */
        SIMPLIFIED(0),      // 简单模式，通过EGL
        GPURENDER(1),       // 渲染模式，简单绘制材质到BufferQueue
        ;
        /**
         * Enum constructors are implicitly private, so the modifier changes nothing; value is
         * declared further down, which Java permits.
         */
        private HardDecoderStaffMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        private final int value;

    }

    /**
     * Product codes 0–3 in declaration order; ConfigKey.CONFIG_KEY_PRODUCT_TYPE (404) links here
     * in its documentation.
     */
    public enum PRODUCT_TYPE {
        HUYA(0),             //普通版，需要登录
        HOOYA(1),               //HOOYA荣光直播
        YU_YIN_JIAO_YOU(2),     //娱音交友
        GANGUP(3);           //Gangup
        private PRODUCT_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        private final int value;

    }


    /**
     * Only I420 is listed, with value 3 and ordinal 0, so getValue() and ordinal() differ.
     */
    public enum VIDEO_COLOR_FORMAT {
        VIDEO_COLOR_FORMAT_I420(3);

        private VIDEO_COLOR_FORMAT(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        private final int value;
    }

    //连麦类型
    public enum LINK_MIC_TYPE {
        /**
         * Link types 0–4 equal their ordinals; RESERVED occupies 2, between pure audio and
         * jiaoyou.
         */
        LINK_MIC_STANDARD(0),
        LINK_MIC_PURE_AUDIO(1),
        LINK_MIC_RESERVED(2),
        LINK_MIC_JIAOYOU(3),
        LINK_MIC_PURE_VIDEO(4);

        private LINK_MIC_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        private final int value;
    }

    /**
     * Preset numbers run from 0 for the default through 1 to 7, ordered by name from ultrafast to
     * slow.
     */
    public static final class HYVideoEncodePresetType {
        public static final int HY_VIDEO_ENCODE_PRESET_DEFAULT = 0;
        public static final int HY_VIDEO_ENCODE_PRESET_ULTRAFAST = 1;
        public static final int HY_VIDEO_ENCODE_PRESET_SUPERFAST = 2;
        public static final int HY_VIDEO_ENCODE_PRESET_VERYFAST = 3;
        public static final int HY_VIDEO_ENCODE_PRESET_FASTER = 4;
        public static final int HY_VIDEO_ENCODE_PRESET_FAST = 5;
        public static final int HY_VIDEO_ENCODE_PRESET_MEDIUM = 6;
        public static final int HY_VIDEO_ENCODE_PRESET_SLOW = 7;
    }

    /**
     * Declaration order differs from value order: VIDEO_UNKNOW_FRAME comes first with 0xFF (255),
     * so its ordinal is 0 while VIDEO_I_FRAME, value 0, has ordinal 1; convert with getValue().
     * VIDEO_YY_FRAME is -10000, outside the 0–255 range of the others.
     */
    public enum VIDEO_FRAME_TYPE {
        VIDEO_UNKNOW_FRAME(0xFF),           //+ 未知类型
        VIDEO_I_FRAME(0),                 //+ I帧(关键帧) 可解I-P-B帧
        VIDEO_P_FRAME(1),                 //+ P帧(非关键帧) 可解P-B帧
        VIDEO_B_FRAME(2),                 //+ B帧(非关键帧) 可解B帧
        VIDEO_P_FRAME_SEI(3),           /// P帧携带SEI
        VIDEO_IDR_FRAME(4),                //+ IDR帧(关键帧) 可解P-B帧
        VIDEO_SPS_FRAME(5),             /// SPS
        VIDEO_PPS_FRAME(6),             /// PPS
        VIDEO_HEADER_FRAME(7),              /// 视频头
        VIDEO_ENCODED_DATA_FRAME(8),        /// 取原始编码帧的类型,目前只适用于安卓硬编帧
        VIDEO_YY_FRAME(-10000);                 //+ YY自定义的强制I帧;

        private VIDEO_FRAME_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        private final int value;
    }

    /**
     * Each constant carries a slash-separated label that getName() returns, e.g.
     * "Encode/HevcHardware", while the built-in name() still returns "ENCODE_HEVC_HARDWARE". The
     * ",;" after the last constant is legal.
     */
    public enum VIDEO_ENCODE_TYPE {
        ENCODE_AUTO("Encode/Auto"),
        ENCODE_AVC_HARDWARE("Encode/AvcHardware"),
        ENCODE_AVC_SOFTWARE("Encode/AvcSoftware"),
        ENCODE_HEVC_HARDWARE("Encode/HevcHardware"),
        ENCODE_HEVC_SOFTWARE("Encode/HevcSoftware"),;

        private VIDEO_ENCODE_TYPE(String value) {
            this.name = value;
        }

        public String getName() {
            return name;
        }

        private final String name;
    }

    /**
     * UNKNOWN_CODEC is -1000 and the AAC values 1, 35 and 37 have gaps, so neither ordinal() nor
     * arithmetic on the values maps between constants.
     */
    public enum AUDIO_ENCODE_TYPE {
        UNKNOWN_CODEC(-1000),
        AACPLUS(1),     //-< AACPlus
        AAC_128K(35),   //-< 128K AAC
        AAC_192K(37);   //-< 192K AAC

        private AUDIO_ENCODE_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        private final int value;

    }

    /**
     * 0 is unknown, 1–4 are video or screen sources and 5–7 audio sources; values equal ordinals.
     */
    public enum PUBLISH_SOURCE {
        UNKNOWN_SOURCE(0),
        VIDEO_SOURCE_CAMERA(1),     //带有美颜的相机数据，推荐
        VIDEO_SOURCE_YUV(2),        //不带美颜的yuv数据
        VIDEO_SOURCE_ENCODED(3),    //编码视频数据
        SOURCE_SCREEN_RECORD(4),    //桌面截屏录制
        AUDIO_SOURCE_MIC(5),        //旧版本支持的麦内录制
        AUDIO_SOURCE_PCM(6),        //旧版本支持的pcm数据
        AUDIO_SOURCE_ENCODED(7);    //旧版本支持的编码音频数据

        PUBLISH_SOURCE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        private final int value;
    }

    /**
     * Protocol codes 0–2 equal their ordinals; unlike most enums here, the number is read through
     * getType(), not getValue().
     */
    public enum PUBLISH_PROTOCOL {
        UNKNOWN_PUBLISH(0),
        RTMP_PUBLISH(1),
        UDP_PUBLISH(2);

        // 定义私有变量
        private final int type;

        // 构造函数，用于给type赋值
        PUBLISH_PROTOCOL(int type) {
            this.type = type;
        }

        // 提供公有方法，用于获取type的值
        public int getType() {
            return type;
        }

    }

    /**
     * 播放器 发生的事件
     */
    public enum LivePlayerPlayEventType {
        /**
         * Event codes come in bands: 0–5 for link status, 20–24 for video, 40–41 for audio.
         * Because of the gaps, ordinal() stops matching at VIDEO_STREAM_ARRIVE, which has ordinal
         * 6 and value 20.
         */
        PLAY_EVENT_UNKNOW(0),
        STREAM_LINK_CONNECT(1), //-<连接中
        STREAM_LINK_CONNECTED(2),   //-<已经连接
        STREAM_LINK_DISCONNECTED(3),    //-<连接断开
        STREAM_LINK_SERVER_REJECT(4),   //-<服务器拒绝，可能鉴权信息出错，具体原因放在data_对应的结构体中,值为：HyError
        STREAM_BROKEN_NOTIFY(5),    //-<流故障通知，例如流数据网络传输问题，码率低于阀值，产品侧可以根据该状态通知用户
        VIDEO_STREAM_ARRIVE(20),
        VIDEO_STREAM_START(21), //-<视频流起播
        VIDEO_STREAM_STOP(22),  //-<视频流停止
        VIDEO_RENDER_START(23),
        VIDEO_RENDER_STOP(24),
        AUDIO_STREAM_ARRIVE(40),
        AUDIO_STREAM_STOP(41);  //-<音频流停止

        private LivePlayerPlayEventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        private final int value;
    }

    /*
    错误码
    * */

    public enum LivePlayerError {
        /**
         * Error codes form bands: 0–4 for H.264 decoding, 100–104 for H.265, 1000 for a codec
         * exception; HARD_HEVC_DECODE_ERROR has ordinal 5 but value 100.
         */
        HARD_DECODE_ERROR(0),                    ///<h264硬件解码错误
        HARD_DECODE_CLOSE(1),                    ///<硬件解码关闭
        HARD_DECODE_RELEASE(2),                  ///<硬件解码资源释放
        HARD_DECODE_NOSUPPORT(3),                ///<机型不支持硬件解码
        SOFT_DECODE_NOSUPPORT(4),                ///<机型不支持软件解码

        HARD_HEVC_DECODE_ERROR(100),             ///<H265硬件解码错误
        HARD_HEVC_DECODE_BEFORE_ERROR(101),      ///<H265硬解前错误
        HARD_HEVC_DECODE_AFTER_ERROR(102),       ///<H265硬解后错误
        HARD_HEVC_DECODE_NOSUPPORT(103),         ///<机型不支持硬件解码
        SOFT_HEVC_DECODE_NOSUPPORT(104),         ///<机型不支持软件解码

        CODEC_EXCEPTION(1000);

        private LivePlayerError(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        private final int value;
    }


    /**
     * liveplayer中关于vod的统计数据类型
     */
    public enum VodStatisticsKey {
        /**
         * VodVideoUnKnow is the fallback for any number valueOf(int) does not recognise.
         */
        VodVideoUnKnow,                     // 未知类型状态
        VodVideoSmoothness,                 // 视频流畅度
        VodVideoFirstDelta,
        VodVideoNoPicture;

        /**
         * Overloads the compiler-generated valueOf(String), so an int argument picks this method.
         * 541, 1035 and 1036 map to smoothness, first delta and no-picture; any other number, e.g.
         * 1034, yields VodVideoUnKnow, and no input raises an error.
         */
        public static VodStatisticsKey valueOf(int key) {
            // Starting at the unknown key lets the default branch just break.
            VodStatisticsKey k = VodVideoUnKnow;
            switch (key) {
                case 541: {
                    k = VodVideoSmoothness;
                    break;
                }
                case 1035: {
                    k = VodVideoFirstDelta;
                    break;
                }
                case 1036: {
                    k = VodVideoNoPicture;
                    break;
                }
                default:
                    break;
            }

            return k;
        }
    }

    /**
     * liveplayer中关于vod的错误类型
     */
    public enum VodErrorCode {
        DNSResolve,                 // 域名解析错误
        ConnectError,               // 连接服务器错误
        ConnectTimeout,             // 连接超时
        ResponseTimeout,            // HTTP服务返回响应超时
        HTTPError,                  // HTTP响应错误
        Probe,                      // 媒体流信息获取失败
        ReadHeader,                 // 媒体流头解析失败
        ReadFrame,                  // 读取媒体帧错误
        Seek,                       // 调整播放位置失败
        Inflate,                    // 创建解码器失败
        HardwareDecode,             // 硬解错误
        CodecException;

        /**
         * Maps codes 0–9 to the first ten constants in order, e.g. 4 gives HTTPError. Anything
         * else, e.g. -1 or 10, falls to the default and returns DNSResolve, the same as 0, so an
         * unknown code cannot be told from a DNS failure. HardwareDecode and CodecException are
         * never returned here.
         */
        public static VodErrorCode valueOf(int code) {
            VodErrorCode c = DNSResolve;
            switch (code) {
                case 0:
                    c = DNSResolve;
                    break;
                case 1:
                    c = ConnectError;
                    break;
                case 2:
                    c = ConnectTimeout;
                    break;
                case 3:
                    c = ResponseTimeout;
                    break;
                case 4:
                    c = HTTPError;
                    break;
                case 5:
                    c = Probe;
                    break;
                case 6:
                    c = ReadHeader;
                    break;
                case 7:
                    c = ReadFrame;
                    break;
                case 8:
                    c = Seek;
                    break;
                case 9:
                    c = Inflate;
                    break;
                default:
                    break;
            }

            return c;
        }
    }

    /**
     * liveplayer中关于vod的状态
     */
    public enum VodPlayState {
        Start,          //准备开始点播操作
        Ready,          //准备
        Buffering,      //正在缓存
        Playing,        //正在播放
        Ended,          //流结束
        Paused,         //暂停播放
        Stop,           //停止播放，清空缓存区等数据
        Error;          //错误

        /**
         * Maps the VodState numbers 0–7; the case labels compile because VodState's fields are
         * static final compile-time constants. An unmatched number, e.g. 8, returns Ready rather
         * than Error.
         */
        public static VodPlayState valueOf(int state) {
            // The fallback is Ready, not Start, even though Start is the 0 state.
            VodPlayState s = Ready;
            switch (state) {
                case VodState.Start: {
                    s = Start;
                    break;
                }
                case VodState.Ready: {
                    s = Ready;
                    break;
                }
                case VodState.Buffering: {
                    s = Buffering;
                    break;
                }
                case VodState.Playing: {
                    s = Playing;
                    break;
                }
                case VodState.Ended: {
                    s = Ended;
                    break;
                }
                case VodState.Paused: {
                    s = Paused;
                    break;
                }
                case VodState.Stop: {
                    s = Stop;
                    break;
                }
                case VodState.Error: {
                    s = Error;
                    break;
                }
                default:
                    break;
            }

            return s;
        }
    };

    /**
     * getType() returns the MIME string; "video/avc" and "video/hevc" are the standard MIME names
     * for H.264 and HEVC.
     */
    public enum CODEC_MIME_TYPE {
        CODEC_MIME_NONE("video/unknow"),
        CODEC_MIME_H264("video/avc"),
        CODEC_MIME_H265("video/hevc");

        private CODEC_MIME_TYPE(String value) {
            this.type = value;
        }

        public String getType() {
            return type;
        }

        private final String type;
    }

    /**
     * Mode codes 0–8 equal their ordinals; as in PUBLISH_PROTOCOL, the number is read through
     * getType().
     */
    public enum STREAM_MODE_TYPE {
        UNKNOWN_STREAM(0),
        FLV_STREAM(1),          //flv 直播流
        P2P_STREAM(2),          //-<yy私有格式p2p流
        HY_PRIVATE(3),          //-<yy自定义协议
        FLAC_IN_FLV_STREAM(4),  //-<FLAC live stream in FLV
        VOD_HLS(5),             //-< Vod hls
        FLAC_IN_P2P_STREAM(6),  //-< FLAC live stream in P2P
        LIVE_HLS(7),            //-< Live hls
        VOD_LOCAL(8);           //-< Vod mp4 local

        // 定义私有变量
        private final int type;

        // 构造函数，用于给type赋值
        STREAM_MODE_TYPE(int type) {
            this.type = type;
        }

        // 提供公有方法，用于获取type的值
        public int getType() {
            return type;
        }

    }


    /**
     * 视频真实数据 阶段
     */
    public static class VideoStaticStageKey {
        // flv请求时间
        public static final int SET_FLV_TIME = 999;
        // cdnConnectTime
        public static final int CDN_CONNECT_TIME = 1000;
        // cdn 200时间
        public static final int CDN_HEADER_200_TIME = 1011;
        // p2p 第一个分片过来的时间
        public static final int P2P_RECV_FRIRST_SLICE_TIME = 1012;
        // p2p 第一个i帧过来的时间
        public static final int P2P_RECV_FRIRST_IFRAME_TIME = 1004;
        // flv解码后 达到jitter 的时间
        public static final int FRIRST_IFRAME_OUT_JITTERBUF_TIME = 1005;
        // flv解码后 达到发送给render的时间
        public static final int FRIRST_IFRAME_TO_RENDER_TIME = 1006;
        // 渲染完成
        public static final int FRIRST_IFRAME_RENDER_OK_TIME = 1007;

        /**
         * A class, not an enum: the stage numbers are static ints readable without any instance,
         * and value belongs only to instances. The stage numbers are not in declaration order:
         * 1011 and 1012 are declared before 1004.
         */
        private final int value;

        /**
         * The constructor has no access modifier, so only code in com.dallevex.sdk.api can create
         * instances.
         */
        VideoStaticStageKey(int v) {
            value = v;
        }

        /**
         * final keeps subclasses from overriding getValue(), which returns the number given at
         * construction.
         */
        public final int getValue() {
            return value;
        }
    }


}
