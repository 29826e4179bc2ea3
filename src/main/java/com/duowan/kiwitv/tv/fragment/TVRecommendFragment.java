/*
 * Shows the home recommend page as a two-row horizontal grid that is filled from an event-bus
 * request. When the view is created, and again each time it becomes visible to the user,
 * refreshData sends a recommend request if the network is up, or shows a network-error state if it
 * is not. onRecommendDataResult rebuilds the whole adapter list: a banner first, then an action
 * entry, then one bean for each live item in each theme. mTVHttpViewManager is created in
 * onViewCreated before the first refreshData, because the request, error and result paths all
 * report their state through it.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.MHotRecTheme;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;
import com.duowan.kiwitv.tv.module.home.TVGameInterface;
import com.duowan.kiwitv.tv.widget.http.TVHttpViewManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ryxq.BannerStore;
import com.duowan.kiwitv.base.BasePresenter;
import ryxq.CategoryStore;
import ryxq.CollectionUtils;
import ryxq.EventBus;
import ryxq.HomeActionPresenter;
import ryxq.HomeBannerPresenter;
import ryxq.HomeRecommendPresenter;
import ryxq.Logger;
import ryxq.LoginState;
import ryxq.MethodEventHandler;
import ryxq.RecommendEvents;
import ryxq.RecommendLivePresenter;
import ryxq.RecommendModel;

/**
 * 首页-《推荐》Fragment
 */
public class TVRecommendFragment extends TVBaseGridViewFragment {

