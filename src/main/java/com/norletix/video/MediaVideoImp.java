/*
 * Bridges an app-facing media API to a native audio/video engine. init loads four native libraries
 * in a fixed order, checks that three view classes can reach native code, starts one HandlerThread
 * and queues creation of the MediaInterface and ChannelSession on it. Most public calls become
 * Runnables posted to that thread, so engine access runs one task at a time in submission order;
 * view, getter and volume calls run on the caller's thread under the object lock. Signalling
 * events arrive as (mtype, stype, payload), are unmarshalled and routed to join, subchannel, link
 * and transmit handlers, and results go back to the app as Messages sent to every registered
 * Handler.
 */
package com.norletix.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.duowan.mobile.Constant;
import com.duowan.mobile.LoadLibraryHelper;
import com.duowan.mobile.media.FilePlayer;
import com.duowan.mobile.media.FileRecorder;
import com.duowan.mobile.media.HardDecoderPool;
import com.duowan.mobile.mediaproxy.CameraClient;
import com.duowan.mobile.mediaproxy.ChannelSession;
import com.duowan.mobile.mediaproxy.MediaInterface;
import com.duowan.mobile.mediaproxy.MediaInvoke;
import com.duowan.mobile.mediaproxy.RenderFrameBuffer;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.YTXVideoView;
import com.duowan.mobile.mediaproxy.YVideoView;
import com.duowan.mobile.mediaproxy.glutils.tools.GLVersionUtils;
import com.duowan.mobile.mediaproxy.glvideo.YGLVideoView;
import com.duowan.mobile.utils.YLog;
import com.duowan.sdkProxy.sdkproxy.MediaProxy.FrameNode;
import com.yyproto.login.LoginData;
import com.yyproto.outlet.IMediaVideo;
import com.yyproto.outlet.LoginEvent;
import com.yyproto.outlet.SessEvent;
import com.yyproto.outlet.SvcEvent;
import com.yyproto.outlet.SvcRequest;
import com.yyproto.protomgr.ProtoMgrImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import hy.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * One instance owns the work thread, the engine objects and the call, speaker and channel state
 * below. The object's own monitor guards the fields that both caller threads and the work thread
 * touch.
 */
public class MediaVideoImp implements IMediaVideo {
    /**
     * App Handlers that sendMessage fans out to, guarded by the object lock; addMsgHandler ignores
     * null and repeated entries, and the teardown task empties the list.
     */
    private ArrayList<Handler> mMsgHandlers = null;
    /**
     * Static, so it is shared by all instances; it is set only after every library load and every
     * LoadTest check has passed. deInit does not clear it, so a later init in the same process
     * takes the duplicate branch and returns early.
     */
    private static boolean mIsLoadLib = false;
    private ProtoMgrImpl mProtoMgr = null; //应用回调操做
    /**
     * Created, used and released only inside tasks on the work thread; most tasks check it for
     * null because it exists only between the init task and the teardown task.
     */
    MediaInterface mMediaInterface = null; //中层接口操作
    /**
     * Obtained from mMediaInterface on the work thread; caller-thread methods read it under the
     * object lock and take null to mean the engine is not ready yet or has been torn down.
     */
    ChannelSession mChannelSession = null;
    /**
     * Starts as a ChannelSessionCallbackImp bound to this instance and is given to the session
     * when it is created; setChannelSessionCallback replaces it on the work thread, and
     * startPlayAudio hands the current value to each new FilePlayer.
     */
    private IChannelSessionCallback mChannelSessionCallback = null;
    /**
     * Single worker thread that runs every queued task; it is created once by initWorkThread and
     * its looper is quit in deinitWorkThread.
     */
    private HandlerThread mWorkThread = null; //异步操做线
    /**
     * Target of submitTask, submitDelayTask and removeDelayTask; while it is null those methods
     * only log and the Runnable is dropped.
     */
    private Handler mThreadHandler = null;//异步操做句柄

    /**
     * Set to true by the last task queued during teardown; waitForThreadTerminate polls it to
     * learn that the tasks queued before it have run.
     */
    private boolean mTerminateFlag = false;

    /**
     * Stored by onLoginWanIp and passed into every prepare; a non-zero mWanIp is one of the
     * conditions for re-preparing in onNetworkStateChange, and the teardown task resets both
     * fields to 0.
     */
    private int mWanIp = 0;
    private int mIsp = 0;

    //扬声器状态
    private int mLoudspeakerStatus = -1;

    //扬声器状态改变标识
    private boolean mLoudspeakerStatusChange = false;

    /**
     * At most one recorder reference is kept; each startRecorderAudio replaces it and
     * stopRecorderAudio clears it after stopping.
     */
    private FileRecorder mRecorder = null;
    /**
     * The current file player; startPlayAudio stops the previous one before replacing it, and
     * stopPlayAudio stops it but keeps the reference.
     */
    private FilePlayer mPlayer = null;

    /**
     * Call-state listener registered by the first successful prepare task; it is unregistered by
     * itself on an idle call state or by the teardown task, and prepare registers a new one only
     * while this is null.
     */
    private PhoneStateListener mPhoneStateListener = null;

    /**
     * Delay in milliseconds between runs of the periodic task while the app is in the background
     * (20 000), against 5 000 in the foreground.
     */
    private final int mBackgroudUpdateWifiInterval = 20*1000;
    private final int mForegroudUpdateWifiInterval = 5*1000;
    /**
     * Read each time mUpdateWifiInfoTask reposts itself; updateByAppGround switches it between the
     * two intervals above.
     */
    int mUpdateWifiInterval = mForegroudUpdateWifiInterval;
    /**
     * Receives the library-load outcome codes, login success or failure and capture join or leave
     * reports from the methods below.
     */
    CrashStatics.StatWrapper mStatWrap = null;
    private BroadcastReceiver mHeadsetPlugReceiver = null;
    /**
     * mIsJoinChannel, mSid and mSubsid are written under the lock by onJoinRes and
     * onChangeSubchannel and cleared by init and deInit; joinMedia requires mIsJoinChannel, and a
     * failed join result is compared against mSid and mSubsid.
     */
    private boolean mIsJoinChannel = false;
    int mSid = 0;
    int mSubsid = 0;

    /**
     * A value of 0 makes onPingSdkRes drop ping results, and onPingSdkRes sets it back to 0 after
     * forwarding one; a value equal to Constant.WEAK_VALUE makes the speaker-config pushes skip,
     * and leave sets it to that value after pushing the WEAK_VALUE configs.
     */
    int mLastRssi = 0;

    /**
     * Written only inside work-thread tasks; queryMicState reapplies it when it finds capture
     * stopped, and unprepare resets it to false.
     */
    boolean mIsUserOpenmic = false;//用户是否打开麦克


    /**
     * Reports the shared static flag, so it is true once any instance has finished a fully
     * successful init.
     */
    public static boolean isLibraryLoaded() {
        return mIsLoadLib;
    }

    /**
     * Only prepares in-memory state; nothing native, threaded or engine-related happens until init
     * is called.
     */
    public MediaVideoImp(ProtoMgrImpl protoMgr) {
        mProtoMgr = protoMgr;
        mMsgHandlers = new ArrayList<Handler>();

        mChannelSessionCallback = new ChannelSessionCallbackImp(this);
        mStatWrap = new CrashStatics.StatWrapper(this);
    }

    public ProtoMgrImpl getProtoMgrImpl() {
        return mProtoMgr;
    }

    /**
     * Returns null before the init task has run on the work thread and after the teardown task.
     */
    public ChannelSession getChannelSession() { return mChannelSession; }


    //设置扬声器状态
    @Override
    public boolean setLoudspeakerStatus(boolean on) {
        synchronized (this) {
            // The first call after construction only records the state; each later call also sets
            // the change flag, which stops the call-state listener from unregistering itself on an
            // idle state. Example: on=true first gives status 1 with the flag false, and a second
            // call with on=false gives status 0 with the flag true.
            if(mLoudspeakerStatus != -1) {
                mLoudspeakerStatusChange = true;
            }
            mLoudspeakerStatus = on ? 1 : 0;

            boolean ret = false;
            // Returns false when no session exists; the requested state is still recorded above.
            if(mChannelSession == null) {
                YLog.error(this, "[call] ChannelSession is null when call setLoudspeakerStatus");
            }
            else {
                ret = mChannelSession.setLoudspeakerStatus(on);
            }

            return ret;
        }
    }

	//获取扬声器状态
    @Override
    public boolean getLoudspeakerStatus() {
        synchronized (this) {
            boolean loudspeakerStatus = false;
            // A missing session also yields false, so callers cannot tell "speaker off" from
            // "engine not ready".
            if(mChannelSession == null) {
                YLog.error(this, "[call] ChannelSession is null when call getLoudspeakerStatus");
            }
            else {
                loudspeakerStatus = mChannelSession.getLoudspeakerStatus();
            }

            return loudspeakerStatus;
        }
    }


    /**
     * Tries the load up to three times and stops at the first success, returning 0; otherwise
     * returns the code of the last failure: 1 SecurityException, 2 UnsatisfiedLinkError, 3
     * NullPointerException, 4 any other Throwable. Example: two UnsatisfiedLinkErrors then a
     * success returns 0, while three in a row return 2.
     */
    private int loadLibray(String libname) {
        int errorcode = 0;
        for (int i = 0; i < 3; ++i) {
            try {
                LoadLibraryHelper.loadLibrary(libname);
                // The stat flag is set on every attempt, whether it succeeds or fails, so it
                // records that loading was tried.
                mStatWrap.setHasLoadLibrary(true);
                YLog.info(this, "%s LoadLibrary success!", libname);
                errorcode = 0;
                break;
            } catch (UnsatisfiedLinkError e) {
                mStatWrap.setHasLoadLibrary(true);
                YLog.info(this, "[call] mediavideoImp LoadLibrary failed, UnsatisfiedLinkError " + (e.getMessage()==null? "null" : e.getMessage()));
                errorcode = 2;
            } catch (SecurityException e) {
                mStatWrap.setHasLoadLibrary(true);
                YLog.info(this, "[call] mediavideoImp LoadLibrary failed, SecurityException " + (e.getMessage()==null? "null" : e.getMessage()));
                errorcode = 1;
            } catch (NullPointerException e) {
                mStatWrap.setHasLoadLibrary(true);
                YLog.info(this, "[call] mediavideoImp LoadLibrary failed, NullPointerException " + (e.getMessage()==null? "null" : e.getMessage()));
                errorcode = 3;
            } catch (Throwable t){
                mStatWrap.setHasLoadLibrary(true);
                errorcode = 4;
                YLog.info(this, "[call] mediavideoImp LoadLibrary failed, " + t);
            }
        }

        return errorcode;
    }

