/*
 * Runs the live-channel playback screen. On creation it activates or joins the channel described
 * by its intent, wires the video container, loading overlay, alert helper and barrage component,
 * and subscribes to live-info changes. The lifecycle callbacks work in pairs: onResume attaches
 * the player container and starts media, onPause stops media and releases the container, and
 * onDestroy tears down listeners and reports how long the room was watched. Event-bus handlers
 * react to media state codes, channel picks from the menu, line and bitrate switches, and
 * live-status changes, and they share the living status, the one-shot report flag and the switch
 * timestamps.
 */
package com.duowan.kiwitv.livingroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.biz.report.huya.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.report.monitor.collector.VideoQualityCollector;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.event.MediaEvent;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.interaction.InteractCenter;
import com.duowan.kiwitv.livingroom.liveMedia.ChannelIntentGameLiveInfoParser;
import com.duowan.kiwitv.livingroom.liveMedia.ChannelIntentLiveInfoParser;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.livingroom.status.GameAlertHelper;
import com.duowan.kiwitv.livingroom.status.LivingEvent;
import com.duowan.kiwitv.livingroom.status.LivingRoomStatus;
import com.duowan.kiwitv.livingroom.status.LivingStatus;
import com.duowan.kiwitv.livingroom.tools.ChannelHelper;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.utils.CastScreenUtils;
import com.duowan.kiwitv.view.living.LivingRoomCover;
import com.duowan.kiwitv.view.living.menu.TabMenu;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.livechannel.data.LiveTicket;
import com.duowan.media.media.Event_Axn;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.sdkProxy.sdkproxy.Event_SdkProxy;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.dallevex.cast.TransportState;
import com.dallevex.statistics.LiveCommonFieldProvider;
import com.dallevex.statistics.LiveStaticsicsSdk;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

public class LivingRoomActivity extends MultiControllerActivity {
    private static final String TAG = LivingRoomActivity.class.getSimpleName();

    private FrameLayout mMediaPlayerArea;
    private FrameLayout mLoadingArea;
    private LivingRoomCover mLivingCover;
    private GameAlertHelper mAlertHelper;
    private BarrageComponent mBarrageComponent;
    private FrameLayout mPlayerInfoFrame;
    private PlayerFrameInfo mPlayerInfoFragment;
    private LivingBitrateAuthDelegate mBitrateAuthDelegate;

    /**
     * Set to true in onPause and onDestroy. It is passed to startMedia on every later resume, and
     * while it is true tryActivateChannelPage returns early. It starts false, so the activation
     * from onCreate goes through.
     */
    private boolean mIsNeedGetLivingInfo = false;
    /**
     * Set to LIVING_PLAYING on media state 101 and to LIVING_END on a No_Living status event. Only
     * the state 103 branch reads it.
     */
    private LivingRoomStatus.status mLivingStatus = LivingRoomStatus.status.INVALID;

    /**
     * Time of the last back press that did not close the room. A second press within 3000 ms of it
     * finishes the activity.
     */
    private long mLastPressBackKeyTime = 0;
    /**
     * Shows a 2000 ms toast. It is posted 500 ms after a first back press and removed if a second
     * press finishes the room before it runs.
     */
    private Runnable mTipsRunnable = new Runnable() {
        @Override
        public void run() {
            TvToast.text(BaseApp.gContext.getString(R.string.back_to_level_channel), 2000);
        }
    };

    /**
     * Captured in onCreate and subtracted in onDestroy to report the watch length in milliseconds.
     */
    private long mStartWatchTime;
    /**
     * Makes the line and definition report fire once per activity instance, from whichever of the
     * two play-start handlers runs first.
     */
    private boolean mReported = false;

    /**
     * Stamped when a bitrate switch event arrives. Zero means no switch is pending. reportCoreTime
     * reports the time elapsed since the stamp and then clears it.
     */
    private long mRateChangeConfigTime = 0;

