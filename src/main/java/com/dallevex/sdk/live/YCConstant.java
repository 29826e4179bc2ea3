/*
 * Holds the string and integer constants of the yc media layer in nested holder classes and two
 * enums; there is no logic and no mutable state. Several groups refer to one another: the
 * LOGIN_MODEL_* values are the settings listed for ConfigKey.LOGIN_MODEL, and DecoderType 0 to 2
 * matches the settings listed for ConfigKey.CCK_OMX_DECODE. The static final primitives and
 * strings are compile-time constants, so code using them copies the values in at compile time and
 * sees a changed number only after it is recompiled.
 */
package com.dallevex.sdk.live;

/**
 * yc业务的一些常量
 */
public final class YCConstant {

    /**
     * 事件类型
     */
    public final static String FLV_IP = "FlvIp";
    /**
     * The two event-type strings differ only by the List suffix, so a prefix match on FLV_IP would
     * also accept FLV_IP_LIST; they need an exact equals comparison.
     */
    public final static String FLV_IP_LIST = "FlvIpList";

    /**
     * 登录模式
     */
    public static final int LOGIN_MODEL_CHANNEL = 0;
    /**
     * These are the values 0, 1 and 2 listed for ConfigKey.LOGIN_MODEL, in the same order:
     * high-stability channel, low latency, then one-to-one low latency.
     */
    public static final int LOGIN_MODEL_LOWLATE = 1;
    public static final int LOGIN_MODEL_LOWLATENCY_1V1 = 2;

    /**
     * 媒体质量
     */
    public static final int MEDIA_QUALITY_LOW = 0;
    /**
     * Quality levels run from 0 to 6 with no gaps, so a range check of 0 to 6 covers every level
     * defined here.
     */
    public static final int MEDIA_QUALITY_MEDIUM = 1;
    public static final int MEDIA_QUALITY_HIGH = 2;
    public static final int MEDIA_QUALITY_KNOWN = 3;
    public static final int MEDIA_QUALITY_CUSTOM = 4;
    public static final int MEDIA_QUALITY_MUSIC = 5;
    public static final int MEDIA_QUALITY_HDVOIP = 6;

    /**
     * 产品类型
     */
    public static final class ProductType {
        /**
         * Product ids are consecutive from 0, so a new product takes the next unused number and
         * the existing ids keep their meaning.
         */
        public static final int HUYA = 0;    // 虎牙
        public static final int HOOYA = 1;   // 天天
        public static final int YU_YIN_JIAO_YOU = 2;  //语音交友
    }

    /**
     * 流类型
     */
    public static final class StreamType {
        /**
         * Unknown is 255, outside both the video values and the audio block that starts at 0x20,
         * so it cannot collide with a real type. STREAM_VIDEO_METADATA is 43, which is 0x2B and
         * lies above the audio start, so a test such as type >= STRAEM_TYPE_AUDIO_START would
         * count it as audio.
         */
        public static final int STREAM_TYPE_UNKNOWN = 255;          //未知
        public static final int STREAM_VIDEO_RAW = 0x00;
        public static final int STREAM_VIDEO_TRANSCODE = 0x01;
        public static final int STREAM_VIDEO_RTMP_RAW = 0x02;
        public static final int STREAM_VIDEO_RTMP_TRANSCODE = 0x03;
        public static final int STREAM_VIDEO_MIX = 0x04;
        public static final int STREAM_VIDEO_METADATA = 43;


        /**
         * STRAEM_TYPE_AUDIO_START has the same value as STREAM_AUDIO_RAW, so it marks where the
         * audio block begins rather than being a separate type.
         */
        public static final int STRAEM_TYPE_AUDIO_START = 0x20; //audio start
        public static final int STREAM_AUDIO_RAW = 0x20;
        public static final int STREAM_AUDIO_TRANSCODE = 0x21;
        public static final int STREAM_AUDIO_FLV_RAW = 0x22;
        public static final int STREAM_AUDIO_FLV_TRANSCODE = 0x23;
        public static final int STREAM_AUDIO_RTMP_RAW = 0x24;
        public static final int STREAM_AUDIO_RTMP_TRANSCODE = 0x25;
        public static final int STREAM_AUDIO_ALL_SID = 0x27;

        /**
         * These continue the audio block up to 0x2A; the next number, 0x2B (43), is already taken
         * by STREAM_VIDEO_METADATA.
         */
        public static final int STREAM_PURE_FLV_AUDIO = 0x28;
        public static final int STREAM_PURE_YY_AUDIO = 0x29;
        public static final int STREAM_AUDIO_MIX = 0x2a;        // 混流音频
    }

