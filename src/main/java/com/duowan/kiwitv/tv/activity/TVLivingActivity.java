/*
 * Runs the TV live-playback screen. onCreate parses the launch intent into a ChannelInfo and
 * stores it in the shared ChannelInfoHolder. Each onResume queries living info for that
 * sid/subSid. onLivingInfoResult then updates the control and channel bar fragments, applies the
 * bit rate, posts a join request and marks mTVLivingSubject joined. onPause posts a quit request,
 * and stop or destroy can clear the holder. Remote-control keys go through onKeyDown, and the
 * @AxnEvent/@BizEvent methods react to bus events such as switching, rejoining, feedback, upgrade
 * and being kicked out.
 */
package com.duowan.kiwitv.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.HUYA.GetLivingInfoRsp;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.barrage.BarrageView;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.glbarrage.GLBarrageView;
import com.duowan.kiwitv.tv.bean.EnterTVChannelBean;
import com.duowan.kiwitv.tv.dialog.TVDialog;
import com.duowan.kiwitv.tv.fragment.TVChannelBarFragment;
import com.duowan.kiwitv.tv.fragment.TVLivingStatusBarFragment;
import com.duowan.kiwitv.tv.fragment.TVNewControlBarFragment;
import com.duowan.kiwitv.tv.util.TVPerformance;
import com.duowan.kiwitv.upgrade.UpgradeDialog;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.report.Report;
import com.duowan.sdk.upgrade.UpgradeModule;
import com.yyproto.outlet.IMediaVideo;
import com.yyproto.outlet.IProtoMgr;

import ryxq.ActivityTracker;
import ryxq.AxnEvent;
import ryxq.BarrageConfig;
import ryxq.BizEvent;
import ryxq.ChannelInfo;
import ryxq.ChannelInfoHolder;
import ryxq.ChannelInfoParser;
import ryxq.ChannelRequest;
import ryxq.GameProtocol;
import ryxq.KeyDownEvent;
import ryxq.KickOtherClientListener;
import ryxq.LiveRequests;
import ryxq.LivingDelayedTask;
import ryxq.LivingInfoRetryTask;
import ryxq.LivingMsgHandler;
import ryxq.LivingSubject;
import ryxq.LivingSubjects;
import ryxq.LoginState;
import ryxq.Logger;
import ryxq.ModuleCallback;
import ryxq.QuitToastResetTask;
import ryxq.Subscribe;
import ryxq.TVActivityLauncher;
import ryxq.TVSettings;
import ryxq.ToastUtil;
import ryxq.UpgradeHelper;

public class TVLivingActivity extends BaseTVLivingActivity {

    /**
     * Extra key under which joinChannel writes the kick context into this activity's own intent
     * before parsing it again.
     */
    public static final String KEY_KICK_CONTEXT = "key_kick_context";
    /**
     * Follows the activity lifecycle through create, start, reset, pause and destroy calls, and
     * gets joined() once a join request has been posted.
     */
    private LivingSubject mTVLivingSubject = LivingSubjects.create();
    /**
     * Read from the "startFromApp" extra in onCreate; when true, onDestroy releases UpgradeHelper.
     */
    public boolean mStartFromApp = false;
    /**
     * Back-to-quit flag: the first back press with the channel bar hidden sets it and shows the
     * quit tip, and a press while it is set goes to the superclass.
     */
    public boolean mShowQuitToast = false;
    /**
     * Set by feedbadkQuitely and used once by the feedback result callback, which clears it and
     * then messages mMsgHandler.
     */
    public boolean mQuitAfterFeedback = false;
    /**
     * Mirrors the showAlertView event; while true, onKeyDown passes every key except back straight
     * to the superclass, and translateClickEvent does nothing.
     */
    public boolean mIsShowingAlertView = false;
    /**
     * Time of the last living-info result that got past the null checks, whether it was accepted
     * or filtered; zero means none yet.
     */
    private long mLivingInfoTimeStamp = 0;
    /**
     * Minimum gap in ms between two living-info results for the same sid/subSid; a closer second
     * result is dropped.
     */
    private long kMinLivingInfoTimeStep = 1000;
    private FrameLayout mBarrageFl;
    private TVLivingStatusBarFragment mTVLivingStatusBarFragment;
    private TVNewControlBarFragment mTVControlBarFragment;
    private TVChannelBarFragment mTVChannelBarFragment;

