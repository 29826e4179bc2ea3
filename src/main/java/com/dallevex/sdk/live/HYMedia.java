/*
 * Sets up and fronts a process-wide media SDK: init loads native libraries, starts a dedicated
 * handler thread and, on that thread, creates the native media interface and the channel session
 * that most other methods forward to. Work reaches the session in three ways: tasks posted to the
 * worker thread, direct calls on the caller's thread that return a default while the session is
 * null, and typed request objects dispatched by id in requestMethod, either queued to the worker
 * or run synchronously. Events go back to the app as Message objects broadcast to every registered
 * Handler. Alongside this, the class tracks connectivity through a broadcast receiver and, on API
 * 23 and later, a cellular network request; it polls Wi-Fi signal strength with a self-reposting
 * task and logs process resource usage from a 20-second timer. init must succeed first; unInit
 * queues teardown on the worker thread and then quits it.
 */
package com.dallevex.sdk.live;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dallevex.sdk.api.HYCameraStatusListener;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.IHYSignalStreamReqListener;
import com.dallevex.sdk.live.file.FilePlayer;
import com.dallevex.sdk.live.file.FileRecorder;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.yyproto.ProtoEvent;
import com.dallevex.sdk.live.yyproto.ProtoReq;

import hy.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Exchanger;

public class HYMedia{

    private final String TAG  = "HYMedia";
    /**
     * Published through double-checked locking in getInstance; volatile makes sure a thread that
     * skips the lock sees a fully constructed instance rather than a partly initialised one.
     */
    private static volatile HYMedia sInstall = null;

    private Context mAppContext = null;

    private HandlerThread mWorkThread = null;
    private Handler mThreadHandler = null;
    /**
     * Guarded by the this monitor in addMsgHandler, removeMsgHandler and every sendMessage
     * overload, so a broadcast loop never sees the list change underneath it.
     */
    private ArrayList<Handler> mMsgHandlers = new ArrayList<Handler>();
    /**
     * Assigned on the worker thread by startMediaInterface and set back to null there by close,
     * but read from caller threads without a lock; this is why the direct-call methods test it for
     * null and fall back to a default value.
     */
    private ChannelSession mChannelSession = null;
    /**
     * Built once in init around the frequency controller; setSignalStreamReqListener always goes
     * to this object, even after setChannelSessionCallback installs a different callback on the
     * session.
     */
    private IChannelSessionCallback mChannelSessionCallback = null;

    private CallbackFrequencyControl mFrequencyControl = null;
    private BroadcastReceiver mNetReceiver = null;
    /**
     * Set only at the very end of a successful init, so unInit does nothing after an init that
     * returned false.
     */
    private boolean mIsInited = false;
    private int appId;

    /**
     * Renders the native SDK version integer as a decimal string, so a native value of 12 is
     * returned as "12".
     */
    public static String getSdkVersion() {
        return Integer.toString(MediaInterface.getSdkVersion());
    }

