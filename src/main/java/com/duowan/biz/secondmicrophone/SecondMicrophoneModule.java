/*
 * Drives two native SDK singletons, YCMedia for media and ITafMgr for signalling, for a second
 * stream. init must run first, because initSDK and initITafMgr pass the stored context. Each SDK
 * then gets its handler registered before its init or login request, and removed, with its
 * listener cleared, before logout or deInit. A set of stream records is shared with the
 * MediaHandler built in the constructor. stopStreamReceive and setUserInfo remove records from
 * that set and send a matching stop-subscribe request.
 */
package com.duowan.biz.secondmicrophone;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.duowan.base.utils.FileUtils;
import com.duowan.module.BaseModule;
import com.dallevex.sdk.live.IInitCallback;
import com.dallevex.sdk.live.MediaInterface;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.tafmgr.ITafMgr;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class SecondMicrophoneModule extends BaseModule{

    private static final String TAG = "SecondMicrophoneModule";

    /**
     * The same app id goes to ITafMgr init, the VP audience request and the YC login.
     */
    private static final int mAppId = 66;
    private Context mContext;

    public static interface Operation {
        public static final int MSG_VIDEO_LINK_CONNECTED = 0;
        public static final int MSG_CAMERA_PREVIEW_CREATED = 1;
        public static final int MSG_GET_TOKEN_FAILED = 3;
        public static final int MSG_SEND_SINGAL_FAILED = 4;
    }

    /**
     * The set is created before MediaHandler, so the handler and this module hold the same
     * instance.
     */
    public SecondMicrophoneModule() {
        mStreamInfoSet = new HashSet<>();
        mTafMsgHandler = new TafMsgHandler();
        mMediaHandler = new MediaHandler(mStreamInfoSet);
    }

    private static int mClientType = 2;
    private Set<StreamTmpInfo> mStreamInfoSet ;

    private TafMsgHandler mTafMsgHandler;

    private MediaHandler mMediaHandler;

    @Override
    public void init(Application context, boolean debug, boolean isMainProcess) {
        super.init(context, debug, isMainProcess);
        // initSDK and initITafMgr read this context, so they need init to have run first.
        mContext = context;
    }

    /**
     * 1. 初始化通信
     */
    public void initSDK(IInitCallback callback) {
        // An empty cache path falls back to "/" so the media SDK always gets a log path.
        String logPath = FileUtils.getCacheDirPath(FileUtils.CacheType.LOG);

        if (TextUtils.isEmpty(logPath)){
            logPath = "/";
        }
        YCMedia.getInstance().init(mContext,logPath,callback);
    }

    public boolean mediaInited() {
        return YCMedia.getInstance().hasInit();
    }

    public void initITafMgr(String imei, String version, String huyaUA, String logPath) {
        addTafMsgHandler(mTafMsgHandler);
        // Each string is sent as bytes in the platform default charset; a null argument throws
        // NullPointerException.
        ITafMgr.instance().init(mContext, mClientType, mAppId, MediaInterface.getSdkVersion(),
                imei.getBytes(), version.getBytes(), huyaUA.getBytes(), logPath.getBytes());
    }

    public void unInitITafMgr() {
        // Channel info is zeroed before the handler is removed and the manager deinitialised.
        ITafMgr.instance().channelInfo(0,0,0);
        removeTafMsgHandler(mTafMsgHandler);
        setTafListener(null);
        ITafMgr.instance().deInit();
    }

    public void unInitSDK() {
        YCMedia.getInstance().unInit();
    }

    public void setUserInfo(long subUid) {
        StreamTmpInfo streamTmpInfo = null;
        // Takes the first record with this user id in HashSet order; if several match, only one is
        // removed.
        for (StreamTmpInfo info : mStreamInfoSet) {
            if (info.userId == subUid) {
                streamTmpInfo = info;
                break;
            }
        }
        if (streamTmpInfo != null) {
            mStreamInfoSet.remove(streamTmpInfo);
            YCMediaRequest.YCStopSubscribeVideo stopSubscribeVideo =
                    new YCMediaRequest.YCStopSubscribeVideo(streamTmpInfo.userGroupId,streamTmpInfo.streamId);
            YCMedia.getInstance().requestMethod(stopSubscribeVideo);
            KLog.error(TAG,"setUserInfo YCStopSubscribeVideo:"+streamTmpInfo.userGroupId+"^^^"+streamTmpInfo.streamId+" $$ "+mStreamInfoSet.size());
        }
        // The user id is passed to ITafMgr whether or not a stream record matched.
        ITafMgr.instance().userInfo(subUid,null,null);
    }

    public void setChannelInfo(long subTopSid, long subSubSid, long yyuid) {
        ITafMgr.instance().channelInfo(subTopSid, subSubSid, yyuid);
    }

    /**
     * 2. 初始化功能
     */
    /**
     * A. 获取码率列表
     */
    public void requestVP(long pid, ArrayList<String> orignalStreamNameList) {
        // A null or empty name list returns without sending any request.
        if (orignalStreamNameList == null || orignalStreamNameList.size() == 0) {
            return;
        }
        ArrayList<String> streamInfoList = new ArrayList<>();
        streamInfoList.add(createStreamInfo(pid));
        // Exactly one stream info string, built from pid, is sent with the original stream names.
        ITafMgr.instance().reqVpAudienceInfo(mAppId, mClientType, 0, 1, orignalStreamNameList, streamInfoList);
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
        StreamTmpInfo streamTmpInfo = null;
        for (StreamTmpInfo info : mStreamInfoSet) {
            // Names are compared with equals on the stored name, so a record whose streamName is
            // null would throw here.
            if (info.streamName.equals(streamName)) {
                streamTmpInfo = info;
                break;
            }
        }
        // Returns false when no stream record matched, and true after the stop request is sent and
        // the record is removed.
        if (streamTmpInfo == null) {
            return false;
        }

        YCMediaRequest.YCStopSubscribeVideo stopSubscribeVideo =
                new YCMediaRequest.YCStopSubscribeVideo(streamTmpInfo.userGroupId,streamTmpInfo.streamId);
        YCMedia.getInstance().requestMethod(stopSubscribeVideo);
        mStreamInfoSet.remove(streamTmpInfo);
        KLog.error(TAG,"stopStreamReceive YCStopSubscribeVideo:"+streamTmpInfo.userGroupId+"^^^^^"+streamTmpInfo.streamId+"^^^^^"+streamName+" $$ "+mStreamInfoSet.size());
        return true;
    }

    public void setVPList(long pid, int vplistType, byte[] streamInfoList) {
        int mod = 0;
        // Only types 200 and 201 set the upper 16 bits of mod: 201 gives 201 << 16 = 13172736, and
        // any other type leaves mod at 0.
        if (vplistType == 201 || vplistType == 200) {
            mod |= vplistType << 16;
        }
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetVPList(pid, mod, streamInfoList));
    }

    public void ycLogin(long pid, long uid) {
        // The token is 32 bytes, each set to the same constant.
        byte[] token = new byte[32];
        for (int i = 0; i < 32; i++) {
            token[i] = 64;
        }
        // The media handler is registered before the login request is sent.
        addYCMsgHandler(mMediaHandler);
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLogin(mAppId, pid, uid, 0, 0, 0, token));
    }

    public void ycLogout() {
        // The handler is removed and the listener cleared before the logout request is sent.
        removeYCMsgHandler(mMediaHandler);
        setYCMsgListener(null);
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLogout());
    }

    public void setTafListener(MultiMicModule.TafMsgListener tafMsgListener) {
        mTafMsgHandler.setTafListener(tafMsgListener);
    }
    public void setYCMsgListener(MultiMicModule.YCMsgListener ycMsgListener) {
        mMediaHandler.setycMsgListener(ycMsgListener);
    }

    /**
     * The Locale.US format keeps digits ASCII: pid 123 gives
     * "sid=123;h264Only=1;maxCodeRateH264=430;maxCodeRateH265=0;reserve=0;".
     */
    private String createStreamInfo(long pid) {
        int h264Only = 1;
        int maxCodeRateH264 = 430;
        int maxCodeRateH265 = 0;
        int reserve = 0;
        return String.format(Locale.US,"sid=%d;h264Only=%d;maxCodeRateH264=%d;maxCodeRateH265=%d;reserve=%d;",pid,h264Only,maxCodeRateH264,maxCodeRateH265,reserve);
    }

    public interface YCMsgListener {
        void onReceiveMsg(String msg);
    }
    public interface TafMsgListener {
        void onReceiveMsg(String msg);
        void onTafReady();
        void onGetVP(int errCode,byte[] streamInfoList);
    }

    /**
     * It overrides neither equals nor hashCode, so set membership is by identity, and remove
     * succeeds only with the instance found by the lookup loops.
     */
    static class StreamTmpInfo {
        String streamName;
        long userId;
        long streamId;
        long userGroupId;

        public StreamTmpInfo(String streamName, long userId, long streamId, long userGroupId) {
            this.streamName = streamName;
            this.userId = userId;
            this.streamId = streamId;
            this.userGroupId = userGroupId;
        }

        @Override
        public String toString() {
            // Used only to describe a record as text for logging.
            return "streamName:"+streamName+",userId:"+userId+",streamId:"+streamId+",userGroupId:"+userGroupId;
        }
    }
}
