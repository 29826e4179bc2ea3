/*
 * Tracks the current live room's state by requesting its living info and by reacting to pushed
 * notices. init registers this object for a set of push message types and on the ArkUtils event
 * bus. onCastPush then routes each pushed message either to a handler that updates the shared
 * LiveInfo held by the ChannelSession, or to the stream and mic dispatchers. join starts a
 * GetLivingInfoFunction, and at most one of these is current at a time. Both its response and a
 * begin-live notice publish a before/after snapshot through a bindable property at once, and an
 * OnGetLivingInfo event after a delay. init must run first, because later calls use its Handler
 * and ChannelSession.
 */
package com.duowan.kiwi.liveinfo.module;

import android.os.Handler;

import com.android.volley.Request;
import com.duowan.HUYA.AttendeeCountNotice;
import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.GetLivingInfoReq;
import com.duowan.HUYA.GetLivingInfoRsp;
import com.duowan.HUYA.LiveInfoChangedNotice;
import com.duowan.HUYA.LiveRoomTransferNotice;
import com.duowan.HUYA.LivingStreamEndNotice;
import com.duowan.HUYA.LivingStreamInfoNotice;
import com.duowan.HUYA.PresenterListChangeNotice;
import com.duowan.HUYA.StreamEndNotice;
import com.duowan.HUYA.StreamInfo;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.HUYA.TransMsg;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.http.v2.wup.WupError;
import com.duowan.ark.util.KLog;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.report.monitor.api.IVideoQualityReport;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.kiwi.BindUtil;
import com.duowan.kiwi.base.transmit.api.IPushService;
import com.duowan.kiwi.base.transmit.api.IPushWatcher;
import com.duowan.kiwi.base.transmit.api.ITransmitService;
import com.duowan.kiwi.live.multiline.IMultiLineModule;
import com.duowan.kiwi.liveinfo.LiveStreamInfoDispatcher;
import com.duowan.kiwi.liveinfo.MicInfoManager;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwi.liveinfo.api.ILiveTicket;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent;
import com.duowan.kiwi.liveinfo.data.LiveInfo;
import com.duowan.kiwi.liveinfo.data.LiveInfoFiller;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;

import java.util.Iterator;

/**
 * Room manage servant
 */

public class LiveRoomManager implements IPushWatcher {

    private static final String TAG = "LiveRoomManager";
    /**
     * Delay in milliseconds, passed to Handler.postDelayed, before the OnGetLivingInfo event is
     * sent after a change.
     */
    private static final int sDeleySendLivingInfoChangeTime = 1500;
    private ChannelSession mChannelSession;
    /**
     * Handler from init; it runs the delayed event and is also the deliver handler for request
     * results.
     */
    private Handler mHadnler;
    /**
     * These three are overwritten by every GetLivingInfoFunction constructor, so they hold the
     * newest request's ids; the shown code reads them only in log lines.
     */
    private long mPresenterUid = 0;
    private long mTopSid = 0;
    private long mSubSid = 0;
    /**
     * The single current request; replaced in getLivingInfo and cleared in leave. Callbacks
     * compare themselves with it to drop results from requests that are no longer current.
     */
    private GetLivingInfoFunction mGetLivingInfoFunction;
    /**
     * Holds the latest before/after change; it starts at null and is reset to null on leave, so
     * bound views see null between rooms.
     */
    private DependencyProperty<LiveChannelEvent.OnLiveInfoChange> mOnLiveInfoChangeProperty = new DependencyProperty<LiveChannelEvent.OnLiveInfoChange>(null);
    protected BeginLiveNotice mNotice = null;
    /**
     * Only the most recently scheduled runnable is referenced, so only that one can be removed by
     * cacelDelay.
     */
    private DelayRunnable mDelayRunnable;