    /**
     * Versions are grouped by hundreds: 100 for the old protocol, 200 and 201 for audience and
     * presenter on the new one, then 300 and 400 for the CDN and voice-chat mic-linking audiences.
     */
    public static final class VpProtocolVersion {
        public static final int VP_OLD_VERSION = 100;
        public static final int VP_NEW_AUDIENCE = 200;        // 表示新协议下的观众端
        public static final int VP_NEW_PRESENTER = 201;        // 表示新协议下的主播端
        public static final int VP_CDN_AUDIENCE = 300;		// cdn连麦
        public static final int VP_JIAOYOU_AUDIENCE = 400;   // 语音交友连麦
    }

    /**
     * 登录用户模式
     */
    public static final class LoginUserMode {
        /**
         * Audience is 0, so an int field left at Java's default of 0 means audience mode.
         */
        public static final int LOGIN_USER_AUDIENCE = 0;        // 观众
        public static final int LOGIN_USER_PRESENTER = 1;        // 主播模式
    }

    /**
     * 测试配置
     */
    public static final class DebugFlag {
        /**
         * DEBUG_NONE_FLAG and DEBUG_FLAG_DISABLE are both 0, and DEBUG_FLAG_ENABLE and
         * DEBUG_AUDIO_DUMP are both 0x01, so a received value cannot tell either pair apart; a
         * flag meant to be combined with these would need a bit other than 0x01.
         */
        public static final int DEBUG_NONE_FLAG = 0x0;
        public static final int DEBUG_FLAG_ENABLE = 0x01;
        public static final int DEBUG_FLAG_DISABLE = 0x00;
        public static final int DEBUG_AUDIO_DUMP = 0x01;       // 音频dump
    }

    /**
     * 设置视频编码预设参数
     */
    public static final class VideoEncodePreset {
        /**
         * Presets rise from ULTRAFAST (1) to SLOW (7) in the order of their names, and 0 is
         * DEFAULT, so a plain zero picks the default rather than the fastest preset.
         */
        public static final int DEFAULT = 0;
        public static final int ULTRAFAST = 1;
        public static final int SUPERFAST = 2;
        public static final int VERYFAST = 3;
        public static final int FASTER = 4;
        public static final int FAST = 5;
        public static final int MEDIUM = 6;
        public static final int SLOW = 7;
    }

    /**
     * Keys are numeric ids and are not listed in numeric order, but no two share a value, so a new
     * key must take a number not used in this class.
     */
    public static final class ConfigKey {

        public final static int LOGIN_MODEL = 0x00;                     // 登录模式：0--高稳, 1--低延时, 2--1v1

        public final static int AUDIO_RECORD_QUALITY = 0xc9;        // 音频录制采样率
        public final static int AUDIO_MIN_BUFFER = 0xca;            // 音频接收缓存buff
        public final static int AUDIO_VOICE_PROCESSING = 0xcb;      // 语音处理前置滤镜
        public final static int AUDIO_MODE = 0x12c;                 // 音频采样录制方式

        public final static int APPLICATION_TYPE = 0x131;           // 设置当前应用的app类型

        public final static int VIDEO_RECORD_QUALITY = 0x65;       // 视频录制采样率
        public final static int VIDEO_ENCODE_WIDTH = 0x66;       // 编码宽
        public final static int VIDEO_ENCODE_HEIGHT = 0x67;       // 编码高
        public final static int VIDEO_ENCODE_FRAMERATE = 0x68;       // 帧率
        public final static int VIDEO_ENCODE_BITRATE = 0x69;       // 码率
        public final static int VIDEO_MIN_BUFFER = 0x6a;            // 视频接收缓存buff
        public final static int VIDEO_DEFAULT_CAMERA = 0x6b;
        public final static int VIDEO_AUTO_SUBSCRIBE_STREAM = 0x6f;  // 自动订阅对端流

        public final static int VIDEO_HIGHDEFINITION_OR_LOWLATENCY = 0x6c;       //高清模式(硬解)/低延时(旧硬解)
        public final static int VIDEO_RESOLUTION_WIDTH = 0x6d;       // 流分辨率宽
        public final static int VIDEO_RESOLUTION_HEIGHT = 0x6e;      // 流分辨率高
        public final static int VIDEO_ENCODE_PRESET = 0x79;          // 硬编码方法
        public final static int VIDEO_HARDWARE_ENCODE = 0x7a;        // 是否开启硬编码
        public final static int VIDEO_HARDWARE_DECODE = 0x7b;        // 是否开启硬解
        /**
         * The settings 0, 1 and 2 listed here equal DecoderType.SOFT_DEOCDER,
         * ANDROID_HARD_DECODER1 and ADNROID_HARD_DECODER2.
         */
        public final static int CCK_OMX_DECODE = 0x7d;                // 天天直播硬件解码  0：软解，1：老硬解; 2:新硬解
        public final static int VIDEO_HEVC_HARDWARE_DECODE = 0x7e;   // 天天连麦是否支持高清硬解

        public final static int UPLOAD_MIN_CODERATE = 0x0b;       // 上行最小码率
        public final static int UPLOAD_MAX_CODERATE = 0x0c;       // 上行最大码率
        public final static int UPLOAD_TOTAL_CODERATE = 0x0d;       // 上行平均码率
        public final static int UPLOAD_CUR_CODERATE = 0x0e;       // 当前码率
        public final static int UPLOAD_USE_CRCONTROL = 0x0f;       // 码控

