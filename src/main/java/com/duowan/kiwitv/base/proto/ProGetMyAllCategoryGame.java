/*
 * Fetches the user's full category and game listing and keeps the decoded result in a static field
 * shared by the static readers below. The request sends the last stored MD5, so the server can
 * tell whether its game fix data changed. On a network success, handle() stores the category list
 * and the fix info under two separate DBCache keys, saves the new MD5 in preferences and publishes
 * the result under sLock. When the response brings no MD5, the fix info stored earlier is put back
 * on it. The readers rebuild the response from DBCache when memory is empty, and they succeed only
 * when both entries exist.
 */
package com.duowan.kiwitv.base.proto;

import android.text.TextUtils;

import com.duowan.jce.wup.WupPacket;
import com.duowan.HUYA.AllGameMd5Info;
import com.duowan.HUYA.CategoryInfo;
import com.duowan.HUYA.GameChangeInfo;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GetMyAllCategoryGameReq;
import com.duowan.HUYA.GetMyAllCategoryGameRsp;
import com.duowan.HUYA.MapGameFixInfo;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.lang.db.cache.DBCache;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.lang.wup.DataFrom;
import com.duowan.lang.wup.WupConfig;
import com.duowan.taf.jce.JceInputStream;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ProGetMyAllCategoryGame extends HuyaWupProtocol<GetMyAllCategoryGameRsp> {

    @Override
    public void wupConfig(WupConfig config) {
        config.servantName = SERVANT_MOBILE;
        config.funcName = "getMyAllCategoryGame";

        GetMyAllCategoryGameReq req = new GetMyAllCategoryGameReq();
        req.tId = getUserId();
        // This MD5 is written by handle() only after a response with a non-empty MD5, so it names
        // the fix data already stored on the device.
        req.sMd5 = PreferenceUtils.getGetallcategorygameMd5();
        config.setParam(KEY_REQUEST, req);
    }

    /**
     * Last known response, shared by every instance and every static reader; it is written by
     * handle() and getAllCategoryGameFromCache() and read by the map getters, always under sLock.
     */
    private static GetMyAllCategoryGameRsp sCategoryGameRsp;

    /**
     * Guards each read and write of sCategoryGameRsp.
     */
    private static Object sLock = new Object();

    /**
     * Blocking read: when memory is empty it first loads from DBCache on the calling thread. It
     * then returns the live map held inside the shared response, not a copy. If any link in the
     * chain is null it returns a new empty map.
     */
    public static Map<Integer, GameFixInfo> getGameFixInfoMapFormCache() {
        synchronized (sLock) {
            getAllCategoryGameFromCache();
            Map<Integer, GameFixInfo> mGameFixInfo;
            if (sCategoryGameRsp != null
                    && sCategoryGameRsp.tAllGameMd5Info != null
                    && sCategoryGameRsp.tAllGameMd5Info.tMapGameFixInfo != null
                    && sCategoryGameRsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo != null) {
                mGameFixInfo = sCategoryGameRsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo;
            } else {
                mGameFixInfo = new HashMap<Integer, GameFixInfo>();
            }
            return mGameFixInfo;
        }
    }

    /**
     * Non-blocking variant: returns the in-memory map when one is present. Otherwise it schedules
     * getGameFixInfoMapFormCache on a pool thread to fill sCategoryGameRsp from DBCache and
     * returns an empty map at once, so only a later call can see the loaded data.
     */
    public static Map<Integer, GameFixInfo> getGameFixInfoMapFormCache2() {
        synchronized (sLock) {
            Map<Integer, GameFixInfo> mGameFixInfo;
            if (sCategoryGameRsp != null && sCategoryGameRsp.tAllGameMd5Info != null
                    && sCategoryGameRsp.tAllGameMd5Info.tMapGameFixInfo != null
                    && sCategoryGameRsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo != null) {
                mGameFixInfo = sCategoryGameRsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo;
            } else {
                TaskExecutor.runInPoolThread(new Runnable() {
                    @Override
                    public void run() {
                        getGameFixInfoMapFormCache();
                    }
                });
                mGameFixInfo = new HashMap<Integer, GameFixInfo>();
            }
            return mGameFixInfo;
        }
    }


    @Override
    protected GetMyAllCategoryGameRsp handle(DataFrom from, int code, WupPacket packet) {
        GetMyAllCategoryGameRsp rsp;
        // A cache-sourced call and a non-zero code both take the stored copy, which is null when
        // nothing has been persisted yet.
        if (from == DataFrom.Cache) {
            rsp = getAllCategoryGameFromCache();
        } else if (code == 0) {
            //去重
            rsp = new GetMyAllCategoryGameRsp();
            rsp = packet.getByClass(KEY_RESPONSE, rsp);
            // Collects each game id listed in any category, so the fix map below can be cut down
            // to those games. For example, categories listing games {1,2} and {2,3} give {1,2,3},
            // and fix entries for any other id are dropped. If no category lists a game, the kept
            // map ends up empty.
            Set<Integer> mGameIdSet = new HashSet<Integer>();
            if (rsp != null
                    && rsp.vCategoryInfo != null
                    && rsp.vCategoryInfo.size() > 0) {
                // Only the category list goes into this copy; tAllGameMd5Info is stored under its
                // own key, so a response without new fix info still refreshes the categories.
                GetMyAllCategoryGameRsp rspTemp = new GetMyAllCategoryGameRsp();
                rspTemp.vCategoryInfo = rsp.vCategoryInfo;
                DBCache.getInstance().setBytes("getAllCategoryGame_CategoryInfo", rspTemp.toByteArray());
                for (CategoryInfo categoryInfo : rsp.vCategoryInfo) {
                    if (categoryInfo != null && categoryInfo.vCategoryGameList != null) {
                        for (GameChangeInfo gameChangeInfo : categoryInfo.vCategoryGameList) {
                            mGameIdSet.add(gameChangeInfo.iGameId);
                        }
                    }
                }
            }
            // A non-empty MD5 marks the fix info in this response as new. If the response's fix
            // map is empty, the MD5 is still saved but the stored fix info is left as it was.
            if (rsp != null
                    && rsp.tAllGameMd5Info != null
                    && !TextUtils.isEmpty(rsp.tAllGameMd5Info.sMd5)) {
                PreferenceUtils.setGetallcategorygameMd5(rsp.tAllGameMd5Info.sMd5);

                MapGameFixInfo mapGameFixInfo = rsp.tAllGameMd5Info.tMapGameFixInfo;
                if (mapGameFixInfo != null
                        && mapGameFixInfo.mGameFixInfo != null
                        && mapGameFixInfo.mGameFixInfo.size() != 0) {
                    // Each kept entry has its short name, image URL and skip URL cleared before
                    // the cut-down map replaces the original and is persisted.
                    Map<Integer, GameFixInfo> gameFixInfoMap = new HashMap<Integer, GameFixInfo>();
                    for (Integer id : mGameIdSet) {
                        GameFixInfo gameFixInfo = mapGameFixInfo.mGameFixInfo.get(id);
                        if (gameFixInfo != null) {
                            gameFixInfo.sGameShortName = null;
                            gameFixInfo.sImageUrl = null;
                            gameFixInfo.sSkipUrl = null;
                            gameFixInfoMap.put(id, gameFixInfo);
                        }
                    }

                    mapGameFixInfo.mGameFixInfo = gameFixInfoMap;
                    DBCache.getInstance().setBytes("getAllCategoryGame_AllGameMd5Info", rsp.tAllGameMd5Info.toByteArray());
                }
            } else {
                // Puts the last stored fix info back on the response; if nothing was stored, rsp
                // keeps whatever tAllGameMd5Info the server sent.
                byte[] data = DBCache.getInstance().getBytes("getAllCategoryGame_AllGameMd5Info");
                if (data != null && rsp != null) {
                    AllGameMd5Info allGameMd5Info = new AllGameMd5Info();
                    allGameMd5Info.readFrom(new JceInputStream(data));
                    rsp.tAllGameMd5Info = allGameMd5Info;
                }
            }
            // If the packet could not be decoded, rsp is null here, so the shared copy is cleared
            // and the readers reload it from DBCache.
            synchronized (sLock) {
                sCategoryGameRsp = rsp;
            }
        } else {
            rsp = getAllCategoryGameFromCache();
        }
        return rsp;
    }

    /**
     * Returns the in-memory response when there is one. Otherwise it decodes the stored category
     * list into a new response, attaches the stored fix info and caches the result. It returns
     * null when either DBCache entry is missing.
     */
    public static GetMyAllCategoryGameRsp getAllCategoryGameFromCache() {
        GetMyAllCategoryGameRsp rsp;
        synchronized (sLock) {
            if (sCategoryGameRsp != null) {
                rsp = sCategoryGameRsp;
            } else {
                byte[] categoryInfoData = DBCache.getInstance().getBytes("getAllCategoryGame_CategoryInfo");
                byte[] getAllCategoryGame_AllGameMd5Info = DBCache.getInstance().getBytes("getAllCategoryGame_AllGameMd5Info");
                if (categoryInfoData != null && getAllCategoryGame_AllGameMd5Info != null) {
                    rsp = new GetMyAllCategoryGameRsp();
                    rsp.readFrom(new JceInputStream(categoryInfoData));
                    AllGameMd5Info allGameMd5Info = new AllGameMd5Info();
                    allGameMd5Info.readFrom(new JceInputStream(getAllCategoryGame_AllGameMd5Info));
                    rsp.tAllGameMd5Info = allGameMd5Info;
                    sCategoryGameRsp = rsp;

                } else {
                    rsp = null;
                }
            }
        }
        return rsp;
    }
}
