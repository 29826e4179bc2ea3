/*
 * Fetches the full category and game list from the server and keeps the latest response in a
 * static holder guarded by sLock. Each response is also split into two DBCache blobs, the category
 * list and the md5/fix info, so it can be rebuilt when the network fails. On main-process init the
 * stored md5 may be cleared, then the fetch starts. The fix-info accessors read memory first and
 * fall back to the DB copy. Most other methods wrap one remote request and publish the outcome
 * through ArkUtils.send, with a null payload on failure.
 */
package com.duowan.biz.commondata;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import com.duowan.HUYA.AllGameMd5Info;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GetMobileHotKeywordRsp;
import com.duowan.HUYA.GetMobilePageInfoRsp;
import com.duowan.HUYA.GetMobileResultByKeywordRsp;
import com.duowan.HUYA.GetMyAllCategoryGameRsp;
import com.duowan.HUYA.GetTVSearchPageInfoRsp;
import com.duowan.HUYA.GetTVSearchResultByKeywordRsp;
import com.duowan.HUYA.GetTVTopicLivesRsp;
import com.duowan.HUYA.MapGameFixInfo;
import com.duowan.HUYA.PresenterActivityRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.biz.wup.huyauserui.KiwiUserUiWupFunction;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.lang.db.cache.DBCache;
import com.duowan.module.BaseModule;
import com.duowan.taf.jce.JceInputStream;

import java.util.HashMap;
import java.util.Map;

/**
 * <i>操作:</i>
 * 获取游戏列表 将它理解为缓存比较好 外部直接引用即可
 */
public class DataModule extends BaseModule implements IDataModule {
    private static final String TAG = "DataModule";
    /**
     * Static, so every instance shares the same latest response. It is written only under sLock,
     * but some readers call get() without the lock.
     */
    private static final DependencyProperty<GetMyAllCategoryGameRsp> CATEGORY_GAME_RSP
            = new DependencyProperty<GetMyAllCategoryGameRsp>();
    private static final DependencyProperty<WatchHistoryEntity> HISTORY_RECORD
            = new DependencyProperty<WatchHistoryEntity>();
    /**
     * Serializes writes to CATEGORY_GAME_RSP, the fix-info reads and the two-blob DBCache read in
     * getAllCategoryGameFromCache.
     */
    private static final Object sLock = new Object();

    @Override
    public void init(Application context, boolean isDebug, boolean isMainProcess) {
        super.init(context, isDebug, isMainProcess);
        // Only the main process starts the fetch, so other processes begin with an empty holder.
        if (isMainProcess) {
            //需要更新md5时 md5清零 重新获取一次
            if (PreferenceUtils.getUpdateMd5()
                    && !TextUtils.isEmpty(PreferenceUtils.getGetallcategorygameMd5())) {
                PreferenceUtils.setGetallcategorygameMd5("");
            }
            // With a null callback the result only lands in the holder and DBCache.
            getMyAllCategoryGame(null);

        }
    }