    /**
     * Receives message 12111 from the feedback callback, with the success flag in arg1.
     */
    Handler mMsgHandler = new LivingMsgHandler(this);

    /**
     * Registered with EventNotifyCenter in onCreate and removed in onDestroy.
     */
    @ModuleCallback.Bind(value = DataModel.class)
    private CallbackHandler mDataModelCallback = new CallbackHandler() {

        // feedback submit result
        @EventNotifyCenter.MessageHandler(message = 34)
        public void onFeedbackRespone(boolean success, String respone) {
            Logger.info(TVLivingActivity.this.TAG,
                    "feedback-info quitFlag:" + mQuitAfterFeedback + ", success:" + success + ", respone:" + respone);
            if (success) {
                ToastUtil.show(R.string.feedback_success_tip);
                Report.event("State/FeedbackSuccess");
            } else {
                ToastUtil.show(R.string.feedback_failed_tip);
                Report.event("State/FeedbackFail");
            }
            // Only a feedback sent through feedbadkQuitely goes further; the flag is cleared
            // before sending, so a later result does not send the message again.
            if (mQuitAfterFeedback) {
                mQuitAfterFeedback = false;
                Message message = new Message();
                message.what = 12111;
                // The boolean result travels as 1 for success and 0 for failure.
                message.arg1 = success ? 1 : 0;
                mMsgHandler.sendMessage(message);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_living_activity);
        // This registration is paired with the removal in onDestroy.
        EventNotifyCenter.add(DataModel.class, mDataModelCallback);
        initViews();
        // The subject is created here, before onStart calls start on it.
        mTVLivingSubject.create();

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is missing.
            mStartFromApp = intent.getBooleanExtra("startFromApp", false);
        }
        // A parsed ChannelInfo becomes the current channel read by onResume, queryLivingInfo and
        // onLivingInfoResult; when parsing yields null, the holder is left unchanged and only an
        // error is logged.
        ChannelInfo channelInfo = ChannelInfoParser.parse(intent);
        if (channelInfo != null) {
            Logger.info(TAG, "channel-info - setting: " + channelInfo);
            ChannelInfoHolder.INSTANCE.set(channelInfo);
        } else {
            Logger.error(TAG, "channel-info - is null");
        }

        Report.event("PageView/Live");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is only logged; nothing else acts on it.
        Logger.info(TAG, "feedback-info requestCode:%d, resultCode:%d", requestCode, resultCode);
    }

