/*
 * Wraps the process-wide ITafMgr instance. Building the lazily created TafProxy registers one
 * dispatcher Handler with ITafMgr, and that handler copies every message it receives to each
 * Handler added through addHandler. initTafMgr sets up and starts ITafMgr at most once, guarded by
 * mHasTafInited, and the four-argument overload then sets the log level and launch timeout. Most
 * other methods forward straight to ITafMgr; registerPushMsg and deRegisterPushMsg first queue a
 * reconnect check on the dispatcher. setMaxCodeRateH264 turns a requested bitrate into
 * mMaxCodeRateH264, which getCdnVpList passes to the IVPModule service.
 */
package com.duowan.sdkProxy.sdkproxy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.kiwitv.view.SimpleTextView;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.ark.util.VersionUtil;
import com.duowan.module.ServiceRepository;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.duowan.vp.IVPModule;
import com.dallevex.sdk.live.MediaInterface;
import com.dallevex.tafmgr.ITafMgr;
import com.dallevex.tafmgr.TafInvoke;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类单例, 目的是在进程内，保证只调用一次Taf的初始化工作
 */
public class TafProxy {
    private static final String TAG = "TafProxy";

    /**
     * Used only when ArkValue.isTestEnv() is true, handed to apInfo as raw bytes together with
     * TEST_ENV_PORT.
     */
    private static final String TEST_ENV_IP = "203.0.113.1";
    private static final int TEST_ENV_PORT = 16258;
    /**
     * Sent to notifyNetworkChange in place of an empty status string.
     */
    public static final String BROKEN_NETWORK_STATUS = "none";

    /**
     * 设置视频最大码率
     */
    private static final int VIDEO_H264_2000K = 420;

    /**
     * Created on the first getInstance call; its constructor registers mTafMsgHandler with
     * ITafMgr.
     */
    private static TafProxy sInstance;
    /**
     * Set once initTafMgr gets past both guards and never reset, so the body after them runs at
     * most once.
     */
    private boolean mHasTafInited;
    /**
     * Starts at 420, is overwritten by setMaxCodeRateH264 and is read by getCdnVpList.
     */
    private int mMaxCodeRateH264 = VIDEO_H264_2000K;

    public enum VideoType {
        VIDEO_TYPE_H264,
        VIDEO_TYPE_H265
    }

    /**
     * Touched only from code running on mTafMsgHandler's looper: addHandler posts its insert there
     * and handleMessage iterates there, so additions never interleave with a dispatch loop.
     */
    private List<Handler> mHandlers = new ArrayList<>();