    /**
     * Same scheme as the bitrate stamp, but for line switches.
     */
    private long mLineChangeConfigTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the layout fails to inflate, the activity finishes and returns before any view or
        // helper is assigned.
        try {
            setContentView(R.layout.huya_living_room_activity);
        } catch (RuntimeException e) {
            KLog.error(TAG, "[onCreate] setContentView error, ", e);
            finish();
            return;
        }

        // Attached here and detached in onDestroy.
        mBitrateAuthDelegate = new LivingBitrateAuthDelegate(this);
        mBitrateAuthDelegate.attach();

        // Runs before the views are looked up. Because mIsNeedGetLivingInfo is still false at this
        // point, the channel page is activated with fromOutside set to true.
        enterChannelPage(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mStartWatchTime = System.currentTimeMillis();

        KLog.info(TAG, "LivingRoomActivity onCreate");
        mMediaPlayerArea = (FrameLayout) findViewById(R.id.media_player_area);
        mLoadingArea = (FrameLayout) findViewById(R.id.media_loading_area);
        mLivingCover = (LivingRoomCover) findView(R.id.play_state_view);
        // Paired with endListen in onDestroy.
        mLivingCover.startListen();
        initAlertHelper(mLoadingArea);
        mBarrageComponent = new BarrageComponent(this, (ViewGroup) findViewById(R.id.barrage_area));

        mPlayerInfoFrame = (FrameLayout) findViewById(R.id.player_info);

        // The debug info fragment is created only in debuggable builds. onResume then decides from
        // a preference whether its frame is shown.
        if (ArkValue.debuggable()) {
            initPlayerInfoFrame();
        }

        // A ticket with no presenter uid closes the room. Otherwise live-info changes are bound
        // here and unbound in onDestroy.
        if (LivingSession.getInstance().getTicket().getPresenterUid() == 0) {
            finish();
            KLog.info(TAG, "finish cause sid &&subsid =0");
        } else {
            bindingLiveInfoChange();
        }
    }

    @Override
    protected void onResume() {
        // Clears the shared entering-room flag now that the room has reached the foreground.
        ActivityNavigation.sEnteringLivingroom.set(false);
        if (ArkValue.debuggable() && PreferenceUtils.getLivingRoomInfoSwitch()) {
            mPlayerInfoFrame.setVisibility(View.VISIBLE);
        } else {
            mPlayerInfoFrame.setVisibility(View.GONE);
        }

        // 视频层显示
        initMediaPlayerArea();
        super.onResume();
        KLog.info(TAG, "LivingRoomActivity onResume");
        Report.event("PageView/Live");

        Report.event("State/Live/Barrage", PreferenceUtils.isShowBarrage() ? "打开" : "关闭");
        HuyaReportHelper.enterPage("直播间");
        HuyaReportHelper.enterColumn("");
        mBarrageComponent.start();

        //统计SDK
        LiveStaticsicsSdk.setLiveCommonFieldProvider(new TVLivingProvider());
        // The provider is registered before startup so the statistics SDK can read the common
        // fields. chnEndUp in onDestroy closes this session.
        LiveStaticsicsSdk.chnStartUp();
    }

    /**
     * Reuses a fragment found under the class's simple name if one exists; otherwise it creates a
     * new one and adds it into the player_info container.
     */
    private void initPlayerInfoFrame() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (mPlayerInfoFragment == null) {
            mPlayerInfoFragment = (PlayerFrameInfo) fragmentManager.findFragmentByTag(PlayerFrameInfo.class.getSimpleName());
        }

