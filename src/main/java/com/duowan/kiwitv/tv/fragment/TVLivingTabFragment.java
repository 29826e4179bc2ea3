/*
 * Shows a one-row horizontal strip of live channels: a header item, then live entries grouped two
 * per cell. Each time the view is created or becomes visible, refreshData posts a TopNLiveTask on
 * the EventBus, or, offline, compares the cached category list with the adapter and sets a
 * network-error state. onTopNLiveResult receives the reply and replaces the adapter contents.
 * forceUpdateView, updateCategoryGridView and isDataChange form the offline path that redraws from
 * TVHomeDataManager only when the first cached item differs from the one shown.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;
import com.duowan.kiwitv.tv.module.home.TVGameInterface;
import com.duowan.kiwitv.tv.widget.http.TVHttpViewManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ryxq.LoginState;
import ryxq.MethodEventHandler;
import ryxq.CollectionUtils;
import ryxq.TVLivingTabPresenterSelector;
import ryxq.TVHomeCallback;
import ryxq.TVHomeRequest;
import ryxq.TVHomeDataManager;
import ryxq.TVHotLiveHeadPresenter;
import ryxq.TVHotLivePresenter;
import ryxq.LogUtil;
import ryxq.EventBus;
import ryxq.GridPresenterSelector;

//正在直播相关tab

public class TVLivingTabFragment extends TVBaseGridViewFragment {

    public static final int ALL_LIVE = 0;
    public static final int SUPER_STAR = 3;
    public static final int SUPER_GOD = 4;
    public static final int VIDEO_BEAUTY = 6;
    private final int ROW_NUM = 1;
    private HorizontalGridView mHorizontalGridView;
    private TVHttpViewManager mTVHttpViewManager;

    public TVHotLivePresenter mHotLivePresenter;
    public TVHotLiveHeadPresenter mHotLiveHeadPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_living, null);
    }

    @Override
    public RecyclerView getRecylerView(View root) {
        // The grid is looked up again on each call, so a recreated view binds its own grid.
        mHorizontalGridView = (HorizontalGridView) root.findViewById(R.id.tv_horizontal_gv);
        // Each cell holds a pair of live entries, so one row suffices.
        mHorizontalGridView.setNumRows(ROW_NUM);
        return mHorizontalGridView;
    }

    @Override
    protected GridPresenterSelector createPresenter() {
        return new TVLivingTabPresenterSelector(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has an empty body, so this call changes nothing.
        initView(view);

        ViewGroup contenView = (ViewGroup) view.findViewById(R.id.control_fl);
        mTVHttpViewManager = TVHttpViewManager.create(getActivity(), contenView);

        // refreshData needs mTVHttpViewManager, so it must come after the manager is created
        // above.
        refreshData();
    }


    private void refreshData() {
        boolean isKeepOldData = isGridViewHasData();
        if (LoginState.isNetworkAvailable()) {
            doTopNLiveRequest(isKeepOldData);
        } else {
            // Offline, the grid is rebuilt from the cached category list only if isDataChange
            // reports a different first item. The return value is ignored here.
            forceUpdateView(false);
            // The error state follows the cached category list, not the adapter contents.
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
        // Re-requests on every visibility change, so the strip is refreshed whenever the tab is
        // shown.
        refreshData();
    }

    private void initView(View view) {

    }

    private boolean isGridViewHasData() {
        return !isArrayObjectEmpty();
    }

    private void doTopNLiveRequest(boolean isKeepOldData) {
        TVHomeRequest.TopNLiveTask getRecommendLiveListTask = new TVHomeRequest.TopNLiveTask(0, 0, 0);
        // Eight entries become four pairs.
        getRecommendLiveListTask.setCount(8);
        EventBus.post(getRecommendLiveListTask);

        // The loading overlay is shown only over an empty grid, so a refresh over existing items
        // stays silent.
        if (!isKeepOldData) {
            mTVHttpViewManager.showLoading(isKeepOldData);
        }
    }

    @Override
    public void onNetworkStatusChanged(Boolean networkAvailable) {
        super.onNetworkStatusChanged(networkAvailable);
        if (LoginState.isNetworkAvailable()) {
            final boolean isGridViewHasData = isGridViewHasData();
            // Requests only when the grid is empty, so a returning network does not reload visible
            // items.
            if (!isGridViewHasData) {
                doTopNLiveRequest(isGridViewHasData);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @MethodEventHandler
    public void onTopNLiveResult(TVHomeCallback.TopNLiveResult tvGetTopNLiveRsp) {
        // On this path the status view changes only when the grid is empty, and then shows the
        // empty result.
        if (tvGetTopNLiveRsp == null || tvGetTopNLiveRsp.response == null || tvGetTopNLiveRsp.response.getGameLiveInfoList() == null) {
            LogUtil.debug(TAG, "method->onTopNLiveResult,result is null");
            if (!isGridViewHasData()) {
                mTVHttpViewManager.showResult(false);
            }
            return;
        }

        // The pairs are built before the status is updated. An empty list yields no pairs and a
        // "no data" result.
        ArrayList<GameLiveInfo> gameLiveInfoList = tvGetTopNLiveRsp.response.getGameLiveInfoList();
        boolean isDataExist = !CollectionUtils.isEmpty((Collection) gameLiveInfoList);
        ArrayList<TVHomeDataModel.TVLivingPairBean> tvLivingPairBeans = new ArrayList<>();
        gameLiveInfoList2Pairs(gameLiveInfoList, tvLivingPairBeans);

        mTVHttpViewManager.showResult(isDataExist);

        clearArrayAdapter();
        // Position 0 is always the live-category header, and the pairs start at 1. An empty reply
        // leaves only the header.
        add(0, new TVHomeDataModel.TVLivingCategoryBean());
        addAll(1, tvLivingPairBeans);
        notifyDataSetChanged();

    }

    private void gameLiveInfoList2Pairs(List<GameLiveInfo> gameLiveInfoList, List<TVHomeDataModel.TVLivingPairBean> livingPairBeanList) {
        // The index moves forward once or twice per pass. Three entries give pairs (0,1) and
        // (2,null), so the second slot may be null.
        for (int i = 0; i < gameLiveInfoList.size(); ) {
            GameLiveInfo gameInfo1 = gameLiveInfoList.get(i++);
            GameLiveInfo gameInfo2 = null;
            if (i < gameLiveInfoList.size()) {
                gameInfo2 = gameLiveInfoList.get(i++);
            }

            TVHomeDataModel.TVLivingPairBean tvLivingPairBean = new TVHomeDataModel.TVLivingPairBean(gameInfo1, gameInfo2);
            // i is at most 2 only after the first pass, so only the first pair shows a title.
            if (i <= 2) {//设置是否显示piar标题，只有第一个pair显示标题
                tvLivingPairBean.setShowPiarTitle(true);
            } else {
                tvLivingPairBean.setShowPiarTitle(false);
            }

            livingPairBeanList.add(tvLivingPairBean);
        }
    }

    private void updateCategoryGridView() {
        // The adapter is cleared and refilled from index 0 with the cached category list, and the
        // status overlay reports whether that list had items.
        List<TVHomeDataModel.TVCategoryBean> categoryList = TVHomeDataManager.getInstance().getCategoryList(this.getPageIndex());
        boolean isDataExist = !CollectionUtils.isEmpty((Collection) categoryList);
        mTVHttpViewManager.showResult(isDataExist);

        clearArrayAdapter();
        addAll(0, categoryList);
        notifyDataSetChanged();
    }

    /**
     * An empty or null new list is never a change. An empty old list with new items is a change.
     * Otherwise only the first items' ids are compared, so new [id 4, 5] against old [id 4, 2] is
     * no change.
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

    /**
     * Returns true when the grid was rebuilt. With false, it rebuilds only when isDataChange finds
     * a difference and otherwise returns false with the adapter untouched.
     */
    private boolean forceUpdateView(boolean isKeepOldData) {
        if (isKeepOldData) {
            updateCategoryGridView();
        } else {
            List<TVHomeDataModel.TVCategoryBean> newDataList = TVHomeDataManager.getInstance().getCategoryList(this.getPageIndex());
            List<TVHomeDataModel.TVCategoryBean> oldDataList = getArrayAdapterList();
            boolean isHasChanged = isDataChange(newDataList, oldDataList);//判断数据是否改变
            if (isHasChanged) {
                updateCategoryGridView();
            } else {
                return false;
            }
        }

        return true;
    }

    private TVGameInterface.TaskId createTaskId() {
        return new TVGameInterface.TaskId("categoryTask_" + getPageIndex());
    }
}
