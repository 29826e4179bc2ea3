/*
 * Exposes channel join, leave and live-info queries as a service, doing the session work on one
 * handler thread in posting order. onStart wires a ChannelSession into a ChannelManager, which
 * joins the push channel, and into a LiveRoomManager, which fetches live info and is registered
 * with ArkUtils. An outside join for a living room goes through a reusable runnable queued again
 * on the handler, and that path fetches live info only if none was fetched yet. leave reads the
 * session ticket, leaves the channel, unbinds and resets the session.
 */
package com.duowan.kiwi.liveinfo.module;

import android.os.Handler;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.framework.service.AbsXService;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.kiwi.live.multiline.IMultiLineModule;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwi.liveinfo.api.ILiveTicket;
import com.duowan.kiwi.liveinfo.api.LiveChannelConstant;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent;
import com.duowan.kiwi.liveinfo.data.LiveTicket;
import com.duowan.kiwi.sdkproxy.huya.util.ProxyConfig;

public class LiveInfoModule extends AbsXService implements ILiveInfoModule {
    public static final String TAG = "LiveInfoModule";

    private Handler mHandler;

    private ChannelSession mChannelSession;
    private ChannelManager mChannelManager;

    private LiveRoomManager mLiveRoomManager;
    private Runnable mFillLiveInfoRunnable;

    /**
     * One instance is reused for every deferred join; the setters overwrite the previous ticket
     * and listener, and the removeCallbacks before each post keeps at most one of these queued.
     */
    private DelayJoinChannelRunnable mDelayJoinChannelRunnable = new DelayJoinChannelRunnable();

    @Override
    public void onStart(AbsXService... absXServices) {
        super.onStart(absXServices);

        // join, leave and fillLiveInfo post their work to this thread, so that work runs one task
        // at a time.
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
        // Before onStart the session is null; only this getter checks for that, returning null.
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
    public void queryLiveInfo(ILiveTicket ticket) {
        mLiveRoomManager.join(ticket, ticket.getPassword(), null);
    }

    @Override
    public void queryLiveInfo(ILiveTicket ticket, String pwd, GetLivingInfoCallBack callBack) {
        mLiveRoomManager.join(ticket, pwd, callBack);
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
    public void join(final ILiveTicket ticket, final JoinListener listener, final boolean fromOutSide) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A deferred join still queued from an earlier call is dropped, so the newest join
                // wins.
                mHandler.removeCallbacks(mDelayJoinChannelRunnable);
                // An outside ticket with isLiving true is queued again behind tasks already on the
                // handler, using post and not postDelayed; an outside ticket that is not living
                // joins now, leaving LiveInfo unfilled.
                if (fromOutSide && ticket.isLiving()) {
                    //延时加入频道
                    mDelayJoinChannelRunnable.setTicket(ticket);
                    mDelayJoinChannelRunnable.setListener(listener);
                    mHandler.post(mDelayJoinChannelRunnable);
                } else {
                    // The session must hold the ticket before doJoin, because
                    // ChannelManager.joinChannel reads the ticket from the session, not from this
                    // argument.
                    mChannelSession.join((LiveTicket) ticket, listener, fromOutSide);
                    doJoin(ticket, true);
                }
            }
        });
    }

    @Override
    public void leave() {
        // Removed here on the caller's thread and again on the handler: a join posted just before
        // this leave can queue its deferred runnable after this line, and the second removal drops
        // it.
        mHandler.removeCallbacks(mDelayJoinChannelRunnable);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.removeCallbacks(mDelayJoinChannelRunnable);
                // Values are read and the session reset here, behind a join posted before this
                // leave, so that join is the one left and its session is the one reset.
                final long presentUid = mChannelSession.getLiveTicket().getPresenterUid();
                final boolean isLiving = mChannelSession.getLiveTicket().isLiving();
                final long sid = mChannelSession.getLiveTicket().getSid();
                final long subSid = mChannelSession.getLiveTicket().getSubSid();
                doLeave(presentUid, isLiving, sid, subSid);

                mChannelManager.unBind();
                mLiveRoomManager.leave();
                mChannelSession.resetData();
            }
        });

        // Runs at once on the caller's thread, before the posted leave work.
        IMultiLineModule multiLineModule = ServiceCenter.getService(IMultiLineModule.class);
        multiLineModule.cleanData();
    }

    @Override
    public <V> void bindingOnLiveInfoChange(V v, ViewBinder<V, LiveChannelEvent.OnLiveInfoChange> viewBinder) {

        // Binding drops a fillLiveInfo that is queued but has not run yet; only the most recent
        // one is tracked.
        if (mFillLiveInfoRunnable != null) {
            mHandler.removeCallbacks(mFillLiveInfoRunnable);
        }

        mLiveRoomManager.bindingOnLiveInfoChange(v, viewBinder);
    }

    @Override
    public <V> void unbindingOnLiveInfoChange(V v) {
        mLiveRoomManager.unbindingOnLiveInfoChange(v);
    }

    @Override
    public void fillLiveInfo(final ILiveTicket ticket) {
        // Each call replaces the stored runnable, so an earlier posted one can no longer be
        // cancelled.
        mFillLiveInfoRunnable = new Runnable() {
            @Override
            public void run() {
                KLog.info(TAG, "ChannelSession fillLiveInfo");
                mChannelSession.fillLiveInfo(ticket);
            }
        };
        mHandler.post(mFillLiveInfoRunnable);
    }

    private void doJoin(final ILiveTicket ticket, final boolean needGetLivingInfo) {
        mHandler.removeCallbacks(mDelayJoinChannelRunnable);
        if (ticket == null) {
            KLog.error(TAG, "ticket is null, return!");
            return;
        }
        long presentUid = ticket.getPresenterUid();
        boolean isLiving = ticket.isLiving();
        long sid = ticket.getSid();
        long subSid = ticket.getSubSid();
        KLog.info(TAG, "doJoin presentUid=%d, sid=%d, subSid=%d, isLiving=%b, needGetLivingInfo=%b", presentUid, sid, subSid, isLiving, needGetLivingInfo);
        // Only when all three ids are 0 is the join skipped; uid 0 with sid 5 still joins.
        if (presentUid == 0 && sid == 0 && subSid == 0) {
            KLog.error(TAG, "presentuid, sid, subsid == 0");
            return;
        }

        mChannelManager.joinChannel();

        // Direct joins pass true and always query; the deferred join passes false and queries only
        // when LiveRoomManager has no live info yet.
        if (needGetLivingInfo || !mLiveRoomManager.hasGetLivingInfo()) {
            queryLiveInfo(ticket);
        }
    }

    private void doLeave(long presentUid, boolean isLiving, long sid, long subSid) {
        KLog.info(TAG, "doLeave presentUid=%d, sid=%d, subSid=%d, isLiving=%b", presentUid, sid, subSid, isLiving);
        // Temporary P2P mode is switched off on every leave, before the channel is left.
        ProxyConfig.setTempEnableP2PMode(false);
        mChannelManager.leaveChannel(sid, subSid, presentUid);
    }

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

            // Passes fromOutSide as true, so LiveInfo is not filled from the ticket here.
            mChannelSession.join((LiveTicket) mLiveTicket, mListener, true);
            doJoin(mLiveTicket, false);
        }
    }
}