        public final static int CCK_SWITCH_P2P_ENABLE = 0x192;       // 上麦P2P的新增协议开关
        public final static int CCK_THEORY_P2P_ENABLE = 0x191;       // P2P是否开启
        public final static int CCK_P2P_TOKEN = 0xdc;                 // 临时token，p2p的时候要用
        public final static int CCK_ENABLE_P2P_MODE = 0x13b;         // 下行是否开启P2P
        public final static int CCK_ENABLE_ECHO_STREAM = 0x151;       // 观众端开关回声
        public final static int CCK_DEBUG_FLAG = 0x152;               // 回声消除，测试用
        public final static int CCK_CCK_ENABLE_DUMP_STREAM = 0x160;  // dump pcm音频文件
        public final static int ENABLE_FLV_MODE = 0x135;       // 拉取FLV
        public final static int HY_TEST_ADR_HARD_DECODE_OPTIMIZATION = 0x4b1;       // 硬解码优化测试用
        public final static int HY_TEST_ADR_TV_SUPPORT_INTER_WORKING = 0x514;       // ADR的TV环境是否允许P2P
        /**
         * 0x193 and 0x194 continue the block that holds the two P2P switches at 0x191 and 0x192.
         */
        public final static int HY_CONFIG_KEY_PARSE_SEI = 0x193;   // 是否解析媒体sei信息
        public final static int HY_CONFIG_KEY_PRODUCT_TYPE = 0x194; //产品id
    }

    /**
     * 设置视频硬解码类型
     */
    public static final class DecoderType {
        /**
         * Values 0 to 2 line up with the CCK_OMX_DECODE settings; IOS_HARD_DECODER (3) has no
         * counterpart among that key's listed settings.
         */
        public static final int SOFT_DEOCDER = 0;
        public static final int ANDROID_HARD_DECODER1 = 1;  //旧硬解
        public static final int ADNROID_HARD_DECODER2 = 2;   //天天新硬解
        public static final int IOS_HARD_DECODER = 3;
    }

    /**
     * As a Java enum, each constant's ordinal follows declaration order, from FillParent at 0 to
     * ClipToBounds2 at 3, so reordering changes any value taken from ordinal().
     */
    public enum ScaleMode {
        /**
         * 不保持高宽比，拉伸填满画面
         */
        FillParent,

        /**
         * 保持流高宽比,两边留黑
         */
        AspectFit,

        /**
         * 保持高宽比，不形变，将远景裁剪即可
         */
        ClipToBounds,

        /**
         * 保持流高宽比,将远景裁剪即可
         */
        ClipToBounds2
    }

    /**
     * Ordinals follow declaration order: LeftTop 0, LeftBottom 1, RightTop 2, RightBottom 3.
     */
    public enum WaterMarkOrigin {
        /**
         * 左上角
         */
        LeftTop,
        /**
         * 左下角
         */
        LeftBottom,
        /**
         * 右上角
         */
        RightTop,
        /**
         * 右下角
         */
        RightBottom
    }

    /**
     * The stage ids are plain int constants (999, 1000, 1004 to 1007, 1011, 1012), not instances
     * of this class; an instance separately wraps one int value.
     */
    public static class VideoStaticStageKey {

        // 置长链接时间
        public static final int SET_FLV_TIME = 999;
        // 从长链接拉流成功到SO回调时间
        public static final int CDN_CONNECT_TIME = 1000;
        //P2P连接到收到首帧的时间
        public static final int P2P_RECV_FRIRST_IFRAME_TIME = 1004;
        //首帧接收到输出到jitterbuf的时间
        public static final int FRIRST_IFRAME_OUT_JITTERBUF_TIME = 1005;
        //首帧出Jitterbuff到出nemuvideo的时间
        public static final int FRIRST_IFRAME_TO_RENDER_TIME = 1006;
        //首帧接收到首帧上屏的时间
        public static final int FRIRST_IFRAME_RENDER_OK_TIME = 1007;
        // 从连接ws到CDN完整接收第一条http200的时间
        public static final int CDN_HEADER_200_TIME = 1011;
        // 从连接ws协议到收到第一个切片时间
        public static final int P2P_RECV_FRIRST_SLICE_TIME = 1012;

        /**
         * Final, so an instance's id never changes after construction.
         */
        private final int value;

        /**
         * Package-private, so only code in com.dallevex.sdk.live can create instances; any int is
         * accepted without being checked against the stage constants.
         */
        VideoStaticStageKey(final int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * The directory has a leading slash but no trailing one, and the file name has none, so
     * joining the two needs a separator between them.
     */
    public static final String DEFAULT_LOG_PATH = "/ycmedia"; // log目录
    public static final String DEFAULT_LOG_NAME = "ycmedia-app.txt"; // log名称

}
