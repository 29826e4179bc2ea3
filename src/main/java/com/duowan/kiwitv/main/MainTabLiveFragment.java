/*
 * Shows a TV list of live rooms under a row of category tabs, loading pages per tag with
 * ProGetMLiveList. Replies arrive in onGetLiveListResponse, which builds the tab row from the
 * reply's tags, replaces or extends the list, and re-arms a three-minute refresh. Focus resting on
 * a tab posts a 500 ms delayed tab switch, and the refresh Runnable reloads the current tab 180000
 * ms after hideTimestamp, which each request resets. Hiding or pausing cancels the refresh, and
 * destroying the view cancels both tasks. D-pad handling keeps focus inside the tab row at its
 * ends and shows a one-time hint toast, remembered in preferences.
 */
package com.duowan.kiwitv.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.LiveListAdapter;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.MGetLiveListRsp;
import com.duowan.HUYA.MTagInfo;
import com.duowan.kiwitv.base.app.BaseFragment;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.module.ReportModule;
import com.duowan.kiwitv.base.proto.ProGetMLiveList;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.base.widget.TvToast;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.utils.FocusUtils;
import com.duowan.lang.Lang;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.lang.wup.CachePolicy;
import com.duowan.lang.wup.DataFrom;
import com.duowan.lang.wup.ResponseCode;
import com.duowan.lang.wup.WupResponse;
import com.duowan.lang.wup.WupResult;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

/**
 * Serves as the list's click, load-more, focus-out and no-more listener, and as the focus listener
 * of every tab it creates.
 */
public class MainTabLiveFragment extends BaseFragment implements TvRecyclerLayout.OnItemClickListener<GameLiveInfo>, TvRecyclerLayout.OnLoadDataListener, TvRecyclerLayout.OnFocusOutListener, View.OnFocusChangeListener,TvRecyclerLayout.OnNoMoreListener {

    private LiveListAdapter mAdapter;

    @BindView(R.id.tab_layout)
    FlexboxLayout tabLayout;

    @BindView(R.id.live_table_rv)
    TvRecyclerLayout liveTableRv;

    private ArrayList<MTagInfo> mTags;

    /**
     * Index of the tab whose list is shown; it changes only in changeTab.
     */
    private int mSelectedIndex = 0;
    /**
     * Index of the tab that last took focus; mChangeTabTask applies it once focus has rested on it
     * for 500 ms.
     */
    private int mUnSureSelectedIndex = 0;
    /**
     * Last requested page per tab. It is reset to 0 on a tab change and pre-incremented on
     * load-more. Its length is the tag count, or 1 when the first reply held no tags.
     */
    private int[] mPageArr;

    private static final String LIVEFRAGMENT_FIRST_DOWNTOTAB = "livefragment_first_downtotab";
    private static final String LIVEFRAGMENT_FIRST_UPTOTAB = "livefragment_first_uptotab";

    /**
     * Null until the preference is first read, so storage is read at most once per fragment.
     */
    private Boolean mIsFirstUp;
    private Boolean mIsFirstDown;
    /**
     * Stops the first onResume from refreshing, since onInitView already sent the first request.
     */
    private boolean mIsFirstShow = true;
    private boolean mIsHidden = false;

