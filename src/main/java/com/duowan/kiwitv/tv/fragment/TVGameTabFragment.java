/*
 * Builds a one-row horizontal strip of hot games: a header item followed by games grouped two per
 * cell. Every time the view is created or becomes visible, refreshData either posts a HotGameTask,
 * or, when offline, sets a network-error state. onHotGameResult receives the reply through the
 * EventBus and replaces the adapter contents. The TVHttpViewManager created in onViewCreated holds
 * the loading, result and error states, so refreshData must run after it.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.GameInfo;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;
import com.duowan.kiwitv.tv.module.home.TVGameInterface;
import com.duowan.kiwitv.tv.widget.http.TVHttpViewManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ryxq.CollectionUtils;
import ryxq.EventBus;
import ryxq.GridPresenterSelector;
import ryxq.LogUtil;
import ryxq.LoginState;
import ryxq.MethodEventHandler;
import ryxq.TVCategoryPresenter;
import ryxq.TVGameTabPresenterSelector;
import ryxq.TVHomeCallback;
import ryxq.TVHomeDataManager;
import ryxq.TVHomeRequest;
import ryxq.TVHotGameHeadPresenter;

//游戏相关tab

public class TVGameTabFragment extends TVBaseGridViewFragment {

    private final int ROW_NUM = 1;
    private HorizontalGridView mHorizontalGridView;
    private TVHttpViewManager mTVHttpViewManager;

    public TVCategoryPresenter mCategoryPresenter;
    public TVHotGameHeadPresenter mHotGameHeadPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_game, null);
    }

    @Override
    public RecyclerView getRecylerView(View root) {
        // The grid is cached, but a fresh lookup replaces it when the given root holds a different
        // grid, as after the view is recreated.
        if (mHorizontalGridView == null || mHorizontalGridView != root.findViewById(R.id.tv_horizontal_gv)) {
            mHorizontalGridView = (HorizontalGridView) root.findViewById(R.id.tv_horizontal_gv);
        }
        // Each cell holds a pair of games, so one row is enough.
        mHorizontalGridView.setNumRows(ROW_NUM);
        return mHorizontalGridView;
    }

    @Override
    protected GridPresenterSelector createPresenter() {
        return new TVGameTabPresenterSelector(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup contenView = (ViewGroup) view.findViewById(R.id.control_fl);
        mTVHttpViewManager = TVHttpViewManager.create(getActivity(), contenView);

        refreshData();
    }

    private void refreshData() {
        // Whether items are already shown decides if the loading overlay is needed.
        boolean isKeepOldData = isGridViewHasData();
        if (LoginState.isNetworkAvailable()) {
            doHotGameRequest(isKeepOldData);
        } else {
            // Here forceUpdateView does nothing and returns false, so offline the adapter keeps
            // whatever it had.
            forceUpdateView(false);
            // The error state depends on the cached category list, not on the hot-game items in
            // the grid.
            boolean isDataExist = !CollectionUtils.isEmpty((Collection) TVHomeDataManager.getInstance().getCategoryList(this.getPageIndex()));
            if (isDataExist) {
                mTVHttpViewManager.showNetworkError(true);
            } else {
                mTVHttpViewManager.showNetworkError(false);
            }
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // Refreshing on each visibility change re-requests hot games whenever the tab is shown
        // again.
        refreshData();
    }

    private boolean isGridViewHasData() {
        return !isArrayObjectEmpty();
    }

    private void doHotGameRequest(boolean isKeepOldData) {
        TVHomeRequest.HotGameTask hotGameTask = new TVHomeRequest.HotGameTask(1);
        // Sixteen games become eight pairs after gameInfoList2Pairs.
        hotGameTask.setCount(16);
        EventBus.post(hotGameTask);

        // The loading overlay appears only for an empty grid, so a refresh over existing items
        // happens silently.
        if (!isKeepOldData) {
            mTVHttpViewManager.showLoading(isKeepOldData);
        }
    }

    @Override
    public void onNetworkStatusChanged(Boolean networkAvailable) {
        super.onNetworkStatusChanged(networkAvailable);
        if (LoginState.isNetworkAvailable()) {
            final boolean isGridViewHasData = isGridViewHasData();
            // Requests only when the grid is empty, so regaining the network does not reload items
            // already shown.
            if (!isGridViewHasData) {
                doHotGameRequest(isGridViewHasData);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @MethodEventHandler
    public void onHotGameResult(TVHomeCallback.HotGameResult result) {
        if (result == null || result.response == null || result.response.getGameInfoList() == null) {
            LogUtil.debug(TAG, "method->onTopNLiveResult,result is null");
            // A missing reply leaves the adapter untouched. The status shows a result only if
            // earlier items are still present.
            boolean isDataExist = !CollectionUtils.isEmpty((Collection) getArrayAdapterList());
            mTVHttpViewManager.showResult(isDataExist);
            return;
        }

        ArrayList<GameInfo> gameInfoList = result.response.getGameInfoList();
        boolean isDataExist = !CollectionUtils.isEmpty((Collection) gameInfoList);
        mTVHttpViewManager.showResult(isDataExist);

        ArrayList<TVHomeDataModel.TVHotGamePairBean> tvHotGamePairBeans = new ArrayList<>();
        gameInfoList2Pairs(gameInfoList, tvHotGamePairBeans);

        clearArrayAdapter();
        // Index 0 always holds the category header, and the pairs follow from index 1. This
        // happens even when the game list is empty, leaving the header alone.
        add(0, new TVHomeDataModel.TVHotGameCategoryBean());
        addAll(1, tvHotGamePairBeans);
        notifyDataSetChanged();
    }

    private void gameInfoList2Pairs(List<GameInfo> gameInfoList, List<TVHomeDataModel.TVHotGamePairBean> hotGamePairBeanList) {
        // The index advances inside the body, once or twice per pass. Five games yield pairs
        // (0,1), (2,3) and (4,null), so the last pair may have a null second game.
        for (int i = 0; i < gameInfoList.size(); ) {
            GameInfo gameInfo1 = gameInfoList.get(i++);
            GameInfo gameInfo2 = null;
            if (i < gameInfoList.size()) {
                gameInfo2 = gameInfoList.get(i++);
            }

            TVHomeDataModel.TVHotGamePairBean tvHotGamePairBean = new TVHomeDataModel.TVHotGamePairBean(gameInfo1, gameInfo2);
            // After the first pass i is 1 or 2, and after any later pass it is at least 3. So only
            // the first pair gets a title, and this also holds when one game forms a pair alone.
            if (i <= 2) {//设置是否显示piar标题，只有第一个pair显示标题
                tvHotGamePairBean.setShowPiarTitle(true);
            } else {
                tvHotGamePairBean.setShowPiarTitle(false);
            }

            hotGamePairBeanList.add(tvHotGamePairBean);
        }
    }

    /**
     * Treats the data as changed only when the new list is non-empty and either nothing was shown
     * or the first item ids differ. Later items are never compared.
     */
    private boolean isDataChange(List<TVHomeDataModel.TVCategoryBean> newDataList, List<TVHomeDataModel.TVCategoryBean> oldDataList) {
        boolean isDataChange = false;

        if (CollectionUtils.isEmpty((Collection) newDataList)) { // no new data to show
            isDataChange = false;
        } else if (CollectionUtils.isEmpty((Collection) oldDataList)) { // new data but nothing shown yet
            isDataChange = true;
        } else {
            TVHomeDataModel.TVCategoryBean tvNewCategoryBean1 = newDataList.get(0);
            TVHomeDataModel.TVCategoryBean tvNewCategoryBean2 = oldDataList.get(0);
            if (tvNewCategoryBean1.getItemId() != tvNewCategoryBean2.getItemId()) {
                isDataChange = true;
            }
        }

        return isDataChange;
    }

    private boolean forceUpdateView(boolean isKeepOldData) {
        return false;
    }

    private TVGameInterface.TaskId createTaskId() {
        return new TVGameInterface.TaskId("categoryTask_" + getPageIndex());
    }
}
