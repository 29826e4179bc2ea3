/*
 * Groups the data holders and integer code tables that the live-media SDK in this package uses to
 * describe events. MsgType gives each event a numeric code, and the other nested classes carry
 * payloads, mostly as public mutable fields, with a few constructors that fill them. Many holders
 * declare their state constants next to the instance field they describe, and each class numbers
 * its states independently, so a value is only meaningful against the constants of its own class.
 * DecodedVideoData and DecodedAudioData also keep a callback index and a
 * CallbackFrequencyControl.Controller, and their release() hands that index back to the
 * controller.
 */
package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves only as a namespace: it declares no fields or methods of its own, and every member is a
 * public static nested class, so each holder can be created without an outer instance.
 */
public class YCMessage {

    /**
     * The constants are static while state belongs to each instance, so callers compare state with
     * VideoRenderInfo.Start or Stop; the constructor stores state without checking it, so an int
     * other than 0 or 1 passes through unchanged.
     */
    public static class VideoRenderInfo {
        /**
         * The constructor does not set streamId, so it stays 0 until a producer assigns it.
         */
        public long streamId;
        /// 开始渲染
        public static final int Start = 0;
        /// 停止渲染
        public static final int Stop = 1;

        /**
         * Start, Stop
         */
        public int state;

        public VideoRenderInfo(int state) {
            this.state = state;
        }
    }

    /**
     * Event codes that tag each message, grouped by hundreds: 1xx mostly video, 2xx mostly audio,
     * 3xx SDK control and chat, 4xx mixed media notices, 5xx statistics and VP results, 6xx audio
     * device changes. Every value in this class is distinct, so a code picks out exactly one
     * constant, and any new code must avoid all values already taken.
     */
    public static class MsgType {// message type define
        public static final int onVideoLinkInfoNotity       = 101;// 视频连接状态变化
        public static final int onVideoStreamInfoNotify     = 102;// 流状态变化Arrive Start Stop
        public static final int onVideoRenderInfoNotify     = 103;// 渲染开始
        public static final int onVideoDownlinkPlrNotify    = 104;// 视频连接丢包率
        public static final int onVideoliveBroadcastNotify  = 105;// 视频连接直播消息暂时定义这里

        public static final int onVideoCodeRateNotify       = 106;// 码率明细
        public static final int onVideoCodeRateChange       = 107;// 码率变化
        public static final int onVideoMetaInfoNotify       = 108;// FPS/码率/分辨率 变化
        public static final int onNoVideoNotify             = 109;// 无视频帧解码
        public static final int onVideoDecodeSlowNotify     = 110;// 视频帧解码慢

        public static final int onVideoFrameLossNotify      = 111;// 视频帧丢帧
        public static final int onVideoCodeRateLevelSuggest = 112;// 视频码率等级建议
        public static final int onVideoPublishStatus        = 113;// 发布状态
        public static final int onVideoUplinkLossRateNotify = 114;// 推流丢包率通知

        /**
         * Codes 115, 116, 118, 125, 127 and 128 are not assigned in the video block, so a message
         * carrying one of them matches no constant here.
         */
        public static final int onVideoP2PStatNotify        = 117;// 视频p2p打洞统计
        public static final int onEncodeSlowNotify          = 119;// 推流编码慢
        public static final int onHardwareCodec             = 120;// 硬编解码配置
        public static final int onServerRecodRes            = 121;// 服务器录制结果
        public static final int onDynamicBitrateNotify      = 122;// 动态码率档位
        public static final int onVideoViewerStatInfo       = 123;// 码率明细
        public static final int onVideoPublisherStatInfo    = 124;// 推流明细
        public static final int onFirstFrameRenderNotify    = 126;// 视频首帧渲染延时
        public static final int onVideoMetaDataInfo         = 129;// 视频流的metadata

        public static final int onAudioLinkInfoNotity       = 201;// 音频连接状态变化
        public static final int onAudioSpeakerInfoNotity    = 202;// 音频上麦状态变化
        public static final int onMicStateInfoNotify        = 203;// 麦克风状态变化
        public static final int onAudioStreamVolume         = 204;// 音频流音量
        public static final int onChannelAudioStateNotify   = 205;// 频道收到音频状态
        public static final int onPlayAudioStateNotify      = 206;// 开始拉流/拉流收到的I帧/收到首uid流
        public static final int onAudioCaptureStatus        = 208;// 开始采集/首帧采集/说话开始/特别安静/音频裸流输出
        /**
         * onAudioRendStatus (211) is listed before onAudioLinkStatics (210), and 212 to 216 are
         * also out of order, so the listing order is not numeric; look a code up by value, not by
         * its position.
         */
        public static final int onAudioRendStatus           = 211;// 开始播放/首帧播放/首帧输出
        public static final int onAudioLinkStatics          = 210;// 音频链路状态（rtt,丢包率等）
        public static final int onAudioDiagnoseResInfo      = 213;// 音频诊断状态

        public static final int onAudioCaptureVolume        = 212;// 录音音量
        public static final int onAudioRenderVolume         = 216;// 播放音量
        public static final int onPublishReady              = 215;// 推流准备通知
        public static final int onNoAvailableVPInfo         = 214;// 无可用VP
        /**
         * Codes 601 to 603 form a block of their own for audio device plug and connect events,
         * apart from the 2xx audio codes.
         */
        public static final int onAudioUsbOtgPlug           = 601;// 检测usb OTG插入并使用
        public static final int onAudioHeadsetPlug          = 602;// 检测耳机插入并使用
        public static final int onAudioBluetoothConnect     = 603;// 检测蓝牙耳机连接并使用

        public static final int onVideoNoHardDecode         = 400;// 硬编码不可用
        public static final int onVideoTimeStatNotify       = 401;// 时间戳延时
        public static final int onMediaToSignal             = 402;
        public static final int onAudioPlayback             = 403;//播放timber文件事件。
        public static final int onFlvOverHttpLinkStatus     = 404;// http flv状态上报
        public static final int onVidoeCodeType             = 405;// 码流编码类型回调
        public static final int onVideoSendAbnormality      = 406;

        /**
         * The 3xx block skips 302 and 303, so codes run 300, 301, 304, 305.
         */
        public static final int onMediaInnerCommandNotify   = 300;
        public static final int onMediaSdkReady             = 301;
        public static final int onChatTextNotify			 = 304;
        public static final int onAppUplinkFlowNotify       = 305;

        public static final int onVideoMediaStatNotify      = 501;// 流统计信息
        public static final int onP2PLinkStatusNotify       = 502;// P2P链接状状态
        public static final int onSetVpListResult           = 503;// 设置vp节点列表的返回
    }

    /**
     * Connection states run 0 to 3; AudioLinkInfo and P2PCdnProxyLinkInfo reuse 0 to 2 with the
     * same labels but have no ServerReject.
     */
    public static class VideoLinkInfo {
        ///连接中
        public static final  int Connect = 0;
        ///已经连接上
        public static final  int Connected = 1;
        ///连接已经断开
        public static final  int Disconnected = 2;

        ///处理服务器拒绝请求（前台取代后台）
        public static final int ServerReject = 3;

        /**
         * 网关AppId
         */
        public int appId;

        /**
         * Connect, Connected, Disconnected, and ServerReject
         */
        public int state;

        /**
         * Spelled streamID here but streamId in most other holders, so code that copies between
         * holders must use each class's exact spelling.
         */
        public long streamID;

        /**
         * ip packs an address into one int and port is a short; Java's short is signed, so a port
         * above 32767 reads back negative and the unsigned value is port & 0xFFFF, e.g. 50000 is
         * stored as -15536 and -15536 & 0xFFFF gives 50000 again.
         */
        public int ip = 0;
        public short port = 0;
        /**
         * No initializer, so rawData stays null until a producer sets it.
         */
        public byte[] rawData;

    }

    /**
     * States start at 1, so the field initializer's 0 matches none of Arrive, Start, Stop or Retry
     * and shows that state was never set.
     */
    public static class VideoStreamInfo {
        ///上线
        public static final int Arrive = 1;
        //开始推流、拉流
        public static final int Start = 2;
        ///下线
        public static final int Stop = 3;

        public static final int Retry = 4;

