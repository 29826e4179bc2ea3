/*
 * Hosts the live channel viewing screen. Launch URI query parameters are copied into intent
 * extras, login is synced with an external calling app, and the page tries to join the channel
 * named by those extras on each resume and quits it on pause. Screen orientation drives a
 * full-screen layout that switches the media, interaction, message tab and input-bar views
 * together and reports how long each orientation was used. Annotated handler methods react to bus
 * events such as join, change or exit channel, kick-outs, network changes and tab selection. The
 * intent extras are the shared state that the join logic reads, and mIsActive limits joins to the
 * started or resumed page.
 */
package com.duowan.kiwitv.channelpage;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.def.Event;
import com.duowan.biz.def.E_Interface_Game;
import com.duowan.biz.def.Event_Game;
import com.duowan.biz.game.model.Live;
import com.duowan.biz.game.module.ownserver.ColorBarrageModule;
import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.biz.report.ShareReport;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.base.Performance;
import com.duowan.kiwitv.channelpage.animationpanel.AnimationPanel;
import com.duowan.kiwitv.channelpage.chatinputbar.ChatInputBarContainer;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.interactarea.InteractArea;
import com.duowan.kiwitv.channelpage.mediaarea.MediaArea;
import com.duowan.kiwitv.channelpage.messagetab.MessageTab;
import com.duowan.kiwitv.channelpage.thirdlaunch.ThirdCaption;
import com.duowan.kiwitv.channelpage.thirdlaunch.ThirdPager;
import com.duowan.kiwitv.channelpage.utils.ChannelDialogHelper;
import com.duowan.kiwitv.channelpage.utils.VideoFrameInfo;
import com.duowan.kiwitv.channelpage.widgets.core.NaughtyActivity;
import com.duowan.kiwitv.livingroom.tools.GameLiveHelper;
import com.duowan.kiwitv.upgrade.UpgradeDialog;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.upgrade.UpgradeModule;
import com.yyproto.outlet.IProtoMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ryxq.AddInterestingGameRunnable;
import ryxq.ActivityFlags;
import ryxq.ActivityHelper;
import ryxq.AppDataHolder;
import ryxq.AxnEventHandler;
import ryxq.BarrageConfig;
import ryxq.BizEventHandler;
import ryxq.ChangeChannelRunnable;
import ryxq.ChannelStat;
import ryxq.ConfigManager;
import ryxq.ContentLayout;
import ryxq.ContentView;
import ryxq.DelayedJoinRunnable;
import ryxq.DisplayUtils;
import ryxq.EventBus;
import ryxq.EventSubscribe;
import ryxq.EventSubscriber;
import ryxq.FeatureUtil;
import ryxq.IdGenerator;
import ryxq.InputBarListener;
import ryxq.KeyValuePair;
import ryxq.LandscapeReversal;
import ryxq.LazyView;
import ryxq.Logger;
import ryxq.LoginState;
import ryxq.MediaAreaClickListener;
import ryxq.MethodEventHandler;
import ryxq.ModelBinding;
import ryxq.NetworkUtil;
import ryxq.PerformanceTracker;
import ryxq.ShareReportRunnable;
import ryxq.StatisticsAgent;
import ryxq.SubSidConverter;
import ryxq.ThreadUtil;
import ryxq.ToastUtil;

@ContentView(layout = R.layout.activity_channelpage)
@ActivityFlags
public class ChannelPage extends NaughtyActivity {
    private static final String TAG = "ChannelPage";

    /**
     * Delay before mAddInterestingGameId runs. The page must stay resumed this long, because
     * onPause removes the pending runnable.
     */
    private static final long INTERESTING_TIME = TimeUnit.MINUTES.toMillis(5);

    /**
     * Calling packages whose launches skip the login sync in handleCallingPackage.
     */
    private static final List<String> NOT_SYNC_LOGIN = new ArrayList<String>();

    static {
        NOT_SYNC_LOGIN.add("com.duowan.lolbox");
        NOT_SYNC_LOGIN.add("com.duowan.test");
    }

    /**
     * These static accessors let collaborating classes outside this one reach private members and
     * methods.
     */
    public static int getGameId(ChannelPage page) {
        return page.getGameId();
    }

    public static MediaArea getMediaArea(ChannelPage page) {
        return page.mMediaArea;
    }

    public static InteractArea getInteractArea(ChannelPage page) {
        return page.mInteractArea;
    }

