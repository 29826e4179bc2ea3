/*
 * Keeps the live state of one room: join starts a getLivingInfo request whose response is filled
 * into the session's shared LiveInfo, and the before/after copies are published at once through a
 * bindable property and 1500 ms later as an OnGetLivingInfo event on the handler. Push packets
 * reaching onPush (begin, end, attendee count and transmitted messages) update that same LiveInfo
 * and send events. Only the request held in mGetLivingInfoFunction may apply its result; cancelled
 * or replaced ones only log. init must run first, since the handler and session it stores are used
 * without null checks.
 */
package com.duowan.livechannel.module;

import android.os.Handler;

import com.android.volley.Request;
import com.duowan.HUYA.AttendeeCountNotice;
import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.ECodecType;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.GetLivingInfoReq;
import com.duowan.HUYA.GetLivingInfoRsp;
import com.duowan.HUYA.MultiStreamInfo;
import com.duowan.HUYA.StreamInfo;
import com.duowan.HUYA.TransMsg;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.http.v2.wup.WupError;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.report.monitor.collector.VideoQualityCollector;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.event.ReceivePushMessageEvent;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.livechannel.data.LiveInfo;
import com.duowan.livechannel.data.LiveInfoFiller;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.taf.jce.JceStruct;
import com.duowan.util.BindUtil;
import com.dallevex.sdk.live.video.media.OMXConfig;

import de.greenrobot.event.Subscribe;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Presenter Info
 *
 */
public class LiveRoomManager {

    private static final String TAG = "LiveRoomManager";

    /**
     * Delay in milliseconds before the OnGetLivingInfo event is sent, so binders of the property
     * see a change 1500 ms before event subscribers do.
     */
    private static final int sDeleySendLivingInfoChangeTime = 1500;
    /**
     * handler
     */
    private Handler mHadnler;

    /**
     * Written by each GetLivingInfoFunction constructor, so they hold the values of the newest
     * request and are read only in its log lines.
     */
    private long mPresenterUid = 0;
    private long mTopSid = 0;
    private long mSubSid = 0;


    /**
     * The newest request; onResponse and onError compare against it by identity and ignore results
     * from any other instance.
     */
    private GetLivingInfoFunction mGetLivingInfoFunction;

    /**
     * Only the latest posted runnable is kept here, so cacelDelay can remove only that one.
     */
    private DelayRunnable mDelayRunnable;
    private ChannelSession mChannelSession;

    /**
     * Starts as null and is reset to null by leave, so getLiveInfoChange may return null.
     */
    private DependencyProperty<LiveChannelEvent.OnLiveInfoChange> mOnLiveInfoChangeProperty = new DependencyProperty<LiveChannelEvent.OnLiveInfoChange>(null);

    protected BeginLiveNotice mNotice = null;

    /**
     * The handler both delivers request results and runs the delayed event; the session supplies
     * the shared LiveInfo every handler updates.
     */
    public void init(Handler handler, ChannelSession channelSession){
        mHadnler = handler;
        mChannelSession = channelSession;
    }

    @Subscribe
    public void onPush(ReceivePushMessageEvent event) {
        // Each case casts the packet to the type it expects for that number, so a packet of
        // another type under the same number throws ClassCastException.
        int packetType = (int) event.packetType;
        KLog.debug(TAG, "packetType =%d", packetType);
        switch (packetType) {
            case 8000: {
                BeginLiveNotice notice = (BeginLiveNotice) event.packet;
                onBeginLiveNotice(notice);
            }
            break;
            case 8001: {
                EndLiveNotice endLiveNotice = (EndLiveNotice) event.packet;
                onEndLiveNotice(endLiveNotice);
            }
            break;
            case 8006: {
                AttendeeCountNotice attendeeCountNotice = (AttendeeCountNotice) event.packet;
                // Only the count on the shared LiveInfo changes; no event is sent and the property
                // is left as is.
                mChannelSession.getLiveInfo().setOnlineCount(attendeeCountNotice.iAttendeeCount);
            }
            break;
            // Packet types other than these four fall through the switch and are ignored.
            case 10020:
               TransMsg transMsg = (TransMsg) event.packet;
               onTransmitMsg(transMsg);
                break;
        }

    }

