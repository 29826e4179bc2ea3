/*
 * Public entry of the live-channel module. init must come first: it builds one worker-thread
 * handler plus a session, a channel manager and a live room manager that share that session, and
 * registers the room manager with ArkUtils for events. join and leave post their work to the
 * handler, so they run one after another on that thread. A join either runs at once or, for a
 * living ticket with useExisted on the HY player, waits a second in the reusable
 * DelayJoinChannelRunnable, which later joins, leaves and doJoin cancel. Live-info queries and
 * bindings are handed to LiveRoomManager.
 */
package com.duowan.livechannel.module;

import android.app.Application;
import android.os.Handler;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.livechannel.api.LiveChannelConstant;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.livechannel.data.LiveTicket;
import com.duowan.module.BaseModule;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;
import com.duowan.sdkProxy.sdkproxy.util.ProxyConfig;

public class LiveChannelModule extends BaseModule implements ILiveChannelModule {

    public static final String TAG = "LiveChannelModule";
    private ChannelSession mChannelSession;
    private ChannelManager mChannelManager;
    private Handler mHandler;
    private LiveRoomManager mLiveRoomManager;
    private Runnable mFillLiveInfoRunnable;
    /**
     * A single reused instance, so removeCallbacks can cancel whichever delayed join is pending;
     * each deferral overwrites its ticket and listener.
     */
    private DelayJoinChannelRunnable mDelayJoinChannelRunnable = new DelayJoinChannelRunnable();

    @Override
    public void init(Application app, boolean testMode, boolean isMainProcess) {
        super.init(app, testMode, isMainProcess);

        mHandler = ThreadUtils.newThreadHandler("LiveChannelModuleThread");

        mChannelSession = new ChannelSession();
        mChannelManager = new ChannelManager();
        mChannelManager.init(mChannelSession);

        mLiveRoomManager = new LiveRoomManager();
        mLiveRoomManager.init(mHandler, mChannelSession);

        ArkUtils.register(mLiveRoomManager);
    }

    @Override
    public ILiveInfo getLiveInfo() {
        // Returns null before init; the other getters do not guard and would throw instead.
        return mChannelSession != null ? mChannelSession.getLiveInfo() : null;
    }

    @Override
    public ILiveTicket getLiveTicket() {
        return mChannelSession.getLiveTicket();
    }

    @Override
    public LiveChannelEvent.OnLiveInfoChange getLiveInfoChange() {
        return mLiveRoomManager.getLiveInfoChange();
    }

    @Override
    public void queryLiveInfo(ILiveTicket liveTicket) {
        // Uses the ticket's own password and passes no callback.
        mLiveRoomManager.join(liveTicket, liveTicket.getPassword(), null);
    }

    @Override
    public void queryLiveInfo(ILiveTicket liveTicket, String password, GetLivingInfoCallBack callback) {
        mLiveRoomManager.join(liveTicket, password, callback);
    }

    @Override
    public LiveChannelConstant.ChannelStatus getChannelStatus() {
        return mChannelSession.getChannelStatus();
    }

    @Override
    public boolean isInChannel() {
        return mChannelSession.isInChannel();
    }

    @Override
    public void join(final ILiveTicket ticket, final JoinListener listener, final boolean useExisted) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //Stop delay join channel
                mHandler.removeCallbacks(mDelayJoinChannelRunnable);

                // The player type is read when the posted task runs, not when join is called.
                final boolean isHyLivePlayer = (TVHelper.getCurrentOption().getPlayerType() ==
                        TVPlayOption.PLAYER_TYPE.HY);

