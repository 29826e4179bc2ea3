/*
 * Drives the signalling side of joining and leaving a channel for one ChannelSession, and init
 * must run before any other method because it stores that session and creates the message pusher.
 * joinChannel takes the session's current ticket, notifies the join listener and posts a start
 * event. If the network is up, it then binds to the session's live info, so changes to the
 * password and verification values decide when the pusher joins or leaves. The pusher reports back
 * through mJoinChannelListener, and leaveChannel tears down multi-line, pusher and session state
 * before dropping those bindings.
 */
package com.duowan.livechannel.module;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.livechannel.api.LiveChannelConstant;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.livechannel.data.LiveTicket;
import com.duowan.livechannel.transimit.api.IChannelMsgPusher;
import com.duowan.livechannel.transimit.api.JoinChannelListener;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.dallevex.hysignal.biz.HysignalChannelMsgPusher;

class ChannelManager {
    private static final String TAG = "LiveChannelModule";
    private IChannelMsgPusher mChannelMsgPusher;
    private ChannelSession mChannelSession;

    public void init(ChannelSession mChannelSession) {
        this.mChannelSession = mChannelSession;
        mChannelMsgPusher = new HysignalChannelMsgPusher();
    }

    public void joinChannel() {
        // Captured as a final local, so both binders keep using this ticket even after
        // ChannelSession.resetData swaps in a new empty one.
        final LiveTicket liveTicket = mChannelSession.getLiveTicket();
        KLog.info(TAG, "pJoinChannel sid=%d, sibSid=%d", liveTicket.getSid(), liveTicket.getSubSid());
        mChannelSession.onJoinStart();
        ArkUtils.send(new LiveChannelEvent.OnJoinChannelStart(liveTicket.getSid(), liveTicket.getSubSid(),liveTicket.isMobileLiveRoom()));

        // With no network the start event has still been sent, but nothing is bound and the pusher
        // is never asked to join.
        if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            // Binders of an earlier join are removed first; the ones below hold this ticket and
            // stay until leave, so a later password or verification change still reaches them.
            unBind();
            // Once the live info is verified, a password value makes the pusher join with the
            // join-time presenter uid; if it is not yet verified, the value is only logged as an
            // error.
            mChannelSession.getLiveInfo().bindingPassword(this, new ViewBinder<ChannelManager, String>() {
                @Override
                public boolean bindView(ChannelManager viewHolder, String password) {
                    if (mChannelSession.getLiveInfo().hasVerified()) {
                        KLog.info(TAG, "joinChannel hasVerified=true");
                        mChannelMsgPusher.joinChannel(liveTicket.getPresenterUid(), password, mJoinChannelListener);
                    } else {
                        KLog.error(TAG, "has not verified!");
                    }
                    return false;
                }
            });

            // A verification value of false marks the session QUIT and makes the pusher leave the
            // same presenter, undoing a join made by the password binder.
            mChannelSession.getLiveInfo().bindingHasVerified(this, new ViewBinder<ChannelManager, Boolean>(true) {
                @Override
                public boolean bindView(ChannelManager viewHolder, Boolean hasVerified) {
                    if (!hasVerified) {
                        KLog.info(TAG, "leaveChannel hasVerified=false");
                        mChannelSession.setChannelStatus(LiveChannelConstant.ChannelStatus.QUIT);
                        mChannelMsgPusher.leaveChannel(liveTicket.getPresenterUid());
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Removes both binders registered with this manager as the holder; joinChannel calls it before
     * binding again, and leaveChannel calls it last.
     */
    public void unBind() {
        KLog.info(TAG, "unBind");
        mChannelSession.getLiveInfo().unbindingPassword(this);
        mChannelSession.getLiveInfo().unbindingHasVerified(this);
    }


    /**
     * Order: multi-line leaves, the pusher leaves the presenter, the session status becomes QUIT,
     * the leave event is posted, then the live-info bindings are dropped.
     */
    public void leaveChannel(long sid, long subSid, long presentIud) {
        KLog.info(TAG, "pLeaveChannel");
        ServiceRepository.instance().getService(IMultiLineModule.class).leaveChannel();
        mChannelMsgPusher.leaveChannel(presentIud);
        mChannelSession.leave();
        ArkUtils.send(new LiveChannelEvent.OnLeaveChannel(sid, subSid, presentIud));

        unBind();
    }

    /**
     * Only onJoinSucceed changes state, setting the session to JOIN_SUCCESS and posting a success
     * event; the failure and password callbacks only log, so the session status stays as it was.
     */
    private JoinChannelListener mJoinChannelListener = new JoinChannelListener() {
        @Override
        public void onJoinSucceed() {
            KLog.info(TAG, "onJoinChannel succeed");
            mChannelSession.onJoinSuccess();
            ArkUtils.send(new LiveChannelEvent.OnJoinChannelSuccess());
        }

        @Override
        public void onJoinFailed() {
            KLog.info(TAG, "onJoinChannel failed");
        }

        @Override
        public void onJoinPasswordSucceed() {
            KLog.info(TAG, "onJoinPasswordSucceed");
        }

        @Override
        public void onJoinPasswordFailed() {
            KLog.info(TAG, "onJoinPasswordFailed");
        }
    };

}
