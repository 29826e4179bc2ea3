/*
 * Shows a one-row horizontal grid of live channels. doDataRequest sends a top-N live request
 * through ActivityTracker, and onTopNLiveResult, subscribed to the result, keeps at most eight
 * entries and groups them two per cell. It then refills the adapter inherited from
 * TVTabBaseFragment with a category header followed by the pairs. The base class obtains the grid
 * through getRecylerView and the HTTP status container through getHttpRootView.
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

import java.util.ArrayList;
import java.util.List;

import ryxq.ActivityTracker;
import ryxq.Subscribe;
import ryxq.CollectionUtils;
import ryxq.GameProtocol;
import ryxq.GameRequest;
import ryxq.TVTabLivingPresenter;
import ryxq.HotLiveHeadPresenter;
import ryxq.HotLivePresenter;
import ryxq.TvLog;
import com.duowan.kiwitv.base.BasePresenter;

public class TVTabLivingFragment extends TVTabBaseFragment {
    private final int ROW_NUM = 1;
	private HorizontalGridView mHorizontalGridView;

    public HotLivePresenter mHotLivePresenter;
    public HotLiveHeadPresenter mHotLiveHeadPresenter;

    public static final int ALL_LIVE = 0;
    public static final int SUPER_STAR = 3;
    public static final int VIDEO_BEAUTY = 6;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home_living, null);
	}

	@Override
	public RecyclerView getRecylerView(View rootView) {
		// The grid view is looked up in the given view, and the row count is applied on every call.
		mHorizontalGridView = (HorizontalGridView) rootView.findViewById(R.id.tv_horizontal_gv);
		mHorizontalGridView.setNumRows(ROW_NUM);
		return mHorizontalGridView;
	}

	@Override
	protected BasePresenter createPresenter() {
		return new TVTabLivingPresenter(this);
	}

	@Override
	void doDataRequest(boolean showLoading) {
		doTopNLiveRequest(showLoading);
	}

	private void doTopNLiveRequest(boolean showLoading) {
		// The request asks for 16 entries, but onTopNLiveResult keeps only the first 8.
		GameRequest.TopNLiveRequest tn = new GameRequest.TopNLiveRequest(0, 0, 0);
        tn.count = 16;
		ActivityTracker.send(tn);
		if (!showLoading) {
			showHttpLoadingView(showLoading);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

    @Subscribe()
    public void onTopNLiveResult(GameProtocol.TopNLiveResult result) {
        // A failed result, a null response or a null list takes the else branch, which keeps the
        // current adapter contents and sets the HTTP view from whether the grid already has data.
        if (result.success && result.response != null && result.response.getLiveList() != null) {
            List<GameLiveInfo> liveInfoList = result.response.getLiveList();
            // Capping at 8 gives at most four pair cells; subList is a view over the response
            // list, not a copy.
            if (liveInfoList.size() > 8) {
                liveInfoList = liveInfoList.subList(0, 8);
            }
            boolean HasData = !CollectionUtils.isEmpty(liveInfoList);
            ArrayList<TVHomeDataModel.TVLivingPairBean> arrayList = new ArrayList<TVHomeDataModel.TVLivingPairBean>();
            gameLiveInfoList2Pairs(liveInfoList, arrayList);
            updateHttpView(HasData);
            // The adapter is cleared and refilled so position 0 is always the category header and
            // positions from 1 hold the pairs; an empty list leaves only the header.
            clearArrayAdapter();
            add(0, new TVHomeDataModel.TVLivingCategoryBean());
            addAll(1, arrayList);
            notifyDataSetChanged();
        } else {
            updateHttpView(isGridViewHasData());
            TvLog.log(TAG, "method->onTopNLiveResult, result is null");
        }
    }

    /**
     * Walks the list two items at a time, and each TVLivingPairBean holds one item and the next
     * one, or null when the count is odd; for 5 items the pairs are (0,1), (2,3), (4,null).
     */
    private void gameLiveInfoList2Pairs(List<GameLiveInfo> liveInfoList, List<TVHomeDataModel.TVLivingPairBean> result){
        int index = 0;
        while (index < liveInfoList.size()){
            int first = index++;
            // second is -1 only when first was the last item; otherwise it is at least 1, so the
            // second > 0 test below singles out the missing case.
            int second = index < liveInfoList.size() ? index++ : -1;
            GameLiveInfo gameLiveInfo1 = liveInfoList.get(first);
            GameLiveInfo gameLiveInfo2 = second > 0 ? liveInfoList.get(second) : null;
            TVHomeDataModel.TVLivingPairBean pair = new TVHomeDataModel.TVLivingPairBean(gameLiveInfo1, gameLiveInfo2);
            // After the first pair, index is 1 or 2, and after any later pair it is at least 3, so
            // only the first pair shows its title.
            if (index<=2) {
                pair.setShowPiarTitle(true);
            } else {
               pair.setShowPiarTitle(false);
            }
            result.add(pair);
        }
    }

    @Override
    ViewGroup getHttpRootView(View rootView) {
        return (ViewGroup)rootView.findViewById(R.id.control_fl);
    }
}
