/*
 * Shows hot games in a single-row horizontal grid as a home tab. doDataRequest, called by the base
 * class, sends a HotGameRequest. The matching GameProtocol.HotGameEvent arrives in
 * onHotGameResult, which pairs the games two per item, replaces the adapter contents with a
 * category header followed by those pairs, and updates the http status view. getRecylerView
 * supplies the grid, and getHttpRootView supplies the container for the status views.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.MGameInfo;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;

import java.util.ArrayList;
import java.util.List;

import ryxq.ActivityTracker;
import ryxq.CategoryPresenter;
import ryxq.CollectionUtils;
import ryxq.GamePresenter;
import ryxq.GameProtocol;
import ryxq.HotGameHeadPresenter;
import ryxq.HotGameRequest;
import com.duowan.kiwitv.base.BasePresenter;
import ryxq.Subscribe;
import ryxq.TvLogger;

public class TVTabGameFragment extends TVTabBaseFragment {
    private final int ROW_NUM = 1;//横向一行
    private HorizontalGridView mHorizontalGridView;
    public CategoryPresenter mCategoryPresenter;
    public HotGameHeadPresenter mHotGameHeadPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_game, null);
    }
    @Override
    public RecyclerView getRecylerView(View view) {
        // The grid is looked up from the view passed in and cached; the cache is replaced when that view holds a different grid.
        if(mHorizontalGridView == null || (view != null && view.findViewById(R.id.tv_horizontal_gv) != mHorizontalGridView))
        {
            mHorizontalGridView = (HorizontalGridView) view.findViewById(R.id.tv_horizontal_gv);
        }
        mHorizontalGridView.setNumRows(ROW_NUM);
        return mHorizontalGridView;
    }
    @Override
    protected BasePresenter createPresenter() {
        return new GamePresenter(this);
    }
    //=======================================数据请求相关逻辑=================================================

    @Override
    void doDataRequest(boolean hasData) {
        doHotGameRequest(hasData);
    }

    @Override
    ViewGroup getHttpRootView(View view) {
        return   (ViewGroup)(view.findViewById(R.id.control_fl));
    }

    private void doHotGameRequest(boolean hasData) {// 请求热门游戏，id是1
        HotGameRequest.Param param = new HotGameRequest.Param(1);
        // With ROW_NUM at 1, the page size works out to 16 games, which becomes 8 paired items.
        param.pageSize = (20 - 4) * ROW_NUM;
        ActivityTracker.sendRequest(param);
        // The loading view appears only when the grid is empty, so a refresh over existing data
        // shows no loading state until the result arrives.
        if (!hasData) showHttpLoadingView(hasData);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onHotGameResult(GameProtocol.HotGameEvent event) {
        // On failure, or when the data or its game list is null, the existing adapter contents are
        // kept and the status view shows whether the adapter still holds anything.
        if (event.isSuccess && event.data != null && event.data.getGameInfos() != null) {
            ArrayList<MGameInfo> webDetails = event.data.getGameInfos();
            boolean hasData = CollectionUtils.isEmpty(webDetails) ? false : true;
            updateHttpView(hasData);
            // http数据解析完成后显示在RecyclerView的GridView上
            ArrayList<TVHomeDataModel.TVHotGamePairBean> bundles = new ArrayList<>();
            gameInfoList2Pairs(webDetails, bundles);
            // A success replaces everything: the adapter is cleared, the category header goes to
            // position 0 and the pairs follow from position 1. An empty successful list leaves
            // only the header and reports no data to the status view.
            clearArrayAdapter();

            // 手动添加类目标题
            add(0, new TVHomeDataModel.TVHotGameCategoryBean());
            addAll(1, bundles);
            notifyDataSetChanged();
        } else {
            TvLogger.warn(TAG, "method->onTopNLiveResult,result is null");
            boolean hasData = CollectionUtils.isEmpty(getArrayAdapterList()) ? false : true;
            updateHttpView(hasData);
        }
    }

    /**
     * Walks the list two games at a time; an odd count leaves the last pair's second game null.
     * With five games the pairs are (g0,g1), (g2,g3) and (g4,null). i is 2 after the first pair
     * and larger afterwards, so only the first bean has its pair title shown. With a single game i
     * is 1, which also shows it.
     */
    private void gameInfoList2Pairs(List<MGameInfo> webDetails, List<TVHomeDataModel.TVHotGamePairBean> bundles) {
        for (int i = 0; i < webDetails.size(); ) {
            MGameInfo topModel0 = webDetails.get(i++);
            MGameInfo topModel1 = null;
            if (i < webDetails.size()) {
                topModel1 = webDetails.get(i++);
            }
            TVHomeDataModel.TVHotGamePairBean bean = new TVHomeDataModel.TVHotGamePairBean(topModel0, topModel1);
            if (i <= 2) {// 这里是控制前两个标题那个表头显示的。
                bean.setShowPiarTitle(true);
            } else {
                bean.setShowPiarTitle(false);
            }
            bundles.add(bean);
        }
    }

    @Override
    public void onNetworkStatusChanged(Boolean aBoolean) {
        super.onNetworkStatusChanged(aBoolean);
        if (ActivityTracker.isNetworkConnected()) {
            boolean hasData = isGridViewHasData();
            if(!hasData)
                doHotGameRequest(hasData);
        }
    }
}