    public void init(Handler handler, ChannelSession channelSession) {
        mHadnler = handler;
        mChannelSession = channelSession;
        // Each id is paired with the class the push service decodes that message into; onCastPush
        // receives the decoded object and casts it by the same id.
        IPushService pushService = ((ITransmitService) ServiceCenter.getService(ITransmitService.class)).pushService();
        pushService.regCastProto(this, 8000, BeginLiveNotice.class);
        pushService.regCastProto(this, 8001, EndLiveNotice.class);
        pushService.regCastProto(this, 10020, TransMsg.class);
        pushService.regCastProto(this, 8006, AttendeeCountNotice.class);
        pushService.regCastProto(this, 8004, LiveInfoChangedNotice.class);
        pushService.regCastProto(this, 1025605, LiveRoomTransferNotice.class);
        pushService.regCastProto(this, 8002, StreamSettingNotice.class);
        pushService.regCastProto(this, 8003, StreamEndNotice.class);
        pushService.regCastProto(this, 8007, PresenterListChangeNotice.class);
        pushService.regCastProto(this, 8102, LivingStreamInfoNotice.class);
        pushService.regCastProto(this, 8103, LivingStreamEndNotice.class);
        // Registers this object on the ArkUtils event bus.
        ArkUtils.register(this);
    }

    @Override
    public void onCastPush(int type, Object msg) {
        // Ids with no case here, including some registered in init, reach default and are dropped.
        switch (type) {
            case 8000: {
                BeginLiveNotice beginNotice = (BeginLiveNotice) msg;
                onBeginLiveNotice(beginNotice);
                break;
            }
            case 8001: {
                EndLiveNotice endNotice = (EndLiveNotice) msg;
                onEndLiveNotice(endNotice);
                break;
            }
            case 8006:
                AttendeeCountNotice notice = (AttendeeCountNotice) msg;
                // The attendee count is written straight into the shared LiveInfo without any
                // presenter check.
                mChannelSession.getLiveInfo().setOnlineCount(notice.iAttendeeCount);
                break;
            case 10020:
                onTransmitMsg((TransMsg) msg);
                break;
            case 8002:
                LiveStreamInfoDispatcher.getInstance().setStreamSettingInfo((StreamSettingNotice) msg);
                break;
            case 8003:
                LiveStreamInfoDispatcher.getInstance().removeLineInfo(((StreamEndNotice) msg).iLineIndex);
                break;
            case 8102:
                MicInfoManager.getInstance().onMultiMicStreamInfoNotice((LivingStreamInfoNotice) msg);
                break;
            case 8103:
                MicInfoManager.getInstance().onMultiMicStreamInfoEndNotice((LivingStreamEndNotice) msg);
                break;
            default:
                break;
        }
    }

    public void join(ILiveTicket liveTicket, String password, ILiveInfoModule.GetLivingInfoCallBack getLivingInfoCallBack) {
        // The pending delayed event is cancelled first, so an OnGetLivingInfo built for the
        // previous room is not sent after the new room is joined.
        cacelDelay();
        getLivingInfo(liveTicket, password, getLivingInfoCallBack);
    }

    /**
     * Synchronized with getLivingInfo and hasGetLivingInfo, so swapping and cancelling the request
     * cannot interleave. cancel sets the status to Leave, which makes a late response or error
     * return early.
     */
    public synchronized void leave() {
        cacelDelay();
        mOnLiveInfoChangeProperty.set(null);
        if (null != mGetLivingInfoFunction) {
            mGetLivingInfoFunction.cancel();
            mGetLivingInfoFunction = null;
        }
    }

    private void cacelDelay() {
        if (mDelayRunnable != null) {
            mHadnler.removeCallbacks(mDelayRunnable);
        }
    }

    /**
     * Carries the event that was built when the change happened, so the delayed send delivers that
     * snapshot and not later state.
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
     * Binds the view to the change property through BindUtil; unbindingOnLiveInfoChange detaches
     * it again.
     */
    public <V> void bindingOnLiveInfoChange(V view, ViewBinder<V, LiveChannelEvent.OnLiveInfoChange> viewBinder) {
        BindUtil.bindingView(view, mOnLiveInfoChangeProperty, viewBinder);
    }

    public <V> void unbindingOnLiveInfoChange(V view) {
        BindUtil.unbinding(view, mOnLiveInfoChangeProperty);
    }

