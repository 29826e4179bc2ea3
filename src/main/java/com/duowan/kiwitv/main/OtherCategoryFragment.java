/*
 * Shows one game category's live rooms on a TV screen: a vertical strip of filter-tag tabs beside
 * a paged grid of rooms. Loads start from setGameFixInfo, selectTab, onLoadData or a retry dialog,
 * and all go through sendGetLiveListRequest; its callback rebuilds the tabs through initTag, but
 * only while mNeedInit is set, and fills the grid through initRv. Each fresh load stamps a new
 * mCertificate, and a response is applied only if it carries the current one, so only the latest
 * load changes the views. A successful response arms mRefreshTask for three minutes later on the
 * main handler. Visibility callbacks cancel that timer on hide, and on show they re-arm it with
 * the time left or reload at once.
 */
package com.duowan.kiwitv.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duowan.HUYA.FilterTag;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.TVLiveListByIdRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.widget.TvAlertDialog;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.report.huya.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.GameTabAdapter;
import com.duowan.kiwitv.adapter.LiveAdapter;
import com.duowan.kiwitv.view.MyMainViewPager;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 其他 分类/分区 界面
 */
public class OtherCategoryFragment extends BaseFragment implements TvRecyclerLayout.OnLoadDataListener, MyMainViewPager.MyViewpagerIdleDone {

    private static final String TAG = "OtherCategoryFragment";
    /**
     * 60 * 3 * 1000 = 180000 ms, so three minutes. This is the age of the shown list after which
     * it is reloaded, both by the timer and when the screen is shown again.
     */
    private static final long CATEGORY_ROOM_TIMEOUT = 60 * 3 * 1000;  //分类/分区 接口缓存超时时间
    /*做数据统计时用到的 position*/
    public static int sReportPosition;

    @BindView(R.id.category_detail_tab_gv)
    VerticalGridView mOtherTabGv;
    @BindView(R.id.category_detail_rv)
    TvRecyclerLayout mOtherContentRv;

    private GameTabAdapter mTabAdapter;
    private LiveAdapter mOtherAdapter;

    /**
     * Rebuilt by initTag and read by getTagId. If two tags share a name, the later tag's id wins.
     */
    private Map<String, String> mTagInfo;//游戏分区标签id
    private boolean isInMainActivity = true; //是否在主界面
    private boolean hasTitle = false; //没有标题，首页时无标题
    private GameFixInfo mGameFixInfo;

    /**
     * Also used as the index into mPageArr and into the tab adapter's items for reports.
     */
    private int mSelectedIndex = 1; //有title时，使用1，因索引0处为游戏名字
    /**
     * Written whenever a tab gains focus; mChangeTabTask turns it into a real selection only after
     * the 500 ms delay.
     */
    private int mUnSureSelectedIndex = 0; //不确定的选中索引，有可能仅仅是焦点到了，还未选中
    /**
     * initTag clears this after one rebuild. setGameFixInfo sets it again so the next response can
     * replace the placeholder tabs.
     */
    private boolean mNeedInit = true; //是否需要初始化
    long mTotalScroll = 0;
    /**
     * Set when a request is sent, not when the view is hidden. handleRefreshTask measures the
     * list's age from it, and its reset to 0 in onInitView makes the first visibility check
     * reload.
     */
    private long hideTimestamp;
    private boolean isInterceptFocusOnce = false; //入第一次入列表的焦点，不弹tab菜单。

    /**
     * Set by any response, including a stale one, and cleared by any error. onIdleVisible reloads
     * at once while it is false.
     */
    private boolean mAutoRequestSuccess = false;   //记录是否自动刷新成功了，若成功，不再进行补刷机会

    /**
     * Each callback compares the value it captured against this field. A load-more reuses the
     * current value instead of making a new one.
     */
    private String mCertificate; //请求是否过期的凭证
    /**
     * Holds the last page requested per tab. It is sized by initTag, reset to 0 on refresh or tab
     * change, and incremented on load-more.
     */
    private int[] mPageArr; //对应tab选择的页面
    /**
     * getTabView returns this, so focus can come back from the activity's tab bar to the part it
     * left from.
     */
    View mLeaveView; //离开tab或content时离开时最后的focus

