/*
 * Runs the live-streaming SDK for the app and hands out the player, player UI, mic player and
 * publisher modules. onStart initialises the SDK first, then creates one handler thread that the
 * player, mic and publisher modules share; onStop uninitialises the SDK and shuts that thread
 * down. The SDK's user identity is refreshed through updateUserInfo, which fetches a token and
 * then calls setUserInfo. This runs after a successful init, on both login events and when the
 * SDK's login-verify callback reports code 1 or 3. Audio playback data from the SDK's global
 * listener goes to whichever listener startPlaybackAudioRecord last stored.
 */
package com.duowan.kiwi;

import android.os.Handler;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.framework.service.AbsXService;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.wup.WupHelper;
import com.duowan.kiwi.base.login.api.ILoginModule;
import com.duowan.kiwi.base.login.event.EventLogin;
import com.duowan.kiwi.player.HYTokenManager;
import com.duowan.kiwi.player.ILivePlayerAudioDataListener;
import com.duowan.kiwi.player.ILivePlayerComponent;
import com.duowan.kiwi.player.ILivePlayerModule;
import com.duowan.kiwi.player.ILivePlayerUI;
import com.duowan.kiwi.player.ILivePublisherModule;
import com.duowan.kiwi.player.IMicPlayerModule;
import com.duowan.kiwi.player.LiveOMXConfig;
import com.duowan.kiwi.player.LivePlayerModule;
import com.duowan.kiwi.player.LivePlayerUI;
import com.duowan.kiwi.player.LivePublisherModule;
import com.duowan.kiwi.player.MicPlayerModule;
import com.dallevex.hysignalwrapper.HySignalWrapper;
import com.dallevex.hysignalwrapper.P2pPushDelegate;
import com.dallevex.hysignalwrapper.P2pPushListener;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLiveGlobalListenerAdapter;
import com.dallevex.sdk.api.HYSDK;
import com.dallevex.sdk.api.HYSignalStreamManager;
import com.dallevex.sdk.api.HYSignalStreamManagerListenerAdapter;
import com.dallevex.sdk.live.video.media.OMXDecoderRank;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class LivePlayerComponent extends AbsXService implements ILivePlayerComponent {

    private static final String TAG = "LivePlayerComponent";

    /**
     * getAppKey returns this key unless ArkValue.isTestEnv() is true, in which case it returns
     * TEST_APP_KEY.
     */
    private static final int APP_KEY = 66;

    private static final int TEST_APP_KEY = 67;

    private ILivePlayerModule mLivePlayerModule;

    private ILivePlayerUI mLivePlayerUI;

    private IMicPlayerModule mMicPlayerModule;

    private ILivePublisherModule mLivePublisherModule;

    /**
     * Holds the boolean that HYSDK.init returned; setUserInfo reads it to decide whether to retry
     * initialisation first.
     */
    private boolean mHasInitHYSDK = false;

    private volatile boolean mHasSetP2pDelegate = false;

    /**
     * Created in onStart on its own thread and passed to three of the modules, so their queued
     * work shares one thread until onStop quits its looper.
     */
    private Handler mHandler;

    /**
     * Set and cleared from caller threads but read in the SDK's audio callback, which copies it to
     * a local so the null check and the call use the same reference.
     */
    private ILivePlayerAudioDataListener mAudioDataListener;

    @Override
    public void onStart(AbsXService... dependencies) {
        super.onStart(dependencies);
        // The SDK is initialised before any module exists, and a successful init already triggers
        // updateUserInfo.
        initHYSDK();
        mHandler = ThreadUtils.newThreadHandler("LivePlayerComponent");
        mLivePlayerModule = new LivePlayerModule(mHandler);
        mLivePlayerUI = new LivePlayerUI();
        mMicPlayerModule = new MicPlayerModule(mHandler);
        mLivePublisherModule = new LivePublisherModule(mHandler);
    }

    @Override
    public void onStop() {
        super.onStop();
        ArkUtils.unregister(this);
        unInitHYSDK();
        // Pending messages are dropped before the looper quits, so nothing queued by the modules
        // runs after stop.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.getLooper().quit();
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLoginSuccess(EventLogin.LoginSuccess success) {
        // Both login events run on a background thread and only refresh the SDK's uid and token.
        updateUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onAnonymousLoginSuccess(EventLogin.AnonymousLoginSucc succ) {
        updateUserInfo();
    }

    @Override
    public ILivePlayerModule getLivePlayerModule() {
        return mLivePlayerModule;
    }

    @Override
    public ILivePlayerUI getLivePlayerUI() {
        return mLivePlayerUI;
    }

    @Override
    public ILivePublisherModule getLivePublisherModule() {
        return mLivePublisherModule;
    }

    @Override
    public IMicPlayerModule getMicPlayerModule() {
        return mMicPlayerModule;
    }

    @Override
    public void releaseLivePlayer() {
        // Publishing audio and video is stopped first, then mic playback, then the main player.
        mLivePublisherModule.stopPublishAudio();
        mLivePublisherModule.stopPublishVideo();
        mMicPlayerModule.stopPlay();
        mLivePlayerModule.stopPlay(0L);
    }

    @Override
    public void updateUserInfo() {
        // The uid is read before the asynchronous token request, so both callbacks report that uid
        // even if the login state changes meanwhile.
        final long uid = getLoginUid();
        HYTokenManager.getInstance().getToken(System.currentTimeMillis(), new HYTokenManager.OnGetTokenListener() {
            @Override
            public void onResponse(String token) {
                setUserInfo(uid, token);
            }

            @Override
            public void onError(DataException error) {
                // A failed token fetch still pushes the uid, paired with an empty token.
                setUserInfo(uid, "");
            }
        });
    }

    @Override
    public void setGlobalConfig(final Map<Integer, Integer> map) {
        // Each entry is sent to the SDK as its own call; an empty map makes no SDK call.
        Iterator<Map.Entry<Integer, Integer>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> entry = iterator.next();
            HYSDK.getInstance().setGlobalConfig(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public boolean isSupportHardwareDecode() {
        // Hardware decode counts as supported whenever the decoder ranking yields a best decoder.
        return OMXDecoderRank.instance().getBestDecoder() != null;
    }

    @Override
    public void startPlaybackAudioRecord(ILivePlayerAudioDataListener listener) {
        // The listener is stored before recording starts, so the first playback data can already
        // reach it.
        mAudioDataListener = listener;
        HYSDK.getInstance().startPlaybackAudioRecord();
    }

    @Override
    public void stopPlaybackAudioRecord() {
        // Recording stops before the listener is cleared, which narrows the window in which
        // callbacks arrive after clearing.
        HYSDK.getInstance().stopPlaybackAudioRecord();
        mAudioDataListener = null;
    }

    @Override
    public void setHardDecoderStaff(boolean isGPURender) {
        // true selects GPURENDER mode and false selects SIMPLIFIED.
        HYSDK.getInstance().setHardDecoderStaff(isGPURender ?
                HYConstant.HardDecoderStaffMode.GPURENDER:
                HYConstant.HardDecoderStaffMode.SIMPLIFIED);
    }

    @Override
    public void setSmartCardName(String name) {
        HYSDK.getInstance().setSmartCardName(name);
    }

    //-------- private method --------
    private long getLoginUid() {
        long uid;
        // A logged-in user's uid wins; otherwise the anonymous uid is used. For example, when not
        // logged in with anonymous uid 0 and last uid 12345, the result is 12345.
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            uid = ServiceCenter.getService(ILoginModule.class).getUid();
        } else {
            uid =ServiceCenter.getService(ILoginModule.class).getAnonymousUid();
        }
        // Fall back to the last uid when none is available (it may be 0 as well)
        if (uid == 0) {
            uid = ServiceCenter.getService(ILoginModule.class).getLastUid();
        }
        KLog.info(TAG, "getLoginUid uid=%d", uid);
        return uid;
    }

    private void initGlobalConfig() {
        // The defaults go through setGlobalConfig, so they reach the SDK by the same per-entry
        // path as caller-supplied values.
        Map<Integer,Integer> map = new HashMap<>();
        map.put(201, 5);
        setGlobalConfig(map);
    }

    private void initHYSDK() {
        KLog.info(TAG, "initHYSDK");
        String logPath = getAppLogPath();
        // The SDK's global listener, the OMX config, the default global config and the user info
        // are only set up when this init returns true; a failure is only logged.
        mHasInitHYSDK = HYSDK.getInstance().init(ArkValue.gContext, getAppKey(), logPath,
                new HYConstant.SignalClientInfo(WupHelper.getHuYaUA(), ArkValue.isTestEnv() ? HYConstant.RunEnvType.domesticDebug : HYConstant.RunEnvType.domesticOfficial, false),
                new HYConstant.MonitorReportInfo("huya",
                        "https://stat.example", "https://config.example"));

        if (mHasInitHYSDK) {

            LiveOMXConfig.init();

            HYSDK.getInstance().setGlobalListener(new HYLiveGlobalListenerAdapter() {
                @Override
                public void onMediaSdkReady(long sid, long subSid, int version) {
                }

                @Override
                public void onLoginVerify(int resCode) {
                    KLog.info(TAG, "onLoginVerify code=%d", resCode);
                    // Codes 1 and 3 start a new token fetch and user-info push; other codes are
                    // only logged.
                    if (resCode == 1 || resCode == 3) {
                        updateUserInfo();
                    }
                }

                @Override
                public void onAudioPlaybackData(int channel, long samples, byte[] data) {
                    ILivePlayerAudioDataListener listener = mAudioDataListener;
                    if (listener != null) {
                        listener.onAudioPlaybackData(channel, samples, data);
                    }
                }

                @Override
                public void onNoAvailableVPInfo(int appid, long uid, long sid, int vpType) {
                    super.onNoAvailableVPInfo(appid, uid, sid, vpType);

                    KLog.info(TAG, "onNoAvailableVPInfo uid=%d, sid=%d, vpType=%d", uid, sid, vpType);

                    if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                    }
                }
            });

            initGlobalConfig();
            updateUserInfo();
        } else {
            KLog.error(TAG, "initHYSDK error");
        }

        // The P2P push delegate is installed whether or not SDK init succeeded.
        if (!mHasSetP2pDelegate) {
            P2pPushDelegate delegate = new P2pPushDelegate() {
                @Override
                public void start(final String streamName, final long anchorId, final P2pPushListener p2pPushListener) {
                    // Each start registers a signal-stream request keyed by stream name, and its
                    // data and status callbacks go straight to the given P2P listener; stop
                    // removes the request by the same name.
                    HYSignalStreamManager.addSignalStreamReq(streamName, anchorId, new HYSignalStreamManagerListenerAdapter() {
                        @Override
                        public void onSignalStreamData(String streamName, long anchorUid, Vector<byte[]> datas, int lossCnt) {
                            KLog.debug("onCdnStreamData", "streamName = %s, lossCnt = %s", streamName, lossCnt);
                            p2pPushListener.onDatas(streamName, anchorUid, datas, lossCnt);
                        }

                        @Override
                        public void onSignalStreamReqStatus(String streamName, long anchorUid, int reason) {
                            p2pPushListener.onSignalStreamReqStatus(streamName, anchorUid, reason);

                            // Every status is forwarded, but only reason 0 is logged.
                            if (0 == reason) {
                                KLog.info(TAG, "onCdnStreamReqStatus status = %s", reason);
                            }
                        }
                    });
                }

                @Override
                public void stop(String streamName) {
                    HYSignalStreamManager.removeSignalStreamReq(streamName);
                }
            };

            HySignalWrapper.getInstance().setP2pPushDelegate(delegate);
        }
    }

    @Override
    public int getAppKey() {
        return ArkValue.isTestEnv() ? TEST_APP_KEY : APP_KEY;
    }

    private String getAppLogPath() {
        // The log directory is the LogProxy root joined with its log path by the platform
        // separator.
        return LogProxy.getRoot() + File.separator + LogProxy.getLogPath();
    }

    private void setUserInfo(long uid, String token) {
        KLog.info(TAG, "setUserInfo mHasInitHYSDK=%b", mHasInitHYSDK);
        // When an earlier init failed, init is retried here; if it now succeeds, it calls
        // updateUserInfo again, so a second token fetch follows. setUserInfo on the SDK is called
        // whatever the retry's result.
        if (!mHasInitHYSDK) {
            initHYSDK();
        }

        HYSDK.getInstance().setUserInfo(uid, token);
    }

    private void unInitHYSDK() {
        KLog.info(TAG, "unInitHYSDK");
        HYSDK.getInstance().unInit();
    }

}
