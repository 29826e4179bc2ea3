/*
 * Declares the search and category data operations that a data module offers, plus the small event
 * classes that carry their outcomes. Every request method but the two category-game getters and
 * the two game-fix-info getters returns nothing, so those calls hand back no result directly. Each
 * event pairs a success flag with a response object or list, and some also carry refresh, keyword,
 * type or uid context. All event fields are final except the single string in SearchResult.
 */
package com.duowan.biz.commondata.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GetMobilePageInfoRsp;
import com.duowan.HUYA.GetMobileResultByKeywordRsp;
import com.duowan.HUYA.GetMyAllCategoryGameRsp;
import com.duowan.HUYA.GetTVSearchPageInfoRsp;
import com.duowan.HUYA.GetTVTopicLivesRsp;
import com.duowan.HUYA.PresenterActivityEx;
import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.module.BaseModule;

import java.util.List;
import java.util.Map;

/**
 * 定义 搜索相关的
 */
public interface IDataModule {
    /**
     * Paged mobile search for a key; takes a sub-servant id, a page index and an exact-match flag,
     * and returns nothing to the caller.
     */
    void getMobilePageInfo(String key, int eLiveSubServant, int iPageIndex, boolean bIsExactFlag);

    /**
     * TV counterpart of the paged search; the flag parameter is spelled kepLive as it stands.
     */
    void getTVSearchPageInfo(int nSubServ, String word, int startIdx, int existValue, boolean kepLive);

    /**
     * Pages a topic's lives; isRefresh matches the flag carried by TVTopicLivesEvent.
     */
    void getTvTopicLives(int topicId, int page, boolean isRefresh);

    /**
     * 搜索
     *
     * @param strWord : 输入文字
     */
    void getMobileResultByKeyWord(String strWord);

    void getTVSearchResultByKeyword(int subServId, String keyword);

    void getPresenterActivity(long presenterUid);

    /**
     * Synchronous read of the in-memory copy, unlike the callback form below, which may be passed
     * a null callback.
     */
    GetMyAllCategoryGameRsp getMyAllCategoryGameFromMemoryCache();

    void getMyAllCategoryGame(@Nullable BaseModule.AsyncCallBack<GetMyAllCategoryGameRsp> callBack);

    /**
     * Two game-fix-info reads keyed by integer: one from the database, one from memory.
     */
    Map<Integer, GameFixInfo> getGameFixInfoMapFormDB();
    Map<Integer, GameFixInfo> getGameFixInfoMapFromMemory();

    /**
     * Pairs a success flag with the keyword search response, and nothing else.
     */
    class SearchResultEvent{
        public final boolean isSuccess;
        public final GetMobileResultByKeywordRsp result;

        public SearchResultEvent(boolean isSuccess, GetMobileResultByKeywordRsp result) {
            this.isSuccess = isSuccess;
            this.result = result;
        }
    }

    /**
     * The success field is spelled isSucess here, unlike the other events; code that reads it must
     * use that spelling.
     */
    class TVTopicLivesEvent{
        public final boolean isRefresh;
        public final boolean isSucess;
        public final GetTVTopicLivesRsp rsp;

        public TVTopicLivesEvent(boolean isRefresh, boolean isSucess, GetTVTopicLivesRsp rsp) {
            this.isRefresh = isRefresh;
            this.isSucess = isSucess;
            this.rsp = rsp;
        }
    }

    class TVSearchPageInfoEvent {
        public final boolean isSuccess;
        public final boolean isRefresh;
        public final GetTVSearchPageInfoRsp rsp;

        /**
         * Argument order is success then refresh, the reverse of SearchPageInfoEvent's
         * constructor, and swapping two booleans still compiles.
         */
        public TVSearchPageInfoEvent(boolean isSuccess, boolean isRefresh, GetTVSearchPageInfoRsp rsp) {
            this.isSuccess = isSuccess;
            this.isRefresh = isRefresh;
            this.rsp = rsp;
        }
    }

