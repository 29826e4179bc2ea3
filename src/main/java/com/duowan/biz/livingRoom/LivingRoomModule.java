/*
 * Tracks the live room being watched. Signal pushes are decoded into typed packets and re-sent as
 * events. A recommended-live list is kept fresh on a three-minute timer, the room is added to
 * watch history after a delay, and the current line and bitrate are published as global play info.
 * Recommendation requests go through notifyGetRecommendLives, which either fetches now or only
 * re-arms the timer; results land in mRecommendLives, which views bind to. Leaving the channel
 * clears the list, the throttle state and the pending timer.
 */
package com.duowan.biz.livingRoom;

import android.app.Application;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GetTVLiveShareRankRsp;
import com.duowan.HUYA.GetTVSpecialLiveShareRankRsp;
import com.duowan.HUYA.TVListItem;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.transmit.api.IDispatcher;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.base.utils.SecPackTypeMapper;
import com.duowan.biz.def.Event_Biz;
import com.duowan.biz.live.LiveHistoryModule;
import com.duowan.biz.live.LiveModule;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.event.ReceivePushMessageEvent;
import com.duowan.kiwitv.base.player.PlayInfo;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.mic.MultiMicHelper;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.multiline.api.MultiLineEvent;
import com.duowan.multiline.cache.MultiRateDataCache;
import com.duowan.player.TVHelper;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.util.BindUtil;
import com.dallevex.hysignal.biz.HySignalProxy;

import de.greenrobot.event.Subscribe;

import java.util.List;

public class LivingRoomModule extends BaseModule {
    private static final String TAG = "LivingRoomModule";
    /**
     * 3 * 60 * 1000 = 180000 ms. It is the delay before the refresh task runs again, and doubled
     * (six minutes) it is the age after which notifyGetRecommendLives forces a new fetch.
     */
    private static final long GET_RECOMMEND_TIME_INTERVAL = 3 * 60 * 1000;

    /**
     * Starts as null and is reset on leaving the channel; views bound through bindRecommendLives
     * observe every set.
     */
    private final DependencyProperty<List<TVListItem>> mRecommendLives = new DependencyProperty<List<TVListItem>>(null);
    /**
     * Game id and issue time of the last real fetch; both are 0 when nothing has been fetched
     * since entering or leaving a room.
     */
    private int mLastGameId;
    private long mLastGetRecommendTime = 0;
    /** How often the HY player failed and fell back to soft decode in this process. */
    private int mUseHYMediaFaileAmount = 0;

    /**
     * Runs on the proxy handler and re-enters the throttle with the room's current game id, so
     * each tick either fetches or just re-arms itself.
     */
    private Runnable mGetRecommendLiveTask = new Runnable() {
        @Override
        public void run() {
            notifyGetRecommendLives();
        }
    };
    /**
     * One reused instance, so cancelWatchHistoryTask can find and drop a pending post of it.
     */
    private AddWatchHistoryTask mAddWatchHistoryTask = new AddWatchHistoryTask();

