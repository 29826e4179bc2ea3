/*
 * Shows the recommend tab: a two-row horizontal grid of hot games, plus three entry frames that
 * enlarge on focus. When the view is created, a HotGameTask is posted through the EventBus if
 * online. Offline, it only sets the network-error state from the cached category list.
 * onHotGameResult replaces the grid with the games in the reply. onRecommendDataResult hands valid
 * recommend replies to a RecommendDataUpdater posted two seconds later on the grid. The
 * mTVHttpViewManager built in onViewCreated serves the loading, result and error overlays for both
 * handlers.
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
import com.duowan.kiwitv.tv.module.home.TVGameInterface;
import com.duowan.kiwitv.tv.widget.http.TVHttpViewManager;

import java.util.ArrayList;
import java.util.Collection;

import ryxq.CollectionUtils;
import ryxq.EventBus;
import ryxq.FocusUtil;
import ryxq.GridPresenterSelector;
import ryxq.LogUtil;
import ryxq.LoginState;
import ryxq.MethodEventHandler;
import ryxq.RecommendDataUpdater;
import ryxq.TVCategoryPresenter;
import ryxq.TVHomeCallback;
import ryxq.TVHomeDataManager;
import ryxq.TVHomeHeadPresenter;
import ryxq.TVHomeRequest;
import ryxq.TVNewRecommendPresenterSelector;
import ryxq.TVPairRecommendFixedPresenter;

//推荐相关tab

public class TVNewRecommendFragment extends TVBaseGridViewFragment {

    /**
     * The games are laid out in two rows, so the grid scrolls sideways.
     */
    private final int ROW_NUM = 2;
    private final int RECOMMEND_TYPE = 1;
    private HorizontalGridView mHorizontalGridView;
    private TVHomeHeadPresenter mHomeHeadPresenter;

    public TVCategoryPresenter mCategoryPresenter;
    private TVPairRecommendFixedPresenter mPairRecommendFixedPresenter;
    public TVHttpViewManager mTVHttpViewManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_newrecommand, null);
    }

    @Override
    public RecyclerView getRecylerView(View root) {
        mHorizontalGridView = (HorizontalGridView) root.findViewById(R.id.tv_horizontal_gv);
        mHorizontalGridView.setNumRows(ROW_NUM);
        return mHorizontalGridView;
    }

    @Override
    protected GridPresenterSelector createPresenter() {
        return new TVNewRecommendPresenterSelector(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup contenView = (ViewGroup) view.findViewById(R.id.control_fl);
        mTVHttpViewManager = TVHttpViewManager.create(getActivity(), contenView);

        boolean isKeepOldData = isGridViewHasData();
        if (LoginState.isNetworkAvailable()) {
            doRecommendRequest(isKeepOldData);
        } else {
            // forceUpdateView here does nothing and returns false, so offline the grid keeps
            // whatever it already had.
            forceUpdateView(false);
            boolean isDataExist = !CollectionUtils.isEmpty((Collection) TVHomeDataManager.getInstance().getCategoryList(this.getPageIndex()));
            if (isDataExist) {
                mTVHttpViewManager.showNetworkError(true);
            } else {
                mTVHttpViewManager.showNetworkError(false);
            }
        }

        // The focus scaling is set after the data request and status setup, and does not depend on
        // them.
        initView(view);
    }

    private void initView(View view) {
        View commonGameFl = view.findViewById(R.id.home_common_game_fl);
        View recorderFl = view.findViewById(R.id.home_my_recorder_fl);
        View subscribedFl = view.findViewById(R.id.home_my_subscriber_fl);
        // All three entry frames get the same focus scale factor of 1.1.
        FocusUtil.setFocusScale(commonGameFl, 1.1F);
        FocusUtil.setFocusScale(recorderFl, 1.1F);
        FocusUtil.setFocusScale(subscribedFl, 1.1F);
    }

    private boolean isGridViewHasData() {
        return !isArrayObjectEmpty();
    }

    private void doRecommendRequest(boolean isKeepOldData) {
        // A recommend request currently consists only of the hot-game request.
        doHotGameRequest(isKeepOldData);
    }

    private void doHotGameRequest(boolean isKeepOldData) {
        TVHomeRequest.HotGameTask hotGameTask = new TVHomeRequest.HotGameTask(1);
        // Twelve games fill six columns of the two-row grid.
        hotGameTask.setCount(12);
        EventBus.post(hotGameTask);

        // The loading overlay is always shown here, with isKeepOldData telling it whether items
        // are already visible.
        mTVHttpViewManager.showLoading(isKeepOldData);
    }

    @MethodEventHandler
    public void onHotGameResult(TVHomeCallback.HotGameResult result) {
        if (result == null || result.response == null || result.response.getGameInfoList() == null) {
            LogUtil.debug(TAG, "method->onTopNLiveResult,result is null");
            // A missing reply leaves the grid untouched. The status shows a result only if earlier
            // items remain.
            boolean isDataExist = !CollectionUtils.isEmpty((Collection) getArrayAdapterList());
            mTVHttpViewManager.showResult(isDataExist);
            return;
        }

        ArrayList<GameInfo> gameInfoList = result.response.getGameInfoList();
        boolean isDataExist = !CollectionUtils.isEmpty((Collection) gameInfoList);
        mTVHttpViewManager.showResult(isDataExist);

        clearArrayAdapter();
        // Raw GameInfo items fill the adapter from index 0, with no header item and no pairing.
        addAll(0, gameInfoList);
        notifyDataSetChanged();
    }

    @Override
    public void onNetworkStatusChanged(Boolean networkAvailable) {
        super.onNetworkStatusChanged(networkAvailable);
        if (LoginState.isNetworkAvailable()) {
            final boolean isGridViewHasData = isGridViewHasData();
            if (!isGridViewHasData) {
                // The flag passed on is always false, since a request is made only when the grid
                // is empty.
                doRecommendRequest(isGridViewHasData);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @MethodEventHandler
    public void onRecommendDataResult(TVHomeCallback.RecommendDataResult result) {
        if (result == null || result.response == null || result.response.getRecommendList() == null) {
            LogUtil.debug(TAG, "method->onRecommendDataResult,result is null");
            // As with hot games, a missing reply keeps the current items, and the status reflects
            // whether the adapter has any.
            boolean isDataExist = !CollectionUtils.isEmpty((Collection) getArrayAdapterList());
            mTVHttpViewManager.showResult(isDataExist);
            return;
        }

        // View.postDelayed runs the updater on the UI thread about 2000 ms later, and only while
        // the grid stays attached to a window. It receives both this fragment and the reply.
        mHorizontalGridView.postDelayed(new RecommendDataUpdater(this, result), 2000);
    }

    private boolean forceUpdateView(boolean isKeepOldData) {
        return false;
    }

    private TVGameInterface.TaskId createTaskId() {
        // The id is "categoryTask_" plus the page index, so the same page always gets the same id.
        return new TVGameInterface.TaskId("categoryTask_" + getPageIndex());
    }
}