    /**
     * get Presenter Info
     * @param liveTicket ticket carrying presenterUid, topSid, subSid and traceSource
     * @param pwd password
     * @param cb callback for the request result
     */
    public void join(ILiveTicket liveTicket, String pwd, ILiveChannelModule.GetLivingInfoCallBack cb) {
        // A pending delayed event from the previous room is removed first so it cannot fire after
        // the new join.
        cacelDelay();
        getLivingInfo(liveTicket, pwd, cb);
    }

    public synchronized void leave() {
        cacelDelay();
        // After this getLiveInfoChange returns null until a new response or begin notice sets a
        // pair.
        mOnLiveInfoChangeProperty.set(null);
        if (mGetLivingInfoFunction != null) {
            // cancel marks the request Leave, so a late response is only logged; clearing the
            // field makes hasGetLivingInfo return false.
            mGetLivingInfoFunction.cancel();
            mGetLivingInfoFunction = null;
        }
    }

    private void cacelDelay(){
        // The field is not cleared after removal; removeCallbacks on a runnable that already ran
        // or was removed does nothing.
        if(mDelayRunnable != null){
            mHadnler.removeCallbacks(mDelayRunnable);
        }
    }

    //region bind
    public <V> void bindingOnLiveInfoChange(V obj, ViewBinder<V, LiveChannelEvent.OnLiveInfoChange> onLiveInfoChange) {
        // Pair each call with unbindingOnLiveInfoChange for the same obj to drop the binding.
        BindUtil.bindingView(obj, mOnLiveInfoChangeProperty, onLiveInfoChange);
    }

    public <V> void unbindingOnLiveInfoChange(V obj) {
        BindUtil.unbinding(obj, mOnLiveInfoChangeProperty);
    }
    //endregion


    private synchronized void getLivingInfo(ILiveTicket liveTicket, String pwd, ILiveChannelModule.GetLivingInfoCallBack cb) {
        // A still pending request is cancelled so that only the new one can pass the identity
        // check; its status becomes Join once execute returns.
        if (mGetLivingInfoFunction != null) {
            mGetLivingInfoFunction.cancel();
        }
        mGetLivingInfoFunction = new GetLivingInfoFunction(liveTicket.getPresenterUid(),
                liveTicket.getSid(), liveTicket.getSubSid(),
                liveTicket.getTraceSource(), pwd, cb);
        mGetLivingInfoFunction.execute();

        // Reports separately whether the ticket carried a non-zero presenter uid.
        if (liveTicket.getPresenterUid() != 0) {
            Report.event("getlivinginfo/withuid");
        } else {
            Report.event("getlivinginfo/withoutuid");
        }
        KLog.info(TAG, "enter getLivingInfo  getLivingInfoBegin, presentUid=%d, sid=%d, subSid=%d, traceSource=%s"
                , liveTicket.getPresenterUid(), liveTicket.getSid(), liveTicket.getSubSid(), liveTicket.getTraceSource());
        // Starts the video-load timing that onResponse ends with onGetLivingInfoEnd on the success
        // path.
        ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onGetLivingInfoBegin();
    }

    private void onLiveInfoChange(ILiveInfo oldLiveInfo, ILiveInfo newLiveInfo, boolean isFromBeginNotice) {
        // Only network responses hand the notice and stream setting notice to the multi-line
        // module; begin notices skip it.
        if (!isFromBeginNotice)
            ServiceRepository.instance().getService(IMultiLineModule.class).onLiveInfoArrived(newLiveInfo.getTNotice(), newLiveInfo.getTStreamSettingNotice());
        // An earlier pending runnable is not removed here, only by join or leave, so two changes
        // within 1500 ms each post their own event.
        mDelayRunnable = new DelayRunnable(new LiveChannelEvent.OnGetLivingInfo(newLiveInfo, isFromBeginNotice));
        mHadnler.postDelayed(mDelayRunnable, sDeleySendLivingInfoChangeTime);
        LiveChannelEvent.OnLiveInfoChange liveInfoChange = new LiveChannelEvent.OnLiveInfoChange(oldLiveInfo, newLiveInfo);
        // The property is set synchronously, while the event above waits for the delay.
        mOnLiveInfoChangeProperty.set(liveInfoChange);
    }

