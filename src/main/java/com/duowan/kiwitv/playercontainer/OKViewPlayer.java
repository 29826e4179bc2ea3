/*
 * Plays live FLV streams through an OkVideoView, exposed as an AbsPlayer. startMedia stops the
 * view, posts LOADING and asks the multi-line module for a URL. If the URL is empty, it registers
 * an event subscriber that plays the URL carried by the next GetFlvUrlResponse; otherwise it plays
 * the URL directly. One component listener turns the view's callbacks into MediaEvent.PlayerState
 * events and retries failed playback for each error code before posting a single ERROR.
 * setupPlayer converts a TVPlayOption into the view's integer player type and decode mode.
 */
package com.duowan.kiwitv.playercontainer;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.event.GetFlvUrlResponse;
import com.duowan.event.MediaEvent;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.utils.CastScreenUtils;
import com.duowan.kiwitv.view.living.menu.TabMenu;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IGetFlvFullUrlListener;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;
import com.duowan.player.TvPlayerComponentListener;
import com.dallevex.cast.TransportState;
import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.OkVideoView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;
import java.util.Map;

public class OKViewPlayer extends AbsPlayer {
    private static final String TAG = OKViewPlayer.class.getSimpleName();
    private static final int EXOPLAYER_ERROR_TIME = 10000;

    private OkVideoView mVideoView = null;
    /**
     * Makes sure ERROR is posted once per attempt; it is cleared by initMediaPlayer, startMedia
     * and the first rendered frame.
     */
    private boolean mHasSendError = false;

    private boolean mIsSlow = false;
    /**
     * Counts retries for each onError `what` code; SparseIntArray.get returns 0 for a code that
     * has not been seen yet.
     */
    private SparseIntArray mNetErrorRetryCountMap = new SparseIntArray();


