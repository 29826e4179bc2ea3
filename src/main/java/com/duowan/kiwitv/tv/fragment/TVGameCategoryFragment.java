/*
 * Builds a five-column grid of game categories for the category activity, from one of two data
 * sets chosen by a fragment argument. Once the view exists, updateView reads "game_category_index"
 * from the arguments. With -1 it converts every game from GameLiveDataCenter, and with any other
 * value it converts the fix-info list for that index. Each record becomes a GameCategoryBean, the
 * beans replace the adapter contents, and the attached activity is then told whether the grid
 * holds anything. The static converters append to a list the caller supplies, and they add nothing
 * when given null or an empty list.
 */
package com.duowan.kiwitv.tv.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v17.leanback.widget.VerticalGridView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.MGameInfo;
import com.duowan.HUYA.MSectionInfo;
import com.duowan.biz.GameLiveDataCenter;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.activity.TVGameCategoryActivity;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel.GameCategoryBean;
import com.duowan.kiwitv.tv.util.FilterUtil;

import java.util.ArrayList;
import java.util.List;

import com.duowan.kiwitv.base.BasePresenter;
import ryxq.Logger;
import ryxq.StatusEvents;
import ryxq.TVGameCategoryPresenter;

public class TVGameCategoryFragment extends TVBaseGridViewFragment {

	private VerticalGridView mVerticalGridView;

	public StatusEvents mCategoryPresenter;
	/**
	 * Set only when the fragment is attached to a TVGameCategoryActivity; otherwise it stays null
	 * and updateView skips reporting its result.
	 */
	private TVGameCategoryActivity mCategoryActivity;
	
	public TVGameCategoryFragment() {
	    
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof TVGameCategoryActivity) {
			mCategoryActivity = (TVGameCategoryActivity) activity;
		}
	}

	@Override
	public RecyclerView getRecylerView(View rootview) {
		// The grid is looked up once and cached, so later calls reuse it even if they pass a
		// different root view.
		if (null == mVerticalGridView) {
			mVerticalGridView = (VerticalGridView) rootview.findViewById(R.id.tv_vertical_gv);
		}
		
		// The column count is applied again on every call, not only on the first lookup.
		mVerticalGridView.setNumColumns(5);

		Logger.info(TAG, "mVerticalGridView hash code: " + mVerticalGridView);
		return mVerticalGridView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_living_category, null);

		return view;
	}

	@Override
	protected BasePresenter createPresenter() {
		return new TVGameCategoryPresenter(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The grid is filled here from lists read synchronously from GameLiveDataCenter, so no
		// request or callback is involved.
		updateView();
	}

	private void updateView() {
		// -1 means "no index": a missing bundle and a missing key both give -1 and select the
		// all-games branch.
		int liveType = -1;
		Bundle bundle = getArguments();
		if (null != bundle) {
			liveType = bundle.getInt("game_category_index", -1);
		}

		List<GameCategoryBean> categoryList = new ArrayList<TVHomeDataModel.GameCategoryBean>();
		if (liveType == -1) {
			GameLiveDataCenter gameLiveDataCenter = GameLiveDataCenter.getInstance();
			// A null data center yields a null list, which the converter treats as empty, so the
			// grid ends up cleared.
			List<MGameInfo> gameList = gameLiveDataCenter != null ? gameLiveDataCenter.getAllGames() : null;
			gameInfoList2GameCategoryBeans(gameList, categoryList);
		} else {
			GameLiveDataCenter gameLiveDataCenter = GameLiveDataCenter.getInstance();
			List<GameFixInfo> gameFixList = gameLiveDataCenter != null ? gameLiveDataCenter.getGameFixInfoListBy(liveType) : null;
			gameFixInfoList2GameCategoryBeans(gameFixList, categoryList);
		}
		// Clearing first keeps the grid from growing with duplicate entries if updateView runs
		// again.
		clearArrayAdapter();

		addAll(0, categoryList);
		notifyDataSetChanged();

		if (null != mCategoryActivity) {
			// For example, three converted games make this true, while an empty or null source
			// makes it false.
			boolean isGridViewHasData = !isArrayObjectEmpty();
			mCategoryActivity.showHttpResultView(isGridViewHasData);
		}
	}

	private void gameInfoList2GameCategoryBeans(List<MGameInfo> gameInfoList, List<TVHomeDataModel.GameCategoryBean> gameCategoryBeans) {
		if (gameInfoList == null || gameInfoList.size() == 0) {
			return;
		}

		// The list is used as is; the loop below converts every game with no filtering.
		List<MGameInfo> filteredList = gameInfoList;

		for (int index = 0; index < filteredList.size(); index++) {

			final MGameInfo gameInfo = filteredList.get(index);
			// Input order is kept: the game at index 0 becomes the first cell.
			gameCategoryBeans.add(new GameCategoryBean(gameInfo.getSName(), gameInfo.getSIcon(), gameInfo.iId));
		}
	}

	public static void gameFixInfoList2GameCategoryBeans(List<GameFixInfo> gameInfoList, List<GameCategoryBean> gameCategoryBeans) {
		if (gameInfoList == null || gameInfoList.size() == 0) {
			return;
		}

		for (int index = 0; index < gameInfoList.size(); index++) {

			final GameFixInfo gameInfo = gameInfoList.get(index);
			// Maps the full game name, the image URL and the game id into the bean's name, icon
			// and id slots.
			gameCategoryBeans.add(new GameCategoryBean(gameInfo.sGameFullName, gameInfo.sImageUrl, gameInfo.iGameId));
		}
	}

	public static void mSectionInfoList2GameCategoryBeans(List<MSectionInfo> gameInfoList, List<GameCategoryBean> gameCategoryBeans) {
		if (gameInfoList == null || gameInfoList.size() == 0) {
			return;
		}

		for (int index = 0; index < gameInfoList.size(); index++) {

			final MSectionInfo gameInfo = gameInfoList.get(index);
			// Same mapping as above, using the section's name, icon and id.
			gameCategoryBeans.add(new GameCategoryBean(gameInfo.getName(), gameInfo.getIcon(), gameInfo.getId()));
		}
	}

	private static boolean isFilter(String liveId) {
		if (FilterUtil.isBlockedDevice()) {
			for (int i = 0; i < FilterUtil.blockedIds.length; i++) {
				if (liveId.equals(FilterUtil.blockedIds[i])) {
					return true;
				}
			}
		}
		return false;
	}

}