        /**
         * All four ids start at 0 and none is set by a constructor, so each must be filled by the
         * producer.
         */
        public long userGroupId = 0;
        public long streamId = 0;
        public long publishId = 0;
        public long sid = 0;

        /**
         * Arrive, Stop
         */
        public int state = 0;
        public int audoSubscribe = 0;

        /**
         * streamName has no initializer and stays null until set, unlike metaDatas, which always
         * starts as an empty map.
         */
        public String streamName;

        /**
         * Keys are Byte, so only ids from -128 to 127 fit without wrapping; a Byte key is found
         * only by a Byte lookup, because an Integer never equals a Byte, so metaDatas.get(1)
         * misses and metaDatas.get((byte) 1) is needed.
         */
        public Map<Byte, Integer> metaDatas = new HashMap<Byte, Integer>();
    }

    /**
     * Shares the 0 to 2 connection states of VideoLinkInfo but has no ServerReject and no appId;
     * state starts at 0, which equals Connect, so a fresh holder reads as connecting.
     */
    public static class AudioLinkInfo {
        public long streamId;
        ///连接中
        public static final  int Connect = 0;
        ///已经连接上
        public static final  int Connected = 1;
        ///连接已经断开
        public static final  int Disconnected = 2;

        public int state = 0;
        /**
         * ip and port are packed the same way as in VideoLinkInfo; port is signed, so mask it with
         * 0xFFFF before treating it as a port number.
         */
        public int ip = 0;
        public short port = 0;
        public byte[] rawData;
    }

    /**
     * Start is 1 here but 0 in VideoRenderInfo, so a state value must be compared with the
     * constants of the class that carries it.
     */
    public static class AudioSpeakerInfo {
        public long streamId;
        ///开始
        public static final int Start = 1;
        ///停止
        public static final int Stop = 2;
        // 拉流重试
        public static final int Retry = 3;

        /**
         * Start, Stop, Retry
         */
        public int state;

        public long uid;

        /**
         * Takes uid before state and leaves streamId at 0.
         */
        public AudioSpeakerInfo(long uid, int state) {
            this.uid = uid;
            this.state = state;
        }
    }

    /**
     * Open is 1 and Close 2; the constructor stores state unchecked, so 0 or any other int passes
     * through.
     */
    public static class MicStateInfo {
        ///开启麦克风
        public static final int Open = 1;
        ///关闭麦克风
        public static final int Close = 2;

        /**
         * Open, Close
         */
        public int state;

        public MicStateInfo(int state) {
            this.state = state;
        }
    }

    /**
     * The constructor fills uid and volume only; streamId stays 0 unless set afterwards.
     */
    public static class AudioVolumeInfo {
        public long streamId;
        public long uid;
        public int volume;

        public AudioVolumeInfo(long uid, int volume){
            this.uid = uid;
            this.volume = volume;
        }
    }

    /**
     * States start at 1; the only constructor overwrites the field initializer's 0, so every
     * instance carries the state passed in.
     */
    public static class ChannelAudioStateInfo {
        ///无音频流
        public static final int NoAudio  = 1;
        ///有音频流并且在收
        public static final int RecvAudio   = 2;
        ///有音频流但收不到
        public static final int RecvNoAudio = 3;

        public long sid;
        public long subSid;

        /**
         * NoAudio, RecvAudio, RecvNoAudio
         */
        public int  state = 0;

        public ChannelAudioStateInfo(long sid, long subSid, int state) {
            this.sid = sid;
            this.subSid = subSid;
            this.state = state;
        }
    }

    /**
     * The three flag values are distinct bits (1, 2, 4), so they can be combined with | and tested
     * with &, e.g. kRttBad | kDownLinkLoss is 5, and (5 & kUplinkLoss) is 0, so uplink loss is not
     * flagged.
     */
    public static class AudioLinkStatics {
        public static final int kRttBad = 0x0001;               /// < 网络质量差警告
        public static final int kUplinkLoss = 0x0002;           /// < 上行丢包警告
        public static final int kDownLinkLoss = 0x0004;         /// < 下行丢包警告

        /**
         * The counters pair up per direction, so a loss ratio can be derived from them, e.g.
         * upSendNum 200 with upRecvNum 190 leaves 10 unanswered frames, 5% on the uplink; the
         * class itself computes nothing.
         */
        public int rtt;                                                  /// <  网络延时 ms
        public int upSendNum;                                            /// <  上行发送音频帧数
        public int upRecvNum;                                            /// <  上行收到应答帧数
        public int downSendNum;                                          /// <  下行发送应答帧数
        public int downRecvNum;                                          /// <  下行收到音频帧数
        public int state;                                                /// <  kRttBad,kUplinkLoss,kDownLinkLoss

        /**
         * All six parameters are positional ints in field order, so swapping two arguments still
         * compiles and silently stores the values in the wrong fields.
         */
        public AudioLinkStatics(int rtt, int upSendNum, int upRecvNum, int downSendNum, int downRecvNum, int state) {
            this.rtt = rtt;
            this.upSendNum = upSendNum;
            this.upRecvNum = upRecvNum;
            this.downSendNum = downSendNum;
            this.downRecvNum = downRecvNum;
            this.state = state;
        }
    }

    /**
     * No constructor and no initializers, so every field starts at 0 until a producer fills it.
     */
    public static class PlayAudioStateInfo {
        public long speakerUid;
        public int discardFrameCount;
        public int lossFrameCount;
        public int playFrameCount;
        public int duration;
    }

    /**
     * Carries only a capture volume with no uid, unlike AudioRenderVolumeInfo, which ties its
     * volume to a uid.
     */
    public static class AudioCaptureVolumeInfo{
        public int volume;

        public AudioCaptureVolumeInfo(int volume){
            this.volume = volume;
        }
    }

    public static class AudioRenderVolumeInfo{
        public long uid;
        public int volume;

        public AudioRenderVolumeInfo(long uid, int volume){
            this.uid = uid;
            this.volume = volume;
        }
    }

    /**
     * No constants for errorType are declared in this class; the constructor stores whatever int
     * it is given.
     */
    public static class AudioCaptureErrorInfo{
        public long uid;
        public int errorType;

        public AudioCaptureErrorInfo(long uid, int errorType){
            this.uid = uid;
            this.errorType = errorType;
        }
    }

    /**
     * DETIAL_REASON is static but not final, so it is not a compile-time constant and cannot be
     * used as a switch case label, and any code can reassign it.
     */
    public static class SendAbnormalityKey {
        public static  int DETIAL_REASON = 0;
    }

    /**
     * Six consecutive codes 0 to 5, all final, so unlike SendAbnormalityKey they can serve as
     * switch case labels.
     */
    public static class AudioDiagnResult {
        public static final int E_AD_UID           =       0;
        public static final int E_AD_APPDIAGN      =       1;
        public static final int E_AD_DIAGNRESULT   =       2;
        public static final int E_AD_UPSTATE   =       3;
        public static final int E_AD_DNSTATE   =       4;
        public static final int E_AD_LINKSTATE   =       5;
    }

    /**
     * The TYPE_ codes run 0 to 4 and, lacking final, cannot be switch labels; type starts at 0,
     * equal to TYPE_NULL, so a holder whose type was never set reads as TYPE_NULL.
     */
    public static class SendAbnormality {
        public static  int TYPE_NULL = 0;
        public static  int TYPE_AUDIO_DIAGNOSE = 1;
        public static  int TYPE_VIDEO_DISCONTINUITY = 2;
        public static  int TYPE_AV_OUTSYNC = 3;
        public static  int TYPE_BLANK_SCREEN = 4;
        public int type;
        public long sid;
        public long uid;
        public long streamID;
        public int lineId;
        public int tranVersion;
        /**
         * Both maps start empty and use Byte keys, with the same lookup rule as
         * VideoStreamInfo.metaDatas: look up with a byte value, not an int literal.
         */
        public Map<Byte,Integer> mapSenseAbnormality = new HashMap<Byte, Integer>();
        public Map<Byte,String> mapAdditional = new HashMap<Byte, String>();
    }

    public static class AudioDiagnoseResInfo{
        /**
         * Byte keys again, so AudioDiagnResult's int codes need a (byte) cast before they can find
         * an entry here.
         */
        public Map<Byte, Integer> mapDiagnoseRes = new HashMap<Byte, Integer>();
    }

