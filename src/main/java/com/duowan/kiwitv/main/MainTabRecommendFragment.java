/*
 * Runs the recommend tab of a TV home screen. The tab has a banner column whose selected entry
 * plays a live preview in the embedded player, a horizontal grid of hot topics, a paged personal
 * recommendation list, and a watch-history panel with two slots. sendGetDataRequest asks
 * MainRecommendHelper for data, and the helper answers through onRecommendData or
 * onRefreshRecommendFail. Watch history arrives as a GetWatchHistoryResponse on the EventBus and
 * is matched to this fragment by hashCode. Remote-control keys are routed through onKeyDown, the
 * shared click, focus and key listeners, and two focus-out listeners; these slide the three
 * content rows up or down with translate animations and block key input while the animations run.
 * Lifecycle callbacks are passed on to the player view, and refreshes are throttled through
 * mLastRefreshTime.
 */
package com.duowan.kiwitv.main;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.GetTVBannerRsp;
import com.duowan.HUYA.GetTVRecommentTopicRsp;
import com.duowan.HUYA.RecommentTopicInfo;
import com.duowan.HUYA.TVBannerItem;
import com.duowan.HUYA.UserHistoryData;
import com.duowan.HUYA.UserRecItem;
import com.duowan.HUYA.UserRecListRsp;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.widget.TvAlertDialog;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.live.LiveModule;
import com.duowan.biz.report.huya.ReportModule;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.event.GetWatchHistoryResponse;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.HotChoiceAdapter;
import com.duowan.kiwitv.adapter.PersonalRecommendAdapter;
import com.duowan.kiwitv.live.PlayerViewHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.PreviewPlayerStateView;
import com.duowan.kiwitv.view.TvPlayerView;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PlayerViewHolder so that the adapters, which receive this fragment, can reach the
 * shared player through getPlayerView. Implements OnLoadDataListener so that the personal list
 * comes back to onLoadData for further pages.
 */
public class MainTabRecommendFragment extends BaseFragment implements PlayerViewHolder, TvRecyclerLayout.OnLoadDataListener {
    @BindView(R.id.hot_choice_gv)
    HorizontalGridView mHotChoiceGv;
    /**
     * Child 0 is the banner row, child 1 the hot-topic row and child 2 the personal-recommendation
     * block. The animation, key and focus code reach these rows only by index and by their
     * visibility.
     */
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    @BindView(R.id.play_op_tips_tv)
    TextView mPlayOpTipsTv;
    @BindView(R.id.my_watch_history_ll)
    LinearLayout mMyWatchHistoryLl;
    @BindView(R.id.my_watch_history_tv)
    TextView mMyWatchHistoryTv;
    @BindView(R.id.banner_text_layout)
    LinearLayout mBannerTextLayout;
    @BindView(R.id.banner_video_sv)
    TvPlayerView mPlayerView;
    @BindView(R.id.play_state_view)
    PreviewPlayerStateView mPreviewPlayerStateView;
    @BindView(R.id.recommend_load_status_layout)
    LinearLayout mLoadStatusLayout;
    /**
     * Hint bar. Child 0 is an icon and child 1 a text; showDownTip switches between two messages
     * and hides the bar again after 3000 ms.
     */
    @BindView(R.id.down_tip_ll)
    LinearLayout mDownTipLl;
    @BindView(R.id.personal_recommend_rv)
    TvRecyclerLayout mPersonalRecommendRv;

