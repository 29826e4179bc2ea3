/*
 * Builds the messages the Java side hands to the media engine. Each nested MIE* class extends
 * HPMarshaller, and its marshall() pushes its MediaInvokeEventType code followed by its fields in
 * a fixed order. The static factories at the bottom wrap that result in a MediaInvokeEvent. Every
 * factory that carries a payload follows one sequence: build the MIE object, set the envelope
 * evtType, wrap MediaByteBufferPool.get() in a new MshBuffer, call HPmarshall, then freeBuffer;
 * any Exception on that path is logged under TAG and turns the result into null. Factories for
 * commands without arguments skip marshalling and return an envelope whose data is the one-byte
 * default array.
 */
package com.dallevex.sdk.live;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holder only: every member below is static, so nothing is shared between calls except the
 * constants and the TAG string, and the factories can run from any thread that may touch
 * MediaByteBufferPool.
 */
public class MediaInvoke {

    /**
     * Log tag for every factory's catch block, and for the extra messages written by
     * openVideoStreamInfo and setP2PConfigsInfo.
     */
    private static final String TAG = "MeidaSdk";

    /**
     * Envelope returned by every factory. evtType names the command, and data holds either the
     * marshalled bytes or the default single byte when the factory does no marshalling. A factory
     * returns null instead of an envelope when marshalling throws.
     */
    public static class MediaInvokeEvent {
        /**
         * Starts as MIET_INVALID, but every factory in this class assigns it before returning, so
         * a caller never receives the invalid code from here.
         */
        public int evtType = MediaInvokeEventType.MIET_INVALID;
        /**
         * Defaults to one zero byte rather than null, so envelope-only results such as
         * releaseInfo, openMicInfo or videoLiveCloseInfo still hand the caller a non-null array.
         */
        public byte[] data = new byte[1];
    }

    /**
     * Corner codes 0 to 3 for MIESetWaterMark's OrigType. They are plain ints, and MIESetWaterMark
     * writes whatever int it is given without checking it against this range.
     */
    public static class WaterMarkOrig {
        public final static int OrigLeftTop = 0;
        public final static int OrigLeftBottom = 1;
        public final static int OrigRightTop = 2;
        public final static int OrigRightBottom = 3;
    }

    /**
     * Command codes. Each value is written into MediaInvokeEvent.evtType and, for payload classes,
     * also as the first int of marshall(), so it is the number, not the constant's name, that
     * leaves this class. The codes are grouped by topic but not sorted (MIET_AP_STATE_NOTIFY 0x15
     * is declared after 0x17), so check the whole list before adding one.
     */
    public static class MediaInvokeEventType {

        /**
         * Initial value of MediaInvokeEvent.evtType; no factory in this class returns an envelope
         * still holding it.
         */
        public final static int MIET_INVALID = 0;
        //////////////////////////////////////////////////////////////////////////
        /// 1. sdk context
        public final static int MIET_CREATE = 1;
        /**
         * Sent by releaseInfo as a bare envelope; there is no payload class for it.
         */
        public final static int MIET_RELEASE = 2;

        // 3. login
        public final static int MIET_PREPARE = 0x00000003; ///< init with login info
        /**
         * unPrepareInfo sends this code with no payload, while MIET_PREPARE carries a full
         * MIEPrepare body.
         */
        public final static int MIET_UN_PREPARE = 0x00000004; ///< destroy with logout_info
        public final static int MIET_CHANGE_SUB_CHANNEL = 0x00000005; ///< change subchannel

        /**
         * Used by switchChannelVoiceInfo, whose payload adds a single bool after the code.
         */
        public final static int MIET_SWITCH_VOICE = 0x00000006;
        /**
         * isChannelVoiceEnabledInfo marshals this code alone, unlike MIET_IS_MIC_OPENED below,
         * which is sent as a bare envelope with the default byte.
         */
        public final static int MIET_IS_VOICE_ENABLED = 0x00000007;
        /**
         * MIET_OPEN_MIC, MIET_CLOSE_MIC and MIET_IS_MIC_OPENED are sent by openMicInfo,
         * closeMicphoneInfo and isMicphoneOpenedInfo without any marshalled body.
         */
        public final static int MIET_OPEN_MIC = 0x00000008;
        public final static int MIET_CLOSE_MIC = 0x00000009;
        public final static int MIET_IS_MIC_OPENED = 0x0000000a;
        public final static int MIET_IS_PREPARED = 0x0000000b;

        /**
         * loginInfo's body after this code is appid, uid, sid, wanIp, wanIsp, areaType, imsi and
         * then the token bytes.
         */
        public final static int MIET_LOGIN = 0x0000000c; ///<登陆
        public final static int MIET_START_SERVER_RECORD = 0x0000000d;
        public final static int MIET_STOP_SERVER_RECORD = 0x0000000e;
        /**
         * joinInfo's body starts with the join flag as a bool, followed by three 64-bit ids.
         */
        public final static int MIET_JOIN_CHANNEL = 0x0000000f;


        /**
         * Body is the uid as a 64-bit value followed by a bool.
         */
        public final static int MIET_SWITCH_VOICE_BY_UID = 0x00000010; //开关某人声音


        public final static int MIET_AUDIO_DIAGNOSE = 0x00000011; //设置audio 诊断模式
        public final static int MIET_LEAVE_ANCHOR_ROLE = 0x00000012; //主播演唱结束角色

        /**
         * The value 0x13 is not assigned anywhere in this list; MIET_SET_VP_LIST jumps from 0x12
         * to 0x14.
         */
        public final static int MIET_SET_VP_LIST = 0x00000014; //设置VP list
        public final static int MIET_VP_STATISTICS = 0x00000016; //vp统计信息
        public final static int MIET_SET_STREAMNAME = 0x00000017; //设置streamName

        /**
         * Declared after 0x16 and 0x17 although its value lies between them; APStateNotify is the
         * factory that sends it.
         */
        public final static int MIET_AP_STATE_NOTIFY = 0x00000015; // AP连接状态通知

        //////////////////////////////////////////////////////////////////////////
        /// 2. view render
        public final static int MIET_ADD_VIEW = 0x00000065;
        public final static int MIET_REMOVE_VIEW = 0x00000066;
        /**
         * OPEN, CLOSE and LEAVE stream all carry the same two 64-bit ids, group first and stream
         * second, so the code is the only difference between the three bodies.
         */
        public final static int MIET_OPEN_STREAM = 0x00000067;
        public final static int MIET_CLOSE_STREAM = 0x00000068;
        /**
         * START_VIDEO_RECORD carries appId, business bytes, a mode and a uid array; STOP carries
         * only appId.
         */
        public final static int MIET_START_VIDEO_RECORD = 0x00000069;
        public final static int MIET_STOP_VIDEO_RECORD = 0x0000006A;
        public final static int MIET_LEAVE_STREAM = 0x0000006B;

        ///////////////////////////////////////////////////////////////////////////////////
        ///3. video live
        public final static int MIET_SET_WATER_MARK = 0x000000C9;
        /**
         * Shared by videoLiveOpenInfo and videoLiveOpenCustomInfo; both marshal the same
         * eleven-value MIEVideoLiveOpen layout.
         */
        public final static int MIET_VIDEO_LIVE_OPEN = 0x000000CA;
        /**
         * videoLiveCloseInfo sends this as a bare envelope, whereas START and STOP below carry an
         * appId.
         */
        public final static int MIET_VIDEO_LIVE_CLOSE = 0x000000CB;
        public final static int MIET_VIDEO_LIVE_START = 0x000000CC;
        public final static int MIET_VIDEO_LIVE_STOP = 0x000000CD;
        public final static int MIET_SWITCH_CAMERA = 0x000000CE;
        public final static int MIET_SET_CAMERA_TOUCH_MODE = 0x000000CF;
        /**
         * SIGNAL_2_MEDIA carries a message id and a byte body; SIGNAL_BROADCAST below carries the
         * byte body only.
         */
        public final static int MIET_SIGNAL_2_MEDIA = 0x000000D0;
        public final static int MIET_CHANGE_CODE_RATE = 0x000000D1;
        public final static int MIET_SIGNAL_BROADCAST = 0x000000D2;
        ///////////////////////////////////////////////////////////////////////////////////
        ///4.sys event
        public final static int MIET_ON_PROTO_LINK_CONNECTED = 0x00000134;
        public final static int MIET_ON_NETWORK_STATE_CHANGE = 0x00000133;
        public final static int MIET_ON_SERVICE_TYPE = 0x00000135;
        public final static int MIET_ON_SERVICE_LINK_CONNECTED = 0x00000136;
        public final static int MIET_NOTIFY_PLAY_STATUS = 0x00000137;
        /**
         * UPDATE_LBS_WANIP carries two ints: the WAN IP as an int, then the ISP.
         */
        public final static int MIET_UPDATE_LBS_WANIP = 0x00000138;
        public final static int MIET_SET_AUDIO_MODE = 0x00000139;
        public final static int MIET_UPDATE_WIFI_INFO = 0x0000013a;
        public final static int MIET_NOTIFY_PIC_ADD_TO_RENDER = 0x0000013b;
        public final static int MIET_NOTIFY_VIDEO_DRAWN = 0x0000013c;
        public final static int MIET_ON_APP_BACKGROUND = 0x0000013d;
        public final static int MIET_SWITCH_SUBSID = 0x0000013e; ///< 主->从
        /**
         * These two frame-buffer codes (0x12D, 0x12E) sit numerically just below the config
         * group's 0x12f but are declared with the system events.
         */
        public final static int MIET_ADD_RENDER_FRAME_BUFFER = 0x0000012D;
        public final static int MIET_REMOVE_RENDER_FRAME_BUFFER = 0x0000012E;
        ///////////////////////////////////////////////////////////////////////////////////
        ///5.cfg
        public final static int MIET_SET_VIDEO_CONFIG = 0x0000012f;
        public final static int MIET_SET_AUDIO_CONFIG = 0x00000130;
        public final static int MIET_SET_COMMON_CONFIG = 0x00000131;
        /**
         * GET_COMMON_CONFIG sends the key and a default; MIET_GET_RUNNING_DATA sends only a key.
         */
        public final static int MIET_GET_COMMON_CONFIG = 0x00000132;
        public final static int MIET_GET_RUNNING_DATA = 0x00000147;
        public final static int MIET_SET_CONFIGS = 0x00000148;
        /**
         * Value 0x14c falls between SET_CONFIGS 0x148 and SEND_CHAT_TEXT 0x149 in declaration
         * order; the map it carries has String values, unlike SET_CONFIGS' Integer values.
         */
        public final static int MIET_SET_P2P_CONFIGS = 0x0000014c;
        public final static int MIET_SEND_CHAT_TEXT = 0x00000149;
        public final static int MIET_UPDATE_TOKEN = 0x0000014a;
        public final static int MIET_GET_AUDIO_MODE = 0x00000146;


        public final static int MIET_AUDIO_SET_VIRTUAL_VOLUME = 0x000001A9;
        public final static int MIET_AUDIO_SET_VIRTUAL_MIC_VOLUME = 0x000001AA;