    private GetLivingInfoRsp updateLivingInfo(GetLivingInfoRsp rspInfo) {

        // Video style is read from the live channel service, not from the response being
        // processed.
        boolean is360Video = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getVideoStyle().is360();
        boolean isPortraitAwesomeLiving = rspInfo.getTNotice().iSourceType == 6;
        // drop the first "HUYA" cdn line for portrait or 360 living
        if (isPortraitAwesomeLiving || is360Video) {
            // Removes at most one entry: the first matching line is taken out of the list and the
            // loop breaks at once, so the iterator is not advanced after the list changed; for
            // lines [A, X, B] with X matching, the result is [A, B].
            Iterator<StreamInfo> iterator = rspInfo.getTNotice().vStreamInfo.iterator();
            while (iterator.hasNext()) {
                StreamInfo streamInfo = iterator.next();
                if ("HUYA".equals(streamInfo.getSCdnType())) {
                    rspInfo.getTNotice().vStreamInfo.remove(streamInfo);
                    break;
                }
            }
        }
        // The same response object is returned, changed in place.
        return rspInfo;
    }

    private void printBeginLiveNotice(BeginLiveNotice rspInfo) {
        if (rspInfo == null) {
            KLog.info(TAG, "BeginLiveNotice = null");
            return;
        }

        // print cdn and stream info
        String log = String.format(Locale.getDefault(), "onStreamInfoChanged cdnPolicy=%d, defaultBitRate=%d, originalBitrate=%d, ",
                rspInfo.getICdnPolicyLevel(), rspInfo.getIMobileDefaultBitRate(),
                MultiLineConfig.getInstance().getOriginalBitrate());
        // One log line is built by appending a segment per stream entry and per multi-stream
        // entry; null or empty lists add nothing.
        List<StreamInfo> streamInfos = rspInfo.getVStreamInfo();
        if (!FP.empty(streamInfos)) {
            for (StreamInfo streamInfo : streamInfos) {
                log += String.format(Locale.getDefault(), "lineIndex=%d, cdnType=%s, priorityRate=%d, streamName=%s, freeFlag=%d, ",
                        streamInfo.getILineIndex(), streamInfo.getSCdnType(), streamInfo.getIMobilePriorityRate(), streamInfo.getSStreamName(), streamInfo.getLFreeFlag());
            }
        }
        if (!FP.empty(rspInfo.vMultiStreamInfo)) {
            for (MultiStreamInfo multiStreamInfo : rspInfo.vMultiStreamInfo) {
                log += String.format(Locale.getDefault(), "displayName=%s, bitrate=%d, codecType=%s, compatibleFlag=%d, "
                        , multiStreamInfo.getSDisplayName(), multiStreamInfo.getIBitRate(),
                        ECodecType.convert(multiStreamInfo.getICodecType()).toString(), multiStreamInfo.getICompatibleFlag());
            }

        }
        KLog.info(TAG, log);

    }

    /**
     * Leave is the start and post-cancel state, Join follows execute, and Success or Failed
     * follows a result; hasGetLivingInfo counts Join and Success.
     */
    private enum Status {
        Join,
        Success,
        Failed,
        Leave,
    }

    /**
     * get channel info for presenter
     */
    private class GetLivingInfoFunction extends GameLiveWupFunction.getLivingInfo {

        /**
         * Stays Leave until execute, so a response arriving for a request never executed would be
         * treated as cancelled.
         */
        private Status mStatus = Status.Leave;
        private ILiveChannelModule.GetLivingInfoCallBack mGetLivingInfoCallBack;
        /**
         * Per-instance copies of the ids; the outer fields are overwritten by any newer request,
         * so logging both shows which request answered late.
         */
        private long mInPresenterUid = 0;
        private long mInTopSid = 0;
        private long mInSubSid = 0;
        private String mPwd;

        public GetLivingInfoFunction(long presenterUid, long topSid, long subSid, String traceSource, String pwd, ILiveChannelModule.GetLivingInfoCallBack cb) {
            super(presenterUid, topSid, subSid, traceSource, pwd);
            mPresenterUid = presenterUid;
            mTopSid = topSid;
            mSubSid = subSid;
            mInPresenterUid = presenterUid;
            mInTopSid = topSid;
            mInSubSid = subSid;
            mPwd = pwd;
            mGetLivingInfoCallBack = cb;
        }