    /**
     * Start time of the latest request. It is the base for the refresh delay and the reported load
     * time, and mRefreshTask sets it to 0 while hidden so the next show reloads at once.
     */
    private long hideTimestamp;

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.huya_main_tab_live_fragment, null);
        ButterKnife.bind(this, view);
        initView();
        // Tag 0 with page 0 is the only request that goes out with the cache-then-net policy.
        sendGetLiveListRequest(false, 0, 0);
        ModuleManager.get(ReportModule.class).onReportValue("PageView/SecondLevelNav", "全部", "首页", "首页/直播");
        ModuleManager.get(ReportModule.class).onReportEvent("PageView/LivePage", "首页", "首页/直播");
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs before mIsHidden is updated, but it uses the new value passed in.
        handleRefreshTask(hidden);
        mIsHidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume and any resume while hidden; onHiddenChanged(false) restarts the
        // timer in that case.
        if (!mIsFirstShow && !mIsHidden) {
            handleRefreshTask(false);
        } else {
            mIsFirstShow = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handleRefreshTask(true);
    }

    /**
     * Hiding cancels the pending refresh. Showing reloads at once if 180000 ms have passed since
     * hideTimestamp; otherwise it reposts for the rest, e.g. 60000 ms elapsed gives a 120000 ms
     * delay.
     */
    private void handleRefreshTask(boolean hidden) {
        if (hidden) {
            TaskExecutor.uiHandler().removeCallbacks(mRefreshTask);
        } else {
            long currTimestamp = System.currentTimeMillis();
            if (currTimestamp - hideTimestamp >= 180000) {
                if (getTabView(mSelectedIndex) != null) {
                    getTabView(mSelectedIndex).requestFocus();
                }
                onLoadData(liveTableRv, true);
            } else {
                TaskExecutor.uiHandler().removeCallbacks(mRefreshTask);
                TaskExecutor.uiHandler().postDelayed(mRefreshTask, 180000 - (currTimestamp - hideTimestamp));
            }
        }
    }

    private void changeTab(int selectedIndex) {
        // Falls back to the application context so colors still resolve when the fragment is
        // detached.
        Context mContext;
        if (getActivity() != null) {
            mContext = getActivity();
        } else {
            mContext = Lang.getAppContext();
        }
        // The selected tab restarts at page 0 with an emptied list and takes the id
        // R.id.live_tab_selected_id; every other tab gets id -1 and the unselected color.
        for (int i = 0; i < mTags.size(); i++) {
            if (getTabView(i) == null) {
                continue;
            }
            if (i == selectedIndex) {
                // Without a page slot for this index the selection is left unchanged, e.g. with
                // the one-slot array made when the reply had no tags.
                if (mPageArr == null || i >= mPageArr.length) {
                    continue;
                }
                mPageArr[i] = 0;
                // Emptying the adapter makes initRv treat the coming page as a fresh list and
                // select its first item.
                mAdapter.setItems(null);
                sendGetLiveListRequest(false, mTags.get(i).iId, 0);
                mSelectedIndex = i;
                TextView selectedView = getTabView(i);
                selectedView.setSelected(true);
                selectedView.setId(R.id.live_tab_selected_id);
                selectedView.setTextColor(ContextCompat.getColor(mContext, R.color.color_live_tab_selected));
                ModuleManager.get(ReportModule.class).onReportValue("PageView/SecondLevelNav", selectedView.getText().toString(), "首页", "首页/直播");
            } else {
                TextView tv = getTabView(i);
                tv.setSelected(false);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_live_tab_unselected));
                tv.setId(-1);
            }
        }
    }

    private void sendGetLiveListRequest(boolean isAddData, final int iTag, final int iPage) {
        hideTimestamp = System.currentTimeMillis();
        liveTableRv.showLoading();
        ProGetMLiveList proGetMliveList = new ProGetMLiveList(iTag, iPage);
        // The flag travels with the protocol, so the reply can tell whether to append to the list
        // or replace it.
        proGetMliveList.setAddData(isAddData);
        if (iTag == 0 && iPage == 0) {
            newCall(CachePolicy.CACHE_NET, null, proGetMliveList);
        } else {
            newCall(proGetMliveList);
        }
    }

    @WupResponse
    public void onGetLiveListResponse(WupResult result) {
        // Ignores replies that arrive after the bound list view has been cleared.
        if(liveTableRv != null) {
            if (result.getResponseCode() == ResponseCode.ERR_NET_NULL) {
                liveTableRv.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
            } else {
                MGetLiveListRsp getLiveListRsp = result.getResult(ProGetMLiveList.class);
                if (getLiveListRsp != null) {
                    ProGetMLiveList proGetMLiveList = result.getProtocol(ProGetMLiveList.class);
                    // A cached reply for the first page may land before the network one, so only
                    // network replies that are not load-more clear the list before filling it.
                    if (result.getDataFrom() == DataFrom.Net && !proGetMLiveList.isAddData()) {
                        mAdapter.setItems(null);
                    }
                    // A reply with iHasMore 0 tells the list that everything is loaded, so it
                    // stops asking for more pages.
                    if (getLiveListRsp.iHasMore == 0) {
                        liveTableRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                    } else {
                        liveTableRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
                    }
                    long currTime = System.currentTimeMillis();
                    // Reports the milliseconds from the request start to this reply.
                    ModuleManager.get(ReportModule.class).onReportValue("Time/LiveList", String.valueOf(currTime - hideTimestamp));
                    initTag(getLiveListRsp.vTags);
                    initRv(getLiveListRsp.vLives);
                    TaskExecutor.uiHandler().removeCallbacks(mRefreshTask);
                    TaskExecutor.uiHandler().postDelayed(mRefreshTask, 3 * 60 * 1000);
                } else if (result.getDataFrom() == DataFrom.Net) {
                    liveTableRv.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
                }
            }
        }
    }

    private void initTag(ArrayList<MTagInfo> tags) {
        // Runs while there is no page array or no tags yet, so a filled tab row is not rebuilt by
        // later replies.
        if (mPageArr == null || mTags.isEmpty()) {
            if (tags != null && tags.size() > 0) {
                if (!isSameList(tags)) {
                    tabLayout.removeAllViews();
                    mTags.clear();
                    mTags.addAll(tags);
                    // Each tag gets a page slot starting at 0, kept in step with mTags and the tab
                    // views.
                    mPageArr = new int[mTags.size()];
                    for (int i = 0; i < mTags.size(); i++) {
                        addTabView(mTags.get(i));
                        mPageArr[i] = 0;
                    }
                    // Re-applies the selected look to the current index, because the rebuilt views
                    // start unselected.
                    if (getTabView(mSelectedIndex) != null) {
                        TextView tabView = getTabView(mSelectedIndex);
                        tabView.setId(R.id.live_tab_selected_id);
                        tabView.setSelected(true);
                        tabView.setTextColor(ContextCompat.getColor(getActivity() != null ? getActivity() : Lang.getAppContext(),
                            R.color.color_live_tab_selected));
                    }
                }
            } else {
                if (mPageArr == null) {
                    // Gives tag 0 one page slot so load-more can still page when the reply has no
                    // tags.
                    mPageArr = new int[1];
                    mPageArr[0] = 0;
                }
            }
        }
    }

    /**
     * Returns null for an index out of range or for a child that is not a TextView.
     */
    private TextView getTabView(int index) {
        View tabView = tabLayout.getChildAt(index);
        if(tabView != null && tabView instanceof TextView){
            tabView = (TextView)tabView;
        }else {
            tabView = null;
        }
        return (TextView) tabView;
    }

    /**
     * True only when both lists have the same size and equal elements in the same order.
     */
    private boolean isSameList(ArrayList<MTagInfo> tags) {
        boolean isSame = true;
        if (tags.size() == mTags.size()) {
            for (int i = 0; i < tags.size(); i++) {
                if (!mTags.get(i).equals(tags.get(i))) {
                    isSame = false;
                    break;
                }
            }
        } else {
            isSame = false;
        }
        return isSame;
    }

    private void addTabView(MTagInfo vTag) {
        Activity activity = getActivity();
        if (activity != null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            if (layoutInflater != null) {
                TextView tab = (TextView) layoutInflater.inflate(R.layout.huya_live_fragment_tab, null);
                // The tab width is dpw50 per character of the name, with dpw200 as the minimum. A
                // 3-character name gets dpw200 (150 is less), a 5-character name gets dpw50 × 5 =
                // dpw250. The height is dpw68.
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams((int) (getResources().getDimension(R.dimen.dpw50) * vTag.sName.length() > getResources().getDimension(R.dimen.dpw200)
                    ? getResources().getDimension(R.dimen.dpw50) * vTag.sName.length() : getResources().getDimension(R.dimen.dpw200))
                    , (int) getResources().getDimension(R.dimen.dpw68));
                params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.dpw40), 0);
                tab.setLayoutParams(params);
                tab.setText(vTag.sName);
                tab.setTag("focusTab");
                tabLayout.addView(tab);
                // Id -1 marks an unselected tab; changeTab and initTag move
                // R.id.live_tab_selected_id to the selected one.
                tab.setId(-1);
                tab.setOnFocusChangeListener(this);
                tab.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (FocusUtils.isInterestedKey(keyCode, event)) {
                            // Up on any tab moves the focus border to the view R.id.tab_live_tv
                            // and consumes the key.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                View liveTabView = v.getRootView().findViewById(R.id.tab_live_tv);
                                if (liveTabView != null) {
                                    showFocusBorder(liveTabView);
                                }
                                return true;
                            } else if (tabLayout.getChildCount() > 0 && v.equals(getTabView(0)) && keyCode == KeyEvent.KEYCODE_DPAD_LEFT || tabLayout.getChildCount() > 0
                                && v.equals(getTabView(tabLayout.getChildCount() - 1)) && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                return true;
                            }
                        }
                        return false;
                    }
                });
                attachFocusBorder(tabLayout);
            }
        }
    }

    private void initView() {
        // mTags must exist before the first reply, which initTag, changeTab and onLoadData all
        // read.
        mTags = new ArrayList<>();
        mAdapter = new LiveListAdapter(this);
        liveTableRv.setAdapter(mAdapter, this);
        liveTableRv.setOnLoadDataListener(this);
        liveTableRv.setOnFocusOutListener(this);
        liveTableRv.relateFocusBorder(getFocusBorder());
        liveTableRv.setOnNoMoreListener(this);

    }

    private void initRv(ArrayList<GameLiveInfo> lives) {
        // An empty adapter means a fresh list (first load, tab change or refresh), so the items
        // replace it and selection moves to item 0; otherwise the page is appended.
        int prePosition = mAdapter.getItemCount();
        if (prePosition == 0) {
            mAdapter.setItems(lives);
            liveTableRv.getRecyclerView().setSelectedPosition(0);
        } else {
            mAdapter.addItems(lives);
        }
    }

    private void showBackToast() {
        TvToast.text("点击1次返回键，快速回到导航", Toast.LENGTH_LONG);
    }

    @Override
    public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, final int position, final GameLiveInfo item, final TvRecyclerAdapter.ViewHolder holder) {
        // The click report is sent only for the first tab.
        if (mSelectedIndex == 0) {
            ModuleManager.get(ReportModule.class).onReportValue("Click/AllLive/Live", String.valueOf(item.lUid), "首页", "首页/直播");
        }
        if (getTabView(mSelectedIndex) != null) {
            // The source path ends in the 1-based position, e.g. position 2 gives "/3".
            ActivityNavigation.toLiveRoom(getActivity(), item, "首页/直播/" + getTabView(mSelectedIndex).getText().toString() + "/" + (position + 1));
        } else {
            ActivityNavigation.toLiveRoom(getActivity(), item, "首页/直播" + "/" + (position + 1));
        }
    }

    @Override
    public void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh) {
        // A refresh asks for page 0 of the current tag, or tag 0 when the index is past the tag
        // list, and leaves mPageArr as it is.
        if (isRefresh) {
            sendGetLiveListRequest(false, mSelectedIndex < mTags.size() ? mTags.get(mSelectedIndex).iId : 0, 0);
            recyclerLayout.showLoading();
        } else if (mPageArr != null && mSelectedIndex < mPageArr.length) {
            // The page number is pre-incremented, so the first load-more asks for page 1.
            sendGetLiveListRequest(true, mSelectedIndex < mTags.size() ? mTags.get(mSelectedIndex).iId : 0, ++mPageArr[mSelectedIndex]);
        }

    }

    @Override
    public View getNextFocus(int direction) {
        View view = null;
        // Only upward focus-out gets a target; it goes to the selected tab, and any other
        // direction returns null.
        if (direction == View.FOCUS_UP) {
            if (mIsFirstUp == null) {
                mIsFirstUp = PreferenceUtils.getFirstToTab(LIVEFRAGMENT_FIRST_UPTOTAB, true);
            }
            if (mIsFirstUp) {
                showBackToast();
                mIsFirstUp = false;
                PreferenceUtils.setFirstToTab(LIVEFRAGMENT_FIRST_UPTOTAB, false);
            }
            if (getTabView(mSelectedIndex) == null) {
                // With no tab view, focus goes to the activity's R.id.tab_live_tv view.
                view = getActivity().findViewById(R.id.tab_live_tv);
                if (view == null) {
                    view = getTabView(mSelectedIndex);
                }

            } else {
                view = getTabView(mSelectedIndex);
            }
        }
        return view;
    }

    /**
     * The delayed post means that moving quickly across tabs loads only the tab where focus stops.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (view != null && view instanceof TextView) {
                // A view that is not among the tabs maps to index 0.
                int currentIndex = 0;
                for (int i = 0; i < tabLayout.getChildCount(); i++) {
                    if (getTabView(i).equals(view)) {
                        currentIndex = i;
                        break;
                    }
                }
                if (currentIndex != mUnSureSelectedIndex) {
                    mUnSureSelectedIndex = currentIndex;
                    TaskExecutor.uiHandler().removeCallbacks(mChangeTabTask);
                    TaskExecutor.uiHandler().postDelayed(mChangeTabTask, 500);

                }
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handle;
        // Right is consumed only when the list has items.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
            || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mAdapter.getItemCount() > 0)) {
            if (mIsFirstDown == null) {
                mIsFirstDown = PreferenceUtils.getFirstToTab(LIVEFRAGMENT_FIRST_DOWNTOTAB, true);
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && mIsFirstDown) {
                showBackToast();
                mIsFirstDown = false;
                PreferenceUtils.setFirstToTab(LIVEFRAGMENT_FIRST_DOWNTOTAB, false);
            }
            // Any consumed D-pad key restarts the full 180000 ms delay, so a refresh waits for
            // three minutes without navigation.
            TaskExecutor.uiHandler().removeCallbacks(mRefreshTask);
            TaskExecutor.uiHandler().postDelayed(mRefreshTask, 180000);
            handle = true;
        } else {
            handle = super.onKeyUp(keyCode, event);
        }
        return handle;
    }

    private Runnable mChangeTabTask = new Runnable() {
        @Override
        public void run() {
            // Switches tabs only while focus is outside the list and the pending index differs
            // from the shown one.
            if (!(liveTableRv.hasFocus()) && mSelectedIndex != mUnSureSelectedIndex) {
                changeTab(mUnSureSelectedIndex);
            }
        }
    };

    private Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (mIsHidden) {
                // Zeroing the timestamp makes the elapsed time exceed 180000 ms, so
                // handleRefreshTask reloads at once when the fragment is shown again.
                hideTimestamp = 0;
            } else {
                if (getTabView(mSelectedIndex) != null) {
                    // Moves focus to the selected tab first, so the reload does not leave focus
                    // inside a list that is being emptied.
                    getTabView(mSelectedIndex).requestFocus();
                }
                onLoadData(liveTableRv, true);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // The posted tasks use the bound views, so they are removed before the view is torn down.
        TaskExecutor.uiHandler().removeCallbacks(mChangeTabTask);
        TaskExecutor.uiHandler().removeCallbacks(mRefreshTask);
        super.onDestroyView();
    }

    @Override
    public void onNoMore() {
        TvToast.bottomText("没有更多了");

    }
}
