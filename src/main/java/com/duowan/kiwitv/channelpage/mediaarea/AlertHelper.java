/*
 * Drives the alert overlay shown over the channel video and reports playback statistics. Channel,
 * session, network and player-state callbacks arrive through the annotated handler methods below.
 * Each one picks an AlertId and either shows it at once or schedules it through the AlertSwitcher
 * after a delay, so a later event can replace it. Shared fields link the callbacks: mVideoStopped
 * decides what network recovery shows, mRateSwitch changes how the next STOP is handled, and
 * mRecommend holds a recommendation that appears only after a LiveDataModel refresh reports
 * success to mHandler, which connect registers and disConnect removes.
 */
package com.duowan.kiwitv.channelpage.mediaarea;

import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.def.Event;
import com.duowan.ark.module.ModuleCenter;
import com.duowan.biz.data.LiveDataModel;
import com.duowan.biz.def.Event_Game;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.base.Performance;
import com.duowan.kiwitv.channelpage.alerts.AlertId;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.mediaarea.kiwivideoview.core.VideoStatus;
import com.duowan.kiwitv.tv.util.TVPerformance;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.sdk.YY;
import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.report.Report;

import common.ArkProperties;
import common.ArkEventHandler;
import common.ActivityStackHelper;
import common.GameEventHandler;
import common.PlayerHolder;
import common.AlertSwitcher;
import ryxq.AxnEventHandler;
import common.LoadingTimeoutTask;
import common.VideoAlertTimeoutTask;
import common.LiveInfo;
import common.ChannelProperties;
import ryxq.BizEventHandler;
import common.Logger;

public class AlertHelper {

    protected static final String TAG = AlertHelper.class.getName();

    //显示服务器异常
    private static final int DELAY_SHOW_NO_VIDEO = 10000;

    /**
     * Shared by the join-success alert schedule and the matching LOADING_STREAM_FAILED countdown,
     * so the alert and the statistic time out together.
     */
    private static final int DELAY_SHOW_LOADING_STREAM_TIMEOUT = 20000;

    //显示加入房间异常
    private static final int DELAY_SHOW_JOIN_TIMEOUT = 20000;

    //显示加入房间失败
    private static final int DELAY_SHOW_JOIN_FAILED = 5000;
    private static final int DELAY_SHOW_ALERT = 9000;

    /**
     * Created once in the constructor from the alerts_container view, so every method below calls
     * it without a null check except the player-state handler.
     */
    AlertSwitcher mAlertSwitcher = null;

    private VideoStatistic mVideoStatistical = null;

    private LoadingStatistic mVideoLoadingStatistical = null;

    /**
     * Starts true, so network recovery before any playback shows the joining alert; only PLAYING
     * and RENDER_START set it false, and a channel quit sets it back to true.
     */
    private boolean mVideoStopped = true;

    /**
     * Set by a successful bitrate change and cleared after the next player state that passes the
     * session-alert filter, so it affects only the following STOP.
     */
    private boolean mRateSwitch = false;


    public AlertHelper(View mediaViewRoot) {
        initViews(mediaViewRoot);
    }

    /**
     * Adds mHandler for LiveDataModel broadcasts; without this the recommendation set by a join
     * failure is never shown. Pair every call with disConnect.
     */
    public void connect() {
        Logger.info(TAG, "alert-info connect");

        EventNotifyCenter.add(LiveDataModel.class, mHandler);
        ActivityStackHelper.register(this, getClass().getName());
    }

    /**
     * Undoes both registrations made in connect.
     */
    public void disConnect() {
        Logger.info(TAG, "alert-info disConnect");

        EventNotifyCenter.remove(mHandler);
        ActivityStackHelper.unregister(this, getClass().getName());
    }

    /**
     * Forwards to the switcher, which owns the alert views and any pending scheduled alerts.
     */
    public void destroy() {
        Logger.info(TAG, "alert-info destroy");

        mAlertSwitcher.destroy();
    }

    public void pause() {
        Logger.info(TAG, "alert-info pause");

        mAlertSwitcher.pause();
    }

    public boolean isAlertVisible() {
        return mAlertSwitcher.isAlertVisible();
    }

