/*
 * Issues search-related network requests and reports each outcome by posting an event through
 * ArkUtils.send instead of returning it. Each request method wraps a WUP function in an anonymous
 * subclass whose onResponse and onError build a result object, often carrying the caller's
 * keyword, refresh flag or certificate unchanged, and then executes it with a cache policy. Search
 * history lives in one static DependencyProperty shared by all instances. initHistoryResultList
 * loads it from preferences, addHistoryResult and deleteHistoryResult change it and write it back
 * under the same preference key, and views bind to it through bindHistoryResultList.
 */
package com.duowan.search;

import android.app.Application;

import com.duowan.HUYA.GetMobileHotSearchRankRsp;
import com.duowan.HUYA.GetMobileMomentByKeywordReq;
import com.duowan.HUYA.GetMobileMomentByKeywordRsp;
import com.duowan.HUYA.GetMobilePageInfoRsp;
import com.duowan.HUYA.GetMobileResultByKeywordRsp;
import com.duowan.HUYA.GetSearchSuggestionByKeywordRsp;
import com.duowan.HUYA.GetTVHotSearchRankRsp;
import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.biz.wup.wupui.SearchWupFunction;
import com.duowan.module.BaseModule;
import com.duowan.util.BindUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchModule extends BaseModule implements ISearchModule {

    private static final String TAG = SearchModule.class.getSimpleName();

    /**
     * Rank types accepted by getHotSearchRank(int); only 0, 1 and 2 have a matching event there,
     * so RANK_TYPE_HISTORY reaches the default branch and a successful response for it posts
     * nothing.
     */
    public static final int RANK_TYPE_HOT_WORD = 0;
    public static final int RANK_TYPE_ANCHOR = 1;
    public static final int RANK_TYPE_GAME = 2;
    public static final int RANK_TYPE_HISTORY = 4;

    public static final int RANK_DEDUPLICATION_NO = 0;
    public static final int RANK_DEDUPLICATION_ALL = 1;

    /**
     * Static, so the history list is shared by every SearchModule instance; it starts empty until
     * initHistoryResultList fills it, and getHistoryResult hands out this same list object.
     */
    private static final DependencyProperty<ArrayList<SearchRankWordInfo>> SEARCH_HISTORY_RESULET = new DependencyProperty<ArrayList<SearchRankWordInfo>>(new ArrayList<SearchRankWordInfo>());

    /**
     * Cap on stored history entries, enforced by addHistoryResult.
     */
    private static final int HISTORY_MAX_SIZE = 10;

    @Override
    public void init(Application app, boolean isDebug, boolean isMainProc) {
        super.init(app, isDebug, isMainProc);
    }

    @Override
    public void getHotSearchRank(final int rankType) {
        // Runs NetFirst; the captured rankType selects which event type a successful response is
        // posted as.
        new MobileUiWupFunction.getMobileHotSearchRank(rankType) {
            @Override
            public void onResponse(GetMobileHotSearchRankRsp rsp, boolean isCache) {
                super.onResponse(rsp, isCache);
                KLog.debug(TAG, "TestResp, end rankType=%d", rankType);
                // A null response or null word list counts as failure, and every failure posts
                // NewHotKeyWordsEvent whatever the rankType: a failed rankType 1 request posts
                // NewHotKeyWordsEvent(false, empty list, 1) and no HotArchorEvent.
                if (rsp != null && rsp.vWords != null) {
                    switch (rankType) {
                    case RANK_TYPE_HOT_WORD:
                        ArkUtils.send(new IDataModule.NewHotKeyWordsEvent(true, rsp.vWords, rankType));
                        break;

                    case RANK_TYPE_ANCHOR:
                        ArkUtils.send(new IDataModule.HotArchorEvent(true, rsp.vWords, rankType));
                        break;

                    case RANK_TYPE_GAME:
                        ArkUtils.send(new IDataModule.HotGameEvent(true, rsp.vWords, rankType));
                        break;

                    default:
                        break;
                    }
                } else {
                    ArkUtils.send(new IDataModule.NewHotKeyWordsEvent(false, new ArrayList<SearchRankWordInfo>(0), rankType));
                }
            }

            @Override
            public void onError(DataException exception, boolean isCache) {
                super.onError(exception, isCache);
                ArkUtils.send(new IDataModule.NewHotKeyWordsEvent(false, new ArrayList<SearchRankWordInfo>(0), rankType));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getHotSearchRank() {
        // Fetches the TV hot-search ranks in one request and posts all three lists together in a
        // single HotSearchEvent.
        new SearchWupFunction.getTVHotSearchRank(1) {
            @Override
            public void onResponse(GetTVHotSearchRankRsp rsp, boolean isCache) {
                super.onResponse(rsp, isCache);
                KLog.debug(TAG, "TestResp, end rankType=" + rsp.vAllRank.size());
                KLog.debug(TAG, "TestResp, end rankType=" + rsp.vGameRank.size());
                KLog.debug(TAG, "TestResp, end rankType=" + rsp.vPresenterRank.size());
                // The lists go into the event in the order overall, game, presenter.
                ArkUtils.send(new IDataModule.HotSearchEvent(true, rsp.vAllRank, rsp.vGameRank, rsp.vPresenterRank));
            }

            @Override
            public void onError(DataException exception, boolean isCache) {
                super.onError(exception, isCache);
                // On error every list in the event is null, not empty.
                ArkUtils.send(new IDataModule.HotSearchEvent(false, null, null, null));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getMobileResultByKeyWord(String keyword) {
    }

    @Override
    public void deleteHistoryResult() {
        // Swaps in a new empty list rather than clearing the old one, so a list previously
        // returned by getHistoryResult keeps its entries; the empty list is then persisted.
        ArrayList<SearchRankWordInfo> temp = new ArrayList<>();
        SEARCH_HISTORY_RESULET.set(temp);
        PreferenceUtils.setHistoryResultList("key_search_history", SEARCH_HISTORY_RESULET.get());
    }

    @Override
    public void addHistoryResult(SearchRankWordInfo result) {
        ArrayList<SearchRankWordInfo> temp = new ArrayList<>();
        // Drops every stored entry with the same keyword so the new result appears once. Entries
        // are compared by keyword, so each stored entry needs a non-null keyword.
        Iterator<SearchRankWordInfo> iterator = SEARCH_HISTORY_RESULET.get().iterator();
        while (iterator.hasNext()) {
            SearchRankWordInfo nextInfo = iterator.next();
            if (nextInfo.keyword.equals(result.keyword)) {
                iterator.remove();
            }
        }
        // Removes the oldest entries, at the end of the list, until fewer than HISTORY_MAX_SIZE
        // remain, making room for result.
        while (SEARCH_HISTORY_RESULET.get().size() >= HISTORY_MAX_SIZE) { //Max HISTORY_MAX_SIZE
            SEARCH_HISTORY_RESULET.get().remove(SEARCH_HISTORY_RESULET.get().size() - 1);
        }
        // The new order puts result first, then the surviving entries. Example: 10 stored entries
        // with no keyword match are trimmed to 9, and the new list holds result plus those 9,
        // giving 10.
        temp.add(result);
        temp.addAll(SEARCH_HISTORY_RESULET.get());
        // Empties the old list object before the swap, so a list earlier returned by
        // getHistoryResult becomes empty rather than stale.
        SEARCH_HISTORY_RESULET.get().clear();
        SEARCH_HISTORY_RESULET.set(temp);
        // Persists under the same key that initHistoryResultList and deleteHistoryResult use.
        PreferenceUtils.setHistoryResultList("key_search_history", SEARCH_HISTORY_RESULET.get());
    }

    @Override
    public void getPartResult(final int type, final String keyWord, final int page, final boolean isRefresh, final String certificate) {
        // The certificate and isRefresh go unchanged into the SearchTogetherResult on both success
        // and error; on error the response is null.
        final String currentCertificate = certificate;
        new GameLiveWupFunction.getMobilePageInfo(keyWord, type, page) {
            @Override
            public void onResponse(GetMobilePageInfoRsp rsp, boolean isCache) {
                super.onResponse(rsp, isCache);
                ArkUtils.send(new SearchTogetherResult(true, isRefresh, currentCertificate, rsp));
            }

            @Override
            public void onError(DataException exception, boolean isCache) {
                super.onError(exception, isCache);
                ArkUtils.send(new SearchTogetherResult(false, isRefresh, currentCertificate, null));
            }
        }.execute(CacheType.NetFirst);

    }

    @Override
    public void getAllResult(String keyWord, final String certificate) {
        final String currentCertificate = certificate;
        // Same pattern as getPartResult but posts a SearchAllResult; on error rsp is null.
        new GameLiveWupFunction.getMobileResultByKeyWord(keyWord) {
            @Override
            public void onResponse(GetMobileResultByKeywordRsp rsp, boolean isCache) {
                super.onResponse(rsp, isCache);
                ArkUtils.send(new SearchAllResult(true, currentCertificate, rsp));

            }

            @Override
            public void onError(DataException exception, boolean isCache) {
                super.onError(exception, isCache);
                ArkUtils.send(new SearchAllResult(false, currentCertificate, null));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getTabResult(final String keyWord, final String certificate) {
        // Unlike the other searches this one runs CacheFirst; the keyword and certificate are
        // echoed in the AssociateDetail event, with a null response on error.
        new SearchWupFunction.getSearchSuggestionByKeyword(keyWord) {
            @Override
            public void onResponse(GetSearchSuggestionByKeywordRsp rsp, boolean isCache) {
                super.onResponse(rsp, isCache);
                AssociateDetail detail = new AssociateDetail(true, keyWord, certificate, rsp);
                ArkUtils.send(detail);
            }

            @Override
            public void onError(DataException exception, boolean isCache) {
                super.onError(exception, isCache);
                AssociateDetail detail = new AssociateDetail(false, keyWord, certificate, null);
                ArkUtils.send(detail);
            }
        }.execute(CacheType.CacheFirst);
    }

    @Override
    public boolean isHaveHistoryResult() {
        // True only when at least one history entry is stored.
        if (SEARCH_HISTORY_RESULET.get().size() > 0) {
            return true;
        }

        return false;
    }

    @Override
    public List<SearchRankWordInfo> getHistoryResult() {
        // Returns the live shared list, not a copy. Changes made through it alter the module's
        // history without persisting, and addHistoryResult later clears this object.
        return SEARCH_HISTORY_RESULET.get();
    }

    @Override
    public void initHistoryResultList() {
        // Refills the list object currently held in place, so getHistoryResult sees the loaded
        // entries; history stays empty until this runs.
        SEARCH_HISTORY_RESULET.get().clear();
        SEARCH_HISTORY_RESULET.get().addAll(PreferenceUtils.getHistoryResultList("key_search_history"));
    }

    @Override
    public void getVideoPartResult(int type, final boolean isRefresh, String keyWord, int page, final String certificate) {
        // Only the keyword and page go into the request, and execute runs with no explicit cache
        // type, unlike the other requests here.
        GetMobileMomentByKeywordReq req = new GetMobileMomentByKeywordReq();
        req.setSKeyword(keyWord);
        req.setIPageNumber(page);
        new MobileUiWupFunction.getMobileMomentByKeyword(req) {
            @Override
            public void onResponse(GetMobileMomentByKeywordRsp rsp, boolean isCache) {
                super.onResponse(rsp, isCache);
                KLog.info(TAG, "getVideoPartResult = " + rsp.toString());
                // The token is always null; the refresh flag and certificate are echoed, and on
                // error the response is null.
                ArkUtils.send(new SearchDataCallBack.SearchMomentResult(isRefresh, rsp, true, null, certificate));
            }

            @Override
            public void onError(DataException exception, boolean isCache) {
                super.onError(exception, isCache);
                ArkUtils.send(new SearchDataCallBack.SearchMomentResult(isRefresh, null, false, null, certificate));
            }
        }.execute();
    }

    public static class SearchEntrance {

    }

    /**
     * Event posted by getAllResult; rsp is null whenever isSuccess is false.
     */
    public static class SearchAllResult {
        public boolean isSuccess;
        public String certificate;
        public GetMobileResultByKeywordRsp rsp;

        public SearchAllResult(boolean isSuccess, String certificate, GetMobileResultByKeywordRsp rsp) {
            this.isSuccess = isSuccess;
            this.certificate = certificate;
            this.rsp = rsp;
        }
    }

    /**
     * Event posted by getPartResult; rsp is null whenever isSuccess is false.
     */
    public static class SearchTogetherResult {
        public boolean isSuccess;
        public boolean isRefresh;
        public String certificate;
        public GetMobilePageInfoRsp rsp;

        public SearchTogetherResult(boolean isSuccess, boolean isRefresh, String certificate, GetMobilePageInfoRsp rsp) {
            this.isSuccess = isSuccess;
            this.isRefresh = isRefresh;
            this.certificate = certificate;
            this.rsp = rsp;
        }
    }

    /**
     * Event posted by getTabResult with the searched keyword; associateKeyWordRsp is null whenever
     * isSuccess is false.
     */
    public static class AssociateDetail {
        public boolean isSuccess;
        public String keyWord;
        public String certificate;
        public GetSearchSuggestionByKeywordRsp associateKeyWordRsp;

        public AssociateDetail(boolean isSuccess, String keyWord, String certificate, GetSearchSuggestionByKeywordRsp associateKeyWordRsp) {
            this.isSuccess = isSuccess;
            this.keyWord = keyWord;
            this.certificate = certificate;
            this.associateKeyWordRsp = associateKeyWordRsp;
        }
    }


    @Override
    public <V> void bindHistoryResultList(V object, ViewBinder<V, ArrayList<SearchRankWordInfo>> viewBinder) {
        // Binds the view object to the shared history property through BindUtil;
        // unBindHistoryResultList removes the binding for the same object.
        BindUtil.bindingView(object, SEARCH_HISTORY_RESULET, viewBinder);
    }

    @Override
    public <V> void unBindHistoryResultList(V object) {
        BindUtil.unbinding(object, SEARCH_HISTORY_RESULET);
    }

}
