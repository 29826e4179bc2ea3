/*
 * Process-wide facade holding one TafMgrImpl. Setup methods (init, log path, access point, log
 * level, message handlers) call the implementation directly. Session calls build a TafInvoke event
 * and pass it to the implementation's session through invoke. invoke drops the event and returns 0
 * unless the implementation is initialized, so init must run before any session call.
 */
package com.dallevex.tafmgr;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Entry to the TAF SDK: settings go to TafMgrImpl, calls go to its native session as TafInvoke
 * events once init has run (before that they are dropped). Calls that expect an answer return the
 * event's sequence number, which comes back as Message.arg1 to the message handlers.
 */
public class ITafMgr {
    /**
     * Created eagerly, so instance always returns the same object and every caller shares one
     * TafMgrImpl.
     */
    private static final ITafMgr sInstance = new ITafMgr();
    private final TafMgrImpl mImpl = new TafMgrImpl();

    public static ITafMgr instance() {
        return sInstance;
    }

    public int getSeqNum() {
        // Delegates to TafInvoke's static counter, with no init check here.
        return TafInvoke.getSeqNum();
    }

    public void init(Context context, int clientType, int appId, long sdkVersion, byte[] imei, byte[] appVersion,
                     byte[] huyaUA, byte[] logPath) {
        // The log path is handed over before init so that it is already set when init runs.
        mImpl.setLogPath(logPath);
        mImpl.init(context, clientType, appId, sdkVersion, imei, appVersion, huyaUA);
    }

    public void deInit() {
        mImpl.deInit();
    }

    public void addMsgHandler(Handler handler) {
        mImpl.addMsgHandler(handler);
    }

    public void removeMsgHandler(Handler handler) {
        mImpl.removeMsgHandler(handler);
    }

    /**
     * Like logLevel, this goes straight to the implementation without the init check that invoke
     * applies.
     */
    public void apInfo(int apType, int apPort, byte[] apAddress) {
        mImpl.apInfo(apType, apPort, apAddress);
    }

    public void logLevel(int logLevel) {
        mImpl.logLevel(logLevel);
    }

    public boolean isConnect() {
        return mImpl.isConnect();
    }

    public void wsOpenCompression(boolean flag) {
        // The flag is stored on the implementation even when the invoke below is dropped because
        // init has not run.
        mImpl.setCompress(flag);
        invoke(TafInvoke.wsOpenCompression(flag));
    }

    public void launchTimeout(int timeout) {
        invoke(TafInvoke.launchTimeout(timeout));
    }

    public void imsiInfo(long imsi) {
        invoke(TafInvoke.imsiInfo(imsi));
    }

    public void wsCreateV2() {
        invoke(TafInvoke.wsCreateV2());
    }

    public void wsClose() {
        invoke(TafInvoke.wsClose());
    }

    public void userInfo(long uid, byte[] passport, byte[] token) {
        invoke(TafInvoke.userInfo(uid, passport, token));
    }

    public void channelInfo(long tid, long sid, long pid) {
        invoke(TafInvoke.channelInfo(tid, sid, pid));
    }

    public long streamInfo(int hasVideo, int lineType, int fps, int attendee, int bandwidth) {
        // Returns the event's sequence number, or 0 if nothing was sent because init has not run
        // or no event was built.
        return invoke(TafInvoke.streamInfo(hasVideo, lineType, fps, attendee, bandwidth));
    }

    public long registerPushMsg(int regType, long tid, long sid, long uid, long groupId, long groupType) {
        return invoke(TafInvoke.registerPushMsg(regType, tid, sid, uid, groupId, groupType));
    }

    public long deRegisterPushMsg(int deRegType) {
        return invoke(TafInvoke.deRegisterPushMsg(deRegType));
    }

    public long sendUserEvent(int op, int eSource, boolean bWatchVideo, boolean bAnonymous, long lTid, long lSid,
                              long lShortTid, long lPid, String sChan, String sTraceSource) {
        return invoke(TafInvoke.sendUserEvent(op, eSource, bWatchVideo, bAnonymous, lTid, lSid, lShortTid, lPid,
                sChan, sTraceSource));
    }

    public long reqVpAudienceInfo(int appId, int clientType, int clientAppId, int useCase,
                                  ArrayList<String> streamNames, ArrayList<String> streamInfos) {
        return invoke(TafInvoke.vpAudienceInfo(appId, clientType, clientAppId, useCase, streamNames, streamInfos));
    }

    /**
     * Fire-and-forget like the other void calls: nothing tells the caller whether the cancel was
     * sent.
     */
    public void cancelVpReq(int seqNum) {
        invoke(TafInvoke.cancelVpReq(seqNum));
    }

    public void sendMsg(int msgType, byte[] data) {
        invoke(TafInvoke.sendMsgInfo(msgType, data));
    }

    public void metricData(int uri, byte[] data) {
        invoke(TafInvoke.metricData(uri, data));
    }

    public void staticsReport(int uri, byte[] data) {
        invoke(TafInvoke.staticsReport(uri, data));
    }

    public void notifyNetworkChange(byte[] wifiType) {
        // The second network field is always sent as an empty array.
        invoke(TafInvoke.networkChange(wifiType, new byte[0]));
    }

    private long invoke(TafInvoke.TafInvokeEvent evt) {
        // The event is checked first, so a null event returns 0 without touching the
        // implementation; the 0 return doubles as the not-sent signal.
        if (evt == null || !mImpl.isInited()) {
            return 0;
        }
        mImpl.getTSession().handleInvoke(evt);
        return evt.seqNum;
    }
}
