/*
 * Shows the section list page as a six-column grid of game categories. On view creation it sets up
 * a TVHttpViewManager for loading and error states. If the network is up it sends a section-list
 * request; otherwise it shows the cached categories and reports the offline state.
 * SectionListResult events log each section and rebuild the grid from GameLiveDataCenter's common
 * games rather than from the response body. Regaining the network triggers a new request only when
 * the data center holds no common games.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;
import android.support.v17.leanback.widget.VerticalGridView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.MSectionInfo;
import com.duowan.HUYA.MSectionListRsp;
import com.duowan.biz.GameLiveDataCenter;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;
import com.duowan.kiwitv.tv.widget.http.TVHttpViewManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ryxq.ActivityTracker;
import com.duowan.kiwitv.base.BasePresenter;
import ryxq.CollectionUtils;
import ryxq.CommonGamePresenter;
import ryxq.GameProtocol;
import ryxq.Logger;
import ryxq.SectionProtocol;
import ryxq.StatusEvents;
import ryxq.Subscribe;

/**
 * 分区列表页
 */
public class TVCommonGameFragment extends TVBaseGridViewFragment {


    public StatusEvents mCategoryPresenter;

    private TVHttpViewManager mTVHttpViewManager;

    private VerticalGridView mVerticalGridView;

    @Override
    public RecyclerView getRecylerView(View view) {
        // The grid view is looked up from the given view; the column count is reapplied on every call.
        mVerticalGridView = (VerticalGridView) view.findViewById(R.id.tv_vertical_gv);

        // The column count is fixed at six and set again on each call.
        mVerticalGridView.setNumColumns(6);

        Logger.info(TAG, "mVerticalGridView hash code: " + mVerticalGridView);

        return mVerticalGridView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's XML layout parameters aren't resolved
        // against a container.
        return inflater.inflate(R.layout.fragment_living_category, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup httpContainer = (ViewGroup) view.findViewById(R.id.control_fl);
        mTVHttpViewManager = TVHttpViewManager.create(getActivity(), httpContainer);

        // True when the grid already has items; this is the value passed on to showLoading.
        boolean isShowLoadingView = !isArrayObjectEmpty();

        if (ActivityTracker.isNetworkAvailable()) {
            queryMSectionList(isShowLoadingView);
        } else {
            // Offline, the grid is rebuilt from cached data and the manager is told whether
            // anything is shown.
            updateInfo();
            mTVHttpViewManager.onNetworkUnavailable(!isArrayObjectEmpty());
        }
    }

    private void queryMSectionList(boolean isShowLoadingView) {
        // The answer arrives as a SectionListResult handled by onMSectionListCallback.
        ActivityTracker.send(new SectionProtocol.SectionListRequest(1));
        mTVHttpViewManager.showLoading(isShowLoadingView);
    }


    @Override
    protected BasePresenter createPresenter() {
        return new CommonGamePresenter(this);
    }

    @Override
    public void onNetworkStatusChanged(Boolean isConnected) {
        if (ActivityTracker.isNetworkAvailable()) {
            GameLiveDataCenter instance = GameLiveDataCenter.getInstance();
            List data = null;

            if (instance != null) {
                data = instance.getCommonGames();
            }

            boolean visible = true;

            // A new request goes out only when the data center has no common games, with false
            // passed as the loading flag.
            if (CollectionUtils.isEmpty((Collection) data)) {
                visible = false;
            }

            if (!visible) {
                queryMSectionList(visible);
            }
        }
    }


    @Subscribe
    public void onMSectionListCallback(GameProtocol.SectionListResult result) {
        if (result.success && result.rsp != null) {
            MSectionListRsp rsp = result.rsp;
            if (result != null && result.rsp != null && result.rsp.getSectionList() != null) {
                // Builds one log line per section with its id, name, icon, type and action.
                String responseLog = "section-list - ";
                for (int i = 0; i < rsp.getSectionList().size(); i++) {
                    MSectionInfo sectionInfo = rsp.getSectionList().get(i);
                    responseLog += "id:";
                    responseLog += sectionInfo.getId();
                    responseLog += ", name:";
                    responseLog += sectionInfo.getName();
                    responseLog += ", icon:";
                    responseLog += sectionInfo.getIcon();
                    responseLog += ", type:";
                    responseLog += sectionInfo.getType();
                    responseLog += ", action:";
                    responseLog += sectionInfo.getAction();
                    responseLog += ";\n";
                }
                Logger.info(TAG, responseLog);
                // The grid is refilled from GameLiveDataCenter, not from rsp, and the manager is
                // told whether any category is shown.
                boolean visible = updateInfo();

                mTVHttpViewManager.onLoadFinished(visible);

            } else {
                String responseLog = "section-list - " + "is null";
                Logger.error(TAG, responseLog);
                mTVHttpViewManager.onLoadFinished(!isArrayObjectEmpty());
            }

        } else {
            Logger.error(TAG, "section-list - return false or null");
            mTVHttpViewManager.onLoadFinished(!isArrayObjectEmpty());
        }
    }

    /**
     * Converts the data center's common games to category beans through TVGameCategoryFragment's
     * helper, then replaces the adapter contents and notifies. Returns false when no beans result.
     */
    private boolean updateInfo() {
        GameLiveDataCenter instance = GameLiveDataCenter.getInstance();
        List<MSectionInfo> data = null;

        if (instance != null) {
            data = instance.getCommonGames();
        }

        boolean visible = true;

        ArrayList<TVHomeDataModel.GameCategoryBean> mGameCategoryBeans = new ArrayList<>();
        TVGameCategoryFragment.mSectionInfoList2GameCategoryBeans(data, mGameCategoryBeans);

        if (CollectionUtils.isEmpty((Collection) mGameCategoryBeans)) {
            visible = false;
        }

        clearArrayAdapter();
        addAll(0, mGameCategoryBeans);
        notifyDataSetChanged();
        return visible;
    }
}