    @Override
    public void getMyAllCategoryGame(final AsyncCallBack<GetMyAllCategoryGameRsp> callBack) {
        // The stored md5 goes out with the request, so clearing it at init changes what is sent.
        new MobileUiWupFunction.getMyAllCategoryGame(PreferenceUtils.getGetallcategorygameMd5()) {

            @Override
            public void onResponse(final GetMyAllCategoryGameRsp categoryGameRsp, final boolean fromCache) {
                super.onResponse(categoryGameRsp, fromCache);
                // Deserializing and writing DBCache run on a background thread instead of the
                // response callback thread.
                ThreadUtils.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        //category
                        if (categoryGameRsp.vCategoryInfo != null
                                && categoryGameRsp.vCategoryInfo.size() > 0) {
                            // Only vCategoryInfo is copied into a fresh response, so this blob
                            // holds the category list alone. The md5 info is stored under its own
                            // key, and getAllCategoryGameFromCache joins the two.
                            GetMyAllCategoryGameRsp tempRsp = new GetMyAllCategoryGameRsp();
                            tempRsp.vCategoryInfo = categoryGameRsp.vCategoryInfo;
                            DBCache.getInstance().setBytes("getAllCategoryGame_CategoryInfo", tempRsp.toByteArray());
                        }
                        if (null != categoryGameRsp.tAllGameMd5Info &&
                                !TextUtils.isEmpty(categoryGameRsp.tAllGameMd5Info.sMd5)) {
                            // The new md5 is kept for the next request. Setting the update flag to
                            // false stops init from wiping it.
                            PreferenceUtils.setGetallcategorygameMd5(categoryGameRsp.tAllGameMd5Info.sMd5);
                            PreferenceUtils.setUpdateMd5(false);
                            MapGameFixInfo mapGameFixInfo = categoryGameRsp.tAllGameMd5Info.tMapGameFixInfo;
                            // The md5 blob is written only when the fix map has entries, so a
                            // response with an empty map leaves the earlier stored map in place.
                            if (mapGameFixInfo != null && mapGameFixInfo.mGameFixInfo != null && mapGameFixInfo.mGameFixInfo.size() != 0) {
                                DBCache.getInstance().setBytes("getAllCategoryGame_AllGameMd5Info", categoryGameRsp.tAllGameMd5Info.toByteArray());
                            }
                        } else {//如果md5一样的话,可能md5的缓存为空，此时需要使用缓存中的,否则下次请求还为一样的md5，缓存就没有了
                            // When the response carries no md5, the stored md5 blob is read into
                            // the response, creating the holder object if needed. The in-memory
                            // copy then still has fix info.
                            byte[] bytes = DBCache.getInstance().getBytes("getAllCategoryGame_AllGameMd5Info");
                            if (null != bytes) {
                                if (null == categoryGameRsp.tAllGameMd5Info) {
                                    categoryGameRsp.tAllGameMd5Info = new AllGameMd5Info();
                                }
                                categoryGameRsp.tAllGameMd5Info.readFrom(new JceInputStream(bytes));
                            }
                        }

                        synchronized (sLock) {
                            // Both sets run inside one sLock block, so the fix-info accessors,
                            // which lock first, never see the brief null between them.
                            CATEGORY_GAME_RSP.set(null);
                            CATEGORY_GAME_RSP.set(categoryGameRsp);
                        }
                        // The callback is posted to the main thread only after the holder is
                        // updated, so it can read the new value from
                        // getMyAllCategoryGameFromMemoryCache.
                        if (callBack != null) {
                            BaseApp.gMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onResponse(categoryGameRsp, fromCache);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onError(final DataException error, final boolean fromCache) {
                super.onError(error, fromCache);
                KLog.error(TAG, "[getMyAllCategoryGame] request fail");
                // If memory already holds a response, the error is passed straight to the callback
                // on the current thread. Otherwise the holder is first rebuilt from DBCache in the
                // background and the error is then posted to the main thread. The error code is
                // always 0.
                if (CATEGORY_GAME_RSP.get() != null) {
                    if (callBack != null) {
                        callBack.onError(0, error.toString(), fromCache);
                    }
                } else {
                    ThreadUtils.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (sLock) {
                                // This is checked again under the lock because a success on
                                // another thread may have filled the holder meanwhile. The DB
                                // result is null if either blob is missing.
                                if (CATEGORY_GAME_RSP.get() == null) {
                                    CATEGORY_GAME_RSP.set(getAllCategoryGameFromCache());
                                }
                            }

                            if (callBack != null) {
                                BaseApp.gMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onError(0, error.toString(), fromCache);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }.execute(CacheType.NetOnly);
    }

    @Override
    public GetMyAllCategoryGameRsp getMyAllCategoryGameFromMemoryCache() {
        // This returns null until a fetch succeeds or the error path rebuilds the holder from
        // DBCache.
        return CATEGORY_GAME_RSP.get();
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public Map<Integer, GameFixInfo> getGameFixInfoMapFormDB() {
        Map<Integer, GameFixInfo> gameFixInfo;
        synchronized (sLock) {
            GetMyAllCategoryGameRsp current;
            // Any null along the chain sends the lookup to DBCache. The DB result is copied into a
            // new HashMap and is not stored in the holder, so every miss reads DBCache again. A
            // hit returns the response's own map, not a copy.
            if (CATEGORY_GAME_RSP.get() == null || CATEGORY_GAME_RSP.get().tAllGameMd5Info == null
                    || CATEGORY_GAME_RSP.get().tAllGameMd5Info.tMapGameFixInfo == null
                    || CATEGORY_GAME_RSP.get().tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo == null) {
                current = getAllCategoryGameFromCache();
                KLog.debug(TAG, "getGameFixInfoMapFormDB current is null ");
                gameFixInfo = new HashMap<Integer, GameFixInfo>();
                if (current != null) {
                    gameFixInfo.putAll(current.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo);
                }
            } else {
                gameFixInfo = CATEGORY_GAME_RSP.get().tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo;
            }
        }
        return gameFixInfo;
    }

    @Override
    public Map<Integer, GameFixInfo> getGameFixInfoMapFromMemory() {
         Map<Integer, GameFixInfo> gameFixInfo ;
        synchronized (sLock){
            GetMyAllCategoryGameRsp sCategoryGameRsp = CATEGORY_GAME_RSP.get();
            if (sCategoryGameRsp == null || sCategoryGameRsp.tAllGameMd5Info == null
                    || sCategoryGameRsp.tAllGameMd5Info.tMapGameFixInfo == null
                    || sCategoryGameRsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo == null) {
                // On a miss the caller gets an empty map right away, and the DB read runs on a
                // background thread.
                ThreadUtils.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        getGameFixInfoMapFormDB();
                    }
                });
                gameFixInfo = new HashMap<Integer, GameFixInfo>();
            }else {
                gameFixInfo = sCategoryGameRsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo;
            }
        }
        return gameFixInfo;
    }

    /**
     * This returns null unless both blobs exist. For example, if the fix map was always empty, the
     * md5 blob was never written, so this stays null even when the category blob exists. The
     * category blob is read as a whole response, and the md5 blob is attached as tAllGameMd5Info.
     */
    private static GetMyAllCategoryGameRsp getAllCategoryGameFromCache() {
        GetMyAllCategoryGameRsp resp = null;
        synchronized (sLock) {
            byte[] categoryInfo = DBCache.getInstance().getBytes("getAllCategoryGame_CategoryInfo");
            byte[] allGameMd5Info = DBCache.getInstance().getBytes("getAllCategoryGame_AllGameMd5Info");
            if (categoryInfo != null && allGameMd5Info != null) {
                resp = new GetMyAllCategoryGameRsp();
                resp.readFrom(new JceInputStream(categoryInfo));

                AllGameMd5Info allGameMd5Info1 = new AllGameMd5Info();
                allGameMd5Info1.readFrom(new JceInputStream(allGameMd5Info));
                resp.tAllGameMd5Info = allGameMd5Info1;
            }
        }
        return resp;
    }

    @Override
    public void getTvTopicLives(int iTopicId, int skip, final boolean addIntent) {
        // The event carries the caller's addIntent. Its second argument is true on both success
        // and error; only the null payload marks a failure.
        new MobileUiWupFunction.getTVTopicLives(iTopicId, skip, addIntent) {
            @Override
            public void onResponse(GetTVTopicLivesRsp getTVTopicLivesRsp, boolean cached) {
                super.onResponse(getTVTopicLivesRsp, cached);
                ArkUtils.send(new TVTopicLivesEvent(addIntent, true, getTVTopicLivesRsp));
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> transporter) {
                super.onError(e, transporter);
                ArkUtils.send(new TVTopicLivesEvent(addIntent, true, null));
            }
        }.execute();
    }

    @Override
    public void getMobileHotKeyword() {
        new MobileUiWupFunction.getMobileHotKeyword() {
            @Override
            public void onResponse(GetMobileHotKeywordRsp getMobileHotKeywordRsp, boolean cache) {
                super.onResponse(getMobileHotKeywordRsp, cache);
                // Only the vHotKeywords list is published, not the whole response.
                ArkUtils.send(new HotKeyWordsEvent(true, getMobileHotKeywordRsp.vHotKeywords));
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                ArkUtils.send(new HotKeyWordsEvent(false, null));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getMobileResultByKeyWord(String keyWord) {
        new GameLiveWupFunction.getMobileResultByKeyWord(keyWord) {
            @Override
            public void onResponse(GetMobileResultByKeywordRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                ArkUtils.send(new SearchResultEvent(true, rsp));
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                ArkUtils.send(new SearchResultEvent(false, null));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getTVSearchResultByKeyword(int iScreenType, String sKeyword) {
        // The constructor takes the keyword first and the screen type second. No event is sent for
        // either outcome.
        new MobileUiWupFunction.getTVSearchResultByKeyword(sKeyword, iScreenType) {
            @Override
            public void onResponse(GetTVSearchResultByKeywordRsp getTVSearchResultByKeywordRsp, boolean fromCache) {
                super.onResponse(getTVSearchResultByKeywordRsp, fromCache);
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getTVSearchPageInfo(int iScreenType, String sKeyword, int iType, int iPageNum, final boolean refresh) {
        new MobileUiWupFunction.getTVSearchPageInfo(sKeyword, iType, iPageNum, iScreenType) {
            @Override
            public void onResponse(GetTVSearchPageInfoRsp getTVSearchPageInfoRsp, boolean cache) {
                super.onResponse(getTVSearchPageInfoRsp, cache);
                // A response without tInnerRsp is published as a failure, just like a request
                // error. The refresh flag is passed through either way.
                if (getTVSearchPageInfoRsp.tInnerRsp != null) {
                    ArkUtils.send(new TVSearchPageInfoEvent(true, refresh, getTVSearchPageInfoRsp));
                } else {
                    ArkUtils.send(new TVSearchPageInfoEvent(false, refresh, null));
                }
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                ArkUtils.send(new TVSearchPageInfoEvent(false, refresh, null));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getMobilePageInfo(final String keyWord, int type, int page, final boolean isRefresh) {
        // The keyword and refresh flag are echoed in the event so subscribers can match results to
        // their query.
        new GameLiveWupFunction.getMobilePageInfo(keyWord, type, page) {
            @Override
            public void onResponse(GetMobilePageInfoRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                ArkUtils.send(new SearchPageInfoEvent(keyWord, isRefresh, true, rsp));
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                ArkUtils.send(new SearchPageInfoEvent(keyWord, isRefresh, false, null));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getPresenterActivity(final long presenterUid) {
        // The event carries the presenter uid so subscribers can tell which presenter it belongs
        // to. On success only tAct is passed on.
        new KiwiUserUiWupFunction.getPresenterActivity(presenterUid) {

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                ArkUtils.send(new PresenterActivityEvent(presenterUid, false, null));
            }

            @Override
            public void onResponse(PresenterActivityRsp presenterActivityss, boolean fromCache) {
                super.onResponse(presenterActivityss, fromCache);
                ArkUtils.send(new PresenterActivityEvent(presenterUid, true, presenterActivityss.tAct));
            }

        }.execute(CacheType.NetFirst);
    }
}