    //告警信息来源与推荐
    AlertId mRecommend = AlertId.InValid;

    /**
     * The root must contain a FrameLayout with id alerts_container; the cast fails on any other
     * view type.
     */
    private void initViews(View mediaViewRoot) {
        FrameLayout container = (FrameLayout) mediaViewRoot.findViewById(R.id.alerts_container);
        mAlertSwitcher = new AlertSwitcher(container);

        mVideoStatistical = new VideoStatistic();
        mVideoLoadingStatistical = new LoadingStatistic();
    }

    @BizEventHandler(event = Event_Biz.LoginSuccessful, mainThread = true)
    public void onLoginSuccessful() {
        Logger.info(TAG, "alert-info E_LoginSuccessful");
    }

    /**
     * Lost network always shows NetWorkUnavailable. On recovery the choice depends on
     * mVideoStopped: a stopped video gets the joining alert plus a delayed JoinChannelFailed, a
     * running one just hides the alert.
     */
    @ArkEventHandler(event = Event.NetworkStatusChanged)
    public void onNetworkStatusChanged(boolean available) {
        Logger.info(TAG, "alert-info NetworkStatusChanged available:" + available + ", video stop:" + mVideoStopped);
        if (!available) {
            mAlertSwitcher.showAlert(AlertId.NetWorkUnavailable);
        } else if (mVideoStopped) {
            LiveInfo liveDesc = ChannelProperties.liveInfo.current();
            mAlertSwitcher.showAlertWithLiveInfo(AlertId.JoiningChannel, liveDesc.liveDesc, liveDesc.gameName, liveDesc.count);
            mAlertSwitcher.scheduleAlert(AlertId.JoinChannelFailed, DELAY_SHOW_JOIN_TIMEOUT);
        } else {
            mAlertSwitcher.hideAlert();
        }
    }

    /**
     * Maps session codes 1, 4 and 5 to their alerts; any other code leaves alertId InValid and
     * shows nothing here. A logged-out user sees the generic SessionKickedOut alert instead of the
     * specific one.
     */
    @BizEventHandler(event = Event_Biz.SessionEvent, mainThread = true)
    public void onSessionEvent(Integer sessionEvent) {
        Logger.info(TAG, "alert-info E_SessionEvent type:" + sessionEvent);
        AlertId alertId = AlertId.InValid;
        switch (sessionEvent) {
            case 1:
                alertId = AlertId.SessionKickOff;
                break;
            case 4:
                alertId = AlertId.SessionBanId;
                break;
            case 5:
                alertId = AlertId.SessionBanDevice;
                break;
            default:
                break;
        }
        if (AlertId.InValid != alertId) {
            if (YY.isLoggedIn()) {
                mAlertSwitcher.showAlert(alertId);
            } else {
                mAlertSwitcher.showAlert(AlertId.SessionKickedOut);
            }
        }

        // Code 3 is handled apart from the switch; it maps to no alertId above, so only
        // SessionRemoveSubChannel is shown for it.
        if (3 == sessionEvent) {
            mAlertSwitcher.showAlert(AlertId.SessionRemoveSubChannel);
        }
    }

    @BizEventHandler(event = Event_Biz.RejoinChannel, mainThread = true)
    public void onFeedbadkQuitely() {
        Logger.info(TAG, "alert-info channel-info onFeedbadkQuitely");
    }

    /**
     * A rejoin clears whatever alert was showing.
     */
    @BizEventHandler(event = Event_Biz.RejoinChannel, mainThread = true)
    public void onRejoinChannel() {
        Logger.info(TAG, "alert-info channel-info onRejoinChannel");

        mAlertSwitcher.hideAlert();
    }