        public Status getStatus() {
            return mStatus;
        }


        @Override
        protected Handler getDeliverHandler() {
            // Results are delivered on the same handler that later runs the delayed event.
            return mHadnler;
        }

        //region override
        @Override
        public void onResponse(GetLivingInfoRsp response, boolean fromCache) {

            // A cancelled request is checked first and only logs; a request that is no longer
            // current is marked Failed and leaves LiveInfo untouched.
            if (mStatus == Status.Leave) {
                KLog.error(TAG, "has canceled");
            } else if (this != mGetLivingInfoFunction) {
                KLog.error(TAG, "multi thread error! mPresenterUid :%d, mInPresenterUid:%d, mTopSid:%d, mInTopSid:%d, mSubSid:%d, mInSubSid:%d",
                        mPresenterUid, mInPresenterUid, mTopSid, mInTopSid, mSubSid, mInSubSid);
                mStatus = Status.Failed;
            } else {
                KLog.info("opensecond", "getLivingInfoEnd presenterUid=%d, sid=%d, subSid=%d, isLiving=%b, isSelfLiving=%b"
                        , mPresenterUid, mTopSid, mSubSid, response.getBIsLiving() == 1, response.getBIsSelfLiving() == 1);
                mStatus = Status.Success;
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onGetLivingInfoEnd();

                // The base handler runs before the shared LiveInfo is changed.
                super.onResponse(response, fromCache);

                GetLivingInfoRsp rsp = updateLivingInfo(response);
                LiveInfo oriLiveInfo = mChannelSession.getLiveInfo();
                GetLivingInfoReq request = getRequest();
                // Ids are taken from the request that was sent, not from the response.
                oriLiveInfo.setPresenterUid(request.getLPresenterUid());
                oriLiveInfo.setSid(request.getLTopSid());
                oriLiveInfo.setSubSid(request.getLSubSid());

                // Snapshot taken before filling, so oldInfo and newInfo differ by what this
                // response supplied.
                LiveInfo oldInfo = new LiveInfo();
                oldInfo.copyFrom(oriLiveInfo);

                LiveInfoFiller.fill(oriLiveInfo, rsp);
                // Marking the room verified lets a later 905 error in onError tell a re-check from
                // a first attempt.
                oriLiveInfo.setPassword(mPwd);
                oriLiveInfo.setHasVerified(true);


                LiveInfo newInfo = new LiveInfo();
                newInfo.copyFrom(oriLiveInfo);
                // The callback runs after filling but before the arrived flag is set and before
                // the change is published.
                if (mGetLivingInfoCallBack != null)
                    mGetLivingInfoCallBack.onSuccess();

                // Set on both objects because newInfo was copied before the flag existed on the
                // shared LiveInfo.
                oriLiveInfo.setIsLiveInfoArrived(true);
                newInfo.setIsLiveInfoArrived(true);
                onLiveInfoChange(oldInfo, newInfo, false);

                // A known presenter who is not live sends NoLiving; with uid 0 nothing is sent.
                if (newInfo.getPresenterUid() != 0 && !newInfo.isLiving()) {
                    ArkUtils.send(new VideoQualityCollector.NoLiving());
                }

                OMXConfig.mSurportOMXSwitch = true;
            }

        }

        @Override
        public Request.Priority getPriority() {
            // Request runs at the highest queue priority, and getTimeout below allows 5000 ms.
            return Request.Priority.IMMEDIATE;
        }

        @Override
        protected boolean needPrintEntity() {
            return true;
        }

        @Override
        public boolean shouldDeliverInBackground() {
            return true;
        }