    /**
     * Any previous request is cancelled, so its callbacks see Leave and are ignored. The new
     * request becomes current before execute, which sets its status to Join. For example, a ticket
     * with presenter uid 0 is reported under "getlivinginfo/withoutuid".
     */
    private synchronized void getLivingInfo(ILiveTicket liveTicket, String password, final ILiveInfoModule.GetLivingInfoCallBack getLivingInfoCallBack) {
        if (mGetLivingInfoFunction != null) {
            mGetLivingInfoFunction.cancel();
        }
        mGetLivingInfoFunction = new GetLivingInfoFunction(
                liveTicket.getPresenterUid(),
                liveTicket.getSid(),
                liveTicket.getSubSid(),
                liveTicket.getTraceSource(),
                password,
                getLivingInfoCallBack);
        mGetLivingInfoFunction.execute();
        if (liveTicket.getPresenterUid() != 0) {
            Report.event("getlivinginfo/withuid");
        } else {
            Report.event("getlivinginfo/withoutuid");
        }

        KLog.info(TAG, "enter getLivingInfo  getLivingInfoBegin, presentUid=%d, sid=%d, subSid=%d, traceSource=%s",
                liveTicket.getPresenterUid(), liveTicket.getSid(), liveTicket.getSubSid(), liveTicket.getTraceSource());
        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onGetLivingInfoBegin();
    }

    /**
     * The property is updated at once, while the event waits sDeleySendLivingInfoChangeTime on the
     * Handler. The notice flag is true when called from a begin-live push and false when called
     * from a request response.
     */
    private void onLiveInfoChange(ILiveInfo beforeLiveInfo, ILiveInfo currentLiveInfo, boolean notice) {
        mDelayRunnable = new DelayRunnable(new LiveChannelEvent.OnGetLivingInfo(currentLiveInfo, notice));
        mHadnler.postDelayed(mDelayRunnable, sDeleySendLivingInfoChangeTime);
        LiveChannelEvent.OnLiveInfoChange onLiveInfoChange = new LiveChannelEvent.OnLiveInfoChange(beforeLiveInfo, currentLiveInfo);
        mOnLiveInfoChangeProperty.set(onLiveInfoChange);
    }

    /**
     * Called before LiveInfoFiller.fill in onResponse, so is360 comes from whatever the live info
     * module reports before this response is applied. A source type of 6 sets
     * isPortraitAwesomeLiving.
     */
    private GetLivingInfoRsp updateLivingInfo(GetLivingInfoRsp rsp) {
        boolean is360 = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getVideoStyle().is360();
        boolean isPortraitAwesomeLiving = false;
        if (rsp.getTNotice().iSourceType == 6) {
            isPortraitAwesomeLiving = true;
        }
        // Portrait and 360 rooms drop the first "HUYA" CDN stream
        if (isPortraitAwesomeLiving || is360) {
            Iterator<StreamInfo> iterator = rsp.getTNotice().vStreamInfo.iterator();
            while (iterator.hasNext()) {
                StreamInfo streamInfo = iterator.next();
                String cdnType = streamInfo.getSCdnType();
                if ("HUYA".equals(cdnType)) {
                    // The loop breaks right after the removal, so the iterator is never advanced
                    // over the changed list; only the first matching stream is dropped.
                    rsp.getTNotice().vStreamInfo.remove(streamInfo);
                    break;
                }
            }
        }
        return rsp;
    }

    /**
     * Returns true while a request is in flight (Join) or after it succeeded. Failed, Leave or no
     * request at all give false.
     */
    public synchronized boolean hasGetLivingInfo() {
        if (mGetLivingInfoFunction != null) {
            Status status = mGetLivingInfoFunction.getStatus();
            KLog.info("opensecond", " status : %s", status);
            return (status == Status.Join || status == Status.Success) ? true:false;
        }
        return false;
    }