    /**
     * With the network down nothing is shown here, since the network handler already shows
     * NetWorkUnavailable; the performance timer still starts so it can be reported at
     * RENDER_START.
     */
    @BizEventHandler(event = Event_Biz.JoinChannelStart, mainThread = true)
    public void onJoinChannelStart(Long sid, Long subSid) {
        Logger.info(TAG, "alert-info channel-info E_JoinChannelStart sid:" + sid + ", subSid:" + subSid);

        if (ArkProperties.networkAvailable.get()) {
            LiveInfo liveDesc = ChannelProperties.liveInfo.current();
            Logger.info(TAG, "alert-info channel-info E_JoinChannelStart net available, liveDesc:%s, gameName:%s, count:%d",
                    liveDesc.liveDesc, liveDesc.gameName, liveDesc.count);

            mAlertSwitcher.showAlertWithLiveInfo(AlertId.JoiningChannel, liveDesc.liveDesc, liveDesc.gameName, liveDesc.count);

            mAlertSwitcher.scheduleAlert(AlertId.JoinChannelFailed, DELAY_SHOW_JOIN_TIMEOUT);

            // Starts the JOIN_CHANNEL_FAILED_TIMEOUT statistic; it is replaced by the join-success
            // countdown or cancelled when a join failure is reported.
            mVideoStatistical.startCountDown(VideoStatistic.JOIN_CHANNEL_FAILED_TIMEOUT, DELAY_SHOW_JOIN_TIMEOUT);
        }
        TVPerformance.getInstance().recordStart(TVPerformance.PingItem.VideoLiveLoading);
    }

    /**
     * Keeps the joining alert up while the stream loads and swaps the statistic countdown to
     * LOADING_STREAM_FAILED, since startCountDown cancels the previous task first. Loading timing
     * starts here and ends at the first PLAYING.
     */
    @BizEventHandler(event = Event_Biz.JoinChannel, mainThread = true)
    public void onJoinChannelSuccess() {
        Logger.info(TAG, "alert-info channel-info E_JoinChannelSuccess");

        LiveInfo liveDesc = ChannelProperties.liveInfo.current();
        mAlertSwitcher.showAlertWithLiveInfo(AlertId.JoiningChannel, liveDesc.liveDesc, liveDesc.gameName, liveDesc.count);

        mAlertSwitcher.scheduleAlert(AlertId.NoVideo, DELAY_SHOW_LOADING_STREAM_TIMEOUT);
        mVideoStatistical.startCountDown(VideoStatistic.LOADING_STREAM_FAILED, DELAY_SHOW_LOADING_STREAM_TIMEOUT);

        mVideoLoadingStatistical.start();

        // Clears any recommendation left by an earlier failed join, so a later live-data refresh
        // does not show it for this channel.
        mRecommend = AlertId.InValid;
        TVPerformance.getInstance().recordStart(TVPerformance.PingItem.Live);
    }