    public void init(Context appContext) {
        synchronized (this) {
            // The static flag is checked under the lock, so two concurrent init calls cannot both
            // run the loading sequence.
            if (mIsLoadLib) {
                YLog.info(this, "[call] ignore duplicated MediaVideoImp.init");
                return;
            }

            int errorcode = 0;
            // Each library is loaded only if the previous one succeeded, and each failure is
            // reported with its own base added: ffmpeg-neon 1000, audioengine 3000, mediatrans
            // 2000, yymedia 4000. Example: a SecurityException on audioengine reports 3001 and
            // init returns with no thread started.
            errorcode = loadLibray("ffmpeg-neon");
            if (errorcode != 0) {
                mStatWrap.onLoadLibraryResult(1000 + errorcode);
                return;
            }

            errorcode = loadLibray("audioengine");
            if (errorcode != 0) {
                mStatWrap.onLoadLibraryResult(3000 + errorcode);
                return;
            }

            errorcode = loadLibray("mediatrans");
            if (errorcode != 0) {
                mStatWrap.onLoadLibraryResult(2000 + errorcode);
                return;
            }

            errorcode = loadLibray("yymedia");
            if (errorcode != 0) {
                mStatWrap.onLoadLibraryResult(4000 + errorcode);
                return;
            }

            // The LoadTest calls run only after all four libraries are loaded; any non-zero result
            // sets the code to 4, and a thrown error sets it to 2.
            try {
                if (RenderFrameBuffer.LoadTest() != 0) {
                    YLog.error(this, "[call] MediaVideoImp.init, RenderFrameBuffer.LoadTest failed");
                    errorcode = 4;
                }

                if (YVideoView.LoadTest() != 0) {
                    YLog.error(this, "[call] MediaVideoImp.init, YVideoView.LoadTest failed");
                    errorcode = 4;
                }

                if (YTXVideoView.LoadTest() != 0) {
                    YLog.error(this, "[call] MediaVideoImp.init, YTXVideoView.LoadTest failed");
                    errorcode = 4;
                }
            } catch (Throwable t) {
                errorcode = 2;
                YLog.error(this, "[call] MediaVideoImp.init, failed to load library, RenderFrameBuffer or YVideoView or YTXVideoView");
            }

            // A LoadTest failure is reported with 2000 added, giving 2004 or 2002, and leaves the
            // load flag false so every guarded method keeps refusing to run.
            if (errorcode != 0) {
                mStatWrap.onLoadLibraryResult(errorcode + 2000);
                return;
            }

            // The flag is set only here, after every step above has passed, and the success is
            // reported as 0.
            mIsLoadLib = true;
            mStatWrap.onLoadLibraryResult(errorcode);
        }

        // Runs after the lock is released; it clears any channel state left from before this init.
        mIsJoinChannel = false;
        mSid = 0;
        mSubsid = 0;

        // The thread has to exist before initMediaInterface, because submitTask drops the creation
        // task while mThreadHandler is null.
        initWorkThread();
        initMediaInterface();

        GLVersionUtils.holdGLVersion(appContext);

        // Registers this instance with HwCodecConfig before its asynchronous load is started with
        // the app context.
        HwCodecConfig.HoldMediaVideo(this);
        HwCodecConfig hwCodecConfig = new HwCodecConfig();
        hwCodecConfig.AsyncLoad(appContext);

        // Starts the self-reposting periodic task with the current (foreground) interval; this
        // only works after initWorkThread has created the handler.
        submitDelayTask(mUpdateWifiInfoTask, mUpdateWifiInterval);
        YLog.info(this, "[call] MediaVideoImp.init success");
    }

    public void deInit() {
        // If init never completed, deInit does nothing, so the thread and engine objects are left
        // untouched.
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.deInit.");
            return;
        }

        HardDecoderPool.Release();