    /**
     * status and type start at 0 and streamName at null; nothing here sets them, so each must be
     * filled by the producer.
     */
    public static class PublishReady{
        public long streamId;
        public int status = 0;
        public int type = 0;
        public String streamName;
    }

    /**
     * All four fields start at 0, vpType through Java's default for int fields and the others
     * through explicit initializers.
     */
    public static class NoAvailableVP{
        public int vpType;
        public int appid = 0;
        public long uid = 0;
        public long sid = 0;
    }

    /**
     * WIFI is 0, so a fresh int field defaults to reading as WIFI; the unknown state is 0x7f
     * (127), well outside the 0 to 5 range of the known states.
     */
    public static class NetState{
        /// 未知
        public static final int SYSNET_UNKNOWN = 0x7f;
        /// wifi
        public static final int SYSNET_WIFI  =   0x00;
        /// 移动网络
        public static final int  SYSNET_MOBILE	  =   0x01;
        /// 断网
        public static final int  SYSNET_DISCONNECT  =   0x02;
        /// 2g
        public static final int  SYSNET_2G	  =   0x03;
        /// 3g
        public static final int  SYSNET_3G	  =   0x04;
        /// 4g
        public static final int  SYSNET_4G	  =   0x05;
    }

    /**
     * The only constructor sets all four fields, so their 0 initializers never survive
     * construction.
     */
    public static class AppUplinkFlowInfo{
        public int appid = 0;
        public long uid = 0;
        public int flow = 0;
        public int	nPublishRate = 0;


        public AppUplinkFlowInfo(int appid, long uid, int flow, int nPublishRate){
            this.appid = appid;
            this.uid = uid;
            this.flow = flow;
            this.nPublishRate = nPublishRate;
        }
    }

    /**
     * isPlugin is an int flag rather than a boolean, and no constants define its values here.
     */
    public static class AudioHeadsetPlug{
        public int isPlugin;

        public AudioHeadsetPlug(int isPlugin){
            this.isPlugin = isPlugin;
        }
    }

    public static class AudioUsbOtgPlug{
        public int isPlugin;

        public AudioUsbOtgPlug(int isPlugin){
            this.isPlugin = isPlugin;
        }
    }

    /**
     * Same single-int-flag shape as the plug holders above, with the field named isConnect.
     */
    public static class AudioBluetoothConnect{
        public int isConnect;

        public AudioBluetoothConnect(int isConnect){
            this.isConnect = isConnect;
        }
    }

    /**
     * Holds a chat line whose text arrives as raw bytes and is decoded once, in the constructor.
     */
    public static class ChatText{
        public String text;
        public long uid;
        public int  color;
        public int  height;