    /**
     * mHandlers里面的Handler为业务模块注册的Handler，可能会多次出现，需要去重
     */
    private Handler mTafMsgHandler = ThreadUtils.newThreadHandler("TafMsgHandlerThread", new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 554: CDN VP 列表结果
            if (msg.what == TafInvoke.TafMsgEventType.REQ_GET_INFO_FROM_CDN_VG) {
                KLog.info(TAG, "end getCdnVpList:%d", System.currentTimeMillis());
            }
            for (Handler h : mHandlers) {
                // A new Message is built for each target because one Message can be queued only
                // once; obtainMessage copies what and obj, and arg1 and arg2 are copied by hand.
                Message msg2 = h.obtainMessage(msg.what, msg.obj);
                msg2.arg1 = msg.arg1;
                msg2.arg2 = msg.arg2;
                h.sendMessage(msg2);
            }
            // Returning true marks the message handled, so the Handler's own handleMessage is not
            // called.
            return true;
        }
    });

    private TafProxy() {
        ITafMgr.instance().addMsgHandler(mTafMsgHandler);
    }

    public static TafProxy getInstance() {
        if (sInstance == null) {
            sInstance = new TafProxy();
        }
        return sInstance;
    }

    /**
     * Synchronized so two callers cannot both pass the mHasTafInited check. A null or empty appId
     * returns without setting the flag, so a later call with a valid id can still initialise;
     * appId is not used otherwise. logPath must be non-null because its bytes are taken below.
     */
    public synchronized void initTafMgr(String logPath, String appId) {
        if (mHasTafInited) {
            return;
        }

        if (appId == null || appId.isEmpty()) {
            return;
        }

        mHasTafInited = true;

        String imei = DeviceUtils.getImei(ArkValue.gContext);
        String appVersion = VersionUtil.getLocalName(ArkValue.gContext);
        String channel = ArkValue.channelName();
        // Builds the user agent from version and channel, e.g. version X and channel Y give
        // adr&X&Y.
        String huyaUa = String.format("adr&%s&%s", appVersion, channel);

        // Only in the test environment is ITafMgr pointed at the fixed test address, and this
        // happens before init runs.
        if (ArkValue.isTestEnv()) {
            ITafMgr.instance().apInfo(1, TEST_ENV_PORT, TEST_ENV_IP.getBytes());
        }

        ITafMgr.instance().wsOpenCompression(true);

        ITafMgr.instance().init(ArkValue.gContext, 2, GlobalVar.getAppKey(),
                MediaInterface.getSdkVersion(), imei.getBytes(), appVersion.getBytes(),
                huyaUa.getBytes(), logPath.getBytes());

        // A null TelephonyManager, an exception from getSubscriberId, or a non-numeric IMSI that
        // makes setImsi throw is logged here and does not stop initialisation.
        try {
            TelephonyManager tm = (TelephonyManager) ArkValue.gContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();   //获取用户的手机运营商标识
            if (!TextUtils.isEmpty(imsi)) {
                setImsi(imsi);
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    /**
     * Always applies log level and timeout after delegating, even when the two-argument call
     * returned early.
     */
    public synchronized void initTafMgr(String logPath, String appId, int logLevel, int launchTimeout) {
        initTafMgr(logPath, appId);
        setLogLevel(logLevel);
        setLaunchTimeout(launchTimeout);
    }

    /**
     * 设置日志等级
     *
     * @param logLevel 日志等级
     */
    private void setLogLevel(int logLevel) {
        ITafMgr.instance().logLevel(logLevel);
    }

    /**
     * 设置启动超时时间
     *
     * @param timeout 超时时间
     */
    private void setLaunchTimeout(int timeout) {
        ITafMgr.instance().launchTimeout(timeout);
    }

    /**
     * The handler is added on the dispatcher thread once the posted Runnable runs, so messages
     * handled before that are not forwarded to it; a handler already in the list is not added
     * again.
     */
    public void addHandler(final Handler handler) {
        mTafMsgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mHandlers.contains(handler)) {
                    mHandlers.add(handler);
                }
            }
        });
    }

    /**
     * 设置运营商标识
     *
     * @param imsi 运营商标识
     */
    public void setImsi(String imsi) {
        // Long.valueOf throws NumberFormatException for non-numeric or out-of-range text, and
        // nothing here catches it.
        ITafMgr.instance().imsiInfo(Long.valueOf(imsi));
    }

    public void wsCreateV2() {
        ITafMgr.instance().wsCreateV2();
    }

    public boolean isConnected() {
        return ITafMgr.instance().isConnect();
    }

    public void wsClose() {
        KLog.info(TAG, "ws close");
        ITafMgr.instance().wsClose();
    }

    /**
     * 设置频道信息
     */
    public void channelInfo(long tid, long sid, long pid) {
        KLog.info(TAG, "tid = %d, sid = %d, pid = %d", tid, sid, pid);
        ITafMgr.instance().channelInfo(tid, sid, pid);
    }

    /**
     * 上报流信息
     */
    public long streamInfo(int hasVideo, int lineType, int fps, int attendee,
                           int bandwidth) {
        return ITafMgr.instance().streamInfo(hasVideo, lineType, fps, attendee, bandwidth);
    }

    /**
     * connectLinkIfNeed only queues a check, so the registration below is sent at once, possibly
     * before any reconnect has happened.
     */
    public long registerPushMsg(int ePushType, long iVideoId, long iChannelId, long iPresenterUid,
                                long lGroupId, long lTopSid) {
        connectLinkIfNeed();
        return ITafMgr.instance().registerPushMsg(ePushType, iVideoId, iChannelId,
                iPresenterUid, lGroupId, lTopSid);

    }

    public long deRegisterPushMsg(int eUnregPushType) {
        connectLinkIfNeed();
        return ITafMgr.instance().deRegisterPushMsg(eUnregPushType);
    }

    /**
     * Runs later on the dispatcher thread; when ITafMgr is disconnected and a network is
     * available, it reports the current network first and then creates the websocket.
     */
    public void connectLinkIfNeed() {
        KLog.info(TAG, "connectLinkIfNeed");
        mTafMsgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isConnected() && ArkUtils.networkAvailable()) {
                    KLog.info(TAG, "Taf is not connected, now need connect");
                    notifyNetworkChangeToTaf();
                    wsCreateV2();
                }
            }
        });
    }

    /**
     * For Wi-Fi, surrounding quotes are stripped from the SSID, e.g. an SSID of "Home" in quotes
     * becomes wifi-Home; a null SSID gives wifi-null. Any other network type string is passed on
     * as it is.
     */
    public void notifyNetworkChangeToTaf() {
        String type = NetworkUtil.getNetWorkType(BaseApp.gContext);
        if ("wifi".equals(type)) {
            String string = NetworkUtil.getWifiSSID(BaseApp.gContext);
            if (string != null && string.startsWith("\"")) {
                string = SimpleTextView.safelySubstring(string, 1, string.length() - 1);
            }
            notifyNetworkChangeToTaf("wifi" + "-" + string);
        } else {
            notifyNetworkChangeToTaf(type);
        }
    }

    /**
     * 使用 WS API 发送消息
     *
     * @param reqId ws消息ID
     * @param msg   消息体
     */
    public void sendMsg(int reqId, byte[] msg) {
        ITafMgr.instance().sendMsg(reqId, msg);
    }

    /**
     * 用户事件上报接口
     *
     * @return seqId
     */
    public long sendUserEvent(int op, int eSource, boolean bWatchVideo, boolean bAnonymous,
                              long lTid, long lSid, long lShortTid, long lPid,
                              String sChan, String strTraceSource) {

        //追踪来源不能为空
        if (strTraceSource == null) {
            strTraceSource = "";
        }

        return ITafMgr.instance().sendUserEvent(op, eSource, bWatchVideo, bAnonymous, lTid, lSid,
                lShortTid, lPid, sChan, strTraceSource);
    }

    public void metricData(int type, byte data[]) {
        ITafMgr.instance().metricData(type, data);
    }

    public void staticsReport(int type, byte data[]) {
        ITafMgr.instance().staticsReport(type, data);
    }

    public void notifyNetworkChangeToTaf(String wifiStatus) {
        KLog.info(TAG, "wifiStatus %s:", wifiStatus);
        // An empty status is sent as "none" instead.
        if (FP.empty(wifiStatus)) {
            wifiStatus = BROKEN_NETWORK_STATUS;
        }
        ITafMgr.instance().notifyNetworkChange((wifiStatus).getBytes());
    }

    /**
     * 设置视频最大码率
     */
    public void setMaxCodeRateH264(int maxCodeRate, VideoType videoType) {
        // Only positive multiples of 100 are scaled; anything else sets 0. H.264: 2000 gives
        // 2000/100+400 = 420, the default, 8000 gives 480 and 10000 gives 100+1000 = 1100. H.265:
        // 2000 gives 520 and 10000 gives 4100. A request of 150 gives 0.
        boolean needHandleWithFactor = maxCodeRate > 0 && maxCodeRate % 100 == 0;
        boolean isH265VideoType = videoType == VideoType.VIDEO_TYPE_H265;

        if (isH265VideoType) {
            if (needHandleWithFactor) {
                if (maxCodeRate > 8000) {
                    mMaxCodeRateH264 = maxCodeRate / 100 + 4000;
                } else {
                    mMaxCodeRateH264 = maxCodeRate / 100 + 500;
                }
            } else {
                mMaxCodeRateH264 = 0;
            }
        } else {
            if (needHandleWithFactor) {
                if (maxCodeRate > 8000) {
                    mMaxCodeRateH264 = maxCodeRate / 100 + 1000;
                } else {
                    mMaxCodeRateH264 = maxCodeRate / 100 + 400;
                }
            } else {
                mMaxCodeRateH264 = 0;
            }
        }
        KLog.info(TAG, "code rate : (%d,%d),isH265 : %b", maxCodeRate, mMaxCodeRateH264, isH265VideoType);
    }

    /**
     * 获取视频最大码率
     */
    public int getMaxCodeRateH264() {
        return mMaxCodeRateH264;
    }

    /**
     * 请求CDN的VP信息
     */
    public long getCdnVpList(int brand, String videoUrl, final OnCdnVpCallback callback) {
        // Sends the current mMaxCodeRateH264, so setMaxCodeRateH264 must run before this call for
        // anything but the default cap.
        ServiceRepository.instance().getService(IVPModule.class)
                .getCdnVpCdnInfo(brand, videoUrl, mMaxCodeRateH264, new IVPModule.GetVPCallback() {
                    @Override
                    public void onGetVpResult(byte[] vpResult, int vpType, String streamDefinition) {
                        if (callback != null) {
                            callback.vpResult(vpResult, streamDefinition);
                        }
                    }

                    @Override
                    public void onError() {
                        KLog.info(TAG, "getCdnVpList error");
                    }
                });
        // Always returns 0; results come only through callback, vpType is dropped, and on error
        // the event is only logged, so callback is not invoked.
        return 0L;
    }

    /**
     * 取消CDN请求
     */
    public void cancelTafVpReq(long seqNum) {
        // The sequence number is narrowed to int, so values beyond int range wrap.
        ITafMgr.instance().cancelVpReq((int) seqNum);
    }

    /**
     * Receives the raw VP bytes and the stream definition passed on by getCdnVpList.
     */
    public interface OnCdnVpCallback {
        void vpResult(byte[] vpResult, String streamDefinition);
    }
}
