/*
 * User-tab version of the empty-history presenter. It follows the same pipeline as the main-page
 * version but uses different row sizes and caps. Live items from the first theme are capped at
 * USER_HOT_LIVE_MAX and grouped three per row. Anchors are capped at USER_HOT_ARCHOR_MAX and
 * grouped five per row. The title row is added even when the input is empty. Two extra methods let
 * the caller blank the grid and rebind the adapter.
 */
package com.duowan.kiwitv.user.presenter;

import android.content.Context;
import android.view.ViewStub;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.TVRecTheme;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.model.HistoryHotThemeItem;
import com.duowan.kiwitv.main.recommend.model.SearchResultHotWordItem;
import com.duowan.kiwitv.main.recommend.model.UserTabHistoryEmptyTitleItem;

import java.util.ArrayList;
import java.util.List;

public class UserTabHistoryPresenter extends AbstractHistoryPresenter {

    private static final String TAG = UserTabHistoryPresenter.class.getSimpleName();

    protected UserTabHistoryEmptyTitleItem mEmptyTitle = new UserTabHistoryEmptyTitleItem(BaseApp.gContext.getString(R.string.huya_main_history_empty_tips));

    public UserTabHistoryPresenter(Context context, ViewStub viewStub) {
        super(context, viewStub);
    }

    @Override
    protected List<AbstractLineItem> buildLive(List<TVRecTheme> vTheme) {
        mEmptyResultList.clear();
        // The title is added before the emptiness check, so the result is never empty.
        // onResponseHotTheme() therefore always takes its success branch for this subclass and
        // never shows the empty layout.
        mEmptyResultList.add(mEmptyTitle);
        if (vTheme.size() == 0) {
            KLog.info(TAG, "buildLive mLiveList size is 0 return");
        } else {
            List<TVListItem> tvListItems = vTheme.get(0).vItems;
            KLog.info(TAG, "buildLive tvListItems size" + tvListItems.size());
            List<HistoryHotThemeItem> searchResultHotWordList = new ArrayList<>();
            List<TVListItem> tempInfos;
            if (tvListItems.size() > USER_HOT_LIVE_MAX) {
                tempInfos = tvListItems.subList(0, USER_HOT_LIVE_MAX);
            } else {
                tempInfos = tvListItems;
            }
            KLog.info(TAG, "UserTabHistoryPresenter buildLive =" + tempInfos.size());
            // Rows of three. For example, 10 items give rows of 3, 3, 3 and 1, so the result has
            // four rows plus the title.
            for (int i = 0; i < tempInfos.size(); i += 3) {
                List<TVListItem> contents = new ArrayList<>();
                HistoryHotThemeItem livingSubscribeItem = new HistoryHotThemeItem(contents, 138);
                for (int j = 0; j < 3; j++) {
                    // Only the last, partial row stops early.
                    if (tempInfos.size() > i + j) {
                        contents.add(tempInfos.get(i + j));
                    } else {
                        break;
                    }
                }
                searchResultHotWordList.add(livingSubscribeItem);
            }
            KLog.info(TAG, "after UserTabHistoryPresenter buildLive searchResultHotWordList =" + searchResultHotWordList.size());
            mEmptyResultList.addAll(searchResultHotWordList);
        }
        return mEmptyResultList;
    }

    @Override
    protected List<AbstractLineItem> buildHotArchor(List<SearchRankWordInfo> vSearchRankWordInfo) {
        mEmptyResultList.clear();
        mEmptyResultList.add(mEmptyTitle);
        if (vSearchRankWordInfo.size() == 0) {
        } else {
            List<SearchResultHotWordItem> searchResultHotWordList = new ArrayList<>();
            List<SearchRankWordInfo> tempInfos;
            if (vSearchRankWordInfo.size() > USER_HOT_ARCHOR_MAX) {
                // Caps anchors at 10 before grouping. For example, 12 entries are cut to 10 and
                // form 2 rows of 5.
                tempInfos = vSearchRankWordInfo.subList(0, USER_HOT_ARCHOR_MAX);
            } else {
                tempInfos = vSearchRankWordInfo;
            }
            for (int i = 0; i < tempInfos.size(); i += 5) {
                List<SearchRankWordInfo> contents = new ArrayList<>();
                SearchResultHotWordItem livingSubscribeItem = new SearchResultHotWordItem(contents, 137);
                for (int j = 0; j < 5; j++) {
                    if (tempInfos.size() > i + j) {
                        contents.add(tempInfos.get(i + j));
                    } else {
                        break;
                    }
                }
                searchResultHotWordList.add(livingSubscribeItem);
            }
            mEmptyResultList.addAll(searchResultHotWordList);
        }
        return mEmptyResultList;
    }

    /**
     * Empties the displayed rows and refreshes the adapter, leaving a blank grid. mEmptyResultList
     * and the bus registration stay as they are.
     */
    public void replaceAll() {
        mLineItems.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebinds the existing adapter to the layout with the same arguments init() uses.
     */
    public void setAdatper() {
        mRecommendLayout.setAdapter(mAdapter, null);
    }
}
