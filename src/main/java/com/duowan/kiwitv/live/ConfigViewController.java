/*
 * Runs the live room's settings panel: presenter info, a subscribe button, a feedback entry and
 * four groups of options (danmaku, definition, line, decode). The panel's views come from a
 * ViewStub that initLayout inflates and binds the first time show or toggle runs, so every bound
 * field stays null until then. Each group's option entities sit in mConfigViewMap under the group
 * name, and every option view carries its entity as a tag, which the shared click listener uses to
 * select one option per group and notify the listener. Subscribe state is cached per presenter id
 * and fetched through mWupClient, whose annotated response methods match results by request key.
 * The presenter id stored as a tag on mSubscribeLl decides whether a late response still updates
 * the panel.
 */
package com.duowan.kiwitv.live;

import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duowan.kiwitv.R;
import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.MultiStreamInfo;
import com.duowan.HUYA.StreamInfo;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.kiwitv.base.event.LoginStateChangeEvent;
import com.duowan.kiwitv.base.module.LiveModule;
import com.duowan.kiwitv.base.module.LoginModule;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.module.ReportModule;
import com.duowan.kiwitv.base.player.PlayInfo;
import com.duowan.kiwitv.base.player.TvPlayerConfig;
import com.duowan.kiwitv.base.proto.ProGetSubscribeStatus;
import com.duowan.kiwitv.base.proto.ProSubscribe;
import com.duowan.kiwitv.base.proto.ProUnSubscribe;
import com.duowan.kiwitv.base.utils.NumberUtil;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvAlertDialog;
import com.duowan.base.widget.TvDialog;
import com.duowan.kiwitv.base.widget.TvImageView;
import com.duowan.kiwitv.base.widget.TvToast;
import com.duowan.kiwitv.entity.LiveConfigEntity;
import com.duowan.kiwitv.event.SubscribeStateChangeEvent;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.LiveConfigButton;
import com.duowan.kiwitv.view.LoginDialog;
import com.duowan.lang.wup.LifecycleWupClient;
import com.duowan.lang.wup.WupResponse;
import com.duowan.lang.wup.WupResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The type Config view controller.
 * 配置菜单
 *
 */