    /**
     * Debounces tab switching. Moving focus across several tabs within 500 ms restarts the wait
     * each time, so only the tab focus settles on gets loaded, and only if focus is still on the
     * strip.
     */
    private Runnable mChangeTabTask = new Runnable() {
        @Override
        public void run() {
            if (mOtherTabGv.hasFocus() && mSelectedIndex != mUnSureSelectedIndex) {
                selectTab(mUnSureSelectedIndex);
            }
        }
    };

    /**
     * Moves focus from the room grid to the tab strip before reloading, because the reload empties
     * the grid.
     */
    private Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (mOtherTabGv.getVisibility() == View.VISIBLE && mOtherContentRv.hasFocus()) {
                mOtherTabGv.requestFocus();
            }
            onLoadData(mOtherContentRv, true);
        }
    };
    /**
     * Delayed first load used inside MainActivity. It marks success before sending so
     * onIdleVisible does not load again, and onError clears the flag if the request fails.
     */
    private Runnable mAutoRequestTask = new Runnable() {
        @Override
        public void run() {
            if (mGameFixInfo != null) {
                mAutoRequestSuccess = true;
                setGameFixInfo(mGameFixInfo);
            }
        }
    };

    /**
     * Only moving up inside MainActivity leaves the grid, going to the activity's tab bar. The
     * grid is recorded as the view to return to, and every other direction returns null.
     */
    private TvRecyclerLayout.OnFocusOutListener mRvOnFocusOutListener = new TvRecyclerLayout.OnFocusOutListener() {
        @Override
        public View getNextFocus(int direction) {
            if (direction == View.FOCUS_UP) { //上，跳转到游戏tab栏
                if (getActivity() instanceof MainActivity) {
                    mLeaveView = mOtherContentRv;
                    return ((MainActivity) getActivity()).getTabView();
                }
            }
            return null;
        }
    };

    /**
     * Same rule as the grid's listener, plus moving right from the tab strip goes into the room
     * grid.
     */
    private TvRecyclerLayout.OnFocusOutListener mGvOnFocusOutListener = new TvRecyclerLayout.OnFocusOutListener() {
        @Override
        public View getNextFocus(int direction) {
            if (direction == View.FOCUS_UP) { //上，跳转到游戏tab栏
                if (getActivity() instanceof MainActivity) {
                    mLeaveView = mOtherTabGv;
                    return ((MainActivity) getActivity()).getTabView();
                }
            } else if (direction == View.FOCUS_RIGHT) {
                return mOtherContentRv;
            }
            return null;
        }
    };

    /**
     * Back pressed while visible scrolls the grid to the top and makes the tab strip the view that
     * getTabView returns.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBackKey(MainActivity.ClickBackEvent backEvent){
        if(isVisibleToUser()){
            mOtherContentRv.scrollToPosition(0);
            mLeaveView = mOtherTabGv;
        }
    }

    public static OtherCategoryFragment getFragment() {
        return getFragment(true, false, null);
    }

    /**
     * Packs the flags and game info into the arguments, which onAttach reads back. The no-argument
     * overload gives main-activity mode with no title and no game.
     */
    public static OtherCategoryFragment getFragment(boolean isInMainActivity, boolean hasTitle, GameFixInfo gameFixInfo) {
        OtherCategoryFragment fragment = new OtherCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInMainActivity", isInMainActivity);
        bundle.putBoolean("hasTitle", hasTitle);
        bundle.putSerializable("gameFixInfo", gameFixInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments the field defaults stay: in the main activity, no title, no game.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isInMainActivity = bundle.getBoolean("isInMainActivity");
            hasTitle = bundle.getBoolean("hasTitle");
            mGameFixInfo = (GameFixInfo) bundle.getSerializable("gameFixInfo");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.huya_new_category_detail_fragment, null);
        ButterKnife.bind(this, view);
        initView(view);
        // Resetting these on every view creation makes the first visibility check reload and lets
        // onIdleVisible trigger the first load.
        hideTimestamp = 0;
        mAutoRequestSuccess = false;
        if (mGameFixInfo != null) {
            // In MainActivity the first request waits 400 ms on the main handler. onIdleVisible
            // cancels the wait and loads at once if nothing has succeeded yet.
            if (isInMainActivity) { //如果在MainAcitivity里的，都延时刷新
                BaseApp.gMainHandler.postDelayed(mAutoRequestTask, 400);
            } else {
                // Outside MainActivity the first load runs at once: page 0 with the empty tag id.
                mCertificate = createNewCertificate();
                sendGetLiveListRequest(false, "", 0, mCertificate);
            }
        }
        return view;
    }

    /**
     * Switches to a game: clears the tabs and grid, forces a tab rebuild, and loads page 0 with no
     * tag. Clearing mLeaveView makes getTabView return the tab strip again.
     */
    public void setGameFixInfo(GameFixInfo gameFixInfo) {
        //若之前已经请求过liveList了，标记本次为新请求，之前的将无效
        showLoading();
        // Compares by reference, so an equal game in a new object also flushes reports and enters
        // a new report column.
        if (mGameFixInfo != null && mGameFixInfo != gameFixInfo) {
            HuyaReportHelper.flush();
            HuyaReportHelper.enterColumn(gameFixInfo.sGameFullName);
        }
        mGameFixInfo = gameFixInfo;
        mSelectedIndex = 0;
        mNeedInit = true;
        mCertificate = createNewCertificate();
        sendGetLiveListRequest(false, "", 0, mCertificate);
        mLeaveView = null;
    }

    public void showLoading() {
        mNeedInit = true;
        // With an empty list, initTag shows a placeholder "全部" tab, after the game-name tab if
        // there is a title, and sizes mPageArr.
        initTag(new ArrayList<FilterTag>());
        mOtherAdapter.setItems(new ArrayList<TVListItem>());
        mOtherContentRv.resetLoadStatus();
        mOtherContentRv.showLoading();
    }

    private void initView(View view) {
        mTabAdapter = new GameTabAdapter(getActivity(), hasTitle, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // initTag's own requestFocus on the strip outside MainActivity would land here.
                // The flag swallows that one event so it does not start a tab switch.
                if (isInterceptFocusOnce) { //入列表时会弹列表，第一次入，不触发
                    isInterceptFocusOnce = false;
                } else {
                    if (hasFocus) {
                        mUnSureSelectedIndex = mOtherTabGv.getSelectedPosition();
                        BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
                        BaseApp.gMainHandler.postDelayed(mChangeTabTask, 500);
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).hideHeadIfNeed();
                        }
                    }
                }
            }
        });

        // The tab strip scrolls so the focused tab stays centred, with dpw50 spacing.
        GridLayoutManager layoutManager = mOtherTabGv.getLayoutManager();
        layoutManager.setGravity(Gravity.CENTER_VERTICAL);
        layoutManager.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.dpw50));
        layoutManager.setFocusOutAllowed(false, true, true, false);
        layoutManager.setOnFocusOutListener(mGvOnFocusOutListener);
        mOtherTabGv.setAdapter(mTabAdapter);
        mTabAdapter.setSelectedPosition(0);

        mOtherAdapter = new LiveAdapter(new LiveAdapter.OnReportListener() {
            @Override
            public void reportClick(int type, int subPosition, TVListItem cellItem) {
                // Logs the click against the game name, or an empty string when no game is set.
                Report.event("Click/LiveList", mGameFixInfo != null ? mGameFixInfo.sGameFullName : "");
                if (cellItem != null) {
                    // The size check keeps get(mSelectedIndex) in range, for example while the tab
                    // list is still empty.
                    if (mTabAdapter != null && mTabAdapter.getItems() != null && mTabAdapter.getItems().size() > mSelectedIndex) {
                        String tabName = mTabAdapter.getItems().get(mSelectedIndex);
                        HuyaReportHelper.getInstance().reportClickLiveCard(tabName, mSelectedIndex, subPosition - 1, cellItem);
                    }
                    if (isInMainActivity) {
                        // In the main activity the ref is rebuilt as "首页/game/tab/position";
                        // elsewhere only "tab/position" is appended to the existing ref.
                        ReportRef.getInstance().setRef("首页/" + (mGameFixInfo != null ? mGameFixInfo.sGameFullName : "未知")
                                + "/" + (mTabAdapter != null ? mTabAdapter.getItem(mSelectedIndex) : "未知")
                                + "/" + subPosition);

                    } else {
                        ReportRef.getInstance().spliceRef((mTabAdapter != null ? mTabAdapter.getItem(mSelectedIndex) : "未知")
                                + "/" + subPosition);
                    }
                }
            }

            @Override
            public void reportBind(int type, int position, TVListItem item) {
                if (item != null) {
                    // Bind reports pass mSelectedIndex - 1 and position - 1, while click reports
                    // pass mSelectedIndex and subPosition - 1.
                    HuyaReportHelper.getInstance().putLiveCardReport(mTabAdapter.getItem(mSelectedIndex), mSelectedIndex - 1, position - 1, item.sAction);
                }
            }
        });
        mOtherAdapter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && (getActivity() instanceof MainActivity)) {
                    ((MainActivity) getActivity()).hideHeadIfNeed();
                }
            }
        });
        mOtherContentRv.setAdapter(mOtherAdapter, null);
        mOtherContentRv.relateFocusBorder(getFocusBorder());
        // Grid paging and refresh requests come back to onLoadData.
        mOtherContentRv.setOnLoadDataListener(this);
        mOtherContentRv.setOnFocusOutListener(mRvOnFocusOutListener);
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // Inside MainActivity, onIdleVisible does this work instead, when the view pager settles
        // on this page.
        if (!isInMainActivity) {
            handleRefreshTask(false);
            if (mGameFixInfo != null) {
                HuyaReportHelper.enterColumn(mGameFixInfo.sGameFullName);
            }
        }
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        // Hiding cancels the pending auto refresh and flushes the report data.
        handleRefreshTask(true);
        HuyaReportHelper.flush();
    }

    @Override
    public void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh) {
        // Does nothing until initTag has sized mPageArr, or if the selected index is out of its
        // range.
        if (mPageArr != null && mSelectedIndex < mPageArr.length) {
            if (isRefresh) { //下来刷新 or 选择新tab 都是刷新
                mCertificate = createNewCertificate();
                mPageArr[mSelectedIndex] = 0;
                sendGetLiveListRequest(false, getTagId(mSelectedIndex), 0, mCertificate);
                recyclerLayout.showLoading();
            } else {
                // The page is incremented before sending. For example, with page 2 shown, page 3
                // is requested, and onError decrements it back to 2.
                sendGetLiveListRequest(true, getTagId(mSelectedIndex), ++mPageArr[mSelectedIndex], mCertificate);
            }
        }
    }

    /**
     * 发送获取房间列表请求
     *
     * @param isAddData   是否向已有列表继续添加
     * @param tag         分区标签
     * @param pageNum     页码
     * @param certificate 请求凭证，若和当前不一致，则返回的内容无效
     */
    private void sendGetLiveListRequest(final boolean isAddData, String tag, int pageNum, final String certificate) {
        if (mOtherContentRv != null) {
            // Every send, fresh or load-more, resets the refresh age.
            hideTimestamp = System.currentTimeMillis(); //设置rv显示时的时间戳，该时间戳为计算是否需要刷新的时间，是个除刷新外常量
            mOtherContentRv.showLoading();
            // mGameFixInfo must be non-null here. The game id is captured so onError can skip
            // errors from a game that has since been replaced.
            final int requestGameId  = mGameFixInfo.iGameId;
            ServiceRepository.instance().getService(IHomeModule.class)
                    .getTVLiveListByGameId(requestGameId, tag, pageNum, new BaseModule.AsyncCallBack<TVLiveListByIdRsp>() {
                @Override
                public void onResponse(TVLiveListByIdRsp response, Object extra) {
                    mAutoRequestSuccess = true;
                    if (certificate.equals(mCertificate)) { //仅需要现在的响应，之前的不作处理
                        if (!isAddData) {
                            // A fresh load empties the grid, so initRv sets the new rooms instead
                            // of appending them.
                            mOtherAdapter.setItems(null);
                        }

                        // iHasMore 0 tells the grid that everything has been loaded, so it stops
                        // asking for more pages.
                        if (response.iHasMore == 0) {
                            mOtherContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                        } else {
                            mOtherContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
                        }
                        if (!isAddData) {
                            KLog.info("tag:" + response.vFilterTags.size() + "    item:" + response.vItems.size()
                                    + "    " + response.vFilterTags + "    " + response.vItems);
                            // Tabs are rebuilt only on fresh loads while mNeedInit is set.
                            // Refreshes and tab changes keep the existing tabs.
                            initTag(response.vFilterTags);
                        }
                        initRv(response.vItems);
                        //添加自动刷新机制，用定时器刷新
                        BaseApp.gMainHandler.removeCallbacks(mRefreshTask);
                        // Any applied response, including a load-more, pushes the next auto
                        // refresh three minutes out.
                        BaseApp.gMainHandler.postDelayed(mRefreshTask, CATEGORY_ROOM_TIMEOUT);
                    }
                }

                @Override
                public void onError(int errorCode, String exception, boolean fromCache) {
                    mAutoRequestSuccess = false;
                    // An error is handled only if no newer load has started and the game is
                    // unchanged.
                    if (certificate.equals(mCertificate) && requestGameId == mGameFixInfo.iGameId) {
                        if (isAddData) {
                            // Undoes the increment from onLoadData, so the next load-more asks for
                            // the same page again.
                            mPageArr[mSelectedIndex]--;
                        }
                        // Picks the grid status and dialog type by whether any network is
                        // available. Dialogs appear only while the fragment is visible.
                        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                            mOtherContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
                            if (isVisible()) {
                                new TvAlertDialog(getActivity(), TvAlertDialog.AlertType.NETWORK_ERROR).setLeftBtn(new TvDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(TvDialog dialog, View view, int which) {
                                        // Retry reloads page 0 of the selected tab.
                                        if (mPageArr != null) {
                                            mPageArr[mSelectedIndex] = 0;
                                        }
                                        mCertificate = createNewCertificate();
                                        sendGetLiveListRequest(false, mPageArr != null ? getTagId(mSelectedIndex) : "", 0, mCertificate);
                                    }
                                }).show();
                            }
                        } else {
                            mOtherContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
                            if (isVisible()) {
                                // Retry behaves the same as in the network dialog: page 0 of the
                                // selected tab, or the empty tag id when mPageArr does not exist
                                // yet.
                                new TvAlertDialog(getActivity(), TvAlertDialog.AlertType.LOAD_ERROR).setLeftBtn(new TvDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(TvDialog dialog, View view, int which) {
                                        if (mPageArr != null) {
                                            mPageArr[mSelectedIndex] = 0;
                                        }
                                        mCertificate = createNewCertificate();
                                        sendGetLiveListRequest(false, mPageArr != null ? getTagId(mSelectedIndex) : "", 0, mCertificate);
                                    }
                                }).show();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Ignores indexes past the tab count. mSelectedIndex changes only after the request is sent,
     * and the request has already captured its tag id.
     */
    private void selectTab(int selectedIndex) {
        if (selectedIndex < mTabAdapter.getItemCount()) {
            mPageArr[selectedIndex] = 0;
            mOtherAdapter.setItems(null);
            mTabAdapter.setSelectedPosition(selectedIndex);
            mCertificate = createNewCertificate();
            sendGetLiveListRequest(false, getTagId(selectedIndex), 0, mCertificate);
            mSelectedIndex = selectedIndex;
            //统计某个标签页面
            Report.event("PageView/LiveList/SecNav", mTabAdapter.getItem(selectedIndex));
        }
    }

    /**
     * 处理定时任务，刷新分类列表
     *
     * @param hidden 是否隐藏
     */
    private void handleRefreshTask(boolean hidden) {
        if (hidden) { //隐藏时，移除定时任务
            BaseApp.gMainHandler.removeCallbacks(mRefreshTask);
        } else {
            //这一步，根据隐藏时间戳处理任务
            long currTimestamp = System.currentTimeMillis();
            // Example: with the last request 100 s ago, the timer is re-posted for 180 − 100 = 80
            // s; at 200 s, the list reloads now. A hideTimestamp of 0 always reloads.
            if (currTimestamp - hideTimestamp >= CATEGORY_ROOM_TIMEOUT) {
                //如果显示时，间隔大于缓存时间，取消定时后立即刷新，在requestLiveList会自动调用重新设置定时任务
                if (mOtherTabGv.getVisibility() == View.VISIBLE && mOtherContentRv.hasFocus()) {
                    mOtherTabGv.requestFocus();
                }
                onLoadData(mOtherContentRv, true);
            } else {
                //显示时，取消之前定时任务，并将剩余时间设为定时时间
                BaseApp.gMainHandler.removeCallbacks(mRefreshTask);
                BaseApp.gMainHandler.postDelayed(mRefreshTask, CATEGORY_ROOM_TIMEOUT - (currTimestamp - hideTimestamp));
            }
        }
    }

    /**
     * Maps a tab index to its tag id. An unknown name gives "", including the game-name title tab
     * unless a tag shares that name; any exception is logged and also gives "".
     */
    private String getTagId(int selectedIndex) {
        String s;
        try {
            String tabName = mTabAdapter.getItems().get(selectedIndex);
            s = mTagInfo.get(tabName);
            if (s == null) {
                s = "";
            }
        } catch (Exception e) {
            KLog.error(TAG, "[getTagId] error, %s", e);
            ArkUtils.crashIfDebug("");
            s = "";
        }
        return s;
    }

    /**
     * Runs only while mNeedInit is set. It turns the tags into tabs, selects the first tag tab,
     * and sizes mPageArr.
     */
    private void initTag(@Nullable ArrayList<FilterTag> tags) {
        if (mNeedInit) {
            // A null or empty tag list becomes a single "全部" tab with no id, so there is always at
            // least one tag tab.
            if (tags == null || tags.size() <= 0) {
                tags = new ArrayList<>();
                FilterTag tag = new FilterTag();
                tag.sName = "全部";
                tags.add(tag);
            }

            List<String> tabList = new ArrayList<>();
            // The game name goes first as a title tab, which shifts tag tabs to start at index 1.
            if (hasTitle) {
                tabList.add(mGameFixInfo.sGameFullName);
            }

            if (tags.size() > 0) { //为空时，不显示
                mTagInfo = new HashMap<>();
                for (FilterTag tag : tags) {
                    mTagInfo.put(tag.sName, tag.sId);
                    tabList.add(tag.sName);
                }
                mOtherTabGv.setVisibility(View.VISIBLE);
                mTabAdapter.setItems(tabList);
                mOtherTabGv.setSelectedPosition(0);
                // Selects the first tag tab, not the title: index 1 with a title, 0 without.
                mTabAdapter.setSelectedPosition(hasTitle ? 1 : 0);
                if (!isInMainActivity) { //主界面tab不处理focus，故无需移除；不在主界面时，在tab栏时，进入内容区焦点到第一项tab
                    isInterceptFocusOnce = true;
                    mOtherTabGv.requestFocus();
                }
                mSelectedIndex = hasTitle ? 1 : 0;
                mTabAdapter.notifyDataSetChanged();
                // One page slot per tab. For example, 3 tags plus a title gives length 4.
                mPageArr = new int[tags.size() + (hasTitle ? 1 : 0)];
                for (int i = 0; i < tags.size(); i++) {
                    mPageArr[i] = 0;
                }
            }
            mNeedInit = false;
        }
    }

    /**
     * If the grid is empty, the rooms replace its items and the first item is selected; otherwise
     * they are appended as the next page.
     */
    private void initRv(ArrayList<TVListItem> lives) {
        if (mOtherAdapter.getItemCount() == 0) {
            mOtherAdapter.setItems(lives);
            mOtherContentRv.getRecyclerView().setSelectedPosition(0);
        } else {
            mOtherAdapter.addItems(lives);
        }
    }

    /**
     * Falls back to the tab strip when no leave point is recorded.
     */
    public View getTabView() {
        return mLeaveView == null ? mOtherTabGv : mLeaveView;
    }

    private String createNewCertificate() {
        // Uses the current time in milliseconds as a decimal string.
        return System.currentTimeMillis() + "";
    }

    @Override
    public void onIdleVisible() {
        Log.i("viewpager state", "idle visible");
        //当viewpager idle时触发，停留在当前界面情况
        if (!mAutoRequestSuccess) { //若还未刷新成功，则立刻刷新
            BaseApp.gMainHandler.removeCallbacks(mAutoRequestTask);
            if (mGameFixInfo != null) {
                setGameFixInfo(mGameFixInfo);
            }
        } else {
            // Already loaded, so only the refresh timer is checked against the list's age.
            handleRefreshTask(false);
        }
        if (mGameFixInfo != null) {
            HuyaReportHelper.enterColumn(mGameFixInfo.sGameFullName);
        }
    }

    /**
     * viewpager idle时，已经不在当前界面
     */
    @Override
    public void onIdleInvisible() {
        // Only logs; no timers or requests change here.
        Log.i("viewpager state", "idle invisible");
    }

}