    public void onBeginLiveNotice(BeginLiveNotice beginNotice) {
        LiveInfo currentLiveInfo = mChannelSession.getLiveInfo();
        final long uid = beginNotice.getLPresenterUid();
        final long currentUid = currentLiveInfo.getPresenterUid();
        KLog.info(TAG, "noticeUid = %d, currentPresenterUid = %d", uid, currentUid);
        // The uid check is skipped when no presenter is known yet. For example, current 0 with
        // notice 123 is accepted, while current 456 with notice 123 is ignored.
        if (currentUid != 0 && uid != currentUid) {
            KLog.warn(TAG, "begin live notice, notice uid = %d, current presenter uid = %d, not match!", uid, currentUid);
            return;
        }
        if (LiveInfoFiller.getStreamInfo(beginNotice, currentUid) == null) {
            KLog.warn(TAG, "without stream info. return");
            return;
        }

        KLog.info(TAG, "onBeginLiveNotice %s", beginNotice);

        // A notice with the same live id as the stored notice is dropped, so a repeated begin
        // notice does not fire the change events again.
        if (currentLiveInfo.getTNotice() != null) {
            long oldLiveId = currentLiveInfo.getTNotice().getLLiveId();
            if (beginNotice.getLLiveId() == oldLiveId) {
                KLog.error(TAG, "LiveId is same = new : %d, old : %d", beginNotice.getLLiveId(), oldLiveId);
                return;
            }
        }

        // Set before the before-snapshot is copied, so both snapshots already show the live as
        // begun.
        currentLiveInfo.setBeginLiving(true);
        // Snapshots are copies, so listeners keep fixed before and after values while the shared
        // LiveInfo goes on changing.
        LiveInfo beforeLiveInfo = new LiveInfo();
        beforeLiveInfo.copyFrom(currentLiveInfo);

        LiveInfoFiller.fill(currentLiveInfo, beginNotice);
        currentLiveInfo.setTNotice(beginNotice);
        currentLiveInfo.setIsLiving(true);

        LiveInfo afterLiveInfo = new LiveInfo();
        afterLiveInfo.copyFrom(currentLiveInfo);
        updateMultiStream(afterLiveInfo, true);
        onLiveInfoChange(beforeLiveInfo, afterLiveInfo, true);
        ArkUtils.send(new LiveChannelEvent.OnLiveBegin(currentLiveInfo));
    }

    /**
     * Does nothing unless the info says it is living. An FM room pauses multi-line playback and
     * sends OnNoSupport; any other room resumes playback. In both cases the stream dispatcher then
     * gets the begin notice and the stream settings.
     */
    private void updateMultiStream(ILiveInfo currentLiveInfo, boolean notice) {
        if (currentLiveInfo.isLiving()) {
            if (currentLiveInfo.isFMLiveRoom()) {
                //电台
                ServiceCenter.getService(IMultiLineModule.class).setPausePlay(true);
                ArkUtils.send(new LiveChannelEvent.OnNoSupport());
            } else {
                ServiceCenter.getService(IMultiLineModule.class).setPausePlay(false);
            }
            LiveStreamInfoDispatcher.getInstance().onLiveInfoChange(currentLiveInfo.getTNotice(), currentLiveInfo.getTStreamSettingNotice(), notice);
        }
    }

    public void onEndLiveNotice(EndLiveNotice endNotice) {
        final long uid = endNotice.getLPresenterUid();
        final long currentUid = mChannelSession.getLiveInfo().getPresenterUid();
        // Unlike the begin notice, this requires an exact uid match. With current uid 0 and notice
        // uid 123, the end notice is ignored.
        if (uid != currentUid) {
            KLog.warn(TAG, "end live notice, notice uid = %d, current presenter uid = %d, not match!", uid, currentUid);
            return;
        }
        // Only flags are cleared here; no snapshot is taken and the change property is left
        // unchanged.
        LiveStreamInfoDispatcher.getInstance().onLiveEnd();
        mChannelSession.getLiveInfo().setBeginLiving(false);
        mChannelSession.getLiveInfo().setIsLiving(false);
        KLog.info(TAG, "onEndLiveNotice %s", endNotice);
        ArkUtils.send(new LiveChannelEvent.OnLiveEnd());
        ServiceCenter.getService(IVideoQualityReport.class).cancelReport();
    }

    public LiveChannelEvent.OnLiveInfoChange getLiveInfoChange() {
        return mOnLiveInfoChangeProperty.get();
    }

    /**
     * Status moves from Leave to Join on execute, then to Success or Failed from the callbacks, or
     * back to Leave on cancel. The mIn fields keep this request's own ids, while the outer fields
     * hold the newest request's ids, so the log lines can show both.
     */
    private class GetLivingInfoFunction extends GameLiveWupFunction.getLivingInfo {
        private Status mStatus = Status.Leave;
        private long mInPresenterUid = 0;
        private long mInTopSid = 0;
        private long mInSubSid = 0;
        private ILiveInfoModule.GetLivingInfoCallBack mGetLivingInfoCallBack;
        private String mPwd;