        @Override
        public void onError(DataException e, boolean fromCache) {
            // Unlike onResponse, the base error handler runs before the status checks, even for
            // cancelled or replaced requests.
            super.onError(e, fromCache);
            if (mStatus == Status.Leave) {
                KLog.error(TAG, "has canceled");
            } else if (this != mGetLivingInfoFunction) {
                KLog.error(TAG, "onError , multi thread error! mPresenterUid :%d, mInPresenterUid:%d, mTopSid:%d, mInTopSid:%d, mSubSid:%d, mInSubSid:%d",
                        mPresenterUid, mInPresenterUid, mTopSid, mInTopSid, mSubSid, mInSubSid);
            } else {
                mStatus = Status.Failed;
                // Stays 0 when the cause is not a WupError, and that 0 is what the callback
                // receives.
                int errorCode = 0;
                Throwable cause = e.getCause();
                if (cause instanceof WupError) {
                    WupError wupError = (WupError) cause;

                    // An error may still carry a GetLivingInfoRsp; when its notice is present the
                    // room is marked live and source and screen type are copied.
                    updateLiveInfoFromError(wupError);

                    errorCode = wupError.mCode;
                    // 905: the room needs a password
                    if (errorCode == 905) {
                        // Example: after a successful join with a password, a 905 clears the
                        // password, resets hasVerified to false, reports to the callback and
                        // returns; a second 905 finds hasVerified false and takes the generic path
                        // below.
                        mChannelSession.getLiveInfo().setPassword(null);
                        boolean hasVerified = mChannelSession.getLiveInfo().hasVerified();
                        if (hasVerified) {
                            mChannelSession.getLiveInfo().setHasVerified(false);
                            if (mGetLivingInfoCallBack != null)
                                mGetLivingInfoCallBack.onError(errorCode);
                            return;
                        }
                    }
                }


                KLog.error(TAG, "live room manager on error ");
                // Without a callback, onNullLiveInfo is sent instead, except on the 905 path
                // above, which returns with no event.
                if (mGetLivingInfoCallBack != null)
                    mGetLivingInfoCallBack.onError(errorCode);
                else {
                    ArkUtils.send(new LiveChannelEvent.onNullLiveInfo());
                }
            }
        }
        //endregion

        @Override
        public void execute() {
            // Status moves to Join only after the base execute call returns.
            super.execute();
            mStatus = Status.Join;
        }

        private void updateLiveInfoFromError(WupError wupError) {
            JceStruct response = wupError.mResponse;
            if (response instanceof GetLivingInfoRsp) {
                GetLivingInfoRsp rsp = (GetLivingInfoRsp) response;
                BeginLiveNotice notice = rsp.getTNotice();
                if (notice != null) {
                    mChannelSession.getLiveInfo().setIsLiving(true);
                    mChannelSession.getLiveInfo().setSourceType(notice.getISourceType());
                    mChannelSession.getLiveInfo().setScreenType(notice.getIScreenType());
                }
            }
        }

        @Override
        public int getTimeout() {
            return 5 * 1000;
        }

        @Override
        public void cancel() {
            super.cancel();
            // Setting Leave after the base cancel makes any result that still arrives only log.
            mStatus = Status.Leave;
        }


    }

    public LiveChannelEvent.OnLiveInfoChange getLiveInfoChange() {
        // Null before the first change and after leave.
        return mOnLiveInfoChangeProperty.get();
    }


    /**
     * Holds one prepared event and sends it through ArkUtils when the handler runs it.
     */
    private class DelayRunnable implements Runnable {
        LiveChannelEvent.OnGetLivingInfo mOnGetLivingInfo;

        public DelayRunnable(LiveChannelEvent.OnGetLivingInfo onGetLivingInfo) {
            mOnGetLivingInfo = onGetLivingInfo;
        }

        @Override
        public void run() {
            ArkUtils.send(mOnGetLivingInfo);
        }
    }




    /**
     * Uses the same lock as leave and getLivingInfo; false when there is no request or it failed
     * or was cancelled.
     */
    public synchronized boolean hasGetLivingInfo() {
        if (mGetLivingInfoFunction != null) {
            Status status = mGetLivingInfoFunction.getStatus();
            KLog.info("opensecond", " status : %s", status);
            return status == Status.Join
                    || status == Status.Success;
        } else {
            return false;
        }
    }

