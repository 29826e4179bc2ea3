/*
 * Keeps presenter live details as bindable properties and refreshes them from network requests
 * started by event-bus events. A living-info event fetches that presenter's announcement. A
 * QueryNoLiveInfo event requests both the user profile and the live schedule for the given uid.
 * Profile and schedule replies are dropped when the channel's current presenter uid no longer
 * matches the requested one, so a slow reply for an earlier room cannot overwrite the current one.
 * A profile reply also writes room id, avatar and name back into the channel's shared live info
 * and rebroadcasts the profile. Views attach through the bind and unbind pairs at the end.
 */
package com.duowan.biz.game;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.GetPresenterLiveScheduleInfoRsp;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.LiveAnnouncementFetchRsp;
import com.duowan.HUYA.PresenterBase;
import com.duowan.HUYA.UserProfile;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.json.JsonUtils;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.biz.wup.huyauserui.KiwiUserUiWupFunction;
import com.duowan.biz.wup.presenterui.PresenterUiWupFunction;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.duowan.util.BindUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class GameLiveModule extends BaseModule implements IGameLiveModule {
    private static final String TAG = "GameLiveModule";
    /**
     * Uid of the last schedule request still treated as current; 0 means none. It is set back to 0
     * when that request fails or its reply is discarded, so the same uid can be queried again.
     */
    private long mLastPresenterUid;
    private final DependencyProperty<String> lastLiveTime = new DependencyProperty<>(null);
    private final DependencyProperty<String> speakerAnnouncement = new DependencyProperty<>(null);
    private final DependencyProperty<GameLiveInfo> lastLiveGame = new DependencyProperty<>(null);
    /**
     * Starts as an empty response object rather than null, unlike the other three properties.
     */
    private final DependencyProperty<GetPresenterLiveScheduleInfoRsp> scheduleInfo = new DependencyProperty<>(new GetPresenterLiveScheduleInfoRsp());

    /**
     * Runs on a background thread for each living-info event and refreshes the announcement for
     * that event's presenter.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onGetLivingInfo(LiveChannelEvent.OnGetLivingInfo event){
        ILiveInfo liveInfo = event.liveInfo;
        queryPresenterAnnouncement(event.liveInfo.getPresenterUid());
    }


    private void queryPresenterAnnouncement(long presenterUid) {
        // Uid 0 means no presenter, so no request is sent and the previous announcement is left as
        // it is.
        if (presenterUid == 0) {
            return;
        }
        new GameLiveWupFunction.getPresenterLiveAnnouncement(presenterUid) {
            @Override
            public void onResponse(LiveAnnouncementFetchRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                speakerAnnouncement.set(response.getSLiveAnnouncement());
            }

            @Override
            public void onError(DataException e) {
                super.onError(e);
                // On failure the announcement is reset, so the previous presenter's text is not
                // kept.
                speakerAnnouncement.reset();
            }
        }.execute();
    }

    /**
     * Both queries use the uid from the event. The profile is always requested, but the schedule
     * request is skipped when the uid equals mLastPresenterUid.
     */
    @Subscribe(threadMode = ThreadMode.Async)
    public  void queryRecentLiveInfo(QueryNoLiveInfo queryNoLiveInfo) {
        queryUserProfile(queryNoLiveInfo.speakerUid);
        queryScheduleInfo(queryNoLiveInfo.speakerUid);
    }

    private void queryUserProfile(final long presenterUid) {
        new KiwiUserUiWupFunction.getUserProFile(presenterUid) {
            @Override
            public void onResponse(GetUserProfileRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);

                // Stale-reply guard: the uid captured when the request was made is compared with
                // the channel's current presenter. If they differ, the user has moved on and
                // nothing is updated.
                if (presenterUid != ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid()){
                    KLog.error(TAG, "presentUid is not same, request uid = %d", presenterUid);
                    return;
                }

                // A missing profile clears the recent-live values to empty text and no game.
                if (null == response || null == response.tUserProfile) {
                    lastLiveTime.set("");
                    lastLiveGame.set(null);

                    KLog.error(TAG, "query recent live info -> empty");
                    return;
                }

                UserProfile userProfile = response.tUserProfile;
                PresenterBase tPresenterBase = userProfile.getTPresenterBase();
                if (tPresenterBase != null){
                    KLog.info("wolf", "set Room id : %d", tPresenterBase.getIRoomId());
                    // Room id is copied into the shared live info whenever a presenter base
                    // exists, before the profile-uid check below.
                    ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().setRoomid(tPresenterBase.getIRoomId());

                    // Avatar and name are written only when the profile's own uid matches the
                    // current presenter.
                    if (userProfile.tUserBase.lUid == ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid()){
                        ILiveInfo liveInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
                        liveInfo.setPresenterAvatar(userProfile.tUserBase.sAvatarUrl);
                        liveInfo.setPresenterName(userProfile.tPresenterBase.sPresenterName);
                    }
                }

                // Rebroadcasts the whole profile on the event bus for other listeners.
                ArkUtils.send(userProfile);

                GameLiveInfo recentLive = userProfile.getTRecentLive();
                if (recentLive != null) {
                    KLog.info(TAG, "queryUserProfile, presenter=%d, liveInfo=%s", presenterUid, recentLive);
                    //handle result
                    int endTime = recentLive.getIEndTime();
                    // End time is in seconds. getRecentLiveTime returns null for 0 or negative
                    // values, and that null is replaced by empty text only after the game has been
                    // published below.
                    lastLiveTime.set(GameLiveUtil.getRecentLiveTime(endTime));
                    // Fills in the game's owner uid when the server left it as 0. For example, a
                    // request for uid 42 yields a game with lUid 42.
                    if (recentLive.lUid == 0 && presenterUid != 0){
                        recentLive.lUid = presenterUid;
                    }
                    lastLiveGame.set(recentLive);
                    if (FP.empty(lastLiveTime.get())) {
                        lastLiveTime.set("");
                    }
                } else {
                    // With no recent live, both values are cleared, the same as for an empty
                    // profile.
                    lastLiveTime.set("");
                    lastLiveGame.set(null);
                    KLog.error(TAG, "query recent live info -> empty");
                }
            }

            @Override
            public void onError(DataException e) {
                super.onError(e);
                // A failed request clears both values, so bound views show no last live.
                lastLiveTime.set("");
                lastLiveGame.set(null);
                KLog.error(TAG, "query recent live info fail");
            }

            @Override
            public boolean shouldDeliverInBackground(){
                return true;
            }
        }.execute();
    }


    private void queryScheduleInfo(final long presenterUid) {
        // Deduplication: while 42 is recorded, a second query for 42 returns here without a
        // request. Because the field starts at 0, uid 0 is skipped until some other uid has been
        // recorded.
        if (presenterUid == mLastPresenterUid) {
            return;
        }

        // Clears the old schedule before the new request, so bound views don't show another
        // presenter's schedule while waiting.
        scheduleInfo.reset();
        mLastPresenterUid = presenterUid;
        //query presenter schedule info.
        new PresenterUiWupFunction.getPresenterLiveScheduleInfo(presenterUid) {
            @Override
            public void onResponse(GetPresenterLiveScheduleInfoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);

                if (presenterUid != ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid()){
                    KLog.error(TAG, "presentUid is not same, request uid = %d", presenterUid);
                    // The dedup uid is cleared only if it still names this request, so a later
                    // query for this presenter can be sent again. A newer uid recorded in the
                    // meantime is left alone.
                    if (mLastPresenterUid == presenterUid) { mLastPresenterUid = 0; }
                    return;
                }

                if (response == null) {
                    scheduleInfo.reset();
                    // Same retry rule applies to an empty reply.
                    if (mLastPresenterUid == presenterUid) { mLastPresenterUid = 0; }
                    KLog.error(TAG, "query schedule live info -> empty");
                    return;
                }

                KLog.info(TAG, "queryScheduleInfo, presenter=%d, GetPresenterLiveScheduleInfoRsp=%s", presenterUid, JsonUtils.toJson(response));

                scheduleInfo.set(response);

            }

            @Override
            public void onError(DataException e) {
                super.onError(e);
                scheduleInfo.reset();
                // After a failure for uid 42 the field returns to 0, so the next query for 42 goes
                // out again.
                if (mLastPresenterUid == presenterUid) { mLastPresenterUid = 0; }
                KLog.error(TAG, "query schedule live info fail");
            }
        }.execute();
    }

    /**
     * Each bind/unbind pair attaches or detaches one view object on one property through BindUtil.
     * Call unbind with the same object that was bound.
     */
    @Override
    public <V> void bindAnnouncement(V o, ViewBinder<V, String> viewBinder) {
        BindUtil.bindingView(o, speakerAnnouncement, viewBinder);
    }

    @Override
    public <V> void unBindAnnouncement(V o) {
        BindUtil.unbinding(o, speakerAnnouncement);
    }

    @Override
    public <V> void bindLastLiveTime(V o, ViewBinder<V, String> viewBinder) {
        BindUtil.bindingView(o, lastLiveTime, viewBinder);
    }

    @Override
    public <V> void unBindLastLiveTime(V o) {
        BindUtil.unbinding(o, lastLiveTime);
    }

    @Override
    public <V> void bindLastLiveGame(V o, ViewBinder<V, GameLiveInfo> viewBinder) {
        BindUtil.bindingView(o, lastLiveGame, viewBinder);
    }

    @Override
    public <V> void unBindLastLiveGame(V o) {
        BindUtil.unbinding(o, lastLiveGame);
    }

    @Override
    public <V> void bindScheduleInfo(V o, ViewBinder<V, GetPresenterLiveScheduleInfoRsp> viewBinder) {
        BindUtil.bindingView(o, scheduleInfo, viewBinder);
    }

    @Override
    public <V> void unBindScheduleInfo(V o) {
        BindUtil.unbinding(o, scheduleInfo);
    }

}