    @Override
    public void init(Application app, boolean test, boolean isMainProcess) {
        super.init(app, test, isMainProcess);
        // A push is handled only when its type is in SecPackTypeMapper. Its mapped class is
        // instantiated and read from the raw bytes. If no class is mapped or it cannot be
        // instantiated, no event is sent.
        HySignalProxy.getInstance().subscribe(new IDispatcher() {
            @Override
            public void onTransmit(int type, byte[] data) {
                if (SecPackTypeMapper.contain(type)) {
                    Class<? extends JceStruct> cls = SecPackTypeMapper.getPacketClass(type);
                    JceStruct jceStruct = null;
                    if (cls != null) {
                        try {
                            jceStruct = cls.newInstance();
                            JceInputStream inputStream = new JceInputStream(data);
                            jceStruct.readFrom(inputStream);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (jceStruct != null) {
                        ArkUtils.send(new ReceivePushMessageEvent(type,jceStruct));
                    }
                }
            }
        });
    }

    @Subscribe
    public void onLeaveLivingRomm(LiveChannelEvent.OnLeaveChannel evt) {
        // With the list empty and the game id and time at 0, the next notifyGetRecommendLives
        // fetches at once. Removing the task stops refreshes for a room that is no longer open.
        mRecommendLives.reset();
        mLastGameId = 0;
        mLastGetRecommendTime = 0;
        TaskExecutor.proxyHandler().removeCallbacks(mGetRecommendLiveTask);
        LiveModule.setGlobalPlayInfo(null);
    }

    @Subscribe
    public void onHYMediaFail(Event_Biz.Changed2Softdecode evt) {
        // Counts for the whole module lifetime; nothing here resets it.
        mUseHYMediaFaileAmount++;
        KLog.info(TAG, "HY media failed %d times", mUseHYMediaFaileAmount);
    }

    public int getUseHYMediaFaileAmount() {
        return mUseHYMediaFaileAmount;
    }

    /** Keeps the room now playing with its current line and bitrate as the global play info. */
    @Subscribe
    public void onMultiLineInfo(MultiLineEvent.MultiLineInfo info) {
        // A fresh PlayInfo is built on each line event: the line index comes from the event, and
        // the bitrate is read from the multi-line service at that moment.
        ILiveInfo liveInfo = getLiveInfo();
        PlayInfo playInfo = new PlayInfo();
        playInfo.channelId = liveInfo.getSid();
        playInfo.subChannelId = liveInfo.getSubSid();
        playInfo.presenterId = liveInfo.getPresenterUid();
        playInfo.gameId = liveInfo.getGameId();
        playInfo.lineIndex = info.selIndex;
        playInfo.bitRate = ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentBitrate();
        LiveModule.setGlobalPlayInfo(playInfo);
    }

    public void addHistoryFeature() {
        //延迟加入观看历史, 主播uid有效时带上最新的tNotice
        cancelWatchHistoryTask();
        // The notice is stored on the task only when the presenter uid is non-zero; otherwise the
        // field keeps the value from an earlier call.
        if (getLiveInfo() != null && getLiveInfo().getTNotice().getLPresenterUid() != 0) {
            mAddWatchHistoryTask.mBeginLiveNotice = getLiveInfo().getTNotice();
        }
        // Because any pending post is cancelled first, repeated calls within 8000 ms restart the
        // delay, and only the last one runs.
        BaseApp.gMainHandler.postDelayed(mAddWatchHistoryTask, 8000);
    }

    public ILiveInfo getLiveInfo() {
        return ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
    }

    public List<TVListItem> getRecommendLives() {
        return mRecommendLives.get();
    }

    /** After a line or bitrate switch: pulls the room's second-mic streams again, if it has them. */
    public void getMulitMicIfNeed() {
        MultiMicHelper.getInstance().pullMultiMicStream();
    }

    public void notifyGetRecommendLives() {
        int gameId = getLiveInfo().getGameId();
        notifyGetRecommendLives(gameId);
    }

    private void getRecommendList(final int gameId, final int version) {
        // Special models ask for a themed rank that takes neither gameId nor version and use only
        // the first theme's items (network first, cache allowed). Other models ask for the
        // per-game rank from the network only.
        if (TVHelper.isSpecialModel()) {
            new MobileUiWupFunction.getTVSpecialLiveShareRank() {
                @Override
                public void onResponse(GetTVSpecialLiveShareRankRsp response, boolean isCache) {
                    super.onResponse(response, isCache);
                    // An empty result here is only logged: no RecommendLoaded event is sent and
                    // the timer is not re-armed.
                    if (FP.empty(response.vThemes) || FP.empty(response.vThemes.get(0).vItems)) {
                        KLog.info(TAG, "[getRecommendList] getTVSpecialLiveShareRank fail, " + response);
                    } else {
                        onGetRecommendListSuccess(response.vThemes.get(0).vItems);
                    }
                }

                @Override
                public void onError(DataException e, boolean isCache) {
                    super.onError(e, isCache);
                    KLog.error(TAG, "[getRecommendList] error, " + e.toString());
                    onGetRecommendListFail();
                }
            }.execute(CacheType.NetFirst);
        } else {

            new MobileUiWupFunction.getTVLiveShareRank(gameId, version) {
                @Override
                public void onResponse(GetTVLiveShareRankRsp response, boolean isCache) {
                    super.onResponse(response, isCache);
                    // A game with no items is retried once with gameId 0; for example, game 5
                    // empty leads to a request for 0. A gameId 0 response is accepted even when
                    // empty, so the retry goes no deeper.
                    if (gameId != 0 && FP.empty(response.vItems)) {
                        getRecommendList(0, version);
                    } else {
                        onGetRecommendListSuccess(response.vItems);
                    }
                }

                @Override
                public void onError(DataException e, boolean isCache) {
                    super.onError(e, isCache);
                    KLog.error(TAG, "[getRecommendList] error, " + e.toString());
                    onGetRecommendListFail();
                }
            }.execute(CacheType.NetOnly);
        }
    }

    private void onGetRecommendListSuccess(List<TVListItem> gameLiveInfoList) {
        // Results that arrive after the live info is gone are dropped, with no event and no
        // rescheduling.
        if (getLiveInfo() == null) {
            KLog.error(TAG, "return cause mLiveInfo is null");
            return;
        }

        synchronized (mRecommendLives) {
            mRecommendLives.set(gameLiveInfoList);
        }

        ArkUtils.send(new RecommendLoaded(true));
        // Removing before posting keeps at most one pending refresh task.
        TaskExecutor.proxyHandler().removeCallbacks(mGetRecommendLiveTask);
        TaskExecutor.proxyHandler().postDelayed(mGetRecommendLiveTask, GET_RECOMMEND_TIME_INTERVAL);
    }

    private void onGetRecommendListFail() {
        ArkUtils.send(new RecommendLoaded(false));
    }

    public void notifyGetRecommendLives(int gameId) {
        // Negative ids are ignored and nothing is rescheduled.
        if (gameId < 0)
            return;

        long now = System.currentTimeMillis();
        // Fetches when the game changed, when six minutes have passed since the last fetch, or
        // when the list is empty. Example: a fetch for game 7 at t=0, then a timer tick at 3 min
        // with a non-empty list: 3 < 6, so it only re-arms. At 6 min the check passes and it
        // fetches again.
        if (mLastGameId != gameId
                || now >= mLastGetRecommendTime + GET_RECOMMEND_TIME_INTERVAL * 2
                || FP.empty(mRecommendLives.get())) {
            mLastGameId = gameId;
            getRecommendList(gameId, 0);
            // Recorded when the request is issued, not when it answers, so a failed request still
            // counts toward the six-minute window.
            mLastGetRecommendTime = now;
        } else {
            TaskExecutor.proxyHandler().removeCallbacks(mGetRecommendLiveTask);
            TaskExecutor.proxyHandler().postDelayed(mGetRecommendLiveTask, GET_RECOMMEND_TIME_INTERVAL);
        }
    }

    /**
     * Removes only a post that has not yet run.
     */
    public void cancelWatchHistoryTask() {
        BaseApp.gMainHandler.removeCallbacks(mAddWatchHistoryTask);
    }

    //<editor-fold desc="------Auto Bind methods">
    public <T> void bindRecommendLives(T object, ViewBinder<T, List<TVListItem>> viewBinder) {
        BindUtil.bindingView(object, mRecommendLives, viewBinder);
    }

    public void unBindRecommendLives(Object object) {
        BindUtil.unbinding(object, mRecommendLives);
    }
    //</editor-fold>

    //添加历史记录的逻辑
    private class AddWatchHistoryTask implements Runnable {
        /**
         * The notice from the last call with a valid presenter uid; the current live notice is
         * checked for null and recorded in history.
         */
        BeginLiveNotice mBeginLiveNotice;

        @Override
        public void run() {
            // Reads the live info's notice at run time; a null notice is logged and nothing is
            // recorded.
            BeginLiveNotice notice = getLiveInfo().getTNotice();
            if (notice != null) {
                KLog.debug(TAG, "添加历史记录 notice " + notice.toString());
                ServiceRepository.instance().getService(LiveHistoryModule.class).addWatchHistory(notice);
            } else {
                KLog.error(TAG, "null == notice ");
            }
        }
    }

    public void onEnterRecommendFragment() {
        // A saved bitrate other than 500 is stored as the old user setting before being replaced
        // with 500, so onEnterOtherFragment can restore it. If the rate is already 500, nothing is
        // stored and any earlier saved value stays.
        if (MultiRateDataCache.getInstance().getSaveBitrate() != 500) {
            PreferenceUtils.setOldUserSettingRate(MultiRateDataCache.getInstance().getSaveBitrate());
            MultiRateDataCache.getInstance().setBitrate(500);
        }
    }

    public void onEnterOtherFragment() {
        // Restores whatever old setting is stored, without checking whether
        // onEnterRecommendFragment changed it.
        MultiRateDataCache.getInstance().setBitrate(PreferenceUtils.getOldUserSettingRatee());
    }

    /**
     * Sent after each recommend request: true once a list is stored, false on a request error.
     */
    public static class RecommendLoaded {
        public final boolean isSuccess;

        RecommendLoaded(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

}