        public GetLivingInfoFunction(long presenterUid, long topSid, long subSid, String strTraceSource, String pwd, ILiveInfoModule.GetLivingInfoCallBack getLivingInfoCallBack) {
            super(presenterUid, topSid, subSid, strTraceSource, pwd);
            mPresenterUid = presenterUid;
            mTopSid = topSid;
            mSubSid = subSid;
            mInPresenterUid = presenterUid;
            mInTopSid = topSid;
            mInSubSid = subSid;
            mPwd = pwd;
            mGetLivingInfoCallBack = getLivingInfoCallBack;
        }

        public Status getStatus() {
            return mStatus;
        }

        /**
         * Results are delivered on the manager's Handler, the same one that runs the delayed
         * event.
         */
        @Override
        protected Handler getDeliverHandler() {
            return mHadnler;
        }

        @Override
        public void onResponse(GetLivingInfoRsp rsp, boolean fromCache) {
            // Cancellation is checked before staleness. A stale response marks its own request
            // Failed and touches no shared state.
            if (mStatus == Status.Leave) {
                KLog.error(TAG, "has canceled");
                return;
            }
            if (this != mGetLivingInfoFunction) {
                KLog.error(TAG, "multi thread error! mPresenterUid :%d, mInPresenterUid:%d, mTopSid:%d, mInTopSid:%d, mSubSid:%d, mInSubSid:%d",
                        mPresenterUid, mInPresenterUid, mTopSid, mInTopSid, mSubSid, mInSubSid);
                mStatus = Status.Failed;
                return;
            }
            KLog.info("opensecond", "getLivingInfoEnd presenterUid=%d, sid=%d, subSid=%d, isLiving=%b, isSelfLiving=%b",
                    mPresenterUid, mTopSid, mSubSid, (rsp.getBIsLiving() == 1), (rsp.getBIsSelfLiving() == 1));

            mStatus = Status.Success;
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onGetLivingInfoEnd();
            // The base class handles the raw response before the stream list is trimmed and the
            // LiveInfo is filled.
            super.onResponse(rsp, fromCache);

            rsp = updateLivingInfo(rsp);
            LiveInfo currentLiveInfo = mChannelSession.getLiveInfo();
            // The ids come from the request that was sent, not from the response, and are written
            // before the before-snapshot so that snapshot already carries them.
            GetLivingInfoReq request = (GetLivingInfoReq) getRequest();
            currentLiveInfo.setPresenterUid(request.getLPresenterUid());
            currentLiveInfo.setSid(request.getLTopSid());
            currentLiveInfo.setSubSid(request.getLSubSid());
            LiveInfo beforeLiveInfo = new LiveInfo();
            beforeLiveInfo.copyFrom(currentLiveInfo);
            LiveInfoFiller.fill(currentLiveInfo, rsp);
            currentLiveInfo.setPassword(mPwd);
            currentLiveInfo.setHasVerified(true);

            LiveInfo afterLiveInfo = new LiveInfo();
            afterLiveInfo.copyFrom(currentLiveInfo);
            // The caller's callback runs after LiveInfo is filled but before IsLiveInfoArrived is
            // set on it.
            if (mGetLivingInfoCallBack != null) {
                mGetLivingInfoCallBack.onSuccess();
            }
            currentLiveInfo.setIsLiveInfoArrived(true);
            afterLiveInfo.setIsLiveInfoArrived(true);
            updateMultiStream(afterLiveInfo, false);
            onLiveInfoChange(beforeLiveInfo, afterLiveInfo, false);

            // When the presenter is known but not living, the video quality report is cancelled.
            if (afterLiveInfo.getPresenterUid() != 0 && !afterLiveInfo.isLiving()) {
                ServiceCenter.getService(IVideoQualityReport.class).cancelReport();
            }
            OMXConfig.mSurportOMXSwitch = true;
        }

        @Override
        protected boolean needPrintEntity() {
            return true;
        }