    /**
     * This one listener is set for the view's error, completion, info and size callbacks in
     * initVideoViewListener.
     */
    private TvPlayerComponentListener mPlayerListener = new TvPlayerComponentListener() {
        @Override
        public void onInfo(OkPlayer okPlayer, int what, int extra) {
            KLog.info(TAG, "onInfo what=" + what + " extra=" + extra);
            // 1: first frame rendered
            if (what == 1) {

                // Stamps the render end time on the shared video load statistics.
                IMonitorCenter service = ServiceRepository.instance().getService(IMonitorCenter.class);
                service.getVideoLoadStat().onRenderEnd(System.currentTimeMillis());

                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ArkUtils.send(new MediaEvent.PlayerState(MediaEvent.State.START));
                    }
                });
                CastScreenUtils.notifyTransportStateChange(TransportState.PLAYING, 0, null);
                // Clearing the counts after a successful frame gives each error code a fresh three
                // retries the next time it fails.
                mNetErrorRetryCountMap.clear();
                mHasSendError = false;
                onFirstFrameRender();

            } else if (what == 2) {
                // 2: playback lagging
                KLog.error(TAG, "lagging happen");
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ArkUtils.send(new MediaEvent.PlayerState(MediaEvent.State.SLOW));
                    }
                });
            }
        }

        @Override
        public void onError(OkPlayer okPlayer, int what, int extra) {
            KLog.error(TAG, "onError what=" + what + " extra=" + extra);
            // Retries happen only while a network is available; offline errors go straight to the
            // single ERROR event.
            if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                int retryCount = 3;
                int targetErrorCount = mNetErrorRetryCountMap.get(what);
                // For example, with code -1004 the first three failures store 1, 2 and 3 and each
                // restarts playback; on the fourth the stored 3 is not below 3, so control falls
                // through to ERROR.
                if (targetErrorCount < retryCount) {
                    mNetErrorRetryCountMap.put(what, ++targetErrorCount);
                    // Restarts without rejoining the channel; startMedia also resets
                    // mHasSendError, so a later exhausted retry can still report.
                    startMedia(false);
                    return;
                }
            }

            // Once set, further errors stay silent until a new start or a first frame resets the
            // flag.
            if (!mHasSendError) {
                mHasSendError = true;
                CastScreenUtils.notifyTransportStateChange(TransportState.STOPPED, 0, null);
                ArkUtils.send(new MediaEvent.PlayerState(MediaEvent.State.ERROR));
            }
        }

        @Override
        public void onCompletion(OkPlayer okPlayer) {
            KLog.error(TAG, "onCompletion");
            ArkUtils.send(new MediaEvent.PlayerState(MediaEvent.State.END));
        }

        @Override
        public void onVideoSizeChanged(OkPlayer okPlayer, int width, int height) {
            super.onVideoSizeChanged(okPlayer, width, height);
            KLog.info(TAG, "onVideoSizeChanged width =" + width + ",height=" + height);
        }
    };


    /**
     * Event subscriber that is registered while no URL is available or during a rate or line
     * switch. It is unregistered after a direct URL is played or when playback stops.
     */
    private Object mLiveInfoListener = new Object() {
        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onGetPlayUlrResponse(GetFlvUrlResponse response) {
            KLog.info(TAG, "GetFlvUrlResponse flv playe=%s,flv =%s", this, response.mFlvUrl);
            playLive(response.mFlvUrl);
        }
    };


    @Override
    public ViewGroup initMediaPlayer(Context context) {

        KLog.info(AbsPlayer.TAG, "initOkPlayerMedia");
        // Repeated calls return the same view without reapplying options; removeAllView must run
        // first to build a new one.
        if (mVideoView != null) {
            return mVideoView;
        }

        mVideoView = new OkVideoView(context);
        // Must run after mVideoView is assigned, because setupPlayer only stores the option when
        // the view is null.
        setupPlayer(TVHelper.getCurrentOption());
        mVideoView.setScaleMode(1);
        initVideoViewListener();
        mVideoView.onResume();
        mHasSendError = false;
        return mVideoView;
    }


    @Override
    public void removeAllView() {
        // Releasing and nulling the view lets the next initMediaPlayer create a fresh instance.
        if (mVideoView != null){
            mVideoView.release();
        }

        mVideoView = null;
    }

    @Override
    public void changeDecode(boolean isHard) {
        KLog.info(TAG, "OKViewPlayer changeDecode =%b", isHard);
        // Restarts playback with the option already stored; the flag itself is only logged here.
        startMedia(false);
    }

    /**
     * liveInfo , getPlayUrlResponse listener
     */
    @Override
    public void registerListener(){
        KLog.info(TAG, "mLiveInfoListener registerListener");
        ArkUtils.register(mLiveInfoListener);
    }

    @Override
    public void unregisterListener(){
        ArkUtils.unregister(mLiveInfoListener);
    }

    /**
     * The option is saved globally even without a view. For example, SYS with HARD_DECODE gives
     * (0, 0) and disables HTTP DNS, while any non-system type gives 1 and enables it.
     */
    public void setupPlayer(TVPlayOption info) {
        TVHelper.setCurrentOption(info);
        if (mVideoView != null) {
            // player type: 0 = system, 1 = exo
            int playerType;
            if (info.getPlayerType() == TVPlayOption.PLAYER_TYPE.SYS) {
                playerType = 0;
            } else {
                playerType = 1;
            }
            // decode mode: 0 = hardware, 1 = software
            int decodeMode;
            if (info.getDecodeModel() == TVPlayOption.DECODE_MODEL.HARD_DECODE) {
                decodeMode = 0;
            } else {
                decodeMode = 1;
            }

            if(playerType == 0) {
                OkVideoView.enableHttpDns(false);
            } else {
                OkVideoView.enableHttpDns(true);
            }

            KLog.info(TAG, "after setup playerType :" + playerType + ",decodeMode :" + decodeMode);
            mVideoView.setupPlayer(playerType, decodeMode);
        }
    }


    @Override
    public synchronized void startMedia(boolean isNeedGetLivingInfo) {
        KLog.info(TAG, "startMedia");

        // Stops the previous stream before a new URL is requested, so the old stream does not keep
        // playing.
        if (mVideoView != null) {
            mVideoView.stop();
            mVideoView.onResume();
        }

        // Reset before the new attempt so that its failures can post ERROR again.
        mHasSendError = false;
        super.startMedia(isNeedGetLivingInfo);

        if (isNeedGetLivingInfo) {
            LivingSession.getInstance().joinChannel(false);
        }
        // LOADING is posted before the URL request, so it is sent whether or not a URL comes back
        // right away.
        ArkUtils.send(new MediaEvent.PlayerState(MediaEvent.State.LOADING));
        //获取flv poayUrl
        ServiceRepository.instance().getService(IMultiLineModule.class).getFlvFullUrl(new IGetFlvFullUrlListener() {
            @Override
            public void onResponse(String flvUrl, Map<String, List<String>> domain2IpMap) {
                KLog.info(TAG, "startMedia getFullUrl =" + flvUrl);
                // 没有找到可用的线路，等待响应
                if (FP.empty(flvUrl)) {
                    // With no usable line yet, playback waits for a GetFlvUrlResponse, which calls
                    // playLive.
                    ArkUtils.register(mLiveInfoListener);
                } else {
                    if (mVideoView != null) {
                        // The domain-to-IP map goes to the view before the URL is played.
                        mVideoView.setDomain2IpMap(domain2IpMap);
                    }
                    playLive(flvUrl);
                    // Unregistering keeps a later GetFlvUrlResponse from starting a second
                    // playback of the stream.
                    ArkUtils.unregister(mLiveInfoListener);
                }
            }

        });

    }

    @Override
    public synchronized void stopMedia() {
        KLog.info(TAG, "stopMedia");
        // Releases the view but keeps the reference, so isPlaying and later calls still reach the
        // released view.
        if (mVideoView != null) {
            mVideoView.stop();
            mVideoView.onPause();
            mVideoView.release();
        }
        ArkUtils.unregister(mPlayerListener);
        ArkUtils.unregister(mLiveInfoListener);
    }


    /**
     * Only stops the current stream when a live item is picked from the tab menu; the next start
     * comes from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveSelect(final TabMenu.LivingSelectEvent event) {

        if (mVideoView != null) {
            mVideoView.stop();
        }
    }

    //播放直播流程，这里只需要发送播放指令
    private void playLive(String url) {
        KLog.info(TAG, "playLive, url: %s", url);
        // Every play attempt first reports STOPPED to the cast target; PLAYING is reported only
        // when the first frame renders.
        CastScreenUtils.notifyTransportStateChange(TransportState.STOPPED, 0, null);

        if (mVideoView == null) {
            KLog.error(TAG, "error  return cause mVideoView is null");
            return;
        } else {
            KLog.info(TAG, "stop previous live");

            //每次都stop
            mVideoView.stop();

            ILiveInfo liveInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();

            // Without live info the view stays stopped and the URL is not played.
            if (liveInfo == null) {
                KLog.warn(TAG, "Warning liveInfo == null and return ");
            } else {
                // A missing render view is only logged; start is still called.
                if (mVideoView.getRenderView() == null) {
                    KLog.error(TAG, "mVideoView.getRenderView()==null");
                }
                mVideoView.start(url);
            }
        }
    }


    private void initVideoViewListener() {
        if (mVideoView != null) {
            mVideoView.setOnErrorListener(mPlayerListener);
            mVideoView.setOnCompletionListener(mPlayerListener);
            mVideoView.setOnInfoListener(mPlayerListener);
            mVideoView.setOnVideoSizeChangedListener(mPlayerListener);
        }
    }


    public boolean isPlaying() {
        if (mVideoView != null) {
            return mVideoView.isPlaying();
        }

        return false;
    }

    @Override
    public void switchRateOrLine() {
        // Playback resumes only when the next GetFlvUrlResponse reaches the subscriber.
        ArkUtils.register(mLiveInfoListener);
    }

    private void onFirstFrameRender() {
        KLog.info(TAG, "onFirstFrameRender");
        if (mVideoView != null) {
            // Player type 1 reports "EXO" and any other type "SYS"; decode mode 0 reports
            // "hardware". For example, type 1 with mode 0 sends "EXO/hardware".
            String options = String.format("%s/%s", mVideoView.getPlayerType() == 1 ? "EXO" : "SYS",
                    mVideoView.getDecodeMode() == 0 ? "hardware" : "software");
            KLog.info(TAG, "report livePlayerOptions: %s", options);
            Report.event("play/live/options", options);
        }
    }
}