        /**
         * Assigns uid, color and height before decoding, so they are set even if decoding fails
         * and text stays null.
         */
        public ChatText(long uid, int color, int height, byte[] text){
            this.uid = uid;
            this.color = color;
            this.height = height;

            try {
                // UTF-16LE puts two bytes per character, low byte first, for characters in the
                // Basic Multilingual Plane, so the bytes {0x48, 0x00, 0x69, 0x00} decode to "Hi".
                this.text = new String(text, "utf-16LE");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Commands 1 and 2 are distinct codes; command is stored unchecked, so other ints pass
     * through.
     */
    public static class MediaInnerCommandInfo{
        public static final int kCommandStopVideo = 1;
        public static final int kCommandStopAudio = 2;

        public int command;

        public MediaInnerCommandInfo(int command){
            this.command = command;
        }
    }

    public static class VideoUplinkLossRateInfo {
        public int lossRate;
        public int rtt;

        /**
         * lossRate comes first and rtt second; both are plain ints, so swapping the arguments
         * compiles.
         */
        public VideoUplinkLossRateInfo(int lossRate, int rtt){
            this.lossRate = lossRate;
            this.rtt = rtt;
        }
    }

    /**
     * The two codes, 1 and 2, line up with the app type values listed for
     * MediaStaticsKey.E_FM_APP_TYPE.
     */
    public static class ApplicationsType{
        public static final int huya = 1;
        public static final int mobileYY = 2;
    }

    /**
     * Decoded is 1 and rendered 2, so 0 matches neither stage.
     */
    public static class VideoFrameStatus {
        public static final int kVideoDecoded = 1;
        public static final int kVideoRendered = 2;
    }

    /**
     * Reason codes run 0x0000 to 0x000D (0 to 13); reason starts at 0, equal to HAS_VIDEO_PLAY, so
     * a holder whose reason was never set reads as video playing.
     */
    public static class NoVideoInfo{
        public static final int HAS_VIDEO_PLAY = 0x0000;
        public static final int NO_VIDEO_SUBSCRIBE = 0x0001;
        public static final int NO_VIDEO_PACKET = 0x0002;
        public static final int NO_VIDEO_FRAME = 0x0003;
        public static final int NO_VIDEO_PUSH_TO_DECODE = 0x0004;
        public static final int NO_VIDEO_ON_PLAY = 0x0005;
        public static final int VIDEO_DECODE_ERROR = 0x0006;
        public static final int NOT_SUBSCRIBE_BY_PLUGIN = 0x0007;
        public static final int NO_VIDEO_I_FRAME = 0x0008;
        public static final int NO_VIDEO_VIEW = 0x0009;
        public static final int NO_FETCH_VIDEO_PROXY = 0x000A;
        public static final int NO_VIDEO_LIVE = 0x000B;
        public static final int TCP_LOGIN_FAILED = 0x000C;
        public static final int NO_RECV_STREAM_ID = 0x000D;

        public long streamId;
        public int reason;
    }

    public static class VideoDecodeSlowInfo{
        public long streamId;
        public int width;
        public int height;
        public int bitRate;
        public int frameRate;
        public int decodeRate;
    }

    public static class VideoFrameLossInfo{
        public int rawFrameEmptyCnt;
        public long streamId;
        public int discardCnt;				// 丢弃帧数
        public int netLossCnt;				// 网络丢失帧数
        public int duration;				// 间隔时间
        public int frameRate;				// 帧率
        public int playCnt;					// 实际播放帧数
    }

    /**
     * Each flac status equals the matching flv status plus 1000, e.g. kFlvHttpDisconnect 1 becomes
     * kFlacHttpDisconnect 1001, so a flac code minus 1000 gives back the flv meaning.
     */
    public static class FlvOverHttpLinkStatus{
        /**
         * flv: from web_anchor to yyu_web_session
         */
        public static final int kFlvHttpConnect = 0;
        public static final int kFlvHttpDisconnect = 1;
        public static final int kFlvHttpNoResource = 2;
        /**
         * flac: from web_anchor to yyu_web_session
         * flac的udb http状态和flv公用
         */
        public static final int kFlacHttpConnect = 1000;
        public static final int kFlacHttpDisconnect = 1001;
        public static final int kFlacHttpNoResource = 1002;
        /**
         * p2pflv:from P2P to yyu_web_session
         * http(403, 404) and udb(500, 504) status is same， so merget here
         * receive support.
         */
        public static final int kP2pStreamIdError = 19;           // in udp back packet, no stream id info
        public static final int kP2pNoAudioSlice = 20;            // when loadyuv, no audio slice
        public static final int kP2pHttpNoResource = 201;
        public static final int kP2pHttpConnect = 10;             // p2p version notifygetinfo
        public static final int kP2pHttpDisconnect = 401;         // p2p version
        public static final int kP2pHttpBadRequest = 402;         // p2p version
        public static final int kP2pHttpAntiTheftFail = 403;      // same as udb's // Forbidden
        public static final int kP2pHttpServerIssue = 404;        // same as udb's
        public static final int kP2pNetCodecError = 301;          // UDB_STREAM_DEC_STAT::STREAM_DEC_NET_ERROR
        public static final int kP2pDecodeError = 302;
        public static final int kP2pRenderError = 303;
        public static final int kP2pNetworkTypeChange = 405;      // network type change(4g->wifi), restart flv
        //----以下没有约束，需要了解
        public long uid;
        public int publishId;			// 流发布者id
        public int flvId;				// 播放者id
        public int status;				// 前文定义状态值
        public int httpCode;			// http应答码
        public int rtt;
        public long streamId;			// 流ID
        /**
         * addr is a byte array with no initializer, so it is null until set, and its length is not
         * checked here.
         */
        public byte[] addr;				// flv播放地址信息  expire不会超过31字节
    }

    /**
     * No initializers: data is null and both rates are 0 until a producer fills them.
     */
    public static class PlaybackAudioRecord {
        public byte[] data;
        public int sampleRate;
        public int channelCount;
    }

    public static class MediaToSignalInfo {
        /**
         * The module values 0, 1 and 2 in the comment match MediaStaticModule's MEDIA2VIDEO,
         * MEDIA2AUDIO and MEDIA2STATICS.
         */
        public int module;				// 0 video 1 audio 2 statics
        public int msgId;
        public byte[] data;
    }

    public static class VideoTimeStatInfo {
        public int type = 0;
        public long uid = 0;
        /**
         * Keys here are Integer, so an int literal finds an entry directly, unlike the Byte-keyed
         * maps in this class.
         */
        public Map<Integer, Integer> metaDatas = new HashMap<Integer, Integer>();
    }

    /**
     * All fields are bare primitives with no initializers, so each reads 0 until a producer sets
     * it.
     */
    public static class FirstFrameRenderNotify {
        public long userGroupId;
        public long streamId;
        public long firstFrameToRenderInMilliSec;
        public int eatenFrames;
        public long happenTime;
    }

    /**
     * The four flags default to false, so a fresh instance reports no hardware encoding or
     * decoding for either codec.
     */
    public static class HardwareCodecConfig {
        public boolean h264EncodeOn;
        public boolean h264DecodeOn;
        public boolean h265EncodeOn;
        public boolean h265DecodeOn;
    }

    public static class EncodeSlowInfo {
        public float encodeRate;
    }

    /**
     * In decimal these keys are 311, 523, 524, 528, 538, 539 and 540; they are static but not
     * final, so they cannot be switch labels.
     */
    public static class VideoViewerStatKey{
        public static int Q_ALL_RECV_PACKET_FLOW = 0x137;  ///< 收包流量(byte)
        public static int Q_VIDEO_BAD_QUALITY_COUNT = 0x20b; ///< 视频质量不好标记的累计次数
        public static int Q_VIDEO_LATE_PLAY_COUNT = 0x20c;  ///< 视频播放延迟7秒次数
        public static int Q_STAY_TIME_IN_20S_CYCLE = 0x210;		// 20秒周期停留时间
        public static int Q_RENDER_BAD_QUALITY_COUNT = 0x21a;	// 渲染差质量计数
        public static int Q_5MIN_BAD_QUALITY_COUNT = 0x21b;		// 5分钟内差质量计数，每隔5分钟清理一次
        public static int Q_VIDEO_BAD_QUALITY_REASON = 0x21c;		//差质量愿意
    }

    /**
     * statMap holds Integer-keyed totals, and streamMap holds one StreamStatInfo per Long key;
     * both start empty, while the stream strings start null.
     */
    public static class VideoViewerStatInfo {
        public int timeInterval;
        public long uid = 0;
        public Map<Integer, Integer> statMap = new HashMap<Integer, Integer>();
        public Map<Long, StreamStatInfo> streamMap = new HashMap<Long, StreamStatInfo>();

        public String streamUrl;
        public String streamHost;
        public String streamName;
        public long streamID;
        public int mBitRate;
    }

    /**
     * Same map layout as VideoViewerStatInfo, without the stream url, host, name, id and bitrate
     * fields.
     */
    public static class VideoPublisherStatInfo {
        public long uid = 0;
        public Map<Integer, Integer> statMap = new HashMap<Integer, Integer>();
        public Map<Long, StreamStatInfo> streamMap = new HashMap<Long, StreamStatInfo>();
    }

    public static class StreamStatInfo {
        /**
         * Starts empty with Integer keys, so the int stat keys declared in this class can be used
         * without casting.
         */
        public Map<Integer, Integer> dataMap = new HashMap<Integer, Integer>();
    }

    /**
     * Keys 0 to 2, static but not final, so they cannot be switch labels.
     */
    public static class VideoPublisherStatKey {  //Publisher视频质量统计key
        public static int VPSK_APPID = 0;					// APPID
        public static int VPSK_UPLINK_FLOW = 1;			// 上行流量
        public static int VPSK_PUBLISH_RATE = 2;			// 推流帧率
    }

    /**
     * Failed is 0 and Succeed 1; the constructor sets only status, so type stays 0 until set.
     */
    public static class VideoPublishStatus{
        public long streamId;
        /** 0 video, 1 audio */
        public int type;
        public static final int kVideoPublishFailed = 0;  ///< 视频推送失败
        public static final int kVideoPublishSucceed = 1; ///< 视频推送成功

        public int status;

        public VideoPublishStatus(int status){
            this.status = status;
        }
    }

    /**
     * Reuses the 0 to 2 connection states of VideoLinkInfo; all fields start at 0, so a fresh
     * holder reads as connecting with no address.
     */
    public static class P2PCdnProxyLinkInfo {
        ///连接中
        public static final  int Connect = 0;
        ///已经连接上
        public static final  int Connected = 1;
        ///连接已经断开
        public static final  int Disconnected = 2;

        public int appId = 0;
        public int state = 0;
        public int ip = 0;
        public short port = 0;
    }

    /**
     * The values are sparse (1 to 4, 22, 29, 30, 34, 50, 61, 502, 503, 530) and not final; as ints
     * they can key VideoP2PStatInfo.statMap, whose Integer keys take them directly.
     */
    public static class VideoP2PStataticsKey {  ///< 给JS4App组用的统计key值，待统计的字段请与媒体组约定勿重复使用！！
        public static int CDN_P2P_TOTAL_STREAM_FLOW = 1;			///< 主播至Web端P2P总流量(含重复的流量)
        public static int CDN_P2P_VALID_STREAM_FLOW = 2;			///< 主播至Web端P2P总流量(无重复的流量)
        public static int CDN_TOTAL_STREAM_FLOW = 3;				///< 主播至Web端CDN总流量(含重复的流量)
        public static int CDN_VALID_STREAM_FLOW = 4;				///< 主播至Web端CDN总流量(无重复的流量)

        public static int CDN_TOTAL_PEER_NODES = 22;				///< 主播至Web端P2P总节点数

        public static int CDN_TRY_PUNCH_NUM = 29;					///< 尝试打通次数
        public static int CDN_PUNCH_FAIL_NUM = 30;					///< 打不通次数

        public static int CDN_UPLINK_STREAM_FLOW = 34;			///< 推流P2P总上行数据流量

        public static int CDN_SUBSTREAM_MAX_DELAY = 50;			///< 子流传输中最慢的延时   MS

        public static int CDN_TRANS_VERSION = 61;					///< 2.0/p2p3.0/p2p4.0的传输层协议版本

        public static int CDN_RESEND_SLICE_TOTAL_STREAM_FLOW = 502;		// 重传视频slice总流量
        public static int CDN_RESEND_SLICE_VALID_STREAM_FLOW = 503;		// 重传视频slice有效流量

        public static int P2P_REPORT_CYCLE_DURATION = 530;		// P2P统计周期
    }

    public static class VideoP2PStatInfo {
        /**
         * These codec codes match CodeTypeInfo but not VideoStreamType or VideoEncodecType: H265
         * is 2002 here, 1 in VideoStreamType and 2 in VideoEncodecType, so values must not be
         * mixed between those classes.
         */
        public static final int VP8 = 2001;
        public static final int H264 = 2000;
        public static final int H265 = 2002;

        public int lineId = 0;	// CDN\P2P拉流
        public int codecType = 0;	// 编码：VP8 2001;H264 2000;H265 2002
        public  long  anchorId = 0;   //主播(流发布者)ID
        public int appId = 0;
        public int retCode = 0;	//连接CDN或P2P的返回值，连接失败的原因
        public int codeRate = 0;// 比特流

        public int hardDecode = 0;   //0:软解  1：硬解
        public long streamId = 0;

        /**
         * The three tsdb maps are String-keyed and statMap is Integer-keyed with Long values; all
         * four start empty.
         */
        public Map<String, Integer> tsdbSumMap = new HashMap<String, Integer>();
        public Map<String, Integer> tsdbCntMap = new HashMap<String, Integer>();
        public Map<Integer, Long> statMap = new HashMap<Integer, Long>();
        public Map<String, String> tsdbMsgMap = new HashMap<String, String>();

        /**
         * The constructor is package-private, so only code in com.dallevex.sdk.live can create this
         * class. The maps start empty.
         */
        VideoP2PStatInfo() {
        }
    }

    /**
     * Keys run 1 to 111, inside the Byte range, so they can key the Byte maps once cast to byte;
     * they are not final, so they cannot be switch labels.
     */
    public static class VideoMetaDataKey {
        public static int MST_VIDEO_STREAM_FLAG                     = 1;// 主流/副流 1 表示主流 2表示副流
        public static int MST_VIDEO_CLIENNT_TYPE                    = 2;// Windows	1 Android 2 Ios 3
        public static int MST_VIDEO_RESOLUTION                      = 3;// 分辨率
        public static int MST_VIDEO_BIT_RATE                        = 4;// 码率
        public static int MST_VIDEO_FRAME_RATE                      = 5;// 帧率
        public static int MST_VIDEO_ENCODE_TYPE                     = 6;// 编码类型 1 h264 2 h265
        public static int MST_VIDEO_AUTO_SUBSCRIBE                  = 7;// 0 表示主动拉流 1 表示自动订阅
        public static int MSG_SECOND_MIC_FLAG                       = 51;// 说话状态 0开启/1关闭/2开始说话

        public static int MST_PUBLISHER_APP_RESERVE1                = 80;			//app层预留字段1
        public static int MST_PUBLISHER_APP_RESERVE2                = 81;			//app层预留字段2
        public static int MST_PUBLISHER_APP_RESERVE3                = 82;			//app层预留字段3
        public static int MST_PUBLISHER_APP_RESERVE4                = 83;			//app层预留字段4
        public static int MST_PUBLISHER_APP_RESERVE5                = 84;			//app层预留字段5
        public static int MST_PUBLISHER_APP_RESERVE6                = 85;			//app层预留字段6
        public static int MST_PUBLISHER_APP_RESERVE7                = 86;			//app层预留字段7
        public static int MST_PUBLISHER_APP_RESERVE8                = 87;			//app层预留字段8
        public static int MST_PUBLISHER_APP_RESERVE9                = 88;			//app层预留字段9
        public static int MST_PUBLISHER_APP_RESERVE10               = 89;			//app层预留字段10
        public static int MST_PUBLISHER_APP_RESERVE11               = 90;		//app层预留字段11--无人观赛
        public static int MST_PUBLISHER_APP_RESERVE12               = 91;			//app层预留字段12
        public static int MST_PUBLISHER_APP_RESERVE13               = 92;			//app层预留字段13-混麦观赛
        public static int MST_PUBLISHER_APP_RESERVE14               = 93;			//app层预留字段14-听筒观赛
        public static int MST_PUBLISHER_APP_RESERVE15               = 94;			//app层预留字段15-扬声器观赛
        public static int MST_PUBLISHER_APP_RESERVE16               = 95;			//app层预留字段16

        /**
         * The META suffix runs against the value order: META7 is 96 and META4 is 99, then META1 to
         * META3 are 102 to 104, so pick a key by its name, not by counting.
         */
        public static int MST_PUBLISHER_RESERVE_META7               = 96;			//预留字段7-保留用于标识滑动哪个流
        public static int MST_PUBLISHER_RESERVE_META6               = 97;			//预留字段6-保留用于标识滑动屏幕240*180②
        public static int MST_PUBLISHER_RESERVE_META5               = 98;			//预留字段5-保留用于标识滑动屏幕240*180①
        public static int MST_PUBLISHER_RESERVE_META4               = 99;			//预留字段4-保留用于标识滑动屏幕4:3
        public static int MST_PUBLISHER_MC_POS                      = 100;			//MC定位信息
        public static int MST_PUBLISHER_CODERATE_TYPE               = 101;				//码率类型 0：不允许切码率 1：网络抖动（线路切换）能切码率 2：PK时允许请求码率
        public static int MST_PUBLISHER_RESERVE_META1               = 102;				        //预留字段1（用于标识滑动屏幕320*240）
        public static int MST_PUBLISHER_RESERVE_META2               = 103;				        //预留字段2（用于标识滑动屏幕320*480）
        public static int MST_PUBLISHER_RESERVE_META3               = 104;				        //预留字段3
        public static int MST_SERVER_TRANSCODE                      = 105;				        //服务端转码
        public static int MST_SERVER_TRANSCODE_TRANS_LEVEL          = 111;				        //转码分段长度--段时长
    }

    /**
     * Modes 0 to 2, static but not final.
     */
    public static class ServerRecordMode{
        public static int  SRM_SPEAKER		= 0;
        public static int  SRM_CHANNEL		= 1;
        public static int  SRM_OLD			= 2;

    }

    /**
     * Both strings start as "" rather than null, and the constructor is package-private, so only
     * code in com.dallevex.sdk.live can create one.
     */
    public static class ServerRecodRes {
        public int appId = 0;
        public String businessId = "";
        public String programId = "";

        ServerRecodRes(){

        }
    }

    /**
     * NOT_SET is -1, so unlike the other codec tables, 0 here means H264 rather than unknown.
     */
    public static class VideoStreamType{
        public static final int H264  = 0;
        public static final int H265  = 1;
        public static final int NOT_SET  = -1;
    }

    public static class VideoMedia2Statics {
        public int msgId = 0;
        public byte[] msgData = null;

        /**
         * Stores the msgData reference itself, so later writes to that array by the caller show
         * through this holder.
         */
        public VideoMedia2Statics(int msgId, byte[] msgData) {
            this.msgId = msgId;
            this.msgData = msgData;
        }
    }

    /**
     * Values match VideoP2PStatInfo's H264 and H265; codeType starts at 0, which matches neither.
     */
    public static class CodeTypeInfo {
        public static final int H264 = 2000;
        public static final int H265 = 2002;

        public int codeType;
        public long uid;
    }

    /**
     * MST_RECV_BIT_RATE is 0 while the rest run 564 to 574; none are final.
     */
    public static class ViewerStreamKey {
        public static int MST_RECV_BIT_RATE                       = 0;// 码率
        public static int MST_VIDEO_DECODED_RESOLUTION               = 564;// 解码前分辨率
        public static int MST_VIDEO_DECODED_FRAMERATE                = 565;// 解码前帧率
        public static int MST_VIDEO_DECODED_BITRATE                  = 566;// 解码前码率
        public static int MST_VIDEO_RECV_FRAME_COUNT             = 567;// 接收帧数
        public static int MST_VIDEO_PLAY_LOSS_COUNT                  = 568;// 播放端丢帧数
        public static int MST_VIDEO_DISCARD_COUNT                    = 569;// 队列处理丢帧数
        public static int MST_VIDEO_RENDER_DISCARD_COUNT             = 570;// 队列处理丢帧数
        public static int MST_VIDEO_WATCH_DELAY                      = 571;// 网络延时
        public static int MST_VIDEO_TOTAL_DELAY                      = 572;// 从采集到渲染的延时
        public static int MST_RENDER_COEF_VARIATION                  = 573;// 渲染方差
        public static int MST_VIDEO_PLAY_DELAY                       = 574;// 渲染时间
    }

    /**
     * ENCODE_UNKNOW is 0, so an unset int reads as unknown, and 1 to 4 cover the named codecs.
     */
    public static class VideoEncodecType{
        public static final int ENCODE_UNKNOW    = 0;				//未知类型
        public static final int ENCODE_H264      = 1;				//h264
        public static final int ENCODE_H265      = 2;			    //h265
        public static final int ENCODE_VP8		  = 3;				//VP8
        public static final int ENCODE_VP9		  = 4;				//VP9
    }

    /**
     * Codes 0 to 5; 0 is PC_YY, so an unset int field reads as that client type.
     */
    public static class PublisherClientType{
        public static final int PC_YY         = 0;	//电脑YY
        public static final int WEB_YY        = 1;	//网页YY的预览和连麦
        public static final int ANDROID_YY    = 2;	//安卓YY的预览和连麦
        public static final int IOS_YY        = 3;	//iOSYY的预览和连麦
        public static final int MOB_YY        = 4;	//移动应用YY的预览和连麦
        public static final int KNOWN_TYPE    = 5;	//未知的客户端连麦，具体信息转码后台对应信息
    }

    /**
     * From 80 to 111, each value matches the VideoMetaDataKey constant with the same suffix (e.g.
     * PUBLISHER_MC_POS and MST_PUBLISHER_MC_POS are both 100), but these are final;
     * PUBLISHER_PRODUCT_TYPE 61 has no counterpart there.
     */
    public static class ExtraMetaDataId{
        public static final int PUBLISHER_PRODUCT_TYPE = 61;//产品类型
        public static final int PUBLISHER_APP_RESERVE1 = 80;//app扩展字段
        public static final int PUBLISHER_APP_RESERVE2 = 81;
        public static final int PUBLISHER_APP_RESERVE3 = 82;
        public static final int PUBLISHER_APP_RESERVE4 = 83;
        public static final int PUBLISHER_APP_RESERVE5 = 84;
        public static final int PUBLISHER_APP_RESERVE6 = 85;
        public static final int PUBLISHER_APP_RESERVE7 = 86;
        public static final int PUBLISHER_APP_RESERVE8 = 87;
        public static final int PUBLISHER_APP_RESERVE9 = 88;
        public static final int PUBLISHER_APP_RESERVE10 = 89;
        public static final int PUBLISHER_APP_RESERVE11 = 90;
        public static final int PUBLISHER_APP_RESERVE12 = 91;
        public static final int PUBLISHER_APP_RESERVE13 = 92;
        public static final int PUBLISHER_APP_RESERVE14 = 93;
        public static final int PUBLISHER_APP_RESERVE15 = 94;
        public static final int PUBLISHER_APP_RESERVE16 = 95;
        public static final int PUBLISHER_RESERVE_META7 = 96;
        public static final int PUBLISHER_RESERVE_META6 = 97;
        public static final int PUBLISHER_RESERVE_META5 = 98;
        public static final int PUBLISHER_RESERVE_META4 = 99;
        public static final int PUBLISHER_MC_POS = 100;
        public static final int PUBLISHER_CODERATE_TYPE = 101;
        public static final int PUBLISHER_RESERVE_META1 = 102;

        public static final int PUBLISHER_RESERVE_META2 = 103;

        public static final int PUBLISHER_RESERVE_META3 = 104;

        public static final int SERVER_TRANSCODE = 105;

        public static final int SERVER_TRANSCODE_TRANS_LEVEL = 111;
    }

    /**
     * AudioConfigKey and VideoConfigKey both use 101, so the same number means different keys
     * depending on which class supplies it.
     */
    public static class AudioConfigKey {
        public static final int ACK_MIN_BUFFER = 101;
    }

    public static class VideoConfigKey {
        public static final int VCK_MIN_BUFFER = 101;
    }

    public static class FlvParamsKey {
        /**
         * By the comments, the two P2P flags read in opposite senses: 1 means not in effect for
         * THEORY_P2P but enabled for SWITCH_P2P.
         */
        public static final String THEORY_P2P = "theoryP2p"; //p2p是否生效（1-不生效，0-生效）
        public static final String SWITCH_P2P = "switchP2p";        //是否启用p2p （0-不开启，1-开启）
        public static final String STREAM_NAME = "streamName"; //stream
        public static final String ORIGINAL_BITRATE = "original_bitrate";    //original bitrate
        public static final String SUPPORT_H265 = "support_h265";
        public static final String P2P_MULTI_CDN_TX = "multi_cdn_tx";     //是否天习初始化多CDN Param_key
        public static final String P2P_MULTI_CDN_WS = "multi_cdn_ws";     //是否网宿初始化多CDN Param_key
        public static final String P2P_MULTI_CDN_AL = "multi_cdn_al";     //是否阿里初始化多CDN Param_key
    }

    /**
     * No initializers, so streamId and both rates are 0 until set.
     */
    public static class VideoMetaInfo {
        public long streamId;
        public int bitRate;
        public int frameRate;
    }

    /**
     * appid, uid and bitrate start at 0 explicitly; streamId starts at 0 through Java's default.
     */
    public static class DynamicBitrate{
        public long streamId;
        public int	appid= 0;
        public long	uid = 0;
        public int	bitrate = 0;
    }

    public static class VideoMetaDataInfo{
        public int publishId = 0;
        public long streamId = 0;
        public long userGroupId = 0;

        /**
         * Byte keys again, so look up with a byte value, e.g. metaDatas.get((byte) 3), not an int
         * literal.
         */
        public Map<Byte, Integer> metaDatas = new HashMap<Byte, Integer>();
    }

    /**
     * Keys fall into blocks 0 to 9, 200 to 227, 400 to 405 and 600 to 619, and none are final.
     */
    public static class MediaStaticsKey {  //大数据统计的关键字
        public static int E_FM_APP_TYPE						                                     =   0;  //APP类型。1:互动直播（huya）2:移动YY（mobileYY）
        public static int E_FM_TERMINAL_TYPE				                                     =   1; //终端类型。1:android; 2:iOS; 3:Windows，4:Mac; 5:Linux
        public static int E_FM_NETWORK_TYPE				                                     =   2; //网络类型。0:无网；1:wifi； 2:移动网络；3：2g；4:3g；5:4g
        public static int E_FM_SVN_VERSION					                                     =   3; //版本号的SVN号
        public static int E_FM_SESSION_LOGIN_SPENT			                                     =   4; //用户登录耗时（登录s2s请求发出到接收到返回的时间）。单位:毫秒
        public static int E_FM_SDK_BRANCH					                                     =   5; //Media2.0中，区分4.0SDK和2.0SDK的标识。0表示非2.0SDK，3表示av通道合并的media2拉直播音视频通道（和4.0一起上报），5表示独立的video通道（直播流，和4.0分开上报），7表示独立的audio通道（直播流，和4.0分开上报）
        public static int E_FM_TRANS_VERSION				                                     =   6; //Media2.0中，传输层协议版本，目前2表示SDK2.0版本。
        public static int E_FM_IS_VIP_USER				                                         =   7; //用户是否是vip用户。0:非vip用户; 1:vip用户
        public static int E_FM_MEDIA_TRANS_MODE			                                     =   8; //MC下行流媒体数据传输（YCMP）的分发模式。1：双线路分发通道都启动，和mc协议原有机制配合使用 2：专线优先，如果2s后还没有专线的应答回来，就并发，如果成功就走专线上传，走公网的TCP也不启动（验证阶段用） 3：公网优先，如果2s后还没有公网的应答回来，就并发，如果成功就用公网上传，走专线的路径暂不用（验证阶段用） 其余：目前同1相同
        public static int E_FM_NONMERGE_LINK_MODE			                                     =   9; //当前是否是非混流上报模式。0:普通模式; 1:非混流上报模式【此值为0的，上报线上内网；此值为1的，上报优化网隔离测试内网】
        public static int E_FM_FETCH_PROXY_RESULT			                                     = 200; //拉取代理的结果。0。拉取成功；1：没有资源；10：拉取超时（本地错误）
        public static int E_FM_LOGIN_PROXY_RESULT			                                     = 201; //登录代理的结果。0：登录成功；1：登录超时；2：没有UDB资源；3：没有MP资源；30：登录超时（本地超时）
        public static int E_FM_FETCH_PROXY_SPENT			                                     = 202; // 拉取代理的时间。单位:毫秒
        public static int E_FM_TCP_LOGIN_SPENT				                                     = 203; //TCP登录时间。单位:毫秒
        public static int E_FM_UDP_LOGIN_SPENT				                                     = 204; //UDP登录时间。单位:毫秒
        public static int E_FM_MP_IP						                                     = 206; //登录的MPIP。字符串类型。
        public static int E_FM_MP_TCP_PORT					                                     = 207; //登录的MP的TCP端口。
        public static int E_FM_MP_UDP_PORT					                                     = 208; //登录的MP的UDP端口。
        public static int E_FM_LINK_STATE					                                     = 209; //连接状态。0：正常，1表示出错；51, 2,3,4分别对应2:userID非法，3:subsid非法，4:userID与subsid不匹配 ）5:mp 无 FastLogin 权限；100:其它未定义错误
        public static int E_FM_LINK_TCP_RTT				                                     = 210; // 连接的TCP的RTT。单位:毫秒IP、端口、UDP、TCP都是登录成功的信息
        public static int E_FM_LINK_UDP_RTT				                                     = 211; //连接的UDP的RTT。单位:毫秒
        public static int E_FM_MY_WAN_IP			                                                 = 214; //自己的外网IP。字符串类型。
        public static int E_FM_STAITCS_DURATION	                                                 = 215; //统计时间。单位:毫秒
        public static int E_FM_START_DELAY			                                                 = 216; //开始延时。单位:毫秒
        public static int E_FM_RECV_FAST_ACCESS_PACKET	                                             = 217; //是否有收到快速通道的数据包。0：没收到；1：收到
        public static int E_FM_FAST_PLAY_MODE			                                             = 218; //FastAccess的播放模式。1：猜测码率，2：真实码率，3：默认码率，4：用户保存码率，5：sdk设置码率
        public static int E_FM_TCP_THREE_SHAKE_HANDS_SPENT                                     = 219; //TCP三握手时间。单位:毫秒
        public static int E_FM_TCP_EXCHANGE_KEY_SPENT									         = 220; //TCP协商KEY的时间。单位:毫秒
        public static int E_FM_AP_IP													         = 221; // 拉的AP服务器IP。字符串类型。
        public static int E_FM_AP_RTT													         = 222; //拉取AP的时间。单位:毫秒
        public static int E_FM_AP_NO_RES												         = 223; //拉AP失败重试的次数。
        public static int E_FM_AP_LAST_LINK_STATUS										         = 224; //重试后，最后一次网络连接的返回值。
        public static int E_FM_AP_JOIN_CHANNEL_STATUS									         = 225; //重试后，最后一次JoinChannel的返回值。
        public static int E_FM_FAST_REQ_INTV											         = 226; //连接MC，cookie，登录是否单独计算的标识
        public static int E_FM_FAST_RECV_INTV											         = 227; //最前面流程的总耗时，是否是
        public static int E_FM_AD_IS_VIDEO_USER										         = 400; //是否是视频用户。0表示是视频主播，1表示是观众，3表示加入其它专有频道
        public static int E_FM_AD_FIRST_AUDIO_SPENT									         = 401; //第一条音频的总耗时。单位:毫秒
        public static int E_FM_AD_FIRST_PULL_LATE										         = 402; //从登录到收到拉流返回的总耗时。单位:毫秒
        public static int E_FM_AD_RECV_DELAY											         = 403; //第一条音频收到从点击播放按钮到收到第一条音频的延时（有可能为负数）。单位:毫秒
        public static int E_FM_AD_PLAY_DELAY											         = 404; //第一条音频播放到实际播放之间的延时。单位:毫秒
        public static int E_FM_AD_APPID												         = 405; //app的网关id
        public static int E_FM_VD_HAS_VIDEO											         = 600; //是否有视频帧 0表示有，1表示无
        public static int E_FM_VD_IN_CHANNEL_TIME										         = 601; //加入专有频道的类型 0表示专有，1表示非专有
        public static int E_FM_VD_FIRST_VIDEO_SPENT									         = 602; //第一帧视屏总耗时=E_FM_RECV_FIRST_KEY_FRAME+E_FM_RECV_STREAMID_SPENT 在android上为 consumeDiffTime_kv
        public static int E_FM_VD_RECV_STREAMID_SPENT									         = 603; //从收到streamid到拉流返回的时间E_FM_APP_SUBSCRIBE_SPENT+E_FM_SUBSCRIBE_SPENT
        public static int E_FM_VD_APP_SUBSCRIBE_SPENT									         = 604; //app层订阅流耗时
        public static int E_FM_VD_SUBSCRIBE_SPENT										         = 605; //media订阅流耗时
        public static int E_FM_VD_RECV_FIRST_KEY_FRAME									         = 606; //从登录到收到关键帧的时间
        public static int E_FM_VD_RECV_TO_PUSH_RENDER									         = 607; //关键帧从收到到解码的耗时
        public static int E_FM_VD_PUSH_TO_RENDER										         = 608; //关键帧从解码到渲染-->软编码：为收到关键帧解码完成到渲染完成的时间  硬编码：为收到帧到解码完成的时间
        public static int E_FM_VD_FIRST_TO_REDER_SPENT									         = 609; //第一帧的渲染耗时
        public static int E_FM_VD_FASTACCESS_MODE										         = 610; //快速通道的模式
        public static int E_FM_VD_FASTACCESS_TCP_PUSH_DURATION							         = 611; //快速通道tcp推流
        public static int E_FM_VD_FASTACCESS_PUSH_ALL_THROUGH_TCP						         = 612; //快速通道的tcp推全流
        public static int E_FM_VD_VIRTUAL_APPID										         = 613; //虚拟appid
        public static int E_FM_VD_RECV_TO_PENDING										         = 614; //第一包数据到达PENDING_LOOP的时间
        public static int E_FM_VD_PENDING_TO_DECODE									         = 615; //第一帧从PENDING_LOOP到解码的时间（android只有解码，渲染耗时为零）
        public static int E_FM_VD_DECODE_SPENT											         = 616; //解码耗时
        public static int E_FM_VD_DECODED_TO_PUSH_RENDER								         = 617; //解码完成到渲染的时间
        public static int E_FM_VD_VIDEO_LINK_SWTICHED									         = 618; //视频线路是否切换
        public static int E_FM_VD_VIDEO_FIRST_HAS_VIDEO_LIVE							         = 619; //是否有视频直播，0=有直播，1=无直播

        /**
         * -1 lies outside every block above, so it cannot collide with a real key.
         */
        public static int E_FA_UNKNOW_KEY												= -1; // 未知key 无效key
    }

     public static class VideoCodeRateInfo{
        public int appid = 0;
        public Map<Integer, Integer> codeRateList;
        public long streamID;
        /**
         * Stores the map reference given, which may be null, so later changes to the caller's map
         * show through codeRateList.
         */
        public VideoCodeRateInfo(int appid, Map<Integer, Integer> codeRateList, long streamID){
            this.appid = appid;
            this.codeRateList = codeRateList;
            this.streamID = streamID;
        }
    }

    public static class VideoDownlinkPlrInfo {
        public int appId = 0;
        public long uid = 0;
        public float plr = 0f;
        /**
         * The per parameter is stored in plr.
         */
        public VideoDownlinkPlrInfo(int appId, long uid, float per){
            this.appId = appId;
            this.uid = uid;
            this.plr = per;
        }
    }

    /**
     * Codes 0 to 4 are consecutive, while MEDIA2METRIC jumps to 100.
     */
    public static class MediaStaticModule {///< 上报的模块
        public static final int MEDIA2VIDEO = 0;		///< 主要是视频相关
        public static final int MEDIA2AUDIO = 1;		///< 主要是音频相关
        public static final int MEDIA2STATICS = 2;	///< 网络相关
        public static final int MEDIA2SERVICE = 3;	///< 出错信息
        public static final int MEDIA2STATICSS2S = 4;	///< 网络相关 -- s2s
        public static final int MEDIA2METRIC = 100;	///< 网络相关 -- metric
    }

    public static class VideoliveBroadcastInfo {
        public int appId = 0;
        public long subSid = 0;
        public boolean hasVideo;
        public boolean audioOnly;

        /**
         * hasVideo and audioOnly are stored independently; nothing here keeps them consistent with
         * each other.
         */
        public VideoliveBroadcastInfo(int appId, long subSid, boolean hasVideo, boolean audioOnly) {
            this.appId = appId;
            this.subSid = subSid;
            this.hasVideo = hasVideo;
            this.audioOnly = audioOnly;
        }
    }

    public static class VideoCodeRateChange {
        public static final int unchanged = 0;  ///< 码率不变
        public static final int changed = 1; ///< 码率已变更
        public int appId = 0;
        public int codeRate = 0;
        public int result = 0;
        public long streamID;

        /**
         * The appid parameter goes into appId; result is stored unchecked, so it need not equal
         * unchanged or changed.
         */
        public VideoCodeRateChange(int appid, int codeRate, int result, long streamID) {
            this.appId = appid;
            this.codeRate = codeRate;
            this.result = result;
            this.streamID = streamID;
        }
    }

    public static class VideoCodeRateLevelSuggest {
        public static final int decrease = 0;  ///< 要求减小码率等级
        public static final int increase = 1;  ///< 要求增加码率等级
        public int appId = 0;
        public int recvNum = 0;
        public int recvRange = 0;
        public int rtt = 0;
        public int result = -1;

        /**
         * Five positional ints; result is stored as given, so values other than decrease or
         * increase pass through.
         */
        public VideoCodeRateLevelSuggest(int appId, int recvNum, int recvRange, int rtt, int result) {
            this.appId = appId;
            this.recvNum = recvNum;
            this.recvRange = recvRange;
            this.rtt = rtt;
            this.result = result;
        }
    }

    /**
     * state starts at 0, equal to Ready, so a fresh holder reads as ready before state is set; the
     * constructor is package-private.
     */
    public static class MediaSdkReadyInfo {
        public static final int Ready = 0;

        public long sid = 0;
        public long subSid = 0;
        public int state = 0;

        MediaSdkReadyInfo() {
        }
    }

    /**
     * Codes 4 to 15 come in groups of three with success, no resources and no match at offsets 0,
     * 1, 2: audience 4 to 6, publisher 7 to 9, generic 10 to 12, P2P CDN proxy 13 to 15.
     */
    public static class SetVpListResult {
        public static final int MET_GETVP_AUDIENCE_SUCCESS  = 0x04;  ///< 观众获取AP成功
        public static final int MET_GETVP_AUDIENCE_NORESOURCES = 0x05;  ///< 观众无可用资源
        public static final int MET_GETVP_AUDIENCE_NOMATCHING = 0x06; ///< 观众匹配资源失败

        public static final int MET_GETVP_PUBLISHER_SUCCESS = 0x07;  ///< 主播获取AP成功
        public static final int MET_GETVP_PUBLISHER_NORESOURCES = 0x08; ///< 主播无可用资源
        public static final int MET_GETVP_PUBLISHER_NOMATCHING = 0x09;  ///< 主播匹配资源失败

        public static final int MET_GETVP_SUCCESS = 0x0A;  ///< 获取AP成功
        public static final int MET_GETVP_NORESOURCES = 0x0B; ///< 无可用资源
        public static final int MET_GETVP_NOMATCHING = 0x0C;  ///< 匹配资源失败

        public static final int MET_GETP2PCDNPROXY_SUCCESS = 0x0D;  ///< 获取P2P成功
        public static final int MET_GETP2PCDNPROXY_NORESOURCES = 0x0E; ///< 无可用资源
        public static final int MET_GETP2PCDNPROXY_NOMATCHING = 0x0F;  ///< 匹配资源失败

        public int status = 0;
        public int type = 0;
        public long userGroupId = 0;
        public String streamName;
        public long streamId = 0;
    }
    /**
     * succ defaults to false, so a result that was never filled reads as a failed init.
     */
    public static class MediaSdkInitResult {
        public boolean succ;
    }

    /**
     * A decoded frame handed to the app. release() tells the frequency control that the app is
     * done with it, so that the next frames may be sent.
     */
    public static class DecodedVideoData extends HYConstant.HYDecodedVideoData {
        public final long streamId;
        private final long mCallbackIndex;
        private final CallbackFrequencyControl.Controller mController;

        /**
         * Passes the frame geometry, buffer and frame id to HYConstant.HYDecodedVideoData and
         * keeps the callback index and controller that release() needs.
         */
        DecodedVideoData(MediaEvent.METDecodedVideoData data, long callbackIndex, CallbackFrequencyControl.Controller controller) {
            super(data.width, data.height, data.arraySize, data.strides, data.offsets, data.data, data.decodedFrameId);
            streamId = data.streamId;
            mCallbackIndex = callbackIndex;
            mController = controller;
        }

        /**
         * Reports the index stored at construction each time it is called; no flag is kept, so a
         * second call reports the same index again, and a null controller throws
         * NullPointerException here.
         */
        public void release() {
            mController.feedback(mCallbackIndex);
        }
    }

    /**
     * Same release contract as DecodedVideoData, but the PCM description and buffer are kept in
     * final fields of this class.
     */
    public static class DecodedAudioData {
        public final long streamId;
        public final int sampleRate;
        public final int channels;
        public final int bitsPerSample;
        public final byte[] data;
        private final long mCallbackIndex;
        private final CallbackFrequencyControl.Controller mController;

        /**
         * Stores the data array reference as given, not a copy, so later writes to that array show
         * through this frame.
         */
        DecodedAudioData(long streamId, int sampleRate, int channels, int bitsPerSample, byte[] data,
                         long callbackIndex, CallbackFrequencyControl.Controller controller) {
            this.streamId = streamId;
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.bitsPerSample = bitsPerSample;
            this.data = data;
            mCallbackIndex = callbackIndex;
            mController = controller;
        }

        /**
         * Like DecodedVideoData.release(), each call passes the same stored index to the
         * controller.
         */
        public void release() {
            mController.feedback(mCallbackIndex);
        }
    }

    /**
     * pts and dts are kept apart, so a consumer can use the two timestamps separately; all fields
     * start at 0 or null.
     */
    public static class EncodedVideoData {
        public long streamId;
        public int frameType;
        public long pts;
        public long dts;
        public int encodeType;
        public byte[] data;
    }

    /**
     * Carries pts only, with no dts.
     */
    public static class EncodedAudioData {
        public long streamId;
        public int encodeType;
        public long pts;
        public byte[] data;
    }

    /**
     * description is null until set.
     */
    public static class EncoderException {
        public long streamId;
        public String description;
    }

    public static class VideoRequireAnIFrame {
        public long streamId;
    }

    /**
     * resJson starts empty and is String to String; the other fields are 0 or null until set.
     */
    public static class CloudStreamTaskRes {
        public String streamName;
        public int version;
        public int resCode;
        public Map<String, String> resJson = new HashMap<String, String>();
    }

    public static class HYStreamDelay {
        public long streamId;
        /**
         * Starts as an empty ArrayList, so callers can add to it without a null check.
         */
        public List<MediaEvent.HYStreamDelayStatics> notifys = new ArrayList<MediaEvent.HYStreamDelayStatics>();
    }

    public static class MixAudioVolume {
        public long streamId;
        /**
         * Maps a Long id to an Integer volume and starts empty.
         */
        public Map<Long, Integer> mpUidsVolume = new HashMap<Long, Integer>();
    }

    /**
     * The device can't decode the stream's codec (2002: HEVC) in hardware (hwDecode,
     * hwHevcDecode false) or at all.
     */
    public static class VideoNoHardDecodeInfo {
        /**
         * codecType and both hardware flags start at 0 and false until a producer sets them.
         */
        public long streamId;
        public int codecType;
        public boolean hwDecode;
        public boolean hwHevcDecode;
    }

    /**
     * videoStage has no constants declared here.
     */
    public static class VideoStageTime {
        public long streamId;
        public int videoStage;
        public long timestamp;
    }

    /**
     * state has no constants declared here; it and streamId are 0 until set.
     */
    public static class VodStateChange {
        public long streamId;
        public int state;
    }

    public static class VodBufferChange {
        /**
         * percent is a plain int, and nothing here bounds it to 0 to 100.
         */
        public long streamId;
        public int percent;
    }

    public static class VodTotalTime {
        public long streamId;
        public long totalTime;
    }

    public static class VodPlayTimeChange {
        public long streamId;
        public long playedTime;
    }

    public static class VodCacheTimeChange {
        public long streamId;
        public long cacheTime;
    }

    /**
     * width and height are 0 until the producer sets them.
     */
    public static class VodVideoSize {
        public long streamId;
        public int width;
        public int height;
    }

    /**
     * errorCode and statusCode are separate ints, both 0 until set.
     */
    public static class VodError {
        public long streamId;
        public int errorCode;
        public int statusCode;
    }

    /**
     * status 1: started, 2: stopped.
     */
    public static class VodVideoStreamStatus {
        public long streamId;
        /**
         * groupId sits alongside streamId, and both are 0 until set.
         */
        public long groupId;
        public int status;
    }

    /**
     * status 0: speaking, 2: stopped.
     */
    public static class VodAudioStreamStatus {
        public long streamId;
        /**
         * Carries a uid, unlike VodVideoStreamStatus, which carries a groupId.
         */
        public long uid;
        public int status;
    }
}