    public static boolean endEditingIfNeeded(ChannelPage page) {
        return page.endEditingIfNeeded();
    }

    @ContentLayout(id = R.id.media_area)
    private MediaArea mMediaArea;

    @ContentLayout(id = R.id.interact_area)
    private InteractArea mInteractArea;

    @ContentLayout(id = R.id.message_tab)
    private MessageTab mMessageTab;

    @ContentLayout(id = R.id.animation_panel)
    private AnimationPanel mAnimationPanel;

    /**
     * The chat input bar is held lazily and read through get() wherever it is used.
     */
    private LazyView<ChatInputBarContainer> mInputBarContainer;

    private LandscapeReversal mLandscapeReversal;

    private LazyView<RelativeLayout> mChannelPageRoot;

    /**
     * These views are created only for third-party launches in addThirdPartyViews. They stay null
     * otherwise, so every user null-checks them.
     */
    private ThirdCaption mThirdCaption = null;

    private ThirdPager mThirdPager = null;

    /**
     * True from onStart or onResume until onPause or onStop. joinChannel and onMessageTabSelected
     * do nothing while it is false.
     */
    private boolean mIsActive = false;
    /**
     * Set when the user accepts watching over a mobile network. While it is false, a mobile
     * connection shows the 2G/3G dialog instead of joining.
     */
    private boolean mAgreeUsing2G3G = false;

    private Runnable mAddInterestingGameId = new AddInterestingGameRunnable(this);

    /**
     * Uptime when the current orientation period began. Zero means no period has started yet, so
     * recordSwitchDuration reports nothing.
     */
    private long mSwitchTimestamp = 0;

