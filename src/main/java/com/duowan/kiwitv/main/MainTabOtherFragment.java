/*
 * Shows the live rooms of one game on a TV home tab: a strip of filter tags on top and a paged
 * list of rooms below. A game set through setGameFixInfo, or already present when the view is
 * built, triggers a request; the first response after that builds the tags, and later responses
 * replace or extend the list. Each tag keeps its own page counter in mPageArr. Focus moving along
 * the tag strip is debounced for 500 ms before selectTab sends a request. A refresh task reloads
 * page 0 three minutes after the last request, is cancelled while the tab is hidden or paused, and
 * answers for a game other than the current one are dropped.
 */
package com.duowan.kiwitv.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duowan.HUYA.FilterTag;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.TVLiveListByIdRsp;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.widget.TvAlertDialog;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.report.huya.ReportModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.CommonTabAdapter;
import com.duowan.kiwitv.adapter.LiveAdapter;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainTabOtherFragment extends BaseFragment implements TvRecyclerLayout.OnLoadDataListener {

    /**
     * The current game; sendGetLiveListRequest reads its iGameId, so no request may be sent before
     * this is set.
     */
    private GameFixInfo mGameFixInfo;

    @BindView(R.id.other_tab_gv)
    HorizontalGridView mOtherTabGv;
    @BindView(R.id.other_rv)
    TvRecyclerLayout mOtherRv;

    private CommonTabAdapter mTabAdapter;
    private LiveAdapter mOtherAdapter;

    /**
     * One page counter per tag, indexed like the tag adapter's items; its length is the tag count,
     * or 1 when the game has no tags, and it stays null until the first response.
     */
    private int[] mPageArr;
    /**
     * mSelectedIndex is the tag whose rooms are shown; mUnSureSelectedIndex is the tag that has
     * focus and is still waiting for the debounce in mChangeTabTask.
     */
    private int mSelectedIndex = 0;
    private int mUnSureSelectedIndex = 0;
    /**
     * True until the first response after a game change has built the tags; while true, onResume
     * leaves the refresh timer alone.
     */
    private boolean mIsInit = true;
    private boolean mIsHidden = false;
    /**
     * handleRefreshTask measures the three-minute period from this value; mRefreshTask sets it to
     * 0 while hidden, so the next show reloads at once.
     */
    private long hideTimestamp; // 上次发起请求的时间戳
    public static int sReportPosition;
    /**
     * Tag name to tag id; null when the current game has no tags, which makes getTagId send an
     * empty tag.
     */
    private Map<String, String> mTagInfo;
    /**
     * Running sum of vertical scroll while the list has focus; with 120 down and then 120 up it is
     * back at 0 and the activity's header is shown again.
     */
    long mTotalScroll = 0;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBackKey(MainActivity.ClickBackEvent backEvent) {
        // The back key only scrolls this list to the top when this tab is the one the user sees.
        if (isVisibleToUser()) {
            mOtherRv.scrollToPosition(0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Switching game resets the tag selection and makes the next response rebuild the tags; if the
     * view is not built yet, the request is skipped and onInitView sends it.
     */
    public void setGameFixInfo(GameFixInfo gameFixInfo) {
        this.mGameFixInfo = gameFixInfo;
        mSelectedIndex = 0;
        mIsInit = true;
        sendGetLiveListRequest(false, "", 0);
    }

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.huya_new_main_tab_other_fragment, null);
        ButterKnife.bind(this, view);

        initView();

        if (mGameFixInfo != null) {
            sendGetLiveListRequest(false, "", 0);
        }

        mOtherRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mOtherRv.hasFocus() && getActivity() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) getActivity();
                    mTotalScroll += dy;
                    if (mTotalScroll <= 0) {
                        activity.showHeadIfNeed();
                    } else {
                        activity.hideHeadIfNeed();
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        handleRefreshTask(hidden);
        mIsHidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsInit) {
            handleRefreshTask(mIsHidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels any pending refresh; onResume reschedules it from hideTimestamp.
        handleRefreshTask(true);
    }

    @Override
    public void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh) {
        if (mPageArr != null && mSelectedIndex < mPageArr.length) {
            if(isRefresh) {
            	// A refresh reloads page 0, so the tab's page counter restarts there too.
            	mPageArr[mSelectedIndex] = 0;
            	sendGetLiveListRequest(false, getTagId(mSelectedIndex), 0);
            	recyclerLayout.showLoading();
            } else {
            	sendGetLiveListRequest(true, getTagId(mSelectedIndex), ++mPageArr[mSelectedIndex]);
            }
        }
    }

    private void initView() {
        // The tag adapter reports focus to mFocusChangeListener, which is what drives tag
        // switching.
        mTabAdapter = new CommonTabAdapter(this, mFocusChangeListener);
        GridLayoutManager layoutManager = mOtherTabGv.getLayoutManager();
        layoutManager.setGravity(Gravity.CENTER_VERTICAL);
        layoutManager.setHorizontalSpacing(
                getResources().getDimensionPixelSize(R.dimen.dpw50));
        layoutManager.setFocusOutAllowed(true, false, true, false);
        layoutManager.setOnFocusOutListener(mGvOnFocusOutListener);
        mOtherTabGv.setAdapter(mTabAdapter);
        mTabAdapter.setSelectedPosition(0);

        mOtherAdapter = new LiveAdapter();
        mOtherAdapter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((ViewGroup)v).getChildAt(1).setSelected(hasFocus);
            }
        });
        mOtherRv.setAdapter(mOtherAdapter, mOnItemClickListener);
        mOtherRv.relateFocusBorder(getFocusBorder());
        mOtherRv.setOnLoadDataListener(this);
        mOtherRv.setOnFocusOutListener(mRvOnFocusOutListener);
    }

    /**
     * The isAddData value false makes the response clear the list first, while true appends to it.
     * Nothing is sent before the view is bound, since mOtherRv is still null then.
     */
    private void sendGetLiveListRequest(final boolean isAddData, final String tag, final int pageNum) {
        if(mOtherRv != null) {
            hideTimestamp = System.currentTimeMillis();
            mOtherRv.showLoading();
            // Captured so onResponse and onError can tell whether the game changed while the
            // request was pending.
            final int requestGameId = mGameFixInfo.iGameId;
            ServiceRepository.instance().getService(IHomeModule.class).getTVLiveListByGameId(requestGameId, tag, pageNum, new BaseModule.AsyncCallBack<TVLiveListByIdRsp>() {
                @Override
                public void onResponse(TVLiveListByIdRsp response, Object extra) {
                    // A stale response for a previous game is dropped, as onError does.
                    if (requestGameId != mGameFixInfo.iGameId) {
                        return;
                    }
                    if (!isAddData) { // 选项切换之后清空adapter
                        mOtherAdapter.setItems(null);
                    }
                    // An iHasMore of 0 tells the layout that everything is loaded, so it stops
                    // asking for more pages.
                    if(response.iHasMore == 0) {
                        mOtherRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                    } else {
                        mOtherRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
                    }

                    // initTag acts only on the first response after a game change; initRv then
                    // fills or extends the list.
                    initTag(response.vFilterTags);
                    initRv(response.vItems);
                    // Each successful response restarts the refresh timer; 3 * 60000 is 180000 ms.
                    BaseApp.gMainHandler.removeCallbacks(mRefreshTask);
                    BaseApp.gMainHandler.postDelayed(mRefreshTask, 3 * 60000l); // 更新列表
                }

                @Override
                public void onError(int errorCode, String exception, boolean fromCache) {
                    // Errors for a game that has since been replaced are ignored. A missing
                    // network and a failed load show different dialogs, and both retry with the
                    // same arguments.
                    if(requestGameId == mGameFixInfo.iGameId) {
                        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                            mOtherRv.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
                            // The dialog is only shown while the fragment is visible; the load
                            // status is reported to the list either way.
                            if(isVisible()) {
                                new TvAlertDialog(getActivity(), TvAlertDialog.AlertType.NETWORK_ERROR)
                                        .setLeftBtn(new TvDialog.OnDialogClickListener() {
                                            @Override
                                            public void onClick(TvDialog dialog, View view, int which) {
                                                sendGetLiveListRequest(isAddData, tag, pageNum);
                                            }
                                        }).show();
                            }
                        } else {
                            mOtherRv.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
                            if(isVisible()) {
                                new TvAlertDialog(getActivity(), TvAlertDialog.AlertType.LOAD_ERROR)
                                        .setLeftBtn(new TvDialog.OnDialogClickListener() {
                                            @Override
                                            public void onClick(TvDialog dialog, View view, int which) {
                                                sendGetLiveListRequest(isAddData, tag, pageNum);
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
     * Builds the tag strip once per game. Duplicate tag names appear twice in the strip, but the
     * map keeps only the last id, so both tabs request that id.
     */
    private void initTag(ArrayList<FilterTag> tags) {
        if(mIsInit) {
            if(tags != null && tags.size() > 0) {
                mTagInfo = new HashMap<>();
                List<String> tabList = new ArrayList<>();
                for (FilterTag tag: tags) {
                    mTagInfo.put(tag.sName, tag.sId);
                    tabList.add(tag.sName);
                }
                mOtherTabGv.setVisibility(View.VISIBLE);
                mTabAdapter.setItems(tabList);
                mOtherTabGv.setSelectedPosition(0);
                mTabAdapter.setSelectedPosition(0);
                mSelectedIndex = 0;
                mTabAdapter.notifyDataSetChanged();
                // One zeroed page counter per tag, matching the adapter's item order.
                mPageArr = new int[tags.size()];
                for(int i = 0; i < tags.size(); i++) {
                    mPageArr[i] = 0;
                }
            } else {
                // No tags: getTagId then sends no tag rather than the previous game's.
                mTagInfo = null;
                mOtherTabGv.setVisibility(View.GONE);
                // A single counter, so that onLoadData's index 0 stays in range when there are no
                // tags.
                mPageArr = new int[1];
                mPageArr[0] = 0;
            }
            mIsInit = false;
        }
    }

    private void initRv(ArrayList<TVListItem> lives) {
        // An empty adapter, as after a clear, gets its items replaced and the first room selected;
        // otherwise the new page is appended.
        if (mOtherAdapter.getItemCount() == 0) {
            mOtherAdapter.setItems(lives);
            mOtherRv.getRecyclerView().setSelectedPosition(0);
        } else {
            mOtherAdapter.addItems(lives);
        }
    }

    private void selectTab(int selectedIndex) {
        // Out-of-range indexes are ignored. The list is cleared at once so old rooms are not shown
        // while page 0 of the new tag loads.
        if (selectedIndex < mTabAdapter.getItemCount()) {
            mPageArr[selectedIndex] = 0;
            mOtherAdapter.setItems(null);
            mTabAdapter.setSelectedPosition(selectedIndex);
            sendGetLiveListRequest(false, getTagId(selectedIndex), 0);
            mSelectedIndex = selectedIndex;
        }
    }

    private TvRecyclerLayout.OnFocusOutListener mRvOnFocusOutListener = new TvRecyclerLayout.OnFocusOutListener() {
        @Override
        public View getNextFocus(int direction) {
            // Moving up from the list goes to the tag strip when it is shown, otherwise to the
            // activity's tab bar; any other direction returns null.
            if (direction == View.FOCUS_UP) {
                if (mOtherTabGv.getVisibility() == View.VISIBLE) {
                    return mOtherTabGv;
                } else if (getActivity() instanceof MainActivity){
                    return ((MainActivity) getActivity()).getTabView();
                }
            }
            return null;
        }
    };

    private TvRecyclerLayout.OnFocusOutListener mGvOnFocusOutListener = new TvRecyclerLayout.OnFocusOutListener() {
        @Override
        public View getNextFocus(int direction) {
            // Moving up from the tag strip goes to the activity's tab bar.
            if (direction == View.FOCUS_UP && getActivity() instanceof MainActivity) {
                return ((MainActivity) getActivity()).getTabView();
            }
            return null;
        }
    };

    private void handleRefreshTask(boolean hidden) {
        // Hiding cancels the timer. On showing, if the last request was 200 s ago the list reloads
        // at once; if it was 100 s ago, the refresh is reposted with a delay of 80 s.
        if(hidden) {
            BaseApp.gMainHandler.removeCallbacks(mRefreshTask);
        } else {
            long currTimestamp = System.currentTimeMillis();
            if((currTimestamp - hideTimestamp) >= 3 * 60000l) {
                if (mOtherTabGv.getVisibility() == View.VISIBLE) {
                    mOtherTabGv.requestFocus();
                }
                onLoadData(mOtherRv, true);
            } else {
                BaseApp.gMainHandler.removeCallbacks(mRefreshTask);
                BaseApp.gMainHandler.postDelayed(mRefreshTask, 3 * 60000 - (currTimestamp - hideTimestamp));
            }
        }
    }

    private String getTagId(int selectedIndex) {
        // 没有分类标签时使用空标签
        if (mTagInfo == null) {
            return "";
        }
        // The tag name is taken from the adapter's items at the given index, then looked up in
        // mTagInfo.
        String tabName = mTabAdapter.getItems().get(selectedIndex);
        String tagId = mTagInfo.get(tabName);
        if(tagId == null) {
            tagId = "";
        }
        return tagId;
    }

    private Runnable mChangeTabTask = new Runnable() {
        @Override
        public void run() {
            // The switch happens only if the strip still has focus and the focused tag differs
            // from the one shown, so focus leaving the strip within 500 ms cancels it.
            if (mOtherTabGv.hasFocus() && mSelectedIndex != mUnSureSelectedIndex) {
                selectTab(mUnSureSelectedIndex);
            }
        }
    };

    private Runnable mRefreshTask = new Runnable() { // 刷新
        @Override
        public void run() {
            // While hidden nothing is loaded; zeroing the timestamp makes handleRefreshTask reload
            // as soon as the tab is shown.
            if(mIsHidden) {
                hideTimestamp = 0;
            } else {
                if (mOtherTabGv.getVisibility() == View.VISIBLE) {
                    // Focus moves to the tag strip first, because the reload clears the list and
                    // its selection.
                    mOtherTabGv.requestFocus();
                }
                onLoadData(mOtherRv, true);
            }
        }
    };

    private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() { //顶部游戏分类栏焦点监听
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v instanceof TextView && hasFocus) {
                // Crossing three tags within 500 ms sends a single request, for the last one.
                mUnSureSelectedIndex = mOtherTabGv.getSelectedPosition();
                //由于快速切换分类时会向后台发送请求，所以延时处理以减少请求数量
                BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
                BaseApp.gMainHandler.postDelayed(mChangeTabTask, 500);
            }
        }
    };

    private TvRecyclerLayout.OnItemClickListener<TVListItem> mOnItemClickListener = new TvRecyclerLayout.OnItemClickListener<TVListItem>() {
        @Override
        public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, int position, TVListItem item, TvRecyclerAdapter.ViewHolder holder) {
            // A room without an action only gets a toast; otherwise two click events are reported
            // before the live room opens.
            if(TextUtils.isEmpty(item.sAction)) {
                TvToast.text("直播链接为空");
            } else {
                ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/Home/recommand","首页","首页/为你推荐");
                ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/Home","首页","首页/推荐");
                ActivityNavigation.toLiveRoom((Activity) holder.itemView.getContext(), item.sTitle, item.sAction, "首页/推荐/观看历史");
            }
        }
    };
}