    /**
     * Each reason chooses an alert and usually a recommendation. Bans and a logged-in kick-off
     * show at once with no recommendation; most other reasons schedule their alert after the
     * join-failed delay. Example: ChannelFull sets RecommendChannelFull and schedules
     * JoinFailedChannelFull.
     */
    @BizEventHandler(event = Event_Biz.JoinChannelFailed, mainThread = true)
    public void onJoinChannelFailed(ChannelModule.JoinChannelFailed failed, Integer sid, Integer asid) {
        Logger.info(TAG, "alert-info channel-info E_JoinChannelFailed failed, Sid:" + sid + ", SubSid:" + asid + ", reason:" + failed);
        switch (failed) {
            case NetworkBroken:
                mAlertSwitcher.showAlert(AlertId.NetWorkUnavailable);
                break;
            case EncryptChannel:
                mRecommend = AlertId.RecommendEncryptChannel;
                mAlertSwitcher.scheduleAlert(AlertId.JoinFailedEncryptChannel, DELAY_SHOW_JOIN_FAILED);
                break;
            case KickOff:
                if (YY.isLoggedIn()) {
                    mRecommend = AlertId.InValid;
                    mAlertSwitcher.showAlert(AlertId.JoinFailedKickOff);
                } else {
                    mRecommend = AlertId.RecommendKickOff;
                    mAlertSwitcher.scheduleAlert(AlertId.JoinFailedKickOffSimple, DELAY_SHOW_JOIN_FAILED);
                }
                break;
            case BanId:
                mRecommend = AlertId.InValid;
                mAlertSwitcher.showAlert(AlertId.JoinFailedBanId);
                break;
            case BanDevice:
                mRecommend = AlertId.InValid;
                mAlertSwitcher.showAlert(AlertId.JoinFailedBanDevice);
                break;
            case ChannelFull:
                mRecommend = AlertId.RecommendChannelFull;
                mAlertSwitcher.scheduleAlert(AlertId.JoinFailedChannelFull, DELAY_SHOW_JOIN_FAILED);
                break;
            case Congest:
                mRecommend = AlertId.RecommendCongest;
                mAlertSwitcher.scheduleAlert(AlertId.JoinFailedCongest, DELAY_SHOW_JOIN_FAILED);
                break;
            case NotExist:
                mRecommend = AlertId.RecommendNotExist;
                mAlertSwitcher.scheduleAlert(AlertId.JoinFailedNotExist, DELAY_SHOW_JOIN_FAILED);
                break;
            case ChannelForbidden:
                mRecommend = AlertId.RecommendChannelForbidden;
                mAlertSwitcher.scheduleAlert(AlertId.JoinFailedChannelForbidden, DELAY_SHOW_JOIN_FAILED);
                break;
            case ChannelLocked:
                mRecommend = AlertId.RecommendChannelLocked;
                mAlertSwitcher.scheduleAlert(AlertId.JoinFailedChannelLocked, DELAY_SHOW_JOIN_FAILED);
                break;
            case SubChannelFull:
                mRecommend = AlertId.RecommendSubChannelFull;
                mAlertSwitcher.scheduleAlert(AlertId.JoinFailedSubChannelFull, DELAY_SHOW_JOIN_FAILED);
                break;
            case SubChannelLimit:
                mRecommend = AlertId.RecommendSubChannelLimit;
                mAlertSwitcher.scheduleAlert(AlertId.JoinFailedSubChannelLimit, DELAY_SHOW_JOIN_FAILED);
                break;
            case GuestLimit:
                mRecommend = AlertId.RecommendGuestLimit;
                mAlertSwitcher.scheduleAlert(AlertId.JoinFailedGuestLimit, DELAY_SHOW_JOIN_FAILED);
                break;
            case VipLimit:
                mRecommend = AlertId.RecommendVipLimit;
                mAlertSwitcher.scheduleAlert(AlertId.JoinFailedVipLimit, DELAY_SHOW_JOIN_FAILED);
                break;
            case ChargeLimit:
                mRecommend = AlertId.RecommendChargeLimit;
                mAlertSwitcher.scheduleAlert(AlertId.JoinFailedChargeLimit, DELAY_SHOW_JOIN_FAILED);
                break;
            case ASidRecycled:
                mRecommend = AlertId.RecommendASidRecycled;
                mAlertSwitcher.scheduleAlert(AlertId.JoinFailedASidRecycled, DELAY_SHOW_JOIN_FAILED);
                break;

            default:
                mRecommend = AlertId.Recommend;
                mAlertSwitcher.scheduleAlert(AlertId.JoinChannelFailed, DELAY_SHOW_JOIN_FAILED);
                break;
        }

        // Network failures are neither counted nor refreshed. Other failures report
        // JOIN_CHANNEL_FAILED, which also cancels the timeout countdown, and refresh live data
        // only when a recommendation was chosen, so onLiveDataUpdated has something to show.
        if (ChannelModule.JoinChannelFailed.NetworkBroken != failed) {
            mVideoStatistical.reportFailed(VideoStatistic.JOIN_CHANNEL_FAILED);
            if (AlertId.InValid != mRecommend) {
                LiveDataModel.refresh();
            }
        }
    }

    /**
     * The alert is hidden when another client must be kicked, leaving the screen clear for that
     * step.
     */
    @BizEventHandler(event = Event_Biz.JoinChannelNeedKickOtherClient, mainThread = true)
    public void onNeedKickOtherClient(String kickText) {
        Logger.info(TAG, "alert-info channel-info JoinChannelNeedKickOtherClient kickContext:" + kickText);
        mAlertSwitcher.hideAlert();
    }

    /**
     * Both countdowns are cancelled so their timeout tasks cannot report after leaving. Marking
     * the video stopped makes a later network recovery show the joining alert.
     */
    @BizEventHandler(event = Event_Biz.QuitChannel, mainThread = true)
    public void onQuitChannel() {
        Logger.info(TAG, "alert-info channel-info E_QuitChannel");

        mAlertSwitcher.pause();

        mVideoStatistical.cancelCountDown();
        mVideoLoadingStatistical.cancelCountDown();

        mVideoStopped = true;

        TVPerformance.getInstance().reportElapsed(TVPerformance.PingItem.Live);
    }