    /**
     * Mirrors onHiddenChanged. While it is true, refreshData only resets mLastRefreshTime to 0 so
     * that the next visible refresh is not throttled, and watch-history events are dropped.
     */
    private boolean mHidden = false;
    private static final int HIDE_TIP_TIME = 3000;
    /**
     * 2 * 60 * 1000 = 120000 ms. While the fragment is visible, refreshMyWatchHistory reposts
     * itself at this interval.
     */
    private static final int REFRESH_WATCH_HISTORY_TIME = 2 * 60 * 1000;
    /**
     * Time of the last sendGetDataRequest. Setting it to 0 makes the next refreshData fetch,
     * because any current time is past 0 + 180000.
     */
    private long mLastRefreshTime = 0;
    private TvAlertDialog mErrorAlert;
    private TvAlertDialog mNetBrokenAlert;
    /**
     * True between onResume and onPause. Watch-history responses are applied only while it is set.
     */
    private boolean mIsShow;
    private AnimationDrawable mLoadAnim;
    private ImageView mLoadIconIv;
    private TextView mLoadTipsTitleTv;
    private TextView mLoadTipsContentTv;
    private TextView mLoadRefreshTv;
    /**
     * Last banner list received, kept even when it is empty. onResume uses its first item to
     * restart playback when the player cannot resume on its own.
     */
    private List<TVBannerItem> mLastBannerItems;
    /**
     * Two display slots. onGetWatchHistoryResponse copies at most the first two entries into them,
     * and unused slots stay null.
     */
    private WatchHistoryEntity[] mShowWatchHistoryArray = new WatchHistoryEntity[2];
    private HotChoiceAdapter mHotChoiceAdapter;
    /**
     * Slot index of the history item to highlight again after the panel is rebuilt; -1 means none.
     */
    private int mFocusPosition = -1;
    /**
     * Handle of the most recent history request, cancelled in onDestroyView.
     */
    private TaskExecutor.TaskFuture mTaskFuture;
    /**
     * Animation locks. While either one is true, onKeyDown consumes every key.
     */
    private boolean mIsInBannerAnim = false;
    private boolean mIsInHotAnim = false;
    private PersonalRecommendAdapter mPersonalRecommendAdapter;
    private MainRecommendHelper mMainRecommendHelper;

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.huya_new_main_tab_recommend_fragment, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the subscription lasts exactly as
        // long as the view.
        EventBus.getDefault().register(this);
        initView();
        // Created after the views are bound. sendGetDataRequest and onNetworkReconnect depend on
        // it being non-null.
        mMainRecommendHelper = new MainRecommendHelper(this);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A null bound view means onInitView has not run yet, so there is nothing to update.
        if (mContentLayout == null) {
            return;
        }
        mHidden = hidden;
        if (mPlayerView != null) {
            mPlayerView.onHiddenChanged(hidden);
        }
        if (!hidden) {
            // Becoming visible triggers a refresh, subject to the three-minute throttle in
            // refreshData, plus a history reload.
            refreshData()   ;
            refreshMyWatchHistory();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mPlayerView != null) {
            mPlayerView.onStart();
        }
    }
    
    
    @Override
    public void onStop() {
        if(mPlayerView != null) {
            mPlayerView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsShow = true;
        // Skipped while the tab is hidden or the banner row is scrolled away (hiddenBanner leaves
        // child 0 INVISIBLE). In that state the player stays paused until showBanner resumes it.
        if (mHidden || mContentLayout.getChildAt(0).getVisibility() != View.VISIBLE) {
            return;
        }
        if (mPlayerView != null) {
            // When the player's onResume returns false, the first stored banner item is played
            // from the start instead.
            if (!mPlayerView.onResume()) {
                if (mLastBannerItems != null && mLastBannerItems.size() > 0) {
                    playLive(mLastBannerItems.get(0));
                }
            }
        }
        refreshData();
        refreshMyWatchHistory();
    }

    @Override
    public void onPause() {
        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
        mIsShow = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unregistered first, so that no event reaches views that are being torn down.
        EventBus.getDefault().unregister(this);
        if (mLoadAnim != null) {
            mLoadAnim.stop();
            mLoadAnim = null;
        }
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
        }
        if (mTaskFuture != null) {
            mTaskFuture.cancel(true);
        }
        // Pending runnables are removed so that none of them runs against a destroyed view;
        // mHideDownTipTask, for example, touches mDownTipLl without a null check.
        BaseApp.gMainHandler.removeCallbacks(mHidePlayOpTipsTask);
        BaseApp.gMainHandler.removeCallbacks(mRefreshWatchHistoryTask);
        BaseApp.gMainHandler.removeCallbacks(mHideDownTipTask);
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing keys mid-animation stops focus from moving while the rows are moving, and
        // stops a second animation from starting at a half-translated position.
        if (mIsInBannerAnim || mIsInHotAnim) {
            return true;
        }
        // No branch in this block returns, so the key still reaches super.onKeyDown after the rows
        // are adjusted.
        if(mPersonalRecommendRv.hasFocus()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    clickBack();
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Pressing UP from position 8 or later shows the back-key hint without its
                    // icon.
                    if (mDownTipLl.getVisibility() != View.VISIBLE && mPersonalRecommendRv.getRecyclerView().getSelectedPosition() > 7) {
                        showDownTip(false);
                    }
                    // Pressing UP within the first eight positions (0 to 7) brings back the hot
                    // row; showHot returns early if the row is already visible.
                    if (mPersonalRecommendRv.getRecyclerView().getSelectedPosition() < 8) {
                        showHot();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Pressing RIGHT from position 3 hides the hot row, and pressing LEFT from
                    // position 4 brings it back.
                    if (mPersonalRecommendRv.getRecyclerView().getSelectedPosition() == 3) {
                        hiddenHot();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (mPersonalRecommendRv.getRecyclerView().getSelectedPosition() == 4) {
                        showHot();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Pressing DOWN within the first eight positions hides the hot row so the list
                    // moves up into its place.
                    if (mPersonalRecommendRv.getRecyclerView().getSelectedPosition() < 8) {
                        hiddenHot();
                    }
                    break;
            }
        }
        // In the hot grid, UP while the banner is scrolled away reveals the banner and consumes
        // the key, so focus stays in the grid during the animation.
        if(mHotChoiceGv.hasFocus()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    View bannerLayout = mContentLayout.getChildAt(0);
                    if (bannerLayout.getVisibility() != View.VISIBLE) {
                        showBanner();
                        return true;
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Shared by banner entries, history items, topic cards (through HotChoiceAdapter), the refresh
     * button, the history panel and the player. It dispatches first on the type of the attach_data
     * tag and only then on the view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag(R.id.attach_data);
            if (obj instanceof TVBannerItem) {
                ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/Home", "首页", "首页/推荐");
                // report_position is set by setBannerTextLayout and is reported 1-based; for
                // example, entry index 0 is sent as "1".
                int postion = (Integer)v.getTag(R.id.report_position);
                ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/Home/banner", String.valueOf(postion + 1));
                // The first click on an unselected entry only selects it and starts its preview. A
                // click on the entry that is already selected opens the live room.
                if (v.isSelected()) {
                    obj = v.getTag(R.id.attach_data);
                    if (obj instanceof TVBannerItem) {
                        ActivityNavigation.toLiveRoom(getActivity(), (TVBannerItem)obj, "首页/推荐/卡片播放/" + (postion + 1));
                    } 
                } else {
                    selectedBanner(v, true);
                }
                return;
            }
            if (obj instanceof WatchHistoryEntity) {
                int postion = (Integer)v.getTag(R.id.report_position);
                ActivityNavigation.toLiveRoom(getActivity(), ((WatchHistoryEntity)obj).historyData, "首页/推荐/观看历史/" + (postion + 1));
                return;
            }
            if (obj instanceof RecommentTopicInfo) {
                // The topic's index is taken from the grid's selected position and reported
                // 1-based.
                int i = mHotChoiceGv.getSelectedPosition();
                ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/Home/topic", "首页", "首页/推荐/推荐板块");
                ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/Home/topic/" + (i + 1), "首页", "首页/推荐/推荐板块");
                ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/Home", "首页", "首页/推荐");
                // Passes the whole current topic list together with the clicked topic.
                ActivityNavigation.toRecommendPlate(getActivity(), (RecommentTopicInfo)obj, mHotChoiceAdapter.getItems());
                return;
            }
            switch (v.getId()) {
                case R.id.load_refresh_tv:
                    sendGetDataRequest();
                    break;
                case R.id.my_watch_history_ll:
                case R.id.my_watch_history_tv:
                    ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/Home/Seen", "首页", "首页/推荐/观看历史");
                    ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/Home", "首页", "首页/推荐");
                    ActivityNavigation.toUserCenter(getActivity(), "tab_watch_history");
                    break;
                case R.id.banner_video_sv:
                    // getSelectedBanner returns null when no banner entry is selected.
                    ActivityNavigation.toLiveRoom(getActivity(), getSelectedBanner(), "首页/推荐/卡片播放");
                    break;
                
            }
        }
    };
    
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Shows the down hint, with its icon, when any listened view loses focus while the hot
            // grid reports that it holds focus.
            if (!hasFocus && mHotChoiceGv.hasFocus() && mDownTipLl.getVisibility() != View.VISIBLE) {
                showDownTip(true);
            }
            Object obj = v.getTag(R.id.attach_data);
            if (obj instanceof TVBannerItem) {
                ((ViewGroup)v).getChildAt(2).setSelected(hasFocus);
                if (hasFocus) {
                    (((TextView)((ViewGroup)v).getChildAt(2))).setTextColor(Color.parseColor("#ffffff"));
                } else {
                    (((TextView)((ViewGroup)v).getChildAt(2))).setTextColor(Color.parseColor("#999999"));
                }
            } else if (obj instanceof GameLiveInfo) {
                ((ViewGroup)v).getChildAt(1).setSelected(hasFocus);
            } else if (v.getId() == R.id.banner_video_sv) {
                // Focusing the player shows the operation tip for HIDE_TIP_TIME (3000 ms).
                // Removing the pending task first restarts the countdown when focus returns.
                if (hasFocus) {
                    mPlayOpTipsTv.setVisibility(View.VISIBLE);
                    BaseApp.gMainHandler.removeCallbacks(mHidePlayOpTipsTask);
                    BaseApp.gMainHandler.postDelayed(mHidePlayOpTipsTask, HIDE_TIP_TIME);
                } else {
                    mPlayOpTipsTv.setVisibility(View.GONE);
                    BaseApp.gMainHandler.removeCallbacks(mHidePlayOpTipsTask);
                }
            } else if (obj instanceof WatchHistoryEntity) {
                v.setSelected(hasFocus);
            }
        }
    };
    
    /**
     * Acts only on ACTION_DOWN. Returning true swallows the key, which either pins focus in place
     * or after a manual requestFocus.
     */
    private View.OnKeyListener mOnKeyListener= new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Banner entries: UP from the first entry goes to the main activity's tab bar,
                // RIGHT is swallowed, and DOWN from the last child jumps to the hot grid.
                if (v.getParent().equals(mBannerTextLayout)) {
                    if (v.equals(mBannerTextLayout.getChildAt(0)) && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity)getActivity()).getTabView().requestFocus();
                        }
                        // Returns true even when the host is not MainActivity, so UP is swallowed
                        // there as well.
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return true;
                    } else if (v.equals(mBannerTextLayout.getChildAt(mBannerTextLayout.getChildCount() - 1)) && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        mHotChoiceGv.requestFocus();
                        return true;
                    }
                } else if (v ==  mPlayerView) {
                    // From the player, RIGHT moves focus to the selected banner entry. When no
                    // entry is selected, the method returns false and default focus search
                    // applies.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        View selectBanner = getSelectedBannerView();
                        if (selectBanner != null) {
                            selectBanner.requestFocus();
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        mHotChoiceGv.requestFocus();
                        return true;
                    }
                } else if (v == mMyWatchHistoryLl || v.getParent().equals(mMyWatchHistoryLl)) {
                    if ((v == mMyWatchHistoryLl || v.equals(mMyWatchHistoryLl.getChildAt(0))) && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity)getActivity()).getTabView().requestFocus();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        return true;
                    } else if (v == mMyWatchHistoryLl && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        mHotChoiceGv.requestFocus();
                        return true;
                    }
                } else if (v == mMyWatchHistoryTv) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        mHotChoiceGv.requestFocus();
                        return true;
                    }
                }
            }
            return false;
        }
    };

    /**
     * When the list tries to move focus upward while the banner is scrolled away and the hot row
     * is shown, the banner is brought back. Returning null leaves the choice of target to the
     * layout.
     */
    private TvRecyclerLayout.OnFocusOutListener mRvOnFocusOutListener = new TvRecyclerLayout.OnFocusOutListener() {
        @Override
        public View getNextFocus(int direction) {
            if (direction == View.FOCUS_UP && mContentLayout.getChildAt(0).getVisibility() == View.INVISIBLE && mContentLayout.getChildAt(1).getVisibility() == View.VISIBLE) {
                showBanner();
            }
            return null;
        }
    };

    /**
     * Leaving the hot grid downward while both upper rows are visible scrolls the banner away.
     */
    private TvRecyclerLayout.OnFocusOutListener mGvOnFocusOutListener = new TvRecyclerLayout.OnFocusOutListener() {
        @Override
        public View getNextFocus(int direction) {
            if (direction == View.FOCUS_DOWN && mContentLayout.getChildAt(0).getVisibility() == View.VISIBLE && mContentLayout.getChildAt(1).getVisibility() == View.VISIBLE) {
                hiddenBanner();
            }
            return null;
        }
    };
    
    private TvRecyclerLayout.OnItemClickListener<UserRecItem> mOnItemClickListener = new TvRecyclerLayout.OnItemClickListener<UserRecItem>() {

        @Override
        public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, int position, UserRecItem data, TvRecyclerAdapter.ViewHolder viewHolder) {
            // An item without an action string is not opened; a toast is shown instead.
            if (TextUtils.isEmpty(data.sAction)) {
                TvToast.text("直播链接为空");
                return;
            }
            ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/Home/recommand", "首页", "首页/为你推荐");
            ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/Home", "首页", "首页/推荐");
            ActivityNavigation.toLiveRoom(getActivity(), data, "首页/为你推荐");
        }
    };
    
    private TvPlayerView.PlayerViewListener mPlayerViewListener = new TvPlayerView.PlayerViewListener() {
        @Override
        public void onPlayFinish() {
            // Resetting the timestamp makes the next refreshData fetch. If the fragment is
            // visible, it refetches at once, which replaces the banner list and starts a new
            // preview.
            mLastRefreshTime = 0;
            if (isVisible()) {
                KLog.info(this, "播放结束重新获取数据");
                sendGetDataRequest();
            }
        }
    };

    private Runnable mHidePlayOpTipsTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayOpTipsTv != null) {
                mPlayOpTipsTv.setVisibility(View.GONE);
            }
        }
    };

    private Runnable mRefreshWatchHistoryTask = new Runnable() {
        @Override
        public void run() {
            refreshMyWatchHistory();
        }
    };

    private Runnable mHideDownTipTask = new Runnable() {
        @Override
        public void run() {
            // Posted by showDownTip 3000 ms after the hint is shown.
            mDownTipLl.setVisibility(View.GONE);
        }
    };

    private void initView() {
        mLoadIconIv = (ImageView) mLoadStatusLayout.findViewById(R.id.load_icon_iv);
        mLoadTipsTitleTv = (TextView) mLoadStatusLayout.findViewById(R.id.load_tips_title_tv);
        mLoadTipsContentTv = (TextView) mLoadStatusLayout.findViewById(R.id.load_tips_content_tv);
        mLoadRefreshTv = (TextView) mLoadStatusLayout.findViewById(R.id.load_refresh_tv);
        // The default definition and the state controller are set before any playLive call.
        mPlayerView.setDefaultDefinition("流畅");
        mPlayerView.setStateController(mPreviewPlayerStateView);
        mPlayerView.setOnClickListener(mOnClickListener);
        mPlayerView.setOnFocusChangeListener(mOnFocusChangeListener);
        mPlayerView.setOnKeyListener(mOnKeyListener);
        mPlayerView.setPlayViewListener(mPlayerViewListener);
        mMyWatchHistoryLl.setOnClickListener(mOnClickListener);
        mMyWatchHistoryLl.setOnKeyListener(mOnKeyListener);
        mMyWatchHistoryTv.setOnClickListener(mOnClickListener);
        mMyWatchHistoryTv.setOnKeyListener(mOnKeyListener);
        mLoadRefreshTv.setOnClickListener(mOnClickListener);
        // Banner entries are fixed children of the layout, so click and focus listeners are
        // attached once here. The key listener is attached in setBannerTextLayout, and only to
        // entries that receive an item.
        int childCount = mBannerTextLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemLayout = mBannerTextLayout.getChildAt(i);
            itemLayout.setOnClickListener(mOnClickListener);
            itemLayout.setOnFocusChangeListener(mOnFocusChangeListener);
        }
        GridLayoutManager layoutManager = mHotChoiceGv.getLayoutManager();
        layoutManager.setFocusOutAllowed(true,false, true,false);
        mHotChoiceAdapter = new HotChoiceAdapter(this, mOnClickListener);
        mHotChoiceGv.setAdapter(mHotChoiceAdapter);
        mHotChoiceGv.getLayoutManager().setLoadAllData(true);
        mHotChoiceGv.getLayoutManager().setOnFocusOutListener(mGvOnFocusOutListener);

        View personalLayout = mContentLayout.getChildAt(2);
        // Gives child 2 an explicit height equal to the sum of the dph500 and dph444 dimension
        // sizes.
        personalLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dph500) + getResources().getDimensionPixelSize(R.dimen.dph444)));

        mPersonalRecommendAdapter = new PersonalRecommendAdapter(this);
        // Item clicks go to mOnItemClickListener, and page loads come back to onLoadData.
        mPersonalRecommendRv.setAdapter(mPersonalRecommendAdapter, mOnItemClickListener);
        mPersonalRecommendRv.setOnFocusOutListener(mRvOnFocusOutListener);
        mPersonalRecommendRv.setOnLoadDataListener(this);
    }

    /**
     * The timestamp is recorded before the request, so the throttle window starts when the request
     * is sent and not when the response arrives. showLoading does nothing once content has been
     * shown.
     */
    private void sendGetDataRequest() {
        mLastRefreshTime = System.currentTimeMillis();
        showLoading();
        mDownTipLl.setVisibility(View.GONE);
        // When offline, the network dialog is shown instead of sending a request, but
        // mLastRefreshTime has still been updated.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            showNetBroken();
        } else {
            mMainRecommendHelper.refreshRecommendData();
        }
    }

    /**
     * Picks the dialog by the current connectivity. Nothing is shown when the fragment is detached
     * or not visible.
     */
    void showLoadFail() {
        if (getActivity() != null && isVisible()) {
            if(NetworkUtil.isNetworkAvailable(getActivity())) {
                showRefreshError();
            } else {
                showNetBroken();
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetWatchHistoryResponse(GetWatchHistoryResponse response) {
        // The context must equal the hashCode passed to getWatchHistory in refreshMyWatchHistory,
        // so responses to other requesters are ignored. Responses are also dropped while the tab
        // is hidden or paused.
        if (response.context != hashCode() || mHidden || !mIsShow) {
            return;
        }
        // Both slots are cleared first, so entries from an earlier, longer result do not survive.
        int i;
        for(i = 0; i < mShowWatchHistoryArray.length; i++) {
            mShowWatchHistoryArray[i] = null;
        }
        List<WatchHistoryEntity> tmpArray = response.data;
        if (tmpArray != null && tmpArray.size() > 0) {
            // For example, five entries fill slots 0 and 1 with the first two, while a single
            // entry leaves slot 1 null.
            for(i = 0; i < tmpArray.size() && i < mShowWatchHistoryArray.length; i++) {
                mShowWatchHistoryArray[i] = tmpArray.get(i);
            }
            showHasHistoryView();
        } else {
            showNoHistoryView();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNetworkReconnect(ArkProperties.NetworkAvailableSet<Boolean> event) {
        // On reconnect, a failed last request always refetches. After a successful one, a refetch
        // happens only if more than 180000 ms have passed. Otherwise the timestamp is reset to 0,
        // so the next refreshData fetches anyway.
        if (event.newValue) {
            if (!mMainRecommendHelper.isLastRequestSuccess()) {
                sendGetDataRequest();
            } else {
                long currTime = System.currentTimeMillis();
                // 60 * 60 * 1000 / 20 = 180000 ms, the same three-minute threshold that
                // refreshData uses.
                if ((currTime - mLastRefreshTime) > (60 * 60 * 1000 / 20)) {
                    sendGetDataRequest();
                } else {
                    mLastRefreshTime = 0;
                }
            }
        }
    }
    
    /**
     * Each dialog is created lazily once and then reused, and its left button retries the request.
     * The network and load-error dialogs exclude each other: showing one dismisses the other.
     */
    private void showNetBroken() {
        if (mNetBrokenAlert == null) {
            mNetBrokenAlert = (new TvAlertDialog(getActivity(), TvAlertDialog.AlertType.NETWORK_ERROR))
                    .setLeftBtn(new TvDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(TvDialog dialog, View v, int id) {
                            sendGetDataRequest();
                        }
                    });
        }
        if (mErrorAlert != null && mErrorAlert.isShowing()) {
            mErrorAlert.dismiss();
        }
        if (!mNetBrokenAlert.isShowing()) {
            mNetBrokenAlert.show();
        }
    }

    private void showRefreshError() {
        if (mErrorAlert == null) {
            mErrorAlert = (new TvAlertDialog(getActivity(), TvAlertDialog.AlertType.LOAD_ERROR))
                    .setLeftBtn(new TvDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(TvDialog dialog, View v, int id) {
                            sendGetDataRequest();
                        }
                    });
        }
        if (mNetBrokenAlert != null && mNetBrokenAlert.isShowing()) {
            mNetBrokenAlert.dismiss();
        }
        if (!mErrorAlert.isShowing()) {
            mErrorAlert.show();
        }
    }

    private void showContentLayout() {
        if(mContentLayout.getVisibility() != View.VISIBLE) {
            mContentLayout.setVisibility(View.VISIBLE);
        }
        if(mLoadStatusLayout.getVisibility() != View.GONE) {
            mLoadStatusLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Throttles fetches to one per 180000 ms. For example, with a last refresh at 1,000,000, a
     * fetch happens only once the time reaches 1,180,000. While hidden, it resets the stamp
     * instead, so the first call after the tab is shown again fetches.
     */
    public void refreshData() {
        final long currTime = System.currentTimeMillis();
        if (currTime >= mLastRefreshTime + (60 * 60 * 1000 / 20)) {
            if (!mHidden) {
                sendGetDataRequest();
            } else {
                mLastRefreshTime = 0;
            }
        }
    }
    
    private void playLive(TVBannerItem item) {
        if (item != null && mPlayerView != null && isVisible()) {
            // Starts playback from the item's channel ids, uid and gid. Nothing happens if the
            // fragment is not visible.
            mPlayerView.playLive(item.lChannel, item.lLiveChannel, item.lUid, item.iGid);
        }
    }
    
    /**
     * The list is stored even when it is null or empty, in which case the whole column becomes
     * INVISIBLE and onResume has nothing to play.
     */
    private void setBannerTextLayout(int pushIndex, List<TVBannerItem> bannerItems) {
        mLastBannerItems = bannerItems;
        if (bannerItems == null || bannerItems.size() == 0) {
            mBannerTextLayout.setVisibility(View.INVISIBLE);
            return;
        }
        if (mBannerTextLayout.getVisibility() != View.VISIBLE) {
            mBannerTextLayout.setVisibility(View.VISIBLE);
        }
        int childCount = mBannerTextLayout.getChildCount();
        int bannerCount = bannerItems.size();
        // pushIndex is clamped to the range from 0 to min(count - 1, 5). For example, 9 with four
        // items becomes 3, and -1 becomes 0.
        pushIndex = Math.max(0, pushIndex);
        pushIndex = Math.min(pushIndex, bannerCount - 1);
        pushIndex = Math.min(pushIndex, 5);
        LinearLayout selectedTextTv = null;
        for (int i = 0; i < childCount; i++) {
            LinearLayout bannerLayout = (LinearLayout) mBannerTextLayout.getChildAt(i);
            // Entries beyond the item count become INVISIBLE rather than GONE, so the remaining
            // entries keep their positions.
            if (i < bannerCount) {
                TVBannerItem bannerItem = bannerItems.get(i);
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.setTag(R.id.attach_data, bannerItem);
                bannerLayout.setTag(R.id.report_position, i);
                if (i == pushIndex) {
                    selectedTextTv = bannerLayout;
                }
                ((TextView) bannerLayout.getChildAt(0)).setText(bannerItem.sGameFullName);
                ((TextView) bannerLayout.getChildAt(2)).setText(bannerItem.sIntroduction);
                // Clears the intro text's selected state; the focus listener sets it again when
                // the entry gains focus.
                bannerLayout.getChildAt(2).setSelected(false);
                bannerLayout.setOnKeyListener(mOnKeyListener);
            } else {
                bannerLayout.setVisibility(View.INVISIBLE);
            }
        }
        // Selecting the pushed entry with start set to true also starts its preview playback.
        selectedBanner(selectedTextTv, true);
        if (!mHidden) {
            // Focus is requested only while the tab is shown, so a hidden tab does not take focus.
            selectedTextTv.requestFocus();
        }
    }
    
    private void setHotChioceLayout(List<RecommentTopicInfo> vRecommentTopicInfo) {
        mHotChoiceAdapter.setItems(vRecommentTopicInfo);
    }

    /**
     * The pending load is marked successful first. An iReset value of 1 clears the list, and in
     * the test environment it also marks everything as loaded. Only items with iContentType 1 are
     * kept. isAdd appends a further page; otherwise the list is replaced.
     */
    private void setPersonalRecommendLayout(UserRecListRsp recListRsp, boolean isAdd) {
        mPersonalRecommendRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
        if (recListRsp.iReset == 1) {
            mPersonalRecommendAdapter.setItems(null);
            if (ArkValue.isTestEnv()) {
                mPersonalRecommendRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            }
        }
        List<UserRecItem> itemList = new ArrayList<UserRecItem>();
        for (UserRecItem item : recListRsp.vItems) {
            if (item.iContentType == 1) {
                itemList.add(item);
            }
        }
        if (isAdd) {
            mPersonalRecommendAdapter.addItems(itemList);
        } else {
            mPersonalRecommendAdapter.setItems(itemList);
        }
    }

    @Override
    public TvPlayerView getPlayerView() {
        return mPlayerView;
    }

    @Override
    public void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh) {
        // Refresh requests are ignored, because full refreshes go through sendGetDataRequest; only
        // the next page is fetched here. The error callback does nothing.
        if (isRefresh) {
            return;
        }
        ServiceRepository.instance().getService(IHomeModule.class).getUserRecList(new BaseModule.AsyncCallBack<UserRecListRsp>() {
            @Override
            public void onResponse(UserRecListRsp recListRsp, Object context) {
                setPersonalRecommendLayout(recListRsp, true);
            }

            @Override
            public void onError(int failCode, String errDesc, boolean isCache) {
            }
        }, false);
    }

    /**
     * Returns the first banner child marked selected, or null.
     */
    private View getSelectedBannerView() {
        View selectedTextLayout = null;
        int childCount = mBannerTextLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (mBannerTextLayout.getChildAt(i).isSelected()) {
                selectedTextLayout = mBannerTextLayout.getChildAt(i);
                break;
            }
        }
        return selectedTextLayout;
    }
    
    private TVBannerItem getSelectedBanner() {
        View selectedTextLayout = getSelectedBannerView();
        if (selectedTextLayout == null) {
            return null;
        }
        Object object = selectedTextLayout.getTag(R.id.attach_data);
        if (object instanceof TVBannerItem) {
            return (TVBannerItem) object;
        }
        return null;
    }

    /**
     * Marks the given visible entry and its first two children as selected and colours its text
     * white, and deselects and greys every other visible entry that holds an item. When start is
     * true, the chosen item is played. A null argument does nothing.
     */
    private void selectedBanner(View selectedTextLayout, boolean start) {
        if (selectedTextLayout == null) {
            return;
        }
        int childCount = mBannerTextLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout textLayout = (LinearLayout) mBannerTextLayout.getChildAt(i);
            if (textLayout.getVisibility() == View.VISIBLE) {
                Object obj = textLayout.getTag(R.id.attach_data);
                if (obj instanceof TVBannerItem) {
                    TVBannerItem item = (TVBannerItem) obj;
                    if (selectedTextLayout == textLayout) {
                        textLayout.setSelected(true);
                        textLayout.getChildAt(0).setSelected(true);
                        textLayout.getChildAt(1).setSelected(true);
                        (((TextView)textLayout.getChildAt(2))).setTextColor(Color.parseColor("#ffffff"));
                        if (start) {
                            playLive(item);
                        }
                    } else {
                        textLayout.setSelected(false);
                        textLayout.getChildAt(0).setSelected(false);
                        textLayout.getChildAt(1).setSelected(false);
                        ((TextView)textLayout.getChildAt(2)).setTextColor(Color.parseColor("#999999"));
                    }
                }
            }
        }
    }

    /**
     * Shows the animated loading state only while content has not yet been shown. The
     * AnimationDrawable is created once and reused until hideLoading clears it, and errors are
     * logged instead of thrown.
     */
    private void showLoading() {
        try {
            if (mContentLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            mLoadStatusLayout.setVisibility(View.VISIBLE);
            if (mLoadAnim == null) {
                mLoadAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.huya_logo_loading_anim);
            }
            mLoadIconIv.setImageDrawable(mLoadAnim);
            mLoadTipsTitleTv.setVisibility(View.VISIBLE);
            mLoadTipsTitleTv.setText("加载中，请稍后...");
            mLoadTipsContentTv.setVisibility(View.INVISIBLE);
            mLoadRefreshTv.setVisibility(View.INVISIBLE);
            mLoadAnim.start();
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    private void hideLoading() {
        try {
            if (mLoadAnim != null) {
                mLoadAnim.stop();
                mLoadAnim = null;
            }
            if(mLoadStatusLayout.getVisibility() == View.VISIBLE) {
                mLoadStatusLayout.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }
    
    /**
     * Requests two entries tagged with this fragment's hashCode. While visible, it reschedules
     * itself every 120000 ms and records which history slot currently has focus, so that
     * showHasHistoryView can highlight that slot again after rebuilding the panel.
     */
    private void refreshMyWatchHistory() {
        mTaskFuture = ServiceRepository.instance().getService(LiveModule.class).getWatchHistory(hashCode(), "2");
        if (isVisible()) {
            BaseApp.gMainHandler.removeCallbacks(mRefreshWatchHistoryTask);
            BaseApp.gMainHandler.postDelayed(mRefreshWatchHistoryTask, REFRESH_WATCH_HISTORY_TIME);
            View focusView = getActivity().getCurrentFocus();
            if (focusView != null 
                    && focusView.getTag(R.id.attach_data) instanceof WatchHistoryEntity) {
                WatchHistoryEntity entity = (WatchHistoryEntity)focusView.getTag(R.id.attach_data);
                // A focused entry whose lPid matches slot 0 maps to slot 0; any other focused
                // history entry is treated as slot 1.
                if (mShowWatchHistoryArray[0] != null && entity.historyData.lPid == mShowWatchHistoryArray[0].historyData.lPid) {
                    mFocusPosition = 0;
                } else {
                    mFocusPosition = 1;
                }
            }
        }
    }
    
    /**
     * With history present, the panel itself is not focusable and its item children are. The
     * panel's layout weight is 20 here, compared with 30 in the no-history state.
     */
    private void showHasHistoryView() {
        mMyWatchHistoryLl.setFocusable(false);
        mMyWatchHistoryLl.setClickable(false);
        mMyWatchHistoryLl.setFocusableInTouchMode(false);
        mMyWatchHistoryLl.setTag(null);
        mMyWatchHistoryLl.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 20));
        mMyWatchHistoryTv.setVisibility(View.VISIBLE);
        mMyWatchHistoryTv.setOnFocusChangeListener(mOnFocusChangeListener);
        // Children are rebuilt from the slots, and each slot index becomes that item's
        // report_position.
        mMyWatchHistoryLl.removeAllViews();
        for (int i = 0; i < mShowWatchHistoryArray.length; i++) {
            if (mShowWatchHistoryArray[i] != null) {
                addWatchHistoryView(mShowWatchHistoryArray[i], i);
            }
        }
        // Highlights the remembered slot if its child exists, then clears the marker so the
        // highlight is applied only once.
        if (mFocusPosition != -1 && mMyWatchHistoryLl.getChildAt(mFocusPosition) != null) {
            showFocusBorder(mMyWatchHistoryLl.getChildAt(mFocusPosition));
            mFocusPosition = -1;
        }
    }
    
    /**
     * A layout weight of 1 on every item makes the items share the panel height equally.
     */
    private void addWatchHistoryView(WatchHistoryEntity entity, int position) {
        View rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.huya_recommend_my_watch_history_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        rootView.setLayoutParams(params);
        rootView.setFocusable(true);
        rootView.setClickable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnFocusChangeListener(mOnFocusChangeListener);
        rootView.setOnKeyListener(mOnKeyListener);
        rootView.setOnClickListener(mOnClickListener);
        rootView.setTag(R.id.attach_data, entity);
        rootView.setTag(R.id.report_position, position);
        TvImageView avatarIv = (TvImageView) rootView.findViewById(R.id.avatar_iv);
        TextView nicknameTv = (TextView) rootView.findViewById(R.id.nickname_tv);
        ImageView watchHistoryIivingIv = (ImageView) rootView.findViewById(R.id.watch_history_living_iv);
        TextView livingStateTv = (TextView) rootView.findViewById(R.id.living_state_tv);
        avatarIv.display(entity.historyData.sIndiDomain);
        nicknameTv.setText(entity.historyData.sPnick);
        // Live entries get an animated indicator. Other entries get a desaturated avatar and a
        // line built from their start time and game name.
        if (entity.isLiving) {
            watchHistoryIivingIv.setVisibility(View.VISIBLE);
            AnimationDrawable livingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.huya_watch_history_living_anim);
            watchHistoryIivingIv.setImageDrawable(livingAnim);
            livingAnim.start();
            livingStateTv.setText("直播中");
        } else {
            avatarIv.changeSaturation(true);
            watchHistoryIivingIv.setVisibility(View.GONE);
            livingStateTv.setText(getUnliveState(entity.historyData));
        }
        mMyWatchHistoryLl.addView(rootView);
    }

    /**
     * With no history, the panel itself becomes focusable and holds only a label. Its UP target is
     * the recommend tab, and the key listener is attached in addNoWatchHistoryView.
     */
    private void showNoHistoryView() {
        mMyWatchHistoryLl.setFocusable(true);
        mMyWatchHistoryLl.setClickable(true);
        mMyWatchHistoryLl.setFocusableInTouchMode(true);
        mMyWatchHistoryLl.setTag("focusItemScale");
        mMyWatchHistoryLl.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 30));
        mMyWatchHistoryTv.setVisibility(View.GONE);
        mMyWatchHistoryLl.removeAllViews();
        addNoWatchHistoryView();
        mMyWatchHistoryLl.setNextFocusUpId(R.id.tab_recommend_tv);
        mMyWatchHistoryLl.setOnFocusChangeListener(mOnFocusChangeListener);
    }
    
    private void addNoWatchHistoryView() {
        TextView contentTv = new TextView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.dpw30), getResources().getDimensionPixelSize(R.dimen.dph30), 0, 0);
        contentTv.setLayoutParams(params);
        contentTv.setText("我看过的");
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp52));
        contentTv.setTextColor(0xffffffff);
        mMyWatchHistoryLl.addView(contentTv);
        mMyWatchHistoryLl.setOnKeyListener(mOnKeyListener);
    }
    
    /**
     * Formats iStartTime with CommonUtils and appends the game name.
     */
    private String getUnliveState(UserHistoryData historyData) {
        String dateStr = CommonUtils.parseDateAndHour(historyData.iStartTime);
        return (dateStr + "直播了" + historyData.sGameName);
    }

    /**
     * Slides all three rows up together by the banner's height. Because the listener sits only on
     * the last animation, the end handling assumes all three finish together. At the end, the
     * banner becomes INVISIBLE, so it keeps its space and the rows stay translated; the hint is
     * hidden and the player is paused.
     */
    private void hiddenBanner() {
        mIsInBannerAnim = true;
        final View bannerLayout = mContentLayout.getChildAt(0);
        View hotChoiceLayout = mContentLayout.getChildAt(1);
        View personalRecLayout = mContentLayout.getChildAt(2);
        
        AnimUtils.translateView(bannerLayout, 0, 0, 0, - bannerLayout.getHeight());
        AnimUtils.translateView(hotChoiceLayout, 0, 0, 0, - bannerLayout.getHeight());
        AnimUtils.translateView(personalRecLayout, 0, 0, 0, - bannerLayout.getHeight()).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bannerLayout.setVisibility(View.INVISIBLE);
                mDownTipLl.setVisibility(View.GONE);
                mIsInBannerAnim = false;
                if (mPlayerView != null) {
                    mPlayerView.onPause();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    
    private void showBanner() {
        mIsInBannerAnim = true;
        final View bannerLayout = mContentLayout.getChildAt(0);
        View hotChoiceLayout = mContentLayout.getChildAt(1);
        View personalRecLayout = mContentLayout.getChildAt(2);
        bannerLayout.setVisibility(View.VISIBLE);
        AnimUtils.translateView(bannerLayout, 0, 0, - bannerLayout.getHeight(), 0);
        AnimUtils.translateView(hotChoiceLayout, 0, 0, - bannerLayout.getHeight(), 0);
        AnimUtils.translateView(personalRecLayout, 0, 0, - bannerLayout.getHeight(), 0).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsInBannerAnim = false;
                if (mPlayerView != null) {
                    mPlayerView.onResume();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Does nothing if the hot row is already hidden. Otherwise it moves the hot row and the list
     * from minus the banner height to minus the banner plus hot heights; for example, with a 400
     * px banner and a 300 px hot row, from -400 to -700. The hot row is made INVISIBLE at the end.
     */
    private void hiddenHot() {
        if (mContentLayout.getChildAt(1).getVisibility() == View.INVISIBLE) {
            return;
        }
        mIsInHotAnim = true;
        final View bannerLayout = mContentLayout.getChildAt(0);
        final View hotChoiceLayout = mContentLayout.getChildAt(1);
        View personalRecLayout = mContentLayout.getChildAt(2);
        AnimUtils.translateView(hotChoiceLayout, 0, 0, - bannerLayout.getHeight(), - bannerLayout.getHeight() - hotChoiceLayout.getHeight());
        AnimUtils.translateView(personalRecLayout, 0, 0, - bannerLayout.getHeight(), - bannerLayout.getHeight() - hotChoiceLayout.getHeight()).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hotChoiceLayout.setVisibility(View.INVISIBLE);
                mIsInHotAnim = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * The reverse of hiddenHot: the hot row is made visible first so that it can be seen while it
     * slides from -(banner + hot) back to -banner. The hint is hidden at the end.
     */
    private void showHot() {
        if (mContentLayout.getChildAt(1).getVisibility() == View.VISIBLE) {
            return;
        }
        mIsInHotAnim = true;
        final View bannerLayout = mContentLayout.getChildAt(0);
        final View hotChoiceLayout = mContentLayout.getChildAt(1);
        View personalRecLayout = mContentLayout.getChildAt(2);
        hotChoiceLayout.setVisibility(View.VISIBLE);
        AnimUtils.translateView(hotChoiceLayout, 0, 0, - bannerLayout.getHeight() - hotChoiceLayout.getHeight(), - bannerLayout.getHeight());
        AnimUtils.translateView(personalRecLayout, 0, 0, - bannerLayout.getHeight() - hotChoiceLayout.getHeight(), - bannerLayout.getHeight()).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mDownTipLl.setVisibility(View.GONE);
                mIsInHotAnim = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * BACK in the personal list restores the upper rows. With the hot row shown but the banner
     * hidden, only the banner slides back; with the hot row hidden, both rows do. With both rows
     * visible, nothing happens here.
     */
    private void clickBack() {
        if (mContentLayout.getChildAt(0).getVisibility() != View.VISIBLE
                || mContentLayout.getChildAt(1).getVisibility() != View.VISIBLE) {
            if (mContentLayout.getChildAt(1).getVisibility() == View.VISIBLE) {
                showBanner();
            } else {
                showBannerAndHot();
            }
        }
    }

    /**
     * Resets the list selection to position 0 and slides all three rows from -(banner + hot) back
     * to 0. Only mIsInBannerAnim locks keys during this animation, and the player resumes when it
     * ends.
     */
    private void showBannerAndHot() {
        mIsInBannerAnim = true;
        final View bannerLayout = mContentLayout.getChildAt(0);
        final View hotChoiceLayout = mContentLayout.getChildAt(1);
        View personalRecLayout = mContentLayout.getChildAt(2);
        bannerLayout.setVisibility(View.VISIBLE);
        hotChoiceLayout.setVisibility(View.VISIBLE);
        mPersonalRecommendRv.getRecyclerView().setSelectedPosition(0);
        AnimUtils.translateView(bannerLayout, 0, 0, - bannerLayout.getHeight() - hotChoiceLayout.getHeight(), 0);
        AnimUtils.translateView(hotChoiceLayout, 0, 0, - bannerLayout.getHeight() - hotChoiceLayout.getHeight(), 0);
        AnimUtils.translateView(personalRecLayout, 0, 0, - bannerLayout.getHeight() - hotChoiceLayout.getHeight(), 0).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsInBannerAnim = false;
                if (mPlayerView != null) {
                    mPlayerView.onResume();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Acts only while the hint is hidden. isNeedIv set to true shows the icon with the
     * more-content text; false hides the icon and shows the back-key text. The text changes only
     * when the bar has exactly two children and the second one is a TextView. The hint hides
     * itself after 3000 ms.
     */
    private void showDownTip(boolean isNeedIv) {
        if (mDownTipLl.getVisibility() != View.VISIBLE) {
            mDownTipLl.setVisibility(View.VISIBLE);
            if (isNeedIv) {
                mDownTipLl.getChildAt(0).setVisibility(View.VISIBLE);
                if (mDownTipLl.getChildCount() == 2 && mDownTipLl.getChildAt(1) != null && mDownTipLl.getChildAt(1) instanceof TextView) {
                    ((TextView) mDownTipLl.getChildAt(1)).setText("更多精彩内容");
                }
            } else {
                mDownTipLl.getChildAt(0).setVisibility(View.GONE);
                if (mDownTipLl.getChildCount() == 2 && mDownTipLl.getChildAt(1) != null && mDownTipLl.getChildAt(1) instanceof TextView) {
                    ((TextView) mDownTipLl.getChildAt(1)).setText("按【返回键】返回导航");
                }
            }
            BaseApp.gMainHandler.postDelayed(mHideDownTipTask, 3000);
        }
    }

    /**
     * Called by MainRecommendHelper with all three responses. It hides the loading state, then
     * fills the banners (which also selects and plays the pushed entry), then the topics, and then
     * replaces the personal list.
     */
    public void onRecommendData(GetTVBannerRsp bannerRsp,
                                 GetTVRecommentTopicRsp tvTopicRsp, UserRecListRsp userRecListRsp) {
        if (mContentLayout.getVisibility() != View.VISIBLE) {
            mContentLayout.setVisibility(View.VISIBLE);
        }
        if(mLoadStatusLayout.getVisibility() != View.GONE) {
            mLoadStatusLayout.setVisibility(View.GONE);
        }
        showContentLayout();
        setBannerTextLayout(bannerRsp.ipushNum, bannerRsp.vTVBannerItem);
        setHotChioceLayout(tvTopicRsp.vRecommentTopicInfo);
        setPersonalRecommendLayout(userRecListRsp, false);
    }

    /**
     * Once content has been shown, a failure raises a dialog. Before that, the inline error state
     * appears with a refresh button that leads back to sendGetDataRequest through
     * mOnClickListener.
     */
    public void onRefreshRecommendFail() {
        if (mContentLayout.getVisibility() == View.VISIBLE) {
            showLoadFail();
        } else {
            mLoadStatusLayout.setVisibility(View.VISIBLE);
            mLoadIconIv.setImageResource(R.mipmap.huya_load_error_icon);
            mLoadTipsTitleTv.setText("暂时获取不到数据");
            mLoadTipsContentTv.setText("请刷新重试");
            mLoadRefreshTv.setVisibility(View.VISIBLE);
            mLoadTipsContentTv.setVisibility(View.VISIBLE);
            mLoadTipsTitleTv.setVisibility(View.VISIBLE);
        }
    }


}
