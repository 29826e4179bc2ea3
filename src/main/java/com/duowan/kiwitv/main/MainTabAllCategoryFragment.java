/*
 * Shows a category browser: a strip of category tabs and a grid of games for the selected tab,
 * with navigation to a category's detail page on click. onInitView wires both adapters in
 * initView, then sendGetAllCategoryRequest fetches the categories (falling back to the in-memory
 * cache on error) and hands the result to setCategoryResult. A valid result is turned by
 * setCategoryUI into the mCategoryInfo map of tab name to game ids, and selectTab resolves those
 * ids against the in-memory game map to fill the grid. Tab focus changes are debounced through
 * mChangeTabTask, and a load failure while hidden is retried on the next onVisibleToUser.
 */
package com.duowan.kiwitv.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.CategoryInfo;
import com.duowan.HUYA.GameChangeInfo;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GetMyAllCategoryGameRsp;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.widget.TvAlertDialog;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.CategoryMainAdapter;
import com.duowan.kiwitv.gamelist.GameTabAdapter;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MainTabAllCategoryFragment extends BaseFragment implements MainActivity.ContentViewHolder {


    /**
     * Tab strip; it is also what getContent hands to MainActivity.
     */
    VerticalGridView mCategoryMainTabGv;
    TvRecyclerLayout mCategoryMainRv;
    private GameTabAdapter mTabAdapter;

    private CategoryMainAdapter mCategoryMainAdapter;

    /**
     * Tab name to game ids, filled by setCategoryUI and read by selectTab; entries are only put
     * here, never removed.
     */
    private Map<String, List<Integer>> mCategoryInfo = new HashMap();
    /**
     * Tab whose games the grid shows; set at the end of selectTab, so a tab with no games leaves
     * it unchanged.
     */
    private int mSelectedIndex;

    /**
     * Tab position that just took focus, applied by mChangeTabTask only if focus stays there.
     */
    private int mUnSureSelectedIndex;

    /**
     * Set when a load fails while the fragment is hidden; onVisibleToUser clears it and reloads.
     */
    private boolean mRetryOnVisible;

    /**
     * Switches tabs only if the strip still has focus and the focused tab differs from the shown
     * one. Each focus change cancels the pending run, so moving 0 to 1 to 2 within 500 ms loads
     * only tab 2.
     */
    private Runnable mChangeTabTask = new Runnable() {
        @Override
        public void run() {
            if (mCategoryMainTabGv.hasFocus()) {
                if (mSelectedIndex != mUnSureSelectedIndex) {
                    selectTab(mUnSureSelectedIndex);
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while visible scrolls the grid to its start, but the key still goes to super, whose
        // result is returned.
        if (isVisibleToUser() && keyCode == KeyEvent.KEYCODE_BACK) {
            mCategoryMainRv.scrollToPosition(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected View onInitView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.huya_new_main_tab_allcategory_fragment, container, false);
        mCategoryMainTabGv = (VerticalGridView) rootView.findViewById(R.id.category_main_tab_gv);
        mCategoryMainRv = (TvRecyclerLayout) rootView.findViewById(R.id.category_main_rv);
        initView();
        // Runs after initView because the request touches mCategoryMainRv's load state at once.
        sendGetAllCategoryRequest();

        return rootView;
    }

    private void initView() {


        mTabAdapter = new GameTabAdapter(getActivity(), false, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mUnSureSelectedIndex = mCategoryMainTabGv.getSelectedPosition();
                    BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
                    // Restarts the 500 ms delay on every focus change; see mChangeTabTask.
                    BaseApp.gMainHandler.postDelayed(mChangeTabTask, 500);
                }
            }
        });
        GridLayoutManager gridLayoutManager = mCategoryMainTabGv.getLayoutManager();
        gridLayoutManager.setGravity(Gravity.CENTER_VERTICAL);
        gridLayoutManager.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.dpw50));
        gridLayoutManager.setFocusOutAllowed(false, true, true, false);
        gridLayoutManager.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Override
            public View getNextFocus(int direction) {
                // Only focus leaving upward is redirected, to MainActivity's tab view; null for
                // other directions or hosts.
                if (direction == View.FOCUS_UP) {
                    if (getActivity() instanceof MainActivity) {
                        return ((MainActivity) getActivity()).getTabView();
                    }
                }
                return null;
            }
        });
        mCategoryMainTabGv.setAdapter(mTabAdapter);

        mCategoryMainAdapter = new CategoryMainAdapter(getActivity());
        mCategoryMainRv.setAdapter(mCategoryMainAdapter, new TvRecyclerLayout.OnItemClickListener<GameFixInfo>() {
            @Override
            public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, int position, GameFixInfo info, TvRecyclerAdapter.ViewHolder holder) {
                // Reports the shown tab's name, then sets the ref path with a 1-based position:
                // clicking item index 2 in tab T gives ".../T/3".
                if (mSelectedIndex < mTabAdapter.getItemCount()) {
                    String hasReportedTabName = mTabAdapter.getItem(mSelectedIndex);
                    if (!FP.empty(hasReportedTabName)) {
                        Report.event("Click/ClassificationPage/SecNav/Category", hasReportedTabName);
                    }
                }
                if (null != mTabAdapter && mTabAdapter.getItemCount() > mSelectedIndex && mSelectedIndex >= 0) {
                    // refer为首页/分类/选中的Tab名/点击位置[索引以1开始]
                    ReportRef.getInstance().setRef("首页/分类/" + mTabAdapter.getItem(mSelectedIndex) + "/" + (position + 1));
                }
                ActivityNavigation.toCategoryDetail(getActivity(), info);
            }
        });
        mCategoryMainRv.relateFocusBorder(getFocusBorder());

        // 焦点在第一行时显示头部，否则隐藏头部
        mCategoryMainAdapter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // True when a grid child, not the grid itself, gained focus. Positions below
                    // getNumRows() show the head; with 3 rows, positions 0 to 2 show it and
                    // position 3 hides it.
                    if (mCategoryMainRv.hasFocus() && !mCategoryMainRv.isFocused()) {
                        if (getActivity() instanceof MainActivity) {
                            if (mCategoryMainRv.getLayoutManager().getPosition(v) < mCategoryMainRv.getLayoutManager().getNumRows()) {
                                ((MainActivity) getActivity()).showHeadIfNeed();
                            } else {
                                ((MainActivity) getActivity()).hideHeadIfNeed();
                                // A height of -1 is replaced once by the current pixel height;
                                // after that it is no longer -1, so this runs at most once.
                                if (mCategoryMainTabGv.getLayoutParams().height == -1) {
                                    mCategoryMainTabGv.getLayoutParams().height = mCategoryMainTabGv.getHeight();
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    private void sendGetAllCategoryRequest() {

        // Clearing the load status first is needed because setCategoryResult ignores results once
        // the status is LOADED_ALL.
        mCategoryMainRv.resetLoadStatus();
        mCategoryMainRv.showLoading();
        ServiceRepository.instance().getService(IDataModule.class).getMyAllCategoryGame(new BaseModule.AsyncCallBack<GetMyAllCategoryGameRsp>() {
            @Override
            public void onResponse(GetMyAllCategoryGameRsp getMyAllCategoryGameRsp, Object extra) {
                setCategoryResult(getMyAllCategoryGameRsp);
            }

            @Override
            public void onError(int errCode, String errMsg, boolean isNetError) {
                // The cached copy passes the same validation, so a null or empty cache ends in the
                // failure branch.
                setCategoryResult(ServiceRepository.instance().getService(IDataModule.class).getMyAllCategoryGameFromMemoryCache());
            }
        });
    }


    private void setCategoryResult(GetMyAllCategoryGameRsp getMyAllCategoryGameRsp) {
        // Results after a full load are dropped, and a detached fragment (no activity) does
        // nothing.
        if (mCategoryMainRv.getLoadStatus() != TvRecyclerLayout.LoadStatus.LOADED_ALL) {
            if (null == getActivity()) {
                return;
            }
            // Success marks the load complete before building the tabs.
            if (isVailResponse(getMyAllCategoryGameRsp)) {
                mCategoryMainRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                setCategoryUI(getMyAllCategoryGameRsp);
            } else if (isVisible()) {
                // Visible failures show a dialog whose left button repeats the request; no network
                // shows NETWORK_ERROR, any other failure LOAD_ERROR.
                if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                    mCategoryMainRv.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
                    new TvAlertDialog(getActivity(), TvAlertDialog.AlertType.NETWORK_ERROR).setLeftBtn(new TvDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(TvDialog tvDialog, View view, int viewType) {
                            sendGetAllCategoryRequest();
                        }
                    }).show();
                } else {
                    mCategoryMainRv.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
                    new TvAlertDialog(getActivity(), TvAlertDialog.AlertType.LOAD_ERROR).setLeftBtn(new TvDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(TvDialog tvDialog, View view, int viewType) {
                            sendGetAllCategoryRequest();
                        }
                    }).show();
                }
            } else {
                // Hidden failures record the status without a dialog and defer the retry to
                // onVisibleToUser.
                mCategoryMainRv.finishLoad(NetworkUtil.isNetworkAvailable(BaseApp.gContext)
                        ? TvRecyclerLayout.ResponseStatus.FAIL : TvRecyclerLayout.ResponseStatus.NET_NULL);
                mRetryOnVisible = true;
            }
        }
    }

    private boolean isVailResponse(GetMyAllCategoryGameRsp getMyAllCategoryGameRsp) {
        // Valid only with a non-empty category list and a non-empty game info map.
        return getMyAllCategoryGameRsp != null && getMyAllCategoryGameRsp.tAllGameMd5Info != null && getMyAllCategoryGameRsp.vCategoryInfo != null &&
                getMyAllCategoryGameRsp.vCategoryInfo.size() != 0 && getMyAllCategoryGameRsp.tAllGameMd5Info.tMapGameFixInfo != null &&
                getMyAllCategoryGameRsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo != null && getMyAllCategoryGameRsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo.size() != 0;
    }

    private void setCategoryUI(GetMyAllCategoryGameRsp getMyAllCategoryGameRsp) {
        ArrayList<CategoryInfo> categoryInfos = getMyAllCategoryGameRsp.vCategoryInfo;
        List<String> categoryNameStringList = new ArrayList<>();
        // 根据返回数据组装Tab名和对应的游戏id列表
        for (CategoryInfo categoryInfo : categoryInfos) {
            // Categories with an empty name or no games get no tab.
            if (!TextUtils.isEmpty(categoryInfo.sCategoryName) && categoryInfo.vCategoryGameList != null && categoryInfo.vCategoryGameList.size() != 0) {
                String categoryName = categoryInfo.sCategoryName;
                // "常用" gets no tab and "其它" is shown as "全部"; the renamed name is also the map
                // key. Two categories with the same name give two tabs but the map keeps the later
                // game list.
                if ("常用".equals(categoryName)) {
                    continue;
                }
                if ("其它".equals(categoryName)) {
                    categoryName = "全部";
                }
                List<Integer> gameInfoList = new ArrayList<>();
                for (GameChangeInfo gameFixInfo : categoryInfo.vCategoryGameList) {
                    gameInfoList.add(gameFixInfo.iGameId);
                }
                categoryNameStringList.add(categoryName);
                mCategoryInfo.put(categoryName, gameInfoList);
            }
        }

        // With no usable category the strip is hidden, while the load status already says success.
        if (categoryNameStringList.size() > 0) {
            mCategoryMainTabGv.setVisibility(View.VISIBLE);
            mTabAdapter.setItems(categoryNameStringList);
            mTabAdapter.notifyDataSetChanged();
            selectTab(0);
        } else {
            mCategoryMainTabGv.setVisibility(View.GONE);
        }
    }


    private void selectTab(int newSelectPosition) {
        // The tab is marked selected even if its game list turns out empty and the grid keeps the
        // old items.
        mTabAdapter.setSelectedPosition(newSelectPosition);
        String key = mTabAdapter.getItems().get(newSelectPosition);
        List<Integer> gameStringList = mCategoryInfo.get(key);
        if (FP.empty(gameStringList)) {
            return;
        }
        List<GameFixInfo> gameInfoList = new ArrayList<>();
        // Ids missing from the in-memory map are skipped; the rest keep the category's order.
        Map<Integer, GameFixInfo> tMapGameFixInfoMap = ServiceRepository.instance().getService(IDataModule.class).getGameFixInfoMapFromMemory();
        for (Integer gameInfo : gameStringList) {
            GameFixInfo gameFixInfo = tMapGameFixInfoMap.get(gameInfo);
            if (null != gameFixInfo) {
                gameInfoList.add(gameFixInfo);
            }
        }
        mCategoryMainAdapter.setItems(gameInfoList);
        mCategoryMainRv.scrollToPosition(0);
        mSelectedIndex = newSelectPosition;

        // Also fires for the automatic selectTab(0) after loading.
        Report.event("Click/ClassificationPage/Category", key);
        Report.event("PageView/ClassificationPage/SecNav", key);
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        Report.event("PageView/ClassificationPage");
        if (mRetryOnVisible) {
            mRetryOnVisible = false;
            sendGetAllCategoryRequest();
        }
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        // Cancels a pending tab switch so it cannot run while hidden.
        BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
    }

    /**
     * Does not call super, so nothing is written to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }


    @Override
    public View getContent() {
        return mCategoryMainTabGv;
    }

    @Override
    public void resetHeadState() {
        // Posted to run after pending layout, selecting the first grid item.
        mCategoryMainRv.post(new Runnable() {
            @Override
            public void run() {
                mCategoryMainRv.getRecyclerView().setSelectedPosition(0);
            }
        });
    }
}