    /**
     * A failed switch leaves the flag as it was, so only successful changes alter STOP handling.
     */
    @GameEventHandler(event = Event_Game.MultiRateDefinitionChanged, mainThread = true)
    public void onMultiRateDefinitionChanged(Integer rate, Boolean success) {
        Logger.info(TAG, "alert-info channel-info onMultiRateDefinitionChanged rate:" + rate + ", success:" + success);
        if (success) {
            mRateSwitch = true;
        }
    }


    //播放异常，播放中，播放失败（切码率或退出），播放成功
    //告警取消需要参考阻塞告警以及网络事件
    @AxnEventHandler(event = Event_Axn.VideoPlayStateChanged, mainThread = true)
    public void onVideoPlayerStateChanged(VideoStatus.Status stateOld, VideoStatus.Status stateNew) {
        // With no network, only the stopped flag is kept current; alerts are left to the network
        // handler. PLAYING and RENDER_START leave the flag untouched.
        Logger.info(TAG, "alert-info onVideoPlayerStateChanged oldState:" + stateOld + ", newState:" + stateNew);

        if (!ArkProperties.networkAvailable.get()) {
            Logger.warn(TAG, "alert-info onVideoPlayerStateChanged network unavailable");

            //unavailable异常播放期间不处理
            if (VideoStatus.Status.PLAYING != stateNew
                    && VideoStatus.Status.RENDER_START != stateNew) {
                mVideoStopped = true;
            }
        } else if (null != mAlertSwitcher) {

            AlertId alertOld = mAlertSwitcher.getCurrentAlertId();
            // While a session alert is up, non-playing states are ignored so that alert is not
            // replaced; a PLAYING or RENDER_START still falls through and can hide it.
            if (isSessionAlert(alertOld)
                    && VideoStatus.Status.PLAYING != stateNew
                    && VideoStatus.Status.RENDER_START != stateNew) {
                //session告警之前，异常播放期间不处理
                Logger.info(TAG, "alert-info current AlertId:" + alertOld + " session event before");
            } else {
                // Default for every state; only PLAYING and RENDER_START set it back to false
                // below.
                mVideoStopped = true;

                switch (stateNew) {
                    case PLAYING:
                        // Counts as the success outcome and ends the loading timer started at join
                        // success.
                        mVideoStatistical.reportSuccess(VideoStatistic.PLAYING);
                        mVideoLoadingStatistical.reportLoadingSuccess();

                        mVideoStopped = false;

                        PlayerHolder.getInstance().getPlayer().notifyPlaying();
                        break;

                    case RENDER_START:
                        // First rendered frame: the alert goes away and the loading timers for
                        // join, hardware switch and multi-stream switch are reported.
                        mAlertSwitcher.hideAlert();

                        mVideoStopped = false;

                        Performance.record(Performance.Point.VideoShow);
                        TVPerformance.getInstance().reportElapsed(TVPerformance.PingItem.VideoLiveLoading);
                        TVPerformance.getInstance().reportElapsed(TVPerformance.PingItem.HWSwitchLoading);
                        TVPerformance.getInstance().reportElapsed(TVPerformance.PingItem.MultistreamSwitchLoading);
                        break;

                    case STOP:
                        // After a successful rate change a STOP is expected, so it shows the
                        // loading alert rather than counting a failure.
                        if (mRateSwitch) {
                            mAlertSwitcher.switchAlert(AlertId.VideoLoading);
                            mAlertSwitcher.scheduleAlert(AlertId.VideoLoadFailed, 27000L);
                        } else {
                            mAlertSwitcher.scheduleAlert(AlertId.NoVideo, DELAY_SHOW_JOIN_FAILED);
                            mVideoStatistical.reportFailed(VideoStatistic.STOP);
                        }
                        break;

                    // Reuses the joining alert and arms both the VideoLoadFailed alert and the
                    // LOADING_START_FAILED statistic with the same 27000 delay.
                    case LOADING:
                        LiveInfo liveDesc = ChannelProperties.liveInfo.current();
                        mAlertSwitcher.showAlertWithLiveInfo(AlertId.JoiningChannel, liveDesc.liveDesc, liveDesc.gameName, liveDesc.count);
                        mAlertSwitcher.scheduleAlert(AlertId.VideoLoadFailed, 27000L);
                        mVideoStatistical.startCountDown(VideoStatistic.LOADING_START_FAILED, 27000);
                        break;

                    case RENDER_STOP:
                        // STOP followed by RENDER_STOP skips this, because the STOP branch has
                        // already set the alert.
                        if (VideoStatus.Status.STOP != stateOld) {
                            mAlertSwitcher.switchAlert(AlertId.VideoLoading);
                            mAlertSwitcher.scheduleAlert(AlertId.VideoLoadFailed, 18000L);
                        }
                        break;

                    case NO_VIDEO:
                        mAlertSwitcher.showAlert(AlertId.NoVideo);
                        mVideoStatistical.reportFailed(VideoStatistic.NO_VIDEO);
                        break;

                    default:
                        break;
                }

                // Consumed here, so a rate change affects only the first state handled after it.
                mRateSwitch = false;
            }
        }
    }

