/*
 * Drives joining and leaving a live channel for the session passed to init. joinChannel first
 * reports the start to the session listener, the quality report and an event. With a network, it
 * then binds to the session LiveInfo: a password value triggers the push-service join once
 * LiveInfo is verified, and a verification turning false quits. The join callback marks the
 * session joined and posts the success event, while leaveChannel leaves, marks the session quit,
 * pauses the report, posts the leave event and drops the binders.
 */
package com.duowan.kiwi.liveinfo.module;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.biz.report.monitor.api.IVideoQualityReport;
import com.duowan.kiwi.base.transmit.api.IChannelMsgPusher;
import com.duowan.kiwi.base.transmit.api.JoinChannelListener;
import com.duowan.kiwi.liveinfo.api.LiveChannelConstant;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent;
import com.duowan.kiwi.liveinfo.data.LiveTicket;

class ChannelManager {
    private static final String TAG = "LiveInfoModule";

    private IChannelMsgPusher mChannelMsgPusher;
    private ChannelSession mChannelSession;

    /**
     * One listener serves every join; only success changes state, and the failure and password
     * callbacks just log.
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

    /**
     * Must run before any other method, since the session and push service stored here are used
     * without null checks everywhere else.
     */
    public void init(ChannelSession channelSession) {
        mChannelSession = channelSession;
        mChannelMsgPusher = ServiceCenter.getService(IChannelMsgPusher.class);
    }

    public void joinChannel() {
        final LiveTicket liveTicket = mChannelSession.getLiveTicket();
        KLog.info(TAG, "pJoinChannel sid=%d, sibSid=%d", liveTicket.getSid(), liveTicket.getSubSid());

        // The listener, report and start event all fire before the network check, so without a
        // network they have still run while no join request is sent.
        mChannelSession.onJoinStart();

        //开始进行视频质量监控
        ServiceCenter.getService(IVideoQualityReport.class).resumeReport();

        //onJoinChannelStart
        ArkUtils.send(new LiveChannelEvent.OnJoinChannelStart(liveTicket.getSid(), liveTicket.getSubSid(), liveTicket.isMobileLiveRoom()));
        if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            // Binders of an earlier join are removed first; the ones below hold this ticket and
            // stay until leave, so a later password or verification change still reaches them.
            unBind();
            //joinchannel
            mChannelSession.getLiveInfo().bindingPassword(this, new ViewBinder<ChannelManager, String>() {
                @Override
                public boolean bindView(ChannelManager mC, String pwd) {
                    // A password alone is not enough: the join goes out only once LiveInfo reports
                    // verified, otherwise the value is logged and dropped.
                    if (mChannelSession.getLiveInfo().hasVerified()) {
                        KLog.info(TAG, "joinChannel hasVerified=true");
                        mChannelMsgPusher.joinChannel(liveTicket.getPresenterUid(), pwd, mJoinChannelListener);
                    } else {
                        KLog.error(TAG, "has not verified!");
                    }
                    return false;
                }
            });

            mChannelSession.getLiveInfo().bindingHasVerified(this, new ViewBinder<ChannelManager, Boolean>(true) {
                @Override
                public boolean bindView(ChannelManager mC, Boolean hasVerified) {
                    // Only a false value acts; the status becomes QUIT before the push service is
                    // asked to leave, so readers of the status see the quit first.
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
     * Removes the password and verification binders that were registered with this manager as
     * their key.
     */
    public void unBind() {
        //unbind
        KLog.info(TAG, "unBind");
        mChannelSession.getLiveInfo().unbindingPassword(this);
        mChannelSession.getLiveInfo().unbindingHasVerified(this);
    }

    /**
     * Ids come from the caller; LiveInfoModule.leave reads them from the session ticket on the
     * handler thread, before it resets the session.
     */
    public void leaveChannel(final long sid, final long subSid, final long presentUid) {
        KLog.info(TAG, "pLeaveChannel");

        // The push service is told only the presenter uid; sid and subSid are used only in the
        // leave event below.
        mChannelMsgPusher.leaveChannel(presentUid);
        mChannelSession.leave();

        //结束视频质量监控
        ServiceCenter.getService(IVideoQualityReport.class).pauseReport();

        ArkUtils.send(new LiveChannelEvent.OnLeaveChannel(sid, subSid, presentUid));

        // Binders are dropped last, so a password change after leaving cannot start another join.
        unBind();
    }
}
