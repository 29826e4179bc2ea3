/*
 * Asks a video gateway for proxy lists for three kinds of live streaming request: audience,
 * presenter and CDN. Each public entry point first cancels the previous request of its kind, then
 * queues work on a private handler thread. That work takes a new id from a shared counter, packs a
 * binary request, wraps it in a WUP call and stores the call in mGetVpFunctionMap under that id.
 * Responses are compared with the latest id for their kind, so stale replies are dropped. Only the
 * newest reply is unpacked to check it, and its raw bytes are then passed to GetVPCallback.
 */
package com.duowan.sdkProxy.sdkproxy.vp.model;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.HUYA.GetInfoFromCdnVGReq;
import com.duowan.HUYA.GetInfoFromCdnVGRsp;
import com.duowan.HUYA.GetInfoFromVGReq;
import com.duowan.HUYA.GetInfoFromVGRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.ark.util.pack.Uint16;
import com.duowan.ark.util.pack.Uint32;
import com.duowan.ark.util.pack.Uint64;
import com.duowan.ark.util.pack.Uint8;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.duowan.sdkProxy.sdkproxy.Event_SdkProxy;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.duowan.vp.IVPModule;
import com.duowan.vprequest.VPWupFunction;
import com.dallevex.sdk.live.MediaInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class VPModule extends BaseModule implements IVPModule {
    private static final String TAG = "VPModule";

    /**
     * Looper of the module's own thread; every posted runnable and every audience or presenter
     * response runs on it in order, so the id fields and the map are only touched there. It is
     * null until init runs, so no request or cancel may be made before init.
     */
    private Handler mHandler;
    /**
     * Shared by all three request kinds, so ids never collide across kinds; with DEFAULT_SEQ 100
     * the first id handed out is 101.
     */
    private AtomicInteger mSequenceNum = new AtomicInteger(DEFAULT_SEQ);
    private long mPresenterReqTime; // 请求主播vp的时间
    private long mAudienceReqTime;  // 请求观众vp的时间
    private long mCdnReqTime;       // 请求cdn vp的时间

    /**
     * Holds each executed call under its request id so cancelVPReq and cancelAllVPReq can reach
     * it; entries leave only through those two methods, not when a response arrives.
     */
    private HashMap<Integer, VPWupFunction> mGetVpFunctionMap = new HashMap<>(); // 请求vp的sequence num和请求

    /**
     * Hold the id of the latest request of each kind; the response handlers compare against them
     * to drop replies from superseded requests. They start at 0, which no issued id can equal.
     */
    private int mAudienceVpRequestId = 0;  // 主播、观众、cdn请求ready自增id
    private int mPresentVpRequestId = 0;
    /**
     * Unlike the other two ids this one is volatile, because the CDN call asks for background
     * delivery instead of returning mHandler, so its id check may not run on the module thread.
     */
    private volatile int mRequestCdnId = 0;
    private static final int DEFAULT_SEQ = 100;
    private static final int AUDIO_AACPLUS = 1;

    private static final int STREAM_VIDEO_RAW = 0;
    private static final int STREAM_AUDIO_RAW = 32;
    private static final int STREAM_PURE_YY_AUDIO = 41;
    private static final int STREAM_PURE_FLV_AUDIO=40;

    @Override
    public void init(Application c, boolean isTest, boolean isMainProcess) {
        super.init(c, isTest, isMainProcess);
        // A dedicated thread means packing, building requests and handling responses never run on
        // the caller's thread.
        HandlerThread thread = ThreadUtils.newStartHandlerThread("VPModuleThread");
        mHandler = new Handler(thread.getLooper());
    }

    @Override
    public void getAudienceVPInfo(final List<String> streamNames, final int useCase, final GetVPCallback callback) {
        KLog.info(TAG, "getAudienceVPInfo useCase=%d, streamNames=%s", useCase, streamNames);
        // An empty or null list ends the call at once with onError and does not cancel the request
        // already running.
        if (FP.empty(streamNames)) {
            if (callback != null) callback.onError();
            return;
        }
        // The field is read on the caller's thread before the new id is set; the cancel runnable
        // is queued before the request runnable, so on the single handler thread the old request
        // is cancelled before its id is replaced.
        cancelVPReq(mAudienceVpRequestId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Assigned on the handler thread just before sending, so a response from the
                // previous request now fails the id check in onAudienceVpResponse.
                mAudienceVpRequestId = getSequenceNum();
                requestAudienceInfo(streamNames, useCase, mAudienceVpRequestId, callback);
            }
        });
    }

    @Override
    public void getPresenterVPInfo(final boolean audiOnly, final int maxCodeRate, final boolean isPCFM, final GetVPCallback callback) {
        // Same cancel-then-replace order as the audience path; no argument checks are done here.
        cancelVPReq(mPresentVpRequestId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                KLog.info(TAG, "getPresenterVPInfo maxCodeRate=%d ", maxCodeRate);
                mPresentVpRequestId = getSequenceNum();
                requestPresenterVP(mPresentVpRequestId, maxCodeRate, audiOnly, isPCFM, callback);
            }
        });
    }

    @Override
    public void getCdnVpCdnInfo(final int brand, final String streamName, final int maxCodeRate, final GetVPCallback callback) {
        // The maxCodeRate argument is passed on as reqCdnInfo's codecType parameter and is packed
        // as the CDN group's codec type.
        cancelVPReq(mRequestCdnId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRequestCdnId = getSequenceNum();
                reqCdnInfo(brand, streamName, maxCodeRate, mRequestCdnId, callback);
            }
        });
    }

    @Override
    public void cancelVPReq(final long reqId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                VPWupFunction vpWupFunction = null;
                if (mGetVpFunctionMap != null) {
                    // The long id is narrowed to int because the map's keys are the int sequence
                    // numbers. The initial id 0 matches no entry, so the first cancel of each kind
                    // only logs an error and returns.
                    vpWupFunction = mGetVpFunctionMap.get((int) reqId);
                    if (vpWupFunction == null) {
                        KLog.error(TAG, "cancelVPReq vpWupFunction=null");
                        return;
                    }
                    KLog.info(TAG, "cancelVPReq reqId=%d", reqId);
                    vpWupFunction.cancel();
                    // Removed only after cancel() has been called, so a missing entry and an
                    // already-cancelled one are both handled by the null check above.
                    mGetVpFunctionMap.remove((int) reqId);
                } else {
                    KLog.info(TAG, "mGetVpFunctionMap ==null");
                }


            }
        });
    }

    @Override
    public void cancelAllVPReq() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mGetVpFunctionMap != null) {
                    KLog.info(TAG, "cancelAllVPReq");
                    // Every stored call of all three kinds is cancelled and the map emptied; the
                    // latest-id fields are left as they are.
                    Collection<VPWupFunction> vpRequests = mGetVpFunctionMap.values();
                    for (VPWupFunction vpRequest : vpRequests) {
                        vpRequest.cancel();
                    }
                    mGetVpFunctionMap.clear();
                }
            }
        });
    }

    private void requestAudienceInfo(final List<String> streamNames, final int useCase, final int requestId, final GetVPCallback callback) {
        // A logged-in user sends the real uid; otherwise the anonymous uid is sent, so the gateway
        // always gets some user identity.
        long uid = 0;
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            uid = ServiceRepository.instance().getService(ILoginModule.class).getUid();
        } else {
            uid = ServiceRepository.instance().getService(ILoginModule.class).getAnonymousUid();
        }
        long sid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getSubSid();
        // Kept in a field, not a local, so onVpResult can read the send time for the audience kind
        // later.
        mAudienceReqTime = System.currentTimeMillis();
        KLog.info(TAG, "requestAudienceInfo uid=%d, sid=%d, requestId=%d, useCase=%d", uid, sid, requestId, useCase);
        // The packed bytes go in the outer request's sMsg; a null or empty result stops the
        // request and reports onError.
        byte[] data = packAudienceReqInfo(uid, sid, useCase, streamNames, mAudienceReqTime);
        if (data == null || data.length == 0) {
            KLog.error(TAG, "requestAudienceInfo packAudienceReqInfo data ==null || data.length ==0");
            if (callback != null) callback.onError();
            return;
        }
        GetInfoFromVGReq tafReq = new GetInfoFromVGReq();
        tafReq.lUid = uid;
        tafReq.iServiceType = 0;
        // The client type 2 here matches the clientType 2 packed into the inner message.
        tafReq.iClientType = 2;
        tafReq.iClientIp = 0L;
        tafReq.iTerminalType = 0;
        tafReq.iRequestVPType = 0;
        tafReq.iUri = 0L;
        tafReq.sProtoName = "yy";
        tafReq.lSid = sid;
        tafReq.sMsg = data;
        // Copied into a fresh list so the request does not share the caller's list.
        tafReq.vStreamName = new ArrayList<>();
        tafReq.vStreamName.addAll(streamNames);
        VPWupFunction.getInfoFromVG function = new VPWupFunction.getInfoFromVG(tafReq) {
            @Override
            public void onResponse(GetInfoFromVGRsp response, boolean isCached) {
                super.onResponse(response, isCached);
                KLog.info(TAG, "requestAudienceInfo  onResponse success ");
                onAudienceVpResponse(response, requestId, callback);
            }

            @Override
            public void onError(DataException error, boolean isCached) {
                super.onError(error, isCached);
                KLog.error(TAG, "onError :" + error.toString());
                // A transport error goes through the same handler as a reply, with a null
                // response, so the stale-id check still applies and the callback gets a null
                // result, not onError.
                onAudienceVpResponse(null, requestId, callback);
            }

            @Override
            protected Handler getDeliverHandler() {
                // Delivering on mHandler keeps response handling on the same thread that writes
                // mAudienceVpRequestId and the map.
                return mHandler;
            }
        };
        function.execute();
        // Stored after execute(); both steps run inside one handler task, and delivery goes
        // through the same looper, so a response cannot be handled before the entry exists.
        mGetVpFunctionMap.put(requestId, function);
    }

    private void requestPresenterVP(final int requestPresentId, int maxCodeRate, boolean isAudioOnly, boolean isPCFM, final GetVPCallback callback) {
        long uid = 0;
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            uid = ServiceRepository.instance().getService(ILoginModule.class).getUid();
        } else {
            uid = ServiceRepository.instance().getService(ILoginModule.class).getAnonymousUid();
        }
        long sid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getSubSid();
        mPresenterReqTime = System.currentTimeMillis();
        KLog.info(TAG, "requestPresenterVP uid=%d,sid=%d,mPresenterReqTime=%d, isFMRoom=%b", uid, sid, mPresenterReqTime, isPCFM);
        // Unlike the audience path, callback is used here without a null check.
        byte[] data = packPresenterReqInfo(isAudioOnly, maxCodeRate, uid, sid, mPresenterReqTime, isPCFM);
        if (data == null || data.length == 0) {
            KLog.error(TAG, "error return onGetPresenterVPInfo null == data || data.length == 0 ");
            callback.onError();
            return;
        }
        // Same outer request fields as the audience request, except that no stream names are set;
        // the presenter's streams are described only inside the packed message.
        GetInfoFromVGReq presenterReq = new GetInfoFromVGReq();
        presenterReq.lUid = uid;
        presenterReq.iServiceType = 0;
        presenterReq.iClientType = 2;
        presenterReq.iClientIp = 0L;
        presenterReq.iTerminalType = 0;
        presenterReq.iRequestVPType = 0;
        presenterReq.iUri = 0L;
        presenterReq.sProtoName = "yy";
        presenterReq.lSid = sid;
        presenterReq.sMsg = data;
        VPWupFunction.getInfoFromVG presenterFunction = new VPWupFunction.getInfoFromVG(presenterReq) {
            @Override
            public void onResponse(GetInfoFromVGRsp response, boolean isCached) {
                super.onResponse(response, isCached);
                KLog.info(TAG, "requestPresenterVP onResponse success");
                onPresenterVpResponse(response, requestPresentId, callback);

            }

            @Override
            public void onError(DataException error, boolean isCached) {
                super.onError(error, isCached);
                KLog.error(TAG, "requestPresenterVP onError:", error.toString());
                // Errors are routed like replies with a null response, so the caller receives
                // onGetVpResult with null bytes and type 201.
                onPresenterVpResponse(null, requestPresentId, callback);
            }

            @Override
            protected Handler getDeliverHandler() {
                return mHandler;
            }
        };
        presenterFunction.execute();
        mGetVpFunctionMap.put(requestPresentId, presenterFunction);
    }

    /**
     * Unlike the other two builders, a uid of 0 from the login service falls back to getLastUid,
     * so the CDN request can carry the last known user. A null callback ends the request after
     * logging, and a failed pack returns without calling the callback.
     */
    public void reqCdnInfo(final int brand, final String streamName, final int codecType, final int requestid, final GetVPCallback callback) {

        long uid = 0;
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            uid = ServiceRepository.instance().getService(ILoginModule.class).getUid();
        } else {
            uid = ServiceRepository.instance().getService(ILoginModule.class).getAnonymousUid();
        }
        if (uid == 0) {
            uid = ServiceRepository.instance().getService(ILoginModule.class).getLastUid();
        }
        long sid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getSubSid();
        mCdnReqTime = System.currentTimeMillis();
        KLog.info(TAG, "reqCdnInfo uid=%d, sid=%d, brand:%d, codecType:%d, mAudienceReqTime=%d", uid, sid, brand, codecType, mCdnReqTime);

        if (callback == null) {
            KLog.info(TAG, "reqCdnInfo GetVPCallback is Null!", uid, sid, brand, codecType, mCdnReqTime);
            return;
        }
        byte[] data = packCdnReqInfo(uid, brand, streamName, codecType, mCdnReqTime);
        if (data == null || data.length == 0) {
            KLog.error(TAG, "reqCdnInfo packCdnReqInfo data ==null || data.length ==0");
            return;
        }
        GetInfoFromCdnVGReq tafReq = new GetInfoFromCdnVGReq();
        tafReq.lUid = uid;
        tafReq.iServiceType = 0;
        tafReq.iClientType = 2;
        tafReq.iClientIp = 0L;
        tafReq.iTerminalType = 0;
        tafReq.iRequestVPType = 0;
        tafReq.iUri = 0L;
        tafReq.sProtoName = "yy";
        tafReq.lSid = sid;
        tafReq.sMsg = data;
        tafReq.vStreamName = new ArrayList<>();
        // The request holds exactly one stream name, which matches the single CDN group packed
        // into sMsg.
        tafReq.vStreamName.add(streamName);
        VPWupFunction.getCdnInfoFromVG function = new VPWupFunction.getCdnInfoFromVG(tafReq) {
            @Override
            public void onResponse(GetInfoFromCdnVGRsp response, boolean isCached) {
                super.onResponse(response, isCached);
                KLog.info(TAG, "reqCdnInfo onResponse success, fromCache:%b", isCached);
                onCdnVPResponse(response, streamName, requestid, callback);
                // Result event 0 is sent after onCdnVPResponse returns, even when that method
                // dropped the reply as stale or passed null bytes to the callback.
                ArkUtils.send(new Event_SdkProxy.ReqCdnVpResult(0));
            }

            @Override
            public void onError(DataException error, boolean isCached) {
                super.onError(error, isCached);
                KLog.error(TAG, "reqCdnInfo onError :" + error.toString());
                // Errors skip onCdnVPResponse and its id check: the callback's onError runs
                // directly and result event 1 is sent.
                callback.onError();
                ArkUtils.send(new Event_SdkProxy.ReqCdnVpResult(1));
            }

            @Override
            public boolean shouldDeliverInBackground() {
                // With background delivery these callbacks do not use mHandler, which is why
                // mRequestCdnId is volatile.
                return true;
            }
        };
        function.execute();
        mGetVpFunctionMap.put(requestid, function);
    }

    /**
     * Builds a single-group CDN proxy-list request; fields are wrapped in the unsigned pack types,
     * and the message is serialised by Utils.pack with its own numeric tag.
     */
    private byte[] packCdnReqInfo(long uid, int brand, String streamName, int codecType, long time) {
        PCDNGetProxyListReq cdnReq = new PCDNGetProxyListReq();
        cdnReq.uid = new Uint64(uid);
        cdnReq.version = Uint8.toUInt(1);
        cdnReq.appid = Uint8.toUInt(GlobalVar.getAppKey());
        cdnReq.clientAppid = Uint32.toUInt(0);
        cdnReq.clientType = Uint32.toUInt(2);
        cdnReq.ip = Uint32.toUInt(0);
        cdnReq.sendTime = new Uint32(time);
        cdnReq.imsi = getUint64Imsi();
        cdnReq.sdkVersion = Uint32.toUInt(MediaInterface.getSdkVersion());

        VideoGatewayProxy.CdnGroupID cdnGroupID = new VideoGatewayProxy.CdnGroupID();
        cdnGroupID.streamName = streamName;
        cdnGroupID.cdnBrand = new Uint16(brand);
        cdnGroupID.codecType = new Uint16(codecType);
        // The list carries one CdnGroupID: the stream name, brand and codec type each narrowed to
        // Uint16.
        cdnReq.cdnGroupIdList.add(cdnGroupID);

        KLog.info(TAG, "debug-info packCdnReqInfo, %s", cdnReq.toString());
        return Utils.pack(cdnReq, 153635);
    }

    private byte[] packAudienceReqInfo(long uid, long sid, int useCase, List<String> streamName, long time) {
        PAudienceGetProxyListReq packet = new PAudienceGetProxyListReq();
        packet.appid = Uint8.toUInt(GlobalVar.getAppKey());
        packet.clientType = Uint32.toUInt(2);
        packet.clientAppid = Uint32.toUInt(0);
        packet.imsi = getUint64Imsi();
        packet.ip = Uint32.toUInt(0);
        packet.sdkVersion = Uint32.toUInt(MediaInterface.getSdkVersion());
        packet.sendTime = new Uint32(time);
        packet.uid = new Uint64(uid);
        packet.version = Uint8.toUInt(1);
        packet.useCase = Uint8.toUInt(useCase);

        // Each stream name gets a matching fuzzy query key at the same index. For example, two
        // names give two names and two identical keys, each with the room's sub-sid, h264Only true
        // and a max H.264 rate of 0.
        packet.streamNames.addAll(streamName);
        for (int i = 0; i < streamName.size(); i++) {
            VideoGatewayProxy.FuzzyQueryKey fuzzyQueryKey = new VideoGatewayProxy.FuzzyQueryKey();
            fuzzyQueryKey.sid = new Uint64(sid);
            fuzzyQueryKey.fuzzyParam.h264Only = true;
            fuzzyQueryKey.fuzzyParam.maxCodeRateH264 = new Uint16(0);
            packet.fuzzyQueryKeys.add(fuzzyQueryKey);
        }
        return Utils.pack(packet, 530178);
    }

    /**
     * Video is added before audio, and only when audioOnly is false. For example, audioOnly false
     * with isPCFM true gives [video(STREAM_VIDEO_RAW, maxCodeRate, sid),
     * audio(STREAM_PURE_YY_AUDIO, AUDIO_AACPLUS, sid)].
     */
    private byte[] packPresenterReqInfo(boolean audioOnly, int maxCodeRate, long uid, long sid, long time, boolean isPCFM) {
        PPresenterGetProxyListReq presenterGetProxyListReq = new PPresenterGetProxyListReq();
        presenterGetProxyListReq.appid = Uint8.toUInt(GlobalVar.getAppKey());
        presenterGetProxyListReq.clientType = Uint32.toUInt(2);
        presenterGetProxyListReq.clientAppid = Uint32.toUInt(0);
        presenterGetProxyListReq.imsi = getUint64Imsi();
        presenterGetProxyListReq.ip = Uint32.toUInt(0);
        presenterGetProxyListReq.sdkVersion = Uint32.toUInt(MediaInterface.getSdkVersion());
        presenterGetProxyListReq.sendTime = new Uint32(time);
        presenterGetProxyListReq.uid = new Uint64(uid);
        presenterGetProxyListReq.version = Uint8.toUInt(1);

        // FM rooms request the pure audio stream type 41; all other rooms request raw audio 32.
        int audioStream = isPCFM == true ? STREAM_PURE_YY_AUDIO : STREAM_AUDIO_RAW;
        // In the audio entry the second argument is the AAC-plus codec constant, while the video
        // entry passes maxCodeRate in that position.
        VideoGatewayProxy.PresenterLiveParam pCAudioParam = new VideoGatewayProxy.PresenterLiveParam(audioStream, AUDIO_AACPLUS, sid);

        if (!audioOnly) {
            VideoGatewayProxy.PresenterLiveParam videoParam = new VideoGatewayProxy.PresenterLiveParam(STREAM_VIDEO_RAW, maxCodeRate, sid);
            presenterGetProxyListReq.presenterLiveParams.add(videoParam);
        }
        presenterGetProxyListReq.presenterLiveParams.add(pCAudioParam);
        return Utils.pack(presenterGetProxyListReq, 529666);
    }


    /**
     * Turns an IMSI string into a Uint64 and uses 0 when the string is empty or a
     * NumberFormatException is thrown while parsing it.
     */
    private Uint64 getUint64Imsi() {
        String imsi = null;
        try {
            if (FP.empty(imsi)) {
                return Uint64.toUInt(0);
            } else {
                return new Uint64(imsi);
            }
        } catch (NumberFormatException ex) {
            KLog.error(TAG, " imsi error :" + ex.toString());
            return Uint64.toUInt(0);
        }
    }

    /**
     * Checks run in this order: stale id, missing callback, null response, unpack failure, a
     * resCode other than 200, then a packet result other than 0. The first check that fails ends
     * the method. A stale id or missing callback ends it silently; every later failure reports
     * null bytes through onVpResult.
     */
    private void onAudienceVpResponse(final GetInfoFromVGRsp response, final int requestId, final GetVPCallback callback) {
        if (mAudienceVpRequestId != requestId) {
            KLog.warn(TAG, "onAudienceVpResponse mAudienceVpRequestId=%d, requestId=%d", mAudienceVpRequestId, requestId);
            return;
        }
        if (callback == null) {
            KLog.info(TAG, "onAudienceVpResponse GetVPCallback is Null", requestId);
            return;
        }
        if (response == null) {
            KLog.info(TAG, "onAudienceVpResponse requestId=%d, response=null", requestId);
            onVpResult(null, VPType.AUDIENCE_VP, requestId, callback);
            return;
        }
        KLog.info(TAG, "onAudienceVpResponse lUid=%d, ServerId=%d, iUri=%d, sProtoName=%s",
                response.lUid, response.getServerId(), response.getIUri(), response.getSProtoName());
        // Unpacking here only validates the reply; on success the raw sMsg is forwarded, and the
        // caller unpacks it again itself.
        Utils.UnpackPacket<PAudienceGetProxyListRsp> unpack = Utils.unpack(response.getSMsg(), PAudienceGetProxyListRsp.class);
        if (unpack == null || unpack.packet == null) {
            KLog.warn(TAG, "onAudienceVpResponse unpack=null");
            onVpResult(null, VPType.AUDIENCE_VP, requestId, callback);
            return;
        }
        KLog.info(TAG, "onAudienceVpResponse PAudienceGetProxyListRsp=%s", unpack.packet.toString());
        // resCode is the unpack status and must be 200; the packet's own result field must then be
        // 0, so a well-formed but rejected reply still counts as a failure.
        if (unpack.resCode.toInt() != 200) {
            KLog.error(TAG, "onAudienceVpResponse unmarshall fail resCode=%d", unpack.resCode.toInt());
            onVpResult(null, VPType.AUDIENCE_VP, requestId, callback);
            return;
        }
        int packetResultCode = unpack.packet.result.toInt();
        if (packetResultCode != 0) {
            KLog.error(TAG, "onAudienceVpResponse packetResultCode=%d", packetResultCode);
            onVpResult(null, VPType.AUDIENCE_VP, requestId, callback);
            return;
        }

        onVpResult(response, VPType.AUDIENCE_VP, requestId, callback);
    }

    /**
     * Mirrors the audience checks with one more empty-sMsg check. There is no callback null check
     * here; onVpResult does that check instead.
     */
    private void onPresenterVpResponse(final GetInfoFromVGRsp rsp, final int requestId, final GetVPCallback callback) {
        if (mPresentVpRequestId != requestId) {
            KLog.warn(TAG, "onPresenterVpResponse mPresentVpRequestId=%d, requestId=%d", mPresentVpRequestId, requestId);
            return;
        }
        if (rsp == null) {
            KLog.info(TAG, "onPresenterVpResponse requestId=%d, response=null", requestId);
            onVpResult(null, VPType.PRESENTER_VP, requestId, callback);
            return;
        }
        KLog.info(TAG, "onPresenterVpResponse lUid=%d, ServerId=%d, iUri=%d, sProtoName=%s",
                rsp.lUid, rsp.getServerId(), rsp.getIUri(), rsp.getSProtoName());

        if (rsp.getSMsg() == null || rsp.getSMsg().length == 0) {
            KLog.error(TAG, "onPresenterVpResponse rsp.getSMsg()=null || rsp.getSMsg().length ==0");
            onVpResult(null, VPType.PRESENTER_VP, requestId, callback);
            return;
        }
        Utils.UnpackPacket<PPresenterGetProxyListRsp> unpackPresenterPacket = Utils.unpack(rsp.getSMsg(), PPresenterGetProxyListRsp.class);
        if (null == unpackPresenterPacket || null == unpackPresenterPacket.packet) {
            KLog.error(TAG, "onPresenterVpResponse unpackPresenterPacket || null== unpackPresenterPacket.packet");
            onVpResult(null, VPType.PRESENTER_VP, requestId, callback);
            return;
        }

        KLog.info(TAG, "onPresenterVpResponse PPresenterGetProxyListRsp=%s", unpackPresenterPacket.packet.toString());
        if (unpackPresenterPacket.resCode.toInt() != 200) {
            KLog.error(TAG, "onAudienceVpResponse unmarshall fail resCode=%d", unpackPresenterPacket.resCode.toInt());
            onVpResult(null, VPType.PRESENTER_VP, requestId, callback);
            return;
        }
        int packetResultCode = unpackPresenterPacket.packet.result.toInt();
        if (packetResultCode != 0) {
            KLog.error(TAG, "onPresenterVpResponse packetResultCode=%d", packetResultCode);
            onVpResult(null, VPType.PRESENTER_VP, requestId, callback);
            return;
        }
        onVpResult(rsp, VPType.PRESENTER_VP, requestId, callback);
    }

    public void onCdnVPResponse(final GetInfoFromCdnVGRsp response, final String streamName, final int requestId, final GetVPCallback callback) {
        KLog.info(TAG, "onCdnVPResponse mRequestCdnId=%d, requestId=%d", mRequestCdnId, requestId);
        // A reply to any CDN request except the latest is dropped without calling the callback.
        if (mRequestCdnId != requestId) {
            KLog.error(TAG, "error return mRequestCdnId != requestId");
            return;
        }
        if (response == null) {
            KLog.info(TAG, "return cause onCdnVPResponse response is null and tryRetry");
            onCdnVpResult(null, streamName, callback);
            return;
        }
        KLog.info(TAG, "onCdnVPResponse GetInfoFromCdnVGRsp PCDNGetProxyListRsp.uri:%d, lUid=%d,ServerId=%d,iUri=%d,sProtoName=%s",
                153891, response.getLUid(), response.getServerId(), response.getIUri(), response.getSProtoName());
        // As in the audience path, the unpacked packet is only validated; the callback receives
        // the raw sMsg bytes.
        Utils.UnpackPacket<PCDNGetProxyListRsp> unpackPacket = Utils.unpack(response.getSMsg(), PCDNGetProxyListRsp.class);
        if (unpackPacket == null || unpackPacket.packet == null) {
            KLog.error(TAG, "onCdnVPResponse unpack exception");
            onCdnVpResult(null, streamName, callback);
            return;
        }

        KLog.info(TAG, "onCdnVPResponse %s", unpackPacket.packet.toString());
        if (unpackPacket.resCode.toInt() != 200) {
            KLog.error(TAG, "onCdnVPResponse unmarshall fail resCode =%d", unpackPacket.resCode.toInt());
            onCdnVpResult(null, streamName, callback);
            return;
        }
        int result = unpackPacket.packet.result.toInt();
        if (result != 0) {
            KLog.error(TAG, "onCdnVPResponse PCDNGetProxyListRsp result error ,result =%d", result);
            onCdnVpResult(null, streamName, callback);
            return;
        }

        //正常返回
        onCdnVpResult(response, streamName, callback);
    }

    private void onVpResult(final GetInfoFromVGRsp rsp,
                            VPType vpType,
                            int reqId,
                            GetVPCallback callback) {

        // Any kind other than presenter uses the audience send time.
        long requestTime = (vpType == VPType.PRESENTER_VP) ? mPresenterReqTime : mAudienceReqTime;
        long responseDeltaTime = System.currentTimeMillis() - requestTime;

        if (callback != null) {
            boolean fmLiveRoom = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isFMLiveRoom();
            // The type code tells the callback which request produced the bytes. For example, an
            // audience reply in an FM room gives 400, in other rooms 200, and a presenter reply
            // gives 201 regardless of room.
            int wupRequestType = (vpType == VPType.AUDIENCE_VP) ? (fmLiveRoom ? 400 : 200) : 201;
            if (rsp == null) {
                // Failures still go through onGetVpResult with null bytes and the same type code
                // rather than through onError.
                callback.onGetVpResult(null, wupRequestType, null);
            } else {
                String streamName = null;
                if (vpType == VPType.PRESENTER_VP) {
                    // Only a successful presenter reply gets a stream name, built at the moment
                    // the reply arrives; audience results pass null.
                    streamName = generalStreamName(fmLiveRoom);
                }
                callback.onGetVpResult(rsp.getSMsg(), wupRequestType, streamName);
            }
        }
    }

    private void onCdnVpResult(final GetInfoFromCdnVGRsp rsp, String streamName, GetVPCallback callback) {
        if (callback != null)
            callback.onGetVpResult((rsp == null ? null : rsp.getSMsg()), 300, streamName);
    }

    /**
     * 生成主播streamname
     */
    private String generalStreamName(boolean isFmLiveRoom) {
        // Both branches build eight dash-separated fields that differ only in the first two values
        // and the terminal letter. The uid comes from getUid whether or not the user is logged in.
        // For example, uid 5 makes the fourth field 123456 + (5 << 1) = 123466.
        ILiveInfo liveInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
        long uid = ServiceRepository.instance().getService(ILoginModule.class).getUid();
        String termianlType = isFmLiveRoom ? "E" : "B";
        String streamName = "";
        if (isFmLiveRoom) {
            String formatter1 = "%d-%d-%d-%d-%d-%s-%d-%d";
            // FM rooms start with the presenter uid and the current uid and use terminal letter E;
            // the time field makes each name different per call.
            streamName = String.format(formatter1, liveInfo.getPresenterUid(), uid, liveInfo.getLiveId(),
                    123456 + (uid << 1), 10057, termianlType, System.currentTimeMillis(), 0);
        } else {
            String formatter = "%d-%d-%d-%d-%d-%s-%d-%d";
            // Other rooms start with the channel sid and sub-sid and use terminal letter B.
            streamName = String.format(formatter, liveInfo.getSid(), liveInfo.getSubSid(), liveInfo.getLiveId(),
                    123456 + (uid << 1), 10057, termianlType, System.currentTimeMillis(), 0);
        }
        KLog.info(TAG, "generalStreamName fmLiveRoom=%b, streamName=%s", isFmLiveRoom, streamName);
        return streamName;
    }

    /**
     * 自增的请求序列号
     *
     * @return 序列号
     */
    private int getSequenceNum() {
        // Atomic increment, so ids stay unique whichever thread calls it; an int overflow would
        // wrap to negative values.
        return mSequenceNum.incrementAndGet();
    }


}