    /**
     * Lists the session alerts that player-state changes must not override; JoinFailed alerts are
     * not included.
     */
    private boolean isSessionAlert(AlertId alertId) {
        return AlertId.SessionKickedOut == alertId
                || AlertId.SessionKickOff == alertId
                || AlertId.SessionBanId == alertId
                || AlertId.SessionBanDevice == alertId
                || AlertId.SessionRemoveSubChannel == alertId;
    }

    /**
     * Times one load from join success to PLAYING and reports it as a bucketed number; a 30000
     * countdown runs alongside it.
     */
    public class LoadingStatistic {
        /**
         * Sentinel -1 means no load is being timed, so a success report without a start, or a
         * second one, does nothing.
         */
        private long loadingStartTime = -1;
        private Runnable countDownTask = null;

        private LoadingStatistic() {
        }

        /**
         * Restarting cancels the previous countdown first, so at most one timeout task is pending.
         */
        public void start() {
            Logger.info(TAG, "alert-info loading-statistical loadingStart");

            cancelCountDown();
            loadingStartTime = SystemClock.elapsedRealtime();

            countDownTask = new LoadingTimeoutTask(this);
            ModuleCenter.runAsyncDelayed(countDownTask, 30000L);
        }

        public void reportLoadingSuccess() {

            Logger.info(TAG, "alert-info loading-statistical loadingSuccess");

            if (-1 != loadingStartTime) {
                cancelCountDown();

                // Rounds elapsed milliseconds to the nearest second. Example: 12400 ms gives
                // (12400 + 500) / 1000 = 12, which the next check buckets to 11; 9600 ms gives 10
                // and stays 10; 45000 ms gives 45, bucketed to 31.
                long duration = ((SystemClock.elapsedRealtime() - loadingStartTime + 500) / 1000);

                //>10s统计为11s
                if (10 < duration && duration <= 30) {
                    duration = 11;
                }

                //>30s统计为31s
                if (30 < duration) {
                    duration = 31;
                }

                Report.reportEventWithType("Time/VideoLiveLoading", String.valueOf(duration));

                // Resets the sentinel so the same load is reported only once.
                loadingStartTime = -1;
            }
        }

        public void cancelCountDown() {

            Logger.info(TAG, "alert-info loading-statistical cancelCountDown");

            if (null != countDownTask) {
                ModuleCenter.removeRunnable(countDownTask);
                countDownTask = null;
            }
        }
    }

    /**
     * Reports playback outcomes as events keyed by the reason constants, which double as indices
     * into reasons and firstReported.
     */
    public class VideoStatistic {
        public static final int PLAYING = 0;
        public static final int LOADING_START_FAILED = 1;
        public static final int LOADING_STREAM_FAILED = 2;
        public static final int NO_VIDEO = 3;
        public static final int STOP = 4;
        public static final int JOIN_CHANNEL_FAILED = 5;
        public static final int JOIN_CHANNEL_FAILED_TIMEOUT = 6;