        // The periodic task is removed first so that it cannot repost itself while the teardown is
        // running.
        removeDelayTask(mUpdateWifiInfoTask);
        // The teardown task is queued before the terminate task, so it runs first because the
        // handler runs posted tasks in order.
        deinitMediaInterface();
        deinitWorkThread();
        mIsJoinChannel = false;
        mSid = 0;
        mSubsid = 0;
        YLog.info(this, "[call] MediaVideoImp.deInit success");
    }

    private void initWorkThread() {
        // Creates the thread only once; repeated calls only log, so the handler and looper are
        // never replaced while they exist.
        synchronized (this) {
            if (mWorkThread != null) {
                YLog.info(this, "[call] MediaVideoImp.initWorkThread WorkThread has been Inited");
            } else {
                mWorkThread = new HandlerThread("MediaVideoImp");
                mWorkThread.start();
                mThreadHandler = new Handler(mWorkThread.getLooper());
            }
        }
    }

    public void setTerminateFlag(boolean flag) {
        // Synchronized because the terminate task writes the flag on the work thread while deInit
        // polls it from the caller's thread.
        synchronized (this) {
            YLog.info(this, "MediaVideoImp setTerminateFlag " + flag);
            mTerminateFlag = flag;
        }
    }

    public boolean getTerminateFlag() {
        synchronized (this) {
            return mTerminateFlag;
        }
    }

    /**
     * Queues the flag-setting task, waits up to 500 ms for it, then quits the looper either way.
     * Looper.quit discards messages still queued, so after a timeout any unrun tasks, including
     * the teardown, are dropped.
     */
    private void deinitWorkThread() {
        sendTerminateTask();
        waitForThreadTerminate(500);

        synchronized (this) {

            if (mWorkThread != null) {
                YLog.info(this, "[call] MediaVideoImp.DeinitWorkThread");

                mWorkThread.getLooper().quit();
                mWorkThread = null;
            }
        }
    }

    private void sendTerminateTask() {
        submitTask(new Runnable() {
            @Override
            public void run() {
                setTerminateFlag(true);
            }});
    }

    /**
     * Polls every 5 ms, so the number of checks is the budget divided by 5; the 500 ms budget
     * passed by deinitWorkThread gives 100 checks. An interrupt is logged and the loop goes on to
     * the next check.
     */
    private void waitForThreadTerminate(int maxWaitTime) {
        int intervalTime = 5;
        int waitTimes = maxWaitTime / intervalTime;

        for (int i = 0; i < waitTimes; i++) {
            if (getTerminateFlag()) {
                YLog.info(this, "[call] MediaVideoImp.waitForThreadTerminate getflag true");
                break;
            }

            try {
                Thread.sleep(intervalTime);
            } catch (InterruptedException e) {
                YLog.info(this, "[call] MediaVideoImp.waitForThreadTerminate error: %s", e.getMessage());
            }
        }
    }

    private void initMediaInterface() {
        // Creation is posted rather than run directly, so the MediaInterface and ChannelSession
        // are built on the same thread that later uses them.
        submitTask(new initMediaInterfaceRun());
    }

    private void deinitMediaInterface() {
        submitTask(new Runnable() {
            @Override
            public void run() {
                // Holds the outer instance's lock so that caller-thread methods reading
                // mChannelSession see either the old session or null, never an object partly torn
                // down.
                synchronized (MediaVideoImp.this) {
                    if (!mMsgHandlers.isEmpty()) {
                        mMsgHandlers.clear();
                    }
                    if (mPhoneStateListener != null) {
                        ((TelephonyManager) mProtoMgr.getAppContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                        mPhoneStateListener = null;
                    }

                    YLog.info(this, "[call] MediaInterface to deinitialize");

                    // The session is deinitialized before the MediaInterface that created it, and
                    // both references are cleared so later tasks skip their null-guarded work.
                    mChannelSession.deinitialize();
                    mChannelSession = null;
                    mMediaInterface.deinitialize();
                    mMediaInterface = null;

                    mWanIp = 0;
                    mIsp = 0;
                }
            }});
    }

    private void submitTask(Runnable ackRun) {
        // Posting under the lock keeps it ordered with initWorkThread, which assigns
        // mThreadHandler under the same lock; tasks posted this way run in submission order on the
        // work thread.
        synchronized (this) {
            if(mThreadHandler != null) {
                mThreadHandler.post(ackRun);
            } else {
                YLog.info(this, "[call] bug in func MediaVideoImp.submitTask, mThreadHandler is null");
            }
        }
    }

    /**
     * Package-visible and final; mUpdateWifiInfoTask uses it to reschedule itself, and delays are
     * in milliseconds.
     */
    final void submitDelayTask(Runnable ackRun, int delayMillis) {
        synchronized (this) {
            if(mThreadHandler != null) {
                mThreadHandler.postDelayed(ackRun, delayMillis);
            } else {
                YLog.info(this, "[call] bug in func MediaVideoImp.submitDelayTask, mThreadHandler is null");
            }
        }
    }

    private void removeDelayTask(Runnable ackRun) {
        // Removes every pending post of this exact Runnable instance, which is why the periodic
        // task is kept as a single field rather than created anew.
        synchronized (this) {
            if(mThreadHandler != null) {
                mThreadHandler.removeCallbacks(ackRun);
            } else {
                YLog.info(this, "[call] bug in func MediaVideoImp.removeDelayTask, mThreadHandler is null");
            }
        }
    }

    @Override
    public void addMsgHandler(Handler handler) {
        synchronized (this) {
            // contains compares by equals, so a handler already present is not added twice and
            // cannot receive each message twice.
            if (handler != null && !mMsgHandlers.contains(handler)) {
                mMsgHandlers.add(handler);
                YLog.info(this, "[call] MediaVideoImp.addMsgHandler %d", mMsgHandlers.size());
            }
        }
    }

    @Override
    public void removeMsgHandler(Handler handler) {
        synchronized (this) {
            // Removing a handler that was never added, or null, is a no-op apart from skipping the
            // log.
            if (handler != null && mMsgHandlers.contains(handler)) {
                mMsgHandlers.remove(handler);
                YLog.info(this, "[call] MediaVideoImp.removeMsgHandler %d", mMsgHandlers.size());
            }
        }
    }

    public void sendMessage(int what, Object object) {
        // Runs under the lock so the handler list cannot change mid-loop; each handler gets its
        // own Message object, but all of them share the same obj reference.
        synchronized (this) {
            // With no handlers registered the message is only logged and then lost, so nothing is
            // queued for later delivery.
            if (mMsgHandlers.isEmpty())
                YLog.info(this, "[call] MediaVideoImp.sendMessage error");
            for (Handler handler : mMsgHandlers) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = object;
                handler.sendMessage(msg);
            }
        }
    }


    public void onJoinRes(int sid, int subsid) {
        // Records the channel under the lock before anything is queued, so joinMedia and the
        // failure check in onJoinChannelRes see the new ids.
        synchronized (this) {
            mIsJoinChannel = true;
            mSid = sid;
            mSubsid = subsid;
        }
        LoginData login = LoginData.getInstance();
        YLog.info(this, "[call] MediaVideoImp.onJoinRes uid %d sid:%d subsid:%d", login.getUid(), sid, subsid);

        subscribeMediaSvcType();

        // Config key 304 is 1 when HwCodecConfig reports a previous H264 or H265 decoder crash,
        // otherwise 0; it is queued before prepare, so on the work thread it is applied first.
        int isH264DecoderCrash = HwCodecConfig.IsPrevH264DecoderCrashed() || HwCodecConfig.IsPrevH265DecoderCrashed() ? 1 : 0;
        Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
        configs.put(304, isH264DecoderCrash);
        setConfigs(0, configs);

        int netType = getNetWorkType();
        // Uses the last stored WAN IP and ISP, which may still be 0 if onLoginWanIp has not
        // arrived yet; joinType 0 is used for this path.
        prepare(login.getUid(), sid, subsid, login.getCookie(), mWanIp, mIsp, netType, 0);
    }

    public void subscribeMediaSvcType() {
        // Subscribes to the same two service types that unsubscribeMediaSvcType cancels; the
        // request goes straight through the protocol manager on the caller's thread.
        int[] svcTypes = {48, 49};
        SvcRequest.SvcSubscribeReq req = new SvcRequest.SvcSubscribeReq(svcTypes);
        mProtoMgr.getSvc().sendRequest(req);

        YLog.info(this, "[call] MediaVideoImp.subscribeMediaSvcType subcribe svcType 48,49");
    }

    public void unsubscribeMediaSvcType() {
        // Sent by leave before unprepare is queued.
        int[] svcTypes = {48, 49};
        SvcRequest.SvcCancelSubscribeReq req = new SvcRequest.SvcCancelSubscribeReq(svcTypes);
        mProtoMgr.getSvc().sendRequest(req);

        YLog.info(this, "[call] MediaVideoImp.unsubscribeMediaSvcType subcribe svcType 48,49");
    }

    @Override
    public void onSignal2MediaEvent(int mtype, int stype, byte[] payload) {
        // Runs on the signalling caller's thread; each handler unmarshals there and queues any
        // engine work, and any unlisted mtype or stype is silently ignored.
        YLog.info(this, "[sigMod] MediaVideoImp.onSignal2MediaEvent mType: %d, eType:%d",
                mtype, stype);

        // mtype 0 payloads are decoded with LoginEvent types, mtype 1 with SessEvent types and
        // mtype 4 with SvcEvent types by the handlers below.
        switch (mtype) {
            case 0:
                switch (stype) {
                    case 1:
                        onLoginRes(payload);
                        break;
                    case 33:
                        onLoginAuth2Res(payload);
                        break;
                    case 999:
                        onLoginWanIpInfo(payload);
                        break;
                    case 10002:
                        onTransmitData(payload);
                        break;
                    case 10004:
                        onServiceType(payload);
                        break;
                    case 10005:
                        onPingSdkRes(payload);
                        break;
                    case 10006:
                        onApPingRttInfo(payload);
                        break;
                    default:
                        break;
                }

                break;
            case 1:
                switch (stype) {
                    case 39:
                        onChangeFolderRes(payload);
                        break;
                    case 10001:
                        onJoinChannelRes(payload);
                        break;
                    case 10014:
                        onTuoRen(payload);
                        break;
                    case 10016:
                        onSessKickOffInfo(payload);
                        break;
                    case 10031:
                        onGetRawProtoInfo(payload);
                        break;
                    default:
                        break;
                }

                break;
            case 4:
                switch (stype) {
                    case 4:
                        onServiceLinkState(payload);
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }
    }


    public void onPingSdkRes(byte[] payload) {
        // The receive time is captured before any unmarshalling, so parsing time is not counted in
        // the timing passed on.
        final long android_recv_time = System.currentTimeMillis();
        LoginEvent.ETLoginPingSdkWithDataBinRes loginPingRes = new LoginEvent.ETLoginPingSdkWithDataBinRes();
        loginPingRes.unmarshall(payload);

        MediaEvent.METMedia2SignalPing media2SignalPing = new MediaEvent.METMedia2SignalPing();
        // The ping stamp is nested: its bytes sit inside the login response's binData and are
        // decoded a second time.
        media2SignalPing.unmarshall(loginPingRes.binData);

        final int stamp = media2SignalPing.stamp;
        final long req_time = loginPingRes.reqTime;
        final long cpp_recv_time = loginPingRes.cppRecvTime;
        final long cpp_res_time = loginPingRes.resTime;
        submitTask(new Runnable() {
            @Override
            public void run() {
                // A result is forwarded only while mLastRssi is non-zero and the session's last
                // ping stamp matches, so late or duplicate responses for an older ping are
                // dropped.
                if (mLastRssi != 0)
                {
                    if (mChannelSession != null) {
                        if (mChannelSession.mLastPingTs == stamp) {
                            // Shifts the receive time back by the native side's own
                            // request-to-receive span. Example: android_recv_time 10 000,
                            // cpp_recv_time 9 050 and req_time 9 000 give 10 000 - 50 = 9 950.
                            long android_req_time = android_recv_time - (cpp_recv_time - req_time);
                            // The long millisecond values are cast to int, which keeps only their
                            // low 32 bits.
                            mChannelSession.onPingSdkRes(mLastRssi, (int) android_req_time, (int) cpp_recv_time, (int) cpp_res_time, (int) android_recv_time);

                            // Clearing the reading means a second response carrying the same stamp
                            // is ignored.
                            mLastRssi = 0;
                        }
                    }
                }
            }
        });

    }

    public void onApPingRttInfo(byte[] payload) {
        LoginEvent.ETLoginReportApRtt apRtt = new LoginEvent.ETLoginReportApRtt();
        apRtt.unmarshall(payload);

        YLog.info(this, "[sigMod] onApPingRttInfo %d recvTime %d apIp %d innerUri %d",
                apRtt.rtt, apRtt.recvTime, apRtt.apIp, apRtt.innerUri);

        // Unlike most handlers this calls the session directly on the signalling thread, without a
        // work-thread task or the lock.
        if (mChannelSession != null)
            mChannelSession.onApPingRttInfo(apRtt.rtt, apRtt.apIp, apRtt.recvTime, apRtt.innerUri);
    }

    public void onChangeFolderRes(byte[] payload) {
        SessEvent.ETChangeFolderRes cmd = new SessEvent.ETChangeFolderRes();
        cmd.unmarshall(payload);
        // Only result code 200 moves media to the new folder; the folder id goes in as the first
        // argument with 0 as the second.
        if (cmd.mRes == 200)
            channgeSubchannel(cmd.mSid, 0);
    }

    public void onTuoRen(byte[] payload) {
        SessEvent.ETSessTuoRen cmd = new SessEvent.ETSessTuoRen();
        cmd.unmarshall(payload);
        // Unconditionally moves media to the channel in the event's pid field.
        channgeSubchannel(cmd.pid, 0);
    }

    public void onJoinChannelRes(byte[] payload) {
        SessEvent.ETSessJoinRes cmd = new SessEvent.ETSessJoinRes();
        cmd.unmarshall(payload);
        // On success the root and sub ids go through the same path as a normal join result.
        if (cmd.mSuccess) {
            onJoinRes(cmd.mRootSid, cmd.mSubSid);
        } else {
            YLog.info(this, "[call] join channel failed");

            // A failure unprepares only when it is for the channel currently recorded, so a failed
            // join elsewhere leaves the active media running.
            if (mSid == cmd.mRootSid &&
                    mSubsid == cmd.mSubSid) {
                YLog.info(this, "[call] join channel failed,unprepare");
                unprepare();
            }
        }
    }

    public void onGetRawProtoInfo(byte[] payload) {
        SessEvent.ETSessProtoPacket cmd = new SessEvent.ETSessProtoPacket();
        cmd.unmarshall(payload);
        onSessProtoPacket(cmd);
    }

    public void onSessKickOffInfo(byte[] payload) {
        SessEvent.ETSessKickoff kickoff = new SessEvent.ETSessKickoff();
        kickoff.unmarshall(payload);
        YLog.info(this, "[call] onSessKickOffInfo %d %d %d %d %d %d",
                kickoff.uid, kickoff.sid, kickoff.admin,
                kickoff.toCh, kickoff.secs, kickoff.kickType);

        LoginData login = LoginData.getInstance();
        // Acts only when the event names a target channel (not 0 or -1) and the kicked uid is the
        // local user; other users' kickoffs are logged only.
        if (kickoff.toCh != 0 &&
                kickoff.toCh != -1 &&
                login.getUid() == kickoff.uid) {
            channgeSubchannel(kickoff.toCh, kickoff.sid);
        }

    }

    public void onLoginWanIpInfo(byte[] payload) {
        LoginEvent.ETWanIPInfoEvent cmd = new LoginEvent.ETWanIPInfoEvent();
        cmd.unmarshall(payload);
        onLoginWanIp(cmd.mWanip, cmd.mIsp);
    }

    public void onLoginRes(byte[] payload) {
        LoginEvent.LoginResEvent loginRes = new LoginEvent.LoginResEvent();
        loginRes.unmarshall(payload);

        YLog.info(this, "[call] onLoginRes rescode %d wanIp %d", loginRes.rescode, loginRes.myIp);
        // Code 200 counts as a successful login; the stat report is made under the lock and then
        // the connection is announced through the work thread.
        if (loginRes.rescode == 200) {
            synchronized (this) {
                mStatWrap.onApLogin(true);
            }
            onProtoLinkConnected(loginRes.myIp);
        } else {
            synchronized (this) {
                mStatWrap.onApLogin(false);
            }
        }
    }

    public void onLoginAuth2Res(byte[] payload) {
        LoginEvent.ETLoginAuth2Res auth2Res = new LoginEvent.ETLoginAuth2Res();
        auth2Res.unmarshal(payload);

        YLog.info(this, "[call] onLoginAuth2Res srvRescode %d udbResCode %d wanIp %d",
                auth2Res._srvResCode, auth2Res._udbResCode, auth2Res._myIp);

        // Success is decided by the response's own isSuccess check; the flow otherwise matches
        // onLoginRes, including the WAN IP passed on.
        if (auth2Res.isSuccess()) {
            synchronized (this) {
                mStatWrap.onApLogin(true);
            }

            onProtoLinkConnected(auth2Res._myIp);
        } else {
            synchronized (this) {
                mStatWrap.onApLogin(false);
            }
        }
    }

    public void onServiceType(byte[] payload) {
        LoginEvent.ETSpecApType spectype = new LoginEvent.ETSpecApType();
        spectype.unmarshal(payload);
        // Hands off to the int overload further down, which queues the engine call.
        onServiceType(spectype.type);
    }

    public void onTransmitData(byte[] payload) {
        LoginEvent.ETLoginTransmitData rawData = new LoginEvent.ETLoginTransmitData();
        rawData.unmarshal(payload);
        onTransmit(rawData);
    }

    public void onServiceLinkState(byte[] payload) {
        SvcEvent.ETSvcChannelState svcState = new SvcEvent.ETSvcChannelState();
        svcState.unmarshall(payload);

        // Only state 2 is announced to the handlers; every other state is just logged.
        if (svcState.state == 2) {
            onServiceLinkConnected();
        } else {
            YLog.info(this, "[call] onServiceLinkState %d", svcState.state);
        }
    }

    public void onProtoLinkConnected(final int wanIp) {
        YLog.info(this, "[call] MediaVideoImp.onProtoLinkConnected wanIp %d", wanIp);
        // The message is posted through the work thread, so handlers see it after every task
        // queued earlier, such as a pending prepare.
        submitTask(new Runnable() {
            @Override
            public void run() {
                sendMessage(Constant.PROTO_LINK_CONNECTED, Integer.valueOf(wanIp));

            }});
    }

    public void onServiceLinkConnected() {
        YLog.info(this, "[call] MediaVideoImp.onServiceLinkConnected");

        submitTask(new Runnable() {

            @Override
            public void run() {
                sendMessage(Constant.SVC_LINK_CONNECTED, null);

            }
        });
    }

    public void onSessProtoPacket(final SessEvent.ETSessProtoPacket vProtoPacket) {
        // Logs the uri split into its high part (uri >> 8) and its low byte (uri & 0xFF); for
        // example 0x1234 logs as 18 and 52.
        YLog.info(this, "[sigMod] MediaVideoImp.onSessProtoPacket uri:%d %d",
                vProtoPacket.uri >> 8, vProtoPacket.uri & 0xFF);

        submitTask(new Runnable() {
            @Override
            public void run() {
                // The packet object is handed over by reference and processed later on the work
                // thread; it is dropped if the interface is already gone.
                if (mMediaInterface != null)
                    mMediaInterface.onSessProtoPacket(vProtoPacket);
            }});
    }

    public void onTransmit(final LoginEvent.ETLoginTransmitData vTransmitData) {
        YLog.info(this, "[call] MediaVideoImp.onTransmit uri:%d %d",
                vTransmitData.uri >> 8, vTransmitData.uri & 0xFF);

        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mMediaInterface != null)
                    mMediaInterface.onTransmit(vTransmitData);
            }});
    }

    public void onLoginWanIp(final int in_wanIp, final int in_isp) {
        YLog.info(this, "[call] MediaVideoImp.onLoginWanIp old wanIp %d old isp %d wanIp %d isp %d", mWanIp, mIsp, in_wanIp, in_isp);

        // Stored right away on the caller's thread, so a prepare built afterwards uses the new
        // values even before the engine hears about them.
        mWanIp = in_wanIp;
        mIsp = in_isp;
        submitTask(new Runnable() {
            @Override
            public void run() {
                // The engine is told only once a session exists; before that only the stored
                // fields change.
                if (mChannelSession != null)
                    mMediaInterface.onLoginWanIp(in_wanIp, in_isp);
            }});
    }

    public void onChangeSubchannel(int sid, int subsid) {
        // Records the new channel under the lock, as onJoinRes does, so joinMedia can re-prepare
        // with these ids.
        synchronized (this) {
            mIsJoinChannel = true;
            mSid = sid;
            mSubsid = subsid;
        }
        YLog.info(this, "[call] MediaVideoImp.onChangeSubchannel sid:%d subsid:%d", sid, subsid);
        // The arguments go in as (subsid, sid); onSessKickOffInfo also passes the target
        // subchannel first, so the first parameter of channgeSubchannel carries the subchannel id
        // for these callers.
        channgeSubchannel(subsid, sid);
    }

    public void prepare(final int myUid, final int sid, final int subsid,
                        final byte[] cookie, final int wanIp,
                        final int isp, final int networkType, final int joinType) {
        YLog.info(this, "[call] MediaVideoImp.prepare %d %d %d %d", myUid, sid, subsid, networkType);

        submitTask(new Runnable() {
            @Override
            public void run() {
                // Does nothing until the session exists, so a prepare queued before the init task
                // runs, or after teardown, is a no-op.
                if (mChannelSession != null) {
                    mStatWrap.onCaputerJoin(true);
                    if (mMediaInterface == null) {
                        YLog.info(this, "MediaVideo preapre sdk mMediaInterface is null");
                        return;
                    }
                    // Order on the work thread: open the first audio device, apply the network
                    // type, bind the session, then prepare the channel with a JNICall carrying the
                    // join parameters.
                    mMediaInterface.openFirstDeviceAudio(mChannelSession);
                    mMediaInterface.onNetworkStateChange(networkType, mChannelSession);

                    mMediaInterface.setChannelSession(mChannelSession);
                    boolean ret = mMediaInterface.prepareChannel(new JNICall(sid, myUid, cookie, isp, wanIp, joinType), mChannelSession, networkType);
                    YLog.info(this, "[sigMod] MediaVideoImp.prepare ret %b", ret);

                    // The listener is created only once; later prepares reuse the registered one
                    // until it unregisters itself or teardown removes it.
                    if (mPhoneStateListener == null) {
                        mPhoneStateListener = new PhoneStateListener() {
                            @Override
                            public void onCallStateChanged(int state, String incomingNumber) {
                                switch (state) {
                                    case TelephonyManager.CALL_STATE_IDLE:
                                        YLog.info(MediaVideoImp.this, "[call] telephone state idle");
                                        // On an idle call state the listener removes itself only
                                        // if the speaker state was not changed after its first
                                        // setting; it then pushes the SPEAKER_STATUS configs
                                        // unless mLastRssi equals WEAK_VALUE.
                                        if (!mLoudspeakerStatusChange) {
                                            ((TelephonyManager) mProtoMgr.getAppContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                                            mPhoneStateListener = null;

                                            if(mLastRssi != Constant.WEAK_VALUE) {
                                                Map<Integer, Integer> config = new HashMap<Integer, Integer>();
                                                config.put(Constant.CONFIG_WEAK_SPEAKER_STATUS, Constant.SPEAKER_STATUS);
                                                config.put(Constant.CONFIG_AUDIO_PROCESS, Constant.SPEAKER_STATUS);
                                                setConfigs(Constant.CONFIG_TYPE_AUDIO, config);
                                            }
                                        }

                                        break;
                                    case TelephonyManager.CALL_STATE_RINGING:

                                        YLog.info(MediaVideoImp.this, "[call] telephone state ringing");

                                        break;
                                    case TelephonyManager.CALL_STATE_OFFHOOK:

                                        YLog.info(MediaVideoImp.this, "[call] telephone state off hook");

                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                        ((TelephonyManager) mProtoMgr.getAppContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }

                    YLog.info(MediaVideoImp.this, "[sigMod] MediaInterface Prepare End");
                }
            }
        });
    }

    public void unprepare() {
        YLog.info(this, "[call] MediaVideoImp.unprepare");

        submitTask(new Runnable() {
            @Override
            public void run() {
                // The device close is skipped when there is no session, but the stat wrapper is
                // still told that capture left.
                if (mChannelSession != null) {
                    if (mMediaInterface == null) {
                        YLog.error(MediaVideoImp.this, "mediavideo unprepare mMediaInterface is null");
                        return;
                    }

                    // The channel is unprepared before all devices are closed, and the user's mic
                    // choice is reset to off.
                    mMediaInterface.unprepareChannel(mChannelSession);
                    mMediaInterface.closeAllDevice(mChannelSession);
                    mIsUserOpenmic = false;
                }
                mStatWrap.onCaputerJoin(false);
                YLog.info(MediaVideoImp.this, "[sigMod] MediaInterface Unprepare");
            }
        });
    }

    @Override
    public void switchVoice(final boolean bopen) {
        YLog.info(this, "[call] MediaVideoImp.switchVoice %b", bopen);
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mMediaInterface == null) {
                    return;
                }
                // The device list is read before the optional ring is played, and every player
                // device is then set to the requested state.
                DeviceInfoInter[] pPlayerDeviceList = mMediaInterface.getPlayerDeviceList();
                if (bopen) {
                    if (mChannelSession != null) {
                        // The custom ring plays only when opening, and only when a session exists.
                        BrowseAudioFile.PlayCustomRing(MediaVideoImp.this.mChannelSession);
                    }
                }
                if (pPlayerDeviceList != null) {
                    for (int i = 0; i < pPlayerDeviceList.length; ++i) {
                        YLog.info(this, "MediaVideoImp.switchVoice modify funid is : %d status is :%b", pPlayerDeviceList[i].getValue(), bopen);
                        // The status goes through the session returned by getChannelSession for
                        // the work-thread handler, not through the mChannelSession field.
                        mMediaInterface.getChannelSession(mThreadHandler).setDeviceStatus(pPlayerDeviceList[i].getValue(), bopen);
                    }
                }
            }
        });
    }

    public void channgeSubchannel(final int sid, final int subsid) {
        YLog.info(this, "[call] MediaVideoImp.channgeSubchannel %d %d", sid, subsid);
        submitTask(new Runnable() {
            @Override
            public void run() {
                // Needs both objects; otherwise the change is silently dropped and no message is
                // sent.
                if (mChannelSession != null && mMediaInterface != null) {
                    mMediaInterface.channelSubChange(sid, subsid, mChannelSession);
                    // After the switch the current network type is re-read and applied, and then
                    // the handlers are told the subchannel changed.
                    mMediaInterface.onNetworkStateChange(getNetWorkType(), mChannelSession);
                    sendMessage(Constant.MSG_ID_INNER_MEDIA_SPCHANEL_CHANGED, null);
                }
            }
        });
    }

    @Override
    public void openMic() {
        YLog.info(this, "[call] MediaVideoImp.openMic");
        submitTask(new Runnable() {
            @Override
            public void run() {
                // The choice is stored even when no session exists, so a later queryMicState
                // restores it; capture device 1 opens the mic and 0 closes it.
                mIsUserOpenmic = true;
                if (mChannelSession != null && mMediaInterface != null) {
                    mMediaInterface.switchCaptureDevice(1, mChannelSession);
                }
            }
        });
    }

    @Override
    public void closeMic() {
        YLog.info(this, "[call] MediaVideoImp.closeMic");
        submitTask(new Runnable() {
            @Override
            public void run() {
                mIsUserOpenmic = false;
                if (mChannelSession != null && mMediaInterface != null) {
                    mMediaInterface.switchCaptureDevice(0, mChannelSession);
                }
            }
        });

    }

    @Override
    public void queryMicState() {
        submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null && mMediaInterface != null) {
                    // If capture has stopped, the first audio device is reopened and the user's
                    // last mic choice is reapplied.
                    boolean isCapturing = mMediaInterface.isCaptureDeviceWorking();
					
					if(!isCapturing){
						mMediaInterface.openFirstDeviceAudio(mChannelSession);
						mMediaInterface.switchCaptureDevice(mIsUserOpenmic?1:0, mChannelSession);
						YLog.error(this,"mediavideo after sdk closed the MIC. queryMicState is %b,%b",isCapturing,mIsUserOpenmic);
					}
					
                    // Re-pushes the SPEAKER_STATUS configs unless mLastRssi equals WEAK_VALUE, the
                    // same rule as the idle call-state path.
                    if(mLastRssi != Constant.WEAK_VALUE) {
                    	Map<Integer, Integer> config1 = new HashMap<Integer, Integer>();
                        config1.put(Constant.CONFIG_WEAK_SPEAKER_STATUS, Constant.SPEAKER_STATUS);
                        config1.put(Constant.CONFIG_AUDIO_PROCESS, Constant.SPEAKER_STATUS);
                        setConfigs(Constant.CONFIG_TYPE_AUDIO, config1);
                     }		


                    // The playback and capture volumes read from the session are reported to the
                    // handlers as two separate messages.
                    int voicVolume = mChannelSession.getRunningData(Constant.DATA_PLAY_VOICESIZE);
                    YLog.info(this, "getVoicSize %d", voicVolume);
                    sendMessage(Constant.MSG_ID_INNER_MEDIA_AUDIO_CHANGED, Integer.valueOf(voicVolume));

                    int micVolume = mChannelSession.getRunningData(Constant.DATA_CAPTURE_VOICESIZE);
                    YLog.info(this, "getMicSize %d", micVolume);
                    sendMessage(Constant.MSG_ID_INNER_MEDIA_MIC_CHANGED, Integer.valueOf(micVolume));

                }
            }
        });
    }

    @Override
    public void setAudioMode(boolean isLoudSpeaker) {
        // Runs on the caller's thread through the system AudioManager; both branches switch to
        // MODE_IN_CALL, and only the speakerphone setting differs.
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.setAudioMode.");
            return;
        }
        AudioManager audioManager = (AudioManager) mProtoMgr.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (isLoudSpeaker) {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    @Override
    public void setGPUImageFilter(GPUImageFilter filter) {
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.addVideoView.");
            return;
        }
        // Applied directly to the session under the lock rather than queued; nothing is applied
        // when the session does not exist yet.
        synchronized (this) {
            if (mChannelSession == null) {
                YLog.error(this, "[call] MediaVideoImp.addVideoView failed, mChannelSession is null");
            } else {
                mChannelSession.setGPUImageFilter(filter);
            }
        }
    }

    @Override
    public void enableGpuRender(boolean isEnable) {
        // A static switch on CameraClient; it does not check the load flag or need a session.
        CameraClient.enableGpuRender(isEnable);
    }

    @Override
    public void updateByAppGround(boolean isBackground) {
        // Only changes the interval; a repost already pending keeps its old delay. Example: going
        // to the background while a 5 000 ms repost is pending, the next run still comes after 5
        // 000 ms and the one after that after 20 000 ms.
        if(isBackground) {
            mUpdateWifiInterval = mBackgroudUpdateWifiInterval;
        }
        else {
            mUpdateWifiInterval = mForegroudUpdateWifiInterval;
        }
    }

    @Override
    public void switchGpuRender(boolean isEnable) {
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.addVideoView.");
            return;
        }
        // Same pattern as setGPUImageFilter: a direct, synchronized call that is skipped when
        // there is no session.
        synchronized (this) {
            if (mChannelSession == null) {
                YLog.error(this, "[call] MediaVideoImp.addVideoView failed, mChannelSession is null");
            } else {
                mChannelSession.switchGpuRender(isEnable);
            }
        }
    }

    @Override
    public void addVideoView(YVideoView videoView) {
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.addVideoView.");
            return;
        }
        // View changes are applied right away on the caller's thread under the lock, not through
        // the work thread.
        synchronized (this) {
            if (mChannelSession == null) {
                YLog.error(this, "[call] MediaVideoImp.addVideoView failed, mChannelSession is null");
            } else {
                boolean ret = mChannelSession.addVideoView(videoView);
                YLog.info(this, "[call] MediaVideoImp.addVideoView result %b", ret);
            }
        }
    }

    @Override
    public void removeVideoView(YVideoView videoView) {
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.removeVideoView.");
            return;
        }
        synchronized (this) {
            if (mChannelSession == null) {
                YLog.error(this, "[call] MediaVideoImp.removeVideoView failed, mChannelSession is null");
            } else {
                boolean ret = mChannelSession.removeVideoView(videoView);
                YLog.info(this, "[call] MediaVideoImp.removeVideoView result %b", ret);
            }
        }
    }

    @Override
    public void addSpVideoView(YSpVideoView spVideoView) {
        // GL views are attached through their RenderFrameBuffer and surface views as YVideoView; a
        // view of any other type is ignored.
        if (YSpVideoView.ViewType.GLView == spVideoView.getViewType()) {
            addRenderFrameBuffer(((YGLVideoView) spVideoView).getRenderFrameBuffer());
        } else if (YSpVideoView.ViewType.SFView == spVideoView.getViewType()) {
            addVideoView((YVideoView) spVideoView);
        }
    }

    @Override
    public void removeSpVideoView(YSpVideoView spVideoView) {
        // Mirrors addSpVideoView, so a view must be removed through the same kind of path it was
        // added with.
        if (YSpVideoView.ViewType.GLView == spVideoView.getViewType()) {
            removeRenderFrameBuffer(((YGLVideoView)spVideoView).getRenderFrameBuffer());
        } else if (YSpVideoView.ViewType.SFView == spVideoView.getViewType()) {
            removeVideoView((YVideoView)spVideoView);
        }
    }

    @Override
    public void startVideo(final long userid, final long mediaid) {
        // The log shows the low 32 bits of the user id and the high 32 bits of the media id; for
        // example a media id of 0x0000000500000007 logs as 5.
        YLog.info(this, "[call] MediaVideoImp.startVideo %d %d", (int) userid, (int) (mediaid >> 32));
        submitTask(new Runnable() {
            @Override
            public void run() {
                // Video start, stop and bitrate changes are queued and dropped silently while the
                // engine objects are missing.
                if (mChannelSession != null && mMediaInterface != null) {
                    mMediaInterface.startVideo(userid, mediaid, mChannelSession);
                }
            }
        });
    }

    @Override
    public void stopVideo(final long userid, final long mediaid) {
        YLog.info(this, "[call] MediaVideoImp.stopVideo %d %d", (int) userid, (int) (mediaid >> 32));
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null && mMediaInterface != null) {
                    mMediaInterface.stopVideo(userid, mediaid, mChannelSession);
                }
            }
        });
    }

    @Override
    public void changeCodeRate(final int codeRate, final int appId) {
        YLog.info(this, "[call] MediaVideoImp.changeCodeRate:%d appid:%d", codeRate, appId);
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null && mMediaInterface != null) {
                    mMediaInterface.updateCodeRate(codeRate, appId, mChannelSession);
                }
            }
        });
    }

    @Override
    public void notifyRtmpStream(final int appId, final boolean isStart, final Map<String, String> config) {
        YLog.info(this, "[call] MediaVideoImp.notifyRtmpStream:appid:%d, %s", appId, isStart?"start":"stop");

        submitTask(new Runnable() {
            @Override
            public void run() {
                // Assumes the init task has run, as the task uses mMediaInterface without a null
                // check; the config map is passed along by reference.
                mMediaInterface.notifyRtmpStream(appId, isStart, config, mChannelSession);
            }
        });
    }

    @Override
    public void onAppBackground(final boolean isBackGround) {
        YLog.info(this, "[call] MediaVideoImp.onAppBackground %d", isBackGround);
        submitTask(new Runnable() {
            @Override
            public void run() {
                // Same precondition as notifyRtmpStream: call only between init and deInit.
                mMediaInterface.onAppBackground(isBackGround, mChannelSession);
            }
        });
    }

    @Override
    public void startVideoServerRecord(final int subsid, final int mode, final String businessId, Set<Integer> set) {
        // A null set becomes an empty LinkedHashSet; a non-null set is used by reference when the
        // task runs, so later changes by the caller are seen.
        final Set<Integer> value = set == null ? new LinkedHashSet<Integer>() : set;
        YLog.info(this, "[call] MediaVideoImp.startVideoServerRecord appid:%d businessId %s mode %d udiCnt %d",
                subsid, businessId, mode, value.size());

        submitTask(new Runnable() {
            @Override
            public void run() {
                mMediaInterface.startVideoServerRecord(subsid, mode, businessId, value, mChannelSession);
            }
        });
    }

    @Override
    public void stopVideoServerRecord(final int subsid) {
        YLog.info(this, "[call] MediaVideoImp.stopVideoServerRecord appid:%d", subsid);
        submitTask(new Runnable() {
            @Override
            public void run() {
                mMediaInterface.stopVideoServerRecord(subsid, mChannelSession);
            }
        });
    }

    @Override
    public void join(final int sid, final int subsid) {
        YLog.info(this, "[call] MediaVideoImp.join");
        submitTask(new Runnable() {
            @Override
            public void run() {

                // The join parameters are set under the lock; if there is no session the task ends
                // before any join request is sent.
                synchronized (MediaVideoImp.this) {

                    if (mChannelSession == null) {
                        YLog.info(this, "[call] JoinChannel, mediaInterface is null");
                        return;
                    }
                    mChannelSession.setJoinChannelParam(sid, subsid);
                }

                Map<String, String> config = new HashMap<String, String>();
                config.put(MediaInterface.KEY_SID, sid + "");
                config.put(MediaInterface.KEY_SUBSID, subsid + "");
                // The ids are passed as decimal strings; capture device 1 is opened right after
                // the join request.
                mMediaInterface.joinChannel(config, mChannelSession);
                if(mMediaInterface != null) {
                    mMediaInterface.switchCaptureDevice(1, mChannelSession);
                }
            }
        });

        // Checked on the caller's thread right away, usually before the queued join task runs;
        // getConfig returns -1 with no session, which skips this early prepare. When it runs,
        // prepare uses joinType 1.
        if(getConfig(320) == 1) {
            LoginData login = LoginData.getInstance();
            int isH264DecoderCrash = HwCodecConfig.IsPrevH264DecoderCrashed() || HwCodecConfig.IsPrevH265DecoderCrashed() ? 1 : 0;
            Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
            configs.put(304, isH264DecoderCrash);
            setConfigs(0, configs);


            int netType = getNetWorkType();
            prepare(login.getUid(), sid, subsid, login.getCookie(), mWanIp, mIsp, netType, 1);
        }
    }

    @Override
    public void joinMedia() {
        YLog.info(this, "[call] MediaVideoImp.joinMedia");
        synchronized (this) {
            // Requires a recorded join from onJoinRes or onChangeSubchannel; otherwise media is
            // not prepared.
            if (!mIsJoinChannel) {
                YLog.info(this, "[call] MediaVideoImp.joinMedia not in channel");
                return;
            }
        }

        LoginData login = LoginData.getInstance();
        subscribeMediaSvcType();

        int isH264DecoderCrash = HwCodecConfig.IsPrevH264DecoderCrashed() || HwCodecConfig.IsPrevH265DecoderCrashed() ? 1 : 0;
        Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
        configs.put(304, isH264DecoderCrash);
        setConfigs(0, configs);


        int netType = getNetWorkType();
        // Repeats the onJoinRes sequence from the stored ids, so media can be prepared again
        // without a new join result.
        prepare(login.getUid(), mSid, mSubsid, login.getCookie(), mWanIp,
                mIsp, netType, 0);
    }

    @Override
    public void leave() {
        YLog.info(this, "[call] MediaVideoImp.leave");
        // The unsubscribe is sent at once; unprepare is queued first, so it runs before the config
        // restore below.
        unsubscribeMediaSvcType();
        unprepare();
        submitTask(new Runnable() {
            @Override
            public void run() {
                synchronized (MediaVideoImp.this) {
                    if (mChannelSession == null)
                        return;

                    // Pushes the WEAK_VALUE configs only once: after pushing, mLastRssi is set to
                    // WEAK_VALUE, so a second leave skips this step.
                    if(mLastRssi != Constant.WEAK_VALUE) {
                        Map<Integer,Integer> config1 = new HashMap<Integer, Integer>();
                        config1.put(Constant.CONFIG_WEAK_SPEAKER_STATUS, Constant.WEAK_VALUE);
                        config1.put(Constant.CONFIG_AUDIO_PROCESS, Constant.WEAK_VALUE);
                        setConfigs(Constant.CONFIG_TYPE_AUDIO, config1);

                        mLastRssi = Constant.WEAK_VALUE;
                        YLog.info(MediaVideoImp.this, "mediavideo leave setconfig set back");
                    }
                }
            }
        });
    }

    @Override
    public void setVideoLiveCallback(IVideoLiveCallback videoLiveCallback) {
        // Set directly on the session under the lock; a callback set before the session exists is
        // only logged and not kept.
        synchronized (this) {
            if (mChannelSession != null)
                mChannelSession.setVideoLiveCallback(videoLiveCallback);
            else
                YLog.info(this, "[call] MediaVideoImp.setVideoLiveCallback mChannelSession is null");
        }
    }

    @Override
    public void videoLivePrepare(final int cameraType) {
        YLog.info(this, "[call] MediaVideoImp.videoLivePrepare %d", cameraType);

        submitTask(new Runnable() {
            @Override
            public void run() {
                // The live-encode tasks check only for a session; the interface is assumed to
                // exist whenever the session does.
                if (mChannelSession == null)
                    return;
                mMediaInterface.startVideoLiveEncode(mChannelSession, cameraType);
            }
        });
    }

    @Override
    public void videoLivePrepareCustom(final int width, final int height, final int fps, final int bitRate, final int videoCodecType,
                                       final Constant.CameraType cameraType, final Constant.RotationAngle rotationAngle) {
        YLog.info(this, "[call] MediaVideoImp.videoLivePrepare Cuctom w-h %d %d fps %d bitRate %d encode %d",
                width, height, fps, bitRate, videoCodecType);
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession == null)
                    return;
                // Width, height, fps, bitrate, codec type, camera and rotation all go into one
                // engine call on the work thread.
                mMediaInterface.fastStartVideoLiveEncode(mChannelSession, cameraType, rotationAngle, width, height, fps, bitRate, videoCodecType);
            }
        });
    }

    @Override
    public void videoLiveClose() {
        YLog.info(this, "[call] MediaVideoImp.videoLiveClose");
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession == null)
                    return;
                mMediaInterface.stopVideoLiveEncode(mChannelSession);
            }
        });
    }

    @Override
    public boolean switchCamera(final int captureId) {
        YLog.info(this, "[call] MediaVideoImp.switchCamera %d", captureId);
        submitTask(new Runnable() {
            @Override
            public void run() {
                // The switch is queued, and the method returns false right away without waiting
                // for the task's outcome.
                mMediaInterface.switchCamera(captureId, mChannelSession);
            }
        });
        return false;
    }

    @Override
    public boolean setCameraTorchMode(int mode) {
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.setCameraTouchMode.");
            return false;
        }
        // Returns the session's own result; false also covers a missing load or a missing session.
        synchronized (this) {
            if (mChannelSession == null) {
                YLog.error(this, "[call] MediaVideoImp.setCameraTouchMode failed, mChannelSession is null");
            } else {
                return mChannelSession.setCameraTorchMode(mode);
            }
        }

        return false;
    }

    @Override
    public boolean setVideoWaterMark(byte[] data, int width, int height) {
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.setVideoWaterMark.");
            return false;
        }

        // The watermark bytes go straight to the session on the caller's thread, with the same
        // false results as setCameraTorchMode.
        synchronized (this) {
            if (mChannelSession == null) {
                YLog.error(this, "[call] MediaVideoImp.setVideoWaterMark failed, mChannelSession is null");
            } else {
                return mChannelSession.setVideoWaterMark(data, width, height);
            }
        }

        return false;
    }

    @Override
    public boolean setVideoWaterMarkWithOrigin(byte[] data, int width, int height, int x, int y, Constant.WaterMarkOrigin origin) {
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.setVideoWaterMark.");
            return false;
        }

        // Same pattern as setVideoWaterMark, adding an offset and an origin.
        synchronized (this) {
            if (mChannelSession == null) {
                YLog.error(this, "[call] MediaVideoImp.setVideoWaterMark failed, mChannelSession is null");
            } else {
                return mChannelSession.setVideoWaterMarkWithOrigin(data, width, height, x, y,origin);
            }
        }

        return false;
    }

    @Override
    public void videoLiveStart(final int subsid) {
        YLog.info(this, "[call] MediaVideoImp.videoLiveStart app %d", subsid);
        submitTask(new Runnable() {
            @Override
            public void run() {
                // Start and stop of live video are queued, and dropped when no session exists.
                if (mChannelSession == null)
                    return;
                mMediaInterface.startVideoLive(subsid, mChannelSession);
            }
        });
    }

    @Override
    public void videoLiveStop(final int reason) {
        YLog.info(this, "[call] MediaVideoImp.videoLiveStop");
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession == null)
                    return;
                mMediaInterface.stopVideoLive(reason, mChannelSession);
            }
        });
    }

    @Override
    public void setFlvParam(int videoWidth, int videoHeight, int videoBitrate, int fps, String pushUrl,
                            final int audioSamplePreSec, final int audioChannels) {
        YLog.info(this, "[call] MediaVideoImp.setFlvParam");
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession == null)
                    return;
                if (mMediaInterface == null)
                    return;

                // Only the audio sample rate and channel count are forwarded, and only when both
                // engine objects exist.
                mMediaInterface.setRtmpParams(audioSamplePreSec, audioChannels, mChannelSession);
            }
        });
    }

    @Override
    public void changeVideoBroadCastGroup(final int channelId, final int subChannel) {
        YLog.info(this, "[call] MediaVideoImp.changeVideoBroadcastGroup");
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession == null)
                    return;
                if (mMediaInterface == null)
                    return;

                // Sets the channel used for the live video push, on the work thread.
                mMediaInterface.setChannelForVideoLivePush(channelId, subChannel, mChannelSession);
            }
        });
    }

    @Override
    public void setChannelMetaData(final int appId, Map<Integer, MediaInvoke.ChannelMetaData> metaDataMap) {
        // A null map becomes an empty one, so the engine always receives a map.
        final Map<Integer, MediaInvoke.ChannelMetaData> value = (metaDataMap == null) ? new HashMap<Integer, MediaInvoke.ChannelMetaData>() : metaDataMap;
        YLog.info(this, "[call] MediaVideoImp.setChannelMetaData");
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession == null)
                    return;
                if (mMediaInterface == null)
                    return;

                mMediaInterface.setChannelMetaData(appId, value, mChannelSession);
            }
        });
    }

    @Override
    public void addRenderFrameBuffer(RenderFrameBuffer renderFrameBuffer) {
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.addRenderFrameBuffer.");
            return;
        }
        // Attached directly under the lock; GL views reach this method through addSpVideoView.
        synchronized (this) {
            if (mChannelSession == null) {
                YLog.error(this, "[call] MediaVideoImp.addRenderFrameBuffer failed, mChannelSession is null");
            } else {
                mChannelSession.addRenderFrameBuffer(renderFrameBuffer);
                YLog.info(this, "[call] MediaVideoImp.addRenderFrameBuffer mChannelSession is null");
            }
        }
    }

    @Override
    public void removeRenderFrameBuffer(RenderFrameBuffer renderFrameBuffer) {
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.removeRenderFrameBuffer.");
            return;
        }
        synchronized (this) {
            if (mChannelSession == null) {
                YLog.error(this, "[call] MediaVideoImp.removeRenderFrameBuffer failed, mChannelSession is null");
            } else {
                mChannelSession.removeRenderFrameBuffer(renderFrameBuffer);
                YLog.info(this, "[call] MediaVideoImp.removeRenderFrameBuffer ");
            }
        }
    }

    @Override
    public void startRecorderAudio(String fileName) {
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.startRecorderAudio1.");
            return;
        }
        if (fileName == null) {
            YLog.info(this, "[call] MediaVideoImp.startRecorderAudio error because fileName is null ");
            return;
        }
        YLog.info(this, "[call] MediaVideoImp.startRecorderAudio fileName: " + fileName);
        // Each call creates a new recorder and replaces the stored reference; an earlier recorder
        // that is still running is not stopped here.
        mRecorder = new FileRecorder();
        mRecorder.startRecordToFile(0, fileName, null);
        YLog.info(this, "[call] MediaVideoImp.startRecorderAudio ok");
    }

    @Override
    public void startRecorderAudio(String fileName,
                                   FileRecorder.IRecordLocalFileListener recordLocalFileListener) {
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.startRecorderAudio2.");
            return;
        }
        if (fileName == null) {
            YLog.info(this, "[call] MediaVideoImp.startRecorderAudio error because fileName is null ");
            return;
        }
        YLog.info(this, "[call] MediaVideoImp.startRecorderAudio fileName: " + fileName);
        mRecorder = new FileRecorder();
        mRecorder.startRecordToFile(0, fileName, recordLocalFileListener);

        YLog.info(this, "[call] MediaVideoImp.startRecorderAudio ok");
    }

    @Override
    public void stopRecorderAudio(String fileName) {
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.stopRecorderAudio.");
            return;
        }
        if (fileName == null) {
            YLog.info(this, "[call] MediaVideoImp.stopRecorderAudio error because fileName is null ");
            return;
        }
        // Stopping needs the recorder kept by startRecorderAudio; the reference is cleared after
        // the stop, so a second stop only logs.
        if (mRecorder == null) {
            YLog.info(this, "[call] MediaVideoImp.stopRecorderAudio error because mRecorder is null ");
            return;
        }
        YLog.info(this, "[call] MediaVideoImp.stopRecorderAudio fileName: " + fileName);
        mRecorder.stopRecordToFile(fileName);
        mRecorder = null;
        YLog.info(this, "[call] MediaVideoImp.stopRecorderAudio ok");
    }

    @Override
    public void stopPlayAudio() {
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.stopPlayAudio.");
            return;
        }
        if (mPlayer == null) {
            YLog.info(this, "[call] MediaVideoImp.startPlayAudio error because mPlayer is null ");
            return;
        }
        YLog.info(this, "[call] MediaVideoImp.stopPlayAudio ");

        // The player is stopped but its reference is kept, so a later stopPlayAudio calls
        // stopPlayback on it again.
        mPlayer.stopPlayback();

        YLog.info(this, "[call] MediaVideoImp.stopPlayAudio ok");
    }

    @Override
    public void startPlayAudio(String fileName) {
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.startPlayAudio.");
            return;
        }
        if (fileName == null) {
            YLog.info(this, "[call] MediaVideoImp.startPlayAudio error because fileName is null ");
            return;
        }
        YLog.info(this, "[call] MediaVideoImp.startPlayAudio fileName: " + fileName);
        // The previous player is stopped before a new one replaces it, so two files never play
        // through this instance at once.
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
        mPlayer = new FilePlayer(0L);
        mPlayer.startPlayback(fileName);

        // The current session callback is attached after playback has been started.
        mPlayer.setChannelSessionCallback(mChannelSessionCallback);

        YLog.info(this, "[call] MediaVideoImp.startPlayAudio ok");
    }

    @Override
    public void setConfigs(final int subsid, final Map<Integer, Integer> configMap) {
        YLog.info(this, "[call] MediaVideoImp.setConfigs");
        // The map is captured by reference and read later on the work thread; it is dropped when
        // no session exists.
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession == null)
                    return;

                mChannelSession.setConfigs(subsid, configMap);
            }
        });
    }

    @Override
    public int getConfig(int key) {
        if (!mIsLoadLib) {
            YLog.error(this, "library failed, MediaVideoImp.getCommonConfig.");
            return -1;
        }
        // Read synchronously on the caller's thread; -1 means the library is not loaded or there
        // is no session.
        synchronized (this) {
            if (mChannelSession != null)
                return mChannelSession.getConfig(key);
            else
                YLog.info(this, "[call] MediaVideoImp.getConfig mChannelSession is null");
        }

        return -1;
    }

    @Override
    public int getRunningData(int key) {
        if (!mIsLoadLib) {
            YLog.error(this, "library failed, MediaVideoImp.getInnerRunData.");
            return -1;
        }
        synchronized (this) {
            if (mChannelSession != null) {

                // Only key 100 reaches the session; keys 200 and 220–223 answer 1, keys 201–203
                // answer 0, and any other key, or a missing session, gives -1.
                switch (key) {
                    case 100:
                        return mChannelSession.getRunningData(key);
                    case 200:
                        return 1;
                    case 201:
                    case 202:
                    case 203:
                        return 0;
                    case 220:
                    case 221:
                    case 222:
                    case 223:
                        return 1;
                    default:
                        break;
                }
            } else
                YLog.info(this, "[call] MediaVideoImp.getInnerRunData mChannelSession is null");
        }

        return -1;
    }

    @Override
    public void onNetworkStateChange(final int status) {
        YLog.info(this, "[call] MediaVideoImp.onNetworkStateChange %d", status);
        submitTask(new Runnable() {
                    public void run() {
                            // Re-prepares only when a WAN IP is known and both channel ids are
                            // non-zero; the prepare is queued behind this task, so the engine gets
                            // the new network state below first.
                            if(mWanIp != 0 && (mSid != 0 && mSubsid != 0)) {
                                LoginData login = LoginData.getInstance();
                                int isH264DecoderCrash = HwCodecConfig.IsPrevH264DecoderCrashed() || HwCodecConfig.IsPrevH265DecoderCrashed() ? 1 : 0;
                                Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
                                configs.put(304, isH264DecoderCrash);
                                setConfigs(0, configs);

                                prepare(login.getUid(), mSid, mSubsid, login.getCookie(), mWanIp, mIsp, status, 0);
                            }

                        if (mChannelSession != null && mMediaInterface != null) {
                            mMediaInterface.onNetworkStateChange(status, mChannelSession);
                        }
                    }
                }
        );
    }


    public void onServiceType(final int m_type) {
        YLog.info(this, "[call] MediaVideoImp.onServiceType %d", m_type);
        submitTask(new Runnable() {
            @Override
            public void run() {
                // Tasks queued here run after any earlier work, and are dropped while either
                // engine object is missing.
                if (mChannelSession != null && mMediaInterface != null) {
                    mMediaInterface.onServiceType(m_type, mChannelSession);
                }
            }
        });
    }

    @Override
    public void notifyPlayStatus(final long userId, final long streamId, final int type) {
        //跑到子线程
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null && mMediaInterface != null) {
                    // The play status is encoded by
                    // MediaInvoke.ChannelMetaData.buildNotifyPlayStatus and passed as a
                    // notify-status config.
                    mMediaInterface.setConfig(Constant.CONFIG_NOTIFY_STATUS, Constant.CSCallCodeNotifyPlayStatus, MediaInvoke.ChannelMetaData.buildNotifyPlayStatus(userId, streamId, type), mChannelSession);
                }
            }
        });
    }

    @Override
    public void notifyEncodeSlow(float inSpeedRate) {
        // Sent straight to the handlers on the caller's thread, without going through the work
        // thread, as message 119.
        MediaVideoMsg.EncodeSlowInfo value = new MediaVideoMsg.EncodeSlowInfo();
        value.encodeRate = inSpeedRate;
        sendMessage(119, value);
    }

    @Override
    public void notifyHardwareCodecConfigured(
            boolean isH264DecodeConfigEnabled, boolean isH264EncodeConfigEnabled,
            boolean isH265DecodeConfigEnabled, boolean isH265EncodeConfigEnabled) {
        // The four codec flags are copied into one object and sent to the handlers as message 120.
        MediaVideoMsg.HardwareCodecConfig value = new MediaVideoMsg.HardwareCodecConfig();
        value.h264DecodeOn = isH264DecodeConfigEnabled;
        value.h264EncodeOn = isH264EncodeConfigEnabled;
        value.h265DecodeOn = isH265DecodeConfigEnabled;
        value.h265EncodeOn = isH265EncodeConfigEnabled;

        sendMessage(120, value);
    }

    @Override
    public void onFirstFrameRenderNotify(long userId, long streamId, long currentSystemMilliSecond, long firstFrameToRenderInMilliSec, int eatenFrames) {
        // The first-frame timings are packed into one object and sent to the handlers directly as
        // message 126.
        MediaVideoMsg.FirstFrameRenderNotify object = new MediaVideoMsg.FirstFrameRenderNotify();
        object.userGroupId = userId;
        object.streamId = streamId;
        object.currentSystemMilliSecond = currentSystemMilliSecond;
        object.eatenFrames = eatenFrames;
        object.firstFrameToRenderInMilliSec = firstFrameToRenderInMilliSec;
        this.sendMessage(126, object);
    }

    @Override
    public void setChannelSessionCallback(final IChannelSessionCallback channelSessionCallback) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                // The field is updated on the work thread, so tasks queued after this, and later
                // FilePlayers, use the new callback.
                mChannelSessionCallback = channelSessionCallback;
                if(mMediaInterface != null) {
                    mMediaInterface.setChannelSessionCallback(channelSessionCallback, mChannelSession);
                }
            }
        });
    }

    public int getNetWorkType() {
        Context appContext = mProtoMgr.getAppContext();
        ConnectivityManager cm = (ConnectivityManager)appContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();

        // Result mapping: 0 for Wi-Fi, 1 for mobile, 127 for any other active type, and 2 when
        // there is no active network or it is not available.
        int netType = 2;

        if (mNetworkInfo != null && mNetworkInfo.isAvailable())
        {
            int networkType = mNetworkInfo.getType();

            if (networkType == ConnectivityManager.TYPE_WIFI)
            {
                netType = 0;
            }
            else if (networkType == ConnectivityManager.TYPE_MOBILE)
            {
                netType = 1;
            }
            else
            {
                netType = 127;
            }
        }
        else
        {
            netType = 2;
        }

        return netType;
    }

    public WifiInfo getWifiInfo()
    {
        // Returns null when there is no context or no WifiManager, or when the lookup throws.
        WifiInfo wifiInfo = null;
        try {
            Context appContext = mProtoMgr.getAppContext();

            if(appContext == null) {
                return null;
            }

            WifiManager mWifiManager = (WifiManager) appContext
                    .getSystemService(Context.WIFI_SERVICE);

            if(mWifiManager != null) {
                wifiInfo = mWifiManager.getConnectionInfo();
            }
        } catch (Exception e) {
            YLog.info(this, "[call] getWifiInfo exception %s", (e==null) ? "null" : e.getMessage());
        }

        return wifiInfo;
    }

    // 周期性任务，按当前前后台间隔重新投递
    private Runnable mUpdateWifiInfoTask = new Runnable() {
        @Override
        public void run() {
            // Only reposts itself; deInit removes it with removeDelayTask before teardown so that
            // it stops.
            submitDelayTask(mUpdateWifiInfoTask, mUpdateWifiInterval);
        }
    };

    @Override
    public void startEncodedVideoLive(final int fps, final int bps, final int width, final int height,
                                      final int videoCodecType, final int videoProfile) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                // Encoded video live start and stop are skipped when the interface is missing.
                if(mMediaInterface == null) {
                    return;
                }
                mMediaInterface.startEncodedVideoLive(fps, bps, width, height, videoCodecType, videoProfile);
            }
        });
    }

    @Override
    public void stopEncodedVideoLive(final int reason) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                if(mMediaInterface == null) {
                    return;
                }
                mMediaInterface.stopEncodedVideoLive(reason);
            }
        });
    }

    @Override
    public void pushEncodedVideoData(final FrameNode frameNode) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                // One task per frame, with the frame handed over by reference; assumes the
                // interface exists, so frames should be pushed only between init and deInit.
                mMediaInterface.pushEncodedVideoFrame(frameNode);
            }
        });
    }

    @Override
    public void startEncodedAudioLive(final int sampleRate, final int channelCount) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                // Like the other push and encoded-audio tasks, this uses mMediaInterface without a
                // null check.
                mMediaInterface.startEncodedAudioLive(sampleRate, channelCount);
            }
        });
    }

    @Override
    public void stopEncodedAudioLive() {
        submitTask(new Runnable() {
            @Override
            public void run() {
                mMediaInterface.stopEncodedAudioLive();
            }
        });
    }

    @Override
    public boolean resumeEncode() {
        // Synchronous session calls under the lock; false when no session exists.
        synchronized (this) {
            boolean result = false;
            if (mChannelSession != null) {
                result = mChannelSession.resumeEncode();
            }
            return result;
        }
    }
    @Override
    public boolean pauseEncode() {
        synchronized (this) {
            boolean result = false;
            if (mChannelSession != null) {
                result = mChannelSession.pauseEncode();
            }
            return result;
        }
    }
    @Override
    public void pushEncodedAudioData(final byte[] audioData, final int size, final int bitLength, final int audioCodecType) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                // The buffer is not copied before queuing, so the caller must not reuse it until
                // the task has run.
                mMediaInterface.pushEncodedAudioData(audioData, size, bitLength, audioCodecType);
            }
        });
    }

    @Override
    public void pushPcmAudioData(final byte[] audioData, final int size, final int inSapmleRate, final int inSapmleBit) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                // The PCM buffer is shared by reference in the same way as pushEncodedAudioData.
                mMediaInterface.pushPcmAudioData(audioData, size, inSapmleRate, inSapmleBit);
            }
        });
    }

    @Override
    public boolean SetVirtualSpeakerVolume(final int volume) {
        // The virtual speaker and mic volumes are set synchronously and return false without a
        // session.
        synchronized (this) {
            boolean result = false;
            if (mChannelSession != null) {
                result = mChannelSession.setVirtualSpeakerVolume(volume);
            }
            return result;
        }
    }

    @Override
    public boolean SetVirtualMicVolume(final int volume) {
        synchronized (this) {
            boolean result = false;
            if (mChannelSession != null) {
                result = mChannelSession.SetVirtualMicVolume(volume);
            }
            return result;
        }
    }

    @Override
    public void PushOuterAudioData(final byte[] buffer, final int size, final int timestamp, final int dataType) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                // Queued like the other audio pushes, with the buffer passed by reference.
                mMediaInterface.PushOuterAudioData(buffer, size, timestamp, dataType);
            }
        });
    }

    @Override
    public int getTickCount() {
        // Statistics getters return 0 when no session exists, not -1 as getConfig does.
        synchronized (this) {
            int result = 0;
            if (mChannelSession != null) {
                result = mChannelSession.getTickCount();
            }
            return result;
        }
    }

    @Override
    public int getActuallyBitrate() {
        synchronized (this) {
            int result = 0;
            if (mChannelSession != null) {
                result = mChannelSession.getActuallyBitrate();
            }
            return result;
        }
    }

    @Override
    public int getActuallyFps() {
        synchronized (this) {
            int result = 0;
            if (mChannelSession != null) {
                result = mChannelSession.getActuallyFps();
            }
            return result;
        }
    }
    @Override
    public int setBitRate(final int bitrate) {
        // Returns the session's result, or 0 without a session.
        synchronized (this) {
            int result = 0;
            if (mChannelSession != null) {
                result = mChannelSession.setBitrate(bitrate);
            }
            return result;
        }
    }

    @Override
    public void setExtraMetaData(Map<Byte, Integer> keyValues) {
        // A null map is replaced with an empty one; a non-null map is passed on uncopied.
        final Map<Byte, Integer> value = (keyValues == null) ? new HashMap<Byte, Integer>() : keyValues;
        YLog.info(this, "[call] MediaVideoImp::setExtraMetaData %d ", value.size());
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mMediaInterface != null) {
                    mMediaInterface.setExtraMetaData(value);
                }
            }
        });
    }

    @Override
    public void setExtraAnchorBroadcastData(Map<Integer, Integer> one, Map<Integer, String> two) {
        // Each null map is replaced separately, so the engine always gets two maps.
        final Map<Integer, Integer> intValues = (one == null)?new HashMap<Integer, Integer>():one;
        final Map<Integer, String>  strValues = (two == null)?new HashMap<Integer, String>():two;
        YLog.info(this, "[call] MediaVideoImp::setExtraAnchorBroadcastData %d %d",intValues.size(), strValues.size());
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mMediaInterface != null) {
                    mMediaInterface.setExtraAnchorBroadcastData(intValues, strValues);
                }
            }
        });
    }
    @Override
    public void onViewPlayEventNotify(final long userGroupId, final long streamId, final int eventType, final long happenTime) {
        YLog.info(this, "[videoPlay] onViewPlayEventNotify userGroupId %d streamId %d eventType %d happenTime %d",
                userGroupId, streamId, eventType, happenTime);
        // The event is forwarded on the work thread if the interface still exists.
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mMediaInterface != null) {
                    mMediaInterface.onViewPlayEventNotify(userGroupId, streamId, eventType, happenTime);
                }
            }
        });
    }

    @Override
    public void onVideoRenderNotify(ArrayList<MediaInvoke.VideoRenderNotify> videoRenderNotifies) {
        // The list is copied before queuing, so the caller may change its own list; the notify
        // elements themselves are still shared.
        final ArrayList<MediaInvoke.VideoRenderNotify> _videoRenderNotifies = new ArrayList<MediaInvoke.VideoRenderNotify>(videoRenderNotifies);
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mMediaInterface != null) {
                    mMediaInterface.onVideoRenderNotify(_videoRenderNotifies);
                }
            }
        });
    }

    /**
     * Runs on the work thread as the first queued task: it creates and initializes the
     * MediaInterface with the app context and log path, gets a session bound to the work-thread
     * handler and the signal port, and attaches the current callback.
     */
    class initMediaInterfaceRun implements Runnable {
        private initMediaInterfaceRun() {}

        @Override
        public void run() {
            synchronized (this) {
                YLog.info(this, "[call] MediaInterface to initialize");
                mMediaInterface = new MediaInterface();
                mMediaInterface.initialize(mProtoMgr.getAppContext(), mProtoMgr.getLogFilePath());
                // The session is tied to mThreadHandler, which is why this must run after
                // initWorkThread has created the handler.
                mChannelSession = mMediaInterface.getChannelSession(mThreadHandler, mProtoMgr.getSignalLocalPort());
                mChannelSession.setChannelSessionCallback(mChannelSessionCallback);
            }
        }
    }
}