    @MethodEventHandler(key = "barrageCount", threadMode = 1)
    public void onBarrageCountUpdate(KeyValuePair<ColorBarrageModule.Color, Integer> colorIntegerPair) {
        // Only green barrage counts are shown on the input bar; other colours are ignored here.
        if (colorIntegerPair.key == ColorBarrageModule.Color.Green) {
            mInputBarContainer.get().setGreenBarrageCount(colorIntegerPair.value);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Statistics are attached before super.onCreate and detached in onDestroy.
        StatisticsAgent.attach(this);
        super.onCreate(savedInstanceState);

        // The URI must be parsed first, because handleCallingPackage reads the username and
        // password extras that the URI may supply.
        parseLaunchUri();
        handleCallingPackage();
        setupWindow();
        bindListeners();
        addVideoFrameInfo();

        // When green barrage is disabled by config, its control is removed from the input bar once
        // at creation.
        if (!ConfigManager.getInstance().isGreenBarrageEnabled()) {
            mInputBarContainer.get().removeGreenBarrage();
        }
    }

    @Override
    public void onStart() {
        mIsActive = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        mIsActive = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the login-failure callback in case it was added and never fired.
        EventNotifyCenter.remove(mLoginCallback);
        StatisticsAgent.detach(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mIsActive = false;
        StatisticsAgent.get(this).onPause();

        // Closes the current orientation period before leaving, labelled by the orientation in use
        // now.
        recordSwitchDuration(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        if (mInputBarContainer.get().isEditing()) {
            mInputBarContainer.get().endEditing();
        }
        // The channel is quit on every pause, and onResume joins again.
        quitCurrentChannel();

        IProtoMgr.instance().getMedia().onAppBackground(true);

        super.onPause();

        // Cancels the pending interesting-game runnable, so it fires only after a full
        // uninterrupted INTERESTING_TIME of being resumed.
        KiwiApplication.gMainHandler.removeCallbacks(mAddInterestingGameId);

        PerformanceTracker.stopTracking();
        PerformanceTracker.stopSession();

        // 2 is Configuration.ORIENTATION_LANDSCAPE, so the tracking session is marked landscape
        // before commit.
        if (2 == getResources().getConfiguration().orientation) {
            PerformanceTracker.markLandscape(this);
        }
        PerformanceTracker.commit();
    }

    @Override
    public void onResume() {
        // This is set before the join below, because joinChannel refuses to run while inactive.
        mIsActive = true;
        IProtoMgr.instance().getMedia().onAppBackground(false);

        super.onResume();
        mInputBarContainer.get().setGreenBarrageCount(BarrageConfig.barrageCounts.get(ColorBarrageModule.Color.Green));

        ActivityHelper.onResume(this);

        StatisticsAgent.get(this).onResume();

        // The fullscreen extra forces landscape once and is then reset, so later resumes keep the
        // user's orientation.
        if (getIntent().getBooleanExtra(GameLiveHelper.KEY_FULLSCREEN, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getIntent().putExtra(GameLiveHelper.KEY_FULLSCREEN, false);
        }

        // Starts a new orientation period at resume time, replacing any value left from onCreate.
        mSwitchTimestamp = SystemClock.uptimeMillis();

        // On mobile data without consent, the page only shows the dialog. It skips the join, the
        // interesting-game timer and performance tracking until a later path rejoins.
        if (NetworkUtil.isMobileNetwork(BaseApp.gContext) && !mAgreeUsing2G3G) {
            ChannelDialogHelper.show2G3GDialog(this);
        } else {
            if (!ChannelDialogHelper.isDialogShowing(this)) {
                // Set when handleCallingPackage logged the user out. The first join is then
                // delayed by 500 ms and later resumes join immediately.
                if (mNextJoinDelay) {
                    mNextJoinDelay = false;
                    joinChannelDelayed(null, 500);
                } else {
                    joinChannel(null);
                }
            }
            // A game id of -1 means none was supplied, so no interesting-game runnable is
            // scheduled.
            if (getGameId() != -1) {
                KiwiApplication.runAsyncDelayed(mAddInterestingGameId, INTERESTING_TIME);
            }
            PerformanceTracker.startSession();
            PerformanceTracker.startTracking();
            Performance.mark(Performance.Point.ChannelPageResume);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout switch for a rotation happens here, after setFullScreen or the sensor changes
        // orientation.
        applyOrientation(newConfig.orientation);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        boolean handled = false;

        switch (keyCode) {
            // Back is always consumed. In full screen it returns to portrait; otherwise it ends
            // chat editing if active, else it exits the page.
            case KeyEvent.KEYCODE_BACK:
                if (mMediaArea.isFullScreen()) {
                    setFullScreen(false, true);
                } else if (!mInputBarContainer.get().isEditing()) {
                    exitChannelPage();
                } else {
                    mInputBarContainer.get().endEditing();
                }
                handled = true;
                break;
            default:
                handled = super.onKeyUp(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public void finish() {
        // With a known account, the stored username and password are returned to the caller under
        // result code 910.
        if (LoginState.hasAccount()) {
            Intent intent = new Intent();
            intent.putExtra(GameLiveHelper.KEY_USERNAME, AppDataHolder.loginInfo.get().account);
            intent.putExtra(GameLiveHelper.KEY_PASSWORD, AppDataHolder.loginInfo.get().password);
            setResult(910, intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 with RESULT_OK logs in using the credentials in the returned intent.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            ModelBinding.getModel(LoginBizModel.class).userLogin(data.getStringExtra(GameLiveHelper.KEY_USERNAME), data.getStringExtra(GameLiveHelper.KEY_PASSWORD));
        }
    }

    public boolean isAgree2G3G() {
        return mAgreeUsing2G3G;
    }

    public void setAgree2G3G(boolean b) {
        mAgreeUsing2G3G = b;
    }

    /**
     * Joins again with no extra. joinChannel still requires a sid extra and an active page.
     */
    public void reJoinChannel() {
        joinChannel(null);
    }

    /**
     * Set only by handleCallingPackage after a logout and consumed by the next onResume.
     */
    private boolean mNextJoinDelay = false;

    /**
     * Registered only when a login is started for an external caller. On failure it still joins
     * the channel, then unregisters itself.
     */
    CallbackHandler mLoginCallback = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 1)
        public void onLoginFail() {
            joinChannel(null);
            EventNotifyCenter.remove(mLoginCallback);
        }
    };

    private void handleCallingPackage() {
        // Android reports a calling package only when the activity was started for a result, so
        // other launches skip this sync.
        String callingPackage = getCallingPackage();
        // Sync is skipped for an empty caller, this app itself and any package in NOT_SYNC_LOGIN.
        if (!TextUtils.isEmpty(callingPackage) && !callingPackage.equals(getPackageName()) && !NOT_SYNC_LOGIN.contains(callingPackage)) {
            Intent intent = getIntent();
            String username = intent.getStringExtra(GameLiveHelper.KEY_USERNAME);
            // If the caller sent no username, any current login is dropped. If it sent one, the
            // page logs in unless that same user is already logged in.
            if (TextUtils.isEmpty(username)) {
                if (LoginState.isLoggedIn()) {
                    ModelBinding.getModel(LoginBizModel.class).logOut();
                    mNextJoinDelay = true;// join with a delay after logging out
                }
            } else {
                if (!LoginState.isLoggedIn() || !AppDataHolder.userName.get().equals(username)) {
                    // Registered before the login call so a failure can still trigger the channel
                    // join.
                    EventNotifyCenter.add(LoginBizModel.class, mLoginCallback);
                    ModelBinding.getModel(LoginBizModel.class).userLogin(username, intent.getStringExtra(GameLiveHelper.KEY_PASSWORD));
                }
            }
            LoginState.reportEvent("10034", callingPackage);
        }
    }

    private void parseLaunchUri() {
        Intent intent = getIntent();
        // Only ACTION_VIEW launches carry a data URI. Other launches keep their extras unchanged.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            // The outer catch also covers getQueryParameter, which throws
            // UnsupportedOperationException on non-hierarchical URIs.
            try {
                if (uri != null) {
                    // Each key is copied to an extra of the same name. For example,
                    // ?sid=123&game_id=abc gives sid as the long 123, while game_id fails to parse
                    // and is left absent.
                    putLongExtra(intent, uri, GameLiveHelper.KEY_SID);
                    putLongExtra(intent, uri, GameLiveHelper.KEY_SUB_SID_V2);
                    intent.putExtra(GameLiveHelper.KEY_SCREENSHOT, uri.getQueryParameter("snapshot"));
                    putIntExtra(intent, uri, GameLiveHelper.KEY_ONLINE_COUNT);
                    putIntExtra(intent, uri, "game_id");
                    intent.putExtra(GameLiveHelper.KEY_USERNAME, uri.getQueryParameter("username"));
                    intent.putExtra(GameLiveHelper.KEY_PASSWORD, uri.getQueryParameter("password"));
                }
            } catch (Exception e) {
                Logger.error(this, "wrong uri: %s", e);
            }
        }
    }

    /**
     * A missing or non-numeric parameter makes Long.valueOf throw NumberFormatException. It is
     * logged and no extra is set, so readers fall back to their defaults.
     */
    private void putLongExtra(Intent intent, Uri uri, String key) {
        try {
            intent.putExtra(key, Long.valueOf(uri.getQueryParameter(key)));
        } catch (NumberFormatException e) {
            Logger.error(this, "wrong uri: %s", e);
        }
    }

    /**
     * Same as putLongExtra but stores an Integer. A bad value leaves the extra unset.
     */
    private void putIntExtra(Intent intent, Uri uri, String key) {
        try {
            intent.putExtra(key, Integer.valueOf(uri.getQueryParameter(key)));
        } catch (NumberFormatException e) {
            Logger.error(this, "wrong uri: %s", e);
        }
    }

    private int getGameId() {
        // Returns -1 when no game id was supplied. onResume and joinChannel pass that sentinel
        // along.
        return getIntent().getIntExtra("game_id", -1);
    }

    private void setupWindow() {
        getWindow().setBackgroundDrawableResource(R.color.channel_white_dim);
        // Third-party views are added before the orientation is applied so that
        // setThirdViewsVisible can hide them in landscape.
        addThirdPartyViews();
        // Created before setFullScreen, which depends on it.
        mLandscapeReversal = new LandscapeReversal(this);
        // The initial call passes false for reversal, so reversal starts disabled and matches the
        // current orientation.
        setFullScreen(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation, false);
        applyOrientation(getResources().getConfiguration().orientation);
    }

    private void applyOrientation(int orientation) {
        // Portrait sets FLAG_LAYOUT_INSET_DECOR and shows system UI and the status bar. Landscape
        // clears that flag. Any other orientation value only reports the page view.
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            applyFullScreenLayout(false);
            setWindowFlag(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR, false);
            DisplayUtils.showSystemUi(getWindow().getDecorView().getRootView());

            setStatusBarVisible(true);
        } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            applyFullScreenLayout(true);
            setWindowFlag(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR, true);
        }
        LoginState.reportPageView("pageview/VerticalLive", "Pageview/HorizontalLive");
    }

    private void applyFullScreenLayout(boolean full) {
        // Entering full screen closes a portrait period and leaving it closes a landscape one. For
        // example, a resume at 10000 ms and a rotation at 75000 ms report 65 seconds as portrait.
        recordSwitchDuration(!full);

        mInteractArea.setFullScreen(full);
        mMediaArea.setFullScreen(full);
        // Editing is ended in full screen because the input bar is hidden there.
        if (full) {
            mInputBarContainer.get().endEditing();
        }
        // The input bar is toggled only while message tab 1 is selected, matching
        // onMessageTabSelected, where only index 1 shows the bar.
        if (1 == mMessageTab.getSelectedItem()) {
            mInputBarContainer.get().setVisible(!full, false);
        }
        setThirdViewsVisible(!full);
    }

    private void quitCurrentChannel() {
        // A missing ChannelModule is only logged and nothing is quit.
        ChannelModule channelModule = YService.getInstance().getBizModel(ChannelModule.class);
        if (channelModule != null) {
            channelModule.quitChannel();
        } else {
            Logger.error(TAG, "quit channel get ChannelModule null");
        }
    }

    private void applyLandscapeReversal(boolean reversal) {
        if (reversal) {
            mLandscapeReversal.enable();
        } else {
            mLandscapeReversal.disable();
        }
    }

    private void bindListeners() {
        mMediaArea.setMediaAreaClickListener(new MediaAreaClickListener(this));
        mInputBarContainer.setListener(new InputBarListener(this));
    }

    /**
     * Returns true only when an edit was in progress and has now been ended.
     */
    private boolean endEditingIfNeeded() {
        boolean isEditing;
        if (mInputBarContainer.get().isEditing()) {
            mInputBarContainer.get().endEditing();
            isEditing = true;
        } else {
            isEditing = false;
        }
        return isEditing;
    }

    /**
     * When clear is true the bits are removed, otherwise they are added. The attributes are set
     * again so the window applies the change.
     */
    private void setWindowFlag(final int bits, boolean clear) {
        WindowManager.LayoutParams win = getWindow().getAttributes();
        if (clear) {
            win.flags &= ~bits;
        } else {
            win.flags |= bits;
        }
        getWindow().setAttributes(win);
    }

    private void recordSwitchDuration(boolean landscape) {
        // Uses uptime, so time spent in deep sleep is not counted. The duration is truncated to
        // whole seconds.
        long current = SystemClock.uptimeMillis();
        if (mSwitchTimestamp != 0) {
            long duration = current - mSwitchTimestamp;
            LoginState.reportEvent("10134", landscape ? "landscape" : "portrait",
                    (int) TimeUnit.MILLISECONDS.toSeconds(duration));
        }
        mSwitchTimestamp = current;
    }

    private void joinChannelDelayed(final String extra, int delay) {
        // Posts a DelayedJoinRunnable built from this page and the extra after delay milliseconds.
        KiwiApplication.runAsyncDelayed(new DelayedJoinRunnable(this, extra), delay);
    }

    @BizEventHandler(event = Event_Biz.JoinChannelNeedKickOtherClient, mainThread = true)
    public void onNeedKickOtherClient(final String extra) {
        ChannelDialogHelper.showKickOtherClientDialog(this, extra);
    }

    /**
     * Being kicked from the channel closes the page and shows a toast.
     */
    @BizEventHandler(event = Event_Biz.ChannelKickOut, mainThread = true)
    public void onImUserChannelChanged() {
        exitChannelPage();
        ToastUtil.show(R.string.kicked_joinchannel_other);
    }

    @BizEventHandler(event = Event_Biz.AppLoginKickOut, mainThread = true)
    public void onAppKickOut() {
        exitChannelPage();
    }

    @EventSubscriber(event = Event.NetworkStatusChanged)
    public void onNetworkStatusChanged(boolean isConnected) {
        // Losing the connection dismisses any channel dialog.
        if (!isConnected) {
            ChannelDialogHelper.dismissDialog(this);
        }

        // On Wi-Fi, a pending channel dialog is no longer needed, so it is dismissed and the
        // channel is joined again.
        if (NetworkUtil.isWifi(BaseApp.gContext)) {
            if (ChannelDialogHelper.isDialogShowing(this)) {
                ChannelDialogHelper.dismissDialog(this);
                reJoinChannel();
            }
        }

        // Switching to mobile data without consent leaves the channel and asks again.
        if (NetworkUtil.isMobileNetwork(BaseApp.gContext) && !mAgreeUsing2G3G) {
            quitCurrentChannel();
            ChannelDialogHelper.show2G3GDialog(this);
        }
    }

    @AxnEventHandler(event = Event_Axn.ExitChannelPage)
    public void exitChannelPage() {
        Logger.info(TAG, "exitChannelPage");
        // Listeners are told before finish() that the page is about to be destroyed.
        Event_Axn.ChannelPageAboutToDestroy.send();
        finish();
    }

    @AxnEventHandler(event = Event_Axn.FullScreen)
    public void setFullScreen(Boolean fullScreen, Boolean applyLandscapeReversal) {
        // Only the requested orientation changes here. The layout is updated by applyOrientation
        // once the configuration changes.
        applyLandscapeReversal(applyLandscapeReversal);
        StatisticsAgent.get(this).setFullScreen(fullScreen);

        mLandscapeReversal.setOrientation(
                fullScreen ? LandscapeReversal.LANDSCAPE : LandscapeReversal.PORTRAIT,
                true);

    }

    @AxnEventHandler(event = Event_Axn.JoinChannel)
    public void joinChannel(String extra) {
        Logger.debug(this, "joinChannel(%s)", extra);
        Intent intent = getIntent();
        // Nothing is joined without a sid extra or while the page is inactive.
        long sid = intent.getLongExtra(GameLiveHelper.KEY_SID, -1);

        if (-1 != sid && mIsActive) {
            long subSid = intent.getLongExtra(GameLiveHelper.KEY_SUB_SID_V2, -1);
            // A negative subSid, including the default of -1 when none was supplied, is narrowed
            // to int and mapped by SubSidConverter before use.
            if (subSid < 0) {
                long newSubSid = SubSidConverter.convert((int) subSid);
                Logger.debug(TAG, "convert negative subSid %d to %d", subSid, newSubSid);
                subSid = newSubSid;
            }
            mMessageTab.setGameInfo(subSid);
            LoginState.call(E_Interface_Game.E_queryLiveInfo, sid, subSid);

            // Zero, whether explicit or the default, leaves the shared online count unchanged.
            Integer onlineCount = intent.getIntExtra(GameLiveHelper.KEY_ONLINE_COUNT, 0);
            if (onlineCount != 0) {
                AppDataHolder.onlineCount.set(onlineCount);
            }

            // Default rate used when MultiRateModule is unavailable.
            int rate = -2015;
            MultiRateModule multirateModule = YService.getInstance().getBizModel(MultiRateModule.class);
            if (multirateModule != null) {
                rate = multirateModule.getCommonVideoRate();
            } else {
                Logger.error(TAG, "join channel get MultiRateModule null");
            }

            ChannelModule channelModule = YService.getInstance().getBizModel(ChannelModule.class);
            if (channelModule != null) {
                int gameId = intent.getIntExtra("game_id", -1);
                channelModule.joinChannel(sid, subSid, gameId, extra, rate);
                // The join statistic narrows sid and subSid to int and sends the game id as text,
                // which is "-1" when none was supplied.
                EventBus.post(new ChannelStat.JoinChannelEvent((int) sid, (int) subSid, String.valueOf(gameId)));
            } else {
                Logger.error(TAG, "join channel get ChannelModule null");
            }
        }
    }

    @AxnEventHandler(event = Event_Axn.ChangeChannel)
    public void changeChannel(Long sid, Long subSid, Integer gameId, String snapshot, Integer onlineCount, Live.Type liveType) {
        // Quits now and runs the change 500 ms later, so the old channel is left before the new
        // one is entered.
        quitCurrentChannel();
        KiwiApplication.runAsyncDelayed(new ChangeChannelRunnable(this, sid, subSid, snapshot, gameId, onlineCount, liveType), 500L);
    }

    @AxnEventHandler(event = Event_Axn.JoinChannelIfAble)
    public void joinChannelIfAble() {
        Logger.debug(this, "joinChannelIfAble");
        // No join happens while a channel dialog is showing, because the dialog's outcome decides
        // whether to join.
        if (!ChannelDialogHelper.isDialogShowing(this)) {
            joinChannel(null);
        }
    }

    @AxnEventHandler(event = Event_Axn.RequestStatusBarVisible)
    public void setStatusBarVisible(Boolean visible) {
        // A visible status bar clears FLAG_FULLSCREEN, and a hidden one sets it.
        setWindowFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN, visible);

    }

    @AxnEventHandler(event = Event_Axn.RequestShowUpgradeDialog)
    public void onRequestShowUpgradeDialog() {
        UpgradeDialog.showInstance(this);
    }

    @AxnEventHandler(event = Event_Axn.UpgradeIgnore)
    public void onUpgradeIgnore() {
        UpgradeModule upgradeModule = YService.getInstance().getBizModel(UpgradeModule.class);
        // Ignoring a forced upgrade is not allowed to continue watching, so the page exits.
        if (upgradeModule.needForceUpgrade()) {
            exitChannelPage();
        }
    }

    @AxnEventHandler(event = Event_Axn.MessageTabSelected)
    public void onMessageTabSelected(Integer newIndex) {
        // Only tab 1 shows the input bar. Events received while inactive are dropped.
        if (mIsActive) {
            if (1 == newIndex) {
                mInputBarContainer.get().setVisible(true, true);
            } else {
                mInputBarContainer.get().setVisible(false, true);
            }
        }
    }

    @EventSubscribe(event = Event_Game.GameLiveSubscribe, mainThread = true)
    public void onGameLiveSubscribe(Integer status) {
        Intent intent = getIntent();
        if (intent != null) {
            // The "attent" extra is consumed on first read, so later events do not subscribe
            // again.
            Boolean isAttend = intent.getBooleanExtra("attent", false);
            intent.putExtra("attent", false);
            // Subscribes only when the flag was set, the status is not 1 and the user is logged
            // in.
            if (isAttend && 1 != status && LoginState.isLoggedIn()) {
                LoginState.call(E_Interface_Game.E_subscribePresenter);
            }
        }
    }

    private void addVideoFrameInfo() {
        if (FeatureUtil.isVideoFrameInfoEnabled()) {
            FragmentManager fm = getFragmentManager();
            // commitAllowingStateLoss tolerates a saved state, and executePendingTransactions
            // attaches the fragment immediately.
            fm.beginTransaction().add(R.id.channel_page_root, new VideoFrameInfo()).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    private void addThirdPartyViews() {
        // Each view is created once; the null checks keep repeated calls from adding duplicates.
        if (ActivityHelper.isThirdLaunch(this)) {
            // caption on top, media area below it
            if (null == mThirdCaption) {
                mThirdCaption = new ThirdCaption(this);
                mThirdCaption.setId(IdGenerator.generateViewId());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                mChannelPageRoot.get().addView(mThirdCaption, params);
                // The media area is laid out below the caption only if it already has
                // RelativeLayout params.
                RelativeLayout.LayoutParams mediaAreaParams = (RelativeLayout.LayoutParams) mMediaArea.getView().getLayoutParams();
                if (null != mediaAreaParams) {
                    mediaAreaParams.addRule(RelativeLayout.BELOW, mThirdCaption.getId());
                    mMediaArea.getView().setLayoutParams(mediaAreaParams);
                }
            }

            // pager at the bottom, message tab and input bar above it
            if (null == mThirdPager) {
                mThirdPager = new ThirdPager(this);
                mThirdPager.setId(IdGenerator.generateViewId());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                mChannelPageRoot.get().addView(mThirdPager, params);
                RelativeLayout.LayoutParams messageTabParams = (RelativeLayout.LayoutParams) mMessageTab.getView().getLayoutParams();
                if (null != messageTabParams) {
                    messageTabParams.addRule(RelativeLayout.ABOVE, mThirdPager.getId());
                    mMessageTab.getView().setLayoutParams(messageTabParams);
                }
                // The input bar is also moved above the pager so the two do not overlap.
                RelativeLayout.LayoutParams inputBarParams = (RelativeLayout.LayoutParams) mInputBarContainer.get().getLayoutParams();
                if (null != inputBarParams) {
                    inputBarParams.addRule(RelativeLayout.ABOVE, mThirdPager.getId());
                    mInputBarContainer.get().setLayoutParams(inputBarParams);
                }
            }

            LoginState.reportEvent("yyTransfer/Studio");
        }
    }

    private void setThirdViewsVisible(boolean visible) {
        // Both views are GONE in full screen, so they take up no layout space.
        if (null != mThirdCaption) {
            mThirdCaption.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (null != mThirdPager) {
            mThirdPager.setVisibility(visible ? View.VISIBLE : View.GONE);

        }
    }

    @MethodEventHandler
    public void onShareReportCallback(final ShareReport.ShareReportCallback callback) {
        // Posts a ShareReportRunnable that gets the callback and this page as context.
        ThreadUtil.post(new ShareReportRunnable(this, callback, this));
    }
}