        private static final String FIRST_SUFFIX = "_FIRST";

        /**
         * Order must match the constants above; reportFailed and report index this array by them.
         */
        private final String[] reasons = {
                "PLAYING",                        //0
                "LOADING_START_FAILED",            //1
                "LOADING_STREAM_FAILED",        //2
                "NO_VIDEO",                        //3
                "STOP",                            //4
                "JOIN_CHANNEL_FAILED",             //5
                "JOIN_CHANNEL_FAILED_TIMEOUT",    //6
        };

        /**
         * One flag per reason, true until that reason is first reported, which then gets the
         * _FIRST suffix.
         */
        private boolean[] firstReported;
        /**
         * Guards the mediaalert_first event, sent once per instance for whatever outcome comes
         * first.
         */
        private boolean firstSent = false;

        private Runnable countDownTask = null;

        public VideoStatistic() {
            //初始化完成后第一次弹出告警就认为是第一次
            firstReported = new boolean[reasons.length];
            for (int i = 0; i < firstReported.length; ++i) {
                firstReported[i] = true;
            }
        }

        /**
         * Replaces any pending countdown with a timeout task for the given reason; the task
         * receives this statistic and the reason.
         */
        public void startCountDown(final int loadingFailedReason, int delay) {

            Logger.info(TAG, "alert-info video-statistical countDown failedRes:" + loadingFailedReason + ", sec:" + delay);

            cancelCountDown();

            countDownTask = new VideoAlertTimeoutTask(this, loadingFailedReason);
            ModuleCenter.runAsyncDelayed(countDownTask, delay);
        }

        /**
         * Reports the literal "success" rather than the reason name, but still uses reason to
         * index firstReported, so it must be a valid index.
         */
        public void reportSuccess(int reason) {

            Logger.info(TAG, "alert-info video-statistical success");

            cancelCountDown();
            report(reason, "success");
        }

        public void reportFailed(int reasonIndex) {

            Logger.info(TAG, "alert-info video-statistical failed:" + reasonIndex);

            cancelCountDown();

            // Only indices 1 to 6 are reported; PLAYING (0) and out-of-range values just cancel
            // the countdown.
            if (reasonIndex > 0 && reasonIndex <= JOIN_CHANNEL_FAILED_TIMEOUT) {
                report(reasonIndex, reasons[reasonIndex]);
            }
        }

        private void cancelCountDown() {

            Logger.info(TAG, "alert-info video-statistical cancelCountDown");

            if (null != countDownTask) {
                ModuleCenter.removeRunnable(countDownTask);
                countDownTask = null;
            }
        }

        /**
         * Each call emits up to three events. Example: reporting NO_VIDEO twice sends, first,
         * mediaalert_first "NO_VIDEO" (if nothing was reported before), mediaalert_v2
         * "NO_VIDEO_FIRST" and mediaalert_total "NO_VIDEO"; second, only mediaalert_v2 "NO_VIDEO"
         * and mediaalert_total "NO_VIDEO".
         */
        private void report(int reasonIndex, String reasonStr) {

            if (!firstSent) {
                firstSent = true;
                Report.reportEventWithType("mediaalert_first", reasonStr);
            }

            if (firstReported[reasonIndex]) {
                firstReported[reasonIndex] = false;
                Report.reportEventWithType("mediaalert_v2", reasonStr + FIRST_SUFFIX);
            } else {
                Report.reportEventWithType("mediaalert_v2", reasonStr);
            }

            Report.reportEventWithType("mediaalert_total", reasonStr);
        }
    }

    //广播
    private CallbackHandler mHandler = new CallbackHandler() {

        // Receives the LiveDataModel result requested after a join failure; only a successful
        // refresh with a pending recommendation shows it, and mRecommend is left set, so a later
        // success shows it again until a join success clears it.
        @EventNotifyCenter.MessageHandler(message = 0)
        public void onLiveDataUpdated(Boolean isSuccess) {
            Logger.debug(TAG, "alert-info onLiveDataUpdated, success:" + isSuccess);
            if (isSuccess) {
                if (AlertId.InValid != mRecommend) {
                    mAlertSwitcher.showRecommend(mRecommend);
                }
            }
        }

    };

}
