/*
 * Pages live-game lists into a grid. handleResult checks each game-list response, ends loading for
 * stale or failed ones, and removes by lUid any games already carried over or shown. When the
 * server reports more data, it shows only whole rows and carries the remainder in mCacheGameInfos
 * into the next response. currentPageNum counts non-empty pages, and subclasses supply the page
 * size and the staleness check.
 */
package com.duowan.kiwitv.tv.fragment;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.kiwitv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ryxq.GameProtocol;
import ryxq.Logger;
import ryxq.Toaster;

public abstract class TVBaseLivingLoadMoreFragment extends TVLoadMoreGridViewFragment {

    /**
     * Holds games from the last response that didn't fill a whole row; they are put before the
     * next page's new games.
     */
    private final List<GameLiveInfo> mCacheGameInfos = new LinkedList<>();

    /**
     * Incremented once per response that brings at least one game; subclasses read or reset it
     * through getCurPage and setCurPage.
     */
    private int currentPageNum = 0;

    protected void handleResult(GameProtocol.GameListResult response) {
        if (response.success && response.rsp != null && response.rsp.getGameList() != null) {
            boolean isCurrentResponse = isCurrentResponse(response);
            // A stale response only ends the refresh, passing whether the grid already has items.
            if (!isCurrentResponse) {
                finishRefreshAndLoadMore(!isArrayObjectEmpty());
                return;
            }
            // Copied because mergeGames removes duplicates from this list in place.
            ArrayList<GameLiveInfo> rsp = new ArrayList(response.rsp.getGameList());

            Logger.info(TAG, "method->handleResult, response.mRsp.iHasMore: " + response.rsp.iHasMore);

            if (rsp == null || rsp.size() == 0) {
                // The toast appears only when nothing new arrived and nothing was carried over.
                if (mCacheGameInfos.size() == 0) {
                    Toaster.show(R.string.no_more_data);
                }
            } else {
                ++currentPageNum;
            }

            List<GameLiveInfo> resultGames = mergeGames(rsp, getArrayAdapterList());

            // The carried games are already in resultGames, so the cache is emptied before it is
            // refilled.
            if (mCacheGameInfos.size() > 0) {
                mCacheGameInfos.clear();
            }

            int realSize = resultGames.size();
            int finalSize;
            int fitSize = getColomnNum();

            // 还有更多数据时只显示整行，剩余部分缓存到下一页
            if (rsp != null && response.rsp.iHasMore == 1) {
                // With 6 columns and 14 merged games, 12 are shown and 2 are carried. With 4
                // games, none are shown and all 4 are carried. On the last page, where iHasMore is
                // not 1, everything is shown.
                finalSize = realSize / fitSize * fitSize;
            } else {
                finalSize = realSize;
            }

            List<GameLiveInfo> finalGames = resultGames.subList(0, finalSize);
            if (finalSize < realSize) {
                // This is a view of resultGames whose elements are copied into the cache.
                List<GameLiveInfo> cacheGames = resultGames.subList(finalSize, realSize);

                mCacheGameInfos.addAll(cacheGames);
            }

            Logger.info(TAG, "method->handleResult, resultGames size: %d mCacheGameInfo size: %d fitSize: %d", resultGames.size(), mCacheGameInfos.size(), finalSize);
            if (finalGames != null) {
                Logger.info(TAG, "method->handleResult, finalGames size: %d", finalGames.size());
            }

            // Only the whole-row part reaches the grid.
            updateCategoryGridView(finalGames);
        } else {
            finishRefreshAndLoadMore(!isArrayObjectEmpty());
        }
    }

    /**
     * 合并、合法化列表数据
     */
    private List<GameLiveInfo> mergeGames(ArrayList<GameLiveInfo> source,
                                          List<GameLiveInfo> target) {
        // Edits source in place: one pass drops games whose lUid is in the cache, and a second
        // drops games already in target. The result is the cache followed by the remaining source.
        // For example, cache {A}, target {B} and source {A,B,C} give {A,C}. Duplicates within
        // source itself are kept.
        List<GameLiveInfo> resultGames = new LinkedList<>();

        if (source != null && source.size() != 0) {
            Iterator<GameLiveInfo> iterator = source.iterator();
            while (iterator.hasNext()) {
                GameLiveInfo gameLiveInfo = iterator.next();
                for (GameLiveInfo cacheGameInfo : mCacheGameInfos) {
                    if (gameLiveInfo.lUid == cacheGameInfo.lUid) {
                        iterator.remove();
                        break;
                    }
                }
            }

            iterator = source.iterator();
            while (iterator.hasNext()) {
                GameLiveInfo gameLiveInfo = iterator.next();
                for (GameLiveInfo oldGame : target) {
                    if (gameLiveInfo.lUid == oldGame.lUid) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }

        resultGames.addAll(mCacheGameInfos);
        resultGames.addAll(source);

        return resultGames;
    }

    protected int getCurPage() {
        return currentPageNum;
    }

    protected void setCurPage(int pageNum) {
        currentPageNum = pageNum;
    }

    protected abstract int getPageSize();

    /**
     * A false result makes handleResult drop the response without changing any data.
     */
    protected abstract boolean isCurrentResponse(GameProtocol.GameListResult response);

}
