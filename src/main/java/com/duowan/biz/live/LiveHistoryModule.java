/*
 * Keeps a local database of presenters the user has watched and fills in their live status from
 * the server. Each public method does its database work on a background thread through
 * ThreadUtils.runAsync and reports the result as an event on the default EventBus, echoing the
 * caller's requestId where one is given. A read loads a page of rows and asks the server for live
 * info on those presenter uids. It then marks the matching rows as living, copies the live details
 * into their stored history data, writes those rows back in one transaction and posts the list.
 * Adds build a row from a begin-live notice; deletes remove one row or all rows.
 */
package com.duowan.biz.live;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.LiveInfoByUidReq;
import com.duowan.HUYA.LiveInfoByUidRsp;
import com.duowan.HUYA.UserHistoryData;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.wup.WupHelper;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.db.WatchHistoryDao;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.event.AddWatchHistoryEvent;
import com.duowan.event.DeleteAllWatchHistoryResponse;
import com.duowan.event.DeleteWatchHistoryResponse;
import com.duowan.event.GetAddWatchHistoryResponse;
import com.duowan.event.GetWatchHistoryError;
import com.duowan.event.GetWatchHistoryResponse;
import com.duowan.lang.db.DBManager;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveHistoryModule extends BaseModule {

    /**
     * Turns paging into a "start,count" limit string for loadByLimit; for example, start 20 and
     * count 10 give "20,10".
     */
    public void getWatchHistory(final int requestId, final int start, final int count, final boolean isRefresh) {
        getWatchHistory(requestId, start + "," + count, isRefresh);
    }

    @Deprecated
    public void getWatchHistory(final int requestId, final String limit, final boolean isRefresh) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                List<WatchHistoryEntity> list;
                // A null or empty limit loads every row instead of one page.
                if (TextUtils.isEmpty(limit)) {
                    list = DBManager.getDao(WatchHistoryDao.class).loadAll();
                } else {
                    list = DBManager.getDao(WatchHistoryDao.class).loadByLimit(limit);
                }
                ArrayList<Long> ids = new ArrayList<>();
                // Maps presenter uid to its row so that server results can be matched back to
                // rows. If two rows share a uid, the map keeps the later one while ids lists both.
                final LongSparseArray<WatchHistoryEntity> map = new LongSparseArray<>();
                for (WatchHistoryEntity entity : list) {
                    ids.add(entity.uid);
                    map.put(entity.uid, entity);
                }

                //History in database is empty.
                if (ids.size() == 0) {
                    if (isRefresh) {
                        EventBus.getDefault().post(new GetWatchHistoryResponse(requestId,list));
                    } else {
                        EventBus.getDefault().post(new GetAddWatchHistoryResponse(requestId,list));
                    }
                } else { //Query the live status of the watched presenters
                    // One request carries the user id and every presenter uid from the loaded
                    // page.
                    LiveInfoByUidReq liveInfoByUidReq = new LiveInfoByUidReq();
                    liveInfoByUidReq.tId = WupHelper.getUserId();
                    liveInfoByUidReq.vUids = ids;
                    // The map holds the same entity objects as this list. Edits made through the
                    // map therefore appear in the list that is posted.
                    final List<WatchHistoryEntity> historyList = list;

                    new GameLiveWupFunction.getLiveInfoListsByUids(liveInfoByUidReq) {
                        @Override
                        public void onResponse(LiveInfoByUidRsp response, boolean fromCache) {
                            super.onResponse(response, fromCache);

                            List<GameLiveInfo> gameLiveInfos = response.vGameLiveInfos;
                            // Each returned info whose lUid matches a loaded row marks that row
                            // living and overwrites its live fields; infos with no matching row
                            // are skipped. Rows that match no returned info keep whatever isLiving
                            // value they were loaded with.
                            if(gameLiveInfos != null && gameLiveInfos.size() > 0) {
                                final List<WatchHistoryEntity> willUpdateEntities = new ArrayList<>();
                                for (GameLiveInfo gameLiveInfo : gameLiveInfos) {
                                    WatchHistoryEntity watchHistoryEntity = map.get(gameLiveInfo.lUid);
                                    if (watchHistoryEntity != null) {
                                        watchHistoryEntity.isLiving = true;
                                        // Reuses the stored history data when present, so fields
                                        // not copied here, such as lId, keep their saved values.
                                        UserHistoryData userHistoryData = watchHistoryEntity.historyData == null ? new UserHistoryData() : watchHistoryEntity.historyData;
                                        userHistoryData.lPid = gameLiveInfo.lUid;
                                        userHistoryData.sPnick = gameLiveInfo.sNick;
                                        userHistoryData.iGameId = gameLiveInfo.iGameId;
                                        userHistoryData.sGameName = gameLiveInfo.sGameName;
                                        userHistoryData.sLiveIntro = gameLiveInfo.sLiveDesc;
                                        userHistoryData.sScreenshot = gameLiveInfo.sVideoCaptureUrl;
                                        userHistoryData.eSource = gameLiveInfo.iSourceType;
                                        userHistoryData.iStartTime = gameLiveInfo.iStartTime;
                                        userHistoryData.iEndTime = gameLiveInfo.iEndTime;
                                        userHistoryData.lLiveId = gameLiveInfo.lLiveId;
                                        userHistoryData.lTid = gameLiveInfo.lChannelId;
                                        userHistoryData.lSid = gameLiveInfo.lSubchannel;
                                        userHistoryData.lYYId = gameLiveInfo.lYYId;
                                        // The avatar is overwritten only when the server sends a
                                        // non-empty value, so a blank value keeps the stored one.
                                        if (!TextUtils.isEmpty(gameLiveInfo.sAvatarUrl)){
                                            userHistoryData.sIndiDomain = gameLiveInfo.sAvatarUrl;
                                        }

                                        watchHistoryEntity.historyData = userHistoryData;
                                        willUpdateEntities.add(watchHistoryEntity);
                                    }
                                }

                                if (willUpdateEntities.size() > 0) {
                                    final WatchHistoryDao watchHistoryDao = DBManager.getDao(WatchHistoryDao.class);
                                    // All changed rows are written in one transaction rather than
                                    // one write per row.
                                    watchHistoryDao.runInTx(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (WatchHistoryEntity willUpdateEntity : willUpdateEntities) {
                                                watchHistoryDao.update(willUpdateEntity);
                                            }
                                        }
                                    });
                                }
                            }

                            // Posted after the database write, on the thread that runs this
                            // callback, with the same list instance that was loaded.
                            if (isRefresh) {
                                EventBus.getDefault().post(new GetWatchHistoryResponse(requestId, historyList));
                            } else {
                                EventBus.getDefault().post(new GetAddWatchHistoryResponse(requestId, historyList));
                            }
                        }

                        @Override
                        public void onError(DataException error, boolean fromCache) {
                            super.onError(error, fromCache);
                            // A request failure posts GetWatchHistoryError with no requestId,
                            // whatever isRefresh was.
                            EventBus.getDefault().post(new GetWatchHistoryError());
                        }
                    }.execute();

                }
            }
        });
    }

    /**
     * Builds a row for the presenter in the notice. lId is the logged-in uid and updateTime is the
     * current time in milliseconds. iEndTime is not set. insertOrReplace returning zero or more is
     * reported as success.
     */
    public void addWatchHistory(final BeginLiveNotice liveNotice) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                WatchHistoryEntity entity = new WatchHistoryEntity();
                long id = ServiceRepository.instance().getService(ILoginModule.class).getUid();
                entity.uid = liveNotice.lPresenterUid;
                entity.updateTime = System.currentTimeMillis();

                UserHistoryData userHistoryData = new UserHistoryData();
                userHistoryData.lId = id;
                userHistoryData.lPid = liveNotice.lPresenterUid;
                userHistoryData.sPnick = liveNotice.sNick;
                userHistoryData.iGameId = liveNotice.iGameId;
                userHistoryData.sGameName = liveNotice.sGameName;
                userHistoryData.sLiveIntro = liveNotice.sLiveDesc;
                userHistoryData.sScreenshot = liveNotice.sVideoCaptureUrl;
                userHistoryData.eSource = liveNotice.iSourceType;
                userHistoryData.iStartTime = liveNotice.iStartTime;
                userHistoryData.lLiveId = liveNotice.lLiveId;
                userHistoryData.lTid = liveNotice.lChannelId;
                userHistoryData.lSid = liveNotice.lSubChannelId;
                userHistoryData.lYYId = liveNotice.lYYId;
                if (!TextUtils.isEmpty(liveNotice.sAvatarUrl)) {
                    userHistoryData.sIndiDomain = liveNotice.sAvatarUrl;
                }

                entity.historyData = userHistoryData;
                long result = DBManager.getDao(WatchHistoryDao.class).insertOrReplace(entity);
                EventBus.getDefault().post(new AddWatchHistoryEvent(entity, result >= 0));
            }
        });
    }

    public void deleteWatchHistory(final int requestId, final int index, final long anchorId) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                // Treats any result of zero or more as success. The index is echoed back with
                // requestId so the caller can find the item it asked to remove.
                int result = DBManager.getDao(WatchHistoryDao.class).delete(Long.valueOf(anchorId));
                EventBus.getDefault().post(new DeleteWatchHistoryResponse(requestId, index, result >= 0));
            }
        });
    }

    public void deleteAllWatchHistory(final int requestId) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                // Same rule as a single delete: a count of zero or more, including an empty table,
                // is reported as success.
                int result = DBManager.getDao(WatchHistoryDao.class).deleteAll();
                EventBus.getDefault().post(new DeleteAllWatchHistoryResponse(requestId, result >= 0));
            }
        });
    }
}