        @Override
        public Request.Priority getPriority() {
            return Request.Priority.IMMEDIATE;
        }

        @Override
        public boolean shouldDeliverInBackground() {
            return true;
        }

        @Override
        public void onError(DataException error, boolean fromCache) {
            // The base class handles the error before the cancel and stale checks, so it runs even
            // for requests that are no longer current.
            super.onError(error, fromCache);
            if (mStatus == Status.Leave) {
                KLog.error(TAG, "has canceled");
                return;
            }
            // Unlike onResponse, a stale error leaves this request's status unchanged.
            if (this != mGetLivingInfoFunction) {
                KLog.error(TAG, "onError , multi thread error! mPresenterUid :%d, mInPresenterUid:%d, mTopSid:%d, mInTopSid:%d, mSubSid:%d, mInSubSid:%d",
                        mPresenterUid, mInPresenterUid, mTopSid, mInTopSid, mSubSid, mInSubSid);
                return;
            }
            mStatus = Status.Failed;
            // The code stays 0 when the cause is not a WupError; that 0 reaches the callback.
            int code = 0;
            Throwable cause = error.getCause();
            if (cause instanceof WupError) {
                WupError wupError = (WupError) cause;
                // An error response can still carry a begin notice, which marks the room as living
                // and copies its source and screen type.
                updateLiveInfoFromError(wupError);
                code = wupError.mCode;
                // 905: wrong room password
                if (code == 905) {
                    mChannelSession.getLiveInfo().setPassword(null);
                    boolean hasVerified = mChannelSession.getLiveInfo().hasVerified();
                    // Only a room that was verified before returns early here. Otherwise the code
                    // falls through to the generic path, which calls the callback or, when there
                    // is none, sends onNullLiveInfo.
                    if (hasVerified) {
                        mChannelSession.getLiveInfo().setHasVerified(false);
                        if (mGetLivingInfoCallBack != null) {
                            mGetLivingInfoCallBack.onError(code);
                        }
                        return;
                    }
                }
            }
            if (mGetLivingInfoCallBack != null) {
                mGetLivingInfoCallBack.onError(code);
            } else {
                ArkUtils.send(new LiveChannelEvent.onNullLiveInfo());
            }
        }

        @Override
        public void execute() {
            // Join is set only after the base class has started the request.
            super.execute();
            mStatus = Status.Join;
        }

        private void updateLiveInfoFromError(WupError wupError) {
            JceStruct obj = wupError.mResponse;
            if (obj instanceof GetLivingInfoRsp) {
                GetLivingInfoRsp rsp = (GetLivingInfoRsp) obj;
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
            return 5000;
        }

        @Override
        public void cancel() {
            // Leave is set after the base cancel, so a result delivered after this point returns
            // early in both callbacks.
            super.cancel();
            mStatus = Status.Leave;
        }
    }

    private enum Status {
        Join,
        Success,
        Failed,
        Leave
    }

    /**
     * The message buffer is compared with the current presenter uid written as decimal text. For
     * example, uid 123 with buffer "123" sends the event, while any other buffer or a null buffer
     * is ignored. Type 1000109 sends OnAnchorDiving and type 1000110 sends onAchorReturnBack.
     */
    private void onTransmitMsg(TransMsg transMsg) {
        if (transMsg == null) {
            return;
        }
        switch (transMsg.iType) {
            case 1000109:
                String diving = transMsg.getSBuffer();
                long diveUid = mChannelSession.getLiveInfo().getPresenterUid();
                KLog.info(TAG, "attachMsg = %s, diving, currentPresenterUid = %d", diving, diveUid);
                if (diving != null && diving.equals(String.valueOf(diveUid))) {
                    ArkUtils.send(new LiveChannelEvent.OnAnchorDiving());
                }
                break;
            case 1000110:
                String back = transMsg.getSBuffer();
                long backUid = mChannelSession.getLiveInfo().getPresenterUid();
                KLog.info(TAG, "attachMsg = %s, back, currentPresenterUid = %d", back, backUid);
                if (back != null && back.equals(String.valueOf(backUid))) {
                    ArkUtils.send(new LiveChannelEvent.onAchorReturnBack());
                }
                break;
            default:
                break;
        }
    }
}
