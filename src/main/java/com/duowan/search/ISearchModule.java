/*
 * Declares the search module's calls: hot-search ranks with or without a rank type, keyword and
 * paged searches that take a certificate string, and the search history. Most calls return void;
 * only isHaveHistoryResult and getHistoryResult hand data back directly. A history-list binding is
 * keyed by the object later passed to unBindHistoryResultList.
 */
package com.duowan.search;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.bind.ViewBinder;
import java.util.ArrayList;
import java.util.List;

/**
 * Search: hot-word ranks, results by keyword and the kept search history.
 */
public interface ISearchModule {

    void getHotSearchRank(int rankType);

    void getHotSearchRank();

    void getMobileResultByKeyWord(String keyword);

    void deleteHistoryResult();

    void addHistoryResult(SearchRankWordInfo result);

    void getPartResult(int type, String keyWord, int page, boolean isRefresh, String certificate);

    void getAllResult(String keyWord, String certificate);

    void getTabResult(String keyWord, String certificate);

    boolean isHaveHistoryResult();

    List<SearchRankWordInfo> getHistoryResult();

    void initHistoryResultList();

    void getVideoPartResult(int type, boolean isRefresh, String keyWord, int page, String certificate);

    <V> void bindHistoryResultList(V object, ViewBinder<V, ArrayList<SearchRankWordInfo>> viewBinder);

    <V> void unBindHistoryResultList(V object);
}
