/*
 * Shows one game's detail entries, requested by game id, in a six-row horizontal grid. When the
 * view is created, it posts a detail-list task on the EventBus if the network is up. Otherwise it
 * redraws from the list cached in TVHomeDataManager for this page and shows a network-error state.
 * The matching result, picked out by a task id built from the page index, makes forceUpdateView
 * rebuild the adapter from that cache. TVHttpViewManager is created in onViewCreated and drives
 * the loading, result and error overlays, so it must exist before any request or result handling.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;
import com.duowan.kiwitv.tv.module.home.TVGameInterface;
import com.duowan.kiwitv.tv.widget.http.TVHttpViewManager;

import java.util.Collection;
import java.util.List;

import ryxq.CollectionUtils;
import ryxq.EventBus;
import ryxq.GridPresenterSelector;
import ryxq.LoginState;
import ryxq.MethodEventHandler;
import ryxq.TVGameDetailPresenterSelector;
import ryxq.TVHomeDataManager;

public class TVGameDetailFragment extends TVBaseGridViewFragment {

    /**
     * Used as the grid's row count, so entries fill six rows and scroll sideways.
     */
    private final int COLUME_NUMBER = 6;
    private HorizontalGridView mHorizontalGridView;
    private TVHttpViewManager mTVHttpViewManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_newrecommand, null);
    }

    @Override
    public RecyclerView getRecylerView(View root) {
        // The grid is looked up in the given root on every call, so a recreated view gets its own
        // grid.
        mHorizontalGridView = (HorizontalGridView) root.findViewById(R.id.tv_horizontal_gv);
        mHorizontalGridView.setNumRows(COLUME_NUMBER);
        return mHorizontalGridView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup contenView = (ViewGroup) view.findViewById(R.id.control_fl);
        mTVHttpViewManager = TVHttpViewManager.create(getActivity(), contenView);

        // Sampled before any request, so it tells whether items survive from an earlier view of
        // this fragment.
        boolean isKeepOldData = isGameDetailViewHasData();
        if (LoginState.isNetworkAvailable()) {
            doGameDetailListRequest(isKeepOldData);
        } else {
            // The cache check runs before forceUpdateView(false), so the error state reflects the
            // cached list and not what ends up in the adapter.
            boolean isDataExist = !CollectionUtils.isEmpty((Collection) TVHomeDataManager.getInstance().getDetailList(this.getPageIndex()));
            forceUpdateView(false);
            if (isDataExist) {
                mTVHttpViewManager.showNetworkError(true);
            } else {
                mTVHttpViewManager.showNetworkError(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private boolean isGameDetailViewHasData() {
        return !isArrayObjectEmpty();
    }

    private void doGameDetailListRequest(boolean isKeepOldData) {
        // The page size of 6 matches the row count. The task id lets onDetailResult ignore replies
        // meant for other pages.
        TVGameInterface.DetailListTask getDetailTask = TVGameInterface.createDetailListTask(getPageIndex(), 6, getGameId());
        getDetailTask.setTaskId(createTaskId());
        EventBus.post(getDetailTask);

        // Shown after posting, with isKeepOldData telling the overlay whether current items are
        // already on screen.
        mTVHttpViewManager.showLoading(isKeepOldData);
    }

    @Override
    public void onNetworkStatusChanged(Boolean networkAvailable) {
        super.onNetworkStatusChanged(networkAvailable);
        // The flag passed in is false only when the request fires, because a request is made just
        // when the grid is empty.
        if (LoginState.isNetworkAvailable()) {
            final boolean isGameListViewHasData = isGameDetailViewHasData();
            if (!isGameListViewHasData) {
                doGameDetailListRequest(isGameListViewHasData);
            }
        }
    }

    private void updateDetailListGridView() {
        List<TVHomeDataModel.TVDetailListBean> detailList = TVHomeDataManager.getInstance().getDetailList(this.getPageIndex());
        boolean isDataExist = !CollectionUtils.isEmpty((Collection) detailList);
        mTVHttpViewManager.showResult(isDataExist);

        // The adapter is cleared and refilled from index 0, so the grid always mirrors the cached
        // list rather than appending to it.
        clearArrayAdapter();
        addAll(0, detailList);
        notifyDataSetChanged();
    }

    @MethodEventHandler
    public void onDetailResult(TVGameInterface.DetailListResult tvGetDetailListRsp) {
        if (tvGetDetailListRsp != null) {
            // Replies for other pages share the event type, so only a task id equal to
            // "detailTask_" plus this page index updates this grid.
            if (isTheCurrentPageResponse(tvGetDetailListRsp.taskId)) {
                // Passing true rebuilds without the change check, since a fresh reply should
                // always replace what is shown.
                forceUpdateView(true);
            }
        }
    }

    private long getGameId() {
        Bundle bundle = getArguments();
        // Bundle.getLong returns 0 for a missing key, so 1 is used only when there are no
        // arguments at all.
        return bundle != null ? bundle.getLong("game_id") : 1;
    }

    @Override
    protected GridPresenterSelector createPresenter() {
        return new TVGameDetailPresenterSelector(this);
    }

    /**
     * Only the first items are compared. New [id 7, 9] against old [id 7, 3] gives false, and new
     * [id 8] against old [id 7] gives true. An empty or null new list always gives false, so
     * cached emptiness never wipes the grid.
     */
    private boolean isDataChange(List<TVHomeDataModel.TVDetailListBean> newDataList, List<TVHomeDataModel.TVDetailListBean> oldDataList) {
        boolean isDataChange = false;

        if (CollectionUtils.isEmpty((Collection) newDataList)) { // no new data to show
            isDataChange = false;
        } else if (CollectionUtils.isEmpty((Collection) oldDataList)) { // new data but nothing shown yet
            isDataChange = true;
        } else {
            TVHomeDataModel.TVDetailListBean tvNewDetailListBean1 = newDataList.get(0);
            TVHomeDataModel.TVDetailListBean tvNewDetailListBean2 = oldDataList.get(0);
            if (tvNewDetailListBean1.getiGameId() != tvNewDetailListBean2.getiGameId()) {
                isDataChange = true;
            }
        }

        return isDataChange;
    }

    /**
     * Offline callers pass false, which redraws only if isDataChange finds the cached first game
     * id differs from the one shown.
     */
    private void forceUpdateView(boolean isKeepOldData) {
        if (isKeepOldData) {
            updateDetailListGridView();
        } else {
            List<TVHomeDataModel.TVDetailListBean> newDataList = TVHomeDataManager.getInstance().getDetailList(this.getPageIndex());
            List<TVHomeDataModel.TVDetailListBean> oldDataList = getArrayAdapterList();
            boolean isHasChanged = isDataChange(newDataList, oldDataList);//判断数据是否改变
            if (isHasChanged) {
                updateDetailListGridView();
            }
        }
    }

    private TVGameInterface.TaskId createTaskId() {
        return new TVGameInterface.TaskId("detailTask_" + getPageIndex());
    }
}