        if (mPlayerInfoFragment == null) {
            mPlayerInfoFragment = new PlayerFrameInfo();
            transaction.add(R.id.player_info, mPlayerInfoFragment);
            transaction.commit();
        } else {
            transaction.show(mPlayerInfoFragment);
        }
    }

    @Override
    protected void onPause() {
        KLog.info(TAG, "onPause");

        // Ensures the next resume asks startMedia with true and blocks tryActivateChannelPage from
        // activating again.
        mIsNeedGetLivingInfo = true;
        ServiceRepository.instance().getService(LivingRoomModule.class).cancelWatchHistoryTask();
        mLivingCover.hideMenu();
        LivingSession.getInstance().pauseMedia();
        // The container is released here and attached again to mMediaPlayerArea by onResume,
        // onNewIntent or onUpdatePlayer.
        PlayerProxy.getInstance().stopMedia();
        PlayerProxy.getInstance().releasePlayerContainer();
        pauseAlertHelper();
        ArkUtils.send(new LiveChannelEvent.OnLeaveChannel(0, 0, 0));

        // Tells the cast layer the transport state is PLAYING with zero arguments, while onDestroy
        // sends STOPPED.
        CastScreenUtils.notifyTransportStateChange(TransportState.PLAYING, 0, null);

        super.onPause();

        // Pending report data is flushed after the base pause has run.
        HuyaReportHelper.flush();

        mBarrageComponent.end();
    }

    @Override
    protected void onDestroy() {
        KLog.info(TAG, "onDestroy");

        mIsNeedGetLivingInfo = true;

        // The null checks cover the case where onCreate returned early after a layout failure.
        if (mLivingCover != null) {
            mLivingCover.endListen();
            mLivingCover = null;
        }

        if (mBarrageComponent != null) {
            mBarrageComponent.release();
        }
        if (mBitrateAuthDelegate != null) {
            mBitrateAuthDelegate.detach();
        }
        releaseAlertHelper();
        long curTime = System.currentTimeMillis();
        Report.event("Length/Live", String.valueOf(curTime - mStartWatchTime));
        super.onDestroy();

        CastScreenUtils.notifyTransportStateChange(TransportState.STOPPED, 0, null);
        // Removes the binder that onCreate registered when a presenter uid was present.
        ServiceRepository.instance().getService(ILiveChannelModule.class).unbindingOnLiveInfoChange(this);
        LiveStaticsicsSdk.chnEndUp();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        KLog.info(this, "onNewIntent");
        super.onNewIntent(intent);
        // Reattaches the player container and restarts media without the refetch argument that
        // onResume passes.
        PlayerProxy.getInstance().setPlayerContainer(mMediaPlayerArea);
        PlayerProxy.getInstance().getPlayerContainerWR().get().setVisibility(View.VISIBLE);
        PlayerProxy.getInstance().startMedia();
    }

    private void bindingLiveInfoChange() {
        // The binder ignores null events and events that arrive while the activity is finishing.
        // It returns false in every case.
        ServiceRepository.instance().getService(ILiveChannelModule.class).bindingOnLiveInfoChange(this,
                new ViewBinder<LivingRoomActivity, LiveChannelEvent.OnLiveInfoChange>() {
                    @Override
                    public boolean bindView(LivingRoomActivity livingRoomActivity, LiveChannelEvent.OnLiveInfoChange
                            onLiveInfoChange) {
                        if (onLiveInfoChange != null) {
                            if (isFinishing()) {
                                KLog.error(TAG, "isFinished return");
                            } else {
                                KLog.info(TAG, "enter onLiveInfoChanged");
                                // Compares the old and new info to decide whether the room must be
                                // rejoined, and does this before the recommended list is refreshed
                                // for the new presenter.
                                enterChannelWhenBeginLiveNotice(onLiveInfoChange.mOldInfo, onLiveInfoChange.liveInfo);
                                // 更新当前主播的推荐视频列表
                                ServiceRepository.instance().getService(IVideoModule.class)
                                        .getPresenterRecVideoList(onLiveInfoChange.liveInfo.getPresenterUid());
                            }
                        }
                        return false;
                    }
                });

    }

    /**
     * Shared by onResume and onUpdatePlayer. The info fragment is refreshed only when its frame is
     * visible and the preference switch is on.
     */
    private void initMediaPlayerArea() {
        PlayerProxy.getInstance().setPlayerContainer(mMediaPlayerArea);
        PlayerProxy.getInstance().getPlayerContainerWR().get().setVisibility(View.VISIBLE);
        PlayerProxy.getInstance().startMedia(mIsNeedGetLivingInfo);
        if (mPlayerInfoFrame != null && mPlayerInfoFrame.getVisibility() == View.VISIBLE && PreferenceUtils
                .getLivingRoomInfoSwitch()) {
            mPlayerInfoFragment.updateInfoData();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (event.getAction() != KeyEvent.ACTION_UP) {
            handled = false;
        } else if (mLivingCover.onKeyDownEvent(keyCode)) {
            // consumed by the cover
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currTime = System.currentTimeMillis();
            if (currTime - mLastPressBackKeyTime < 3000) {
                if (mTipsRunnable != null) {
                    BaseApp.removeRunOnMainThread(mTipsRunnable);
                }
                finish();
            } else {
                mLastPressBackKeyTime = currTime;
                BaseApp.runOnMainThreadDelayed(mTipsRunnable, 500);
            }
        } else {
            handled = super.onKeyUp(keyCode, event);
        }

        return handled;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPlayStateChange(Event_Axn.MediaStateChange stateChange) {
        KLog.info(TAG, "onPlayStateChange = " + stateChange.mMediaState.state);
        switch (stateChange.mMediaState.state) {
            case 101:
                reportCoreTime();
                mLivingStatus = LivingRoomStatus.status.LIVING_PLAYING;
                ServiceRepository.instance().getService(LivingRoomModule.class).addHistoryFeature();

                if (!mReported) {
                    Report.event("State/Live/Line", "线路" + ServiceRepository.instance().getService(IMultiLineModule
                            .class).getCurrentLineIndex());
                    Report.event("State/Live/Definition",
                            ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentBitrateTitle());
                    mReported = true;
                }

                break;
            case 102:
                mLivingCover.hideMenu();
                break;
            case 103:
                // When the room has ended but the session still reports the live as living, the
                // cast TRANSITIONING notice is skipped.
                if (mLivingStatus == LivingRoomStatus.status.LIVING_END && LivingSession.getInstance().getLiveInfo()
                        .isLiving()) {
                    break;
                }
                else {
                    CastScreenUtils.notifyTransportStateChange(TransportState.TRANSITIONING, 0, null);
                }
                break;
            case 107:
                TvToast.bottomText("当前线路不可用,请切换线路重试!");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPlayStateChangeWhenUseOKPlayer(MediaEvent.PlayerState status) {
        if (status.state == MediaEvent.State.START) {
            ArkUtils.call(new VideoQualityCollector.NotifyRenderStart());
            ServiceRepository.instance().getService(LivingRoomModule.class).addHistoryFeature();
            if (!mReported) {
                Report.event("State/Live/Line", "线路" + ServiceRepository.instance().getService(IMultiLineModule
                        .class).getCurrentLineIndex());
                Report.event("State/Live/Definition",
                        ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentBitrateTitle());
                mReported = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onLeaveRoomEvent(InteractCenter.LeaveRoomEvent event) {
        if (ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid() == event
                .uid) {
            finish();
        }
    }

    /**
     * Decision table from old and new living flags. Living to living: rejoin if the sid or subSid
     * changed, or if a non-zero old uid differs; old (1,2,5) to new (1,2,5) does nothing. Living
     * to not living: leave and rejoin if the new uid is non-zero, else post live end. Not living
     * to living: rejoin. Not living to not living: rejoin only if the uids differ. Each rejoin
     * first writes newInfo into the intent so the join reads it.
     */
    private void enterChannelWhenBeginLiveNotice(ILiveInfo oldInfo, ILiveInfo newInfo) {
        boolean isNewLiving = newInfo.isLiving();
        boolean isOldLiving = oldInfo.isLiving();
        long oldSid = oldInfo.getSid();
        long newSid = newInfo.getSid();
        long oldSubSid = oldInfo.getSubSid();
        long newSubSid = newInfo.getSubSid();
        long newPresenterUid = newInfo.getPresenterUid();
        long oldPresenterUid = oldInfo.getPresenterUid();

        KLog.info(TAG, "[enterChannelWhenBeginLiveNotice], isNewLiving:%b, newSid:%d, newSubSid:%d," +
                " newPresenterUid:%d, isOldLiving:%b, oldSid:%d, oldSubSid:%d, oldPresenterUid:%d",
                isNewLiving, newSid, newSubSid, newPresenterUid,
                isOldLiving, oldSid, oldSubSid, oldPresenterUid);

        if (isOldLiving) {
            if(isNewLiving) {
                if (oldSid!= newSid ||
                        oldSubSid != newSubSid ||(oldPresenterUid != 0 && oldPresenterUid != newPresenterUid)) {
                    new ChannelIntentLiveInfoParser().fill(getIntent(), newInfo);
                    reJoinChannel();
                }
            } else {
                if (newPresenterUid != 0) { //未开播但是主播uid存在
                    LivingSession.getInstance().leaveChannel();
                    new ChannelIntentLiveInfoParser().fill(getIntent(), newInfo);
                    reJoinChannel();
                } else { //主播不存在
                    ArkUtils.send(new LiveChannelEvent.OnLiveEnd());
                }
            }
        } else {
            if (isNewLiving) {
                new ChannelIntentLiveInfoParser().fill(getIntent(), newInfo);
                reJoinChannel();
            } else {
                if (oldPresenterUid != newPresenterUid) {
                    new ChannelIntentLiveInfoParser().fill(getIntent(), newInfo);
                    reJoinChannel();
                }
            }
        }
    }

    /**
     * When offline this returns without any retry, unlike activateChannelPage.
     */
    private void reJoinChannel() {
        KLog.info(TAG, "reJoinChannel");
        if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            tryJoinChannel(null, false);
        } else {
            KLog.info(TAG, "network unavailable reEnterChannelPage return");
        }
    }

    /**
     * The ticket built from the intent is used only for logging. The join is recorded in the video
     * load statistics, and the session's intent is refreshed only for joins not started from
     * outside, before joinChannel runs.
     */
    private void tryJoinChannel(String kickContext, boolean fromOutSide) {
        LiveTicket ticket = ChannelHelper.exchangeTicket(getIntent());
        KLog.debug(TAG, "intent to enter tryJoinChannel isLiving =%b", ticket.isLiving());
        ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onVideoJoinChannel();
        if (!fromOutSide) {
            LivingSession.getInstance().updateIntent(getIntent());
        }
        LivingSession.getInstance().joinChannel(fromOutSide);
    }

    @Override
    protected int getMessageLifeCycle() {
        return 5;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLivingEventChange(LivingEvent.OnLivingStatusChanged statusChanged) {
        if (statusChanged != null && statusChanged.mStatus == LivingStatus.No_Living) {
            mLivingStatus = LivingRoomStatus.status.LIVING_END;
        }
    }

    /**
     * The helper draws into the loading area. It is paused in onPause and disconnected and
     * destroyed in onDestroy.
     */
    private void initAlertHelper(View view) {
        mAlertHelper = new GameAlertHelper((FrameLayout) view);
        mAlertHelper.connect();
    }

    private void releaseAlertHelper() {
        if (mAlertHelper != null) {
            mAlertHelper.disConnect();
            mAlertHelper.destroy();
            mAlertHelper = null;
        }
    }

    private void pauseAlertHelper() {
        if (mAlertHelper != null) {
            mAlertHelper.pause();
        }
    }

    /**
     * Splits the action on '&' and reads the value after '=' in each piece. Keys are matched as
     * substrings, tried in the order channelid, subid, gameid. For
     * "channelid=10&subid=20&gameid=3" it yields 10, 20 and 3; a missing key stays 0. A parse
     * failure is caught and no select event is posted.
     */
    public static void handlerUrl(String action, long uid) {
        long channelid = 0;
        long subid = 0;
        int gameid = 0;
        try {
            String[] splitStr = action.split("&");
            for (String s : splitStr) {
                if (s.contains("channelid")) {
                    channelid = Long.valueOf(s.substring(s.indexOf('=') + 1));
                } else if (s.contains("subid")) {
                    subid = Long.valueOf(s.substring(s.indexOf('=') + 1));
                } else if (s.contains("gameid")) {
                    gameid = Integer.valueOf(s.substring(s.indexOf('=') + 1));

                }
            }
            GameLiveInfo gameLiveInfo = new GameLiveInfo();
            gameLiveInfo.setLUid(uid);
            gameLiveInfo.setLChannelId(channelid);
            gameLiveInfo.setLSubchannel(subid);
            gameLiveInfo.setIGameId(gameid);


            // Handled by onLiveSelect, which performs the actual channel switch.
            ArkUtils.send(new TabMenu.LivingSelectEvent(gameLiveInfo));
        } catch (RuntimeException e) {
            ArkUtils.crashIfDebug("error happen: %s", e);

        }
    }

    /**
     * Supplies the statistics SDK's shared fields from the session's live info, and returns an
     * empty map when that info is null.
     */
    static class TVLivingProvider implements LiveCommonFieldProvider {

        @Override
        public Map<String, String> getLiveCommonField() {

            Map<String, String> common = new HashMap<>();
            common.clear();
            ILiveInfo info = LivingSession.getInstance().getLiveInfo();
            if (info != null) {
                Log.i("ref", ReportRef.getInstance().getRef());
                common.put("ref", ReportRef.getInstance().getRef());
                common.put("ayyuid", String.valueOf(info.getPresenterUid()));
                common.put("gameid", String.valueOf(info.getGameId()));
                // A liveId that is not positive is sent as the text "null".
                common.put("liveid", info.getLiveId() > 0 ? String.valueOf(info.getLiveId()) : "null");
                common.put("video_line", String.valueOf(ServiceRepository.instance().getService(IMultiLineModule
                        .class).getCurrentLineIndex()));


                // For example, sid 123 and subSid 456 are sent as "123/456".
                common.put("cid", info.getSid() + "/" + info.getSubSid());

            }

            return common;
        }
    }

    /**
     * Example: a bitrate switch stamped at 1000 followed by play state 101 at 3500 reports "2500".
     * Both stamps are cleared afterwards so each switch is reported once, and a zero stamp reports
     * nothing.
     */
    private void reportCoreTime() {

        long curTime = System.currentTimeMillis();
        if (mRateChangeConfigTime != 0) {
            Report.event("Time/MultistreamSwitchLoading", String.valueOf(curTime - mRateChangeConfigTime));
        }

        if (mLineChangeConfigTime != 0) {
            Report.event("Time/LineSwitchLoading", String.valueOf(curTime - mLineChangeConfigTime));
        }

        mRateChangeConfigTime = 0;
        mLineChangeConfigTime = 0;
    }

    @Override
    public boolean enableFocusBorder() {
        return false;
    }

    @Subscribe
    public void onRateChange(TabMenu.RateChangeEvent event) {
        mRateChangeConfigTime = System.currentTimeMillis();
    }

    @Subscribe
    public void onLineChange(TabMenu.LineChangeEvent event) {
        mLineChangeConfigTime = System.currentTimeMillis();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveSelect(TabMenu.LivingSelectEvent event) {
        GameLiveInfo info = event.mGameLiveInfo;
        if (info == null) {
            ArkUtils.crashIfDebug("changeChannel, info is null");
        } else {
            KLog.info(TAG, "onChangeChannel liveId=%d, pid=%d, sid=%d, subSid=%d", info.lLiveId, info.lUid, info.lChannelId, info.lSubchannel);
            new ChannelIntentGameLiveInfoParser().fill(getIntent(), info);

            if (!BaseApp.isForeGround()) {
                KLog.debug(TAG, "isAppForeground is false");
            } else {
                if (info.getLUid() == LivingSession.getInstance().getLiveInfo().getPresenterUid()) {
                    KLog.debug(TAG, "the same uid, to avoid call in circle , so return");
                } else {
                    LivingSession.getInstance().updateIntent(getIntent());
                    PlayerProxy.getInstance().startMedia();
                    if (mBarrageComponent != null) {
                        mBarrageComponent.reset();
                    }
                    if(mPlayerInfoFragment!= null){
                        mPlayerInfoFragment.onVisibleToUser();
                    }

                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUpdatePlayer(Event_SdkProxy.UpdatePlayer event) {
        KLog.info(TAG, "onUpdatePlayer");
        initMediaPlayerArea();
    }

    private void enterChannelPage(Bundle savedInstanceState) {
        // Marks the media proxy as active before activation starts.
        MediaVideoProxy.getInstance().setInactivate(false);
        tryActivateChannelPage(true);
    }

    private void tryActivateChannelPage(boolean fromOutside) {
        KLog.info(TAG, "enter tryActivateChannelPage");
        // After a pause or destroy the flag is true, so a later call does nothing here.
        if (mIsNeedGetLivingInfo) {
            return;
        }
        //播放流程走这里
        activateChannelPage(fromOutside);
    }

    /**
     * When offline, tries once more after 50 ms. If still offline, it resets the session's channel
     * status from its current playing flag and gives up; it also aborts if the activity is
     * finishing or has no intent.
     */
    public void activateChannelPage(final boolean fromOutside) {
        if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            reallyActivateChannelPage(fromOutside);
        } else {
            KLog.warn(TAG, "activateChannelPage, but network unavailable, delay retry");
            BaseApp.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                        KLog.warn(TAG, "activateChannelPage, but network unavailable, return");
                        LivingSession.getInstance().initChannelStatus(LivingSession.getInstance().isPlaying());
                        return;
                    }

                    if (isFinishing() || getIntent() == null) {
                        return;
                    }

                    reallyActivateChannelPage(fromOutside);
                }
            }, 50);
        }
    }

    /**
     * When the session is already in a matching room, media is only started if it has not been
     * started yet. Otherwise the room is joined through LiveRoomEntrance.
     */
    private void reallyActivateChannelPage(boolean fromOutside) {
        LivingSession session = LivingSession.getInstance();
        boolean isInChannel = session.isInChannel();
        KLog.info(TAG, "activateChannelPage fromOutside=%b, isInChannel=%b", fromOutside, isInChannel);
        if (isInChannel && isSameRoom()) {
            if (!session.hasStartMedia()) {
                KLog.info(TAG, "has not start media");
                session.startMedia();
            }
        } else {
            tryJoinChannel(fromOutside);
        }
    }

    /**
     * Compares the uid, sid and subSid of the session against the intent's ticket, with zero
     * acting as a wildcard. Session (5,100,0) against ticket (5,100,200) counts as the same room.
     */
    private boolean isSameRoom() {
        ILiveInfo info = LivingSession.getInstance().getLiveInfo();
        ILiveTicket ticket = ChannelHelper.exchangeTicket(getIntent());
        boolean same;
        if (isSameValue(info.getPresenterUid(), ticket.getPresenterUid())
                && isSameValue(info.getSid(), ticket.getSid())
                && isSameValue(info.getSubSid(), ticket.getSubSid())) {
            same = true;
        } else {
            KLog.info(TAG, "is not same room!!");
            same = false;
        }

        return same;
    }

    private boolean isSameValue(long valueA, long valueB) {
        // A zero on either side counts as a match, so unknown values never force a rejoin.
        return valueA == 0 || valueB == 0 || (valueA == valueB);
    }

    /**
     * Passes the current intent to LiveRoomEntrance and does not record the statistics or update
     * the session intent the way the two-argument overload does.
     */
    public void tryJoinChannel(boolean fromOutSide) {
        LiveRoomEntrance.tryJoinChannel(getIntent(), fromOutSide);
    }

}
