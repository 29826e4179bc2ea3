/*
 * Plays one live room on a TV and lets the viewer move between rooms. The room comes from the
 * launching intent, or from a later intent or menu choice. Joining a room starts playback in the
 * player view and shows a loading cover. Player callbacks, pushed barrage and audience-count
 * messages, left-menu choices and remote keys then drive the barrage and menu controllers attached
 * here. Settings changed elsewhere arrive over EventBus, are buffered and are applied on the next
 * resume. Report calls record watch time, the stream configuration and, for screen-cast entry, how
 * long loading and watching took.
 */
package com.duowan.kiwitv.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewStub;
import android.view.WindowManager;

import com.duowan.HUYA.AttendeeCountNotice;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.MessageNotice;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.VideoInfo;
import com.duowan.TvBase;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.feedback.FeedbackModule;
import com.duowan.biz.live.LiveModule;
import com.duowan.biz.report.huya.ReportModule;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.event.ReceivePushMessageEvent;
import com.duowan.event.SendFeedbackResponse;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.entity.LiveConfigEntity;
import com.duowan.kiwitv.event.SettingChangeEvent;
import com.duowan.kiwitv.livingroom.liveMedia.ChannelIntentUriParser;
import com.duowan.kiwitv.livingroom.tools.GameLiveHelper;
import com.duowan.kiwitv.springboard.base.StreamInfoParser;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.LiveRoomPlayerStateView;
import com.duowan.kiwitv.view.TvPlayerView;
import com.duowan.module.ServiceRepository;
import com.duowan.kiwitv.base.player.PlayInfo;
import com.duowan.player.TvPlayerConfig;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the state view's load listener, handling refresh, feedback and video clicks, and hands
 * its player view out through getPlayerView.
 */
public class LiveRoomActivity extends MultiControllerActivity implements LiveRoomPlayerStateView.OnLiveLoadListener, PlayerViewHolder {

    private static final String TAG = "LiveRoomActivity";

    public static final String EXTRA_CHANNEL_ID = "channel_id";//频道ID
    public static final String EXTRA_SUB_CHANNEL_ID = "sub_channel_id";//子频道ID
    public static final String EXTRA_PRESENTER_ID = "presenter_id";//主播UID
    public static final String EXTRA_LIVE_DESC = "live_desc";//直播描述
    public static final String EXTRA_AUDIENCE_COUNT = "audience_count";//观众人数
    public static final String EXTRA_GAME_ID = "game_id";//游戏ID
    public static final String EXTRA_GAME_NAME = "game_name";//游戏名称
    public static final String EXTRA_FROM_OTHER_APP = "from_other_app";

    /**
     * Delay in ms before the back-press tip toast is shown; a second back press before it fires
     * removes the pending toast.
     */
    private static final long BACK_PRESS_TIME = 500;
    /**
     * Static entry-source label, never assigned in this class; it is passed as the source of most
     * reports, and the screen-cast label "投屏" turns on the cast reporting.
     */
    public static String sPreCref;
    private TvPlayerView mTvPlayerView;
    private BarrageViewController mBarrageViewController;
    private LeftMenuController mLeftMenuController;
    private LiveRoomPlayerStateView mPlayerStateView;
    /**
     * True while the loading cover fills the screen; most player outcomes set it back to true, and
     * the first render clears it after deciding whether to show the operation tip.
     */
    private boolean mIsFullCover = true;
    /**
     * Time of the last back press that did not exit; starting at 0 means the first press is always
     * far outside the 3000 ms window.
     */
    private long mLastPressBackKeyTime = 0;
    /**
     * Room last asked for, from the intent or a menu choice; used when the player has no current
     * PlayInfo yet.
     */
    private GameLiveInfo mInitGameLiveInfo = new GameLiveInfo();//初始直播间信息
    private long mStartWatchTime;
    /**
     * Set when the activity is created from screen cast; the cast loading and watch durations are
     * measured from it.
     */
    private long mCastScreenStartTime;
    private boolean mFromOtherApp = false;
    /**
     * Setting key to new value, filled while the room may be in the background; a later value for
     * the same key replaces the earlier one, and only the barrage key is acted on.
     */
    private Map<String, Object> mSettingChangeMap = new HashMap<>();
    /**
     * Lets push messages through only between onResume and onPause.
     */
    private boolean mIsResume = false;
    private boolean mCastScreenReported = false;//投屏事件是否已经上报
    /**
     * Set by either the first render start or the first render error, so the monitor hears exactly
     * one of the two per activity.
     */
    private boolean mJoinChannelNoPictureReported = false;//是否已经上报进房间无画面

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        KLog.info(this, "onCreate");
        super.onCreate(savedInstanceState);
        // If the layout cannot be inflated the activity finishes before any view is found, leaving
        // mTvPlayerView null, which is why the lifecycle methods check it.
        try {
            setContentView(R.layout.huya_live_room_activity);
        } catch (Throwable e) {
            KLog.error(TAG, "[onCreate] setContentView error, ", e);
            //直播间基本已经不可用
            finish();
            return;
        }
        // The cast page view is reported only when the entry source is screen cast.
        if ("投屏".equals(sPreCref)) {
            ServiceRepository.instance().getService(ReportModule.class).onReportValue("pageview/castscreen", "live", "首页", "直播间");
        }