    /**
     * get (HYMedia Object).
     *
     * @return HYMedia Singleton object
     */
    public static HYMedia getInstance() {
        // The first check avoids taking the lock once the instance exists; the second check inside
        // the lock stops two threads that both saw null from each creating an instance.
        if (sInstall == null) {
            synchronized(HYMedia.class) {
                if (sInstall == null) {
                    sInstall = new HYMedia();
                }
            }
        }

        return sInstall;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * Classifies the current cellular radio type: UNKNOWN, 1xRTT, CDMA, EDGE, GPRS and iDEN count
     * as slow; EVDO 0/A/B, HSDPA, HSUPA, HSPA, HSPA+, UMTS, eHRPD and LTE count as fast. Any type
     * not listed falls to default and stays false, as does a null context or a missing
     * TelephonyManager.
     */
    private static boolean isFastMobileNetwork(Context context) {
        boolean isFast = false;
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager != null) {
                switch (telephonyManager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        isFast = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        isFast = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        isFast = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        isFast = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        isFast = true;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        isFast = true;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        isFast = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        isFast = true;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        isFast = true;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        isFast = true;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        isFast = true;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        isFast = true;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        isFast = true;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        isFast = true;
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        isFast = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        isFast = true;
                        break;
                    default:
                        break;
                }
            }
        }
        return isFast;
    }

    private BroadcastReceiver mHeadsetPlugReceiver = null;

    /**
     * Last RSSI passed to the session, used to suppress repeats; because it starts at 0, the first
     * reading is forwarded unless it is exactly 0.
     */
    private int mLastRssi = 0;
    /**
     * Wi-Fi poll periods in milliseconds: 20000 while in background and 5000 in foreground;
     * mUpdateWifiInterval holds the period in use and starts at the foreground value.
     */
    private final int mBackgroudUpdateWifiInterval = 20000;
    private final int mForegroudUpdateWifiInterval = 5000;
    private int mUpdateWifiInterval = 5000;

    /**
     * Returns false for a null context, for a second call once a context is stored, or when the
     * native libraries fail to load. A true result means only that the session creation has been
     * queued on the worker thread; its own success arrives later as message 306 to the registered
     * handlers.
     */
    public boolean init(Context context, String logFilePath, final int appId, final HYConstant.SignalClientInfo signalClientInfo, final HYConstant.MonitorReportInfo monitorReportInfo) {
        // The check and the assignment of mAppContext share the class lock, so of two concurrent
        // init calls only one can pass; the other sees a non-null context and returns false.
        synchronized(HYMedia.class) {
            if (context == null) {
                YCLog.info(TAG, "context is null.");
                return false;
            }

            if (mAppContext != null) {
                YCLog.info(TAG, "sdk initialled.");
                return false;
            }

            mAppContext = context;

            // The resource-logging task runs immediately (delay 0) and then every 20000 ms until
            // unInit cancels the timer.
            mLogTimer = new Timer();
            mLogTimer.schedule(mLogTimerTask, 0, 20000);
        }

        this.appId = appId;

        // With no path given, logs go to <external storage>/ycmedia/<package name>. For example,
        // an app whose package is com.example.app logs under .../ycmedia/com.example.app.
        if (logFilePath == null) {
            File esdf = Environment.getExternalStorageDirectory();
            logFilePath = esdf.getAbsolutePath();
            if (logFilePath != null) {
                logFilePath += "/ycmedia";
                logFilePath += "/";
                logFilePath += context.getPackageName();
            }
        }
        YCLog.setFilePath(logFilePath);
        YCLog.setDebug(false);

        YCLog.info(TAG, "Brand:" + Build.BRAND + ", model:" + Build.MODEL + ", Sdk Version:" + Build.VERSION.SDK_INT
                + ", system Version:" + Build.VERSION.RELEASE + ", media sdk version:" + getSdkVersion());

        long time = System.currentTimeMillis();

        // The callback and its frequency controller must exist before the worker task in
        // startMediaInterface attaches the callback to the new session.
        mFrequencyControl = new CallbackFrequencyControl();
        mChannelSessionCallback = new ChannelSessionCallbackImp(mFrequencyControl);

        // Without the native libraries nothing else can work, so the timer started above is
        // cancelled and init fails before any thread, receiver or network request is created.
        if (!ChannelSession.loadLibraries()) {
            mLogTimer.cancel();
            return false;
        }

        // The worker thread has to exist before startMediaInterface is called, because submitTask
        // silently drops tasks while mThreadHandler is still null.
        initWorkThread();

        // Only queues the work; init goes on and returns while the media interface and session are
        // being created on the worker thread.
        startMediaInterface(logFilePath, appId, signalClientInfo, monitorReportInfo);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Each connectivity broadcast recomputes mNetState on the main thread and forwards the new
        // code to the session when one exists.
        mNetReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    checkNetWorkState();
                }
            }
        };
        mAppContext.registerReceiver(mNetReceiver, mFilter);

        // Starts the Wi-Fi polling chain; the task reposts itself with the current interval each
        // time it reads a WifiInfo.
        submitDelayTask(mUpdateWifiInfoTask, mUpdateWifiInterval);

        mIsInited = true;

        YCLog.info("TAG", "sdk init done,%d", (System
                .currentTimeMillis() - time));

        // NetworkCallback.getNetworkHandle needs API 23, so the cellular request is set up only on
        // M and later; on older releases mNetworkRequest stays null and initCellNetwork returns
        // early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            mNetworkRequest = builder.build();

            // onAvailable hands the session the native handle of the cellular network that became
            // available, and onLost hands it 0. Both swallow exceptions, which includes the
            // NullPointerException raised while the worker thread has not yet created the session.
            mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    try {
                        mNetworkHandler = network.getNetworkHandle();
                        YCLog.info(TAG, "initCellNetwork, onAvailable, handler = " + mNetworkHandler);
                        mChannelSession.setCellNetwork(mNetworkHandler);
                    } catch (Exception e) {
                        YCLog.info(TAG, "initCellNetwork, onAvailable, exception = " + e.toString());
                    }
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    try {
                        mNetworkHandler = network.getNetworkHandle();
                        YCLog.info(TAG, "initCellNetwork, onLost, handler = " + mNetworkHandler);
                        mChannelSession.setCellNetwork(0L);
                    } catch (Exception e) {
                        YCLog.info(TAG, "initCellNetwork, onLost, exception = " + e.toString());
                    }
                }
            };

            // This first registration passes the one-second throttle because mSetCellNetTimeStamp
            // starts at 0.
            resetCellNetwork();
        }
        return true;
    }

    /**
     * Forwards to the callback object created in init, so it throws a NullPointerException if init
     * has not reached that point.
     */
    public void setSignalStreamReqListener(long streamId, IHYSignalStreamReqListener lister) {
        mChannelSessionCallback.setSignalStreamReqListener(streamId, lister);
    }

    public int getAppId() {
        return appId;
    }

    /**
     * Returns the code computed by the most recent checkNetWorkState; before any check it is 0,
     * the same value as Wi-Fi or Ethernet.
     */
    public int getNetState() {
        return mNetState;
    }

    // net states: 0 wifi/ethernet, 2 none, 3 mobile, 4 fast mobile
    private void checkNetWorkState() {
        // Reads the active network and maps it to a code, then queues that code to the session
        // through onNetworkStateChange. It runs both from the connectivity receiver on the main
        // thread and once on the worker thread after the session is created.
        ConnectivityManager connectivityManager = (ConnectivityManager) mAppContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // No active network, or one reported unavailable, maps to 2, for example in airplane mode.
        if (info == null || !info.isAvailable()) {
            mNetState = 2;
            onNetworkStateChange(mNetState);
        } else {
            if (info != null) {
                int nType = info.getType();
                // A cellular network maps to 4 when isFastMobileNetwork says the radio is fast,
                // for example LTE, and to 3 otherwise, for example EDGE.
                if (nType == ConnectivityManager.TYPE_MOBILE) {
                    mNetState = isFastMobileNetwork(mAppContext) ? 4
                            : 3;
                    onNetworkStateChange(mNetState);
                } else if (nType == ConnectivityManager.TYPE_WIFI || nType == ConnectivityManager.TYPE_ETHERNET) {
                    mNetState = 0;
                    onNetworkStateChange(mNetState);
                    resetCellNetwork();
                }
                // Any other network type, such as Bluetooth or VPN, leaves mNetState unchanged and
                // sends no change to the session; only its type name is logged.
                YCLog.info(TAG, "current network: " + info.getTypeName());
            }
        }
    }

    /**
     * Teardown order matters: unInitCellNetwork and close each post a task first, and the quit
     * task is posted after them, so the looper runs the callback unregistration and the native
     * uninitialize before it stops.
     */
    public void unInit() {
        if (mIsInited) {
            mLogTimer.cancel();
            mLogTimer = null;
            unInitCellNetwork();
            close();
            try {
                if (mWorkThread!= null) {
                    final HandlerThread workThread = mWorkThread;
                    // HandlerThread.quit drops messages that have not yet run, so quitting from a
                    // posted task, rather than directly, lets the earlier teardown tasks finish
                    // first.
                    submitTask(new Runnable() {
                        public void run() {
                            workThread.quit();
                        }
                    });
                    mWorkThread = null;
                }
                // unregisterReceiver throws if the receiver is not registered; the catch turns
                // that into a logged warning so mIsInited is still cleared.
                if (mAppContext != null) {
                    mAppContext.unregisterReceiver(mNetReceiver);
                }
            } catch (Exception e) {
                YCLog.info(TAG, "warning,unInit unregisterReceiver failed");
            }

            mIsInited = false;
        }
    }

    public HYMedia() {
    }

    private MediaInterface mMediaInterface;
    /**
     * All session work is serialised on this one looper thread; tasks from submitTask run in the
     * order they were posted.
     */
    private void initWorkThread() {
        mWorkThread = new HandlerThread("[HY]HYMedia");
        mWorkThread.start();
        mThreadHandler = new Handler(mWorkThread.getLooper());
    }

    /**
     * Runs on the worker thread. It fetches the MediaInterface singleton, initializes it with the
     * log path, obtains a ChannelSession bound to mThreadHandler and attaches the callback. It
     * then broadcasts the init result and re-checks the network.
     */
    private void startMediaInterface(final String logFilePath, final int appId, final HYConstant.SignalClientInfo signalClientInfo, final HYConstant.MonitorReportInfo monitorReportInfo) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                mMediaInterface = MediaInterface.getInstance();
                // If the native interface cannot be obtained, no session is created, no 306
                // message is sent, and every session-dependent call keeps returning its null
                // default.
                if (mMediaInterface == null) {
                    YCLog.info(this, "MediaInterface to initialize failed");
                    return;
                }

                YCLog.info(this, "MediaInterface to initialize");
                // The path is encoded with the platform default charset; a null path is passed to
                // the native layer as null.
                boolean succ = mMediaInterface.initialize(mAppContext, logFilePath != null ? logFilePath.getBytes() : null);

                YCLog.debug(this, "MediaInterface to get ChannelSession");
                mChannelSession = mMediaInterface.getChannelSession(mThreadHandler, appId, signalClientInfo, monitorReportInfo);
                YCLog.debug(this, "got ChannelSession");
                mChannelSession.setChannelSessionCallback(mChannelSessionCallback);

                YCMessage.MediaSdkInitResult result = new YCMessage.MediaSdkInitResult();
                result.succ = succ;
                // Message 306 carries the boolean result of initialize; the session is already
                // assigned before the message goes out, so a handler reacting to it can issue
                // requests.
                sendMessage(306, result);
                // Connectivity broadcasts that arrived before the session existed were dropped by
                // onNetworkStateChange, so the state is computed again now that a session can
                // receive it.
                checkNetWorkState();
            }
        });
    }

    /**
     * Native handle of the last cellular network reported by the callback; it is written on both
     * onAvailable and onLost.
     */
    private long mNetworkHandler = 0;
    private NetworkRequest mNetworkRequest = null;
    /**
     * Holds the ConnectivityManager.NetworkCallback built in init on API 23+, and stays null below
     * that; it is cast back at each use.
     */
    private Object mNetworkCallback = null;

    /**
     * Time in milliseconds of the last accepted resetCellNetwork, used to throttle
     * re-registration.
     */
    private long mSetCellNetTimeStamp = 0;

    /**
     * Re-registers at most once per second. Example: a call at t=5000 is accepted when the last
     * was at 3900, but a call at 5600 is skipped because 600 ms is not more than 1000.
     */
    private void resetCellNetwork() {
        long now = System.currentTimeMillis();
        YCLog.info(TAG, "resetCellNetwork, time = " + now);
        if (now - mSetCellNetTimeStamp > 1000) {
            initCellNetwork();
            mSetCellNetTimeStamp = now;
        }
    }

    /**
     * The requestNetwork call runs on the worker thread using the request and callback built in
     * init. Exceptions from it are logged rather than thrown, so a failed registration does not
     * take down the worker looper.
     */
    private void initCellNetwork() {
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mNetworkRequest == null) {
                        YCLog.info(TAG, "initCellNetwork, mNetworkRequest == null");
                        return;
                    }
                    YCLog.info(TAG, "initCellNetwork");
                    ConnectivityManager connectivityManager = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    try {
                        connectivityManager.requestNetwork(mNetworkRequest, (ConnectivityManager.NetworkCallback) mNetworkCallback);
                    }catch (Exception e) {
                        YCLog.info(TAG, "initCellNetwork, exception=" + e);
                    }
                }
            }
        });
    }

    /**
     * Queued on the worker thread like the registration, so it runs after any registration already
     * queued; an exception from unregisterNetworkCallback is logged and ignored.
     */
    private void unInitCellNetwork() {
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    YCLog.info(TAG, "unInitCellNetwork");
                    ConnectivityManager connectivityManager = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);

                    try {
                        connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback)mNetworkCallback);
                    } catch (Exception e) {
                        YCLog.info(TAG, "unInitCellNetwork, exception");
                    }
                }
            }
        });
    }

    /**
     * A task posted before initWorkThread, or while mThreadHandler is null, is silently dropped
     * with no error.
     */
    private void submitTask(Runnable task){
        if(mThreadHandler != null){
            mThreadHandler.post(task);
        }
    }

    /**
     * Same drop rule as submitTask; the delay is relative to the moment of posting.
     */
    private void submitDelayTask(Runnable task, int delayMilliseconds){
        if(mThreadHandler != null){
            mThreadHandler.postDelayed(task , delayMilliseconds);
        }
    }

    /**
     * Adds the handler once; duplicates and null are ignored, so the same handler never receives a
     * broadcast twice.
     */
    public void addMsgHandler(Handler msgHandler) {
        synchronized (this) {
            if (mMsgHandlers == null) {
                mMsgHandlers = new ArrayList<Handler>();
            }

            if (msgHandler != null && !mMsgHandlers.contains(msgHandler)) {
                mMsgHandlers.add(msgHandler);
                YCLog.info(this, "[call] addMsgHandler %d", mMsgHandlers.size());
            }
        }
    }

    /**
     * Removes the handler if present; unknown or null handlers are ignored.
     */
    public void removeMsgHandler(Handler msgHandler) {
        synchronized (this) {
            if (mMsgHandlers != null && msgHandler != null && mMsgHandlers.contains(msgHandler)) {
                mMsgHandlers.remove(msgHandler);
                YCLog.info(this, "[call] removeMsgHandler %d", mMsgHandlers.size());
            }
        }
    }

    /**
     * Each registered handler gets its own Message from obtainMessage, because one Message
     * instance cannot be queued to several handlers. With no handlers registered the event is only
     * logged as a warning and lost.
     */
    public void sendMessage(int msgid) {
        synchronized (this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()) {
                YCLog.warn(this, "[call] sendMessage 1 error");
            } else {
                for (Handler handler : mMsgHandlers) {
                    Message msg = handler.obtainMessage();
                    msg.what = msgid;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    public void sendMessage(int msgid, int arg1) {
        synchronized (this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()) {
                YCLog.warn(this, "[call] sendMessage 2 error");
            } else {
                for (Handler handler : mMsgHandlers) {
                    Message msg = handler.obtainMessage();
                    msg.what = msgid;
                    msg.arg1 = arg1;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    public void sendMessage(int msgid, int arg1, int arg2) {
        synchronized (this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()) {
                YCLog.warn(this, "[call] sendMessage 3 error");
            } else {
                for (Handler handler : mMsgHandlers) {
                    Message msg = handler.obtainMessage();
                    msg.what = msgid;
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * All handlers receive the same para object in msg.obj, so a receiver that changes it affects
     * what the other handlers see.
     */
    public void sendMessage(int msgid, Object para) {
        synchronized (this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()) {
                YCLog.warn(this, "[call] sendMessage 4 error, msgid:" + msgid);
            } else {
                for (Handler handler : mMsgHandlers) {
                    Message msg = handler.obtainMessage();
                    msg.what = msgid;
                    msg.obj = para;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Queued rather than run directly, so uninitialize happens on the worker thread after tasks
     * already queued, and the session reference is cleared there too. Later direct calls then see
     * null.
     */
    private void close()
    {
        YCLog.info(this, "[call] close");

        submitTask(new Runnable() {
            public void run() {
                YCLog.info(this, "MediaInterface to uninitialize");
                if (mMediaInterface != null) {
                    mMediaInterface.uninitialize();
                }

                mChannelSession = null;
            }
        });
    }

    /**
     * Logs on the caller's thread but forwards on the worker thread, and the session is checked
     * when the task runs, so an event queued just before close is dropped quietly.
     */
    public void onViewPlayEventNotify (long userGroupId, long streamId, int eventType, long happenTime)
    {
        YCLog.info(this, "[videoPlay] onViewPlayEventNotify userGroupId %d streamId %d eventType %d",
                userGroupId,  streamId,  eventType,  happenTime);
        submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onViewPlayEventNotify(userGroupId,  streamId,  eventType, happenTime);
                }
            }
        });
    }

    /**
     * Same queued forwarding as onViewPlayEventNotify, without logging, for a single render timing
     * sample.
     */
    public void onVideoRenderNotify(long userGroupId, long streamId, long renderInMilliSec, long systemMilliSec)
    {
        submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onVideoRenderNotify(userGroupId, streamId, renderInMilliSec, systemMilliSec);
                }
            }
        });
    }

    /**
     * The list is copied before posting, so the caller may reuse or clear its own list right after
     * this returns without changing what the session receives.
     */
    public void onVideoRenderNotify(ArrayList<MediaInvoke.VideoRenderNotify> notifys) {
        final ArrayList<MediaInvoke.VideoRenderNotify> videoRenderNotifys = new ArrayList<MediaInvoke.VideoRenderNotify>(notifys);
        submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onVideoRenderNotify(videoRenderNotifys);
                }
            }
        });
    }

    /**
     * Queued to the worker thread; dropped if the session is gone when the task runs.
     */
    public void notifyPlayStatus(long userGroupId, long streamId, int playStatus)
    {
        submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.notifyPlayStatus(userGroupId, streamId, playStatus);
                }
            }
        });
    }

    /**
     * Logged and queued like the other render notifications; the session check happens on the
     * worker thread.
     */
    public void onCoefficientOfVariationOfRenderInterval(long userGroupId, long streamId, long getIntervalMilliTs, double coef)
    {
        YCLog.info(this, "[videoPlay] onCoefficientOfVariationOfRenderInterval userGroupId %d streamId %d eventType %d",
                userGroupId,  streamId,  getIntervalMilliTs,  coef);
        submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onCoefficientOfVariationOfRenderInterval(userGroupId,  streamId,  getIntervalMilliTs, coef);
                }
            }
        });
    }

    /**
     * The zoom accessors below call the session directly on the caller's thread; with no session,
     * zoom reads as 0 and zoom support as false.
     */
    public int getZoom() {
        return mChannelSession != null ? mChannelSession.getZoom() : 0;
    }

    public int getMaxZoom() {
        return mChannelSession != null ? mChannelSession.getMaxZoom() : 0;
    }

    public boolean isZoomSupported() {
        return mChannelSession != null ? mChannelSession.isZoomSupported() : false;
    }

    public void setZoom(int value) {
        if (mChannelSession != null) {
            mChannelSession.setZoom(value);
        }
    }

    /**
     * Bitrate and frame rate read as -1 when no session exists, which tells "no session" apart
     * from a real zero.
     */
    public int getActuallyBitrate() {
        return mChannelSession != null ? mChannelSession.getActuallyBitrate() : -1;
    }

    public int getActuallyFps() {
        return mChannelSession != null ? mChannelSession.getActuallyFps() : -1;
    }

    /**
     * Returns -1 without a session; otherwise the id comes straight from the session.
     */
    public long getStreamID(int streamType, long presentUid, int codeRate, Map<String, String> _p2pMap) {
        return mChannelSession != null ? mChannelSession.getStreamID(streamType, presentUid, codeRate, _p2pMap) : -1;
    }

    /**
     * Needs both the stored application context and a session; if either is missing it reports
     * false, meaning no permission is detected.
     */
    public boolean detectMicPermission() {
        if (mAppContext == null) {
            YCLog.info(TAG, "detect mic permission failed, because appcontext is null.");
            return false;
        }

        return mChannelSession != null ? mChannelSession.detectMicPermission(mAppContext) : false;
    }

    /**
     * Always passes 0 to the session; without a session it reports false.
     */
    public boolean ConnectMic() {
        return mChannelSession != null ? mChannelSession.ConnectMic(0) : false;
    }

    public boolean DisConnectMic() {
        return mChannelSession != null ? mChannelSession.DisConnectMic() : false;
    }

    /**
     * This and the following audio setters are direct, unqueued calls on the caller's thread; each
     * one silently does nothing while the session is null.
     */
    public void SetPlayBackModeOn(boolean hasReverb) {
        if (mChannelSession != null) {
            mChannelSession.SetPlayBackModeOn(hasReverb);
        }
    }

    public void EnableReverb(boolean enable) {
        if (mChannelSession != null) {
            mChannelSession.EnableReverb(enable);
        }
    }

    public void EnableVoiceChanger(boolean enable) {
        if (mChannelSession != null) {
            mChannelSession.EnableVoiceChanger(enable);
        }
    }

    public void SetVirtualMicVolume(int virtualVol) {
        if (mChannelSession != null) {
            mChannelSession.SetVirtualMicVolume(virtualVol);
        }
    }

    public void SetVirtualSpeakerVolume(int virtualVol) {
        if (mChannelSession != null) {
            mChannelSession.SetVirtualSpeakerVolume(virtualVol);
        }
    }

    public void SetReverbMode(int reverbMode) {
        if (mChannelSession != null) {
            mChannelSession.SetReverbMode(reverbMode);
        }
    }

    public void SetAecType(int aecType) {
        if (mChannelSession != null) {
            mChannelSession.SetAecType(aecType);
        }
    }

    public void ReconnectOTGAudioDevice() {
        if (mChannelSession != null) {
            mChannelSession.ReconnectOTGAudioDevice();
        }
    }

    public void SetDenoise(boolean on) {
        if (mChannelSession != null) {
            mChannelSession.SetDenoise(on);
        }
    }

    public void SetVoiceChangeSemitone(int semitone) {
        if (mChannelSession != null) {
            mChannelSession.SetVoiceChangeSemitone(semitone);
        }
    }

    /**
     * These audio capture controls return false when no session exists and otherwise return the
     * session's own result.
     */
    public boolean StartAudioSaver(String fileName) {
        return mChannelSession != null ? mChannelSession.StartAudioSaver(fileName) : false;
    }

    public boolean StopAudioSaver() {
        return mChannelSession != null ? mChannelSession.StopAudioSaver() : false;
    }

    public boolean StartPlaybackAudioRecord() {
        return mChannelSession != null ? mChannelSession.StartPlaybackAudioRecord() : false;
    }

    public boolean StopPlaybackAudioRecord() {
        return mChannelSession != null ? mChannelSession.StopPlaybackAudioRecord() : false;
    }

    /**
     * Direct call on the caller's thread; ignored when there is no session.
     */
    public void setBitrate(final long streamId, final int btInKbps) {
        if (mChannelSession != null) {
            mChannelSession.setBitrate(streamId, btInKbps);
        }
    }

    public void setGPUImageFilter(final GPUImageFilter filterName) {
        if (mChannelSession != null) {
            mChannelSession.setGPUImageFilter(filterName);
        }
    }

    public void switchGpuRender(boolean isGpuRender) {
        if (mChannelSession != null) {
            mChannelSession.switchGpuRender(isGpuRender);
        }
    }

    /**
     * Meets the other party at the exchanger, blocking until both sides arrive. An interrupt while
     * waiting is rethrown as an unchecked RuntimeException, so callers need no checked-exception
     * handling.
     */
    private static <T> T exchange(Exchanger<T> exchanger, T value) {
        try {
            return exchanger.exchange(value);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stops the camera on the worker thread and blocks the caller until that result is handed back
     * through the exchanger. It must not be called on the worker thread itself: the posted task
     * would queue behind the blocked caller and the exchange would never complete.
     */
    public boolean onPauseCamera()
    {
        final Exchanger<Boolean> result = new Exchanger<>();

        Runnable task = new Runnable() {
            @Override
            public void run() {
                boolean ret = false;
                if (mChannelSession != null) {
                    ret = mChannelSession.stopCamera();
                }
                exchange(result, ret);
            }
        };
        // If there is no handler, or post fails because the looper has quit, the method returns
        // false at once instead of waiting for a partner that will never arrive.
        if (mThreadHandler == null || !mThreadHandler.post(task)) {
            return false;
        }
        // The caller offers false and receives the worker's result, which is also false when the
        // session was null at run time.
        boolean status = exchange(result, false);
        return status;
    }

    /**
     * Runs synchronously on the caller's thread, unlike most session traffic, and logs an error
     * and returns false while no session exists.
     */
    public boolean onRawFrameCount(long streamId, int freamLength, boolean isRaw, boolean isVideo)
    {
        if(mChannelSession == null) {
            YCLog.error(this, "requestMethod, channel session not prepare");
            return false;
        }

        return mChannelSession.onRawFrameCount(streamId,  freamLength,  isRaw, isVideo);
    }

    /**
     * For asynchronous requests the return value only means the request passed the camera API
     * check and was handed to submitTask; the session's result is visible only in debug timing
     * logs. For synchronous requests it returns false only when no session exists. Each request
     * must be an instance of the subclass that matches its method id, or the cast inside the
     * switch throws.
     */
    public boolean requestMethod(final YCMediaRequest.YCMethodRequest request) {
        // 201: start camera
        if(request.getMethodId() == YCMediaRequest.YCMethodRequest.START_CAMERA &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            YCLog.error(this, "current sdk version is too low:" + Build.VERSION.SDK_INT);
            return false;
        }

        // Asynchronous requests run later on the worker thread, in posting order with all other
        // queued session work.
        if(request.isAsync()) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    // The session is checked when the task runs, not when it was queued, so
                    // requests posted before startMediaInterface finishes, or after close, are
                    // dropped with an error log.
                    if(mChannelSession == null) {
                        YCLog.error(this, "requestMethod, channel session not prepare");
                        return;
                    }

                    // Timing is collected only when isMatchPerformance is set; otherwise beginTime
                    // stays 0 and is not read.
                    long beginTime = 0;
                    if(isMatchPerformance) {
                        beginTime = System.currentTimeMillis();
                        YCLog.debug(this, "async method call begin, id:" + request.getMethodId()
                                + ", tag: " + request.getTag());
                    }

                    boolean ret = false;
                    // method ids as defined by YCMediaRequest.YCMethodRequest
                    switch (request.getMethodId()) {
                        // The uid is recorded before the login call, so it is set even if login
                        // fails; joinUnicast then runs whatever login returned.
                        case YCMediaRequest.YCMethodRequest.LOGIN: {
                            YCMediaRequest.YCLogin loginRequest = (YCMediaRequest.YCLogin)request;
                            mUid = loginRequest.getUid();
                            ret = login(loginRequest);
                            joinUnicast();
                            break;
                        }

                        // logout first stops the mic stream remembered by openMic, then logs out
                        // of the session; leaveUnicast follows.
                        case YCMediaRequest.YCMethodRequest.LOGOUT: {
                            ret = logout();
                            leaveUnicast();
                            break;
                        }
                        // openMic also remembers the stream id so that a later LOGOUT can stop it.
                        case YCMediaRequest.YCMethodRequest.OPEN_MIC: {
                            YCMediaRequest.YCOpenMic openMicReq = (YCMediaRequest.YCOpenMic)request;
                            ret = openMic(openMicReq.getStreamId());
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.CLOSE_MIC: {
                            YCMediaRequest.YCCloseMic closeMicReq = (YCMediaRequest.YCCloseMic)request;
                            ret = closeMic(closeMicReq.getStreamId());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.SET_CONFIGS: {
                            YCMediaRequest.YCSetConfigs audioConfig = (YCMediaRequest.YCSetConfigs) request;
                            ret = mChannelSession.setConfigs(
                                    audioConfig.getAppId(), audioConfig.getConfigs());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.UPDATETOKEN: {
                            YCMediaRequest.YCUpdateToken updateToken = (YCMediaRequest.YCUpdateToken)request;
                            ret = mChannelSession.updateToken(updateToken.getToken(),updateToken.getTokenType());
                            break;
                        }
                        // Only forwards the background flag to the native interface; ret stays
                        // false here.
                        case YCMediaRequest.YCMethodRequest.APP_BACKGROUD: {
                            YCMediaRequest.YCAppBackgroud req = (YCMediaRequest.YCAppBackgroud)request;
                            onAppBackground(req.getToBackground());
                            break;
                        }
                        // The flag is passed inverted: a request with enable set to true switches
                        // channel voice off, and enable false switches it on.
                        case YCMediaRequest.YCMethodRequest.MUTE_AUDIO: {
                            YCMediaRequest.YCMuteAudio muteAudio = (YCMediaRequest.YCMuteAudio)request;
                            ret = mChannelSession.switchChannelVoice(!muteAudio.getEnable()); // Note: invert
                            break;
                        }
                        // The session call returns nothing, so success is reported
                        // unconditionally.
                        case YCMediaRequest.YCMethodRequest.SWITCH_VOICE_BY_UID: {
                            YCMediaRequest.YCMuteAudioByUid datas = (YCMediaRequest.YCMuteAudioByUid)request;
                            mChannelSession.switchVoiceByUid(datas.getUid(), datas.getEnable());
                            ret = true;
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.AUDIO_DIAGNOSE: {
                            YCMediaRequest.YCAudioDiagnose diagnoseRequest = (YCMediaRequest.YCAudioDiagnose)request;
                            ret = mChannelSession.diagnoseAudioIssue(diagnoseRequest.getDiagnose());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.START_ENCODED_AUDIO_LIVE: {
                            YCMediaRequest.YCStartEncodedAudioLive startAudioLive = (YCMediaRequest.YCStartEncodedAudioLive)request;
                            ret = startEncodedAudioLive(startAudioLive.getStreamId(),
                                    startAudioLive.getChannels(), startAudioLive.getSampleRate(), startAudioLive.getEncodeQuality());
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.STOP_ENCODED_AUDIO_LIVE: {
                            YCMediaRequest.YCStopEncodedAudioLive stopAudioLive = (YCMediaRequest.YCStopEncodedAudioLive)request;
                            ret = stopEncodedAudioLive(stopAudioLive.getStreamId());
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.PUSH_ENCODED_AUDIO_DATA: {
                            YCMediaRequest.YCPushEncodedAudioData pushEncodeData = (YCMediaRequest.YCPushEncodedAudioData)request;
                            ret = pushEncodedAudioData(pushEncodeData);
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.PUSH_PCM_AUDIO_DATA: {
                            YCMediaRequest.YCPushPcmAudioData pushPcmData = (YCMediaRequest.YCPushPcmAudioData)request;
                            ret = pushPcmAudioData(pushPcmData);
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.PUSH_OUTER_AUDIO_DATA: {
                            YCMediaRequest.YCPushOuterAudioData pushOuterData = (YCMediaRequest.YCPushOuterAudioData) request;
                            ret = PushOuterAudioData(pushOuterData);
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.START_PLAYBACK_AUDIO_RECORD:
                            ret = mChannelSession.StartPlaybackAudioRecord();
                            break;

                        case YCMediaRequest.YCMethodRequest.STOP_PLAYBACK_AUDIO_RECORD:
                            ret = mChannelSession.StopPlaybackAudioRecord();
                            break;
                        // Goes through the public SetAecType, which checks the session again; ret
                        // stays false for this id.
                        case YCMediaRequest.YCMethodRequest.SET_AEC_TYPE: {
                            YCMediaRequest.YCSetAECType setAECType = (YCMediaRequest.YCSetAECType)request;
                            SetAecType(setAECType.getType());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.SET_UID_MUTE: {
                            YCMediaRequest.YCSetUidMute setUidMute = (YCMediaRequest.YCSetUidMute)request;
                            ret = mChannelSession.setUidMute(setUidMute.getStreamId(), setUidMute.getMute());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.SET_VOICE_VOLUME: {
                            YCMediaRequest.YCSetVoiceVolume setVoiceVolume = (YCMediaRequest.YCSetVoiceVolume)request;
                            ret = mChannelSession.setVoiceVolume(setVoiceVolume.getStreamId(), setVoiceVolume.getVolume());
                            break;
                        }
                        // Unlike OPEN_MIC, this path also starts frequency control for the stream
                        // but does not record it for LOGOUT.
                        case YCMediaRequest.YCMethodRequest.START_MIC_PUBLISH: {
                            YCMediaRequest.YCStartMicPublish micPublish = (YCMediaRequest.YCStartMicPublish)request;
                            ret = startMicPublish(micPublish.getStreamId());
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.STOP_MIC_PUBLISH: {
                            YCMediaRequest.YCStopMicPublish micPublish = (YCMediaRequest.YCStopMicPublish)request;
                            ret = stopMicPublish(micPublish.getStreamId());
                            break;
                        }

                        // The helper starts video frequency control for the stream before asking
                        // the session to publish.
                        case YCMediaRequest.YCMethodRequest.START_RAW_VIDEO_PUBLISH: {
                            YCMediaRequest.YCStartRawVideoPublish start = (YCMediaRequest.YCStartRawVideoPublish)request;
                            ret = startRawVideoPublish(start.mStreamId, start.mWidth, start.mHeight,
                                    start.mFps, start.mKbps, start.mIsHard, start.mIsHEVC);
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.STOP_RAW_VIDEO_PUBLISH: {
                            YCMediaRequest.YCStopRawVideoPublish stop = (YCMediaRequest.YCStopRawVideoPublish)request;
                            ret = stopRawVideoPublish(stop.getStreamId());
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.PUSH_RAW_VIDEO_DATA: {
                            YCMediaRequest.YCPushRawVideoData data = (YCMediaRequest.YCPushRawVideoData)request;
                            ret = mChannelSession.pushRawVideoData(
                                    data.getStreamId(), data.mData, data.mTimestampInMs, data.mFmtType);
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.FORCE_KEY_FRAME: {
                            YCMediaRequest.YCForceKeyFrame req = (YCMediaRequest.YCForceKeyFrame)request;
                            ret = mChannelSession.forceKeyFrame(req.mStreamId);
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.PUSH_VIDEO_TEXTURE: {
                            YCMediaRequest.YCPushVideoTexture data = (YCMediaRequest.YCPushVideoTexture)request;
                            ret = pushVideoTexture(data.streamId, data.textureId, data.width, data.height,
                                    data.rotation, data.timestamp, data.matrix);
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.SET_ON_UI_BENGI: {
                            YCMediaRequest.YCSetOnUiBegin onUiBegin = (YCMediaRequest.YCSetOnUiBegin)request;
                            ret = mChannelSession.setOnUiBegin(onUiBegin.getBegin(), onUiBegin.getTimestamp(), onUiBegin.getStreamid());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.START_CAMERA_PUBLISH: {
                            YCMediaRequest.YCStartCameraPublish start = (YCMediaRequest.YCStartCameraPublish)request;
                            ret = mChannelSession.startCameraPublish(start.getStreamId());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.STOP_CAMERA_PUBLISH: {
                            YCMediaRequest.YCStopCameraPublish stop = (YCMediaRequest.YCStopCameraPublish) request;
                            ret = mChannelSession.stopCameraPublish(stop.getStreamId());
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.SET_VP_LIST: {
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_VP_LIST");
                            YCMediaRequest.YCSetVPList vpparam = (YCMediaRequest.YCSetVPList)request;
                            ret = mChannelSession.setVPListInfo(vpparam.getSID(), vpparam.getLoginType(), vpparam.getVPList(), vpparam.getStreamName(), vpparam.getSeqId(), vpparam.getExtParam());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.SET_AP_STATE: {
                            YCMediaRequest.YCAPStates ycparam = (YCMediaRequest.YCAPStates)request;
                            ret = mChannelSession.setAPState(ycparam.getAP(), ycparam.getState());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.SET_VP_STATISTICS: {
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_VP_STATISTICS");
                            YCMediaRequest.YCVpStatistics vpstat = (YCMediaRequest.YCVpStatistics)request;
                            ret = mChannelSession.setVPStatistics(vpstat.getData());
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.START_ENCODED_VIDEO_LIVE: {
                            YCMediaRequest.YCStartEncodedVideoLive startVideoLive = (YCMediaRequest.YCStartEncodedVideoLive)request;
                            ret = startEncodedVideoLive(startVideoLive);
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.STOP_ENCODED_VIDEO_LIVE: {
                            YCMediaRequest.YCStopEncodedVideoLive stopVideoLive = (YCMediaRequest.YCStopEncodedVideoLive)request;
                            ret = stopEncodedVideoLive(stopVideoLive.getAppid() , stopVideoLive.getStreamId());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.PUSH_ENCODED_VIDEO_DATA: {
                            YCMediaRequest.YCPushEncodedVideoData pushVideoData = (YCMediaRequest.YCPushEncodedVideoData)request;
                            ret = pushEncodedVideoData(pushVideoData);
                            break;
                        }

                        // The IMSI comes from the native interface and is 0 when that interface
                        // was never obtained.
                        case YCMediaRequest.YCMethodRequest.SET_USERINFO: {
                            YCMediaRequest.YCSetUserInfo setUserInfo = (YCMediaRequest.YCSetUserInfo)request;
                            long Imsi = 0;
                            if(mMediaInterface != null){
                                Imsi = mMediaInterface.getImsi();
                            }
                            ret = mChannelSession.setUserInfo(setUserInfo.getAppid(), setUserInfo.getUserUid(), setUserInfo.getWanIp(),
                                    setUserInfo.getWanIsp(), setUserInfo.getAreaType(), Imsi, setUserInfo.getToken(), setUserInfo.getTokenType());
                            break;
                        }

                        // This asynchronous variant uses the stored application context; the
                        // API-level check at the top of requestMethod has already rejected devices
                        // below API 18.
                        case YCMediaRequest.YCMethodRequest.START_CAMERA: {
                            YCMediaRequest.YCStartCamera startCamera = (YCMediaRequest.YCStartCamera)request;
                            ret = mChannelSession.startCamera(mAppContext, startCamera.getCameraType());
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.STOP_CAMERA:
                            ret = mChannelSession.stopCamera();
                            break;

                        case YCMediaRequest.YCMethodRequest.SWITCH_CAMERA: {
                            YCMediaRequest.YCSwitchCamera switchCamera = (YCMediaRequest.YCSwitchCamera)request;
                            ret = mChannelSession.switchCamera(switchCamera.getCameraType());
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.START_PUBLISH_VIDEO:
                            ret = mChannelSession.startPublishVideo();
                            break;

                        case YCMediaRequest.YCMethodRequest.STOP_PUBLISH_VIDEO:
                            ret = mChannelSession.stopPublishVideo();
                            break;

                        case YCMediaRequest.YCMethodRequest.START_SUBSCRIBE_VIDEO: {
                            YCMediaRequest.YCStartSubscribeVideo startVideo = (YCMediaRequest.YCStartSubscribeVideo)request;
                            YCLog.info(TAG, "streamNotify subscribe userGroup:%d, streamId:%d", startVideo.getUserGroupId(), startVideo.getStreamId());
                            ret = mChannelSession.startSubcribeVideo(startVideo.getUserGroupId(), startVideo.getStreamId());
                            break;

                        }
                        case YCMediaRequest.YCMethodRequest.STOP_SUBSCRIBE_VIDEO: {
                            YCMediaRequest.YCStopSubscribeVideo stopVideo = (YCMediaRequest.YCStopSubscribeVideo)request;
                            ret = mChannelSession.stopSubcribeVideo(stopVideo.getUserGroupId(), stopVideo.getStreamId());
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.SET_STREAM_NAME: {
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_STREAMNAME");
                            YCMediaRequest.YCSetStreamName vpparam = (YCMediaRequest.YCSetStreamName)request;
                            ret = mChannelSession.setStreamName(vpparam.getData(), vpparam.getSeqId(),vpparam.getExtParam());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.START_SERVER_RECORD: {
                            YCMediaRequest.YCStartServerRecord startRecord = (YCMediaRequest.YCStartServerRecord)request;
                            ret = mChannelSession.startServerRecord(startRecord.getMode(), startRecord.getBusinessId(), startRecord.getRecordUidSet());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.STOP_SERVER_RECORD:
                            ret = mChannelSession.stopServerRecord();
                            break;
                        // changeCodeRate returns nothing, so ret is forced to true.
                        case YCMediaRequest.YCMethodRequest.CHANGE_VIDEO_CODE_RATE: {
                            YCMediaRequest.YCChangeVideoCodeRate changeCodeRate = (YCMediaRequest.YCChangeVideoCodeRate)request;
                            mChannelSession.changeCodeRate(changeCodeRate.getCodeRate());
                            ret = true;
                            break;
                        }
                        // The boolean torch flag is translated to the session's integer mode: true
                        // becomes 1 and false becomes 0.
                        case YCMediaRequest.YCMethodRequest.CHANGE_TORCH_MODE: {
                            YCMediaRequest.YCChangeTorchMode changeTorchMode = (YCMediaRequest.YCChangeTorchMode)request;
                            if (changeTorchMode.getTorchMode()) {
                                mChannelSession.setCameraTorchMode(1);
                            } else {
                                mChannelSession.setCameraTorchMode(0);
                            }
                            ret = true;
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.SET_EXTTRA_META_DATA: {
                            YCMediaRequest.YCSetExtraMetaData datas = (YCMediaRequest.YCSetExtraMetaData)request;
                            mChannelSession.setExtraMetaData(datas.getMetaDatas());
                            ret = true;
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.START_STREAM: {
                            YCMediaRequest.YCStartStream startStream = (YCMediaRequest.YCStartStream)request;
                            ret = mChannelSession.startStream(startStream.getStreamType(),
                                    startStream.getPresenterUid(), startStream.getSid(),
                                    startStream.getFlvId(), startStream.getUrl(),
                                    startStream.getCoderate(), startStream.getFlvIpList(),
                                    startStream.getP2pMap(), startStream.getStreamId());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.STOP_STREAM: {
                            YCMediaRequest.YCStopStream stopStream = (YCMediaRequest.YCStopStream)request;
                            ret = mChannelSession.stopStream(stopStream.getStreamId());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.START_HUYA_STREAM: {
                            YCMediaRequest.YCStartHuyaStream startHuyaStream = (YCMediaRequest.YCStartHuyaStream)request;
                            ret = mChannelSession.startHuyaStream(startHuyaStream.getSid(),
                                    startHuyaStream.getStreamInfor(), startHuyaStream.getUseCase(),
                                    startHuyaStream.getCodeRate(), startHuyaStream.getClientType(), startHuyaStream.getAppSysName());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.STOP_HUYA_STREAM: {
                            ret = mChannelSession.stopHuyaStream();
                            break;
                        }
                        // The VOD controls below pass the stream id, the requested value and the
                        // url through unchanged and return the session's result.
                        case YCMediaRequest.YCMethodRequest.VOD_SEEK: {
                            YCMediaRequest.YCVodSeek vodSeek = (YCMediaRequest.YCVodSeek)request;
                            ret = mChannelSession.vodSeek(vodSeek.getStreamId(), vodSeek.getPlaybackTime(), vodSeek.getUrl());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.VOD_SET_PLAYBACK_MODE: {
                            YCMediaRequest.YCVodSetPlaybackMode vodSetPlaybackMode = (YCMediaRequest.YCVodSetPlaybackMode)request;
                            ret = mChannelSession.setPlaybackMode(vodSetPlaybackMode.getStreamId(), vodSetPlaybackMode.getPlayMode(), vodSetPlaybackMode.getUrl());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.VOD_SET_TRICK_PLAY_SPEED: {
                            YCMediaRequest.YCVodSetTrickPlaySpeed vodSetTrickPlaySpeed = (YCMediaRequest.YCVodSetTrickPlaySpeed)request;
                            ret = mChannelSession.vodSetTrickPlaySpeed(vodSetTrickPlaySpeed.getStreamId(), vodSetTrickPlaySpeed.getPlaySpeed(), vodSetTrickPlaySpeed.getUrl());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.VOD_PAUSE: {
                            YCMediaRequest.YCPauseStream pauseStream = (YCMediaRequest.YCPauseStream)request;
                            ret = mChannelSession.pauseVod(pauseStream.getStreamId(), pauseStream.getbPause(), pauseStream.getUrl());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.TIE_AVSTREAM: {
                            YCMediaRequest.YCTieAVStream tieAVStream = (YCMediaRequest.YCTieAVStream)request;
                            ret = mChannelSession.tieAVStream(tieAVStream.getVideoStreamId(), tieAVStream.getAudioStreamId());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.START_FLAC_STREAM: {
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.START_FLAC_STREAM");
                            YCMediaRequest.YCSetFlvParam param = (YCMediaRequest.YCSetFlvParam)request;
                            ret = mChannelSession.startFlacStream(param.getAppId(), param.getUid(), param.getPublishId(), param.getFlacUrl(), param.getFlvIpList());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.EXTRA_ANCHOR_BROAD_CAST_DATA: {
                            YCMediaRequest.YCExtraAnchorBroadcastData extraAnchorBroadcastData = (YCMediaRequest.YCExtraAnchorBroadcastData)request;
                            ret = mChannelSession.setExtraAnchorBroadcastData(extraAnchorBroadcastData.getIntDatas(), extraAnchorBroadcastData.getStringData());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.START_SIGNAL_STREAM: {
                            YCMediaRequest.YCStartSignalStream startSignalStream = (YCMediaRequest.YCStartSignalStream)request;
                            ret = mChannelSession.startSignalStream(
                                    startSignalStream.getStreamName(), startSignalStream.getAnchorUid(), startSignalStream.getStreamId());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.STOP_SIGNAL_STREAM: {
                            YCMediaRequest.YCStopSignalStream stopSignalStream = (YCMediaRequest.YCStopSignalStream)request;
                            ret = mChannelSession.stopSignalStream(stopSignalStream.getStreamId());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.SET_HARD_DECODER_STATUS: {
                            YCMediaRequest.YCSetHardDecoderStatus setHardDecoderStatus = (YCMediaRequest.YCSetHardDecoderStatus)request;
                            ret = mChannelSession.setHardDecoderStatus(
                                    setHardDecoderStatus.getStatus(), setHardDecoderStatus.getSpeakerId(), setHardDecoderStatus.getGroupid(), setHardDecoderStatus.getStreamid());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.SET_VOICE_FADEIN: {
                            YCMediaRequest.YCSetVoiceFadein setVoiceFadein = (YCMediaRequest.YCSetVoiceFadein)request;
                            ret = mChannelSession.setVoiceFadein(setVoiceFadein.getUid(), setVoiceFadein.getSpeed());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.SET_FLV_PARAM: {
                            YCMediaRequest.YCSetFlvParam param = (YCMediaRequest.YCSetFlvParam)request;
                            ret = mChannelSession.setFlvParam(param.getAppId(), param.getUid(),
                                    param.getPublishId(), param.getFlvId(), param.getUrl(),
                                    param.getCoderate(), param.getProxyType(),
                                    param.getFlvIpList(), param.isbHasFastAccess(), param.getP2pMap());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.LEAVE_STREAM: {
                            YCMediaRequest.YCLeaveStream leaveVideo = (YCMediaRequest.YCLeaveStream)request;
                            ret = mChannelSession.leaveVideoStream(leaveVideo.getUserGroupId(), leaveVideo.getStreamId(), leaveVideo.getStreamName());
                            break;
                        }
                        // Goes to the static MonitorReport rather than the session, but it is
                        // still gated by the session null check at the top of the task.
                        case YCMediaRequest.YCMethodRequest.SET_MONITOR_PARAMS: {
                            YCMediaRequest.YCSetMonitorParams monitorParams = (YCMediaRequest.YCSetMonitorParams)request;
                            ret = MonitorReport.setMonitorParams(monitorParams.getSimCardType());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.LEAVE_ANCHOR_ROLE: {
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.LEAVE_ANCHOR_ROLE");
                            YCMediaRequest.YCLeaveAnchorRole roleParam = (YCMediaRequest.YCLeaveAnchorRole)request;
                            ret = mChannelSession.leaveAnchorRole(roleParam.getAppid(), roleParam.getStreamId(), roleParam.getStreaName());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.START_PUBLISH: {
                            YCMediaRequest.YCStartPublish startPublish = (YCMediaRequest.YCStartPublish)request;
                            ret = mChannelSession.startPublish(startPublish.getSid(), startPublish.getCodeRate(),
                                    startPublish.getPureAudio(), startPublish.getIs265(), startPublish.isOpus(),
                                    startPublish.seqId, startPublish.streamName, startPublish.extParam,
                                    startPublish.getClientType(), startPublish.getStreamId(), startPublish.getAppSysName());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.SEND_CHAT_TEXT: {
                            YCMediaRequest.YCSendChatText chatText = (YCMediaRequest.YCSendChatText)request;
                            ret = mChannelSession.sendChatText(chatText.getText(), chatText.getColor(), chatText.getHeight());
                            break;
                        }

                        case YCMediaRequest.YCMethodRequest.SET_VIDEO_WATER_MARK: {
                            YCMediaRequest.YCSetVideoWaterMark setVideoWaterMark = (YCMediaRequest.YCSetVideoWaterMark)request;
                            ret = mChannelSession.setVideoWaterMark(setVideoWaterMark.getData(), setVideoWaterMark.getWidth(), setVideoWaterMark.getHeight());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.SET_VIDEO_WATER_MARK_WITH_ORIGIN: {
                            YCMediaRequest.YCSetVideoWaterMarkWithOrigin setVideoWaterMarkWithOrigin = (YCMediaRequest.YCSetVideoWaterMarkWithOrigin)request;
                            ret = mChannelSession.setVideoWaterMarkWithOrigin(setVideoWaterMarkWithOrigin.getData(),
                                    setVideoWaterMarkWithOrigin.getWidth(), setVideoWaterMarkWithOrigin.getHeight(),
                                    setVideoWaterMarkWithOrigin.getOffsetX(), setVideoWaterMarkWithOrigin.getOffsetY(),
                                    setVideoWaterMarkWithOrigin.getOrigin());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.UPDATE_CLOUD_MIX: {
                            YCMediaRequest.YCUpdateCloudMix updateCloudMix = (YCMediaRequest.YCUpdateCloudMix)request;
                            ret = mChannelSession.updateCloudMix(updateCloudMix.getRoomId(),
                                    updateCloudMix.getStringName(),
                                    updateCloudMix.getCloudMixType(),
                                    updateCloudMix.getMediaInputInfo(),
                                    updateCloudMix.getResourceInputInfo(),
                                    updateCloudMix.getOutputInfo());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.STOP_CLOUD_MIX: {
                            ret = mChannelSession.stopCloudMix();
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.SET_PUBLISHER_CONFIGS: {
                            YCMediaRequest.YCSetPublisherConfigs config = (YCMediaRequest.YCSetPublisherConfigs)request;
                            ret = mChannelSession.setPublisherConfigs(config.getAppId(), config.getStreamId(), config.getConfigs());
                            break;
                        }
                        case YCMediaRequest.YCMethodRequest.SET_P2P_CONFIGS: {
                            YCMediaRequest.YCSetP2PConfigs config = (YCMediaRequest.YCSetP2PConfigs)request;
                            ret = mChannelSession.setP2PConfigs(config.getAppId(), config.getStreamId(), config.getConfigs());
                            break;
                        }
                        // Ids with no asynchronous handler, including ids meant only for the
                        // synchronous path, are logged and otherwise ignored.
                        default:
                            YCLog.warn(this, "can't find method proccess %d", request.getMethodId());
                            break;
                    }

                    // The elapsed time is only meaningful when isMatchPerformance was already set
                    // at the start, since beginTime is filled in only then.
                    if(isMatchPerformance) {
                        long endTime = System.currentTimeMillis();
                        YCLog.debug(this, "method call end, id:" + request.getMethodId()
                                + ", tag: " + request.getTag()
                                + ", result: " + ret
                                + ", spend time:"
                                + (endTime - beginTime));
                    }
                }
            });
        } else {
            // The synchronous path runs on the caller's thread at once and handles only the ids
            // listed below; the session check happens up front and is the only way this path
            // returns false.
            if(mChannelSession == null) {
                YCLog.error(this, "requestMethod, channel session not prepare");
                return false;
            }

            long beginTime = 0;
            if(isMatchPerformance) {
                beginTime = System.currentTimeMillis();
                YCLog.debug(this, "method call begin, id:" + request.getMethodId()
                        + ", tag: " + request.getTag());
            }

            boolean ret = false;
            // method ids as defined by YCMediaRequest.YCMethodRequest
            switch (request.getMethodId()) {
                case YCMediaRequest.YCMethodRequest.SET_CONFIGS: {
                    YCMediaRequest.YCSetConfigs audioConfig = (YCMediaRequest.YCSetConfigs) request;
                    ret = mChannelSession.setConfigs(
                            audioConfig.getAppId(), audioConfig.getConfigs());
                    break;
                }

                case YCMediaRequest.YCMethodRequest.PUSH_PCM_AUDIO_DATA: {
                    YCMediaRequest.YCPushPcmAudioData pushPcmData = (YCMediaRequest.YCPushPcmAudioData)request;
                    ret = pushPcmAudioData(pushPcmData);
                    break;
                }

                case YCMediaRequest.YCMethodRequest.START_PLAYBACK_AUDIO_RECORD:
                    ret = mChannelSession.StartPlaybackAudioRecord();
                    break;

                case YCMediaRequest.YCMethodRequest.STOP_PLAYBACK_AUDIO_RECORD:
                    ret = mChannelSession.StopPlaybackAudioRecord();
                    break;

                case YCMediaRequest.YCMethodRequest.START_CAMERA: {
                    YCMediaRequest.YCStartCamera startCamera = (YCMediaRequest.YCStartCamera)request;
                    ret = mChannelSession.startCamera(mAppContext, startCamera.getCameraType());
                    break;
                }

                case YCMediaRequest.YCMethodRequest.STOP_CAMERA: {
                    ret = mChannelSession.stopCamera();
                    break;
                }

                // View registration happens on the calling thread rather than the worker.
                case YCMediaRequest.YCMethodRequest.ADD_VIDEO_VIEW: {
                    YCMediaRequest.YCAddVideoView addView = (YCMediaRequest.YCAddVideoView)request;

                    ret = mChannelSession.addVideoView(addView.getView());
                    break;
                }

                case YCMediaRequest.YCMethodRequest.REMOVE_VIDEO_VIEW: {
                    YCMediaRequest.YCRemoveVideoView removeView = (YCMediaRequest.YCRemoveVideoView)request;
                    ret = mChannelSession.removeVideoView(removeView.getView());
                    break;
                }

                case YCMediaRequest.YCMethodRequest.ADD_SP_VIDEO_VIEW: {
                    YCMediaRequest.YCAddSpVideoView addSpView = (YCMediaRequest.YCAddSpVideoView)request;
                    ret = mChannelSession.addSpVideoView(addSpView.getView());
                    break;
                }

                case YCMediaRequest.YCMethodRequest.REMOVE_SP_VIDEO_VIEW: {
                    YCMediaRequest.YCRemoveSpVideoView removeSpView = (YCMediaRequest.YCRemoveSpVideoView)request;
                    ret = mChannelSession.removeSpVideoView(removeSpView.getView());
                    break;
                }

                case YCMediaRequest.YCMethodRequest.START_CAMERA_CUSTOM: {
                    YCMediaRequest.YCStartCameraCustom startCameraCustom = (YCMediaRequest.YCStartCameraCustom)request;
                    ret = mChannelSession.startCameraCustom(mAppContext, startCameraCustom.getVideoWidth(),
                            startCameraCustom.getVideoHeight(), startCameraCustom.getFrameRate(),
                            startCameraCustom.getBitrate(), startCameraCustom.getEncodePreset(),
                            startCameraCustom.getCameraType(), startCameraCustom.getEncodeRotation());
                    break;
                }

                case YCMediaRequest.YCMethodRequest.PAUSE_ENCODE:{
                    break;
                }

                case YCMediaRequest.YCMethodRequest.RESUME_ENCODE:{
                    break;
                }

                // The result is written back into the request object, so the caller reads it from
                // the request right after requestMethod returns; this only works because the call
                // is synchronous.
                case YCMediaRequest.YCMethodRequest.VOD_GET_PARAMS: {
                    YCMediaRequest.YCVodGetParams vodGetParams = (YCMediaRequest.YCVodGetParams)request;
                    long param = mChannelSession.vodGetParams(vodGetParams.getStreamId(), vodGetParams.getParamType(), vodGetParams.getUrl());
                    vodGetParams.setParam(param);
                    ret = true;
                    break;
                }
                // As with VOD_GET_PARAMS, the pts is returned through the request object, not
                // through the boolean result.
                case YCMediaRequest.YCMethodRequest.GET_VIDEO_RENDER_PTS: {
                    YCMediaRequest.YCGetVideoRenderPts videoRenderPts = (YCMediaRequest.YCGetVideoRenderPts)request;
                    long renderPts = mChannelSession.getVideoRenderPts(videoRenderPts.getStreamId());
                    videoRenderPts.setRenderPts(renderPts);
                    ret = true;
                    break;
                }
                case YCMediaRequest.YCMethodRequest.PUSH_RAW_VIDEO_DATA: {
                    YCMediaRequest.YCPushRawVideoData data = (YCMediaRequest.YCPushRawVideoData)request;
                    ret = mChannelSession.pushRawVideoData(data.getStreamId(), data.mData, data.mTimestampInMs, data.mFmtType);
                    break;
                }

                case YCMediaRequest.YCMethodRequest.PUSH_VIDEO_TEXTURE: {
                    YCMediaRequest.YCPushVideoTexture data = (YCMediaRequest.YCPushVideoTexture)request;
                    ret = pushVideoTexture(data.streamId, data.textureId, data.width, data.height,
                            data.rotation, data.timestamp, data.matrix);
                    break;
                }

                // The long version from the session is narrowed to int when stored in the inner
                // request, so values above Integer.MAX_VALUE wrap around; ret stays false for this
                // id.
                case YCMediaRequest.YCMethodRequest.CLOUD_STREAM_TASK_MODIFY: {
                    YCMediaRequest.YCCloudStreamTaskModify cloudStreamTaskModify = (YCMediaRequest.YCCloudStreamTaskModify)request;
                    long version = mChannelSession.cloudStreamTaskModify(cloudStreamTaskModify.getCloudStreamTaskModifyReq());
                    cloudStreamTaskModify.getCloudStreamTaskModifyReq().setVersion((int)version);
                    break;
                }

                // Asynchronous-only ids sent with isAsync false land here and are logged and
                // skipped.
                default:
                    YCLog.warn(this, "can't find method proccess %d", request.getMethodId());
                    break;
            }

            if(isMatchPerformance) {
                long endTime = System.currentTimeMillis();
                YCLog.debug(this, "method call end, id:" + request.getMethodId()
                        + ", tag: " + request.getTag()
                        + ", result: " + ret
                        + ", spend time:"
                        + (endTime - beginTime));
            }
        }

        return true;
    }

    /**
     * Returns null when there is no context, no WifiManager, or any exception while reading the
     * connection info; exceptions are logged, not thrown.
     */
    public WifiInfo getWifiInfo() {
        WifiInfo info = null;
        try {
            Context cxt = getAppContext();
            if (cxt != null) {
                WifiManager wifiMgr = (WifiManager)cxt.getSystemService(Context.WIFI_SERVICE);
                if (wifiMgr != null) {
                    info = wifiMgr.getConnectionInfo();
                }
            }
        } catch(Exception e) {
            YCLog.info(this, "[call] getWifiInfo exception %s",
                    (e == null ? "null" : e.getMessage()));
        }

        return info;
    }

    /**
     * Changes only the delay used when the poll task next reposts itself; a run already scheduled
     * keeps its old delay. For example, going to background while a 5000 ms run is pending gives
     * one more run at 5 s, then 20 s gaps.
     */
    public void updateByAppGround(boolean isBackground){
        if(isBackground){
            mUpdateWifiInterval = mBackgroudUpdateWifiInterval;
        } else {
            mUpdateWifiInterval = mForegroudUpdateWifiInterval;
        }
    }

    /**
     * Runs on the worker thread and reposts itself. It forwards the RSSI only when it differs from
     * the last forwarded value and a session exists. A null WifiInfo ends the chain, since it is
     * reposted only after a successful read.
     */
    private Runnable mUpdateWifiInfoTask = new Runnable() {
        @Override
        public void run() {
            WifiInfo info = getWifiInfo();
            if (info != null) {
                int rssi = info.getRssi();
                // Unchanged readings and a missing session are only logged; mLastRssi is left
                // alone, so the value is sent once the session appears.
                if (mLastRssi == rssi || mChannelSession == null) {
                    if (mChannelSession == null)
                        YCLog.info(this, "[call] mUpdateWifiInfoTask mChannelSession is null");
                    else
                        YCLog.info(this, "[call] mUpdateWifiInfoTask lastrssi = rssi(%d)", rssi);
                } else {
                    mChannelSession.updateWifiInfo(rssi);
                    mLastRssi = rssi;
                    mLastRssi = rssi;
                }
                // The interval is read at each repost, so a change from updateByAppGround takes
                // effect from the next cycle.
                submitDelayTask(mUpdateWifiInfoTask, mUpdateWifiInterval);
            }
        }
    };

    /**
     * Both tick counters come from static ChannelSession methods and so do not need a session
     * instance.
     */
    public static long getTickCount() {
        return ChannelSession.getTickCountLong();
    }

    public static long getSdkTickCount() {
        return ChannelSession.getTickCount();
    }

    /**
     * Reads 0 for every type while no session exists.
     */
    public int getRunningData(int type) {
        return mChannelSession == null ? 0 : mChannelSession.getRunningData(type);
    }

    public int getReceivedVideoCount(long streamId) {
        return mChannelSession != null ? mChannelSession.getReceivedVideoCount(streamId) : 0;
    }

    public int getReceivedAudioCount(long streamId) {
        return mChannelSession != null ? mChannelSession.getReceivedAudioCount(streamId) : 0;
    }

    /**
     * Wraps the encode rate in a message object and broadcasts it to all registered handlers.
     */
    public void notifyEncodeSlow(float encodeRate) {
        YCMessage.EncodeSlowInfo info = new YCMessage.EncodeSlowInfo();
        info.encodeRate = encodeRate;
        sendMessage(YCMessage.MsgType.onEncodeSlowNotify, info);
    }

    /**
     * Reports which of the four hardware codec paths are enabled as one message with four flags.
     */
    public void notifyHardwareCodecConfigured(boolean h264DecodeOn, boolean h264EncodeOn, boolean h265DecodeOn, boolean h265EncodeOn) {
        YCMessage.HardwareCodecConfig info = new YCMessage.HardwareCodecConfig();
        info.h264DecodeOn = h264DecodeOn;
        info.h264EncodeOn = h264EncodeOn;
        info.h265DecodeOn = h265DecodeOn;
        info.h265EncodeOn = h265EncodeOn;
        sendMessage(YCMessage.MsgType.onHardwareCodec, info);
    }

    /**
     * Packs the first-frame timing for one stream into a message; currentSystemMilliSecond becomes
     * happenTime.
     */
    public void onFirstFrameRenderNotify(long userGroupId, long streamId, long currentSystemMilliSecond, long firstFrameToRenderInMilliSec, int eatenFrames) {
        YCMessage.FirstFrameRenderNotify info = new YCMessage.FirstFrameRenderNotify();
        info.userGroupId = userGroupId;
        info.streamId = streamId;
        info.happenTime = currentSystemMilliSecond;
        info.eatenFrames = eatenFrames;
        info.firstFrameToRenderInMilliSec = firstFrameToRenderInMilliSec;

        sendMessage(YCMessage.MsgType.onFirstFrameRenderNotify, info);
    }

    /**
     * With no session, audio is reported as muted.
     */
    public boolean isAudioMuted() {
        return mChannelSession == null ? true : !mChannelSession.isChannelVoiceEnabled();
    }

    /**
     * Called only from the worker thread with a non-null session. The IMSI comes from the native
     * interface, or 0 without it, and the remaining fields are copied from the request.
     */
    private boolean login(final YCMediaRequest.YCLogin loginReq) {
        YCLog.info(this, "HYMedia login, appId:" + loginReq.getAppid()
                + ", sid:" + loginReq.getSid()
                + ", uid:" + loginReq.getUid());

        long nImsi = 0;
        if(mMediaInterface != null){
            nImsi = mMediaInterface.getImsi();
        }

        boolean ret = mChannelSession.login(
                loginReq.getAppid(), loginReq.getSid(), loginReq.getUid(),
                loginReq.getWanIp(), loginReq.getWanIsp(), loginReq.getAreaType(),
                nImsi,loginReq.getToken(), loginReq.getGroupId(), loginReq.getSponsorUid());

        return ret;
    }

    /**
     * Returns true when there is no session. mMicStreamId is 0 when no mic was opened through
     * openMic, and that 0 is still passed to stopMicPublish.
     */
    private boolean logout() {
        YCLog.info(this, "HYMedia loginout");

        boolean logout = true;
        if (mChannelSession != null) {
            mChannelSession.stopMicPublish(mMicStreamId);
            logout =  mChannelSession.logout();
        }

        return logout;
    }

    // message 203: mic state, 1 opened / 2 closed
    private boolean openMic(long streamId) {
        // The message state follows the publish result, so a failed start reports the mic as
        // closed; the user-open flag and stream id are recorded whatever the result.
        boolean ret = mChannelSession.startMicPublish(streamId);
        int i  = (ret?1:2);
        sendMessage(YCMessage.MsgType.onMicStateInfoNotify, new YCMessage.MicStateInfo(i));

        mIsUserOpenmic = true;

        mMicStreamId = streamId;

        return ret;
    }

    private boolean closeMic(long streamId) {
        boolean ret = mChannelSession.stopMicPublish(streamId);

        // The mapping is reversed from openMic: a successful stop reports state 2 and a failed
        // stop reports state 1. The remembered stream id is then cleared so LOGOUT does not stop
        // it again.
        int i  = (ret?2:1);
        sendMessage(YCMessage.MsgType.onMicStateInfoNotify, new YCMessage.MicStateInfo(i));

        mIsUserOpenmic = false;
        mMicStreamId = 0;
        return true;
    }

    // frequency control type 3: audio
    private boolean startMicPublish(long streamId) {
        // Same message as openMic, but this path also registers the stream with the frequency
        // controller and does not set mMicStreamId.
        boolean ret = mChannelSession.startMicPublish(streamId);
        int i  = (ret?1:2);
        sendMessage(YCMessage.MsgType.onMicStateInfoNotify, new YCMessage.MicStateInfo(i));

        mIsUserOpenmic = true;

        mFrequencyControl.startControl(3, streamId);

        return ret;
    }

    /**
     * Frequency control for the stream is stopped even when the session's stop fails.
     */
    private boolean stopMicPublish(long streamId) {
        boolean ret = mChannelSession.stopMicPublish(streamId);

        int i  = (ret?2:1);
        sendMessage(YCMessage.MsgType.onMicStateInfoNotify, new YCMessage.MicStateInfo(i));

        mIsUserOpenmic = false;
        mFrequencyControl.stopControl(3, streamId);

        return true;
    }

    /**
     * The null check happens on the caller's thread, while the read and the state message happen
     * later on the worker thread: 1 if the mic is open, otherwise 2.
     */
    public void queryMicState() {
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                public void run() {
                    boolean ret = mChannelSession.isMicphoneOpened();
                    int i = ret ? 1 : 2;
                    sendMessage(YCMessage.MsgType.onMicStateInfoNotify, new YCMessage.MicStateInfo(i));
                }
            });
        }
    }

    /**
     * Switches the system audio mode directly through AudioManager; it needs a non-null context,
     * so it throws before init.
     */
    @Deprecated
    public void setAudioMode(boolean isModeNormal){
        AudioManager audiomanager = (AudioManager) mAppContext
                .getSystemService(Context.AUDIO_SERVICE);
        if(isModeNormal){
            audiomanager.setMode(AudioManager.MODE_NORMAL);
            YCLog.info(this, "setAudioMode %b", isModeNormal);
        } else {
            audiomanager.setMode(AudioManager.MODE_IN_CALL);
            YCLog.info(this, "setAudioMode %b", isModeNormal);
        }
    }

    /**
     * Replaces the session's callback on the worker thread. The callback built in init stays in
     * mChannelSessionCallback and still receives signal stream listeners.
     */
    public void setChannelSessionCallback(final IChannelSessionCallback channelSessionCallback) {
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    mChannelSession.setChannelSessionCallback(channelSessionCallback);
                }
            });
        }
    }

    /**
     * Unlike setChannelSessionCallback, this is applied immediately on the caller's thread.
     */
    public void setCameraStatusListener(final HYCameraStatusListener cameraStatusListener ) {
        if (mChannelSession != null) {
            mChannelSession.setCameraStatusListener(cameraStatusListener);
        }
    }

    /**
     * Network code written by checkNetWorkState: 0 Wi-Fi or Ethernet, 2 none, 3 slow mobile, 4
     * fast mobile.
     */
    private int mNetState = 0;

    /**
     * Uid from the last LOGIN request, recorded on the worker thread.
     */
    private long mUid = 0;
    /**
     * Stream opened through openMic, stopped again by logout; 0 means none.
     */
    private long mMicStreamId = 0;
    private Timer mLogTimer;
    /**
     * Runs on the Timer thread every 20 s and logs, in order: the open descriptor count from
     * /proc/<pid>/fd, the system's available memory, Java heap figures, native heap figures, and a
     * breakdown of thread names. Any exception is caught and logged, so one failure does not
     * cancel the timer.
     */
    private TimerTask mLogTimerTask = new TimerTask() {
        public void run() {
            try {
                int pid = android.os.Process.myPid();
                String fdCountsPath = "/proc/" + pid + "/fd";
                File fdFile = new File(fdCountsPath);
                File[] fds = fdFile.listFiles();
                if (fds != null) {
                    YCLog.info(TAG, "logTimerTask : open files number :" + fds.length);
                }

                if (mAppContext != null) {
                    ActivityManager am = (ActivityManager) mAppContext.getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
                    if (am != null) {
                        am.getMemoryInfo(memory);
                        // Shifting right by 20 divides bytes by 1048576 and truncates, so
                        // 3,000,000,000 available bytes are logged as 2861MB.
                        YCLog.info(TAG, "logTimerTask : System remaining memory : " + (memory.availMem >> 20) + "MB" +
                                ", is system running in low memory : " + memory.lowMemory);
                    }
                }

                long sysMaxMemSize = Runtime.getRuntime().maxMemory();
                long sysTotalMemSize = Runtime.getRuntime().totalMemory();
                long sysRemainMemSize = Runtime.getRuntime().freeMemory();
                YCLog.info(TAG, "logTimerTask : dalvik can alloc memory size : " + (sysMaxMemSize >> 20) + "MB" +
                        ", dalvik has already alloc memory size : " + (sysTotalMemSize >> 20) + "MB" +
                        ", dalvik free memory size : " + (sysRemainMemSize >> 20) + "MB");

                long sysNativeMemSize = Debug.getNativeHeapAllocatedSize();
                long nativeFreeMemSize = Debug.getNativeHeapFreeSize();
                long nativeTotalMemSize = Debug.getNativeHeapSize();
                YCLog.info(TAG, "logTimerTask : native total heap memory size : " + (nativeTotalMemSize >> 20) + "MB" +
                        ", native used heap memory : " + (sysNativeMemSize >> 20) + "MB" +
                        ", native available heap memory : " + (nativeFreeMemSize >> 20) + "MB");

                // Threads are grouped by name prefix: the name is cut at its first '-', then what
                // remains is cut at its first ':'. So "pool-3-thread-1" counts under "pool",
                // "Binder:1234_2" under "Binder", and "a:b-c" under "a".
                Map<String, Integer> threadMap = new HashMap<>();
                Set<Thread> threads = Thread.getAllStackTraces().keySet();
                for (Thread t : threads) {
                    String key = t.getName();
                    int index = key.indexOf("-");
                    if (index != -1) {
                        key = key.substring(0, index);
                    }
                    index = key.indexOf(":");
                    if (index != -1) {
                        key = key.substring(0, index);
                    }

                    if (threadMap.containsKey(key)) {
                        threadMap.put(key, threadMap.get(key).intValue() + 1);
                    } else {
                        threadMap.put(key, 1);
                    }
                }
                // Groups are listed from largest to smallest; sortMapByValue returns null only for
                // an empty map, which is what the null check covers.
                threadMap = sortMapByValue(threadMap);
                if (threadMap != null) {
                    StringBuilder tempInfo = new StringBuilder();
                    tempInfo.append("logTimerTask : ").append("All thread number : ").append(threads.size());
                    for (Map.Entry<String, Integer> entry : threadMap.entrySet()) {
                        tempInfo.append("\n number : ").append(entry.getValue()).append(" = ");
                        for (Thread t : threads) {
                            // The names in a group are matched again by prefix, using key followed
                            // by ':' or '-', or by exact equality, which mirrors how the key was
                            // cut above.
                            if (t.getName().indexOf(entry.getKey() + ":") == 0 ||
                                    t.getName().indexOf(entry.getKey() + "-") == 0 ||
                                    t.getName().equals(entry.getKey())) {
                                tempInfo.append(t.getName()).append(" + ");
                            }
                        }
                    }
                    YCLog.info(TAG, tempInfo.toString());
                }
            } catch (Exception e) {
                YCLog.error(TAG, YCLog.getExceptionString(e));
            }
        }
    };

    /**
     * Static native switch used by setNewEngineOn; it needs no session.
     */
    static native void NativeSetNewAecOn(boolean isOn);

    /**
     * Queued on the worker thread, but the null check happens now on the caller's thread.
     */
    public void addRenderFrameBuffer(RenderFrameBuffer buf) {
        if(mChannelSession != null){
            submitTask(new Runnable() {
                public void run() {
                    mChannelSession.addRenderFrameBuffer(buf);
                }
            });
        }
    }

    /**
     * Passes a fixed 2 as the fourth argument next to the request's own fields; no session means
     * false.
     */
    private boolean startEncodedVideoLive(final YCMediaRequest.YCStartEncodedVideoLive startVideo) {
        YCLog.info(this, "HYMedia start encoded video live.");
            return mChannelSession == null ? false :
                    mChannelSession.encodedVideoLiveStart(startVideo.getStreamId(),
                    startVideo.getAppid() ,startVideo.getEncodeType(),
                    2, startVideo.getVideoWidth(),
                    startVideo.getVideoHeight(), startVideo.getFrameRate(),
                    startVideo.getBitrate());
    }

    /**
     * The session call takes the stream id first and the app id second, the reverse of this
     * method's parameters.
     */
    private boolean stopEncodedVideoLive(int appid, long streamId) {
        YCLog.info(this, "HYMedia stop encoded video live.");

        return mChannelSession == null ? false :
                mChannelSession.encodedVideoLiveStop(streamId, appid);
    }
    /**
     * Copies every field of the request into the session call; false without a session.
     */
    private boolean pushEncodedVideoData(final YCMediaRequest.YCPushEncodedVideoData pushVideoData) {
            return mChannelSession == null ? false :
                    mChannelSession.pushEncodedVideoData(pushVideoData.getStreamId(), pushVideoData.getVideoData(),
                            pushVideoData.getDataLen(), pushVideoData.getPts(), pushVideoData.getDts(),
                            pushVideoData.getFrameType(), pushVideoData.getEncodeType());
    }

    /**
     * Audio frequency control is started before the native start and is not undone if that start
     * fails.
     */
    private boolean startEncodedAudioLive(long streamId, int channels, int sampleRate, int encodeQuality) {
        YCLog.info(this, "HYMedia start encoded audio live.");

        if (mChannelSession == null) {
            return false;
        }

        mFrequencyControl.startControl(3, streamId);

        return mChannelSession.encodedAudioLiveStart(streamId, channels, sampleRate, encodeQuality);
    }

    /**
     * Frequency control is stopped before the native stop, and both are skipped when there is no
     * session.
     */
    private boolean stopEncodedAudioLive(long streamId) {
        YCLog.info(this, "HYMedia stop encoded audio live.");

        if (mChannelSession == null) {
            return false;
        }

        mFrequencyControl.stopControl(3, streamId);
        return mChannelSession.encodedAudioLiveStop(streamId);
    }

    /**
     * Passes the encoded frame through unchanged; false without a session.
     */
    private boolean pushEncodedAudioData(YCMediaRequest.YCPushEncodedAudioData pushAudioData) {
        return mChannelSession == null ? false :
                mChannelSession.pushEncodedAudioData(pushAudioData.getStreamId(), pushAudioData.getAudioData(),
                        pushAudioData.getDataLen(), pushAudioData.getRawCodecId(), pushAudioData.getTimeStamp());
    }

    /**
     * Passes the PCM buffer along with its path number, timestamp, denoise flag and duration;
     * false without a session.
     */
    private boolean pushPcmAudioData(YCMediaRequest.YCPushPcmAudioData pushAudioData) {
        return mChannelSession ==null ? false :
                mChannelSession.pushPcmAudioData(pushAudioData.getStreamId(), pushAudioData.getAudioData(),
                        pushAudioData.getDataLen(), pushAudioData.getPathNum(), pushAudioData.getTimeStamp(),
                        pushAudioData.getDenoiseEnable(), pushAudioData.getDurationInMs());
    }

    /**
     * Sends external audio with its format description; the stream id on the request is not used
     * here.
     */
    private boolean PushOuterAudioData(YCMediaRequest.YCPushOuterAudioData pushAudioData) {
        return mChannelSession == null ? false :
                mChannelSession.PushOuterAudioData(pushAudioData.getAudioData(),
                        pushAudioData.getLength(), pushAudioData.getSampleRate(),
                        pushAudioData.getChannel(), pushAudioData.getEnable());
    }



    /**
     * Queued removal; pairs with addRenderFrameBuffer, and the two run in posting order on the
     * worker thread.
     */
    public void removeRenderFrameBuffer(RenderFrameBuffer buf) {
        if(mChannelSession != null){
            submitTask(new Runnable() {
                public void run() {
                    mChannelSession.removeRenderFrameBuffer(buf);
                }
            });
        }
    }

    /**
     * Synchronous variants run on the caller's thread, so they can race with queued add and remove
     * calls for the same buffer.
     */
    public void addRenderFrameBufferSync(RenderFrameBuffer buf) {
        if(mChannelSession != null){
            mChannelSession.addRenderFrameBuffer(buf);
        }
    }

    public void removeRenderFrameBufferSync(RenderFrameBuffer buf) {
        if(mChannelSession != null){
            mChannelSession.removeRenderFrameBuffer(buf);
        }
    }

    /**
     * Returns a LinkedHashMap whose iteration order is by descending count; a null or empty input
     * returns null. Collections.sort is stable, so ties keep the input map's order. Example: {a=1,
     * b=3, c=2} becomes b=3, c=2, a=1.
     */
    private Map<String, Integer> sortMapByValue(final Map<String, Integer> map) {
        Map<String, Integer> sortedMap = null;
        if (map != null && !map.isEmpty()) {
            sortedMap = new LinkedHashMap<>();
            final List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
            Collections.sort(entryList, new Comparator<Map.Entry<String, Integer>>() {
                @Override
                public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                    return (o2.getValue()).compareTo(o1.getValue());
                }
            });

            Iterator<Map.Entry<String, Integer>> iter = entryList.iterator();
            Map.Entry<String, Integer> tmpEntry = null;
            while (iter.hasNext()) {
                tmpEntry = iter.next();
                sortedMap.put(tmpEntry.getKey(), tmpEntry.getValue());
            }
        }
        return sortedMap;
    }

    /**
     * Sets the speaker volume through the session; false when there is none.
     */
    public boolean adjustSystemVol(int volume) {
        return mChannelSession == null ? false : mChannelSession.setSpeakerVolume(volume);
    }

    /**
     * 0 when there is no session, which also tells callers there is no usable range.
     */
    public int getSpeakerVolumeRange() {
        return mChannelSession == null ? 0 : mChannelSession.getSpeakerVolumeRange();
    }

    /**
     * Each call creates a new recorder and replaces the stored reference, so stopRecorderAudio
     * acts only on the most recent one; the 0 argument is passed as given.
     */
    public void startRecorderAudio(String fileName) {
        if (fileName == null) {
            YCLog.info(this, "[Audio record and play] startRecorderAudio error because fileName is null ");
            return;
        }
        YCLog.info(this, "[Audio record and play] startRecorderAudio fileName: " + fileName);
        mRecorder = new FileRecorder();
        mRecorder.startRecordToFile(0, fileName, null);
        YCLog.info(this, "[Audio record and play] startRecorderAudio ok");
    }

    /**
     * Same as the single-argument form, but progress goes to the supplied listener instead of
     * null.
     */
    public void startRecorderAudio(String fileName, FileRecorder.IRecordLocalFileListener cb) {
        if (fileName == null) {
            YCLog.info(this, "[Audio record and play] startRecorderAudio error because fileName is null ");
            return;
        }
        YCLog.info(this, "[Audio record and play] startRecorderAudio fileName: " + fileName);
        mRecorder = new FileRecorder();
        mRecorder.startRecordToFile(0, fileName, cb);
        YCLog.info(this, "[Audio record and play] startRecorderAudio ok");
    }

    /**
     * Both a null name and a missing recorder are logged and ignored; the name is passed to the
     * recorder's stop call.
     */
    public void stopRecorderAudio(String fileName) {
        if (fileName == null) {
            YCLog.info(this, "[Audio record and play] stopRecorderAudio error because fileName is null ");
            return;
        }
        if (mRecorder == null) {
            YCLog.info(this, "[Audio record and play] stopRecorderAudio error because mRecorder is null ");
            return;
        }
        YCLog.info(this, "[Audio record and play] stopRecorderAudio fileName: " + fileName);
        mRecorder.stopRecordToFile(fileName);

        YCLog.info(this, "[Audio record and play] stopRecorderAudio ok");
    }

    private FileRecorder mRecorder = null;

    /**
     * Each call builds a new player with 0L and replaces the previous reference; stopPlayAudio
     * stops only the latest one.
     */
    public void startPlayAudio(String fileName) {
        if (fileName == null) {
            YCLog.info(this, "[Audio record and play] startPlayAudio error because fileName is null ");
            return;
        }
        YCLog.info(this, "[Audio record and play] startPlayAudio fileName: " + fileName);
        mPlayer = new FilePlayer(0L);
        mPlayer.startPlayback(fileName);
        YCLog.info(this, "[Audio record and play] startPlayAudio ok");
    }

    /**
     * Does nothing but log when no playback was ever started.
     */
    public void stopPlayAudio() {
        if (mPlayer == null) {
            YCLog.info(this, "[Audio record and play] startPlayAudio error because mPlayer is null ");
            return;
        }
        YCLog.info(this, "[Audio record and play] stopPlayAudio ");
        mPlayer.stopPlayback();
        YCLog.info(this, "[Audio record and play] stopPlayAudio ok");
    }

    private FilePlayer mPlayer = null;

    /**
     * -1 signals that no session exists, as distinct from any configured value.
     */
    public int getConfig(int key){
        if(mChannelSession != null){
            return mChannelSession.getCommonConfig(key);
        } else {
            YCLog.info(this, "[call] HYMedia.getConfig channelSession is null");
            return -1;
        }
    }

    /**
     * 0 when there is no session.
     */
    public long getVideoRenderPts(long sid){
        if(mChannelSession != null){
            return mChannelSession.getVideoRenderPts(sid);
        } else {
            YCLog.info(this, "[call] HYMedia.getVideoRenderPts channelSession is null");
            return 0;
        }
    }

    // high 32 bits: hash of the stream name, low bits: running sequence
    public long generateStreamId(String node) {
        // Example: for "ab" the hash is 97*31+98 = 3105, and with sequence 0 the id is 3105<<32 =
        // 13335873454080. The int hash is cast to long before the shift, so a negative hash still
        // fills the upper 32 bits and leaves the low 32 bits zero for the sequence.
        return (long)generateBKDRHashCode(node) << 32 | getStreamSeq();
    }

    /**
     * The loop computes the same value as String.hashCode, wrapping on int overflow; an empty
     * string gives 0 and a null string throws NullPointerException.
     */
    private int generateBKDRHashCode(String node) {
        int seed = 31;
        int hash = 0;
        int nodeSz = node.length();
        for (int i = 0; i < nodeSz; i++) {
            hash = node.charAt(i) + hash * seed;
        }
        YCLog.info(this, "generateBKDRHashCode, Code: " + hash + " this:" + this.hashCode());
        return hash;
    }

    private long mStreamSeq = 0;
    private final Object streamSeqObj = new Object();

    /**
     * Hands out 0, 1, 2 and so on, never repeating within one instance; the lock makes
     * read-then-increment atomic across threads.
     */
    private long getStreamSeq() {
        long ts = 0;
        synchronized (streamSeqObj) {
            YCLog.info(this, "getStreamSeq, StreamSeq: " + mStreamSeq + " this:" + this.hashCode());
            ts = mStreamSeq;
            ++mStreamSeq;
        }
        return ts;
    }

    /**
     * Reads camera state directly from the session; false without one.
     */
    public boolean isCameraStarted() {
        return mChannelSession == null ? false : mChannelSession.isCameraStarted();
    }

    public boolean getTorchMode() {
        return mChannelSession == null ? false : mChannelSession.getCameraTorchMode();
    }

    /**
     * The session is checked on the calling thread, but the status is delivered on the worker
     * thread; a status raised before the session exists is dropped, which is why
     * startMediaInterface checks again.
     */
    private void onNetworkStateChange(final int status) {
        if (mChannelSession != null) {
            YCLog.info(this, "onNetworkStateChange, status: " + status);

            submitTask(new Runnable() {
                public void run() {
                    mChannelSession.onNetworkStateChange(status);
                }
            });
        }
    }

    /**
     * Direct loudspeaker control; false when there is no session.
     */
    public boolean setLoudspeakerStatus(boolean isOpen) {
        return mChannelSession == null ? false : mChannelSession.setLoudspeakerStatus(isOpen);
    }

    public boolean getLoudspeakerStatus() {
        return mChannelSession == null ? false : mChannelSession.getLoudspeakerStatus();
    }

    /**
     * Static, so it can be called before getInstance or init.
     */
    public static void setNewEngineOn(boolean isOn) {
        NativeSetNewAecOn(isOn);
    }

    public void audioEngineReset() {
        NativeAudioEngineReset();
    }

    /**
     * Instance native method; it is called directly, not through the worker thread.
     */
    native void NativeAudioEngineReset();

    /**
     * Enables begin and end timing logs in requestMethod; false by default.
     */
    private boolean isMatchPerformance = false;

    private final Object waitOnMe = new Object();

    /**
     * Decodes a marshalled login response and logs its result code and uid.
     */
    private void onLoginRes(byte[] v) {
        ProtoEvent.ProtoEvtLoginRes res = new ProtoEvent.ProtoEvtLoginRes();
        res.unmarshal(v);

        YCLog.info(this, "[applogin] loginRes:" + res.res + " innerUid:" + res.uid);
        if (res.res == 200) {
        }
    }

    /**
     * Set to true by openMic and startMicPublish, and to false by closeMic and stopMicPublish.
     */
    private boolean mIsUserOpenmic = false;
    /**
     * Called on the worker thread after each LOGIN; it logs and builds a subscription request of
     * type 1 tagged "for unicast".
     */
    private void joinUnicast() {
            YCLog.info(this, "[call] media joinUnicast");
            final ProtoReq.SubSvcType subSvcType = new ProtoReq.SubSvcType(1);
            subSvcType.context = "for unicast";
    }

    /**
     * Called after LOGOUT; it builds the matching unsubscription request of type 1.
     */
    private void leaveUnicast() {
            YCLog.info(this, "[call] media leaveUnicast");
            ProtoReq.UnSubSvcType unSubSvcType = new ProtoReq.UnSubSvcType(1);
            unSubSvcType.context = "for unicast";
    }

    /**
     * Needs both the native interface and a session. UnsatisfiedLinkError from a missing native
     * method is caught, so the worker thread keeps running.
     */
    private void onAppBackground(final boolean isEnterBackground){
        YCLog.info(this, "[call] HYMedia.onAppBackground %b", isEnterBackground);
        if (mMediaInterface == null || mChannelSession == null) {
            YCLog.info(this, "[call] HYMedia.onAppBackground mMediaInterface is null");
            return;
        }
        try {
            if (isEnterBackground) {
                mMediaInterface.handleAppBackgroundEvent();
            } else {
                mMediaInterface.handleAppForegroundEvent();
            }
        } catch (UnsatisfiedLinkError e) {
            YCLog.info(this, "[call] HYMedia.onAppBackground UnsatisfiedLinkError msg %s",
                    (e == null ? "null" : e.getMessage()));
        }
    }

    // frequency control type 2: video
    private boolean startRawVideoPublish(final long streamId,
                                         final int width, final int height, final int fps, final int kbps,
                                         final boolean isHard, final boolean isHardH265) {
        // Video frequency control is registered before the publish call, and stays registered even
        // if publishing fails.
        mFrequencyControl.startControl(2, streamId);

        return mChannelSession.startRawVideoPublish(streamId, width, height, fps, kbps, isHard, isHardH265);

    }

    private boolean stopRawVideoPublish(final long streamId) {

        // Frequency control is stopped first, then the session's result is returned.
        mFrequencyControl.stopControl(2, streamId);

        return mChannelSession.stopRawVideoPublish(streamId);

    }

    /**
     * No null check here; both callers reach it only after requestMethod has already confirmed
     * that a session exists.
     */
    private boolean pushVideoTexture(final long streamId,
                                     final int texId, final int width, final int height,
                                     final int rotation, final long timestamp, final float[] mat) {
        return mChannelSession.pushVideoTexture(streamId, texId, width, height, rotation, timestamp, mat);
    }

    /**
     * Merged and read under the class lock by the two methods below; it is public, so code
     * touching it directly bypasses that lock.
     */
    public Map<String, String> mConfig = new HashMap<String, String>();
    /**
     * Later values replace earlier ones for the same key; a null map throws NullPointerException.
     */
    public void updateSdkConfig(Map<String, String> config){
        synchronized(HYMedia.class) {
            mConfig.putAll(config);
        }
    }

    /**
     * Returns null for a key that was never set.
     */
    public String getSdkConfig(String key){
        synchronized(HYMedia.class) {
            return mConfig.get(key);
        }
    }
}
