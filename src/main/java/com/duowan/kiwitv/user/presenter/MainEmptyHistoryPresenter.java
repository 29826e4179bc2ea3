/*
 * Main-page version of the empty-history presenter. It turns hot-theme and hot-anchor responses
 * into rows under a fixed empty-history title. Live items come only from the first theme, are
 * capped at HOT_LIVE_MAX and are grouped four per row. Anchors are capped at HOT_ARCHOR_MAX and
 * grouped six per row. Both builders rebuild and return the shared mEmptyResultList.
 */
package com.duowan.kiwitv.user.presenter;

import android.content.Context;
import android.view.ViewStub;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.TVRecTheme;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.model.HistoryHotThemeItem;
import com.duowan.kiwitv.main.recommend.model.MianHistoryEmptyTitleItem;
import com.duowan.kiwitv.main.recommend.model.SearchResultHotWordItem;

import java.util.ArrayList;
import java.util.List;

public class MainEmptyHistoryPresenter extends AbstractHistoryPresenter {

    private static final String TAG = MainEmptyHistoryPresenter.class.getSimpleName();

    /**
     * A single title row, built once from the string resource and reused in every rebuild.
     */
    private MianHistoryEmptyTitleItem mEmptyTitle = new MianHistoryEmptyTitleItem(BaseApp.gContext.getString(R.string.huya_main_history_empty_tips));

    public MainEmptyHistoryPresenter(Context context, ViewStub viewStub) {
        super(context, viewStub);
    }

    @Override
    protected List<AbstractLineItem> buildHotArchor(List<SearchRankWordInfo> vSearchRankWordInfo) {
        mEmptyResultList.clear();
        mEmptyResultList.add(mEmptyTitle);
        // With no anchors, the result holds only the title row.
        if (vSearchRankWordInfo.size() == 0) {
        } else {
            List<SearchResultHotWordItem> searchResultHotWordList = new ArrayList<>();
            List<SearchRankWordInfo> tempInfos;
            if (vSearchRankWordInfo.size() > HOT_ARCHOR_MAX) {
                // subList is a view onto the caller's list, not a copy. For example, 15 entries
                // are cut to the first 12.
                tempInfos = vSearchRankWordInfo.subList(0, HOT_ARCHOR_MAX);
            } else {
                tempInfos = vSearchRankWordInfo;
            }
            // Splits the capped list into rows of six. For example, 12 entries give 2 full rows,
            // and 8 entries give rows of 6 and 2.
            for (int i = 0; i < tempInfos.size(); i += 6) {
                List<SearchRankWordInfo> contents = new ArrayList<>();
                SearchResultHotWordItem livingSubscribeItem = new SearchResultHotWordItem(contents, 134);
                for (int j = 0; j < 6; j++) {
                    // The break only triggers on the last, partial row, once the index passes the
                    // end of the list.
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

    @Override
    protected List<AbstractLineItem> buildLive(List<TVRecTheme> vTheme) {
        mEmptyResultList.clear();
        // Unlike the anchor builder, this returns a list with no title when there are no themes.
        // onResponseHotTheme() then sees size 0 and shows the empty layout.
        if (vTheme.size() == 0) {
            KLog.info(TAG, "buildLive mLiveList size is 0 return");
        } else {
            mEmptyResultList.add(mEmptyTitle);
            // Only the first theme is used. Any later themes in the response are ignored.
            List<TVListItem> tvListItems = vTheme.get(0).vItems;
            KLog.info(TAG, "buildLive tvListItems size" + tvListItems.size());
            List<HistoryHotThemeItem> searchResultHotWordList = new ArrayList<>();
            List<TVListItem> tempInfos;
            if (tvListItems.size() > HOT_LIVE_MAX) {
                tempInfos = tvListItems.subList(0, HOT_LIVE_MAX);
            } else {
                tempInfos = tvListItems;
            }
            KLog.info(TAG, "builed tempInfos :" + tempInfos.toString());
            // Rows of four. For example, 50 items are capped at 48 and give 12 full rows, and 10
            // items give rows of 4, 4 and 2.
            for (int i = 0; i < tempInfos.size(); i += 4) {
                List<TVListItem> contents = new ArrayList<>();
                HistoryHotThemeItem livingSubscribeItem = new HistoryHotThemeItem(contents, 136);
                for (int j = 0; j < 4; j++) {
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
     * Exposes the inner grid so callers can work with it directly, for example for focus.
     */
    public VerticalGridView getGridView(){
        return mRecommendLayout.getRecyclerView();
    }

}