    private void initViews() {
        // These fragments come from the layout and are used later without null checks in onResume,
        // onLivingInfoResult and switchChannelPage.
        mTVControlBarFragment = (TVNewControlBarFragment) getSupportFragmentManager().findFragmentById(R.id.new_control_bar);
        mTVChannelBarFragment = (TVChannelBarFragment) getSupportFragmentManager().findFragmentById(R.id.new_channel_bar);
        mTVLivingStatusBarFragment = (TVLivingStatusBarFragment) getSupportFragmentManager().findFragmentById(R.id.living_status_bar);

        mBarrageFl = (FrameLayout) findViewById(R.id.barrage_fl);
        // Clearing first leaves the container holding just the one barrage view added below.
        if (mBarrageFl.getChildCount() > 0) {
            mBarrageFl.removeAllViews();
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // BarrageConfig picks either the canvas-drawn BarrageView or the OpenGL GLBarrageView;
        // both fill the container.
        if (BarrageConfig.useCanvasBarrage()) {
            Logger.info(TAG, "barrage-info - canvas barrage view");
            BarrageView barrageView = new BarrageView(this);
            mBarrageFl.addView(barrageView, params);
        } else {
            Logger.info(TAG, "barrage-info - opengl barrage view");
            GLBarrageView barrageView = new GLBarrageView(this);
            barrageView.setLayoutParams(params);
            mBarrageFl.addView(barrageView);
        }
    }

    private void runDelayed(int delayTime) {
        // The Handler is bound to the calling thread's Looper, so the thread calling this needs
        // one; LivingDelayedTask runs after delayTime ms.
        new Handler().postDelayed(new LivingDelayedTask(this), delayTime);
    }

    @Override
    protected void onResume() {
        Logger.info(TAG, "channel-info channel-flag - onResume requestLivingInfo");
        super.onResume();
        ChannelInfo channelInfo = ChannelInfoHolder.INSTANCE.get();
        // requestGameSecondLevel sets leaveMediaOnResume before opening another screen. On return
        // the old media session is left, and the flag is cleared first so this happens once.
        if (null != channelInfo && channelInfo.leaveMediaOnResume) {
            channelInfo.leaveMediaOnResume = false;
            IMediaVideo media = IProtoMgr.instance().getMedia();
            if (media == null) {
                Logger.error(TAG, "channel-info - onResume getMedia return null");
                // A null media returns early, which skips the subject reset, the live-line reset
                // and the living-info query for this resume.
                return;
            } else {
                media.leave();
            }
        }
        // Subject and live line are reset before the query, so the result handler rebuilds them
        // for the current channel.
        mTVLivingSubject.reset();
        mTVControlBarFragment.resetLiveLine();
        queryLivingInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(TAG, "channel-info - onPause start quitChannel");
        // Every pause quits the channel; the query in the next onResume leads back to a join
        // through onLivingInfoResult.
        sendQuitChannelRequest();
        mTVLivingSubject.pause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.info(TAG, "channel-info - onStart");
        mTVLivingSubject.start();
    }

    @Override
    protected void onStop() {
        // With the home key pressed, the page exit is announced, the shared channel is cleared and
        // the subject is destroyed before super.onStop. Otherwise the subject is only reset, after
        // super.onStop.
        if (TVSettings.isHomeKeyPressed()) {
            Logger.info(TAG, "decode-check channel-info - onStop with KEYCODE_HOME");
            Event_Axn.ExitChannelPage.send();
            //clear channelInfo
            ChannelInfoHolder.INSTANCE.set(null);
            mTVLivingSubject.destroy();
            super.onStop();
        } else {
            Logger.info(TAG, "decode-check channel-info - onStop normal");
            super.onStop();
            mTVLivingSubject.reset();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "decode-check channel-info - set null");
        // The status bar's timer is stopped only when the fragment was found.
        if (null != mTVLivingStatusBarFragment) {
            mTVLivingStatusBarFragment.stopTimer();
        }
        // Cleared so later reads of ChannelInfoHolder see no channel after this screen is gone.
        ChannelInfoHolder.INSTANCE.set(null);
        EventNotifyCenter.remove(mDataModelCallback);
        mTVLivingSubject.destroy();
        if (mStartFromApp) {
            UpgradeHelper.release();
        }
    }

    private void queryLivingInfo() {
        ChannelInfo channelInfo = ChannelInfoHolder.INSTANCE.get();
        if (channelInfo != null) {
            // The answer comes back through the @Subscribe method onLivingInfoResult.
            Logger.info(TAG, "channel-info - querying living info, channelInfo, sid:%d, subsid:%d", channelInfo.sid, channelInfo.subSid);
            ActivityTracker.post(new LiveRequests.QueryLivingInfo(channelInfo.sid, channelInfo.subSid));
        } else {
            Logger.error(TAG, "channel-info - querying living info, channelInfo is null");
        }
    }

    private void sendJoinChannelRequest() {
        Logger.info(TAG, "channel-info - joinChannel");
        // Same Join request that joinChannelIfAble and joinChannel post.
        ActivityTracker.post(new ChannelRequest.Join());
    }

    private void sendQuitChannelRequest() {
        Logger.info(TAG, "channel-info - quitChannel");
        ActivityTracker.post(new ChannelRequest.Quit());
    }

    @AxnEvent(event = Event_Axn.JoinChannelIfAble)
    public void joinChannelIfAble() {
        Logger.info(TAG, "channel-info - joinChannelIfAble");
        ActivityTracker.post(new ChannelRequest.Join());
    }

    @Subscribe
    public void onLivingInfoResult(final GameProtocol.LivingInfoResult livingInfoEvent) {
        // A null or unsuccessful response changes nothing and schedules LivingInfoRetryTask after
        // 1000 ms; each failure schedules another retry.
        if (livingInfoEvent.response == null || (!livingInfoEvent.success)) {
            Logger.error(TAG, "channel-info - onLivingInfoResult null result or false, and request again.");
            KiwiApplication.runAsyncDelayed(new LivingInfoRetryTask(this), 1000);
            return;
        }
        ChannelInfo channelInfo = ChannelInfoHolder.INSTANCE.get();
        GetLivingInfoRsp livingInfo = livingInfoEvent.response;
        long channelId = livingInfo.getLiveInfo().getChannelId();
        long subId = livingInfo.getLiveInfo().getSubChannelId();
        if (null == channelInfo) {
            Logger.error(TAG, "channel-info - onLivingInfoResult channelInfo is null");
            return;
        } else { //refresh too much frequently, filter.
            // Filter example: a result at t=5000 is accepted. One at 5600 for the holder's same
            // sid/subSid is 600 < 1000 apart, so it is dropped and the timestamp moves to 5600.
            // One at 6400 is then only 800 after and is dropped too. A result whose ids differ
            // from the holder's is accepted.
            long curTimeStamp = System.currentTimeMillis();
            Logger.info(TAG, "channel-info onLivingInfoResult parse livingInfo, timeStamp:%d", mLivingInfoTimeStamp);
            if (mLivingInfoTimeStamp == 0) {
                mLivingInfoTimeStamp = curTimeStamp;
            } else if (curTimeStamp - mLivingInfoTimeStamp < kMinLivingInfoTimeStep && channelId == channelInfo.sid && subId == channelInfo.subSid) {
                Logger.warn(TAG, "channel-info - onLivingInfoResult refresh too much frequently, lastTimeStamp:%d, currentTimeStamp:%d", mLivingInfoTimeStamp, curTimeStamp);
                mLivingInfoTimeStamp = curTimeStamp;
                return;
            } else {
                mLivingInfoTimeStamp = curTimeStamp;
            }
        }

        Logger.info(TAG, "channel-info onLivingInfoResult parse livingInfo, timeStamp:%d, sid:%d, subSid:%d, videoRate:%d",
                mLivingInfoTimeStamp, channelInfo.sid, channelInfo.subSid, channelInfo.videoRate);

        Logger.info(TAG, "channel-info onLivingInfoResult parse livingInfo, timeStamp:" + this);
        mTVControlBarFragment.updatePresenterInfo(livingInfo.getLiveInfo());
        mTVControlBarFragment.updateLivingInfo(livingInfo.getLiveInfo(), livingInfo.getStreamInfo());
        // adjustBitRate may return a rate other than the one asked for; the holder is updated so
        // later reads use the rate actually applied.
        int realVideoRate = mTVControlBarFragment.adjustBitRate(channelInfo.videoRate);
        if (realVideoRate != channelInfo.videoRate) {
            ChannelInfoHolder.INSTANCE.get().videoRate = realVideoRate;
        }

        mTVControlBarFragment.updateControlBar();
        mTVChannelBarFragment.updateChannelId(channelInfo.sid, channelInfo.subSid);
        MultiRateModule multiRateModule = YService.getInstance().getBizModel(MultiRateModule.class);
        // Without a MultiRateModule the method returns here, before the join request, so the
        // channel is not joined on this result.
        if (multiRateModule != null) {
            multiRateModule.setRate(realVideoRate, null);
        } else {
            Logger.error(TAG, "channel-info - getBizModel(MultiRateModule) return null");
            return;
        }

        Logger.info(TAG, "channel-info - onLivingInfoResult start joinChannel");
        // The join is posted only after the bars and the rate have been set for this living info.
        sendJoinChannelRequest();
        mTVLivingSubject.joined();
        // An upgrade check follows each accepted living-info result.
        UpgradeHelper.checkUpgrade(this);

        TVPerformance.getInstance().reportElapsed(TVPerformance.PingItem.ListEnterLive);
    }

    /**
     * Returns false and starts nothing when activity or bean is null. Otherwise it passes the bean
     * under "enter_tvchannel_bean" and the startFromApp flag, and returns true.
     */
    public static boolean enterTVLivingActivity(final Activity activity, EnterTVChannelBean tvChnImp, boolean isStartFromApp) {
        boolean isSuccess = false;
        if (activity != null && tvChnImp != null) {
            isSuccess = true;
            Intent intent = new Intent(activity, TVLivingActivity.class);
            intent.putExtra("enter_tvchannel_bean", tvChnImp);
            intent.putExtra("startFromApp", isStartFromApp);
            activity.startActivity(intent);
        }
        return isSuccess;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is posted as a KeyDownEvent before any handling, including keys ignored while
        // an alert shows.
        ActivityTracker.post(new KeyDownEvent(keyCode, event));
        Logger.info(TAG, "decode-check keyCode:" + keyCode);
        boolean result;
        //如果弹出对话框, 只处理返回键.
        if (mIsShowingAlertView && keyCode != KeyEvent.KEYCODE_BACK) {
            Logger.info(TAG, "alert-info alert view is showing, do nothing.");
            result = super.onKeyDown(keyCode, event);
        } else {
            switch (keyCode) {
                // Menu is consumed and does nothing else here.
                case KeyEvent.KEYCODE_MENU:
                    result = true;
                    break;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Enter or centre opens the channel bar only when neither bar is showing;
                    // otherwise the superclass handles it.
                    if (mTVControlBarFragment != null && !mTVControlBarFragment.isBarShow()
                            && mTVChannelBarFragment != null && !mTVChannelBarFragment.isBarShow()) {
                        mTVChannelBarFragment.show();
                        result = true;
                    } else {
                        result = super.onKeyDown(keyCode, event);
                    }
                    //process by channel bar
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // Back first hides a visible channel bar and re-arms the quit tip. Otherwise
                    // the first press shows the tip and posts QuitToastResetTask after 3000 ms,
                    // and a press while mShowQuitToast is set goes to the superclass.
                    if (null != mTVChannelBarFragment && mTVChannelBarFragment.isBarShow()) {
                        mTVChannelBarFragment.hide();
                        mShowQuitToast = false;
                        result = true;
                    } else if (!mShowQuitToast) {
                        mShowQuitToast = true;
                        ToastUtil.show(R.string.living_quit_tip);
                        KiwiApplication.runAsyncDelayed(new QuitToastResetTask(this), 3000);
                        result = true;
                    } else {
                        result = mShowQuitToast ? super.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (null != mTVChannelBarFragment && mTVChannelBarFragment.isBarShow()) {
                        // Left asks showMoreDetial(false) and right asks showMoreDetial(true); a
                        // false return hands the key to the superclass.
                        if (mTVChannelBarFragment.showMoreDetial(false)) {
                            result = true;
                        } else {
                            result = super.onKeyDown(keyCode, event);
                        }
                    } else {
                        result = super.onKeyDown(keyCode, event);

                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (null != mTVChannelBarFragment && mTVChannelBarFragment.isBarShow()) {
                        if (mTVChannelBarFragment.showMoreDetial(true)) {
                            result = true;
                        } else {
                            result = super.onKeyDown(keyCode, event);
                        }
                    } else {
                        result = super.onKeyDown(keyCode, event);

                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Up/down switch channel only when neither bar shows; otherwise there is no
                    // break, so control falls through to default and the superclass.
                    if ((mTVControlBarFragment != null && !mTVControlBarFragment.isBarShow()
                            && mTVChannelBarFragment != null && !mTVChannelBarFragment.isBarShow())) {
                        mTVChannelBarFragment.switchChannel(keyCode);
                        Report.event("Click/Live/UD_chgLive");
                        result = true;
                        break;
                    }
                default:
                    result = super.onKeyDown(keyCode, event);
                    break;
            }
        }
        return result;
    }

    @AxnEvent(event = Event_Axn.ExitChannelPage)
    public void exitChannelPage() {
        Logger.info(TAG, "channel-info - exitChannelPage");
        // The ExitChannelPage event ends the page through quitChannelPage.
        quitChannelPage();
    }

    @AxnEvent(event = Event_Axn.SwitchChannelPage)
    public void switchChannelPage() {
        Logger.info(TAG, "channel-info - switchChannelPage, isSwitchOn:" + TVSettings.isOmxSwitchOn());
        // Leaves media, quits through ChannelModule, then resets and queries again, and the join
        // follows from the new result. If media or the module is null, nothing is reset or
        // queried.
        IMediaVideo media = IProtoMgr.instance().getMedia();
        if (media == null) {
            Logger.error(TAG, "channel-info - switchChannelPage getMedia return null");
        } else {
            media.leave();
            ChannelModule channelModule = YService.getInstance().getBizModel(ChannelModule.class);
            if (null != channelModule) {
                channelModule.quitChannel();
                mTVLivingSubject.reset();
                mTVControlBarFragment.resetLiveLine();
                queryLivingInfo();
            } else {
                Logger.error(TAG, "channel-info - quit channel sessioin return null.");
            }
        }
    }

    @AxnEvent(event = Event_Axn.ReJoinChannelPage)
    public void reJoinChannelPage() {
        Logger.info(TAG, "channel-info - reJoinChannelPage, isSwitchOn:" + TVSettings.isOmxSwitchOn());
        Report.event("PageView/Live/LoadFailedPop");
        Report.event("Click/Live/LoadFailedPop/RefreshBtn");
        // Sends the rejoin event, then an OMX request with the current switch state when the
        // control bar exists.
        Event_Biz.RejoinChannel.send();
        if (mTVControlBarFragment != null) {
            mTVControlBarFragment.sendOMXRequest(TVSettings.isOmxSwitchOn(), false);
        }
    }

    @AxnEvent(event = Event_Axn.TranslateClickEvent)
    public void translateClickEvent() {
        Logger.info(TAG, "translateClickEvent.");
        if (mIsShowingAlertView) {
            Logger.info(TAG, "alert-info alert view is showing, do nothing.");
        } else if (mTVControlBarFragment != null && !mTVControlBarFragment.isBarShow()
                && mTVChannelBarFragment != null && !mTVChannelBarFragment.isBarShow()) {
            // Clicks open the channel bar only with no alert and neither bar visible, the same
            // test used for the enter key.
            mTVChannelBarFragment.show();
        }
    }

    @AxnEvent(event = Event_Axn.showAlertView, mainThread = true)
    public void onShowAlertView(Boolean event) {
        Logger.info(TAG, "alert-info showAlertView:" + event);
        mIsShowingAlertView = event;
    }

    @AxnEvent(event = Event_Axn.FeedbadkQuitely)
    public void feedbadkQuitely() {
        Logger.info(TAG, "feedback-info - feedbadkQuitely, feedback and need to quit.");
        // Set before submitting, so the feedback result callback knows to message mMsgHandler.
        mQuitAfterFeedback = true;
        Report.event("PageView/Live/LoadFailedPop");
        Report.event("Click/Live/LoadFailedPop/FeedbackBtn");
        String content = getResources().getString(R.string.alert_video_load_failed);
        Report.eventWithLabel("Click/FeedbackList", content);
        TVFeedbackActivity.submitFeedback(content);
        Event_Biz.FeedbadkQuitely.send();
        // After this feedback the OMX switch is turned off when it was on.
        if (TVSettings.isOmxSwitchOn()) {
            Logger.info(TAG, "feedback-info - feedbadkQuitely, switchOMX to false");
            TVSettings.setOmxSwitchOn(false);
        }
    }

    @AxnEvent(event = Event_Axn.RequestGameSecondLevel)
    public void requestGameSecondLevel(int categoryId, String categoryName) {
        Logger.info(TAG, "channel-bar createCommonGameItem - requestGameSecondLevel from channelBar. current-activity:" + this);
        Report.event("Click/Live/LiveList/CommonGame/List");
        TVSettings.setLastGameId(categoryId);
        ChannelInfo currentChannelInfo = ChannelInfoHolder.INSTANCE.get();
        if (currentChannelInfo != null) {
            // Makes onResume leave the current media once this activity comes back from the
            // second-level screen.
            currentChannelInfo.leaveMediaOnResume = true;
        }
        TVActivityLauncher.startGameSecondLevel(this, categoryId, categoryName);
    }

    @AxnEvent(event = Event_Axn.RequestFeedback)
    public void requestFeedback() {
        Logger.info(TAG, "feedback-info - requestFeedback from newControlBar. current-activity:" + this);
        TVActivityLauncher.startFeedback(this, "", TVActivityLauncher.FEEDBACK_TYPE);
    }

    public void quitChannelPage() {
        Logger.info(TAG, "channel-info - quitChannelPage");
        // ChannelPageAboutToDestroy is sent before finish, and the login state is reset after it.
        Event_Axn.ChannelPageAboutToDestroy.send();
        finish();
        LoginState.current.reset();
    }

    @AxnEvent(event = Event_Axn.RequestShowUpgradeDialog, mainThread = true)
    public void onRequestShowUpgradeDialog() {
        UpgradeDialog.showInstance(this);
    }

    @AxnEvent(event = Event_Axn.UpgradeIgnore, mainThread = true)
    public void onUpgradeIgnore() {
        UpgradeModule upgradeModule = YService.getInstance().getBizModel(UpgradeModule.class);
        // Ignoring a forced upgrade leaves the live page.
        if (upgradeModule.needForceUpgrade()) {
            quitChannelPage();
        }
    }

    @BizEvent(event = Event_Biz.JoinChannelNeedKickOtherClient, mainThread = true)
    public void onNeedKickOtherClient(String context) {
        // Non-cancellable confirm dialog; KickOtherClientListener gets this activity and the kick
        // context.
        new TVDialog.Builder(this)
                .setTitle(R.string.kick_other_equipment)
                .setNegativeText(R.string.cancel)
                .setPositiveText(R.string.confirm)
                .setCancelable(false)
                .setOnClickListener(new KickOtherClientListener(this, context))
                .show();
    }

    @AxnEvent(event = Event_Axn.JoinChannel)
    public void joinChannel(String context) {
        Logger.info(this, "channel-info - joinChannel(%s)", context);
        // The context is written into this activity's own launch intent and parsed again. A
        // non-null result replaces the shared ChannelInfo, and the join is posted either way.
        Intent intent = getIntent();
        intent.putExtra(KEY_KICK_CONTEXT, context);
        ChannelInfo channelInfo = ChannelInfoParser.parse(intent);
        if (channelInfo != null) {
            Logger.info(TAG, "channel-info - " + channelInfo);
            ChannelInfoHolder.INSTANCE.set(channelInfo);
        }
        ActivityTracker.post(new ChannelRequest.Join());
    }

    @BizEvent(event = Event_Biz.ChannelKickOut, mainThread = true)
    public void onImUserChannelChanged() {
        // The page is closed first, then the kicked-out toast is shown.
        quitChannelPage();
        ToastUtil.show(R.string.kicked_joinchannel_other);
    }

    /**
     * Static access to the private queryLivingInfo for code outside this class.
     */
    public static void requestLivingInfo(TVLivingActivity activity) {
        activity.queryLivingInfo();
    }

}