        ///////////////////////////////////////////////////////////////////////////////////
        ///video encode live
        public final static int MIET_START_ENCODED_VIDEO_LIVE = 0x00000191;
        public final static int MIET_STOP_ENCODED_VIDEO_LIVE = 0x00000192;
        /**
         * pushEncodedVideoData is the only factory in the class that sizes its MshBuffer at 16384
         * instead of 4096.
         */
        public final static int MIET_PUSH_ENCODED_VIDEO_DATA = 0x00000193;
        public final static int MIET_START_ENCODED_AUDIO_LIVE = 0x00000194;
        public final static int MIET_STOP_ENCODED_AUDIO_LIVE = 0x00000195;
        public final static int MIET_PUSH_ENCODED_AUDIO_DATA = 0x00000196;
        public final static int MIET_PUSH_PCM_AUDIO_DATA = 0x00000197;
        /**
         * GET_TICK_COUNT, GET_ACTUALLY_BITRATE and GET_ACTUALLY_FPS are marshalled with the code
         * as the only field.
         */
        public final static int MIET_GET_TICK_COUNT = 0x00000198;
        public final static int MIET_GET_ACTUALLY_BITRATE = 0x00000199;
        public final static int MIET_GET_ACTUALLY_FPS = 0x0000019A;
        public final static int MIET_PUSH_OUTER_AUDIO_DATA = 0x0000019C;

        /**
         * PUSH_BITRATE carries one int, passed through exactly as the caller gives it.
         */
        public final static int MIET_PUSH_BITRATE = 0x0000019D;

        public final static int MIET_PAUSE_GPU_CAMERA = 0x0000019E;
        public final static int MIET_RESUME_GPU_CAMERA = 0x0000019F;
        public final static int MIET_SET_GPU_ORIENT = 0x000001A0;
        public final static int MIET_SET_DEFAULT_AUDIO_PROXY_ADDR = 0x000001A1;
        ///////////////////////////////////////////////////////////////////////////////////
        ///video render extra
        public final static int MIET_SET_VIDEO_ZOOM_FACTOR = 0x000001A6;
        public final static int MIET_GET_VIDEO_ZOOM_FACTOR = 0x000001A5;

        public final static int MIET_ENABLE_REVERB = 0x000001AB;
        public final static int MIET_SET_REVERB_MODE = 0x000001AD;
        public final static int MIET_ENABLE_VOICE_CHANGER = 0x000001AC;
        public final static int MIET_SET_VOICHANGER_TONE = 0x000001AE;

        /**
         * Leading int of every MIESetFlvParam body, including the bodies sent under the three FLAC
         * codes below.
         */
        public final static int MIET_SET_FLV_PARAM = 0x00000143;
        public final static int MIET_SET_EXTRA_META_DATA = 0x00000144;
        public final static int MIET_SET_EXTRA_ANCHOR_BROADCAST_DATA = 0x00000145;
        /**
         * START_FLAC_STREAM, STOP_FLAC_STREAM and SET_FLAC_VIDEO_PARAM appear only in the
         * envelope's evtType. Their data is an MIESetFlvParam whose first int is
         * MIET_SET_FLV_PARAM.
         */
        public final static int MIET_START_FLAC_STREAM = 0x0000014D;
        public final static int MIET_STOP_FLAC_STREAM = 0x0000014E;
        public final static int MIET_SET_FLAC_VIDEO_PARAM = 0x0000014F;


        /**
         * VIEW_PLAY_EVENT_NOTIFY carries two 64-bit ids, an int event type and a 64-bit time.
         */
        public final static int MIET_VIEW_PLAY_EVENT_NOTIFY = 0x000001A7;
        /**
         * Code for media2SignalPingRes: one int stamp followed by four 64-bit stamps.
         */
        public final static int MIET_MEDIA_SIGNAL_PING_RES = 0x000001a8;

        /**
         * Used by setVoiceVolume via MIESetKnownUidVolume: 64-bit uid, then an int volume.
         */
        public final static int MIET_SETUIDVOLUME = 0x1b1;

        /**
         * VIDEO_RENDER_EVENT_NOTIFY carries a counted batch of render records, while
         * MIET_RENDER_NOTIFY below carries exactly one.
         */
        public final static int MIET_VIDEO_RENDER_EVENT_NOTIFY = 0x1b2;
        /**
         * Body carries the coefficient scaled by 1000 and truncated to an int; see
         * MIECoefficientOfVariationOfRenderIntervalEvent.
         */
        public final static int MIET_COEFFICIENT_OF_VARIATION = 0x1b5;
        public final static int MIET_RENDER_NOTIFY = 0x1b6;

        /**
         * GET_STREAM_ID carries a stream type, a 64-bit uid, a codec rate and a String map.
         */
        public final static int MIET_GET_STREAM_ID = 0x1bC;
        /**
         * START_STREAM ends with a 64-bit stream id, which is also the only field of STOP_STREAM.
         */
        public final static int MIET_START_STREAM = 0x1B8;
        public final static int MIET_STOP_STREAM = 0x1b9;
        public final static int MIET_SET_USER_INFO = 0x1ba;
        public final static int MIET_TIE_AVSTREAM = 0x1bb;
        /**
         * SET_HARD_DECODER_STATUS carries an int status followed by three 64-bit ids.
         */
        public final static int MIET_SET_HARD_DECODER_STATUS = 0x1b7;
        public final static int MIET_SET_ON_UI_BEGIN = 0x1bd;
        /**
         * CONNECT_MIC and DISCONNECT_MIC are sent by ConnectMic and DisConnectMic as bare
         * envelopes with the default byte.
         */
        public final static int MIET_CONNECT_MIC = 0x1af;
        public final static int MIET_DISCONNECT_MIC = 0x1b0;

    }

    /**
     * Body for updateWifiInfo: code, then the rssi int. No range check is made, so a negative
     * signal reading is written exactly as given.
     */
    public static class MIEUpdateWifiInfo extends HPMarshaller {
        /**
         * Instance field rather than static, so factories can read it as _mie.evtType; the
         * initialiser fixes it per class and final stops it changing.
         */
        public final int evtType = MediaInvokeEventType.MIET_UPDATE_WIFI_INFO;
        private int rssi = 0;

        public MIEUpdateWifiInfo(int _rssi) {
            this.rssi = _rssi;
        }

        @Override
        public byte[] marshall() {
            // Every marshall in this class pushes the event code first; the pushes that follow
            // decide the field layout, so reordering them changes the bytes produced.
            pushInt(evtType);
            pushInt(rssi);
            // super.marshall() is called last, after all pushes, and its return is this method's
            // output; pushing anything after it would be left out.
            return super.marshall();
        }
    }

    /**
     * Body: code, wanIp, wanIsp, all as ints. The WAN IP travels as a single int, the same shape
     * used by MIEOnProtoLinkConnected, MIELogin, MIEPrepare and MIESetUserInfo.
     */
    public static class MIEUpdateLbsWanIp extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_UPDATE_LBS_WANIP;
        private int wanIp = 0;
        private int wanIsp = 0;

