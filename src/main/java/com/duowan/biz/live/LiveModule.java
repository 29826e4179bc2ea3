/*
 * Keeps a per-user watch history of live rooms in a local database, along with a static slot for
 * the play info now playing and a way to request barrage pushes for the joined room.
 * getWatchHistory loads the stored rows on a pool thread. It then asks the server which of those
 * presenters are live, rewrites the matching rows in one transaction and posts the list. Adding,
 * deleting and clearing history also run off the caller's thread. Their results are posted as
 * EventBus events carrying the caller's context int, so callers must listen for those events
 * rather than read a return value.
 */
package com.duowan.biz.live;

import android.app.Application;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.LiveInfoByUidReq;
import com.duowan.HUYA.LiveInfoByUidRsp;
import com.duowan.HUYA.UserHistoryData;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.wup.WupHelper;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.db.WatchHistoryDao;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.event.AddWatchHistoryEvent;
import com.duowan.event.DeleteAllWatchHistoryResponse;
import com.duowan.event.DeleteWatchHistoryResponse;
import com.duowan.event.GetWatchHistoryError;
import com.duowan.event.GetWatchHistoryResponse;
import com.duowan.kiwitv.base.player.PlayInfo;
import com.duowan.lang.db.DBManager;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.dallevex.hysignal.biz.HySignalProxy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveModule extends BaseModule {

    public static final String DEF_CHAO_QING = "超清";
    public static final String DEF_GAO_QING = "高清";
    public static final String DEF_LAN_GUANG = "蓝光";
    public static final String DEF_LIU_CHANG = "流畅";
    public static final String DEF_YUAN_HUA = "原画";

    /** The play info of the live room now playing; null when none plays. */
    private static volatile PlayInfo sGlobalPlayInfo;

    /**
     * The field is volatile, so a value set on one thread is seen by getGlobalPlayInfo on any
     * other; passing null marks that nothing plays.
     */
    public static void setGlobalPlayInfo(PlayInfo playInfo) {
        sGlobalPlayInfo = playInfo;
    }

    public static PlayInfo getGlobalPlayInfo() {
        return sGlobalPlayInfo;
    }

    /**
     * 获取观看历史
     *
     * @param context 请求上下文
     * @param limit null、""：全部,否则按limit查询
     */
    public TaskExecutor.TaskFuture getWatchHistory(final int context, final String limit) {
        //query db data
        return TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                //query data from db
                final List<WatchHistoryEntity> entities;
                // Both null and "" load every row; any other text is handed unchanged to
                // loadByLimit.
                if (TextUtils.isEmpty(limit)) {
                    entities = DBManager.getDao(WatchHistoryDao.class).loadAll();
                } else {
                    entities = DBManager.getDao(WatchHistoryDao.class).loadByLimit(limit);
                }
                // The list feeds the server request, while the sparse array, keyed by presenter
                // uid, lets each response item find its entity in one lookup; if two rows share a
                // uid, the list holds it twice but the array keeps only the later row.
                final ArrayList<Long> uids = new ArrayList<Long>();
                //convert to sparse
                final LongSparseArray<WatchHistoryEntity> entities2 = new LongSparseArray<WatchHistoryEntity>();
                for (WatchHistoryEntity entity : entities) {
                    uids.add(entity.uid);
                    entities2.put(entity.uid, entity);
                }
                // With no history the empty list is posted at once and no server request is made.
                if (uids.size() == 0) {
                    EventBus.getDefault().post(new GetWatchHistoryResponse(context, entities));
                    return;
                }
                //request live info of the presenters
                LiveInfoByUidReq req = new LiveInfoByUidReq();
                req.tId = WupHelper.getUserId();
                req.vUids = uids;
                // This is the same list object as entities, and the loop below edits those
                // entities through entities2, so the posted list already carries the refreshed
                // fields.
                final List<WatchHistoryEntity> list = entities;
                new GameLiveWupFunction.getLiveInfoListsByUids(req) {
                    @Override public void onResponse(LiveInfoByUidRsp response, boolean fromCache) {
                        super.onResponse(response, fromCache);
                        //update db data
                        List<GameLiveInfo> gameLiveInfoList = response.vGameLiveInfos;
                        // A null or empty response changes nothing in the database, but the
                        // unchanged list is still posted below.
                        if (gameLiveInfoList != null && gameLiveInfoList.size() > 0) {
                            final List<WatchHistoryEntity> willUpdateEntities = new ArrayList<WatchHistoryEntity>();
                            for (GameLiveInfo gameLiveInfo : gameLiveInfoList) {
                                // Uids the server returns that are not in the history are skipped.
                                WatchHistoryEntity entity = entities2.get(gameLiveInfo.lUid);
                                if (entity != null) {
                                    // Only presenters present in the response are set to living;
                                    // the other rows keep the isLiving value loaded from the
                                    // database.
                                    entity.isLiving = true;
                                    UserHistoryData data;
                                    // Existing history data is reused so that fields the response
                                    // does not carry, such as lId, keep their stored values.
                                    if (entity.historyData == null) {
                                        data = new UserHistoryData();
                                    } else {
                                        data = entity.historyData;
                                    }
                                    data.lPid = gameLiveInfo.lUid;
                                    data.sPnick = gameLiveInfo.sNick;
                                    data.iGameId = gameLiveInfo.iGameId;
                                    data.sGameName = gameLiveInfo.sGameName;
                                    data.sLiveIntro = gameLiveInfo.sLiveDesc;
                                    data.sScreenshot = gameLiveInfo.sVideoCaptureUrl;
                                    data.eSource = gameLiveInfo.iSourceType;
                                    data.iStartTime = gameLiveInfo.iStartTime;
                                    data.iEndTime = gameLiveInfo.iEndTime;
                                    data.lLiveId = gameLiveInfo.lLiveId;
                                    data.lTid = gameLiveInfo.lChannelId;
                                    data.lSid = gameLiveInfo.lSubchannel;
                                    data.lYYId = gameLiveInfo.lYYId;
                                    // An empty avatar in the response keeps the stored sIndiDomain
                                    // instead of blanking it.
                                    if (!TextUtils.isEmpty(gameLiveInfo.sAvatarUrl)) {
                                        data.sIndiDomain = gameLiveInfo.sAvatarUrl;
                                    }
                                    entity.historyData = data;
                                    willUpdateEntities.add(entity);
                                }
                            }
                            if (willUpdateEntities.size() > 0) {
                                //update
                                final WatchHistoryDao watchHistoryDao = DBManager.getDao(WatchHistoryDao.class);
                                // The updates run in one transaction, so a batch of refreshed rows
                                // is written together rather than as one commit per row.
                                watchHistoryDao.runInTx(new Runnable() {
                                    @Override public void run() {
                                        for (WatchHistoryEntity entity : willUpdateEntities) {
                                            watchHistoryDao.update(entity);
                                        }
                                    }
                                });
                            }
                        }

                        /**
                         * send data back
                         */
                        EventBus.getDefault().post(new GetWatchHistoryResponse(context, list));
                    }

                    // The error event carries no context and no list, so listeners cannot tell
                    // which request failed and receive no cached rows.
                    @Override public void onError(DataException error, boolean fromCache) {
                        super.onError(error, fromCache);
                        //notify request error.
                        EventBus.getDefault().post(new GetWatchHistoryError());
                    }
                }.execute();
            }
        });

    }

    /**
     * 增加观看历史
     */
    public TaskExecutor.TaskFuture addWatchHistory(final BeginLiveNotice liveNotice) {
        //save to db
        return TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                // The row is keyed by the presenter uid, while the logged-in user's uid is stored
                // inside the history data as lId.
                WatchHistoryEntity entity = new WatchHistoryEntity();
                long uid = ServiceRepository.instance().getService(ILoginModule.class).getUid();
                entity.uid = liveNotice.lPresenterUid;
                // updateTime is the wall-clock time of this call, taken when the pool thread runs
                // rather than when the notice arrived.
                entity.updateTime = System.currentTimeMillis();
                UserHistoryData historyData = new UserHistoryData();
                historyData.lId = uid;
                historyData.lPid = liveNotice.lPresenterUid;
                historyData.sPnick = liveNotice.sNick;
                historyData.iGameId = liveNotice.iGameId;
                historyData.sGameName = liveNotice.sGameName;
                historyData.sLiveIntro = liveNotice.sLiveDesc;
                historyData.sScreenshot = liveNotice.sVideoCaptureUrl;
                historyData.eSource = liveNotice.iSourceType;
                historyData.iStartTime = liveNotice.iStartTime;
                historyData.lLiveId = liveNotice.lLiveId;
                historyData.lTid = liveNotice.lChannelId;
                historyData.lSid = liveNotice.lSubChannelId;
                historyData.lYYId = liveNotice.lYYId;
                // An empty avatar leaves sIndiDomain at the default value of a new
                // UserHistoryData.
                if (!TextUtils.isEmpty(liveNotice.sAvatarUrl)) {
                    historyData.sIndiDomain = liveNotice.sAvatarUrl;
                }
                entity.historyData = historyData;

                // insertOrReplace overwrites a row with the same key, and a result of 0 or more is
                // reported as success in the event.
                long res = DBManager.getDao(WatchHistoryDao.class).insertOrReplace(entity);
                //add to list
                EventBus.getDefault().post(new AddWatchHistoryEvent(entity, res >= 0));
            }
        });
    }

    /**
     * 删除观看历史
     * @param position 位置
     * @param presenterId presenterId唯一标识
     */
    public void deleteWatchHistory(final int context, final int position, final long presenterId) {
        // The call returns nothing; the outcome arrives only as a DeleteWatchHistoryResponse
        // event.
        ThreadUtils.runAsync(new Runnable() {
            @Override public void run() {
                // position plays no part in the delete; it is echoed back so a listener knows
                // which item to drop, and a count of 0 (nothing deleted) still passes res >= 0 as
                // success.
                int res = DBManager.getDao(WatchHistoryDao.class).delete(presenterId);
                EventBus.getDefault().post(new DeleteWatchHistoryResponse(context, position, res >= 0));
            }
        });
    }

    /**
     * 删除所有观看历史
     */
    public void deleteAllWatchHistory(final int context) {
        ThreadUtils.runAsync(new Runnable() {
            @Override public void run() {
                // As with the single delete, clearing an already empty table returns 0, which is
                // reported as success.
                int res = DBManager.getDao(WatchHistoryDao.class).deleteAll();
                EventBus.getDefault().post(new DeleteAllWatchHistoryResponse(context, res >= 0));
            }
        });
    }

    /**
     * Asks for the pushes (barrage) of the room joined with these channel ids. The signal link
     * registers a room's push groups by its presenter, so another room's ids register nothing.
     */
    public void register(long channelId, long subChannelId) {
        // The ids are checked against the live info of the channel now joined, because the push
        // groups are registered by that room's presenter uid, not by these ids.
        ILiveInfo liveInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
        // For example, with channel 10/20 joined, a call with 10/21 only logs and registers
        // nothing; a null live info, when no room is joined, is treated the same way.
        if (liveInfo == null || liveInfo.getSid() != channelId || liveInfo.getSubSid() != subChannelId) {
            KLog.info("LiveModule", "register: channel %d/%d is not the one joined", channelId, subChannelId);
            return;
        }
        // Only the presenter uid is passed; the other two arguments are null.
        HySignalProxy.getInstance().registerGroup(liveInfo.getPresenterUid(), null, null);
    }

    /**
     * Nothing is set up here; the play info is static, and every other method fetches its DAO and
     * services on each call.
     */
    @Override
    public void init(Application context, boolean debug, boolean isMainProcess) {

    }
}