    class SearchPageInfoEvent {
        public final boolean isSuccess;
        public final boolean isRefresh;
        public final GetMobilePageInfoRsp rsp;
        public final String keyWord;

        /**
         * Takes the keyword first, then refresh before success; keep this order in mind when
         * building it next to TVSearchPageInfoEvent.
         */
        public SearchPageInfoEvent(String keyWord, boolean isRefresh, boolean isSuccess, GetMobilePageInfoRsp rsp) {
            this.isSuccess = isSuccess;
            this.isRefresh = isRefresh;
            this.rsp = rsp;
            this.keyWord = keyWord;
        }
    }

    class NewHotKeyWordsEvent{
        public final boolean isSuccess;
        public final int mType;
        public final List<SearchRankWordInfo> rankWordInfoList;

        /**
         * The list is marked non-null, so a failed load should still pass an empty list; type is a
         * plain int stored as mType.
         */
        public NewHotKeyWordsEvent(boolean isSuccess, @NonNull List<SearchRankWordInfo> rankWordInfoList , int type){
            this.isSuccess = isSuccess;
            this.rankWordInfoList = rankWordInfoList;
            this.mType = type;
        }
    }

    class HotKeyWordsEvent{
        public final boolean isSuccess;
        public final List<String> hotKeywords;

        public HotKeyWordsEvent(boolean isSuccess, List<String> hotKeywords) {
            this.isSuccess = isSuccess;
            this.hotKeywords = hotKeywords;
        }
    }

    /**
     * The only event-like class here whose field is neither final nor paired with a success flag.
     */
    class SearchResult{
        public String mResult;

        public SearchResult(String result) {
            mResult = result;
        }
    }
    class HotGameEvent {
        public final boolean isSuccess;
        public final int mType;
        public final List<SearchRankWordInfo> rankWordInfoList;

        /**
         * Same shape and argument order as NewHotKeyWordsEvent: success, non-null list, then type.
         */
        public HotGameEvent(boolean isSuccess, @NonNull List<SearchRankWordInfo> rankWordInfoList , int type) {
            this.isSuccess = isSuccess;
            this.rankWordInfoList = rankWordInfoList;
            this.mType = type;
        }
    }
    class HotArchorEvent {
        public final boolean isSuccess;
        public final int mType;
        public final List<SearchRankWordInfo> rankWordInfoList;

        /**
         * Same shape as HotGameEvent; the class and field names use the spelling Archor as they
         * stand.
         */
        public HotArchorEvent(boolean isSuccess, @NonNull List<SearchRankWordInfo> rankWordInfoList , int type) {
            this.isSuccess = isSuccess;
            this.rankWordInfoList = rankWordInfoList;
            this.mType = type;
        }
    }
    class HotSearchEvent {
        public final boolean isSuccess;
        public final List<SearchRankWordInfo> allRankList;
        public final List<SearchRankWordInfo> gameRankList;
        public final List<SearchRankWordInfo> archorRankList;

        /**
         * The first list parameter is stored as allRankList, not under its parameter name; all
         * three lists are marked non-null.
         */
        public HotSearchEvent(boolean isSuccess
                , @NonNull List<SearchRankWordInfo> rankWordInfoList
                , @NonNull List<SearchRankWordInfo> gameRankList
                , @NonNull List<SearchRankWordInfo> archorRankList) {
            this.isSuccess = isSuccess;
            this.allRankList = rankWordInfoList;
            this.gameRankList = gameRankList;
            this.archorRankList = archorRankList;
        }
    }
    class PresenterActivityEvent {
        public final boolean isSuccess;
        public final long uid;
        public final PresenterActivityEx presenterActivity;
        /**
         * Takes the uid before the success flag, unlike most events here, which lead with the
         * flag.
         */
        public PresenterActivityEvent(long uid, boolean isSuccess, PresenterActivityEx presenterActivity) {
            this.isSuccess = isSuccess;
            this.uid = uid;
            this.presenterActivity = presenterActivity;
        }
    }

    void getMobileHotKeyword();
}
