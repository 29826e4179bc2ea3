/*
 * Wraps two SDK singletons: TafMgr, which reports access-point link and VP-list events, and
 * YCMedia, which handles voice-server login, VP lists and video-stream subscriptions. initSDK and
 * initITafMgr pass on the context saved by init, so init must run first. Two Handlers turn SDK
 * messages into text for the registered TafMsgListener and YCMsgListener, and onGetVP hands over a
 * VP type and list in the form setVPList takes. The media handler records announced video streams
 * in mStreamInfoSet, so setUserInfo and stopStreamReceive can later cancel those subscriptions.
 */
package com.duowan.kiwitv.base.module;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.duowan.lang.utils.BoxLog;
import com.dallevex.sdk.live.MediaInterface;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.tafmgr.ITafMgr;
import com.dallevex.tafmgr.TafInvoke;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SecondMicrophoneModule extends BaseModule {

    private static final String TAG = "SecondMicrophoneModule";

    /**
     * Sent as the app id to TafMgr init, to VP requests and to the voice login.
     */
    private static final int mAppId = 66;
    private Context mContext;
    private byte[] mHttpToken = null;
    private static int mClientType = 2;
    private static int mClientAppid = 0;

    /**
     * Passed unchanged to the voice login; nothing in this class assigns them other values.
     */
    private int mWanIp = 0;
    private int mWanIsp = 0;
    private int mAreaType = 0;
    /**
     * These feed the text built by createStreamInfo.
     */
    private int mh264Only = 1;
    private int mMaxCodeRateH264 = 430;
    private int mMaxCodeRateH265 = 0;
    private int mReserve = 0;
    /**
     * Filled by mMediaHandler and emptied by setUserInfo and stopStreamReceive; duplicates are
     * screened by stream name there, not by the set.
     */
    private Set<StreamTmpInfo> mStreamInfoSet = new HashSet<>();

    // TafMgr配置参数
    private int mLoginModel = 0;
    /**
     * Read only by getConfigs.
     */
    private int mAudioQualityLevel = 0;
    private int mAudioMinBuffer = 100;
    private int mVideoQualityLevel = 0;
    private int mVideoMinBuffer = 100;

    // TafMgr回调接口
    private TafMsgListener mTafMsgListener;
    // 语音SDK回调接口
    private YCMsgListener mYCMsgListener;

    // Handler
    private Handler mTafMsgHandler = new Handler() {
        // Both Handlers use the no-argument constructor, so they run on the looper of the thread
        // that creates this module. This one is registered with TafMgr by initITafMgr and removed
        // by unInitITafMgr.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2000) {
                // 获取AP成功通知
                sendTafMsg("TAF状态：获取AP成功.");
            } else if (msg.what == TafInvoke.TafMsgEventType.REQ_AP_LINK_READY) {
                // 链接建立通知
                if (mTafMsgListener != null) {
                    // Link-ready goes to the listener directly instead of through sendTafMsg
                    // because it also fires onTafReady.
                    mTafMsgListener.onReceiveMsg("TAF状态：链接已建立.");
                    mTafMsgListener.onTafReady();
                }
            } else if (msg.what == TafInvoke.TafMsgEventType.REQ_AP_LINK_BROKEN) {
                // 链接断开通知
                sendTafMsg("TAF状态：链接已断开.");
            } else if (msg.what == TafInvoke.TafMsgEventType.REQ_AP_LINK_REGISTER_SUCCESS) {
                // 链接授信成功通知
                sendTafMsg("TAF状态：链接授信成功.");
            } else if (msg.what == TafInvoke.TafMsgEventType.REQ_AP_LINK_REGISTER_FAIL) {
                // 链接授信失败通知
                sendTafMsg("TAF状态：链接授信失败.");
            } else if ((msg.what == TafInvoke.TafMsgEventType.REQ_GET_INFO_FROM_VG) || (msg.what == TafInvoke.TafMsgEventType.REQ_GET_PINFO_FROM_VG)
                    || msg.what == TafInvoke.TafMsgEventType.REQ_GET_AINFO_FROM_VG) {
                // 获取VP列表通知，默认类型100，552对应201，553对应200
                int vpListType = TafInvoke.TafVpVersion.VP_OLD_VERSION;
                // The three VP events differ only in the version type reported; the list stays
                // null when the message carries no byte array, and the listener is still called
                // with it.
                byte[] vpList = null;
                if (msg.what == TafInvoke.TafMsgEventType.REQ_GET_PINFO_FROM_VG){
                    vpListType = TafInvoke.TafVpVersion.VP_NEW_PRESENTER;
                }else if (msg.what == TafInvoke.TafMsgEventType.REQ_GET_AINFO_FROM_VG){
                    vpListType = TafInvoke.TafVpVersion.VP_NEW_AUDIENCE;
                }
                if (msg.obj instanceof byte[])
                    vpList = (byte[]) msg.obj;
                if (mTafMsgListener != null) {
                    mTafMsgListener.onReceiveMsg("获取VP成功");
                    mTafMsgListener.onGetVP(vpListType, vpList);
                }
            }
        }
    };

    Handler mMediaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any failure, such as casting an unexpected msg.obj, is reported to the YC listener
            // as text instead of propagating out of handleMessage.
            try {
                switch (msg.what) {
                    case YCMessage.MsgType.onVideoLinkInfoNotity:
                        YCMessage.VideoLinkInfo videoLinkInfo = (YCMessage.VideoLinkInfo) msg.obj;
                        sendYCMsg("视频服务器连接状态：" + videoLinkInfo.state);
                        break;
                    case YCMessage.MsgType.onAudioLinkInfoNotity:
                        YCMessage.AudioLinkInfo audioLinkInfo = (YCMessage.AudioLinkInfo) msg.obj;
                        sendYCMsg("音频服务器连接状态：" + audioLinkInfo.state);
                        break;
                    case YCMessage.MsgType.onAudioSpeakerInfoNotity:
                        sendYCMsg("有人开始或停止说话");
                        break;
                    case YCMessage.MsgType.onChatTextNotify:
                        sendYCMsg("公屏消息");
                        break;
                    case YCMessage.MsgType.onAudioStreamVolume:
                        sendYCMsg("说话者声音的大小");
                        break;
                    case YCMessage.MsgType.onVideoNoHardDecode:
                        sendYCMsg("视频无硬解");
                        break;
                    case YCMessage.MsgType.onAudioPlayback:
                        sendYCMsg("捕获音频");
                        break;
                    case Operation.MSG_GET_TOKEN_FAILED:
                        sendYCMsg("获取token失败");
                        break;
                    case Operation.MSG_SEND_SINGAL_FAILED:
                        sendYCMsg("发送信号量失败");
                        break;
                    case YCMessage.MsgType.onVideoStreamInfoNotify:
                        YCMessage.VideoStreamInfo videoStreamInfo = (YCMessage.VideoStreamInfo) msg.obj;
                        if (!TextUtils.isEmpty(videoStreamInfo.streamName)) {
                            // The announced publishId is stored as userId, which is what
                            // setUserInfo matches against.
                            StreamTmpInfo streamTmpInfo = new StreamTmpInfo(videoStreamInfo.streamName, videoStreamInfo.publishId, videoStreamInfo.streamId, videoStreamInfo.userGroupId);
                            
                            // Only a name not already recorded is added; entries are never
                            // replaced, so the ids from the first announcement are kept.
                            boolean isNeedAdd = true;
                            for (StreamTmpInfo element : mStreamInfoSet) {
                                if(element.streamName != null && element.streamName.equals(streamTmpInfo.streamName)) {
                                    isNeedAdd = false;
                                }
                            }
                            if(isNeedAdd) {
                                mStreamInfoSet.add(streamTmpInfo);
                            }
                            BoxLog.e(TAG,"onVideoStreamInfoNotify:" + mStreamInfoSet);
                        }
                        
                        break;
                    case YCMessage.MsgType.onVideoliveBroadcastNotify:
                        YCMessage.VideoliveBroadcastInfo info = (YCMessage.VideoliveBroadcastInfo) msg.obj;
                        sendYCMsg("刚登录的一刻是否有视频流：" + info.hasVideo);
                        break;
                    case YCMessage.MsgType.onVideoDownlinkPlrNotify:
                        YCMessage.VideoDownlinkPlrInfo plrInfo = (YCMessage.VideoDownlinkPlrInfo) msg.obj;
                        sendYCMsg("视频下载链路的丢包率" + plrInfo.plr);
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                sendYCMsg("异常：" + e.toString());
            }
        }
    };

    /**
     * Only the token and signal failure codes are handled by mMediaHandler, in the same switch as
     * the YCMessage codes.
     */
    public interface Operation {
        // 摄像头预览窗口创建成功通知
        static final int MSG_CAMERA_PREVIEW_CREATED = 1;
        // 视频服务器连接成功通知
        static final int MSG_VIDEO_LINK_CONNECTED = 0;
        // 请求Token失败通知
        static final int MSG_GET_TOKEN_FAILED = 3;
        // 发送语音信号量失败
        static final int MSG_SEND_SINGAL_FAILED = 4;
    }

    /**
     * Receives TAF status text, the ready signal once the access-point link is up, and the VP list
     * type and bytes for setVPList.
     */
    public interface TafMsgListener {
        public void onTafReady();

        public void onGetVP(int type, byte[] vpList);

        public void onReceiveMsg(String msg);
    }

    public interface YCMsgListener {
        public void onReceiveMsg(String msg);
    }

    SecondMicrophoneModule() {
    }

    @Override
    public void init(Application application, boolean isInDebug) {
        super.init(application, isInDebug);
        mContext = application;
    }

    //初始化媒体SDK
    public void initSDK(String szLogDir) {
        YCMedia.getInstance().init(mContext, szLogDir);
    }

     //初始化Taf
    public void initITafMgr(String imei, String szTafAppVertion, String szUA, String szDataDir) {
        // The handler is registered before init runs, so TAF events from then on reach it; each
        // string is converted with the platform default charset, and a null one throws.
        addTafMsgHandler(mTafMsgHandler);
        ITafMgr.instance().init(mContext, mClientType, mAppId, MediaInterface.getSdkVersion(), imei.getBytes(), szTafAppVertion.getBytes(), szUA.getBytes(), szDataDir.getBytes());
    }

    //注销TAF
    public void unInitITafMgr() {
        // Channel info is reset to zeros and the handler and listener are detached before deInit,
        // so no further TAF events reach this module's listener.
        ITafMgr.instance().channelInfo(0, 0, 0);
        removeTafMsgHandler(mTafMsgHandler);
        setTafListener(null);
        ITafMgr.instance().deInit();
    }
    
    //注销SDK
    public void unInitSDK() {
        YCMedia.getInstance().unInit();
    }

    //设置用户信息，并停止该用户已订阅的视频流
    public void setUserInfo(final long uid) {

        StreamTmpInfo streamTmpInfo = null;
        for (StreamTmpInfo element : mStreamInfoSet) {
            // Matches the publishId recorded as userId; only the first matching stream is stopped
            // and forgotten, and the uid goes to TafMgr whether or not one matched.
            if (element.userId == uid) {
                streamTmpInfo = element;
                break;
            }
        }
        if (streamTmpInfo != null) {
            
            mStreamInfoSet.remove(streamTmpInfo);
            YCMedia.getInstance().requestMethod(
                    new YCMediaRequest.YCStopSubscribeVideo(streamTmpInfo.userGroupId, streamTmpInfo.streamId));
            
            BoxLog.e(TAG,"setUserInfo YCStopSubscribeVideo:" + streamTmpInfo.userGroupId +"^^^" + streamTmpInfo.streamId + " $$ " + mStreamInfoSet.size());
            BoxLog.e(TAG,"setUserInfo:" + mStreamInfoSet);
        }
        
        ITafMgr.instance().userInfo(uid, null, null);
    }

     // 设置用户主播房间信息
    public void setChannelInfo(final long channelid, long sid, long uid) {
        ITafMgr.instance().channelInfo(channelid, sid, uid);
    }

    //通过主播ID和Stream列表请求VP
    public void requestVP(long anchorId, ArrayList<String> streamList) {
        // A null or empty stream list sends no request.
        if (streamList == null || streamList.size() == 0) {
            return;
        }
        ArrayList<String> streamInfo = new ArrayList<String>();
        // A single stream-info entry describing this anchor goes with the whole stream list.
        String szStreamInfo = createStreamInfo(anchorId);
        streamInfo.add(szStreamInfo);
        ITafMgr.instance().reqVpAudienceInfo(mAppId, mClientType, mClientAppid, 1, streamList, streamInfo);
    }

    //添加Taf消息监听
    public void addTafMsgHandler(Handler handler) {
        ITafMgr.instance().addMsgHandler(handler);
    }

    //删除Taf消息监听
    public void removeTafMsgHandler(Handler handler) {
        ITafMgr.instance().removeMsgHandler(handler);
    }


    //添加语音相关消息监听
    public void addYCMsgHandler(Handler handler) {
        YCMedia.getInstance().addMsgHandler(handler);
    }

    //删除语音相关消息监听
    public void removeYCMsgHandler(Handler handler) {
        YCMedia.getInstance().removeMsgHandler(handler);
    }

    //停止流收听
    public boolean stopStreamReceive(String streamName) {

        StreamTmpInfo streamTmpInfo = null;
        boolean result = false;
        for (StreamTmpInfo element : mStreamInfoSet) {
            // Entries always have non-empty names because the handler adds only those; the method
            // returns true only if a recorded stream was found and stopped.
            if (element.streamName.equals(streamName)) {
                streamTmpInfo = element;
                break;
            }
        }
        if (streamTmpInfo != null) {
            YCMedia.getInstance().requestMethod(
                    new YCMediaRequest.YCStopSubscribeVideo(streamTmpInfo.userGroupId, streamTmpInfo.streamId));
            
            mStreamInfoSet.remove(streamTmpInfo);
            BoxLog.e(TAG,"stopStreamReceive YCStopSubscribeVideo:" + streamTmpInfo.userGroupId + "^^^^^" + streamTmpInfo.streamId + "^^^^^" + streamName + " $$ " + mStreamInfoSet.size());
            BoxLog.e(TAG,"stopStreamReceive:" + mStreamInfoSet);
            result = true;
        }
        return result;
    }

     //设置VP列表，类型200/201时写入标志位高16位
    public void setVPList(long anchorId, int type, byte[] list) {
        
        int flag = 0;
        
        // Only types 200 and 201 set the flag's high 16 bits: 201 << 16 is 13172736, while any
        // other type leaves the flag at 0.
        if(type == 201 || type == 200) {
            flag |= type << 16;
        }
        
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetVPList(anchorId, flag, list));
    }

    //登录到语音服务器
    public void ycLogin(long sid, long uid) {
        // A new 32-byte token filled with '@' is built on each login.
        mHttpToken = new byte[32];
        for (int i = 0; i < mHttpToken.length; i++) {
            mHttpToken[i] = (byte) '@';
        }
        // The media handler is registered before the login request, so link and stream
        // notifications sent after login reach it.
        addYCMsgHandler(mMediaHandler);
        YCMedia.getInstance().requestMethod(
                new YCMediaRequest.YCLogin(mAppId, sid, uid, mWanIp, mWanIsp, mAreaType,
                        mHttpToken));

    }

    //登出语音服务器
    public void ycLogout() {
        // Handler and listener are detached before the logout request, so events raised during
        // logout are not reported.
        removeYCMsgHandler(mMediaHandler);
        setYCMsgListener(null);
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLogout());
    }

    public void setTafListener(TafMsgListener listener) {
        mTafMsgListener = listener;
    }

    public void setYCMsgListener(YCMsgListener listener) {
        mYCMsgListener = listener;
    }

    /**
     * Builds a map from numeric setting keys to values; some entries are fixed constants and the
     * rest come from the quality and buffer fields.
     */
    private Map<Integer, Integer> getConfigs() {
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(0, mLoginModel);
        configs.put(11, 350);
        configs.put(12, 800);
        configs.put(14, 700);
        configs.put(13, 1200);
        configs.put(15, 1);
        configs.put(101, mVideoQualityLevel);
        configs.put(106, mVideoMinBuffer);
        configs.put(201, mAudioQualityLevel);
        configs.put(202, mAudioMinBuffer);
        configs.put(111, 1);
        return configs;
    }

    // 获取一个主播数据
    public String createStreamInfo(long sid) {
        // Locale.US keeps ASCII digits on every device; sid 123 with the defaults gives
        // "sid=123;h264Only=1;maxCodeRateH264=430;maxCodeRateH265=0;reserve=0;".
        String streamInfo = String.format(Locale.US, "sid=%d;h264Only=%d;maxCodeRateH264=%d;maxCodeRateH265=%d;reserve=%d;", sid,
                mh264Only, mMaxCodeRateH264, mMaxCodeRateH265, mReserve);
        return streamInfo;
    }

    // 发送Taf消息回调
    private void sendTafMsg(String message) {
        // Messages are dropped when no listener is set.
        if (mTafMsgListener != null)
            mTafMsgListener.onReceiveMsg(message);
    }

    // 发送YC消息回调
    private void sendYCMsg(String message) {
        if (mYCMsgListener != null)
            mYCMsgListener.onReceiveMsg(message);
    }
    
    /**
     * Has no equals or hashCode, so two instances with the same fields are distinct members of
     * mStreamInfoSet.
     */
    class StreamTmpInfo {

        String streamName;
        long userId;
        long streamId;
        long userGroupId;

        public StreamTmpInfo(String steamName, long userId, long streamId, long userGroupId) {
            this.streamName = steamName;
            this.userId = userId;
            this.streamId = streamId;
            this.userGroupId = userGroupId;
        }
        
        @Override
        public String toString() {
            return "streamName:" + streamName +",userId:"+userId + ",streamId:"+streamId +",userGroupId:"+ userGroupId;
        }
    }

}