public class ConfigViewController extends BaseViewController {
    private static final String RK_GET_SUBSCRIBE_STATUS = "GetSubscribeStatus";
    private static final String RK_SUBSCRIBE = "Subscribe";
    private static final String RK_UN_SUBSCRIBE = "UnSubscribe";
    /**
     * The M config view map.
     */
    private HashMap<String, LiveConfigEntity[]> mConfigViewMap = new HashMap<>();
    /**
     * The Live module.
     */
    private LiveModule mLiveModule;
    /**
     * Set from outside through setOnConfigChangeListener; it may stay null, so the click listener
     * checks it before every call.
     */
    private OnConfigChangeListener mOnConfigChangeListener;
    @BindView(R.id.live_desc_tv)
    TextView mLiveDescTv;
    @BindView(R.id.presenter_nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.game_name_tv)
    TextView mGameNameTv;
    @BindView(R.id.presenter_avatar_sdv)
    TvImageView mAvatarSdv;
    @BindView(R.id.config_definition_0_tv)
    LiveConfigButton mDefinition0Tv;
    @BindView(R.id.config_definition_1_tv)
    LiveConfigButton mDefinition1Tv;
    @BindView(R.id.config_definition_2_tv)
    LiveConfigButton mDefinition2Tv;
    @BindView(R.id.config_definition_3_tv)
    LiveConfigButton mDefinition3Tv;
    @BindView(R.id.config_line_0_tv)
    LiveConfigButton mLine0Tv;
    @BindView(R.id.config_line_1_tv)
    LiveConfigButton mLine1Tv;
    @BindView(R.id.config_decode_hardware_tv)
    LiveConfigButton mHardwareTv;
    @BindView(R.id.config_decode_software_tv)
    LiveConfigButton mSoftwareTv;
    @BindView(R.id.config_danmaku_open_tv)
    LiveConfigButton mDanmakuOpenTv;
    @BindView(R.id.config_danmaku_close_tv)
    LiveConfigButton mDanmakuCloseTv;
    @BindView(R.id.subscribe_presenter_ll)
    LinearLayout mSubscribeLl;
    @BindView(R.id.feedback_ll)
    LinearLayout mFeedbackLl;
    @BindView(R.id.audience_count_tv)
    TextView mAudienceCountTv;
    /**
     * Written only by show and hide, and returned by isShowing.
     */
    private boolean mIsShowing = false;
    /**
     * 保存订阅状态
     */
    private LongSparseArray<Boolean> mSubscribeStatusMap = new LongSparseArray<>();
    /**
     * 标记是否正在订阅状态
     */
    private LongSparseArray<Boolean> mSubscribingMap = new LongSparseArray<>();
    private LifecycleWupClient mWupClient = new LifecycleWupClient();
    private ViewStub mViewStub;
    private LoginDialog mLoginDialog;
    /**
     * Reads the entity that initLayout stored as the view's tag, then selects only that entity's
     * view within its group by comparing references. For the line group the reported value is the
     * option's value, not its name: clicking the button named "线路1" reports "1". Each click sends
     * two report events, a click event and a state event.
     */
    private View.OnClickListener mConfigClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tmpOption = v.getTag(R.id.live_config_option);
            if (tmpOption instanceof LiveConfigEntity) {
                LiveConfigEntity selectedOption = (LiveConfigEntity) tmpOption;
                LiveConfigEntity[] options = mConfigViewMap.get(selectedOption.key);
                for (LiveConfigEntity option : options) {
                    option.view.setSelected(option == selectedOption);
                }

                if (mOnConfigChangeListener != null) {
                    mOnConfigChangeListener.onConfigChange(selectedOption);
                }

                String reportKey = null, reportKey2 = null;
                String reportValue = selectedOption.name;
                if ("线路".equals(selectedOption.key)) {
                    reportKey = "Click/Live/Set/Line";
                    reportKey2 = "State/Live/Set/Line";
                    reportValue = selectedOption.value.toString();
                } else if ("弹幕".equals(selectedOption.key)) {
                    reportKey = "Click/Live/Set/Barrage";
                    reportKey2 = "State/Live/Set/BarrageSwitch";
                } else if ("解码".equals(selectedOption.key)) {
                    reportKey = "Click/Live/Set/Decode";
                    reportKey2 = "State/Live/Set/Decode";
                } else if ("清晰度".equals(selectedOption.key)) {
                    reportKey = "Click/Live/Set/Definition";
                    reportKey2 = "State/Live/Set/Definition";
                }
                if (reportKey != null) {
                    ModuleManager.get(ReportModule.class).onReportValue(reportKey, reportValue, LiveRoomActivity.sPreCref, "直播间");
                    ModuleManager.get(ReportModule.class).onReportValue(reportKey2, reportValue, LiveRoomActivity.sPreCref, "直播间");
                }
            }
        }
    };
    /**
     * Handles the subscribe and feedback rows, which initLayout wires to this listener.
     */
    private View.OnClickListener mOtherClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.subscribe_presenter_ll: {
                    // A logged-out user gets a login dialog instead of a request; any earlier
                    // dialog is dismissed first so that only the newest one is kept.
                    if (!ModuleManager.get(LoginModule.class).isLogin()) {
                        if (mLoginDialog != null) {
                            mLoginDialog.dismiss();
                        }
                        mLoginDialog = new LoginDialog(mActivity);
                        mLoginDialog.show();
                        return;
                    }
                    // setSubscribeStatusUI stores the inverse of the subscribed state as
                    // "selected", so this negation yields true when the presenter is subscribed. A
                    // subscribed presenter goes through the confirmation dialog; otherwise a
                    // subscribe request is sent at once.
                    boolean isSubscribe = !mSubscribeLl.isSelected();
                    // The presenter id is written to this tag by setSubscribeStatus, which setData
                    // calls when the panel is shown.
                    long presenterId = (Long) mSubscribeLl.getTag(R.id.subscribe_presenter_id);
                    if (isSubscribe) {
                        unSubscribe(presenterId);
                    } else {
                        subscribe(presenterId);
                    }
                    break;
                }
                case R.id.feedback_ll:
                    ActivityNavigation.toUserCenter(mActivity, "tab_feedback");
                    ModuleManager.get(ReportModule.class).onReportEvent("Click/Live/Set/Feedback", LiveRoomActivity.sPreCref, "直播间");
                    break;
            }
        }
    };

    /**
     * Instantiates a new Config view controller.
     *
     * @param activity the activity
     * @param viewStub the view stub
     */
    public ConfigViewController(MultiControllerActivity activity, ViewStub viewStub) {
        // No layout is given to the base class; mLayout is filled later from the stub.
        super(activity, null);
        mViewStub = viewStub;
        mWupClient.register(this);
    }

    /**
     * Runs its body only while mLayout is null, so calling it again is harmless. The definition
     * and line values set here are placeholders that setData overwrites from the stream lists.
     * Danmaku and decode options carry booleans, where true means on or hardware.
     */
    private void initLayout() {
        if (mLayout == null) {
            mLayout = mViewStub.inflate();
            ButterKnife.bind(this, mLayout);
            mLiveModule = ModuleManager.get(LiveModule.class);
            //关注，意见反馈
            mSubscribeLl.setOnClickListener(mOtherClickListener);
            mFeedbackLl.setOnClickListener(mOtherClickListener);
            LiveConfigEntity[] options;
            //弹幕
            options = new LiveConfigEntity[]{
                    new LiveConfigEntity("弹幕", "打开", true, mDanmakuOpenTv),
                    new LiveConfigEntity("弹幕", "关闭", false, mDanmakuCloseTv)
            };
            mConfigViewMap.put("弹幕", options);
            //清晰度
            options = new LiveConfigEntity[]{
                    new LiveConfigEntity("清晰度", "原画", 0, mDefinition0Tv),
                    new LiveConfigEntity("清晰度", "超清", 2000, mDefinition1Tv),
                    new LiveConfigEntity("清晰度", "高清", 1200, mDefinition2Tv),
                    new LiveConfigEntity("清晰度", "流畅", 500, mDefinition3Tv)
            };
            mConfigViewMap.put("清晰度", options);
            //线路
            options = new LiveConfigEntity[]{
                    new LiveConfigEntity("线路", "线路0", 0, mLine0Tv),
                    new LiveConfigEntity("线路", "线路1", 1, mLine1Tv)
            };
            mConfigViewMap.put("线路", options);
            //解码方式
            options = new LiveConfigEntity[]{
                    new LiveConfigEntity("解码", "硬解", true, mHardwareTv),
                    new LiveConfigEntity("解码", "软解", false, mSoftwareTv)
            };
            mConfigViewMap.put("解码", options);
            //绑定点击事件，并保存数据
            Set<String> keys = mConfigViewMap.keySet();
            LiveConfigEntity[] options1;
            for (String key : keys) {
                options1 = mConfigViewMap.get(key);
                for (LiveConfigEntity option : options1) {
                    option.view.setOnClickListener(mConfigClickListener);
                    option.view.setTag(R.id.live_config_option, option);
                }
            }
            //获取焦点事件
            mActivity.attachFocusBorder(mLayout);
            // Starting hidden lets the visibility check in show pass on the first call.
            mLayout.setVisibility(View.GONE);
            // Registration happens here rather than in the constructor, so login events are
            // received only once the panel is inflated.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Expects playInfo.beginLiveNotice to be non-null, which show checks before calling. Streams
     * fill the four definition buttons in list order. With two streams, buttons 0 and 1 show their
     * display names and bitrates, while buttons 2 and 3 are hidden.
     */
    private void setData(PlayInfo playInfo) {
        BeginLiveNotice notice = playInfo.beginLiveNotice;
        mAvatarSdv.display(mActivity, notice.sAvatarUrl);
        mLiveDescTv.setText(notice.sLiveDesc);
        mNicknameTv.setText(notice.sNick);
        mGameNameTv.setText(notice.sGameName);
        mAudienceCountTv.setText(NumberUtil.getNum(notice.lAttendeeCount));
        setSubscribeStatus(notice.lPresenterUid);

        LiveConfigEntity[] options = mConfigViewMap.get("清晰度");
        int optionCount = options.length;
        List<MultiStreamInfo> multiStreamInfoList = playInfo.multiStreamInfoList == null ? new ArrayList<MultiStreamInfo>() : playInfo.multiStreamInfoList;

        // 设置默认清晰度
        MultiStreamInfo defaultStreamInfo = mLiveModule.getRecommendStream(null, multiStreamInfoList);
        String defaultDefinition = defaultStreamInfo == null ? null : defaultStreamInfo.sDisplayName;

        int streamCount = multiStreamInfoList.size();
        boolean hasSelected = false;
        int i;
        for (i = 0; i < optionCount; i++) {
            if (i < streamCount) {
                MultiStreamInfo multiStreamInfo = multiStreamInfoList.get(i);
                options[i].view.setVisibility(View.VISIBLE);
                options[i].name = multiStreamInfo.sDisplayName;
                options[i].value = multiStreamInfo.iBitRate;
                options[i].view.setText(multiStreamInfo.sDisplayName);
                if (multiStreamInfo.sDisplayName.equals(defaultDefinition)) {
                    options[i].view.setSelected(true);
                    hasSelected = true;
                } else {
                    options[i].view.setSelected(false);
                }
            } else {
                options[i].view.setVisibility(View.GONE);
            }
        }
        // When nothing matched, including an empty list, button 0 is selected even if hidden. show
        // then skips it because it only focuses visible buttons.
        if (!hasSelected) {
            options[0].view.setSelected(true);
        }

        //设置线路
        options = mConfigViewMap.get("线路");
        optionCount = options.length;
        List<StreamInfo> streamInfoList = playInfo.liveLines == null ? new ArrayList<StreamInfo>() : playInfo.liveLines;
        // Only two line buttons exist: with three lines, the first two are shown and the third has
        // no button.
        int cdnCount = Math.min(streamInfoList.size(), optionCount);
        hasSelected = false;
        for (i = 0; i < optionCount; i++) {
            if (i < cdnCount) {
                options[i].view.setVisibility(View.VISIBLE);
                options[i].value = streamInfoList.get(i).iLineIndex;
                options[i].name = "线路" + options[i].value;
                options[i].view.setText(options[i].name);
                // The line whose index equals the one currently playing starts selected; if none
                // matches, button 0 is selected below.
                if (options[i].value.equals(playInfo.lineIndex)) {
                    options[i].view.setSelected(true);
                    hasSelected = true;
                } else {
                    options[i].view.setSelected(false);
                }
            } else {
                options[i].view.setVisibility(View.GONE);
            }
        }
        if (!hasSelected) {
            options[0].view.setSelected(true);
        }

        //设置弹幕
        boolean isOpenComment = PreferenceUtils.isShowBarrage();
        mDanmakuOpenTv.setSelected(isOpenComment);
        mDanmakuCloseTv.setSelected(!isOpenComment);
        //设置硬解
        boolean isDecodeHardware = TvPlayerConfig.getDecodeMode();
        mHardwareTv.setSelected(isDecodeHardware);
        mSoftwareTv.setSelected(!isDecodeHardware);
    }

    /**
     * The uid is stored on the tag before anything else so that responses arriving later can tell
     * whether they still belong to the shown presenter. On a cache miss the button shows "not
     * subscribed" until the status request answers.
     */
    private void setSubscribeStatus(long presenterUid) {
        mSubscribeLl.setTag(R.id.subscribe_presenter_id, presenterUid);
        if (!ModuleManager.get(LoginModule.class).isLogin()) {
            setSubscribeStatusUI(false);
        } else {
            Boolean isSubscribed = mSubscribeStatusMap.get(presenterUid);
            if (isSubscribed != null) {
                setSubscribeStatusUI(isSubscribed);
            } else {
                setSubscribeStatusUI(false);
                mWupClient.newCall(RK_GET_SUBSCRIBE_STATUS, new ProGetSubscribeStatus(presenterUid));
            }
        }
    }

    /**
     * The in-flight flag is cleared whatever the result code, so the user can retry after a
     * failure. Only code 0 updates the cache, and a toast or button change happens only if the
     * panel still shows the same presenter.
     */
    @WupResponse(requestKey = RK_UN_SUBSCRIBE)
    public void onUnSubscribeResponse(WupResult result) {
        long presenterId = result.getProtocol(ProUnSubscribe.class).getPresenterId();
        mSubscribingMap.put(presenterId, false);
        long currPresenterId = (Long) mSubscribeLl.getTag(R.id.subscribe_presenter_id);
        int code = result.getResultCode(ProUnSubscribe.class);
        if (code == 0) {
            mSubscribeStatusMap.put(presenterId, false);
        }
        if (presenterId == currPresenterId) {
            if (code == 0) {
                TvToast.text("已取消订阅");
                setSubscribeStatusUI(false);
                EventBus.getDefault().post(new SubscribeStateChangeEvent(presenterId, false));
            } else {
                TvToast.text("取消订阅失败");
            }
        }
    }

    /**
     * Mirrors onUnSubscribeResponse with the opposite state. On success it caches true and posts a
     * SubscribeStateChangeEvent so other listeners can follow the change.
     */
    @WupResponse(requestKey = RK_SUBSCRIBE)
    public void onSubscribeResponse(WupResult result) {
        long presenterId = result.getProtocol(ProSubscribe.class).getPresenterId();
        mSubscribingMap.put(presenterId, false);
        long currPresenterId = (Long) mSubscribeLl.getTag(R.id.subscribe_presenter_id);
        int code = result.getResultCode(ProSubscribe.class);
        if (code == 0) {
            mSubscribeStatusMap.put(presenterId, true);
        }
        if (presenterId == currPresenterId) {
            if (code == 0) {
                TvToast.text("订阅成功");
                setSubscribeStatusUI(true);
                EventBus.getDefault().post(new SubscribeStateChangeEvent(presenterId, true));
            } else {
                TvToast.text("订阅失败");
            }
        }
    }

    /**
     * A null result changes nothing, leaving the "not subscribed" state that setSubscribeStatus
     * showed while waiting.
     */
    @WupResponse(requestKey = RK_GET_SUBSCRIBE_STATUS)
    public void onGetSubscribeStatusResponse(WupResult result) {
        Boolean isSubscribed = (Boolean) result.getResult(ProGetSubscribeStatus.class);
        long presenterUid = result.getProtocol(ProGetSubscribeStatus.class).getPresenterId();
        if (isSubscribed != null) {
            mSubscribeStatusMap.put(presenterUid, isSubscribed);
            long currPresenterId = (Long) mSubscribeLl.getTag(R.id.subscribe_presenter_id);
            if (presenterUid == currPresenterId) {
                setSubscribeStatusUI(isSubscribed);
            }
        }
    }

    /**
     * "Selected" means not subscribed on the row, its first child and its text. The row's second
     * child must be a TextView, because it is cast to one here.
     */
    private void setSubscribeStatusUI(boolean isSubscribe) {
        boolean isSelected = !isSubscribe;
        mSubscribeLl.setSelected(isSelected);
        mSubscribeLl.getChildAt(0).setSelected(isSelected);
        TextView text = (TextView) mSubscribeLl.getChildAt(1);
        text.setSelected(isSelected);
        text.setText(isSubscribe ? "已订阅" : "订阅");
    }

    /**
     * Returns true only when this call made the panel visible. A null playInfo, a missing notice
     * or a panel that is already visible returns false and changes nothing. Focus goes to the
     * first visible selected definition button, or to the subscribe row when there is none.
     */
    public boolean show(PlayInfo playInfo) {
        boolean needShow = false;
        initLayout();
        if (playInfo != null && playInfo.beginLiveNotice != null && mLayout.getVisibility() != View.VISIBLE) {
            needShow = true;
            mLayout.setVisibility(View.VISIBLE);
            mIsShowing = true;
            setData(playInfo);
            //默认获取焦点
            LiveConfigEntity[] options = mConfigViewMap.get("清晰度");
            View focusView = null;
            for (LiveConfigEntity option : options) {
                if (option.view.isSelected() && option.view.getVisibility() == View.VISIBLE) {
                    focusView = option.view;
                    break;
                }
            }
            if (focusView != null) {
                mActivity.showFocusBorder(focusView);
            } else {
                mActivity.showFocusBorder(mSubscribeLl);
            }

            ModuleManager.get(ReportModule.class).onReportEvent("PageView/Live/Set", LiveRoomActivity.sPreCref, "直播间");
        }
        return needShow;
    }

    /**
     * Sets on config change listener.
     *
     * @param listener the listener
     */
    public void setOnConfigChangeListener(OnConfigChangeListener listener) {
        mOnConfigChangeListener = listener;
    }

    /**
     * Toggle boolean.
     *
     * @param liveNotice the live notice
     * @return the boolean
     */
    public boolean toggle(PlayInfo liveNotice) {
        // Inflates first so mLayout is non-null for the visibility check. A visible panel is
        // hidden; otherwise show decides whether it appears.
        initLayout();
        return mLayout.getVisibility() == View.VISIBLE ? hide() : show(liveNotice);
    }

    /**
     * Returns false only when the panel is inflated but already hidden; otherwise it returns true.
     */
    public boolean hide() {
        // an uninflated layout counts as handled
        boolean needHide = true;
        if (mLayout != null) {
            if (mLayout.getVisibility() == View.VISIBLE) {
                mLayout.setVisibility(View.GONE);
                mIsShowing = false;
            } else {
                needHide = false;
            }
        }
        return needHide;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    private void subscribe(long presenterId) {
        // Drops repeated presses while a request for this presenter is pending: a second press
        // before the response arrives sends nothing.
        Boolean subscribing = mSubscribingMap.get(presenterId);
        if (subscribing == null || !subscribing) {
            ModuleManager.get(ReportModule.class).onReportEvent("Click/Live/Set/Subscribe", LiveRoomActivity.sPreCref, "直播间");
            mSubscribingMap.put(presenterId, true);
            mWupClient.newCall(RK_SUBSCRIBE, new ProSubscribe(presenterId));
        }
    }

    /**
     * Only the right-hand button of the dialog sends the request; the left button just closes the
     * dialog.
     */
    private void unSubscribe(final long presenterId) {
        new TvAlertDialog(mActivity).setTitle("确定不再订阅该主播?")
                .setLeftBtn("继续订阅")
                .setRightBtn("不再订阅", new TvDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(TvDialog dialog, View view, int which) {
                        unSubscribeReal(presenterId);
                    }
                }).show();
    }

    private void unSubscribeReal(long presenterId) {
        // Uses the same in-flight map as subscribe, so a subscribe and an unsubscribe for one
        // presenter cannot be pending at once.
        Boolean subscribing = mSubscribingMap.get(presenterId);
        if (subscribing == null || !subscribing) {
            ModuleManager.get(ReportModule.class).onReportEvent("Click/Live/Set/UnSubscribe", LiveRoomActivity.sPreCref, "直播间");
            mSubscribingMap.put(presenterId, true);
            mWupClient.newCall(RK_UN_SUBSCRIBE, new ProUnSubscribe(presenterId));
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen always closes the panel.
        hide();
    }

    @Override
    public void onDestroy() {
        // Closes any login dialog and the panel, then detaches from EventBus and the WUP client so
        // no event or response reaches this controller afterwards.
        if (mLoginDialog != null) {
            mLoginDialog.dismiss();
        }
        hide();
        EventBus.getDefault().unregister(this);
        mWupClient.unregister();
    }

    /**
     * Set audience count.
     *
     * @param count the count
     */
    public void setAudienceCount(int count) {
        // The view exists only after inflation; before that the count is dropped, and setData
        // shows the notice's count when the panel opens.
        if (mAudienceCountTv != null) {
            mAudienceCountTv.setText(NumberUtil.getNum(count));
        }
    }

    /**
     * On login state change.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(LoginStateChangeEvent event) {
        // Cached states belong to the previous account, so they are all cleared. If a presenter is
        // already shown, its status is then read again for the new login state.
        mSubscribeStatusMap.clear();
        if (mSubscribeLl != null) {
            Object tmp = mSubscribeLl.getTag(R.id.subscribe_presenter_id);
            if (tmp instanceof Long) {
                setSubscribeStatus((Long) tmp);
            }
        }

    }


    /**
     * The interface On config change listener.
     */
    public interface OnConfigChangeListener {
        /**
         * On config change.
         *
         * @param option the option
         */
        void onConfigChange(LiveConfigEntity option);
    }
}
