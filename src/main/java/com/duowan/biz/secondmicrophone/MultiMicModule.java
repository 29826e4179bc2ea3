/*
 * Plays extra live streams named in push notices by initialising the Taf manager, requesting a VP
 * list for those stream names, and logging in to the media channel with that list. Control runs
 * through callbacks: onReceivePushMessage forwards notices, and initOrRequestVP either
 * initialises, registering TafMsgHandler and its listener, or calls requestVP once the Taf link is
 * ready. The listener's onTafReady and onGetVP then trigger requestVP and loginVP in turn.
 * mStreamInfoSet is shared with MediaHandler, which fills it from stream-info messages, while
 * stopStreamReceive and setUserInfo remove entries and unsubscribe their video. The boolean flags
 * record which stages are done, so later notices skip initialisation.
 */
package com.duowan.biz.secondmicrophone;

import android.os.Handler;
import android.text.TextUtils;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.ClassifiedStreamInfoPack;
import com.duowan.HUYA.LimitedStreamInfo;
import com.duowan.HUYA.LivingStreamEndNotice;
import com.duowan.HUYA.LivingStreamInfoNotice;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.FileUtils;
import com.duowan.event.ReceivePushMessageEvent;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.dallevex.sdk.live.MediaInterface;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.tafmgr.ITafMgr;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class MultiMicModule extends BaseModule {

    private static final String TAG = MultiMicModule.class.getSimpleName();

    /**
     * Set once initITaf has run and never cleared in this class, so the Taf manager is initialised
     * at most once per module instance.
     */
    private boolean mIsInitITaf = false;
    /**
     * Overwritten by getStreamName with the presenter uid of the last stream in a notice. Here it
     * is only written to a log line.
     */
    private long mPresenterId;
    /**
     * True from loginVP until logoutVP. logoutVP does nothing while it is false.
     */
    private boolean mIsLoginVP = false;

    /**
     * Set in onTafReady only after channel info has been sent. Until then, initOrRequestVP does
     * not request a VP list.
     */
    private boolean mIsTafReady = false;
    /**
     * Names from the latest notice that had streams. requestVP sends these, and logoutVP clears
     * them.
     */
    private ArrayList<String> mStreamNameList;

    private static final int mAppId = 66;
    private static int mClientType = 2;

    /**
     * Last non-empty VP list from onGetVP, stored together with its type in mVPListType. loginVP
     * hands both to setVPList.
     */
    private byte[] mVPList;

    private int mVPListType;

    private Set<StreamTmpInfo> mStreamInfoSet = new HashSet<>();

    private TafMsgHandler mTafMsgHandler = new TafMsgHandler();
    /**
     * Field initialisers run in declaration order, so mStreamInfoSet already exists here and the
     * handler receives this same set.
     */
    private MediaHandler mMediaHandler = new MediaHandler(mStreamInfoSet);

    /**
     * TafMsgHandler keeps this listener only weakly. Holding it in this field keeps it from being
     * collected.
     */
    private TafMsgListener mTafMsgListener = new TafMsgListener() {
        @Override
        public void onReceiveMsg(String info) {
            KLog.debug(TAG, info);
        }

        @Override
        public void onTafReady() {
            KLog.info(TAG, "onTafReady");
            // Without a live notice the ready flag stays false, so later stream notices do not
            // request a VP list until onTafReady runs again.
            BeginLiveNotice playInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getTNotice();
            if (playInfo == null) {
                KLog.info(TAG, "retrun cause playInfo == null");
                return;
            }
            setChannelInfo(playInfo.getLChannelId(), playInfo.getLSubChannelId(), playInfo.getLPresenterUid());
            mIsTafReady = true;
            requestVP();
        }

        @Override
        public void onGetVP(int vpListType, byte[] vpList) {
            KLog.info(TAG, "onGetVP Success");
            // A null or empty list leaves the stored list and the login state unchanged.
            if (vpList == null || vpList.length == 0) {
                return;
            }

            mVPListType = vpListType;
            mVPList = vpList;
            loginVP();
        }

    };


    private YCMsgListener mYCMsgListener = new YCMsgListener() {
        @Override
        public void onReceiveMsg(String info) {
            KLog.debug(TAG, info);
        }
    };

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceivePushMessage(ReceivePushMessageEvent event) {
        // Push notices are ignored while the app is in the background.
        if (!BaseApp.isForeGround()) {
            KLog.info(TAG, "retrun cause mIsResume false");
            return;
        }

        // As the casts below show, 8102 carries a stream-info notice and 8103 a stream-end notice.
        // Any other packet type is ignored.
        int packetType = (int) event.packetType;
        KLog.debug(TAG, "packetType =%d", packetType);
        switch (packetType) {
            case 8102: {
                KLog.warn(TAG, "二麦流到来通知");

                LivingStreamInfoNotice streamInfoNotice = (LivingStreamInfoNotice) event.packet;
                // Handled by whichever instance the service registry returns for MultiMicModule.
                ServiceRepository.instance().getService(MultiMicModule.class).onGetMultiMic(streamInfoNotice);
            }
            break;
            case 8103: {
                KLog.warn(TAG, "新断流通知");

                LivingStreamEndNotice livingStreamEndNotice = (LivingStreamEndNotice) event.packet;
                ServiceRepository.instance().getService(MultiMicModule.class).dealLivingStreamEndNotice(livingStreamEndNotice);
            }
            break;

        }
    }

    public void onGetMultiMic(LivingStreamInfoNotice livingStreamInfoNotice) {
        if (livingStreamInfoNotice == null) {
            KLog.info(TAG, "return cause null ==notice");
        }

        // Each call to getStreamName builds a new list and also updates mPresenterId as a side
        // effect.
        if (getStreamName(livingStreamInfoNotice) == null || getStreamName(livingStreamInfoNotice).size() == 0) {
            KLog.info(TAG, "return cause  null == getStreamName(notice) || getStreamName(notice).size() == 0");
            return;
        }
        playSecondMicrophone(livingStreamInfoNotice);
    }

    private void playSecondMicrophone(LivingStreamInfoNotice livingStreamInfoNotice) {
        KLog.info(TAG, "playSecondMicrophone  ");
        ArrayList<String> streamName = getStreamName(livingStreamInfoNotice);

        if (streamName == null) {
            KLog.info(TAG, "return cause streamName == null || streamName.equals(mStreamNameList) ");
            return;
        }
        // Replaces the previous list even when the names are unchanged, so a repeated notice
        // requests the VP list again once the link is ready.
        mStreamNameList = streamName;
        KLog.info(TAG, "playSecondMicrophone:" + mPresenterId + "  StreamNameList:" + mStreamNameList);
        if (mStreamNameList == null || mStreamNameList.size() == 0) {
            return;
        }
        initOrRequestVP();
    }

    /**
     * Reads only the pack returned by mStreamInfo.get(1). Returns null when the notice,
     * mStreamInfo, the pack or its stream list is missing or empty; otherwise returns one name per
     * stream, in order. mPresenterId ends as the uid of the last entry; for example, streams from
     * uids 5 then 9 leave 9.
     */
    private ArrayList<String> getStreamName(LivingStreamInfoNotice livingStreamInfoNotice) {
        ArrayList<String> streamNameList = null;
        if (null != livingStreamInfoNotice && null != livingStreamInfoNotice.mStreamInfo) {
            ClassifiedStreamInfoPack pack = livingStreamInfoNotice.mStreamInfo.get(1);
            if (null != pack && null != pack.vStreamInfo && pack.vStreamInfo.size() != 0) {
                streamNameList = new ArrayList<>();
                for (LimitedStreamInfo limitedStreamInfo : pack.vStreamInfo) {
                    streamNameList.add(limitedStreamInfo.sStreamName);
                    mPresenterId = limitedStreamInfo.lPresenterUid;
                }
            }
        }
        return streamNameList;
    }

    /**
     * The first call only initialises, and the VP request follows from onTafReady. Later calls
     * request directly if the link is ready; otherwise they do nothing and rely on onTafReady.
     */
    private void initOrRequestVP() {
        KLog.info(TAG, "initOrRequestVP mIsInitITaf =%b,mIsTafReady =%b", mIsInitITaf, mIsTafReady);
        if (mIsInitITaf) {
            if (mIsTafReady) {
                requestVP();
            }
        } else {
            initITaf();
        }
    }

    private void initITaf() {
        KLog.info(TAG, "initITaf");
        String path = FileUtils.getCacheDirPath(FileUtils.CacheType.LOG);
        // isEmpty also covers null, so the fallback keeps path.getBytes in initITafMgr from
        // failing on a null path.
        if (TextUtils.isEmpty(path)) {
            path = "/";
        }

        String imei = CommonUtils.getIMEI();
        String verName = CommonUtils.getVersionName();
        String ua = CommonUtils.getUA();

        initITafMgr(imei, verName, ua, path);

        setTafListener(mTafMsgListener);

        // Set only after both steps, so later notices go to requestVP instead of initialising
        // again.
        mIsInitITaf = true;
    }

    public void initITafMgr(String imei, String verName, String ua, String path) {
        // The handler is registered before init, so it is in place when init runs.
        addTafMsgHandler(mTafMsgHandler);
        // getBytes with no argument encodes each string in the platform default charset.
        ITafMgr.instance().init(BaseApp.gContext, mClientType, mAppId, MediaInterface.getSdkVersion(),
                imei.getBytes(), verName.getBytes(), ua.getBytes(), path.getBytes());
    }


    private void requestVP() {
        KLog.info(TAG, "requestVP");
        BeginLiveNotice playInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getTNotice();

        if (playInfo == null) {
            KLog.info(TAG, "return cause playInfo == null ");
            return;
        }
        // Any stored stream entry of the presenter is stopped before the request; see setUserInfo.
        setUserInfo(playInfo.getLPresenterUid());
        requestVP(playInfo.getLSubChannelId(), mStreamNameList);
    }


    private void loginVP() {
        BeginLiveNotice playInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getTNotice();

        if (playInfo != null) {
            setYCMsgListener(mYCMsgListener);
            setVPList(playInfo.getLSubChannelId(), mVPListType, mVPList);
            // The sub-channel id serves as both the VP list key and the login channel. The login
            // uses a random uid rather than the viewer's own id.
            ycLogin(playInfo.getLSubChannelId(), getRandomUserId());
            mIsLoginVP = true;
        }
    }

    private long getRandomUserId() {
        Random random = new Random();
        // nextInt gives 0 to 2147483646, so the result lies from 2147483647 to 4294967293. The
        // cast to long happens before the addition, so the sum cannot overflow int.
        return (long) random.nextInt(Integer.MAX_VALUE) + Integer.MAX_VALUE;
    }

    public boolean isLoginVP() {
        return mIsLoginVP;
    }

    /**
     * When not logged in, a call only logs. Clearing mStreamNameList means the next notice must
     * supply names again before requestVP sends anything.
     */
    public synchronized void logoutVP() {
        if (!mIsLoginVP) {
            KLog.info(TAG, "return no need logoutVP mIsLoginVP =%b", mIsLoginVP);
            return;
        }
        KLog.info(TAG, " really logoutVP ");
        ycLogout();
        mIsLoginVP = false;
        mStreamNameList = null;

    }

    private void addTafMsgHandler(Handler tafMsgHandler) {
        ITafMgr.instance().addMsgHandler(tafMsgHandler);
    }

    private void removeTafMsgHandler(Handler tafMsgHandler) {
        ITafMgr.instance().removeMsgHandler(tafMsgHandler);
    }

    private void addYCMsgHandler(Handler ycMsgHandler) {
        YCMedia.getInstance().addMsgHandler(ycMsgHandler);
    }

    private void removeYCMsgHandler(Handler ycMsgHandler) {
        YCMedia.getInstance().removeMsgHandler(ycMsgHandler);
    }

    /**
     * Only names recorded in mStreamInfoSet can be stopped. An unknown name changes nothing and is
     * not logged.
     */
    public void dealLivingStreamEndNotice(LivingStreamEndNotice streamEndNotice) {
        if (streamEndNotice != null) {
            String streamName = streamEndNotice.sStreamName;
            if (streamName != null && stopStreamReceive(streamName))
                KLog.error(TAG, "stopStreamReceive:" + streamName);
        }
    }

    /**
     * Finds the first entry whose name matches exactly and asks the media SDK to stop that video
     * subscription, using the entry's group and stream ids. It then drops the entry. Returns false
     * when no entry matches.
     */
    public boolean stopStreamReceive(String streamName) {
        StreamTmpInfo streamTmpInfo = null;
        for (StreamTmpInfo tmpInfo : mStreamInfoSet) {
            if (tmpInfo.streamName.equals(streamName)) {
                streamTmpInfo = tmpInfo;
                break;
            }
        }
        if (streamTmpInfo == null) {
            return false;
        }
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStopSubscribeVideo(streamTmpInfo.userGroupId, streamTmpInfo.streamId));
        // Removal happens after the loop has ended, so the iteration over the set is not
        // disturbed.
        mStreamInfoSet.remove(streamTmpInfo);
        KLog.error(TAG, "stopStreamReceive YCStopSubscribeVideo:" + streamTmpInfo.userGroupId + "^^^^^" + streamTmpInfo.streamId + "^^^^^" + streamName + " $$ " + mStreamInfoSet.size());
        return true;
    }

    /**
     * Matches the entry whose userId equals uid; that field holds the publish id set by
     * MediaHandler. A matching entry is removed and unsubscribed. uid is passed to the Taf manager
     * whether or not a match was found.
     */
    public void setUserInfo(long uid) {
        StreamTmpInfo streamTmpInfo = null;
        for (StreamTmpInfo tmpInfo : mStreamInfoSet) {
            if (tmpInfo.userId == uid) {
                streamTmpInfo = tmpInfo;
                break;
            }
        }
        if (streamTmpInfo != null) {
            mStreamInfoSet.remove(streamTmpInfo);
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStopSubscribeVideo(streamTmpInfo.userGroupId, streamTmpInfo.streamId));
            KLog.error(TAG, "setUserInfo YCStopSubscribeVideo:" + streamTmpInfo.userGroupId + "^^^" + streamTmpInfo.streamId + " $$ " + mStreamInfoSet.size());
        }
        ITafMgr.instance().userInfo(uid, null, null);
    }

    /**
     * onTafReady calls this with the channel id, sub-channel id and presenter uid, in that order.
     */
    public void setChannelInfo(long yc, long hy2, long qy) {
        ITafMgr.instance().channelInfo(yc, hy2, qy);
    }

    /**
     * Sends nothing for a null or empty list. One stream-info string built from subId goes with
     * the names; for example, subId 7 gives
     * "sid=7;h264Only=1;maxCodeRateH264=430;maxCodeRateH265=0;reserve=0;".
     */
    public void requestVP(long subId, ArrayList<String> streamNameList) {
        if (streamNameList == null || streamNameList.size() == 0) {
            return;
        }
        ArrayList<String> streamInfo = new ArrayList<>();
        streamInfo.add(createStreamInfo(subId));
        int avpairSize = 0;
        ITafMgr.instance().reqVpAudienceInfo(mAppId, mClientType, avpairSize, 1, streamNameList, streamInfo);
    }

    public void setVPList(long subId, int vp_list_type, byte[] vplist) {
        int allValue = 0;

        // Only types 201 and 200 are shifted into the upper 16 bits; any other type yields 0.
        // Example: 201 << 16 is 13172736.
        if ((vp_list_type == 201) || (vp_list_type == 200)) {
            allValue |= vp_list_type << 16;
        }

        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetVPList(subId, allValue, vplist));
    }

    /*
    提供语音频道登录的方法。vpList的数据由调用tafMgr的requestVp接口获取。
     */
    public void ycLogin(long channelId, long uid) {
        int wanIp = 0;
        int wanIsp = 0;
        byte[] httpToken = new byte[32];
        for (int i = 0; i < 32; ++i) {
            httpToken[i] = '@';
        }
        int areaType = 0;
        // Added on each login and removed in ycLogout. It is registered before the login request,
        // so it is in place when that request is sent.
        addYCMsgHandler(mMediaHandler);

        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLogin(mAppId, channelId, uid, wanIp, wanIsp, areaType, httpToken));
    }

    public void ycLogout() {
        removeYCMsgHandler(mMediaHandler);
        setYCMsgListener(null);
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLogout());
    }

    public void setTafListener(TafMsgListener tafListener) {
        mTafMsgHandler.setTafListener(tafListener);
    }

    public void setYCMsgListener(YCMsgListener ycMsgListener) {
        mMediaHandler.setycMsgListener(ycMsgListener);
    }

    /**
     * Locale.US keeps the formatted numbers in ASCII digits whatever the device locale is.
     */
    private String createStreamInfo(long sid) {
        int h264Only = 1;
        int maxCodeRateH264 = 430;
        int maxCodeRateH265 = 0;
        int reserve = 0;
        return String.format(Locale.US, "sid=%d;h264Only=%d;maxCodeRateH264=%d;maxCodeRateH265=%d;reserve=%d;", sid,
                                    h264Only, maxCodeRateH264, maxCodeRateH265, reserve);
    }

    /**
     * Does not override equals or hashCode, so a HashSet compares entries by identity. Callers
     * find entries by scanning their fields.
     */
    static class StreamTmpInfo {
        String streamName;
        long userId;
        long streamId;
        long userGroupId;

        public StreamTmpInfo(String streamName, long userId,
                             long streamId, long userGroupId) {
            this.streamName = streamName;
            this.userId = userId;
            this.streamId = streamId;
            this.userGroupId = userGroupId;
        }

        @Override
        public String toString() {
            return "streamName:" + streamName + ",userId:" + userId + ",streamId:" + streamId + ",userGroupId:" + userGroupId;
        }
    }

    /**
     * Of these codes, MediaHandler handles only MSG_GET_TOKEN_FAILED and MSG_SEND_SINGAL_FAILED.
     */
    public interface Operation {
        int MSG_VIDEO_LINK_CONNECTED = 0;

        int MSG_CAMERA_PREVIEW_CREATED = 1;

        int MSG_GET_TOKEN_FAILED = 3;

        int MSG_SEND_SINGAL_FAILED = 4;
    }

    public interface YCMsgListener {
        void onReceiveMsg(String msg);
    }

    /**
     * @see com.duowan.biz.secondmicrophone.TafMsgHandler
     */
    public interface TafMsgListener {
        void onReceiveMsg(String msg);

        void onTafReady();

        void onGetVP(int vpListType, byte[] vpList);
    }
}