    /**
     * Applied to the grid on every getRecylerView call, so the grid always shows two rows.
     */
    private final int ROW_NUM = 2;
    private HorizontalGridView mHorizontalGridView;
    private TVHttpViewManager mTVHttpViewManager;
    /**
     * Type value passed into both the recommend request event and the hot-game request event.
     */
    private final int RECOMMEND_TYPE = 1;
    public HomeBannerPresenter mHomeBannerPresenter;
    public HomeActionPresenter mHomeActionPresenter;
    public RecommendLivePresenter mRecommendLivePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_recommend, container, false);
    }

    /**
     * The grid is looked up from the given view on each call. The row count is set again on each call.
     */
    @Override
    public RecyclerView getRecylerView(View view) {
        HorizontalGridView gridView = (HorizontalGridView) view.findViewById(R.id.tv_horizontal_gv);
        // The field is replaced only when a different grid instance is found, so a re-inflated
        // view swaps in its new grid.
        if (mHorizontalGridView != gridView) {
            mHorizontalGridView = gridView;
        }
        mHorizontalGridView.setNumRows(ROW_NUM);
        return mHorizontalGridView;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is given this fragment.
        return new HomeRecommendPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup controlViewGroup = (ViewGroup) view.findViewById(R.id.control_fl);
        // The manager shows loading, error and result states inside control_fl, so it has to exist
        // before refreshData runs below.
        mTVHttpViewManager = TVHttpViewManager.create(getActivity(), controlViewGroup);
        refreshData();
    }

    /**
     * Decides between fetching and showing an error; whether the grid already holds items controls
     * the loading and error display.
     */
    private void refreshData() {
        boolean hasData = isGridViewHasData();
        if (LoginState.isNetworkAvailable()) {
            doRecommendRequest(hasData);
        } else {
            // forceUpdateView always returns false here, so when offline the error branch below
            // always runs.
            boolean updated = forceUpdateView(false);
            if (!updated) {
                // Checks whether the category store holds a non-empty list for this page index and
                // passes that flag to showNetworkError.
                Collection occidents = CategoryStore.getInstance().getCategoryList(getPageIndex());
                boolean hasDataInDB = !CollectionUtils.isEmpty(occidents);
                mTVHttpViewManager.showNetworkError(hasDataInDB);
            }
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        refreshData();
    }

    /**
     * True when the grid's backing array holds at least one item.
     */
    private boolean isGridViewHasData() {
        return !isArrayObjectEmpty();
    }

    /**
     * Returns false whatever isShow is, so callers always take their fallback path.
     */
    private boolean forceUpdateView(boolean isShow) {
        return false;
    }

    /**
     * The loading state is shown only when the grid is empty; with hasData true the request is
     * sent silently over the existing content.
     */
    private void doRecommendRequest(boolean isHasData) {
        Logger.error(TAG, "doRecommendRequest, " + isHasData);
        EventBus.send(new RecommendEvents.Request(RECOMMEND_TYPE));
        if (!isHasData) {
            mTVHttpViewManager.showLoading(isHasData);
        }
    }

    /**
     * Unlike doRecommendRequest, this sets type 12 on a hot-game request and always calls
     * showLoading with the given flag.
     */
    private void doHotGameRequest(boolean isHasData) {
        RecommendEvents.HotGameRequest hotGameRequest = new RecommendEvents.HotGameRequest(RECOMMEND_TYPE);
        hotGameRequest.setType(12);
        EventBus.send(hotGameRequest);
        mTVHttpViewManager.showLoading(isHasData);
    }

    /**
     * When the network comes back, a request is sent only if the grid is empty, so a populated
     * page is left as it is.
     */
    @Override
    public void onNetworkStatusChanged(Boolean isNetworkAvailable) {
        super.onNetworkStatusChanged(isNetworkAvailable);
        if (LoginState.isNetworkAvailable()) {
            boolean gvHasData = isGridViewHasData();
            if (!gvHasData) {
                doRecommendRequest(gvHasData);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Accepts a result only when the result, its data and its banners are all non-null, and
     * otherwise keeps the current list.
     */
    @MethodEventHandler
    public void onRecommendDataResult(RecommendModel.Result result) {
        if (null != result && null != result.data && null != result.data.getBanners()) {
            ArrayList<MHotRecTheme> themes = result.data.themes;
            TVHomeDataModel.HomeBanner banner = new TVHomeDataModel.HomeBanner(result.data.bannerInfo);

            // The banner is stored in the shared BannerStore as well as placed in the grid.
            BannerStore.INSTANCE.save(banner);
            Logger.info(TAG, "method->onRecommendDataResult,banner info: " + banner);

            // showResult is told whether the themes list is non-empty.
            final boolean hasData = !CollectionUtils.isEmpty(themes);
            mTVHttpViewManager.showResult(hasData);

            List<TVHomeDataModel.TVRecommendLivingBean> gameLiveInfos = new ArrayList<>();

            hotRec2GameLiveInfos(themes, gameLiveInfos);
            Logger.info(TAG, "method->onRecommendDataResult recommend result: " + gameLiveInfos);

            // The list order is banner at position 0, action entry at 1, and live beans from 2
            // onward.
            List allBeans = new ArrayList<>();
            allBeans.add(banner);
            allBeans.add(new TVHomeDataModel.HomeAction());
            allBeans.addAll(gameLiveInfos);

            // Clearing before addAll(0, ...) replaces the adapter contents instead of appending to
            // them.
            clearArrayAdapter();
            addAll(0, allBeans);
            notifyDataSetChanged();
        } else {
            Logger.error(TAG, "method->onRecommendDataResult,result is null");

            // On an unusable result, the result state reflects whether the adapter already holds
            // data.
            List data = getArrayAdapterList();
            final boolean hasData = !CollectionUtils.isEmpty(data);
            mTVHttpViewManager.showResult(hasData);
        }
    }

    /**
     * Flattens every theme's live infos into beans tagged with the theme title and a layout value
     * chosen by index % 4: 0 gives 0, 2 gives 4, and 1 or 3 give 8. Because index is i * length +
     * n and length is the current theme's size, two themes of 3 items give indexes 0,1,2 and
     * 3,4,5, which map to 0,8,4 and 8,0,8. A null themes list adds nothing.
     */
    private void hotRec2GameLiveInfos(List<MHotRecTheme> themes, List<TVHomeDataModel.TVRecommendLivingBean> beans) {
        if (null != themes) {
            int size = themes.size();
            for (int i = 0; i < size; i++) {
                List<GameLiveInfo> msgInfos = themes.get(i).getLiveInfos();
                String title = themes.get(i).getTitle();
                int index;
                int length = msgInfos.size();
                for (int n = 0; n < length; n++) {
                    index = i * length + n;
                    TVHomeDataModel.TVRecommendLivingBean bean;
                    if (index % 4 == 0) {
                        bean = new TVHomeDataModel.TVRecommendLivingBean(msgInfos.get(n), 0);
                    } else if (index % 4 == 2) {
                        bean = new TVHomeDataModel.TVRecommendLivingBean(msgInfos.get(n), 4);
                    } else {
                        bean = new TVHomeDataModel.TVRecommendLivingBean(msgInfos.get(n), 8);
                    }
                    bean.setTitle(title);
                    beans.add(bean);
                }
            }
        }
    }

    /**
     * Builds a task id from the page index, for example page 2 gives "categoryTask_2".
     */
    private TVGameInterface.TaskId createTaskId() {
        return new TVGameInterface.TaskId("categoryTask_" + getPageIndex());
    }

}
