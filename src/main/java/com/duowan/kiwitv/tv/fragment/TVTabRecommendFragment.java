/*
 * Shows a two-row horizontal grid on the recommend tab: a banner item, an action item, then one
 * card per live room taken from the hot recommendation themes. Data requests go out as an
 * event-bus post, and results come back through the subscribed home-page data callback. That
 * callback rebuilds the adapter content and updates the HTTP status view. The test methods call
 * the same request and result paths directly.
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

import java.util.ArrayList;
import java.util.List;

import ryxq.EventBusManager;
import ryxq.Subscribe;
import ryxq.CollectionUtils;
import ryxq.Logger;
import ryxq.GameProtocol;
import ryxq.LiveEvents;
import ryxq.TVRecommendPresenter;
import ryxq.HomeActionPresenter;
import ryxq.HomeBannerPresenter;
import ryxq.RecommendLivePresenter;
import ryxq.RecommendEvents;
import com.duowan.kiwitv.base.BasePresenter;

/**
 * 为你推荐碎片
 */
public class TVTabRecommendFragment extends TVTabBaseFragment {
    public HomeActionPresenter mHomeActionPresenter;

    public HomeBannerPresenter mHomeBannerPresenter;

    public RecommendLivePresenter mRecommendLivePresenter;

    /**
     * 横向列表行数
     */
    private final int ROW_NUM = 2;

    /**
     * Sent as the request type in every recommend request event posted by requestRecommendData.
     */
    private final int RECOMMEND_TYPE = 1;

    private HorizontalGridView mHorizontalGridView;

    /**
     * Finds the grid in the given view, then reapplies the ROW_NUM row count on every call, so
     * callers always get a grid with two rows.
     */
    @Override
    public RecyclerView getRecylerView(final View v) {
        mHorizontalGridView = (HorizontalGridView) v.findViewById(R.id.tv_horizontal_gv);
        mHorizontalGridView.setNumRows(ROW_NUM);
        return mHorizontalGridView;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new TVRecommendPresenter(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_recommend, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posts this fragment on the event bus each time a view is created, after the base class
        // has finished its own view setup.
        EventBusManager.post(new RecommendEvents.Register(this));
    }

    @Override
    void doDataRequest(final boolean hasData) {
        requestRecommendData(hasData);
    }

    /**
     * Posts a request event and returns at once; the data arrives later in
     * onMGetHomePageDataCallback. The loading view appears only when nothing is shown yet, so a
     * refresh leaves the current cards on screen.
     */
    private void requestRecommendData(final boolean hasData) {
        Logger.info(TAG, "doRecommendRequest, hasData:" + hasData);

        EventBusManager.post(new LiveEvents.RecommendRequest(RECOMMEND_TYPE));

        if (!hasData) {
            // Inside this branch hasData is always false.
            showHttpLoadingView(hasData);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onMGetHomePageDataCallback(GameProtocol.HomePageData event) {
        Logger.info(TAG, "TVTabRecommendFragment home-banner result:");
        // Every home-page data event on the bus is handled here, whichever request caused it.
        handleResult(event);
    }

    /**
     * On a null event or a null response, the current items stay and the status view reflects
     * whether the adapter already holds anything. On success the adapter is cleared and refilled
     * from index 0, so results replace the content instead of being appended.
     */
    private void handleResult(GameProtocol.HomePageData event) {
        if (event != null && event.response != null) {
            ArrayList<MHotRecTheme> hotRecThemes = event.response.hotRecThemes;
            TVHomeDataModel.HomeBanner banner = new TVHomeDataModel.HomeBanner(event.response.banners);
            ArrayList<TVHomeDataModel.TVRecommendLivingBean> recommendLivingBeans = new ArrayList<>();
            hotRec2GameLiveInfos(hotRecThemes, recommendLivingBeans);

            // The order is fixed: banner at index 0, action at index 1, then live cards. The list
            // is never empty, so the success path always reports data present, even when no themes
            // arrive.
            List baseBeans = new ArrayList<>();
            baseBeans.add(banner);
            baseBeans.add(new TVHomeDataModel.HomeAction());
            baseBeans.addAll(recommendLivingBeans);

            clearArrayAdapter();

            addAll(0, baseBeans);

            updateHttpView(!CollectionUtils.isEmpty(baseBeans));
            notifyDataSetChanged();
        } else {
            Logger.error(TAG, "method->onRecommendDataResult,result is null");
            updateHttpView(!CollectionUtils.isEmpty(getArrayAdapterList()));
        }

    }

    /**
     * Flattens every theme's live rooms, in order, into the output list and tags each bean with
     * its theme's title. The number passed with a bean depends only on its index inside its theme:
     * index 0 gets 0, other even indices get 4, odd indices get 8. For five rooms that gives 0, 8,
     * 4, 8, 4. A null theme list adds nothing.
     */
    private void hotRec2GameLiveInfos(List<MHotRecTheme> hotRecThemes, List<TVHomeDataModel.TVRecommendLivingBean> gameLiveInfos) {
        if (hotRecThemes != null) {
            int themeCount = hotRecThemes.size();
            for (int i = 0; i < themeCount; i++) {
                List<GameLiveInfo> gameLiveList = hotRecThemes.get(i).getLiveInfos();
                String title = hotRecThemes.get(i).getTitle();
                int size = gameLiveList.size();
                for (int k = 0; k < size; k++) {
                    TVHomeDataModel.TVRecommendLivingBean recommendLivingBean = null;
                    if (k == 0) {
                        recommendLivingBean = new TVHomeDataModel.TVRecommendLivingBean(gameLiveList.get(k), 0);
                    } else if (k % 2 == 0) {
                        recommendLivingBean = new TVHomeDataModel.TVRecommendLivingBean(gameLiveList.get(k), 4);
                    } else {
                        recommendLivingBean = new TVHomeDataModel.TVRecommendLivingBean(gameLiveList.get(k), 8);
                    }
                    recommendLivingBean.setTitle(title);
                    gameLiveInfos.add(recommendLivingBean);
                }
            }
        }
    }



    @Override
    ViewGroup getHttpRootView(final View view) {
        // The status views (loading, no network) are attached under the control_fl container of
        // the fragment view.
        return (ViewGroup) view.findViewById(R.id.control_fl);
    }


    /// UT 测试接口 ///

    public void testRequest(boolean isNetworkFit) {
        // With a usable network this runs the same request as doDataRequest, using the grid's
        // current data state; without one it shows the no-network view.
        boolean hasData = isGridViewHasData();
        if (isNetworkFit) {
            requestRecommendData(hasData);
        } else {
            showHttpViewNoNetwork(hasData);
        }
    }

    public void testNetworkChange(boolean networkFit) {
        boolean hasData = isGridViewHasData();
        // Requests only when the grid is empty and the network has just become usable, so a
        // network change never reloads content that is already shown.
        if (!hasData && networkFit) {
            requestRecommendData(hasData);
        }

    }

    public void testRecommendDataResult(GameProtocol.HomePageData result) {
        handleResult(result);
    }

}
