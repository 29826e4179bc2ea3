/*
 * Drives a slide-in side menu over the live room with three tabs: recommended live rooms, the
 * presenter's videos, and a playback settings panel. The menu layout is inflated from a ViewStub
 * the first time show() runs. Callers supply data through show, updateAnthorVideo and
 * updatePlayInfo, and receive choices through OnRvItemClickListener and OnConfigChangeListener.
 * Focus moving between tabs is debounced by a delayed main-thread task, which either swaps the
 * adapter on the shared TvRecyclerLayout or reveals the config layout. The controller registers
 * with EventBus in its constructor so subscribe responses, login changes and decode changes update
 * the panel, and onDestroy must run to unregister it.
 */
package com.duowan.kiwitv.live;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.MultiStreamInfo;
import com.duowan.HUYA.StreamInfo;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.utils.NumberUtil;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvAlertDialog;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.biz.livingRoom.config.PlayerConfig;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.AnchorVideoAdapter;
import com.duowan.kiwitv.adapter.LiveRoomBaseAdapter;
import com.duowan.kiwitv.adapter.LiveRoomLineAdapter;
import com.duowan.kiwitv.adapter.LiveRoomRateAdapter;
import com.duowan.kiwitv.adapter.LiveRoomRecommendAdapter;
import com.duowan.kiwitv.adapter.LivingRoomLineAdapter;
import com.duowan.kiwitv.adapter.LivingRoomRateAdapter;
import com.duowan.kiwitv.entity.LiveConfigEntity;
import com.duowan.kiwitv.event.SubscribeStateChangeEvent;
import com.duowan.kiwitv.liveroom.leftmun.RateSpaceItemDecoration;
import com.duowan.kiwitv.livingroom.event.Event_Axn;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.utils.FocusUtils;
import com.duowan.kiwitv.view.LiveConfigButton;
import com.duowan.kiwitv.view.LoginDialog;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.multiline.api.MultiLineEvent;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;
import com.dallevex.sdk.live.video.media.OMXConfig;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class LeftMenuController extends BaseViewController {

    private static final String TAG = "LeftMenuController";

    /**
     * Tab identifiers kept in mSelectedIndex and accepted by show(list, type); mChangeTabTask uses
     * 0 to mean that no tab holds focus.
     */
    public static final int CONTENT_TYPE_LIVING = 1;
    public static final int CONTENT_TYPE_VIDEO = 2;
    public static final int CONTENT_TYPE_SETTING = 3;
    /**
     * Last decode mode applied, with true meaning hardware. It is seeded in setData, updated by
     * the decode click handler and by onDecodeModeChange, and lets the click handler skip a decode
     * choice that matches the current mode.
     */
    private boolean mCurrentDecode = false;


    /**
     * These ButterKnife fields stay null until initView inflates the stub and binds them, so code
     * that can run earlier checks them for null first.
     */
    @BindView(R.id.living_list_ll)
    LinearLayout mLivingListLl;
    @BindView(R.id.anthor_video_ll)
    LinearLayout mAnthorVideoLl;
    @BindView(R.id.feedback_ll)
    LinearLayout mFeedbackLl;

    @BindView(R.id.play_setting_ll)
    LinearLayout mPlaySettingLl;
    @BindView(R.id.content_rv)
    TvRecyclerLayout mContentRv;
    @BindView(R.id.config_layout)
    View mConfigLayout;
    @BindView(R.id.game_name_tv)
    TextView mGameNameTv;
    @BindView(R.id.presenter_avatar_sdv)
    TvImageView mAvatarSdv;
    @BindView(R.id.presenter_nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.live_desc_tv)
    TextView mLiveDescTv;
    @BindView(R.id.audience_count_tv)
    TextView mAudienceCountTv;
    @BindView(R.id.subscribe_presenter_ll)
    LinearLayout mSubscribeLl;

    @BindView(R.id.config_danmaku_open_tv)
    LiveConfigButton mDanmakuOpenTv;
    @BindView(R.id.config_danmaku_close_tv)
    LiveConfigButton mDanmakuCloseTv;
    @BindView(R.id.config_decode_hardware_tv)
    LiveConfigButton mHardwareTv;
    @BindView(R.id.config_decode_software_tv)
    LiveConfigButton mSoftwareTv;
    @BindView(R.id.decode_layout_menu)
    LinearLayout mDecodeLayout;

    @BindView(R.id.rate_recycler_view)
    RecyclerView mLiveRoomRateList;
    @BindView(R.id.line_recycler_view)
    RecyclerView mLiveRoomLineList;

    /**
     * Holds the menu layout until initView inflates it; after that, mLayout refers to the inflated
     * view.
     */
    private ViewStub mViewStub;

    /**
     * True only between the end of the show animation and the end of the hide animation;
     * isShowing() reports it.
     */
    private boolean mIsShow = false;
    /**
     * Position of the currently playing room in the recommended list. clickLivingList restores
     * this selection, and it keeps its old value when show() finds no match.
     */
    private int mLivingIndex;
    private List<TVListItem> mRecommendLives;
    private List<VideoInfo> mAnthorVideos;

    private LiveRoomRecommendAdapter mLivingAdapter;
    private AnchorVideoAdapter mVideoAdapter;
    private LiveRoomRateAdapter mLiveRoomRateAdapter;
    private LiveRoomLineAdapter mLiveRoomLineAdapter;

    /**
     * These two adapters exist only when PlayerConfig selects the HyPlayer path. The LiveRoom
     * adapters above are used otherwise, and refreshRateList and refreshLineList do nothing when
     * these are null.
     */
    private LivingRoomRateAdapter mLivingRoomRateAdapter;
    private LivingRoomLineAdapter mLivingRoomLineAdapter;

    private LoginDialog mLoginDialog;
    /**
     * Maps a config group key to its mutually exclusive option entities, so a click can deselect
     * the other options in the same group. The decode group is registered only when OMXConfig
     * reports support.
     */
    private HashMap<String, LiveConfigEntity[]> mConfigViewMap = new HashMap<>();
    private OnRvItemClickListener mOnRvItemClickListener;
    private OnConfigChangeListener mOnConfigChangeListener;
    private boolean mIsInAnim = false;
    /**
     * The tab whose content is currently shown; mChangeTabTask compares against it to avoid
     * rebuilding the same tab.
     */
    private int mSelectedIndex = CONTENT_TYPE_LIVING;

    /**
     * Presenters with a subscribe or unsubscribe request in flight, used to drop repeated clicks.
     * The response handlers reset the entry to false.
     */
    private LongSparseArray<Boolean> mSubscribingMap = new LongSparseArray<>();
    /**
     * Cached subscription state for each presenter under the current login. It is cleared on login
     * or logout because the state depends on the account.
     */
    private LongSparseArray<Boolean> mSubscribeStatusMap = new LongSparseArray<>();


    /**
     * The base controller receives no layout here; the stub is kept and inflated on first show(),
     * and EventBus registration starts at once so that responses arrive even before the menu is
     * shown.
     */
    public LeftMenuController(MultiControllerActivity activity, ViewStub viewStub) {
        super(activity, null);
        mViewStub = viewStub;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removes a pending debounced tab switch so it cannot run against views after destruction,
        // then unregisters from EventBus to match the constructor.
        BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The list must be non-null because it is logged and iterated. The call does nothing while the
     * menu is already showing or while an animation runs.
     */
    public void show(List<TVListItem> recommendLives) {
        KLog.info("LeftController", "recommend =%s", recommendLives.toString());

        if (!mIsShow && !mIsInAnim) {
            mRecommendLives = recommendLives;
            // Must follow the assignment above, because initView only inflates when
            // mRecommendLives is non-null.
            initView();
            mLivingAdapter.setItems(mRecommendLives);


            // Finds the playing room in the list by presenter uid. For example, if entry 3 has the
            // same lUid as the current presenter, mLivingIndex becomes 3 and that row is
            // preselected.
            ILiveInfo curInfo = ServiceRepository.instance().getService(LivingRoomModule.class).getLiveInfo();
            if (curInfo != null) {
                for (int i = 0; i < recommendLives.size(); i++) {
                    // A recommended item matches when its presenter is the playing room's.
                    if (recommendLives.get(i).lUid == curInfo.getPresenterUid()) {
                        mLivingIndex = i;
                        mContentRv.getRecyclerView().setSelectedPosition(i);
                        break;
                    }
                }
            }

            // Recomputes tab visibility before moving focus, so a tab that has just become hidden
            // is not given focus.
            showOrHideSetting();
            showOrHideVideo(mAnthorVideos);
            // Returns focus to whichever tab was selected when the menu last closed; hide() leaves
            // that selection in place.
            if (mLivingListLl.isSelected()) {
                mLivingListLl.requestFocus();
            } else if (mAnthorVideoLl.isSelected()) {
                mAnthorVideoLl.requestFocus();
            } else if (mPlaySettingLl.isSelected()) {
                mPlaySettingLl.requestFocus();
            }
            playShowAnim();
        }
    }

    /**
     * Opens the menu directly on the video or settings tab, selecting it at once without waiting
     * for the focus debounce. The tab is only clicked if it is visible after show(). Other type
     * values fall through both branches and nothing happens.
     */
    public void show(List<TVListItem> recommendLives, int type) {
        KLog.info(TAG, "show ");

        if (type == CONTENT_TYPE_VIDEO) {
            show(recommendLives);
            if (mAnthorVideoLl != null && mAnthorVideoLl.getVisibility() == View.VISIBLE) {
                mAnthorVideoLl.requestFocus();
                clickAnthorVideo();
            }
        } else if (type == CONTENT_TYPE_SETTING) {
            show(recommendLives);
            if (mPlaySettingLl != null && mPlaySettingLl.getVisibility() == View.VISIBLE) {
                mPlaySettingLl.requestFocus();
                clickPlaySetting();
            }
        }
    }

    public void hide() {
        // Ignored before inflation and during an animation. The slide-out runs only when the
        // layout is visible, and the selection block keeps exactly one tab selected.
        if (mLayout != null && !mIsInAnim) {
            if (mLayout.getVisibility() == View.VISIBLE) {
                playHideAnim();
            }
            if (mLivingListLl.isSelected()) {
                mLivingListLl.setSelected(true);
                mAnthorVideoLl.setSelected(false);
                mPlaySettingLl.setSelected(false);
            } else if (mAnthorVideoLl.isSelected()) {
                mAnthorVideoLl.setSelected(true);
                mLivingListLl.setSelected(false);
                mPlaySettingLl.setSelected(false);
            } else if (mPlaySettingLl.isSelected()) {
                mPlaySettingLl.setSelected(true);
                mLivingListLl.setSelected(false);
                mAnthorVideoLl.setSelected(false);
            }
        }
    }

    /**
     * Visibility is updated before the list is stored; show() applies the stored list again.
     * Before inflation, mAnthorVideoLl is null, so only the list is kept.
     */
    public void updateAnthorVideo(List<VideoInfo> anthorVideos) {
        showOrHideVideo(anthorVideos);
        mAnthorVideos = anthorVideos;
    }

    public void updatePlayInfo() {
        showOrHideSetting();
    }

    public boolean isShowing() {
        return mIsShow;
    }

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        mOnRvItemClickListener = onRvItemClickListener;
    }

    public void setOnConfigChangeListener(OnConfigChangeListener onConfigChangeListener) {
        mOnConfigChangeListener = onConfigChangeListener;
    }


    /**
     * Formats the count with NumberUtil. It has no effect before the layout is bound.
     */
    public void setAudienceCount(int count) {
        if (mAudienceCountTv != null)
            mAudienceCountTv.setText(NumberUtil.getNum(count));
    }

    /**
     * Runs its body only once, because mLayout is non-null afterwards. It binds views, picks the
     * rate and line adapters by player type, registers the config option groups, and selects the
     * living tab as the initial content.
     */
    private void initView() {
        if (mLayout == null && mRecommendLives != null) {
            mLayout = mViewStub.inflate();
            ButterKnife.bind(this, mLayout);

            mLivingListLl.setOnFocusChangeListener(mOnFocusChangeListener);
            mAnthorVideoLl.setOnFocusChangeListener(mOnFocusChangeListener);
            mPlaySettingLl.setOnFocusChangeListener(mOnFocusChangeListener);
            mLivingAdapter = new LiveRoomRecommendAdapter(mActivity);
            mVideoAdapter = new AnchorVideoAdapter(mActivity);


            // On the HyPlayer path, the rate grid lists MultiLineEvent.BitrateInfo entries, and a
            // pick switches the stream itself through the multi-line module. Item animations are
            // off and ids are stable so that notifyDataSetChanged redraws in place. Two columns
            // are used, spaced by the dpw20 and dpw12 dimensions.
            if (ServiceRepository.instance().getService(PlayerConfig.class).isUseHyPlayer()) {
                mLivingRoomRateAdapter = new LivingRoomRateAdapter();
                mLiveRoomRateList.setItemAnimator(null);
                mLivingRoomRateAdapter.setHasStableIds(true);
                mLiveRoomRateList.addItemDecoration(new RateSpaceItemDecoration(
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw20),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw12)));
                mLiveRoomRateList.setLayoutManager(new GridLayoutManager(mActivity, 2));
                mLiveRoomRateList.setAdapter(mLivingRoomRateAdapter);
                mLivingRoomRateAdapter.setOnItemClickListener(new LiveRoomBaseAdapter.onItemClickListener<MultiLineEvent.BitrateInfo>() {
                    @Override
                    public void onSelectionChange(MultiLineEvent.BitrateInfo streamInfo) {
                        IMultiLineModule mModule = ServiceRepository.instance().getService(IMultiLineModule.class);

                        KLog.info(TAG, "changeBitrate lineIndex =%d,bitrate=%d", mModule.getCurrentLineIndex(), streamInfo.bitrate);
                        // Keeps the current line and changes only the bitrate; the multi-line
                        // module performs the switch. A toast names the chosen title while the
                        // switch is pending.
                        mModule.switchLineTo(mModule.getCurrentLineIndex(), streamInfo.bitrate, true);
                        ServiceRepository.instance().getService(LivingRoomModule.class).getMulitMicIfNeed();
                        TvToast.bottomText(String.format(BaseApp.gContext.getString(R.string.wait_for_switch), streamInfo.title));

                        if (mOnConfigChangeListener != null) {
                            mOnConfigChangeListener.onRateItemChange();
                        }

                        // After the listener has been told about the change, the menu closes and
                        // the choice is reported.
                        hide();
                        Report.event("State/Live/Definition", streamInfo.title);
                        Report.event("Click/Live/Definition");
                    }
                });
            } else {
                // On the other player path, a pick only logs the bitrate and notifies the
                // listener, which is responsible for applying it.
                mLiveRoomRateAdapter = new LiveRoomRateAdapter();
                mLiveRoomRateList.setItemAnimator(null);
                mLiveRoomRateAdapter.setHasStableIds(true);
                mLiveRoomRateList.addItemDecoration(new RateSpaceItemDecoration(
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw20),
                        BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw12)));
                mLiveRoomRateList.setLayoutManager(new GridLayoutManager(mActivity, 2));
                mLiveRoomRateList.setAdapter(mLiveRoomRateAdapter);
                mLiveRoomRateAdapter.setOnItemClickListener(new LiveRoomBaseAdapter.onItemClickListener<MultiStreamInfo>() {

                    @Override
                    public void onSelectionChange(MultiStreamInfo streamInfo) {
                        KLog.info(TAG, "onSelectionChange rate = %d ", streamInfo.iBitRate);
                        if (mOnConfigChangeListener != null) {
                            mOnConfigChangeListener.onRateItemChange();
                        }
                        hide();
                    }
                });
            }

            // The line grid uses the same two-column layout and spacing on both player paths; only
            // its adapter depends on the player type.
            mLiveRoomLineList.setItemAnimator(null);
            mLiveRoomLineList.addItemDecoration(new RateSpaceItemDecoration(
                    BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw20),
                    BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw12)));
            mLiveRoomLineList.setLayoutManager(new GridLayoutManager(mActivity, 2));

            if (ServiceRepository.instance().getService(PlayerConfig.class).isUseHyPlayer()) {
                mLivingRoomLineAdapter = new LivingRoomLineAdapter();
                mLivingRoomLineAdapter.setHasStableIds(true);
                mLiveRoomLineList.setAdapter(mLivingRoomLineAdapter);
                mLivingRoomLineAdapter.setOnItemClickListener(new LiveRoomBaseAdapter.onItemClickListener<MultiLineEvent.LineStreamInfo>() {

                    @Override
                    public void onSelectionChange(MultiLineEvent.LineStreamInfo streamInfo) {
                        IMultiLineModule mModule = ServiceRepository.instance().getService(IMultiLineModule.class);
                        // Keeps the current bitrate and moves to the chosen line index. The toast
                        // and the reports label the line as the line string followed by its index,
                        // for example the index 2 is appended after that text.
                        int bitrate = mModule.getCurrentBitrate();
                        KLog.info(TAG, "changeLine lineIndex =%d,bitrate=%d", streamInfo.lineIndex, bitrate);
                        mModule.switchLineTo(streamInfo.lineIndex, bitrate, true);
                        ServiceRepository.instance().getService(LivingRoomModule.class).getMulitMicIfNeed();
                        TvToast.bottomText(String.format(BaseApp.gContext.getString(R.string.wait_for_switch), BaseApp.gContext.getString(R.string.line) + streamInfo.lineIndex));

                        if (mOnConfigChangeListener != null) {
                            mOnConfigChangeListener.onLineItemChange();
                        }

                        hide();

                        Report.event("State/Live/Line", BaseApp.gContext.getString(R.string.line) + streamInfo.lineIndex);
                        Report.event("Click/Live/Line", BaseApp.gContext.getString(R.string.line) + streamInfo.lineIndex);
                    }
                });
            } else {
                // Non-HyPlayer line picks are passed to onLineItemChange without switching
                // anything here.
                mLiveRoomLineAdapter = new LiveRoomLineAdapter();
                mLiveRoomLineAdapter.setHasStableIds(true);
                mLiveRoomLineList.setAdapter(mLiveRoomLineAdapter);
                mLiveRoomLineAdapter.setOnItemClickListener(new LiveRoomBaseAdapter.onItemClickListener<StreamInfo>() {

                    @Override
                    public void onSelectionChange(StreamInfo streamInfo) {
                        KLog.info(TAG, "onSelectionChange lineIndex = %d ", streamInfo.iLineIndex);
                        if (mOnConfigChangeListener != null) {
                            mOnConfigChangeListener.onLineItemChange();
                        }
                        hide();
                    }
                });
            }
            // When focus leaves the list, mOnFocusOutListener sends it back to the selected tab.
            // The list is marked as fully loaded so that it never asks for more pages.
            mContentRv.setOnFocusOutListener(mOnFocusOutListener);
            mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            mContentRv.setScaleChildView(false);
            mContentRv.relateFocusBorder(mActivity.getFocusBorder());

            // No tab is selected yet at this point, so this selects the living tab, attaches the
            // recommended adapter and hides the config layout.
            clickLivingList();

            mSubscribeLl.setOnClickListener(mOnClickListener);
            mFeedbackLl.setOnClickListener(mOnClickListener);

            // Each group holds one entity per button, carrying the group key, a label and a
            // boolean value; true marks the open option or the hardware option.
            LiveConfigEntity[] danmu = new LiveConfigEntity[]{
                    new LiveConfigEntity("弹幕", "打开", true, mDanmakuOpenTv),
                    new LiveConfigEntity("弹幕", "关闭", false, mDanmakuCloseTv),
            };
            mConfigViewMap.put("弹幕", danmu);


            // Without OMX support, the decode row is hidden and never added to the map, so its
            // buttons get no click listener from the loop below.
            if (!OMXConfig.isSupport()) {
                mDecodeLayout.setVisibility(View.GONE);
            } else {
                LiveConfigEntity[] decode = new LiveConfigEntity[]{
                        new LiveConfigEntity("解码", "硬解", true, mHardwareTv),
                        new LiveConfigEntity("解码", "软解", false, mSoftwareTv),
                };
                mConfigViewMap.put("解码", decode);
            }

            // Every registered option button shares mOnClickListener and carries its entity as a
            // tag, which the click handler reads to find the group.
            Set<String> keys = mConfigViewMap.keySet();
            for (String key : keys) {
                LiveConfigEntity[] entities = mConfigViewMap.get(key);
                for (LiveConfigEntity entity : entities) {
                    entity.view.setOnClickListener(mOnClickListener);
                    entity.view.setTag(R.id.live_config_option, entity);
                }
            }
            mActivity.attachFocusBorder(mLayout);

        }
    }

    /**
     * Fires 500 ms after the last focus change among the three tabs and switches content to the
     * tab that holds focus at that moment. When none of them holds focus, focusId is 0 and nothing
     * changes.
     */
    private Runnable mChangeTabTask = new Runnable() {
        @Override
        public void run() {
            int focusId = CONTENT_TYPE_LIVING;
            if (mLivingListLl.isFocused()) {
                focusId = CONTENT_TYPE_LIVING;
            } else if (mAnthorVideoLl.isFocused()) {
                focusId = CONTENT_TYPE_VIDEO;
            } else if (mPlaySettingLl.isFocused()) {
                focusId = CONTENT_TYPE_SETTING;
            } else {
                focusId = 0;
            }

            // Skipping the tab that is already shown avoids resetting its adapter and scroll
            // position.
            if (focusId != 0 && focusId != mSelectedIndex) {
                switch (focusId) {
                    case CONTENT_TYPE_LIVING:
                        clickLivingList();
                        break;
                    case CONTENT_TYPE_VIDEO:
                        clickAnthorVideo();
                        break;
                    case CONTENT_TYPE_SETTING:
                        clickPlaySetting();
                        break;
                }
            }
        }
    };

    /**
     * Fills the settings panel from the live notice, then refreshes the subscribe state, the rate
     * grid and the line grid. The barrage and decode buttons are selected from the stored
     * preference and the player setting. The decode value also becomes the baseline in
     * mCurrentDecode.
     */
    private void setData(BeginLiveNotice notice) {
        KLog.debug(TAG, "setData");
        mAvatarSdv.display(notice.sAvatarUrl);
        mLiveDescTv.setText(notice.sLiveDesc);
        mNicknameTv.setText(notice.sNick);
        mGameNameTv.setText(notice.sGameName);
        mAudienceCountTv.setText(NumberUtil.getNum(notice.lAttendeeCount));

        setSubscribeStatus(notice.lPresenterUid);

        refreshRateList();
        refreshLineList();

        boolean isOpenComment = PreferenceUtils.isShowBarrage();
        mDanmakuOpenTv.setSelected(isOpenComment);
        mDanmakuCloseTv.setSelected(!isOpenComment);

        boolean isHardCode = TVHelper.getInstance().getUserSettingDecodeModel();
        mHardwareTv.setSelected(isHardCode);
        mSoftwareTv.setSelected(!isHardCode);
        mCurrentDecode = isHardCode;

        // Focus wiring: up from either barrage button goes to the subscribe button, and left from
        // the first option in each row returns to the settings tab.
        FocusUtils.setNextFocus(mDanmakuOpenTv, R.id.subscribe_presenter_ll, View.FOCUS_UP);
        FocusUtils.setNextFocus(mDanmakuCloseTv, R.id.subscribe_presenter_ll, View.FOCUS_UP);

        mDanmakuOpenTv.setNextFocusLeftId(R.id.play_setting_ll);
        mHardwareTv.setNextFocusLeftId(R.id.play_setting_ll);
    }

    /**
     * Builds the bitrate choices for the current line only. The bitrates of that line are filtered
     * by the hardware or software maximum, depending on the player's current decode model. If none
     * survive the filter, the first bitrate of the line is used alone. The adapter then marks the
     * entry equal to the module's current bitrate.
     */
    private void refreshRateList() {
        KLog.debug(TAG, "refreshRateList");
        if (mLivingRoomRateAdapter == null) {
            return;
        }

        IMultiLineModule multiLineModule = ServiceRepository.instance().getService(IMultiLineModule.class);

        List<MultiLineEvent.BitrateInfo> bitrateInfoList = new ArrayList<>();
        List<MultiLineEvent.LineStreamInfo> lines = multiLineModule.getLines();

        boolean isHardDecode = TVHelper.getCurrentOption().getDecodeModel() == TVPlayOption.DECODE_MODEL.HARD_DECODE;
        // With no lines, the adapter keeps its previous data and only an error is logged.
        if (!FP.empty(lines)) {
            for (MultiLineEvent.LineStreamInfo info : lines) {
                if (info.lineIndex != multiLineModule.getCurrentLineIndex()) {
                    continue;
                }
                List<MultiLineEvent.BitrateInfo> bitrates = info.bitrates;
                if (bitrates != null) {
                    if (isHardDecode) {
                        for (MultiLineEvent.BitrateInfo bitrateInfo : bitrates) {
                            if (MultiLineConfig.getInstance().isLessThanMaxHardDecodeBitrate(bitrateInfo.bitrate)) {
                                bitrateInfoList.add(bitrateInfo);
                            }
                        }
                    } else {
                        for (MultiLineEvent.BitrateInfo bitrateInfo : bitrates) {
                            if (MultiLineConfig.getInstance().isLessThanMaxSoftBitrate(bitrateInfo.bitrate)) {
                                bitrateInfoList.add(bitrateInfo);
                            }
                        }
                    }
                }
                // Only the first line whose index matches the current one is considered, whether
                // or not it has bitrates.
                break;
            }

            // Fallback case: if the line offers 8000 and 4000 and neither passes the filter, the
            // list becomes just 8000, so the grid is never empty when the line has any bitrate.
            if (bitrateInfoList.size() == 0) {
                KLog.warn(TAG, "bitrateInfoList.size == 0 and need  to set bitrate");
                for (MultiLineEvent.LineStreamInfo info : lines) {
                    if (info.lineIndex != multiLineModule.getCurrentLineIndex()) {
                        continue;
                    }
                    List<MultiLineEvent.BitrateInfo> bitrates = info.bitrates;
                    if (bitrates != null && bitrates.size() != 0) {
                        bitrateInfoList.add(bitrates.get(0));
                    }
                    break;
                }
            }
            KLog.info(TAG, "isHardDecode =%b,bitrateInfoList =%s", isHardDecode, bitrateInfoList.toString());


            mLivingRoomRateAdapter.setData(bitrateInfoList);


            // Under soft decode, with a non-empty list, the current bitrate is reported again,
            // replaced by the first listed one when it was filtered out.
            if (!isHardDecode && !bitrateInfoList.isEmpty()) {
                int newBitrate = getSelectedBitrate(bitrateInfoList);
                KLog.info(TAG, "newBitrate =%d", newBitrate);
                ArkUtils.send(new MultiLineEvent.UpdateCurrentBitrate(multiLineModule.getCurrentLineIndex(), newBitrate));
            }

            // Selects the first entry equal to the module's current bitrate. If none is equal,
            // setSelected is not called from here.
            for (int index = 0; index < bitrateInfoList.size(); index++) {
                if (bitrateInfoList.get(index).bitrate == multiLineModule.getCurrentBitrate()) {
                    mLivingRoomRateAdapter.setSelected(index);
                    break;
                }
            }
            mLivingRoomRateAdapter.notifyDataSetChanged();
        } else {
            KLog.error(TAG, "need to return cause lines is empty");
        }

    }

    /**
     * Shows every line of the multi-line module and calls setSelected for each entry whose
     * lineIndex equals the current line index. It does nothing on the non-HyPlayer path.
     */
    private void refreshLineList() {
        KLog.debug(TAG, "refreshLineList");
        if (mLivingRoomLineAdapter == null) {
            return;
        }

        IMultiLineModule multiLineModule = ServiceRepository.instance().getService(IMultiLineModule.class);

        List<MultiLineEvent.LineStreamInfo> lines = multiLineModule.getLines();

        mLivingRoomLineAdapter.setData(multiLineModule.getLines());


        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).lineIndex == multiLineModule.getCurrentLineIndex()) {
                mLivingRoomLineAdapter.setSelected(i);
            }
        }
        mLivingRoomLineAdapter.notifyDataSetChanged();
    }

    /**
     * The video tab is shown only for a non-empty list; null and empty lists both hide it.
     */
    private void showOrHideVideo(List<VideoInfo> anthorVideos) {
        if (mAnthorVideoLl != null) {
            if (anthorVideos == null || anthorVideos.size() == 0) {
                mAnthorVideoLl.setVisibility(View.GONE);
            } else {
                mAnthorVideoLl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The settings tab is visible only when the live info has a notice with a non-empty avatar
     * URL. In that case, the notice is also loaded into the panel through setData, so each visible
     * call refreshes the presenter info and the grids.
     */
    private void showOrHideSetting() {
        KLog.debug(TAG, "showOrHideSetting");
        if (mPlaySettingLl != null) {
            ILiveInfo liveInfo = ServiceRepository.instance().getService(LivingRoomModule.class).getLiveInfo();
            if (liveInfo == null || liveInfo.getTNotice() == null || TextUtils.isEmpty(liveInfo.getTNotice().getSAvatarUrl())) {
                mPlaySettingLl.setVisibility(View.GONE);
            } else {
                mPlaySettingLl.setVisibility(View.VISIBLE);
                setData(liveInfo.getTNotice());
            }
        }
    }


    /**
     * No-op when this tab is already selected. Otherwise it shows the list, hides the config
     * layout, attaches the recommended adapter and restores the selection at mLivingIndex.
     */
    private void clickLivingList() {
        if (!mLivingListLl.isSelected()) {
            Report.event("PageView/Live/Recommend");
            if (mContentRv.getVisibility() == View.GONE) {
                mContentRv.setVisibility(View.VISIBLE);
            }

            if (mConfigLayout.getVisibility() == View.VISIBLE) {
                mConfigLayout.setVisibility(View.GONE);
            }
            mContentRv.setAdapter(mLivingAdapter, mOnItemClickListener);
            mLivingAdapter.setItems(mRecommendLives);

            mLivingListLl.setSelected(true);
            mAnthorVideoLl.setSelected(false);
            mPlaySettingLl.setSelected(false);

            mContentRv.getRecyclerView().setSelectedPosition(mLivingIndex);
            mSelectedIndex = CONTENT_TYPE_LIVING;
        }
    }


    /**
     * Same steps as clickLivingList, but with the video adapter and the stored video list, and
     * with no position restored.
     */
    private void clickAnthorVideo() {
        if (!mAnthorVideoLl.isSelected()) {
            Report.event("PageView/Live/AnchorVideo");
            if (mContentRv.getVisibility() == View.GONE) {
                mContentRv.setVisibility(View.VISIBLE);
            }

            if (mConfigLayout.getVisibility() == View.VISIBLE) {
                mConfigLayout.setVisibility(View.GONE);
            }
            mContentRv.setAdapter(mVideoAdapter, mOnItemClickListener);
            mVideoAdapter.setItems(mAnthorVideos);
            mLivingListLl.setSelected(false);
            mAnthorVideoLl.setSelected(true);
            mPlaySettingLl.setSelected(false);

            mSelectedIndex = CONTENT_TYPE_VIDEO;
        }
    }

    /**
     * The settings tab hides the shared list and shows the config layout instead, so no adapter
     * change is needed; three page views are reported together.
     */
    private void clickPlaySetting() {
        if (!mPlaySettingLl.isSelected()) {
            Report.event("PageView/Live/AnchorInf");
            Report.event("PageView/Live/Set");
            Report.event("PageView/Live/Definition");
            if (mContentRv.getVisibility() == View.VISIBLE) {
                mContentRv.setVisibility(View.GONE);
            }

            if (mConfigLayout.getVisibility() == View.GONE) {
                mConfigLayout.setVisibility(View.VISIBLE);
            }


            mLivingListLl.setSelected(false);
            mAnthorVideoLl.setSelected(false);
            mPlaySettingLl.setSelected(true);

            mSelectedIndex = CONTENT_TYPE_SETTING;
        }
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Handles the subscribe button, the feedback entry, and every config option button;
            // each path except a logged-out subscribe tap, a repeated decode choice, or an
            // untagged option closes the menu.
            switch (v.getId()) {

                case R.id.subscribe_presenter_ll:

                    // A logged-out user gets a new login dialog, and any earlier one is dismissed
                    // first so that only one remains open.
                    if (!ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
                        if (mLoginDialog != null) {
                            mLoginDialog.dismiss();
                        }
                        mLoginDialog = new LoginDialog(mActivity);
                        mLoginDialog.show();
                        Report.event("PageView/LoginCode", "直播间");

                        break;
                    }

                    // the layout is selected while the presenter is not subscribed
                    boolean isSubscribe = !mSubscribeLl.isSelected();
                    // The presenter id comes from the tag written in setSubscribeStatus. An
                    // already subscribed presenter goes through the confirmation dialog, and an
                    // unsubscribed one is subscribed at once.
                    long presenterId = (long) mSubscribeLl.getTag(R.id.subscribe_presenter_id);
                    if (isSubscribe) {
                        unSubscribe(presenterId);
                    } else {
                        subscribe(presenterId);
                    }
                    hide();
                    break;
                case R.id.feedback_ll:
                    ActivityNavigation.toUserCenter(mActivity, "tab_feedback");
                    Report.event("Click/Live/Feedback");
                    hide();
                    break;

                case R.id.config_decode_hardware_tv:
                case R.id.config_decode_software_tv:
                    // The decode buttons apply the mode to TVHelper and then fall through on
                    // purpose into the shared option handling below.
                    TVHelper.getInstance().setDecodeMode(v.getId() == R.id.config_decode_hardware_tv);
                case R.id.config_danmaku_open_tv:
                case R.id.config_danmaku_close_tv:


                    if (v.getTag(R.id.live_config_option) != null
                            && v.getTag(R.id.live_config_option) instanceof LiveConfigEntity
                            && mOnConfigChangeListener != null) {
                        LiveConfigEntity entity = (LiveConfigEntity) v.getTag(R.id.live_config_option);
                        // Selects the clicked option and deselects its siblings in the same group
                        // from mConfigViewMap.
                        LiveConfigEntity[] entities = mConfigViewMap.get(entity.key);


                        for (LiveConfigEntity _entity : entities) {
                            _entity.view.setSelected(_entity == entity);
                        }

                        if (mOnConfigChangeListener != null) {
                            // Choosing the decode mode already in use breaks out of the switch
                            // here, so the listener is not called and the menu stays open.
                            if (entity.key.equals("解码") && (boolean) entity.value == mCurrentDecode) {
                                KLog.debug(TAG, "no need to switch decode cause selected same decode");
                                break;
                            }
                            // The rate grid is rebuilt before notifying the listener, because the
                            // allowed bitrates depend on the decode mode. The new decode value is
                            // then stored and broadcast as UpdateManuDecode.
                            refreshRateList();
                            mOnConfigChangeListener.onConfigChange(entity);
                            mCurrentDecode = (boolean) entity.value;
                            ArkUtils.send(new Event_Axn.UpdateManuDecode((boolean) entity.value));
                        }
                        hide();
                    }
                    break;
            }
        }
    };


    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.living_list_ll:
                case R.id.anthor_video_ll:
                case R.id.play_setting_ll:
                    BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
                    BaseApp.gMainHandler.postDelayed(mChangeTabTask, 500);
                    break;
            }
        }
    };

    private TvRecyclerLayout.OnItemClickListener mOnItemClickListener = new TvRecyclerLayout.OnItemClickListener() {
        @Override
        public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, int position, Object data, TvRecyclerAdapter.ViewHolder viewHolder) {
            // Passes the clicked item with type 1 for a recommended room or 2 for a video,
            // matching the tab constants. Without a listener it returns before hide(), so the menu
            // stays open.
            if (mLivingListLl.isSelected()) {
                if (mOnRvItemClickListener == null) {
                    return;
                }
                mOnRvItemClickListener.onItemClick(data, 1);
            } else if (mAnthorVideoLl.isSelected()) {
                if (mOnRvItemClickListener == null) {
                    return;
                }
                mOnRvItemClickListener.onItemClick(data, 2);
            }
            hide();
        }
    };


    private TvRecyclerLayout.OnFocusOutListener mOnFocusOutListener = new TvRecyclerLayout.OnFocusOutListener() {
        // Focus leaving the list goes to the living or video tab, whichever is selected. Otherwise
        // it returns null, which leaves the decision to TvRecyclerLayout.
        @Override
        public View getNextFocus(int direction) {
            if (mLivingListLl.isSelected()) {
                return mLivingListLl;
            } else if (mAnthorVideoLl.isSelected()) {
                return mAnthorVideoLl;
            }
            return null;
        }
    };

    /**
     * Slides the layout in from the dpw860 width to the left over 400 ms. mIsShow turns true only
     * when the animation ends, and mIsInAnim blocks show and hide calls until then.
     */
    private void playShowAnim() {
        if (mLayout != null) {
            mIsInAnim = true;
            mLayout.setVisibility(View.VISIBLE);
            TranslateAnimation animX = new TranslateAnimation(
                    -mActivity.getResources().getDimensionPixelSize(R.dimen.dpw860), 0, 0, 0);
            animX.setDuration(400);
            mLayout.startAnimation(animX);
            animX.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Only the living tab moves focus into the list on open; the other tabs keep
                    // focus on their tab entry.
                    if (mContentRv.getVisibility() == View.VISIBLE && mLivingListLl.isSelected()) {
                        mContentRv.requestFocus();
                    }
                    mIsShow = true;
                    mIsInAnim = false;

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void playHideAnim() {
        if (mLayout != null) {
            // Focus is moved to a temporary holder first, so focus is not left on views that are
            // about to slide out and be set to GONE.
            mActivity.requestTmpFocus();
            mIsInAnim = true;
            TranslateAnimation animX = new TranslateAnimation(0, -mActivity.getResources().getDimensionPixelSize(R.dimen.dpw860), 0, 0);
            animX.setDuration(400);
            mLayout.startAnimation(animX);
            animX.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLayout.setVisibility(View.GONE);
                    mIsShow = false;

                    mIsInAnim = false;

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


    //------------------------------------------------------获取是否订阅接口------------------------------------------------------------

    private void subscribe(long presenterId) {
        // A request goes out only when none is in flight for this presenter, so a repeated tap
        // before the response sends nothing.
        Boolean result = mSubscribingMap.get(presenterId);
        if (result == null || !result) {
            mSubscribingMap.put(presenterId, true);
            ServiceRepository.instance().getService(ISubscribeModule.class).subscribeTo(presenterId);
        }
    }

    private void unSubscribe(final long presenterId) {
        // Unsubscribing needs confirmation: only the right button calls unSubscribeReal, and the
        // left button just closes the dialog.
        new TvAlertDialog(mActivity).setTitle("确定不再订阅该主播?")
                .setLeftBtn("继续订阅").setRightBtn("不再订阅", new TvDialog.OnDialogClickListener() {
            @Override
            public void onClick(TvDialog dialog, View v, int id) {
                unSubscribeReal(presenterId);
            }
        }).show();
    }

    /**
     * Uses the same in-flight guard as subscribe, which means a pending subscribe also blocks an
     * unsubscribe for that presenter.
     */
    private void unSubscribeReal(long presenterId) {
        Boolean result = mSubscribingMap.get(presenterId);
        if (result == null || !result) {
            mSubscribingMap.put(presenterId, true);
            ServiceRepository.instance().getService(ISubscribeModule.class).unSubscribeTo(presenterId);
        }
    }

    /**
     * Stores the presenter id on the button for the click handler and the response handlers.
     * Logged-out users always see not subscribed. A cache miss shows not subscribed until
     * onGetSubscribeStatusResponse arrives.
     */
    private void setSubscribeStatus(long presenterUid) {

        mSubscribeLl.setTag(R.id.subscribe_presenter_id, presenterUid);

        if (!ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            setSubscribeStatusUI(false);
        } else {
            Boolean isSubscribed = mSubscribeStatusMap.get(presenterUid);
            if (isSubscribed != null) {//已经获取过，直接使用
                setSubscribeStatusUI(isSubscribed);
            } else {
                setSubscribeStatusUI(false);
                ServiceRepository.instance().getService(ISubscribeModule.class).getSubscribeState(presenterUid);
            }
        }
    }

    /**
     * The selected state is inverted, meaning selected is not subscribed. Child 0 mirrors it, and
     * child 1 must be a TextView that shows the subscribed or subscribe label.
     */
    private void setSubscribeStatusUI(boolean isSubscribe) {

        boolean isSelected = !isSubscribe;
        mSubscribeLl.setSelected(isSelected);
        mSubscribeLl.getChildAt(0).setSelected(isSelected);
        TextView textView = (TextView) mSubscribeLl.getChildAt(1);
        textView.setSelected(isSelected);
        textView.setText(isSubscribe ? "已订阅" : "订阅");
    }

    ///------------------------------------------------------各种订阅回调------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUnSubscribeResponse(IUserInfoModule.UnSubscribeEvent result) {
        // The in-flight flag is cleared and the cache is updated for any presenter, while the
        // toast, the UI change and the broadcast apply only when the response matches the
        // presenter currently on the button.
        mSubscribingMap.put(result.mUid, false);
        Object currPresenterId = mSubscribeLl == null ? null : mSubscribeLl.getTag(R.id.subscribe_presenter_id);
        if (result.isSuccess) {
            mSubscribeStatusMap.put(result.mUid, false);
        }
        if (currPresenterId instanceof Long && result.mUid == (Long) currPresenterId) {
            if (result.isSuccess) {
                TvToast.text("已取消订阅");
                setSubscribeStatusUI(false);
                EventBus.getDefault().post(new SubscribeStateChangeEvent(result.mUid, false));
                Report.event("Click/Live/UnSubscription");
            } else {
                TvToast.text("取消订阅失败");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeResponse(IUserInfoModule.SubscribeEvent result) {
        // Mirror of the unsubscribe response: a success caches true for this presenter, and only a
        // matching presenter gets the UI, the toast and the SubscribeStateChangeEvent.
        mSubscribingMap.put(result.mUid, false);
        Object currPresenterId = mSubscribeLl == null ? null : mSubscribeLl.getTag(R.id.subscribe_presenter_id);
        if (result.isSuccess) {
            mSubscribeStatusMap.put(result.mUid, true);
        }
        if (currPresenterId instanceof Long && result.mUid == (Long) currPresenterId) {
            if (result.isSuccess) {
                TvToast.text("订阅成功");
                setSubscribeStatusUI(true);
                EventBus.getDefault().post(new SubscribeStateChangeEvent(result.mUid, true));
                Report.event("Click/Live/Subscription");
            } else {
                TvToast.text("订阅失败");
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetSubscribeStatusResponse(IUserInfoModule.SubscribeStateEvent result) {
        long presenterUid = result.mUid;
        // A failed query leaves the cache empty, so the next setSubscribeStatus for that presenter
        // asks again.
        if (result.isSuccess) {
            mSubscribeStatusMap.put(presenterUid, result.subscribed);
            Object currPresenterId = mSubscribeLl == null ? null : mSubscribeLl.getTag(R.id.subscribe_presenter_id);
            if (currPresenterId instanceof Long && presenterUid == (Long) currPresenterId) {
                setSubscribeStatusUI(result.subscribed);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginStateChange(ILoginModel.LoginSuccess event) {
        onLoginStateChange();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginOut(ILoginModel.LoginOut event) {
        onLoginStateChange();
    }

    /**
     * Subscription state belongs to an account, so the cache is dropped and the button is
     * re-evaluated for the presenter already on display, if one is set.
     */
    private void onLoginStateChange() {
        mSubscribeStatusMap.clear();
        if (mSubscribeLl != null) {
            Object tmp = mSubscribeLl.getTag(R.id.subscribe_presenter_id);
            if (tmp instanceof Long) {
                setSubscribeStatus((Long) tmp);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDecodeModeChange(Event_Axn.UpdateManuDecode event) {
        if (mHardwareTv != null) {
            mHardwareTv.setSelected(event.isHardDecode);
            mSoftwareTv.setSelected(!event.isHardDecode);
        }
        mCurrentDecode = event.isHardDecode;
    }

    /**
     * The type argument is 1 for a recommended live item or 2 for an anchor video, matching
     * CONTENT_TYPE_LIVING and CONTENT_TYPE_VIDEO.
     */
    public interface OnRvItemClickListener {
        void onItemClick(Object item, int type);
    }

    public interface OnConfigChangeListener {
        /**
         * 配置修改: 解码，弹幕开关
         *
         * @param entity 修改的数据
         */
        void onConfigChange(LiveConfigEntity entity);

        /**
         * Called after a bitrate pick. On the HyPlayer path the switch has already been requested;
         * otherwise the listener must apply it.
         */
        void onRateItemChange();

        void onLineItemChange();
    }

    /**
     * Returns the current bitrate if the list contains it, else the first entry. For example, with
     * current 1500 and list [4000, 2000], it returns 4000. The list must be non-empty, which
     * refreshRateList ensures before calling.
     */
    private int getSelectedBitrate(List<MultiLineEvent.BitrateInfo> bitrateInfoList) {
        IMultiLineModule mModule = ServiceRepository.instance().getService(IMultiLineModule.class);
        int currentSelectedBitrate = mModule.getCurrentBitrate();
        for (int index = 0; index < bitrateInfoList.size(); index++) {
            if (currentSelectedBitrate == bitrateInfoList.get(index).bitrate) {
                return bitrateInfoList.get(index).bitrate;
            }
        }
        return bitrateInfoList.get(0).bitrate;
    }

}