        public MIEUpdateLbsWanIp(int _wanIp, int _wanIsp) {
            this.wanIp = _wanIp;
            this.wanIsp = _wanIsp;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(wanIp);
            pushInt(wanIsp);
            return super.marshall();
        }
    }

    /**
     * Body: code, 64-bit groupId, 64-bit streamId, int status; the argument order of the
     * constructor matches the write order.
     */
    public static class MIENotifyPlayStatus extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_NOTIFY_PLAY_STATUS;
        private long groupId = 0;
        private long streamId = 0;
        private int status = 0;

        public MIENotifyPlayStatus(long _groupId, long _streamId, int _status) {
            this.groupId = _groupId;
            this.streamId = _streamId;
            this.status = _status;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(groupId);
            pushInt64(streamId);
            pushInt(status);
            return super.marshall();
        }
    }

    /**
     * Body: code, then one int type, written exactly as the caller passes it to onServiceTypeInfo.
     */
    public static class MIEOnServiceType extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_ON_SERVICE_TYPE;
        private int type = 0;

        public MIEOnServiceType(int _type) {
            this.type = _type;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(type);
            return super.marshall();
        }
    }

    /**
     * Body: code, then the WAN IP as one int; onProtoLinkConnectedInfo is the only factory that
     * builds it.
     */
    public static class MIEOnProtoLinkConnected extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_ON_PROTO_LINK_CONNECTED;
        private int wanIp = 0;

        public MIEOnProtoLinkConnected(int _wanIp) {
            this.wanIp = _wanIp;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(wanIp);
            return super.marshall();
        }
    }

    /**
     * Body: code, then the network state int; the meaning of each value is left to the receiver.
     */
    public static class MIEOnNetworkStateChange extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_ON_NETWORK_STATE_CHANGE;
        private int netState = 0;

        public MIEOnNetworkStateChange(int _netState) {
            this.netState = _netState;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(netState);
            return super.marshall();
        }
    }

    /**
     * Describes only the request: code plus a config key. The answer is not carried or stored by
     * this object.
     */
    public static class MIEGetRunningData extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_GET_RUNNING_DATA;
        private int configKey = 0;

        public MIEGetRunningData(int _configKey) {
            this.configKey = _configKey;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(configKey);
            return super.marshall();
        }
    }

    /**
     * Request body: code, key, then defaultVal; the default travels after the key in the same
     * message.
     */
    public static class MIEGetCommonConfig extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_GET_COMMON_CONFIG;
        private int configKey = 0;
        private int defaultVal = 0;

        public MIEGetCommonConfig(int _configKey, int _defaultVal) {
            this.configKey = _configKey;
            this.defaultVal = _defaultVal;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(configKey);
            pushInt(defaultVal);
            return super.marshall();
        }
    }

    /**
     * Body: code, key, value. MIESetAudioConfig has the identical layout, so the two differ only
     * in the leading code.
     */
    public static class MIESetCommonConfig extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_COMMON_CONFIG;
        private int configKey = 0;
        private int configVal = 0;

        public MIESetCommonConfig(int _configKey, int _configVal) {
            this.configKey = _configKey;
            this.configVal = _configVal;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(configKey);
            pushInt(configVal);
            return super.marshall();
        }
    }

    /**
     * Same three-int layout as MIESetCommonConfig; only the event code in the first position
     * differs.
     */
    public static class MIESetAudioConfig extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_AUDIO_CONFIG;
        private int configKey = 0;
        private int configVal = 0;

        public MIESetAudioConfig(int _configKey, int _configVal) {
            this.configKey = _configKey;
            this.configVal = _configVal;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(configKey);
            pushInt(configVal);
            return super.marshall();
        }
    }

    /**
     * Like the other set-config bodies, but with appId written before the key and value, giving
     * four ints in total.
     */
    public static class MIESetVideoConfig extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_VIDEO_CONFIG;
        private int appId = 0;
        private int configKey = 0;
        private int configVal = 0;

        public MIESetVideoConfig(int _appId, int _configKey, int _configVal) {
            this.appId = _appId;
            this.configKey = _configKey;
            this.configVal = _configVal;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt(configKey);
            pushInt(configVal);
            return super.marshall();
        }
    }

    /**
     * Body: code, then the context as a 64-bit value, laid out exactly like
     * MIEAddRenderFrameBuffer; the code alone separates remove from add.
     */
    public static class MIERemoveRenderFrameBuffer extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_REMOVE_RENDER_FRAME_BUFFER;
        private long renderFrameBufferCtx = 0;

        public MIERemoveRenderFrameBuffer(long _renderFrameBufferCtx) {
            this.renderFrameBufferCtx = _renderFrameBufferCtx;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(renderFrameBufferCtx);
            return super.marshall();
        }
    }

    /**
     * Body: code plus a 64-bit context. The value is written as a number and is not checked
     * against any registry here.
     */
    public static class MIEAddRenderFrameBuffer extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_ADD_RENDER_FRAME_BUFFER;
        private long renderFrameBufferCtx = 0;

        public MIEAddRenderFrameBuffer(long _renderFrameBufferCtx) {
            this.renderFrameBufferCtx = _renderFrameBufferCtx;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(renderFrameBufferCtx);
            return super.marshall();
        }
    }

    /**
     * Body: code, then the data through pushBytes32. How a null array is written is up to
     * HPMarshaller; nothing here substitutes an empty array.
     */
    public static class MIESignalBroadcast extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SIGNAL_BROADCAST;
        private byte[] data = null;

        public MIESignalBroadcast(byte[] _data) {
            this.data = _data;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * Body: code, codeRate, appid. The constructor takes the rate first, matching the write order,
     * so swapping arguments at a call site silently swaps the fields.
     */
    public static class MIEChangeCodeRate extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_CHANGE_CODE_RATE;
        private int codeRate = 0;
        private int appid = 0;

        public MIEChangeCodeRate(int _codeRate, int _appid) {
            this.codeRate = _codeRate;
            this.appid = _appid;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(codeRate);
            pushInt(appid);
            return super.marshall();
        }
    }

    /**
     * Body: code, msgId, then the data via pushBytes32; the id precedes the bytes so the receiver
     * can tell the kind before reading the body.
     */
    public static class MIESignal2Media extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SIGNAL_2_MEDIA;
        private int msgId = 0;
        private byte[] data = null;

        public MIESignal2Media(int _msgId, byte[] _data) {
            this.msgId = _msgId;
            this.data = _data;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(msgId);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * Body: code plus the touch-mode int, written without validation.
     */
    public static class MIESetCameraTouchMode extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_CAMERA_TOUCH_MODE;
        private int touchMode = 0;

        public MIESetCameraTouchMode(int _touchMode) {
            this.touchMode = _touchMode;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(touchMode);
            return super.marshall();
        }
    }

    /**
     * Body: code plus one bool from pushBool, which is the only camera selector in the message.
     */
    public static class MIESwitchCamera extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SWITCH_CAMERA;
        private boolean frontCamera = false;

        public MIESwitchCamera(boolean _frontCamera) {
            this.frontCamera = _frontCamera;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(frontCamera);
            return super.marshall();
        }
    }

    /**
     * Body: code plus appId, the same layout as MIEVideoLiveStart; only the leading code differs.
     */
    public static class MIEVideoLiveStop extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_STOP;
        private int appId = 0;

        public MIEVideoLiveStop(int _appId) {

            this.appId = _appId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            return super.marshall();
        }
    }

    /**
     * Body: code plus appId.
     */
    public static class MIEVideoLiveStart extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_START;
        private int appId = 0;

        public MIEVideoLiveStart(int _appId) {
            this.appId = _appId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            return super.marshall();
        }
    }

    /**
     * Body of eleven values for both video-open factories: code, recordQuality, 64-bit viewCtx,
     * then width, height, frame rate, bitrate, preset, capture orientation, camera type and encode
     * rotation as ints.
     */
    public static class MIEVideoLiveOpen extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_OPEN;
        private int recordQuality = 0;
        private long viewCtx = 0;
        /**
         * Initialisers used by the three-argument constructor: 640x480 at frame rate 15 and
         * bitrate 800, with the preset, orientation and rotation at 0.
         */
        private int videoWidth = 640;
        private int videoHeight = 480;
        private int frameRate = 15;
        private int bitrate = 800;
        private int encodePreset = 0;
        private int captureVideoOrientation = 0;
        private int cameraType = 0;
        private int encodeRotation = 0;

        /**
         * Sets only recordQuality, viewCtx and cameraType. The remaining fields keep their
         * initialisers, so marshall still writes all eleven values (for example videoWidth 640 and
         * videoHeight 480).
         */
        public MIEVideoLiveOpen(int _recordQuality, long _viewCtx, int _cameraType) {
            this.recordQuality = _recordQuality;
            this.viewCtx = _viewCtx;
            this.cameraType = _cameraType;
        }

        /**
         * Every encoder field comes from the caller, but recordQuality is forced to 4 instead of
         * being taken as a parameter.
         */
        public MIEVideoLiveOpen(long _viewCtx, int _videoWidth, int _videoHeight, int _frameRate, int _bitrate,
                                int _encodePreset, int _captureVideoOrientation, int _cameraType, int _encodeRotation) {
            this.recordQuality = 4;
            this.viewCtx = _viewCtx;
            this.videoWidth = _videoWidth;
            this.videoHeight = _videoHeight;
            this.frameRate = _frameRate;
            this.bitrate = _bitrate;
            this.encodePreset = _encodePreset;
            this.captureVideoOrientation = _captureVideoOrientation;
            this.cameraType = _cameraType;
            this.encodeRotation = _encodeRotation;
        }

        @Override
        public byte[] marshall() {
            // Write order here differs from this constructor's parameter order only by the
            // recordQuality field, which is pushed second.
            pushInt(evtType);
            pushInt(recordQuality);
            pushInt64(viewCtx);
            pushInt(videoWidth);
            pushInt(videoHeight);
            pushInt(frameRate);
            pushInt(bitrate);
            pushInt(encodePreset);
            pushInt(captureVideoOrientation);
            pushInt(cameraType);
            pushInt(encodeRotation);
            return super.marshall();
        }
    }

    /**
     * Body: code, then the image bytes via pushBytes32, then width, height, nOffsetX, nOffsetY and
     * the corner code as ints.
     */
    public static class MIESetWaterMark extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_WATER_MARK;
        private byte[] data = null;
        private int width = 0;
        private int height = 0;
        private int nOffsetX = 0;
        private int nOffsetY = 0;
        /**
         * The default of OrigRightBottom is never seen in output, because the only constructor
         * always overwrites it with _OrigType.
         */
        private int OrigType = WaterMarkOrig.OrigRightBottom;

        public MIESetWaterMark(byte[] _data, int _width, int _height, int _nOffsetX, int _nOffsetY, int _OrigType) {
            this.data = _data;
            this.width = _width;
            this.height = _height;
            this.nOffsetX = _nOffsetX;
            this.nOffsetY = _nOffsetY;
            this.OrigType = _OrigType;

        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes32(data);
            pushInt(width);
            pushInt(height);
            pushInt(nOffsetX);
            pushInt(nOffsetY);
            pushInt(OrigType);
            return super.marshall();
        }
    }

    /**
     * Body: code plus appId. Unlike MIEStartVideoRecord it carries no business id, mode or uid
     * list.
     */
    public static class MIEStopVideoRecord extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_STOP_VIDEO_RECORD;
        private int appId = 0;

        public MIEStopVideoRecord(int _appId) {

            this.appId = _appId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            return super.marshall();
        }
    }

    /**
     * Body: code, appId, businessId via pushBytes32, mode, then the uid list.
     */
    public static class MIEStartVideoRecord extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_START_VIDEO_RECORD;
        private int appId = 0;
        private byte[] businessId = null;
        private int mode = 0;
        private long[] recordUidSet = null;

        public MIEStartVideoRecord(int _appId, byte[] _businessId, int _mode, long[] _recordUidSet) {
            this.appId = _appId;
            this.businessId = _businessId;
            this.mode = _mode;
            this.recordUidSet = _recordUidSet;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushBytes32(businessId);
            pushInt(mode);
            // recordUidSet is a long[] handed to pushIntArray; each element is encoded however
            // that HPMarshaller method handles a long array.
            pushIntArray(recordUidSet);
            return super.marshall();
        }
    }


    /**
     * Body: code, 64-bit group id, 64-bit stream id; the layout is identical to MIECloseStream and
     * MIEOpenStream.
     */
    public static class MIELeaveStream extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_LEAVE_STREAM;
        private long userGroupId = 0;
        private long streamId = 0;

        public MIELeaveStream(long _userGroupId, long _streamId) {
            this.userGroupId = _userGroupId;
            this.streamId = _streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(userGroupId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Same two 64-bit ids as the open and leave bodies; only MIET_CLOSE_STREAM in the first
     * position distinguishes it.
     */
    public static class MIECloseStream extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_CLOSE_STREAM;
        private long userGroupId = 0;
        private long streamId = 0;

        public MIECloseStream(long _userGroupId, long _streamId) {
            this.userGroupId = _userGroupId;
            this.streamId = _streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(userGroupId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Its fields are public, unlike those of the close and leave classes, because
     * openVideoStreamInfo reads them back for its second log line.
     */
    public static class MIEOpenStream extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_OPEN_STREAM;
        public long userGroupId = 0;
        public long streamId = 0;

        public MIEOpenStream(long _userGroupId, long _streamId) {
            this.userGroupId = _userGroupId;
            this.streamId = _streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(userGroupId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Body: code plus the 64-bit view context to drop.
     */
    public static class MIERemoveView extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_REMOVE_VIEW;
        private long viewCtx = 0;

        public MIERemoveView(long _viewCtx) {
            this.viewCtx = _viewCtx;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(viewCtx);
            return super.marshall();
        }
    }

    /**
     * Body: code plus the 64-bit view context to register.
     */
    public static class MIEAddView extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_ADD_VIEW;
        private long viewCtx = 0;

        public MIEAddView(long _viewCtx) {
            this.viewCtx = _viewCtx;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(viewCtx);
            return super.marshall();
        }
    }

    /**
     * No fields and no constructor: the body is the event code alone.
     */
    public static class MIEIsVoiceEnabled extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_IS_VOICE_ENABLED;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    /**
     * Body: code, 64-bit uid, then the enable flag as a bool.
     */
    public static class MIESwitchVoiceByUid extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SWITCH_VOICE_BY_UID;
        private long uid;
        private boolean enable;

        public MIESwitchVoiceByUid(long _uid, boolean _enable) {
            this.uid = _uid;
            this.enable = _enable;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(uid);
            pushBool(enable);
            return super.marshall();
        }
    }

    /**
     * Body: code plus the enable flag; switchChannelVoiceByUidInfo is the per-user variant.
     */
    public static class MIESwitchVoice extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SWITCH_VOICE;
        private boolean enable;

        public MIESwitchVoice(boolean _enable) {
            this.enable = _enable;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(enable);
            return super.marshall();
        }
    }

    /**
     * Body: code, subSid, then parentSid, both 64-bit. The constructor takes the sub id first as
     * well, so call sites must keep that order.
     */
    public static class MIEChangeSubChannel extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_CHANGE_SUB_CHANNEL;
        private long subSid;
        private long parentSid;

        public MIEChangeSubChannel(long _subSid, long _parentSid) {
            this.subSid = _subSid;
            this.parentSid = _parentSid;

        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(subSid);
            pushInt64(parentSid);
            return super.marshall();
        }
    }

    /**
     * Body: code, appid, uid, sid, wanIp, wanIsp, areaType, imsi, then the token via pushBytes32.
     * The three 64-bit values are uid, sid and imsi; the rest are ints.
     */
    public static class MIELogin extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_LOGIN;
        private int appid;
        private long uid;
        private long sid;
        private int wanIp;
        private int wanIsp;
        private int areaType;
        private long imsi;
        private byte[] token;

        public MIELogin(int _appid, long _uid, long _sid, int _wanIp, int _wanIsp, int _areaType, long _imsi, byte[] _token) {
            this.appid = _appid;
            this.uid = _uid;
            this.sid = _sid;
            this.wanIp = _wanIp;
            this.wanIsp = _wanIsp;
            this.areaType = _areaType;
            this.imsi = _imsi;
            this.token = _token;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt64(uid);
            pushInt64(sid);
            pushInt(wanIp);
            pushInt(wanIsp);
            pushInt(areaType);
            pushInt64(imsi);
            pushBytes32(token);
            return super.marshall();
        }
    }

    /**
     * Body: code, uid, topSid, subSid (64-bit), wanIp, mIsp, networkType, then the cookie bytes.
     */
    public static class MIEPrepare extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_PREPARE;
        private long uid = 0;
        private long topSid = 0;
        private long subSid = 0;
        private int wanIp = 0;
        private int mIsp = 0;
        private int networkType = 0;
        private byte[] cookie = null;

        /**
         * Note the parameter order: cookie comes before _networkType here, but marshall writes
         * networkType before the cookie.
         */
        public MIEPrepare(long _uid, long _topSid, long _subSid, int _wanIp, int _mIsp, byte[] cookie, int _networkType) {
            this.uid = _uid;
            this.topSid = _topSid;
            this.subSid = _subSid;
            this.wanIp = _wanIp;
            this.mIsp = _mIsp;
            this.networkType = _networkType;
            this.cookie = cookie;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(uid);
            pushInt64(topSid);
            pushInt64(subSid);
            pushInt(wanIp);
            pushInt(mIsp);
            pushInt(networkType);
            pushBytes32(cookie);
            return super.marshall();
        }
    }

    /**
     * Body: code, join flag as bool, then uid, topSid and subSid as 64-bit values.
     */
    public static class MIEJoinChannel extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_JOIN_CHANNEL;
        private boolean bJoin = false;
        private long uid = 0;
        private long topSid = 0;
        private long subSid = 0;

        public MIEJoinChannel(boolean _bJoin, long _uid, long _topSid, long _subSid) {
            bJoin = _bJoin;
            uid = _uid;
            topSid = _topSid;
            subSid = _subSid;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(bJoin);
            pushInt64(uid);
            pushInt64(topSid);
            pushInt64(subSid);
            return super.marshall();
        }
    }

    /**
     * Body: code plus the signal port int; createInfo is the only factory that sends it.
     */
    public static class MIECreate extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_CREATE;
        private int signalPort = 0;

        public MIECreate(int _signalPort) {
            this.signalPort = _signalPort;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(signalPort);
            return super.marshall();
        }
    }

    /**
     * Plain holder, not a marshaller. MIEVideoRenderEvent writes its four longs in field order for
     * each entry of a batch.
     */
    public static class VideoRenderNotify {
        public long mUserGroupId = 0;
        public long mStreamId = 0;
        public long mPts = 0;
        public long mRenderStamp = 0;

        public VideoRenderNotify(long userGroupId, long streamId, long pts, long renderStamp) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;
            mPts = pts;
            mRenderStamp = renderStamp;
        }
    }

    /**
     * Body: code, group id, stream id, int play-event type, then the 64-bit happen time.
     */
    public static class MIEViewPlayEvent extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_VIEW_PLAY_EVENT_NOTIFY;
        private long mUserGroupId = 0;
        private long mStreamId = 0;
        private int mPlayEventType = 0;
        private long mHappenTime = 0;

        public MIEViewPlayEvent(long userGroupId, long streamId, int playEventType, long happenTime) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;
            mPlayEventType = playEventType;
            mHappenTime = happenTime;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt(mPlayEventType);
            pushInt64(mHappenTime);
            return super.marshall();
        }
    }

    /**
     * Body: code plus the diagnose int taken from diagnoseAudioIssueInfo.
     */
    public static class MIEAudioDiagnose extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_AUDIO_DIAGNOSE;
        private int mAudioDiagnose = 0;

        public MIEAudioDiagnose(int diagnose) {
            mAudioDiagnose = diagnose;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mAudioDiagnose);
            return super.marshall();
        }
    }

    /**
     * Body: code, int stamp, then the four 64-bit stamps in the order the constructor takes them.
     */
    public static class MIEMedia2SignalPingRes extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_MEDIA_SIGNAL_PING_RES;
        private int mStamp = 0;
        private long mSignalJavaRecvReqStamp = 0;
        private long mSignalCppRecvSReqtamp = 0;
        private long mSignalJavaRecvRspStamp = 0;
        private long mMediaJavaRecvRspStamp = 0;

        public MIEMedia2SignalPingRes(int stamp, long signalJavaRecvReqStamp,
                                      long signalCppRecvSReqtamp, long signalJavaRecvRspStamp, long mediaJavaRecvRspStamp) {
            mStamp = stamp;
            mSignalJavaRecvReqStamp = signalJavaRecvReqStamp;
            mSignalCppRecvSReqtamp = signalCppRecvSReqtamp;
            mSignalJavaRecvRspStamp = signalJavaRecvRspStamp;
            mMediaJavaRecvRspStamp = mediaJavaRecvRspStamp;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mStamp);
            pushInt64(mSignalJavaRecvReqStamp);
            pushInt64(mSignalCppRecvSReqtamp);
            pushInt64(mSignalJavaRecvRspStamp);
            pushInt64(mMediaJavaRecvRspStamp);
            return super.marshall();
        }
    }

    /**
     * Batched render report: code, item count, then four 64-bit values per item.
     */
    public static class MIEVideoRenderEvent extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_VIDEO_RENDER_EVENT_NOTIFY;
        /**
         * Declared as List but filled only from the constructor's ArrayList parameter; it is
         * public, so a caller can replace it before marshalling.
         */
        public List<VideoRenderNotify> mItems = null;

        public MIEVideoRenderEvent(ArrayList<VideoRenderNotify> notifys) {
            mItems = notifys;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // Count precedes the entries. Two notifies give count 2 followed by eight 64-bit
            // values, and an empty list writes only count 0. A null list throws at size(), which
            // the factory turns into a null result.
            int len = mItems.size();
            pushInt(len);
            // Each entry writes userGroupId, streamId, pts and renderStamp in that order; changing
            // it desynchronises every entry after the first.
            for (VideoRenderNotify item : mItems) {
                pushInt64(item.mUserGroupId);
                pushInt64(item.mStreamId);
                pushInt64(item.mPts);
                pushInt64(item.mRenderStamp);
            }
            return super.marshall();
        }
    }

    /**
     * Single-record variant of MIEVideoRenderEvent: code plus the same four longs, with no count.
     */
    public static class MIEVideoRenderNotify extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_RENDER_NOTIFY;
        public long mUserGroupId = 0;
        public long mStreamId = 0;
        public long mPts = 0;
        public long mRenderStamp = 0;

        public MIEVideoRenderNotify(long userGroupId, long streamId, long pts, long renderStamp) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;
            mPts = pts;
            mRenderStamp = renderStamp;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt64(mPts);
            pushInt64(mRenderStamp);
            return super.marshall();
        }
    }

    /**
     * Body: code, group id, stream id, interval, then the coefficient as a scaled int.
     */
    public static class MIECoefficientOfVariationOfRenderIntervalEvent extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_COEFFICIENT_OF_VARIATION;
        public long mUserGroupId = 0;
        public long mStreamId = 0;
        public long mIntervalMilliTs = 0;
        public int mCoef = 0;

        public MIECoefficientOfVariationOfRenderIntervalEvent(long userGroupId, long streamId, long intervalMilliTs, double coef) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;
            mIntervalMilliTs = intervalMilliTs;
            // Scales by 1000 and truncates toward zero: 0.1234 becomes 123 and -0.0015 becomes -1.
            // A NaN becomes 0, and values beyond the int range clamp to Integer.MAX_VALUE or
            // MIN_VALUE under Java's narrowing rules.
            mCoef = (int) (coef * 1000.0);
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt64(mIntervalMilliTs);
            pushInt(mCoef);
            return super.marshall();
        }
    }

    public static class MIELeaveAnchorRole extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_LEAVE_ANCHOR_ROLE;
        /**
         * Held as long but filled only from an int parameter, so the cast back in marshall never
         * loses bits.
         */
        private long appId = 0;

        public MIELeaveAnchorRole(int _appId) {
            appId = _appId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // Written as an int, so the body is code plus one int even though the field is a long.
            pushInt((int) appId);
            return super.marshall();
        }
    }

    /**
     * Body: code, 64-bit sid, loginType int, then the vpinfo bytes via pushBytes32.
     */
    public static class MIESetVPList extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_VP_LIST;
        private long sid = 0;
        private int loginType;
        private byte[] vpinfo = null;

        public MIESetVPList(long _sid, int _loginType, byte[] _vpinfo) {
            sid = _sid;
            this.loginType = _loginType;
            vpinfo = _vpinfo;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(sid);
            pushInt(loginType);
            pushBytes32(vpinfo);
            return super.marshall();
        }
    }

    /**
     * Body: code plus the statistics bytes; the bytes are written as given and not parsed here.
     */
    public static class MIEVPStatistics extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_VP_STATISTICS;
        private byte[] data = null;

        public MIEVPStatistics(byte[] _data) {
            this.data = _data;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * Body: code plus the name bytes; no encoding is applied here, so the caller decides the
     * charset.
     */
    public static class MIESetStreamName extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_STREAMNAME;
        private byte[] data = null;

        public MIESetStreamName(byte[] _data) {
            this.data = _data;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * Body: code, 64-bit sid, then the state int.
     */
    public static class MIEAPStateNotify extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_AP_STATE_NOTIFY;
        private long sid = 0;
        private int state = 0;

        public MIEAPStateNotify(long _sid, int _state) {
            sid = _sid;
            state = _state;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(sid);
            pushInt(state);
            return super.marshall();
        }
    }

    /**
     * Body: code, 64-bit uid, then the volume int, written without range checks.
     */
    public static class MIESetKnownUidVolume extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SETUIDVOLUME;
        private long uid;
        private int volume;

        public MIESetKnownUidVolume(long _uid, int _volume) {
            this.uid = _uid;
            this.volume = _volume;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(uid);
            pushInt(volume);
            return super.marshall();
        }
    }

    /**
     * Shared body for the FLV and FLAC factories. Every instance writes all eleven fields in the
     * same order, whichever constructor filled them: appid, uid, publishId, flvId, url, flacUrl,
     * coderate, proxyType, flvVpList, bHasFastAccess, p2pMap.
     */
    public static class MIESetFlvParam extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_FLV_PARAM;
        private int appid = 0;
        private long uid = 0;
        private int publishId = 0;
        private int flvId = 0;
        private byte[] url = null;
        private byte[] flacUrl = null;
        private int coderate = 0;
        private int proxyType = 0;
        private byte[] flvVpList = null;
        private boolean bHasFastAccess = false;
        private Map<String, String> p2pMap = null;

        /**
         * Used by stopFlacStream: ids only. flvVpList and p2pMap stay null and bHasFastAccess
         * false from their initialisers, yet marshall still writes them.
         */
        public MIESetFlvParam(int _appid, long _uid, int _publishId) {
            appid = _appid;
            uid = _uid;
            publishId = _publishId;
            flvId = 0;
            url = null;
            flacUrl = null;
            coderate = 0;
            proxyType = 0;
        }

        /**
         * Used by setFlvParam. flacUrl is forced to null, so only the plain url field carries an
         * address.
         */
        public MIESetFlvParam(int _appid, long _uid, int _publishId, int _flvId,
                              byte[] _url, int _coderate, int _proxyType, byte[] _flvVpList, boolean _bHasFastAccess,
                              Map<String, String> _p2pMap) {
            appid = _appid;
            uid = _uid;
            publishId = _publishId;
            flvId = _flvId;
            url = _url;
            flacUrl = null;
            coderate = _coderate;
            proxyType = _proxyType;
            flvVpList = _flvVpList;
            bHasFastAccess = _bHasFastAccess;
            p2pMap = _p2pMap;
        }

        /**
         * Used by setFlacVideoParam; the only constructor that fills both url and flacUrl from the
         * caller.
         */
        public MIESetFlvParam(int _appid, long _uid, int _publishId, int _flvId,
                              byte[] _url, byte[] _flacUrl, int _coderate, int _proxyType, byte[] _flvVpList,
                              boolean _bHasFastAccess, Map<String, String> _p2pMap) {
            appid = _appid;
            uid = _uid;
            publishId = _publishId;
            flvId = _flvId;
            url = _url;
            flacUrl = _flacUrl;
            coderate = _coderate;
            proxyType = _proxyType;
            flvVpList = _flvVpList;
            bHasFastAccess = _bHasFastAccess;
            p2pMap = _p2pMap;
        }

        /**
         * Used by startFlacStream. The single _url argument is stored in flacUrl while url is set
         * to null, so the address lands in the sixth field, not the fifth.
         */
        public MIESetFlvParam(int _appid, long _uid, int _publishId, byte[] _url, byte[] _flvVpList) {

            appid = _appid;
            uid = _uid;
            publishId = _publishId;
            flvId = 0;
            url = null;
            flacUrl = _url;
            coderate = 0;
            proxyType = 0;
            flvVpList = _flvVpList;
            bHasFastAccess = false;
            p2pMap = null;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt64(uid);
            pushInt(publishId);
            pushInt(flvId);
            // Byte fields here go through pushBytes, while most byte bodies in this class use
            // pushBytes32; changing either call changes the bytes written for that field.
            pushBytes(url);
            pushBytes(flacUrl);
            pushInt(coderate);
            pushInt(proxyType);
            pushBytes(flvVpList);
            pushBool(bHasFastAccess);
            // On the startFlacStream and stopFlacStream paths p2pMap is null when it reaches
            // pushMap, so those bodies depend on how pushMap handles a null map.
            pushMap(p2pMap, String.class);
            return super.marshall();
        }
    }

    /**
     * Body: code then seven ints in constructor order: appid, encodeType, roomType, width, height,
     * frame rate, bitrate.
     */
    public static class MIEStartEncodedVideoLive extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_START_ENCODED_VIDEO_LIVE;
        private int appid = 0;
        private int encodeType = 0;
        private int roomType = 0;
        private int videoWidth = 0;
        private int videoHeight = 0;
        private int frameRate = 0;
        private int bitrate = 0;

        public MIEStartEncodedVideoLive(int _appid, int _encodeType, int _roomType, int _videoWidth,
                                        int _videoHeight, int _frameRate, int _bitrate) {

            appid = _appid;
            encodeType = _encodeType;
            roomType = _roomType;
            videoWidth = _videoWidth;
            videoHeight = _videoHeight;
            frameRate = _frameRate;
            bitrate = _bitrate;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt(encodeType);
            pushInt(roomType);
            pushInt(videoWidth);
            pushInt(videoHeight);
            pushInt(frameRate);
            pushInt(bitrate);
            return super.marshall();
        }
    }

    /**
     * Body: code plus appid; the audio counterpart, MIEStopEncodedAudioLive, carries no id at all.
     */
    public static class MIEStopEncodedVideoLive extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_STOP_ENCODED_VIDEO_LIVE;
        private int appid = 0;

        public MIEStopEncodedVideoLive(int _appid) {
            appid = _appid;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            return super.marshall();
        }
    }

    /**
     * Body: code, frame type, encode type, pts, dts (all ints), then the frame bytes via
     * pushBytes32.
     */
    public static class MIEPushEncodedVideoData extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_PUSH_ENCODED_VIDEO_DATA;
        private int iFrameType = 0;
        private int iEncodeType = 0;
        private int iPts = 0;
        private int iDts = 0;
        private byte[] iData = null;

        public MIEPushEncodedVideoData(int _iFrameType, int _iEncodeType, int _iPts,
                                       int _iDts, byte[] _iData) {
            iFrameType = _iFrameType;
            iEncodeType = _iEncodeType;
            iPts = _iPts;
            iDts = _iDts;
            iData = _iData;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(iFrameType);
            pushInt(iEncodeType);
            pushInt(iPts);
            pushInt(iDts);
            pushBytes32(iData);
            return super.marshall();
        }
    }

    /**
     * Body: code, channels, sampleRate; the argument order matches.
     */
    public static class MIEStartEncodedAudioLive extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_START_ENCODED_AUDIO_LIVE;
        private int channels = 0;
        private int sampleRate = 0;

        public MIEStartEncodedAudioLive(int _channels, int _sampleRate) {
            this.channels = _channels;
            this.sampleRate = _sampleRate;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(channels);
            pushInt(sampleRate);
            return super.marshall();
        }
    }

    /**
     * Code-only body, unlike the video stop, which carries an appid.
     */
    public static class MIEStopEncodedAudioLive extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_STOP_ENCODED_AUDIO_LIVE;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    /**
     * Body: code, codec id, ts, then the encoded bytes.
     */
    public static class MIEPushEncodedAudioData extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_PUSH_ENCODED_AUDIO_DATA;
        private int iRawCodecId = 0;
        private int ts = 0;
        private byte[] data = null;

        public MIEPushEncodedAudioData(int _iRawCodecId, int _ts, byte[] _data) {
            this.iRawCodecId = _iRawCodecId;
            this.ts = _ts;
            this.data = _data;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(iRawCodecId);
            pushInt(ts);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * Body: code, timeStamp, mPathNum, mDenoiseEnable, then the PCM bytes. The constructor takes
     * data third but marshall writes it last.
     */
    public static class MIEPushPcmAudioData extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_PUSH_PCM_AUDIO_DATA;
        private int timeStamp = 0;
        private byte[] data = null;
        /**
         * The initial 1 is never written, because the only constructor always assigns pathNum.
         */
        private int mPathNum = 1;
        private int mDenoiseEnable = 0;

        public MIEPushPcmAudioData(int _ts, int pathNum, byte[] _data, int denoiseEnable) {
            this.timeStamp = _ts;
            this.data = _data;
            mPathNum = pathNum;
            mDenoiseEnable = denoiseEnable;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(timeStamp);
            pushInt(mPathNum);
            pushInt(mDenoiseEnable);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * Code-only body, like MIEGetActuallyBitrate and MIEGetActuallyFps below.
     */
    public static class MIEGetTickCount extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_GET_TICK_COUNT;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    /**
     * Code-only body; getActuallyBitrateInfo near the end of the file sends the same code with no
     * marshalled body at all.
     */
    public static class MIEGetActuallyBitrate extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_GET_ACTUALLY_BITRATE;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    /**
     * Code-only body.
     */
    public static class MIEGetActuallyFps extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_GET_ACTUALLY_FPS;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }


    /**
     * Body: code, mixType, sampleRate, channel, then the audio bytes. The constructor takes the
     * bytes first, but marshall writes them last.
     */
    public static class MIEPushOuterAudioData extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_PUSH_OUTER_AUDIO_DATA;
        private byte[] data = null;
        private int mixType = 0;
        private int sampleRate = 0;
        private int channel = 0;

        public MIEPushOuterAudioData(byte[] _data, int _mixType, int _sampleRate, int _channel) {
            this.data = _data;
            this.mixType = _mixType;
            this.sampleRate = _sampleRate;
            this.channel = _channel;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mixType);
            pushInt(sampleRate);
            pushInt(channel);
            pushBytes32(data);
            return super.marshall();
        }
    }


    /**
     * Fields are public and final, and set once by the constructor. Body: code, streamType, 64-bit
     * uid, codecRate, then the String map.
     */
    public static class MIEGetStreamID extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_GET_STREAM_ID;
        public final int streamType;
        public final long uid;
        public final int codecRate;
        public final Map<String, String> p2pMap;

        public MIEGetStreamID(int _streamType, long _uid, int _codecRate, Map<String, String> _p2pMap) {
            this.streamType = _streamType;
            this.uid = _uid;
            this.codecRate = _codecRate;
            this.p2pMap = _p2pMap;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(streamType);
            pushInt64(uid);
            pushInt(codecRate);
            pushMap(p2pMap, String.class);
            return super.marshall();
        }
    }

    /**
     * Body: code plus one int, written as given.
     */
    public static class MIEPushBitrate extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_PUSH_BITRATE;
        private int mBitRateInKbps = 0;

        public MIEPushBitrate(int bitRateInKbps) {
            mBitRateInKbps = bitRateInKbps;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mBitRateInKbps);
            return super.marshall();
        }
    }

    /**
     * Body: code plus a map keyed by Byte with Integer values, passed to pushMap with
     * Integer.class as the value type.
     */
    public static class MIESetExtraMetaData extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_EXTRA_META_DATA;
        public Map<Byte, Integer> metaDatas = null;

        public MIESetExtraMetaData(Map<Byte, Integer> datas) {
            this.metaDatas = datas;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushMap(metaDatas, Integer.class);
            return super.marshall();
        }
    }

    /**
     * Body: code, the Integer-valued map, then the String-valued map. Both go through pushMap in
     * that order, so swapping them swaps what is read as which.
     */
    public static class MIESetExtraAnchorBroadcastData extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_EXTRA_ANCHOR_BROADCAST_DATA;
        public Map<Integer, Integer> intDatas = null;
        public Map<Integer, String> stringDatas = null;

        public MIESetExtraAnchorBroadcastData(Map<Integer, Integer> iDatas, Map<Integer, String> strDatas) {
            intDatas = iDatas;
            stringDatas = strDatas;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushMap(intDatas, Integer.class);
            pushMap(stringDatas, String.class);
            return super.marshall();
        }
    }

    /**
     * Body: code, appId, then an Integer-valued map. MIESetP2PConfigs has the same shape but with
     * String values.
     */
    public static class MIESetConfigs extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_CONFIGS;
        private int appId = 0;
        public Map<Integer, Integer> configs = null;

        public MIESetConfigs(int _appId, Map<Integer, Integer> _configs) {
            appId = _appId;
            configs = _configs;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushMap(configs, Integer.class);
            return super.marshall();
        }
    }

    /**
     * Body: code, appId, then a String-valued map.
     */
    public static class MIESetP2PConfigs extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_P2P_CONFIGS;
        private int appId = 0;
        public Map<Integer, String> configs = null;

        public MIESetP2PConfigs(int _appId, Map<Integer, String> _configs) {
            appId = _appId;
            configs = _configs;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushMap(configs, String.class);
            return super.marshall();
        }
    }

    /**
     * Body: code, color, height, then the text bytes via pushBytes32; no charset conversion is
     * done here.
     */
    public static class MIESendChatText extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SEND_CHAT_TEXT;
        private int color = 0;
        private int height = 0;
        private byte[] text = null;

        public MIESendChatText(int _color, int _height, byte[] _text) {
            this.color = _color;
            this.height = _height;
            this.text = _text;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(color);
            pushInt(height);
            pushBytes32(text);
            return super.marshall();
        }
    }

    /**
     * Body: code plus the token bytes.
     */
    public static class MIEUpdateToken extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_UPDATE_TOKEN;
        private byte[] token = null;

        public MIEUpdateToken(byte[] _token) {
            token = _token;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes32(token);
            return super.marshall();
        }
    }

    /**
     * Same order as MIELogin minus sid: code, appid, 64-bit userUid, wanIp, wanIsp, areaType,
     * 64-bit imsi, then the token bytes.
     */
    public static class MIESetUserInfo extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_USER_INFO;
        private int appid = 0;
        private long userUid = 0;
        private int wanIp = 0;
        private int wanIsp = 0;
        private int areaType = 0;
        private long imsi = 0;
        private byte[] token = null;

        public MIESetUserInfo(int _appid, long _userUid, int _wanIp, int _wanIsp, int _areaType, long _imsi, byte[] _token) {
            appid = _appid;
            userUid = _userUid;
            wanIp = _wanIp;
            wanIsp = _wanIsp;
            areaType = _areaType;
            imsi = _imsi;
            token = _token;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt64(userUid);
            pushInt(wanIp);
            pushInt(wanIsp);
            pushInt(areaType);
            pushInt64(imsi);
            pushBytes32(token);
            return super.marshall();
        }
    }

    /**
     * Body: code plus the 64-bit stream id.
     */
    public static class MIEStopStream extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_STOP_STREAM;
        private long streamId = 0;

        public MIEStopStream(long _streamId) {
            streamId = _streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Body: code, streamType, presenterUid, sid, flvId, url (pushBytes), coderate, flvVpList
     * (pushBytes), the String map, then the 64-bit streamId last.
     */
    public static class MIEStartStream extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_START_STREAM;
        private int streamType = 0;
        private long presenterUid = 0;
        private long sid = 0;
        private int flvId = 0;
        private byte[] url = null;
        private int coderate = 0;
        private byte[] flvVpList = null;
        private Map<String, String> p2pMap = null;
        private long streamId = 0;

        public MIEStartStream(int _streamType, long _presenterUid, long _sid, int _flvId, byte[] _url, int _coderate, byte[] _flvVpList, Map<String, String> _p2pMap, long _streamId) {
            this.streamType = _streamType;
            this.presenterUid = _presenterUid;
            this.sid = _sid;
            this.flvId = _flvId;
            this.url = _url;
            this.coderate = _coderate;
            this.flvVpList = _flvVpList;
            this.p2pMap = _p2pMap;
            this.streamId = _streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(streamType);
            pushInt64(presenterUid);
            pushInt64(sid);
            pushInt(flvId);
            pushBytes(url);
            pushInt(coderate);
            pushBytes(flvVpList);
            pushMap(p2pMap, String.class);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Body: code, video stream id, then audio stream id; the constructor uses the same order.
     */
    public static class MIETieAVStream extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_TIE_AVSTREAM;
        private long videoStreamId = 0;
        private long audioStreamId = 0;

        public MIETieAVStream(long _videoStreamId, long _audioStreamId) {
            videoStreamId = _videoStreamId;
            audioStreamId = _audioStreamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(videoStreamId);
            pushInt64(audioStreamId);
            return super.marshall();
        }
    }

    /**
     * Body: code, int status, then speakerId, groupid and streamid as 64-bit values.
     */
    public static class MIESetHardDecoderStatus extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_HARD_DECODER_STATUS;
        private int status = 0;
        private long speakerId = 0;
        private long groupid = 0;
        private long streamid = 0;

        public MIESetHardDecoderStatus(int status, long speakerId, long groupid, long streamid) {
            this.status = status;
            this.speakerId = speakerId;
            this.groupid = groupid;
            this.streamid = streamid;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(status);
            pushInt64(speakerId);
            pushInt64(groupid);
            pushInt64(streamid);
            return super.marshall();
        }
    }

    /**
     * Body: code plus one bool.
     */
    public static class MIESetOnUiBegin extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_ON_UI_BEGIN;
        private boolean begin = false;

        public MIESetOnUiBegin(boolean begin) {
            this.begin = begin;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(begin);
            return super.marshall();
        }
    }


    /**
     * Template that all payload factories follow. The MIE object is built outside the try, so only
     * marshalling and buffer errors are caught. The result is null on failure and must be checked.
     */
    public static MediaInvokeEvent createInfo(int signalPort) {

        MIECreate _mie = new MIECreate(signalPort);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_CREATE;

        try {
            // 4096 is the capacity handed to MshBuffer for every factory except
            // pushEncodedVideoData, which uses 16384.
            final int MSH_BUFFER_SIZE = 4096;
            // A new MshBuffer wraps whatever MediaByteBufferPool.get() returns on each call;
            // nothing is cached between factory calls.
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            // HPmarshall is given the buffer and its return value becomes the envelope's data,
            // replacing the one-byte default.
            _evt.data = _mie.HPmarshall(_buffer);
            // freeBuffer runs only after HPmarshall returns normally; an exception from HPmarshall
            // jumps straight to the catch.
            _buffer.freeBuffer();
        } catch (Exception e) {
            // Logged before _evt is cleared, so the message still has the event code. Only
            // Exception is caught; an Error thrown while marshalling propagates to the caller.
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Bare envelope: evtType MIET_RELEASE with the default one-byte data, so it cannot fail and
     * never returns null.
     */
    public static MediaInvokeEvent releaseInfo() {

        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_RELEASE;
        return _evt;
    }

    /**
     * subSid arrives as an int and widens to long for MIEJoinChannel, so any int value is kept
     * exactly. Returns null if marshalling throws.
     */
    public static MediaInvokeEvent joinInfo(boolean bJoin, long uid, long topSid, int subSid) {

        MIEJoinChannel _mie = new MIEJoinChannel(bJoin, uid, topSid, subSid);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_JOIN_CHANNEL;

        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * evtType is read from the payload object instead of a constant. A null or empty notifys list
     * is marshalled as described in MIEVideoRenderEvent, with a null list giving a null result.
     */
    public static MediaInvokeEvent videoRenderEvent(ArrayList<VideoRenderNotify> notifys) {
        MIEVideoRenderEvent _mie = new MIEVideoRenderEvent(notifys);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Parameters follow MIEPrepare's constructor order, with cookie before networkType, even
     * though the body writes networkType first.
     */
    public static MediaInvokeEvent prepareInfo(long uid, long topSid, long subSid,
                                               int wanIp, int mIsp, byte[] cookie, int networkType) {

        MIEPrepare _mie = new MIEPrepare(uid, topSid, subSid, wanIp, mIsp, cookie, networkType);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_PREPARE;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIELogin. The caller's token array is stored by reference until marshalling, so
     * changing it before this returns changes what is written.
     */
    public static MediaInvokeEvent loginInfo(int appid, long uid,
                                             long sid, int wanIp, int wanIsp, int areaType,
                                             long imsi, byte[] token) {

        MIELogin _mie = new MIELogin(appid, uid, sid, wanIp, wanIsp, areaType, imsi, token);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_LOGIN;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Bare envelope for MIET_UN_PREPARE; it never returns null.
     */
    public static MediaInvokeEvent unPrepareInfo() {

        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_UN_PREPARE;
        return _evt;
    }

    /**
     * Wraps MIEChangeSubChannel with subSid first and parentSid second; returns null if
     * marshalling throws.
     */
    public static MediaInvokeEvent changeSubChannelInfo(long subSid, long parentSid) {

        MIEChangeSubChannel _mie = new MIEChangeSubChannel(subSid, parentSid);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_CHANGE_SUB_CHANNEL;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESwitchVoice: code plus one bool.
     */
    public static MediaInvokeEvent switchChannelVoiceInfo(boolean enable) {

        MIESwitchVoice _mie = new MIESwitchVoice(enable);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_SWITCH_VOICE;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEAudioDiagnose; the int is passed through without checks.
     */
    public static MediaInvokeEvent diagnoseAudioIssueInfo(int nDiagnose) {

        MIEAudioDiagnose _mie = new MIEAudioDiagnose(nDiagnose);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_AUDIO_DIAGNOSE;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESwitchVoiceByUid: uid then flag.
     */
    public static MediaInvokeEvent switchChannelVoiceByUidInfo(long uid, boolean enable) {

        MIESwitchVoiceByUid _mie = new MIESwitchVoiceByUid(uid, enable);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_SWITCH_VOICE_BY_UID;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Marshals a code-only body, so data holds the encoded code instead of the default byte that
     * isMicphoneOpenedInfo returns.
     */
    public static MediaInvokeEvent isChannelVoiceEnabledInfo() {

        MIEIsVoiceEnabled _mie = new MIEIsVoiceEnabled();
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_IS_VOICE_ENABLED;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Bare envelope for MIET_OPEN_MIC, never null.
     */
    public static MediaInvokeEvent openMicInfo() {

        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_OPEN_MIC;
        return _evt;
    }

    /**
     * Bare envelope for MIET_CLOSE_MIC, never null.
     */
    public static MediaInvokeEvent closeMicphoneInfo() {

        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_CLOSE_MIC;
        return _evt;
    }

    /**
     * Bare envelope for MIET_CONNECT_MIC, never null.
     */
    public static MediaInvokeEvent ConnectMic() {
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_CONNECT_MIC;
        return _evt;
    }

    /**
     * Bare envelope for MIET_DISCONNECT_MIC, never null.
     */
    public static MediaInvokeEvent DisConnectMic() {
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_DISCONNECT_MIC;
        return _evt;
    }

    /**
     * Bare envelope for MIET_IS_MIC_OPENED; it carries no payload, unlike the voice-enabled query.
     */
    public static MediaInvokeEvent isMicphoneOpenedInfo() {

        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_IS_MIC_OPENED;
        return _evt;
    }

    /**
     * Wraps MIESignal2Media. The data array goes to pushBytes32 inside the same 4096 buffer as
     * every other factory.
     */
    public static MediaInvokeEvent signal2MediaInfo(int msgId, byte[] data) {

        MIESignal2Media _mie = new MIESignal2Media(msgId, data);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_SIGNAL_2_MEDIA;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESignalBroadcast: code then the data bytes.
     */
    public static MediaInvokeEvent signalBroadcast(byte[] data) {

        MIESignalBroadcast _mie = new MIESignalBroadcast(data);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_SIGNAL_BROADCAST;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEOnProtoLinkConnected: code plus the WAN IP int.
     */
    public static MediaInvokeEvent onProtoLinkConnectedInfo(int wanIp) {

        MIEOnProtoLinkConnected _mie = new MIEOnProtoLinkConnected(wanIp);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_ON_PROTO_LINK_CONNECTED;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Bare envelope for MIET_ON_SERVICE_LINK_CONNECTED, never null.
     */
    public static MediaInvokeEvent onServiceLinkConnectedInfo() {

        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_ON_SERVICE_LINK_CONNECTED;
        return _evt;
    }

    /**
     * Wraps MIEAddView with the 64-bit view context.
     */
    public static MediaInvokeEvent addVideoViewInfo(long viewCtx) {

        MIEAddView _mie = new MIEAddView(viewCtx);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_ADD_VIEW;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIERemoveView with the same 64-bit context shape as addVideoViewInfo.
     */
    public static MediaInvokeEvent removeVideoViewInfo(long viewCtx) {

        MIERemoveView _mie = new MIERemoveView(viewCtx);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_REMOVE_VIEW;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEAddRenderFrameBuffer with the 64-bit context.
     */
    public static MediaInvokeEvent addRenderFrameBufferInfo(long renderFrameBufferCtx) {

        MIEAddRenderFrameBuffer _mie = new MIEAddRenderFrameBuffer(renderFrameBufferCtx);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_ADD_RENDER_FRAME_BUFFER;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIERemoveRenderFrameBuffer with the 64-bit context.
     */
    public static MediaInvokeEvent removeRenderFrameBufferInfo(long renderFrameBufferCtx) {

        MIERemoveRenderFrameBuffer _mie = new MIERemoveRenderFrameBuffer(renderFrameBufferCtx);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_REMOVE_RENDER_FRAME_BUFFER;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESetVideoConfig: appId, key, value.
     */
    public static MediaInvokeEvent setVideoConfigInfo(int appId, int configKey, int configVal) {

        MIESetVideoConfig _mie = new MIESetVideoConfig(appId, configKey, configVal);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_SET_VIDEO_CONFIG;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESetAudioConfig: key and value, with no appId.
     */
    public static MediaInvokeEvent setAudioConfigInfo(int configKey, int configVal) {

        MIESetAudioConfig _mie = new MIESetAudioConfig(configKey, configVal);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_SET_AUDIO_CONFIG;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESetCommonConfig: key and value.
     */
    public static MediaInvokeEvent setCommonConfigInfo(int configKey, int configVal) {

        MIESetCommonConfig _mie = new MIESetCommonConfig(configKey, configVal);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_SET_COMMON_CONFIG;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEGetCommonConfig. Only the request is built here; any answer arrives by other means.
     */
    public static MediaInvokeEvent getCommonConfigInfo(int configKey, int defaultVal) {

        MIEGetCommonConfig _mie = new MIEGetCommonConfig(configKey, defaultVal);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_GET_COMMON_CONFIG;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEGetRunningData with just the key.
     */
    public static MediaInvokeEvent getRunningData(int configKey) {

        MIEGetRunningData _mie = new MIEGetRunningData(configKey);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_GET_RUNNING_DATA;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEOnNetworkStateChange with the state int.
     */
    public static MediaInvokeEvent onNetworkStateChangeInfo(int netState) {

        MIEOnNetworkStateChange _mie = new MIEOnNetworkStateChange(netState);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_ON_NETWORK_STATE_CHANGE;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEOnServiceType with the type int.
     */
    public static MediaInvokeEvent onServiceTypeInfo(int type) {

        MIEOnServiceType _mie = new MIEOnServiceType(type);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_ON_SERVICE_TYPE;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIENotifyPlayStatus: group id, stream id, status.
     */
    public static MediaInvokeEvent notifyPlayStatusInfo(long groupId, long streamId, int status) {

        MIENotifyPlayStatus _mie = new MIENotifyPlayStatus(groupId, streamId, status);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_NOTIFY_PLAY_STATUS;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEUpdateLbsWanIp: WAN IP then ISP.
     */
    public static MediaInvokeEvent updateLbsWanIpInfo(int wanIp, int wanIsp) {

        MIEUpdateLbsWanIp _mie = new MIEUpdateLbsWanIp(wanIp, wanIsp);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_UPDATE_LBS_WANIP;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Same marshalling as the other stream factories, plus two log lines before it.
     */
    public static MediaInvokeEvent openVideoStreamInfo(long userGroupId, long streamId) {

        MIEOpenStream _mie = new MIEOpenStream(userGroupId, streamId);
        YCLog.info(TAG, "streamNotify, userGroupId:" + userGroupId + ", streamId:" + streamId);
        // Reads the public fields back from _mie, so this line shows the values the body will
        // carry; they match the first line because the constructor copies them directly.
        YCLog.info(TAG, "streamNotify 2, userGroupId:" + _mie.userGroupId + ", streamId:" + _mie.streamId);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_OPEN_STREAM;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIECloseStream: group id then stream id.
     */
    public static MediaInvokeEvent closeVideoStreamInfo(long userGroupId, long streamId) {

        MIECloseStream _mie = new MIECloseStream(userGroupId, streamId);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_CLOSE_STREAM;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIELeaveStream: group id then stream id.
     */
    public static MediaInvokeEvent leaveVideoStreamInfo(long userGroupId, long streamId) {

        MIELeaveStream _mie = new MIELeaveStream(userGroupId, streamId);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_LEAVE_STREAM;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEChangeCodeRate; argument order is rate first, then appid.
     */
    public static MediaInvokeEvent changeCodeRateInfo(int codeRate, int appid) {

        MIEChangeCodeRate _mie = new MIEChangeCodeRate(codeRate, appid);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_CHANGE_CODE_RATE;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEStartVideoRecord. recordUids is stored by reference and written through
     * pushIntArray during marshalling.
     */
    public static MediaInvokeEvent startVideoRecordInfo(int appId, byte[] businessId, int mode, long[] recordUids) {

        MIEStartVideoRecord _mie = new MIEStartVideoRecord(appId, businessId, mode, recordUids);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_START_VIDEO_RECORD;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEStopVideoRecord with appId only.
     */
    public static MediaInvokeEvent stopVideoRecordInfo(int appId) {

        MIEStopVideoRecord _mie = new MIEStopVideoRecord(appId);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_STOP_VIDEO_RECORD;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESetWaterMark. OrigType is expected to be a WaterMarkOrig code but is not checked.
     * Large image bytes share the fixed 4096 capacity given to MshBuffer.
     */
    public static MediaInvokeEvent setVideoWaterMarkInfo(byte[] data, int width, int height,
                                                         int nOffsetX, int nOffsetY, int OrigType) {

        MIESetWaterMark _mie = new MIESetWaterMark(data, width, height, nOffsetX, nOffsetY, OrigType);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_SET_WATER_MARK;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Short form: only quality, view and camera type come from the caller; the body still carries
     * 640x480, 15 and 800 from MIEVideoLiveOpen's initialisers.
     */
    public static MediaInvokeEvent videoLiveOpenInfo(int recordQuality, long viewCtx,
                                                     int cameraType) {

        MIEVideoLiveOpen _mie = new MIEVideoLiveOpen(recordQuality, viewCtx, cameraType);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_OPEN;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Custom form: every encoder field comes from the caller, while recordQuality is set to 4 by
     * the constructor used here.
     */
    public static MediaInvokeEvent videoLiveOpenCustomInfo(long viewCtx, int _videoWidth,
                                                           int _videoHeight, int _frameRate, int _bitrate, int _encodePreset,
                                                           int _captureVideoOrientation, int _cameraType, int _encodeRotation) {

        MIEVideoLiveOpen _mie = new MIEVideoLiveOpen(viewCtx, _videoWidth, _videoHeight,
                _frameRate, _bitrate, _encodePreset, _captureVideoOrientation,
                _cameraType, _encodeRotation);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_OPEN;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Bare envelope for MIET_VIDEO_LIVE_CLOSE, never null.
     */
    public static MediaInvokeEvent videoLiveCloseInfo() {

        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_CLOSE;
        return _evt;
    }

    /**
     * Wraps MIEVideoLiveStart with appId.
     */
    public static MediaInvokeEvent videoLiveStartInfo(int appId) {

        MIEVideoLiveStart _mie = new MIEVideoLiveStart(appId);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_START;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEVideoLiveStop with appId.
     */
    public static MediaInvokeEvent videoLiveStopInfo(int appId) {

        MIEVideoLiveStop _mie = new MIEVideoLiveStop(appId);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_STOP;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESwitchCamera with the bool flag.
     */
    public static MediaInvokeEvent switchCameraInfo(boolean frontCamera) {

        MIESwitchCamera _mie = new MIESwitchCamera(frontCamera);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_SWITCH_CAMERA;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESetCameraTouchMode with the mode int.
     */
    public static MediaInvokeEvent setCameraTouchModeInfo(int touchMode) {

        MIESetCameraTouchMode _mie = new MIESetCameraTouchMode(touchMode);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_SET_CAMERA_TOUCH_MODE;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEUpdateWifiInfo with the rssi int.
     */
    public static MediaInvokeEvent updateWifiInfo(int rssi) {

        MIEUpdateWifiInfo _mie = new MIEUpdateWifiInfo(rssi);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_UPDATE_WIFI_INFO;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Envelope and body both use MIET_SET_FLV_PARAM. flacUrl is null via the ten-argument
     * constructor.
     */
    public static MediaInvokeEvent setFlvParam(int _appid, long _uid, int _publishId, int _flvId,
                                               byte[] _url, int _coderate, int _proxyType, byte[] flvVpList, boolean bHasFastAccess, Map<String, String> p2pMap) {

        MIESetFlvParam _mie = new MIESetFlvParam(_appid, _uid, _publishId, _flvId, _url,
                _coderate, _proxyType, flvVpList, bHasFastAccess, p2pMap);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_SET_FLV_PARAM;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * The envelope says MIET_SET_FLAC_VIDEO_PARAM, but the body's first int is MIET_SET_FLV_PARAM,
     * as in setFlvParam. Only evtType tells the two apart.
     */
    public static MediaInvokeEvent setFlacVideoParam(int _appid, long _uid, int _publishId, int _flvId,
                                                     byte[] _url, byte[] _flacUrl, int _coderate, int _proxyType, byte[] flvVpList, boolean bHasFastAccess, Map<String, String> p2pMap) {

        MIESetFlvParam _mie = new MIESetFlvParam(_appid, _uid, _publishId, _flvId, _url,
                _flacUrl, _coderate, _proxyType, flvVpList, bHasFastAccess, p2pMap);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_SET_FLAC_VIDEO_PARAM;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * The envelope is MIET_START_FLAC_STREAM. The five-argument constructor moves _url into the
     * flacUrl field and leaves url, flvId, coderate and proxyType empty or 0.
     */
    public static MediaInvokeEvent startFlacStream(int _appid, long _uid, int _publishId, byte[] _url, byte[] flvVpList) {

        MIESetFlvParam _mie = new MIESetFlvParam(_appid, _uid, _publishId, _url, flvVpList);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_START_FLAC_STREAM;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * The envelope is MIET_STOP_FLAC_STREAM. The body is a full MIESetFlvParam with only appid,
     * uid and publishId set, and every other field at its default.
     */
    public static MediaInvokeEvent stopFlacStream(int _appid, long _uid, int _publishId) {

        MIESetFlvParam _mie = new MIESetFlvParam(_appid, _uid, _publishId);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_STOP_FLAC_STREAM;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * evtType is copied from the payload, which holds MIET_START_ENCODED_VIDEO_LIVE.
     */
    public static MediaInvokeEvent startEncodedVideoLive(int appid, int encodeType, int roomType, int videoWidth,
                                                         int videoHeight, int frameRate, int bitrate) {

        MIEStartEncodedVideoLive _mie = new MIEStartEncodedVideoLive(appid, encodeType, roomType,
                videoWidth, videoHeight, frameRate, bitrate);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEStopEncodedVideoLive with appid.
     */
    public static MediaInvokeEvent stopEncodedVideoLive(int appid) {

        MIEStopEncodedVideoLive _mie = new MIEStopEncodedVideoLive(appid);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Uses a 16384 capacity, four times the 4096 used elsewhere, since this body holds a whole
     * encoded frame.
     */
    public static MediaInvokeEvent pushEncodedVideoData(int iFrameType, int iEncodeType,
                                                        int iPts, int iDts, byte[] iData) {

        MIEPushEncodedVideoData _mie = new MIEPushEncodedVideoData(iFrameType, iEncodeType, iPts, iDts, iData);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 16384;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEStartEncodedAudioLive: channels then sample rate.
     */
    public static MediaInvokeEvent startEncodedAudioLive(int channels, int sampleRate) {

        MIEStartEncodedAudioLive _mie = new MIEStartEncodedAudioLive(channels, sampleRate);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Marshals a code-only body; no arguments are needed.
     */
    public static MediaInvokeEvent stopEncodedAudioLive() {

        MIEStopEncodedAudioLive _mie = new MIEStopEncodedAudioLive();
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEPushEncodedAudioData. The 4096 capacity is the same as for control messages, unlike
     * the video push.
     */
    public static MediaInvokeEvent pushEncodedAudioData(int iRawCodecId, int ts, byte[] data) {

        MIEPushEncodedAudioData _mie = new MIEPushEncodedAudioData(iRawCodecId, ts, data);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Parameter order is ts, pathNum, data, denoiseEnable, but the body writes the data last.
     */
    public static MediaInvokeEvent pushPcmAudioData(int ts, int pathNum, byte[] data, int denoiseEnable) {

        MIEPushPcmAudioData _mie = new MIEPushPcmAudioData(ts, pathNum, data, denoiseEnable);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * The data comes first in the arguments but last in the body, after mixType, sampleRate and
     * channel.
     */
    public static MediaInvokeEvent pushOuterAudioData(byte[] data, int mixType, int sampleRate, int channel) {

        MIEPushOuterAudioData _mie = new MIEPushOuterAudioData(data, mixType, sampleRate, channel);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Marshals a code-only query for MIET_GET_TICK_COUNT.
     */
    public static MediaInvokeEvent getTickCount() {

        MIEGetTickCount _mie = new MIEGetTickCount();
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Marshals the MIET_GET_ACTUALLY_BITRATE code as a body. getActuallyBitrateInfo sends the same
     * code with the default byte instead.
     */
    public static MediaInvokeEvent getActuallyBitrate() {

        MIEGetActuallyBitrate _mie = new MIEGetActuallyBitrate();
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Marshals a code-only query for MIET_GET_ACTUALLY_FPS.
     */
    public static MediaInvokeEvent getActuallyFps() {

        MIEGetActuallyFps _mie = new MIEGetActuallyFps();
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEGetStreamID; the map is written with String as its value type.
     */
    public static MediaInvokeEvent getStreamID(int streamType, long uid, int codecRate,
                                               Map<String, String> _p2pMap) {
        MIEGetStreamID _mie = new MIEGetStreamID(streamType, uid, codecRate, _p2pMap);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEPushBitrate with the int as given.
     */
    public static MediaInvokeEvent pushBitrate(int bitRateInKbps) {

        MIEPushBitrate _mie = new MIEPushBitrate(bitRateInKbps);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESetExtraMetaData; the map keys are Bytes and the values Integers.
     */
    public static MediaInvokeEvent SetExtraMetaData(Map<Byte, Integer> metaDatas) {

        MIESetExtraMetaData _mie = new MIESetExtraMetaData(metaDatas);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESetExtraAnchorBroadcastData; the int map is written before the string map.
     */
    public static MediaInvokeEvent setExtraAnchorBroadcastData(Map<Integer, Integer> intDatas,
                                                               Map<Integer, String> stringDatas) {

        MIESetExtraAnchorBroadcastData _mie = new MIESetExtraAnchorBroadcastData(intDatas, stringDatas);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEViewPlayEvent: two ids, event type, time.
     */
    public static MediaInvokeEvent viewPlayEvent(long userGroupId, long streamId, int playEventType, long happenTime) {
        MIEViewPlayEvent _mie = new MIEViewPlayEvent(userGroupId, streamId, playEventType, happenTime);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEMedia2SignalPingRes; the five stamps keep the order they are passed in.
     */
    public static MediaInvokeEvent media2SignalPingRes(int stamp, long signalJavaRecvReqStamp,
                                                       long signalCppRecvSReqtamp, long signalJavaRecvRspStamp, long mediaJavaRecvRspStamp) {
        MIEMedia2SignalPingRes _mie = new MIEMedia2SignalPingRes(stamp, signalJavaRecvReqStamp,
                signalCppRecvSReqtamp, signalJavaRecvRspStamp, mediaJavaRecvRspStamp);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESetConfigs with appId and an Integer-valued map.
     */
    public static MediaInvokeEvent setConfigsInfo(int appId, Map<Integer, Integer> configs) {
        MIESetConfigs _mie = new MIESetConfigs(appId, configs);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Like setConfigsInfo but with a String-valued map, and it logs on success as well as on
     * failure.
     */
    public static MediaInvokeEvent setP2PConfigsInfo(int appId, Map<Integer, String> configs) {
        MIESetP2PConfigs _mie = new MIESetP2PConfigs(appId, configs);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
            // Inside the try, so it logs only when marshalling and freeBuffer both completed.
            YCLog.info(TAG, "setP2PConfigsInfo, evtType:" + _evt.evtType);
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESendChatText: color, height, then the text bytes.
     */
    public static MediaInvokeEvent sendChatTextInfo(int color, int height, byte[] text) {

        MIESendChatText _mie = new MIESendChatText(color, height, text);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEUpdateToken with the token bytes.
     */
    public static MediaInvokeEvent updateTokenInfo(byte[] token) {

        MIEUpdateToken _mie = new MIEUpdateToken(token);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }


    /**
     * Bare envelope with the same code that getActuallyBitrate marshals. This one carries the
     * default single byte and never returns null.
     */
    public static MediaInvokeEvent getActuallyBitrateInfo() {

        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_GET_ACTUALLY_BITRATE;
        return _evt;
    }

    /**
     * Single-record counterpart to videoRenderEvent, coded MIET_RENDER_NOTIFY.
     */
    public static MediaInvokeEvent videoRenderNotify(long userGroupId, long streamId, long pts, long renderStamp) {
        MIEVideoRenderNotify _mie = new MIEVideoRenderNotify(userGroupId, streamId, pts, renderStamp);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * The double coef is scaled and truncated in the payload constructor before any marshalling,
     * e.g. 0.25 becomes 250.
     */
    public static MediaInvokeEvent coefficientOfVariationOfRenderIntervalEvent(long userGroupId, long streamId,
                                                                               long intervalMilliTs, double coef) {
        MIECoefficientOfVariationOfRenderIntervalEvent _mie = new MIECoefficientOfVariationOfRenderIntervalEvent(userGroupId,
                streamId, intervalMilliTs, coef);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * The appid passes through a long field and back to int without loss.
     */
    public static MediaInvokeEvent leaveAnchorRole(int appid) {

        MIELeaveAnchorRole _mie = new MIELeaveAnchorRole(appid);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESetVPList: sid, loginType, then the list bytes.
     */
    public static MediaInvokeEvent setVPList(long sid, int loginType, byte[] vplist) {

        MIESetVPList _mie = new MIESetVPList(sid, loginType, vplist);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEVPStatistics with the raw statistics bytes.
     */
    public static MediaInvokeEvent setVPStat(byte[] data) {

        MIEVPStatistics _mie = new MIEVPStatistics(data);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESetStreamName with the name bytes.
     */
    public static MediaInvokeEvent setStreamName(byte[] data) {

        MIESetStreamName _mie = new MIESetStreamName(data);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEAPStateNotify: sid then state.
     */
    public static MediaInvokeEvent APStateNotify(long sid, int state) {

        MIEAPStateNotify _mie = new MIEAPStateNotify(sid, state);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESetKnownUidVolume and sends it under MIET_SETUIDVOLUME.
     */
    public static MediaInvokeEvent setVoiceVolume(long uid, int volume) {

        MIESetKnownUidVolume _mie = new MIESetKnownUidVolume(uid, volume);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESetHardDecoderStatus: status, speaker, group and stream ids.
     */
    public static MediaInvokeEvent setHardDecoderStatus(int status, long speakerId, long groupid, long streamid) {

        MIESetHardDecoderStatus _mie = new MIESetHardDecoderStatus(status, speakerId, groupid, streamid);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEStartStream. The streamId given last here is also written last in the body; url and
     * flvVpList go through pushBytes.
     */
    public static MediaInvokeEvent startStream(int streamType, long _presenterUid, long _sid,
                                               int _flvId, byte[] _url, int _coderate, byte[] _flvVpList,
                                               Map<String, String> _p2pMap, long _streamId) {
        MIEStartStream _mie = new MIEStartStream(streamType, _presenterUid, _sid, _flvId, _url,
                _coderate, _flvVpList, _p2pMap, _streamId);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_START_STREAM;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIEStopStream with the 64-bit stream id only.
     */
    public static MediaInvokeEvent stopStream(long streamId) {
        MIEStopStream _mie = new MIEStopStream(streamId);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_STOP_STREAM;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESetUserInfo, the login layout without sid.
     */
    public static MediaInvokeEvent setUserInfo(int _appid, long _userUid, int _wanIp, int _wanIsp,
                                               int _areaType, long _imsi, byte[] _token) {
        MIESetUserInfo _mie = new MIESetUserInfo(_appid, _userUid, _wanIp, _wanIsp, _areaType,
                _imsi, _token);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_SET_USER_INFO;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIETieAVStream: video id first, audio id second.
     */
    public static MediaInvokeEvent tieAVStream(long videoStreamId, long audioStreamId) {
        MIETieAVStream _mie = new MIETieAVStream(videoStreamId, audioStreamId);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = MediaInvokeEventType.MIET_TIE_AVSTREAM;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }

    /**
     * Wraps MIESetOnUiBegin with the bool flag.
     */
    public static MediaInvokeEvent setOnUiBegin(boolean begin) {
        MIESetOnUiBegin _mie = new MIESetOnUiBegin(begin);
        MediaInvokeEvent _evt = new MediaInvokeEvent();
        _evt.evtType = _mie.evtType;
        try {
            final int MSH_BUFFER_SIZE = 4096;
            MshBuffer _buffer = new MshBuffer(MSH_BUFFER_SIZE, MediaByteBufferPool.get());
            _evt.data = _mie.HPmarshall(_buffer);
            _buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info(TAG, "[InvokeEvent] exception, evtType:" + _evt.evtType);
            _evt = null;
        }
        return _evt;
    }
}