                // Example: useExisted true, a living ticket and the HY player defer the join by
                // 1000 ms and later call doJoin(false), which queries live info only if the room
                // manager has none. Any other case joins now; useExisted goes in as fromOutSide,
                // so the live info is filled from the ticket only when it is false, and
                // doJoin(true) always queries.
                if (useExisted && ticket.isLiving() && isHyLivePlayer) {
                    mDelayJoinChannelRunnable.setTicket(ticket);
                    mDelayJoinChannelRunnable.setListener(listener);
                    mHandler.postDelayed(mDelayJoinChannelRunnable, 1000);
                } else {
                    mChannelSession.join((LiveTicket) ticket, listener, useExisted);
                    doJoin(ticket, true);
                }
            }
        });
    }

    @Override
    public void leave() {
        // Cancels a delayed join already queued; the same call inside run also catches one that a
        // join posted before this leave schedules afterwards.
        mHandler.removeCallbacks(mDelayJoinChannelRunnable);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.removeCallbacks(mDelayJoinChannelRunnable);
                // The ids and the reset run here, behind a join posted before this leave, so that
                // join is the one left and its session is the one reset.
                final long presentUid = mChannelSession.getLiveTicket().getPresenterUid();
                final boolean isLiving = mChannelSession.getLiveTicket().isLiving();
                final long sid = mChannelSession.getLiveTicket().getSid();
                final long subSid = mChannelSession.getLiveTicket().getSubSid();
                doLeave(presentUid, isLiving, sid, subSid);

                // Runs after doLeave, whose leaveChannel has already unbound; the session data is
                // reset last, so the next getLiveTicket returns an empty ticket.
                mChannelManager.unBind();
                mLiveRoomManager.leave();
                mChannelSession.resetData();
            }
        });
    }

    @Override
    public <V> void bindingOnLiveInfoChange(V viewHolder, ViewBinder<V, LiveChannelEvent.OnLiveInfoChange> binder) {
        // A fill posted by fillLiveInfo but not yet run is dropped when a binder attaches; only
        // the most recent fill runnable is tracked, so older queued ones still run.
        if (mFillLiveInfoRunnable != null) {
            mHandler.removeCallbacks(mFillLiveInfoRunnable);
        }

        mLiveRoomManager.bindingOnLiveInfoChange(viewHolder, binder);
    }

    @Override
    public <V> void unbindingOnLiveInfoChange(V viewHolder) {
        mLiveRoomManager.unbindingOnLiveInfoChange(viewHolder);
    }

    @Override
    public void fillLiveInfo(final ILiveTicket ticket) {
        // Each call replaces the tracked runnable; the fill itself happens later on the handler
        // thread.
        mFillLiveInfoRunnable = new Runnable() {
            @Override
            public void run() {
                KLog.info(TAG, "ChannelSession fillLiveInfo");
                mChannelSession.fillLiveInfo(ticket);
            }
        };
        mHandler.post(mFillLiveInfoRunnable);
    }

    private void doJoin(final ILiveTicket ticket, boolean needGetLivingInfo) {
        mHandler.removeCallbacks(mDelayJoinChannelRunnable);

        // A null ticket or all-zero ids leave the join unstarted, with no start event, although
        // ChannelSession.join has already marked it JOIN_ING.
        if (ticket == null) {
            KLog.error(TAG, "ticket is null, return!");
            return;
        }

        final long presentUid = ticket.getPresenterUid();
        final boolean isLiving = ticket.isLiving();

        final long sid = ticket.getSid();
        final long subSid = ticket.getSubSid();


        KLog.info(TAG, "doJoin presentUid=%d, sid=%d, subSid=%d, isLiving=%b, needGetLivingInfo=%b",
                presentUid, sid, subSid, isLiving, needGetLivingInfo);

        // Rejected only when all three ids are zero; a single nonzero id, such as just a sid, is
        // enough to continue.
        if (presentUid == 0 && sid == 0 && subSid == 0) {
            KLog.error(TAG, "presentuid, sid, subsid == 0");
            return;
        }

        mChannelManager.joinChannel();

        // With needGetLivingInfo false, the query is skipped when the room manager already has
        // living info.
        if (needGetLivingInfo || !mLiveRoomManager.hasGetLivingInfo()) {
            queryLiveInfo(ticket);
        }
    }

    private void doLeave(final long presentUid, final boolean isLiving, final long sid, final long subSid) {
        KLog.info(TAG, "doLeave presentUid=%d, sid=%d, subSid=%d, isLiving=%b", presentUid, sid, subSid, isLiving);
        // Temporary P2P mode is switched off before the channel is left.
        ProxyConfig.setTempEnableP2PMode(false);
        mChannelManager.leaveChannel(sid, subSid, presentUid);
    }


    /**
     * Forwards to the room manager on the caller's thread, not through mHandler.
     */
    public void onBeginNotice(BeginLiveNotice notice) {
        mLiveRoomManager.onBeginLiveNotice(notice);
    }

    /**
     * Stores a deferred join; run joins the session with fromOutSide true, so the live info is not
     * refilled from the ticket, and calls doJoin(false).
     */
    private class DelayJoinChannelRunnable implements Runnable {

        ILiveTicket mLiveTicket;
        JoinListener mListener;

        public void setTicket(ILiveTicket ticket) {
            mLiveTicket = ticket;
        }

        public void setListener(JoinListener listener) {
            mListener = listener;
        }

        @Override
        public void run() {
            KLog.info(TAG, "DelayJoinChannelRunnable");
            mChannelSession.join((LiveTicket) mLiveTicket, mListener, true);
            doJoin(mLiveTicket, false);
        }
    }

}