    public void onBeginLiveNotice(BeginLiveNotice beginLiveNotice) {
        LiveInfo lastLiveInfo = mChannelSession.getLiveInfo();
        long noticeUid = beginLiveNotice.getLPresenterUid();
        long currentPresenterUid = lastLiveInfo.getPresenterUid();
        KLog.info(TAG, "noticeUid = %d, currentPresenterUid = %d", noticeUid, currentPresenterUid);
        // The uid must match only when a presenter is already known; with current uid 0 any notice
        // is accepted.
        if (currentPresenterUid != 0 && noticeUid != currentPresenterUid) {
            KLog.warn(TAG, "begin live notice, notice uid = %d, current presenter uid = %d, not match!", noticeUid, currentPresenterUid);
        } else {
            // Notices for which LiveInfoFiller finds no StreamInfo are dropped with a warning.
            StreamInfo streamInfo = LiveInfoFiller.getStreamInfo(beginLiveNotice, currentPresenterUid);
            if (streamInfo != null) {
                KLog.info(TAG, "onBeginLiveNotice %s", beginLiveNotice);
                if (lastLiveInfo.getTNotice() != null) {
                    long lastLiveId = lastLiveInfo.getTNotice().getLLiveId();
                    // A notice with the live id already stored is treated as a duplicate and
                    // leaves everything unchanged.
                    if (beginLiveNotice.getLLiveId() == lastLiveId) {
                        KLog.error(TAG, "LiveId is same = new : %d, old : %d", beginLiveNotice.getLLiveId(), lastLiveId);
                        return;
                    }
                }

                // Set before the snapshot, so oldInfo already carries beginLiving as true.
                lastLiveInfo.setBeginLiving(true);

                LiveInfo oldInfo = new LiveInfo();
                oldInfo.copyFrom(lastLiveInfo);

                LiveInfoFiller.fill(lastLiveInfo, beginLiveNotice);
                // Storing the notice gives the next begin notice a live id to compare against.
                lastLiveInfo.setTNotice(beginLiveNotice);
                lastLiveInfo.setIsLiving(true);
                LiveInfo newInfo = new LiveInfo();
                newInfo.copyFrom(lastLiveInfo);

                onLiveInfoChange(oldInfo, newInfo, true);
                // OnLiveBegin carries the shared, mutable LiveInfo rather than a snapshot.
                ArkUtils.send(new LiveChannelEvent.OnLiveBegin(lastLiveInfo));
            } else
                KLog.warn(TAG, "without stream info. return");
        }
    }

    public void onEndLiveNotice(EndLiveNotice endLiveNotice) {
        long noticeUid = endLiveNotice.getLPresenterUid();
        long currentPresenterUid = mChannelSession.getLiveInfo().getPresenterUid();
        // Unlike the begin notice, the uids must match exactly, so with current uid 0 only a
        // notice with uid 0 is accepted.
        if (noticeUid != currentPresenterUid) {
            KLog.warn(TAG, "end live notice, notice uid = %d, current presenter uid = %d, not match!", noticeUid, currentPresenterUid);
        } else {
            // Only the flag changes; the property is not updated and no old/new pair is made.
            mChannelSession.getLiveInfo().setBeginLiving(false);
            KLog.info(TAG, "onEndLiveNotice %s", endLiveNotice);
            ArkUtils.send(new LiveChannelEvent.OnLiveEnd());
        }
    }

    private void onTransmitMsg(TransMsg transmitMsg){
        if(transmitMsg == null){
            return;
        }
        String attachMsg;
        long currentPresenterUid;
        switch (transmitMsg.iType){
            case 1000109:
               attachMsg = transmitMsg.getSBuffer();
               currentPresenterUid = mChannelSession.getLiveInfo().getPresenterUid();
                KLog.info(TAG, "attachMsg = %s, diving, currentPresenterUid = %d", attachMsg, currentPresenterUid);
                // The buffer must equal the presenter uid written as a decimal string, for example
                // "12345" for uid 12345; any other text, or null, sends nothing.
                if(attachMsg != null && attachMsg.equals(String.valueOf(currentPresenterUid))){
                    ArkUtils.send(new LiveChannelEvent.OnAnchorDiving());
                }
                break;
            case 1000110:
                attachMsg = transmitMsg.getSBuffer();
                currentPresenterUid = mChannelSession.getLiveInfo().getPresenterUid();
                KLog.info(TAG, "attachMsg = %s, back, currentPresenterUid = %d", attachMsg, currentPresenterUid);
                // Same match as the case above; only the event sent differs, and any other iType
                // is ignored.
                if(attachMsg != null && attachMsg.equals(String.valueOf(currentPresenterUid))){
                    ArkUtils.send(new LiveChannelEvent.onAchorReturnBack());
                }
                break;

        }
    }


}