        // Keeps the TV screen from sleeping while the live stream plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mStartWatchTime = System.currentTimeMillis();
        Intent intent = getIntent();
        mInitGameLiveInfo = getGameLiveInfoFromIntent(intent);
        mFromOtherApp = intent.getBooleanExtra(EXTRA_FROM_OTHER_APP, false);
        mTvPlayerView = findView(R.id.video_sv);
        mTvPlayerView.setPlayViewListener(mPlayerViewListener);
        mPlayerStateView = findView(R.id.play_state_view);
        mTvPlayerView.setStateController(mPlayerStateView);
        mBarrageViewController = new BarrageViewController(this, findView(R.id.gl_barrage));
        mLeftMenuController = new LeftMenuController(this, findView(R.id.left_menu_layout, ViewStub.class));
        attachViewController(mBarrageViewController);
        attachViewController(mLeftMenuController);
        mPlayerStateView.setOnLiveLoadListener(this);
        mLeftMenuController.setOnRvItemClickListener(mOnRvItemClickListener);
        mLeftMenuController.setOnConfigChangeListener(mOnConfigChangeListener);
        EventBus.getDefault().register(this);
        joinRoom(mInitGameLiveInfo);
        // Stamps the cast start time, so the cast loading time counts from creation and includes
        // setup and joining.
        reportCastEvent(0);
    }

    @Override
    protected void onStop() {
        KLog.info(this, "onStop");
        // The null check covers the path where setContentView failed and finish() ran before the
        // view was found.
        if (mTvPlayerView != null) {
            mTvPlayerView.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        KLog.info(this, "onStart");
        super.onStart();
        if (mTvPlayerView != null) {
            mTvPlayerView.onStart();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        KLog.info(this, "onNewIntent");
        super.onNewIntent(intent);
        mInitGameLiveInfo = getGameLiveInfoFromIntent(intent);
        joinRoom(mInitGameLiveInfo);
    }

    /**
     * Missing numeric extras become 0 and missing strings become null; a null game name makes
     * joinRoom look the name up by game id.
     */
    private GameLiveInfo getGameLiveInfoFromIntent(Intent intent) {
        GameLiveInfo gameLiveInfo = new GameLiveInfo();
        gameLiveInfo.lChannelId = intent.getLongExtra(EXTRA_CHANNEL_ID, 0);
        gameLiveInfo.lSubchannel = intent.getLongExtra(EXTRA_SUB_CHANNEL_ID, 0);
        gameLiveInfo.lUid = intent.getLongExtra(EXTRA_PRESENTER_ID, 0);
        gameLiveInfo.sLiveDesc = intent.getStringExtra(EXTRA_LIVE_DESC);
        gameLiveInfo.iGameId = intent.getIntExtra(EXTRA_GAME_ID, 0);
        gameLiveInfo.sGameName = intent.getStringExtra(EXTRA_GAME_NAME);
        gameLiveInfo.iAttendeeCount = intent.getIntExtra(EXTRA_AUDIENCE_COUNT, 0);
        return gameLiveInfo;
    }

    /**
     * A recommended item of the menu as a room: its action uri carries the presenter and, when
     * known, the channel ids (the items carry no live id, so rooms are told apart by presenter).
     */
    private GameLiveInfo getGameLiveInfoFromItem(TVListItem item) {
        Intent intent = new Intent();
        // The item is turned into an action uri string, and the parser puts its ids into the
        // intent's extras under the GameLiveHelper keys; ids missing from the uri read back as 0.
        new ChannelIntentUriParser().fill(intent, Uri.parse(StreamInfoParser.parseTVListItem(item)));
        GameLiveInfo gameLiveInfo = new GameLiveInfo();
        gameLiveInfo.lChannelId = intent.getLongExtra(GameLiveHelper.KEY_SID, 0);
        gameLiveInfo.lSubchannel = intent.getLongExtra(GameLiveHelper.KEY_SUB_SID, 0);
        // sGameName is left unset, so joinRoom works out the name from iGameId.
        gameLiveInfo.lUid = item.lUid;
        gameLiveInfo.sLiveDesc = item.sTitle;
        gameLiveInfo.iGameId = intent.getIntExtra(GameLiveHelper.KEY_GAME_ID, 0);
        gameLiveInfo.iAttendeeCount = item.iAttendeeCount;
        return gameLiveInfo;
    }

    /**
     * Does nothing for null. The presenter's recommended video list is requested first; its answer
     * comes back later through onWupResponse, which drops it if the room has changed by then.
     */
    private void joinRoom(GameLiveInfo liveInfo) {
        if (liveInfo == null) {
            return;
        }
        //主播视频
        ServiceRepository.instance().getService(IVideoModule.class).getPresenterRecVideoList(liveInfo.lUid);
        // Name choice: a name already in the info wins, then the full name from the in-memory game
        // table for the game id, then the info's short name.
        String gameName;
        if (TextUtils.isEmpty(liveInfo.sGameName)) {
            GameFixInfo gameInfo = ServiceRepository.instance().getService(IDataModule.class).getGameFixInfoMapFromMemory().get(liveInfo.iGameId);
            if (gameInfo != null) {
                gameName = gameInfo.sGameFullName;
            } else {
                gameName = liveInfo.sGameShortName;
            }
        } else {
            gameName = liveInfo.sGameName;
        }
        // Playback is started before the cover is shown, and the cover uses the full-cover flag
        // left by the previous outcome, which is true on first entry.
        mTvPlayerView.playLive(liveInfo.lChannelId, liveInfo.lSubchannel, liveInfo.lUid, liveInfo.iGameId);
        mPlayerStateView.showLoading(mIsFullCover, liveInfo.sLiveDesc, gameName);
    }

    /**
     * Sends the line index and, when multi-stream info exists, the definition name on every
     * successful play info; the decode mode and barrage switch go out only once per activity.
     */
    private void reportConfigState(PlayInfo playInfo) {
        ServiceRepository.instance().getService(ReportModule.class).onReportValue("State/Live/Set/Line", playInfo.lineIndex + "", sPreCref, "直播间");
        if (playInfo.multiStreamInfo != null) {
            ServiceRepository.instance().getService(ReportModule.class).onReportValue("State/Live/Set/Definition", playInfo.multiStreamInfo.sDisplayName, sPreCref, "直播间");
        }

        if (!mReportFlag) {
            mReportFlag = true;
            String barrageState;
            if (PreferenceUtils.isShowBarrage()) {
                barrageState = "打开";
            } else {
                barrageState = "关闭";
            }
            String decodeMode;
            if (TvPlayerConfig.getDecodeMode()) {
                decodeMode = "硬解";
            } else {
                decodeMode = "软解";
            }
            ServiceRepository.instance().getService(ReportModule.class).onReportValue("State/Live/Set/Decode", decodeMode, sPreCref, "直播间");
            ServiceRepository.instance().getService(ReportModule.class).onReportValue("State/Live/Set/BarrageSwitch", barrageState, sPreCref, "直播间");

        }
    }

    /**
     * Runs on the main thread and ignores every push while the activity is paused.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceivePushMessage(ReceivePushMessageEvent event) {
        if (!mIsResume) {
            return;
        }
        switch ((int) event.packetType) {
            case 1400://弹幕消息
                MessageNotice messageNotice = (MessageNotice) event.packet;
                PlayInfo playInfo = mTvPlayerView.getCurrPlayInfo();
                // A barrage is added only when the notice's sid and tid equal the current
                // sub-channel and channel, so messages still arriving for a room just left are
                // dropped.
                if (messageNotice != null && playInfo != null
                        && playInfo.subChannelId == messageNotice.lSid
                        && playInfo.channelId == messageNotice.lTid
                        && mBarrageViewController != null) {
                    mBarrageViewController.addBarrage(messageNotice);
                }
                break;
            case 8006://观众人数
                AttendeeCountNotice countNotice = (AttendeeCountNotice) event.packet;
                // The audience count goes to the menu without checking which room it belongs to.
                if (mLeftMenuController != null) {
                    mLeftMenuController.setAudienceCount(countNotice.iAttendeeCount);
                }
                break;
        }
    }

    /**
     * Only ACTION_DOWN is handled; for any other action the method returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean used = false;
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // An open menu is closed first; if the stream never started, the unstarted
                        // view is shown again in place of the menu.
                        if (mLeftMenuController.isShowing()) {
                            mLeftMenuController.hide();
                            if (mPlayerStateView.isUnStart()) {
                                mPlayerStateView.showUnStart();
                            }
                            used = true;
                        } else {
                            long currTime = System.currentTimeMillis();
                            // Double press to leave: presses at t=0 and t=2000 exit, while presses
                            // at t=0 and t=3500 make the second press count as a new first press,
                            // which shows the tip again.
                            if (currTime - mLastPressBackKeyTime < 3000) {//3秒内再次按返回键退出
                                if (mTipsRunnable != null) {
                                    TvBase.sGHandler.removeCallbacks(mTipsRunnable);
                                }
                                finish();
                                used = true;
                            } else {
                                mLastPressBackKeyTime = currTime;
                                TvBase.sGHandler.postDelayed(mTipsRunnable, BACK_PRESS_TIME);
                                used = true;
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_MENU:
                        // Menu key opens the left menu on content type 3 only when neither the
                        // cover nor the menu is showing; otherwise the key is passed to the
                        // superclass.
                        if (mPlayerStateView.isFullCover() || mLeftMenuController.isShowing()) {
                            used = super.onKeyUp(keyCode, event);
                        } else {
                            mLeftMenuController.show(mTvPlayerView.getRecommendLives(), 3);
                            used = true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Up and down open the menu on its default page under the same condition
                        // as the menu key.
                        if (mPlayerStateView.isFullCover() || mLeftMenuController.isShowing()) {
                            used = super.onKeyUp(keyCode, event);
                        } else {
                            mLeftMenuController.show(mTvPlayerView.getRecommendLives());
                            used = true;
                        }
                        break;
                    default:
                        used = super.onKeyUp(keyCode, event);
                        break;
                }
                break;
        }
        return used;
    }

    /**
     * Being static, the tip runnable holds no reference to the activity while it waits on the
     * shared handler; the toast stays for 2000 ms.
     */
    static class BackPressTipsRunnable implements Runnable {
        @Override
        public void run() {
            TvToast.text(BaseApp.gContext.getString(R.string.back_to_level_channel), 2000);
        }
    }

    private BackPressTipsRunnable mTipsRunnable = new BackPressTipsRunnable();
    @Override
    public void onPause() {
        KLog.info(this, "onPause");
        // Cleared before the player pauses, so pushes arriving during the pause are ignored.
        mIsResume = false;
        if (mTvPlayerView != null) {
            mTvPlayerView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        KLog.info(this, "onResume");
        super.onResume();
        mIsResume = true;
        // Buffered setting changes are applied before the player resumes.
        dealSettingChangeOnResume();
        // When the player view's onResume returns true, the loading cover is shown again for the
        // room it is playing.
        if (mTvPlayerView != null && mTvPlayerView.onResume()) {
            PlayInfo playInfo = mTvPlayerView.getCurrPlayInfo();
            if (null != playInfo && null != playInfo.gameLiveInfo) {
                GameLiveInfo liveInfo = playInfo.gameLiveInfo;
                mPlayerStateView.showLoading(mIsFullCover, liveInfo.sLiveDesc, liveInfo.sGameName);
            }
        }
    }

    /**
     * Acts only on the barrage key and only when the new value differs from what the controller
     * shows, so a change made and undone elsewhere does nothing; the map is cleared either way.
     */
    private void dealSettingChangeOnResume() {
        if (mSettingChangeMap.size() > 0) {
            if (mSettingChangeMap.containsKey("弹幕")) {
                boolean show = (Boolean) mSettingChangeMap.get("弹幕");
                if (show != mBarrageViewController.isShowing()) {
                    KLog.info(TAG, "弹幕状态改为 " + show);
                    if (show) {
                        mBarrageViewController.show();
                        PlayInfo playInfo = mTvPlayerView.getCurrPlayInfo();
                        // Barrage push is registered only when both channel ids are known
                        // (non-zero).
                        if (playInfo != null && playInfo.channelId != 0 && playInfo.subChannelId != 0) {
                            //打开弹幕后注册弹幕push
                            ServiceRepository.instance().getService(LiveModule.class).register(playInfo.channelId, playInfo.subChannelId);
                        }
                    } else {
                        mBarrageViewController.hide();
                    }
                }
            }
            mSettingChangeMap.clear();
        }
    }

    @Override
    protected void onDestroy() {
        KLog.info(this, "onDestroy");
        // The channel end report and the monitor's leave-channel call come before the player is
        // destroyed.
        ServiceRepository.instance().getService(ReportModule.class).chnEndUp();
        ServiceRepository.instance().getService(IMonitorCenter.class).getOkPlayerCollector().onLeaveChannel();
        EventBus.getDefault().unregister(this);
        if (mTvPlayerView != null) {
            mTvPlayerView.onDestroy();
        }
        long curTime = System.currentTimeMillis();
        // Watch length is the ms since onCreate, sent as a string.
        ServiceRepository.instance().getService(ReportModule.class).onReportValue("Length/Live", String.valueOf(curTime - mStartWatchTime));
        // Sends the cast watch duration unless onPlayFinish already sent it and set
        // mCastScreenReported.
        reportCastEvent(2);
        super.onDestroy();
        // When the app was opened by another app, leaving the room also closes every activity in
        // the app's stack.
        if (mFromOtherApp) {
            BaseApp.gStack.finishAllActivity();
        }
    }

    /**
     * Prefers the room the player is on, which differs from the first room after a switch, and
     * falls back to mInitGameLiveInfo.
     */
    @Override
    public void onRefreshClick() {
        PlayInfo playInfo = mTvPlayerView.getCurrPlayInfo();
        if (playInfo != null && playInfo.gameLiveInfo != null) {
            joinRoom(playInfo.gameLiveInfo);
        } else {
            joinRoom(mInitGameLiveInfo);
        }
    }

    public void onFeedbackClick() {
        // The activity's hashCode is the request context, which onSendFeedbackResponse matches to
        // show the result only here.
        ServiceRepository.instance().getService(FeedbackModule.class).sendFeedback(hashCode(), "加载直播间失败");
    }

    @Override
    public void onVideoClick(VideoInfo videoInfo) {
        ActivityNavigation.toVideoRoom(this, videoInfo, "直播间", "直播间");
    }

    @Override
    public void onMoreVideoClick() {
        // Opens the left menu on content type 2.
        mLeftMenuController.show(mTvPlayerView.getRecommendLives(), 2);
    }

    private LeftMenuController.OnConfigChangeListener mOnConfigChangeListener = new LeftMenuController.OnConfigChangeListener() {

        @Override
        public void onConfigChange(LiveConfigEntity config) {
            // The barrage choice is saved to preferences, applied straight away and confirmed with
            // a toast; turning it on also registers barrage push when both channel ids are
            // non-zero.
            if ("弹幕".equals(config.key)) {
                boolean show = (boolean) config.value;
                PreferenceUtils.setShowBarrage(show);
                if (show) {
                    mBarrageViewController.show();
                    PlayInfo playInfo = mTvPlayerView.getCurrPlayInfo();
                    if (playInfo != null && playInfo.channelId != 0 && playInfo.subChannelId != 0) {
                        //打开弹幕后注册弹幕push
                        ServiceRepository.instance().getService(LiveModule.class).register(playInfo.channelId, playInfo.subChannelId);
                    }
                } else {
                    mBarrageViewController.hide();
                }
                TvToast.bottomText("弹幕已" + (show ? "打开" : "关闭"));
            } else {
                // Any key other than the barrage key is treated as the decode switch, with its
                // value cast to boolean.
                mTvPlayerView.onChangeDecodeConfig((boolean) config.value);
                TvToast.bottomText(String.format(getString(R.string.wait_for_switch), config.name));
            }
        }

        // The menu switches the bitrate and the line on the live stack and shows the tip itself.
        @Override
        public void onRateItemChange() {
            KLog.info(TAG, "onRateItemChange");
        }

        @Override
        public void onLineItemChange() {
            KLog.info(TAG, "onLineItemChange");
        }
    };

    private LeftMenuController.OnRvItemClickListener mOnRvItemClickListener = new LeftMenuController.OnRvItemClickListener() {
        @Override
        public void onItemClick(Object dataItem, int contentType) {
            // Type 1 items are rooms (menu items are converted to GameLiveInfo) and type 2 items
            // are videos; other types are ignored.
            if (contentType == 1 || contentType == 2) {
                if (contentType == 1) {
                    if (dataItem instanceof TVListItem) {
                        dataItem = getGameLiveInfoFromItem((TVListItem) dataItem);
                    }
                    // Switching happens only when the presenter uid differs from the current
                    // room's, so choosing the room already playing does nothing.
                    if (dataItem != null && dataItem instanceof GameLiveInfo && ((GameLiveInfo) dataItem).lUid != mInitGameLiveInfo.lUid) {
                        // The menu's presenter video list is emptied before joining, so the old
                        // presenter's videos stay hidden until the new list arrives.
                        mLeftMenuController.updateAnthorVideo(null);
                        mInitGameLiveInfo = (GameLiveInfo) dataItem;
                        joinRoom((GameLiveInfo) dataItem);
                    }
                } else {
                    if (dataItem != null && dataItem instanceof VideoInfo) {
                        ActivityNavigation.toVideoRoom(LiveRoomActivity.this, (VideoInfo) dataItem, "首页/直播", "直播间");
                    }
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSendFeedbackResponse(SendFeedbackResponse response) {
        // Only responses for this activity's own request count, and none after it is destroyed;
        // result 0 means the feedback was sent.
        if (hashCode() == response.context && !isDestroyed()) {
            if (response.result == 0) {
                TvToast.text("已反馈");
            } else {
                TvToast.text("反馈失败");
            }
        }
    }

    private TvPlayerView.PlayerViewListener mPlayerViewListener = new TvPlayerView.PlayerViewListener() {
        @Override
        public void onGetPlayInfo(PlayInfo playInfo) {
            // Every play info starts a channel report and clears the barrage left from before.
            ServiceRepository.instance().getService(ReportModule.class).chnStartUp(sPreCref, "直播间");
            mBarrageViewController.clearBarrage();
            // Code 0 is a good start: page view, configuration report and menu refresh. Every
            // other code sets the full cover; -2 and unknown codes also hide the menu, while code
            // 1 keeps it.
            switch (playInfo.code) {
                case -2:
                    mLeftMenuController.hide();
                    mIsFullCover = true;
                    break;
                case 0:
                    ServiceRepository.instance().getService(ReportModule.class).onReportEvent("PageView/Live", "首页", "直播间");
                    reportConfigState(playInfo);
                    mLeftMenuController.updatePlayInfo();//更新菜单
                    break;
                case 1:
                    mIsFullCover = true;
                    break;
                default:
                    mLeftMenuController.hide();
                    mIsFullCover = true;
                    break;
            }
        }

        @Override
        public void onPlayFinish() {
            if (mPlayerStateView != null) {
                mLeftMenuController.hide();
                mIsFullCover = true;
            }
            reportCastEvent(2);
        }

        @Override
        public void onPlayError(int errorCode) {
            // Error code 2 shows no toast; the monitor hears of the error only if no render start
            // or error was reported before.
            if (errorCode != 2) {
                TvToast.text("播放异常，请退出直播间重试");
            }
            if (!mJoinChannelNoPictureReported) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getOkPlayerCollector().onRenderError();
                mJoinChannelNoPictureReported = true;
            }
        }

        @Override
        public void onRenderStart() {
            // The operation tip is shown only on the first render after a full cover.
            if (mIsFullCover) {
                TvToast.bottomText(mPlayerStateView.getOpTips(), 3000);
            }
            mIsFullCover = false;
            // Sends the cast loading time since creation each time rendering starts, until the
            // watch duration has been sent.
            reportCastEvent(1);
            if (!mJoinChannelNoPictureReported) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getOkPlayerCollector().onRenderStart();
                mJoinChannelNoPictureReported = true;
            }
        }

        @Override
        public void onPlaySlow(boolean show) {
            if (show) {
                TvToast.text("视频不流畅？按 [菜单键] 切换清晰度/播放器试试");
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSettingChange(SettingChangeEvent event) {
        // Only buffers the change, with a later value for the same key replacing an earlier one;
        // dealSettingChangeOnResume applies it.
        mSettingChangeMap.put(event.key, event.value);
    }

    @Override
    public TvPlayerView getPlayerView() {
        return mTvPlayerView;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWupResponse(IVideoModule.PresenterVideoListEvent result) {
        // The room the player is on beats mInitGameLiveInfo; a list that failed or belongs to
        // another presenter is dropped.
        long currentUid = mInitGameLiveInfo.lUid;
        if (mTvPlayerView.getCurrPlayInfo() != null && mTvPlayerView.getCurrPlayInfo().gameLiveInfo != null) {
            currentUid = mTvPlayerView.getCurrPlayInfo().gameLiveInfo.lUid;
        }
        if (result.isSucces && currentUid == result.uid) {
            mLeftMenuController.updateAnthorVideo(result.rsp.vRecVideoList);
            mPlayerStateView.updateAnchorVideo(result.rsp.vRecVideoList);
        }
    }

    /**
     * when is 0 to mark the start, 1 to send the loading time, 2 to send the watch time and stop
     * further cast reports. Example: created at t=1000, first render at t=3500 sends "2500",
     * destroyed at t=61000 sends "60000".
     */
    private void reportCastEvent(int when) {
        if ("投屏".equals(sPreCref) && !mCastScreenReported) {
            if (when == 0) {
                mCastScreenStartTime = System.currentTimeMillis();
            } else if (when == 1) {
                long curTime = System.currentTimeMillis();
                ServiceRepository.instance().getService(ReportModule.class).onReportValue("Time/ScreenProjection/LiveLoading", String.valueOf(curTime - mCastScreenStartTime));
            } else if (when == 2) {
                long curTime = System.currentTimeMillis();
                ServiceRepository.instance().getService(ReportModule.class).onReportValue("Time/ScreenProjection/live", String.valueOf(curTime - mCastScreenStartTime));
                mCastScreenReported = true;
            }
        }
    }

    /**
     * Keeps the decode and barrage state reports to one per activity instance; reportConfigState
     * sets it.
     */
    private boolean mReportFlag = false;
}
