/*
 * Drives two SDK singletons: ITafMgr for signalling, user, channel and VP audience requests, and
 * YCMedia for media init, login, VP lists and unsubscribing. init must run before initSDK and
 * initITafMgr, because both pass the stored context. Each teardown call removes the handler its
 * setup registered. Stream entries that MediaHandler records land in a shared set, and setUserInfo
 * and stopStreamReceive pick one entry from it to unsubscribe and remove.
 */
package com.duowan.kiwitv.base.module.secondmicrophone;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.base.module.BaseModule;
import com.duowan.base.utils.FileUtils;
import com.dallevex.sdk.live.IInitCallback;
import com.dallevex.sdk.live.MediaInterface;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.tafmgr.ITafMgr;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class SecondMicrophoneModule extends BaseModule {
    private static final String TAG = "SecondMicrophoneModule";
    private Context mContext;
    /**
     * Passed to ITafMgr init, to the VP audience request and to the YC login.
     */
    private static final int mAppId = 66;

    private static int mClientType = 2;

    /**
     * Shared with mMediaHandler, which adds entries; this class only removes them. Entries match
     * by object identity.
     */
    private Set<StreamTmpInfo> mStreamInfoSet = new HashSet<>();
    private TafMsgHandler mTafMsgHandler = new TafMsgHandler();
    private MediaHandler mMediaHandler = new MediaHandler(mStreamInfoSet);

    public interface Operation {
        /**
         * 视频服务器连接状态
         */
        int MSG_VIDEO_LINK_CONNECTED = 0;
        /**
         * 相机preview创建
         */
        int MSG_CAMERA_PREVIEW_CREATED = 1;
        /**
         * 获取Token注册失败
         */
        int MSG_GET_TOKEN_FAILED = 3;
        /**
         * 发送信号量失败
         */
        int MSG_SEND_SINGAL_FAILED = 4;
    }

    public interface TafMsgListener {
        /**
         * 监听taf返回消息
         */
        void onReceiveMsg(String msg);

        void onTafReady();

        void onGetVP(int vpListType, byte[] vpList);
    }

    public interface YCMsgListener {
        /**
         * 音频服务器连接状态
         * 发送信号量失败
         */
        void onReceiveMsg(String msg);
    }

    @Override
    public void init(Application context, boolean isTest) {
        super.init(context, isTest);
        // Stored for initSDK and initITafMgr, so those calls depend on init having run.
        mContext = context;
    }

    /**
     * 初始化SDK
     */
    public void initSDK(IInitCallback callback) {
        String logPath = FileUtils.getCacheDirPath(FileUtils.CacheType.LOG);
        // Falls back to "/" when no log cache directory is available, so YCMedia init never gets
        // an empty path.
        if (TextUtils.isEmpty(logPath)) {
            logPath = "/";
        }
        YCMedia.getInstance().init(mContext, logPath, callback);
    }

    public boolean mediaInited() {
        return YCMedia.getInstance().hasInit();
    }

    /**
     * Every string argument must be non-null because getBytes is called on each, and the bytes use
     * the platform default charset. The TAF handler is registered before ITafMgr init is called.
     */
    public void initITafMgr(String imei, String androidId, String userAgent, String softDir) {
        //添加消息接收
        addTafMsgHandler(mTafMsgHandler);
        ITafMgr.instance().init(mContext, mClientType, mAppId, MediaInterface.getSdkVersion(),
                                imei.getBytes(), androidId.getBytes(),
                                userAgent.getBytes(), softDir.getBytes());
    }

    /**
     * Reverses initITafMgr: clears channel info to zeros, detaches the handler and listener, then
     * deinitialises.
     */
    public void unInitITafMgr() {
        //释放资源
        ITafMgr.instance().channelInfo(0, 0, 0);
        removeTafMsgHandler(mTafMsgHandler);
        setTafListener(null);
        ITafMgr.instance().deInit();
    }

    /**
     * 释放SDK
     */
    public void unInitSDK() {
        YCMedia.getInstance().unInit();
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(long yyuid) {
        // Finds the first entry whose userId, taken from the stream's publishId, matches yyuid,
        // then unsubscribes its video and drops it. Only that one entry is removed even if several
        // match, and ITafMgr is updated whether or not a match exists.
        StreamTmpInfo streamInfo = null;
        for (StreamTmpInfo info : mStreamInfoSet) {
            if (info.userId == yyuid) {
                streamInfo = info;
                break;
            }
        }
        if (streamInfo != null) {
            mStreamInfoSet.remove(streamInfo);
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStopSubscribeVideo(streamInfo.userGroupId,
                                                                         streamInfo.streamId));
            KLog.error(TAG, "setUserInfo YCStopSubscribeVideo:" + streamInfo.userGroupId + "^^^"
                    + streamInfo.streamId + " $$ " + mStreamInfoSet.size());
        }
        ITafMgr.instance().userInfo(yyuid, null, null);
    }

    /**
     * 设置频道信息
     */
    public void setChannelInfo(long tid, long lchannelid, long lsubchannelid) {
        ITafMgr.instance().channelInfo(tid, lchannelid, lsubchannelid);
    }

    public void requestVP(long aid, ArrayList<String> tcpVpDomain) {
        // No request is sent when the domain list is null or empty.
        if (tcpVpDomain == null || tcpVpDomain.size() == 0) {
            return;
        }
        ArrayList<String> streamInfoList = new ArrayList<>();
        streamInfoList.add(createStreamInfo(aid));
        int appFrom = 0;
        ITafMgr.instance().reqVpAudienceInfo(mAppId, mClientType, appFrom, 1,
                                             tcpVpDomain, streamInfoList);
    }

    private String createStreamInfo(long aid) {
        int h264Only = 1;
        int maxCodeRateH264 = 430;
        int maxCodeRateH265 = 0;
        int reserve = 0;
        // Locale.US keeps the digits ASCII whatever the device locale. For example, aid 1234 gives
        // "sid=1234;h264Only=1;maxCodeRateH264=430;maxCodeRateH265=0;reserve=0;".
        return String.format(Locale.US,
                             "sid=%d;h264Only=%d;maxCodeRateH264=%d;maxCodeRateH265=%d;reserve=%d;",
                             aid, h264Only, maxCodeRateH264, maxCodeRateH265, reserve);
    }

    private void addTafMsgHandler(Handler handler) {
        ITafMgr.instance().addMsgHandler(handler);
    }

    private void removeTafMsgHandler(Handler handler) {
        ITafMgr.instance().removeMsgHandler(handler);
    }

    private void addYCMsgHandler(Handler handler) {
        YCMedia.getInstance().addMsgHandler(handler);
    }

    private void removeYCMsgHandler(Handler handler) {
        YCMedia.getInstance().removeMsgHandler(handler);
    }

    public boolean stopStreamReceive(String streamName) {
        StreamTmpInfo streamInfo = null;
        for (StreamTmpInfo info : mStreamInfoSet) {
            // Every entry has a non-empty name because MediaHandler skips empty ones, so equals
            // never runs on null. A null argument simply matches nothing, and the method returns
            // false.
            if (info.streamName.equals(streamName)) {
                streamInfo = info;
                break;
            }
        }
        if (streamInfo == null) {
            return false;
        }
        YCMedia.getInstance().requestMethod(
                new YCMediaRequest.YCStopSubscribeVideo(streamInfo.userGroupId, streamInfo.streamId));
        mStreamInfoSet.remove(streamInfo);
        KLog.error(TAG,
                   "stopStreamReceive YCStopSubscribeVideo:" + streamInfo.userGroupId + "^^^^^"
                           + streamInfo.streamId + "^^^^^" + streamName + " $$ " + mStreamInfoSet
                           .size());
        return true;
    }

    public void setVPList(long lVPListTimeStamp, int enVPServiceType, byte[] vpList) {
        int vpListType = 0;
        // Only service types 200 and 201 are shifted into the upper 16 bits. For example, 201
        // gives 201 << 16 = 13172736, and any other type leaves 0.
        if (enVPServiceType == 201 || enVPServiceType == 200) {
            vpListType |= (enVPServiceType << 16);
        }
        YCMedia.getInstance().requestMethod(
                new YCMediaRequest.YCSetVPList(lVPListTimeStamp, vpListType, vpList));
    }

    public void ycLogin(long yyUID, long channelId) {
        // Each byte of the 32-byte token buffer is set to 64, while the length sent alongside it
        // is 0.
        byte[] szToken = new byte[32];
        for (int i = 0; i < 32; ++i) {
            szToken[i] = 64;
        }
        int tokenLen = 0;
        int audioCodecType = 0;
        int videoCodecType = 0;
        // The media handler is registered before the login request and removed again in ycLogout.
        addYCMsgHandler(mMediaHandler);
        YCMedia.getInstance().requestMethod(
                new YCMediaRequest.YCLogin(mAppId, yyUID, channelId, tokenLen, audioCodecType, videoCodecType,
                            szToken));
    }

    public void ycLogout() {
        removeYCMsgHandler(mMediaHandler);
        setYCMsgListener(null);
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLogout());
    }

    public void setTafListener(TafMsgListener tafListener) {
        mTafMsgHandler.setTafListener(tafListener);
    }

    public void setYCMsgListener(YCMsgListener listener) {
        mMediaHandler.setycMsgListener(listener);
    }

    /**
     * Record of one preview stream from MediaHandler. userId holds the stream's publishId, and
     * streamId with userGroupId form the pair passed to YCStopSubscribeVideo. Only toString is
     * overridden, so set lookups and remove rely on object identity.
     */
    static class StreamTmpInfo {
        public StreamTmpInfo(String streamName, long userId, long streamId, long userGroupId) {
            this.streamName = streamName;
            this.userId = userId;
            this.streamId = streamId;
            this.userGroupId = userGroupId;
        }

        String streamName;
        @Override
        public String toString() {
            return "streamName:" + streamName + ",userId:" + userId + ",streamId:" + streamId + ",userGroupId:" + userGroupId;
        }

        long userId;
        long streamId;
        long userGroupId;
    }
}
