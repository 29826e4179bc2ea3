/*
 * Wraps a native media channel session behind one process-wide object. init loads the native
 * libraries, starts a dedicated HandlerThread, and posts a task that obtains the MediaInterface
 * and its ChannelSession on that thread. Most requests and notifications are then posted to that
 * thread, while getters and many setters call the session directly from the caller's thread.
 * Results go out to every registered Handler through the sendMessage overloads. A connectivity
 * receiver and a self-reposting Wi-Fi signal task push network changes into the session. init must
 * come first: until the worker's startup task has run, mChannelSession is null, and session calls
 * either do nothing or return fallback values.
 */
package com.dallevex.sdk.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dallevex.sdk.live.YCMediaRequest.*;
import com.dallevex.sdk.live.file.FilePlayer;
import com.dallevex.sdk.live.file.FileRecorder;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.YCCameraStatusListener;
import com.dallevex.sdk.live.yyproto.ProtoEvent;
import com.dallevex.sdk.live.yyproto.ProtoReq;

import hy.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Exchanger;

/**
 * Meant to be used only through getInstance, so every caller shares the same worker thread,
 * session and handler list.
 */
public class YCMedia {
    private final String TAG = "YCMedia";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile YCMedia sInstall = null;

    /**
     * Serves as the init guard. It is set once under the YCMedia.class lock, and while it is
     * non-null, further init calls return false without doing anything.
     */
    private Context mAppContext = null;

    /**
     * Every posted task runs in order on this single thread, so session calls made through
     * submitTask never overlap with each other.
     */
    private HandlerThread mWorkThread = null;
    private Handler mThreadHandler = null;
    /**
     * Assigned on the worker thread inside startMediaInterface. close and onAppBackground read it
     * later.
     */
    private MediaInterface mMediaInterface;

    //Add support for multi delegate
    private ArrayList<Handler> mMsgHandlers = new ArrayList<>();

    /**
     * Stays null until the startMediaInterface task has run on the worker thread, which is why
     * nearly every public method checks it for null before using it.
     */
    private ChannelSession mChannelSession = null;

    /**
     * Created in init before the worker thread exists, because the startup task reads this field
     * when it attaches the callback to the new session.
     */
    private IChannelSessionCallback mChannelSessionCallback = null;

    private BroadcastReceiver mNetReceiver = null;

    /**
     * Becomes true only after the libraries have loaded and the worker thread has started. unInit
     * does its teardown only while this is true.
     */
    private boolean mIsInited = false;
    /**
     * Records the last microphone request made through openMic or closeMic, whether or not the
     * native call succeeded.
     */
    private boolean mIsUserOpenmic = false;

    /**
     * Holds the uid taken from the most recent LOGIN request, stored before the login call is
     * made.
     */
    private long mUid = 0;

    private BroadcastReceiver mHeadsetPlugReceiver = null;

    /**
     * Starts at 0, so the first Wi-Fi reading that differs from 0 is pushed to the session. After
     * that, only readings that differ from the previous value are pushed.
     */
    private int mLastRssi = 0;
    private final int mBackgroudUpdateWifiInterval = 20 * 1000;
    private final int mForegroudUpdateWifiInterval = 5 * 1000;
    /**
     * Read each time the Wi-Fi task reposts itself. A change made by updateByAppGround therefore
     * takes effect from the next repost, and a delay already queued keeps its old length. The
     * values are 5000 ms in the foreground and 20000 ms in the background.
     */
    private int mUpdateWifiInterval = mForegroudUpdateWifiInterval;
    /**
     * When true, requestMethod logs when each request starts, when it ends and how long it took in
     * milliseconds.
     */
    private boolean isMatchPerformance = false;
    private final Object waitOnMe = new Object();


    /**
     * Each stream kind maps to a fixed integer code, which getType returns.
     */
    public enum STREAM_TYPE {
        UNKNOWN_STREAM(0x00),
        FLV_STREAM(0x01),
        P2P_STREAM(0x02),
        HY_PRIVATE(0x03),
        FLAC_IN_FLV_STREAM(0x04);

        private final int type;

        private STREAM_TYPE(int _type) {
            type = _type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Returns the native SDK version number as a decimal string.
     */
    public static String getSdkVersion() {
        return Integer.toString(MediaInterface.getSdkVersion());
    }

    /**
     * Uses double-checked locking: the lock is taken only while the instance is still missing, and
     * the null test is repeated inside it so that two racing callers end up with the same object.
     */
    public static YCMedia getInstance() {
        if ( sInstall == null ) {
            synchronized ( YCMedia.class ) {
                if ( sInstall == null ) {
                    sInstall = new YCMedia();
                }
            }
        }

        return sInstall;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * Sorts the telephony network type into fast or slow. Any type not listed, including unknown
     * ones, counts as slow. For example, NETWORK_TYPE_LTE returns true, so checkNetWorkState
     * reports 4, while NETWORK_TYPE_EDGE returns false and gives 3.
     */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns false when the context is null, when init has already been called, or when the
     * native libraries fail to load. Only after a successful load does it start the worker thread,
     * the session, the network receiver and Wi-Fi polling.
     */
    public boolean init(Context context, String logFilePath) {
        // The check and the assignment share the class lock, so if two threads call init at the
        // same time, only one gets past this block.
        synchronized (YCMedia.class) {
            if ( context == null ) {
                YCLog.info(TAG, "context is null.");
                return false;
            }

            if ( mAppContext != null ) {
                YCLog.info(TAG, "sdk initialled.");
                return false;
            }
            else {
                mAppContext = context;
            }
        }

        String logPath;
        // With no path given, logs go to a per-app folder under external storage, built as
        // <external storage>/ycmedia/<package name>.
        if ( logFilePath == null ) {
            File externalDir = Environment.getExternalStorageDirectory();
            logPath = externalDir.getAbsolutePath();
            if ( logPath != null ) {
                logPath += "/ycmedia";
                logPath += "/";
                logPath += context.getPackageName();
            }
        }
        else {
            logPath = logFilePath;
        }

        YCLog.setFilePath(logPath);
        YCLog.setDebug(false);
        YCLog.info(TAG, "Brand:" + Build.BRAND +
                ", model:" + Build.MODEL +
                ", Sdk Version:" + Build.VERSION.SDK_INT +
                ", system Version:" + Build.VERSION.RELEASE +
                ", media sdk version:" + getSdkVersion()
        );
        long time = System.currentTimeMillis();
        // Must exist before startMediaInterface posts its task, because that task attaches this
        // callback to the new session.
        mChannelSessionCallback = new ChannelSessionCallbackImp();

        // When loading fails, no worker thread is created. Every later submitTask call then logs
        // an error and drops its runnable.
        if ( ChannelSession.loadLibraries() ) {
            // Has to run before startMediaInterface and submitDelayTask, because both post through
            // mThreadHandler and would drop their work if it were still null.
            initWorkThread();

            startMediaInterface(logPath);

            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered without a Handler, so onReceive runs on the app's main thread.
            // checkNetWorkState then hands the result to the worker thread through
            // onNetworkStateChange.
            mNetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ( intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) ) {
                        checkNetWorkState();
                    }
                }
            };
            // Registered on the application context, so the receiver is not tied to an Activity's
            // lifetime. unInit unregisters it from the same context.
            mAppContext.getApplicationContext().registerReceiver(mNetReceiver, mFilter);
            // Wi-Fi polling starts one interval after init, which is 5000 ms at the foreground
            // default.
            submitDelayTask(mUpdateWifiInfoTask, mUpdateWifiInterval);

            mIsInited = true;
            // Logs how long init took, in milliseconds, measured from the timestamp taken before
            // the libraries were loaded.
            YCLog.info("TAG", "sdk init done,%d", System.currentTimeMillis() - time);
            return true;
        }

        return false;
    }

    /**
     * Turns the active network into the integer code that onNetworkStateChange forwards: 4 for a
     * fast mobile network, 3 for a slow one, 0 for Wi-Fi or Ethernet, and 2 when there is no
     * active network or it is unavailable. Any other available type sends no code, but its name is
     * still logged.
     */
    private void checkNetWorkState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        if ( info != null && info.isAvailable()) {
            int nType = info.getType();

            if (nType == ConnectivityManager.TYPE_MOBILE) {
                onNetworkStateChange(isFastMobileNetwork(mAppContext) ? 4 : 3);
            } else if (nType == ConnectivityManager.TYPE_WIFI || nType == ConnectivityManager.TYPE_ETHERNET) {
                onNetworkStateChange(0);
            }

            YCLog.info(TAG, "current network: "+info.getTypeName());
        }
        else {
            onNetworkStateChange(2);
        }
    }

    public void unInit() {
        if ( mIsInited ) {
            // close only posts the uninitialize call. The quit task is posted after it, so because
            // the handler runs tasks in order, uninitialize finishes before the looper stops.
            close();
            try {
                if (mWorkThread != null) {
                    // The thread is copied into a final local because the field is cleared on the
                    // next lines, before the posted quit task gets to run.
                    final HandlerThread workThread = mWorkThread;
                    submitTask(new Runnable() {
                        @Override
                        public void run() {
                            workThread.quit();
                        }
                    });
                    mWorkThread = null;
                }
                // Any exception from unregistering, for example a receiver that is no longer
                // registered, is caught and logged so that mIsInited is still reset.
                mAppContext.getApplicationContext().unregisterReceiver(mNetReceiver);
            } catch (Exception e) {
                YCLog.info(TAG, "warning,unInit unregisterReceiver failed");
            }

            mIsInited = false;
        }
    }

    /**
     * HandlerThread.getLooper blocks until the new thread has prepared its looper, so
     * mThreadHandler is usable as soon as this method returns.
     */
    private void initWorkThread() {
        mWorkThread = new HandlerThread("[HY]YCMedia");
        mWorkThread.start();
        mThreadHandler = new Handler(mWorkThread.getLooper());
    }

    /**
     * Runs on the worker thread. The log path is handed to native code as bytes in the platform's
     * default charset. The session is fetched even when initialize returns false, and that result
     * goes to the handlers as message 161 inside a METInitResult.
     */
    private void startMediaInterface(final String logFilePath) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                mMediaInterface = MediaInterface.getInstance();

                if (mMediaInterface == null) {
                    YCLog.info(this, "MediaInterface to initialize failed");
                } else {
                    YCLog.info(this, "MediaInterface to initialize");
                    boolean succ = mMediaInterface.initialize(mAppContext, logFilePath != null ? logFilePath.getBytes() : null);

                    YCLog.debug(this, "MediaInterface to get ChannelSession");
                    // The session is given the worker's handler, so work it posts back lands on
                    // the same thread as the tasks here.
                    mChannelSession = mMediaInterface.getChannelSession(mThreadHandler);
                    YCLog.debug(this, "got ChannelSession");
                    mChannelSession.setChannelSessionCallback(mChannelSessionCallback);

                    MediaEvent.METInitResult result = new MediaEvent.METInitResult();
                    result.succ = succ;
                    sendMessage(161, result);

                    // Repeats the network check now that the session exists. Reports that arrived
                    // earlier were skipped, because onNetworkStateChange ignores them while the
                    // session is null.
                    checkNetWorkState();
                }
            }
        });
    }

    /**
     * Posts the runnable to the worker thread. If init never created the handler, the task is
     * dropped and only an error is logged.
     */
    private void submitTask(Runnable runnable) {
        if(mThreadHandler == null ) {
            YCLog.error(TAG, " err, thread handler is null! sdk init failed");
            return;
        }
        mThreadHandler.post(runnable);
    }

    /**
     * Same as submitTask, but the run is delayed by delayMillis milliseconds.
     */
    private void submitDelayTask(Runnable runnable, int delayMillis) {
        if(mThreadHandler == null ) {
            YCLog.error(TAG, " err, thread handler is null! sdk init failed");
            return;
        }
        mThreadHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Null handlers and handlers already in the list are ignored, so a handler gets each message
     * once even if it registers twice.
     */
    public void addMsgHandler(Handler msgHandler) {
        synchronized (this) {
            if (mMsgHandlers == null) {
                mMsgHandlers = new ArrayList<Handler>();
            }

            if (msgHandler != null && (!mMsgHandlers.contains(msgHandler))) {
                mMsgHandlers.add(msgHandler);
                YCLog.info(this,"[call] addMsgHandler %d", mMsgHandlers.size());
            }
        }
    }

    /**
     * Does nothing for a null handler or one that was never added.
     */
    public void removeMsgHandler(Handler msgHandler) {
        synchronized (this) {
            if (mMsgHandlers == null) {
                return;
            }

            if (msgHandler != null && mMsgHandlers.contains(msgHandler)) {
                mMsgHandlers.remove(msgHandler);
                YCLog.info(this,"[call] removeMsgHandler %d", mMsgHandlers.size());
            }
        }
    }

    /**
     * Each handler gets its own Message from its own pool, because one Message object cannot be
     * queued on more than one handler. With no handlers registered, the message is logged as a
     * warning and dropped.
     */
    public void sendMessage(int msgid) {
        synchronized (this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()) {
                YCLog.warn(this,"[call] sendMessage 1 error");
                return;
            }

            for (Handler handler : mMsgHandlers) {
                Message msg = handler.obtainMessage();
                msg.what = msgid;
                // Only queues the message while the lock is held. handleMessage runs later on each
                // handler's own thread, so it does not run inside this lock.
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Same fan-out as above, with arg1 filled in.
     */
    public void sendMessage(int msgid, int arg1) {
        synchronized (this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()) {
                YCLog.warn(this,"[call] sendMessage 2 error");
                return;
            }

            for (Handler handler : mMsgHandlers) {
                Message msg = handler.obtainMessage();
                msg.what = msgid;
                msg.arg1 = arg1;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Same fan-out as above, with both arg1 and arg2 filled in.
     */
    public void sendMessage(int msgid, int arg1, int arg2) {
        synchronized (this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()) {
                YCLog.warn(this,"[call] sendMessage 3 error");
                return;
            }

            for (Handler handler : mMsgHandlers) {
                Message msg = handler.obtainMessage();
                msg.what = msgid;
                msg.arg1 = arg1;
                msg.arg2 = arg2;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * All handlers receive the same para object in msg.obj, so a receiver that changes it affects
     * what the others see.
     */
    public void sendMessage(int msgid, Object para) {
        synchronized (this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()) {
                YCLog.warn(this,"[call] sendMessage 4 error");
                return;
            }

            for (Handler handler : mMsgHandlers) {
                Message msg = handler.obtainMessage();
                msg.what = msgid;
                msg.obj = para;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Posts uninitialize to the worker thread, so it runs after any tasks that were already
     * queued.
     */
    private void close() {
        YCLog.info(this,"[call] close");
        submitTask(new Runnable(){
            @Override
            public void run() {
                YCLog.info(this,"MediaInterface to uninitialize");
                mMediaInterface.uninitialize();
            }
        });
    }

    /**
     * The session is checked inside the posted task because it may still be null at the moment the
     * task runs.
     */
    public void onViewPlayEventNotify(final long userGroupId, final long streamId, final int type, final long happenTime)
    {
        YCLog.info(this,"[videoPlay] onViewPlayEventNotify userGroupId %d streamId %d eventType %d", userGroupId, streamId, type,happenTime);
        submitTask(new Runnable(){
            @Override
            public void run() {
                if ( mChannelSession != null) {
                    mChannelSession.onViewPlayEventNotify(userGroupId, streamId, type, happenTime);
                }
            }
        });
    }

    /**
     * Forwards one render timing sample to the session on the worker thread.
     */
    public void onVideoRenderNotify(final long userGroupId, final long streamId, final long pts, final long renderTimeStamp)
    {
        submitTask(new Runnable(){
            @Override
            public void run() {
                if ( mChannelSession != null) {
                    mChannelSession.onVideoRenderNotify(userGroupId, streamId, pts, renderTimeStamp);
                }
            }
        });
    }

    public void onVideoRenderNotify(final ArrayList<MediaInvoke.VideoRenderNotify> in)
    {
        // Copies the list before posting it, so the caller can clear or reuse its own list right
        // away. The copy is shallow, so the elements themselves are shared.
        final ArrayList<MediaInvoke.VideoRenderNotify> videoRenderNotifys = new ArrayList<MediaInvoke.VideoRenderNotify>(in);
        submitTask(new Runnable(){
            @Override
            public void run() {
                if ( mChannelSession != null) {
                    mChannelSession.onVideoRenderNotify(videoRenderNotifys);
                }
            }
        });
    }

    /**
     * Forwards a play status code for one group and stream to the session on the worker thread.
     */
    public void notifyPlayStatus(final long groupId, final long streamId, final int status)
    {
        submitTask(new Runnable(){
            @Override
            public void run() {
                if ( mChannelSession != null) {
                    mChannelSession.notifyPlayStatus(groupId,streamId,status);
                }
            }
        });
    }

    /**
     * Forwards a render-interval variation statistic to the session on the worker thread, after
     * logging it.
     */
    public void onCoefficientOfVariationOfRenderInterval(final long userGroupId, final long streamId, final long getIntervalMilliTs, final double coef) {
        YCLog.info(this,"[videoPlay] onCoefficientOfVariationOfRenderInterval userGroupId %d streamId %d eventType %d", userGroupId, streamId, getIntervalMilliTs, coef);
        submitTask(new Runnable(){
            @Override
            public void run() {
                if ( mChannelSession != null) {
                    mChannelSession.onCoefficientOfVariationOfRenderInterval(userGroupId, streamId, getIntervalMilliTs, coef);
                }
            }
        });
    }


    /**
     * The zoom accessors call the session directly on the caller's thread. Without a session, the
     * getters return 0 or false and setZoom does nothing.
     */
    public int getZoom(){
        return (mChannelSession != null) ? mChannelSession.getZoom() : 0;
    }
    public int getMaxZoom(){
        return (mChannelSession != null) ? mChannelSession.getMaxZoom() : 0;
    }
    public boolean isZoomSupported(){
        return (mChannelSession != null) ? mChannelSession.isZoomSupported() : false;
    }
    public void setZoom(final int value){
        if ( mChannelSession != null) {
            mChannelSession.setZoom(value);
        }
    }

    /**
     * Returns -1 when there is no session, which keeps it apart from a measured value of 0.
     */
    public int getActuallyBitrate(){
        return (mChannelSession != null) ? mChannelSession.getActuallyBitrate() : -1;
    }
    public int getActuallyFps(){
        return (mChannelSession != null) ? mChannelSession.getActuallyFps() : -1;
    }

    /**
     * 获取直播证id
     *
     * @param streamType 类型
     * @param presentUid 主播id
     * @param codeRate 清晰度
     * @param _p2pMap p2p相关信息
     * @return streamId
     */
    public long getStreamID(int streamType, long presentUid, int codeRate, Map<String, String> _p2pMap){
        // Returns -1 when no session exists yet.
        return (mChannelSession != null) ? mChannelSession.getStreamID(streamType,presentUid,codeRate,_p2pMap) : -1;
    }

    //检查Mic权限
    public boolean detectMicPermission(){
        // Returns false both when init has not supplied a context and when there is no session
        // yet. Only the first case is logged.
        boolean bRet = false;
        if ( mAppContext == null) {
            YCLog.info(TAG, "detect mic permission failed, because appcontext is null.");
        } else if (mChannelSession != null) {
            bRet = mChannelSession.detectMicPermission(mAppContext);
        }
        return bRet;
    }

    /**
     * Always passes 0 to the session's ConnectMic.
     */
    public boolean ConnectMic(){
        return (mChannelSession != null) ? mChannelSession.ConnectMic(0) : false;
    }

    public boolean DisConnectMic(){
        return (mChannelSession != null) ? mChannelSession.DisConnectMic() : false;
    }

    /**
     * This setter and the audio and video setters down to switchGpuRender call the session
     * directly on the caller's thread. They do nothing when there is no session.
     */
    public void SetPlayBackModeOn(boolean enable) {
        if (mChannelSession != null) {
            mChannelSession.SetPlayBackModeOn(enable);
        }
    }

    public void EnableReverb(boolean enable){
        if (mChannelSession != null) {
            mChannelSession.EnableReverb(enable);
        }
    }

    public void EnableVoiceChanger(boolean enable){
        if (mChannelSession != null) {
            mChannelSession.EnableVoiceChanger(enable);
        }
    }

    public void SetVirtualMicVolume(int volume){
        if (mChannelSession != null) {
            mChannelSession.SetVirtualMicVolume(volume);
        }
    }

    public void SetReverbMode(int volume){
        if (mChannelSession != null) {
            mChannelSession.SetReverbMode(volume);
        }
    }

    public void SetAec(boolean enable){
        if (mChannelSession != null) {
            mChannelSession.SetAec(enable);
        }
    }

    public void SetDenoise(boolean enable){
        if (mChannelSession != null) {
            mChannelSession.SetDenoise(enable);
        }
    }

    public void SetVoiceChangeSemitone(int val){
        if (mChannelSession != null) {
            mChannelSession.SetVoiceChangeSemitone(val);
        }
    }

    /**
     * The saver and playback-record calls return false when there is no session. Otherwise they
     * return the session's result.
     */
    public boolean StartAudioSaver(String fileName){
        return (mChannelSession != null) ? mChannelSession.StartAudioSaver(fileName) : false;
    }

    public boolean StopAudioSaver(){
        return (mChannelSession != null) ? mChannelSession.StopAudioSaver() : false;
    }

    public boolean StartPlaybackAudioRecord(){
        return (mChannelSession != null) ? mChannelSession.StartPlaybackAudioRecord() : false;
    }

    public boolean StopPlaybackAudioRecord(){
        return (mChannelSession != null) ? mChannelSession.StopPlaybackAudioRecord() : false;
    }

    public void setBitrate(int btInKbps) {
        if ( mChannelSession != null) {
            mChannelSession.setBitrate(btInKbps);
        }
    }

    public void setGPUImageFilter(GPUImageFilter filterName) {
        if ( mChannelSession != null) {
            mChannelSession.setGPUImageFilter(filterName);
        }
    }

    public void switchGpuRender(boolean enable) {
        if ( mChannelSession != null) {
            mChannelSession.switchGpuRender(enable);
        }
    }

    /**
     * Rethrows an InterruptedException as an unchecked RuntimeException. Catching it clears the
     * thread's interrupt flag.
     */
    private static <T> T exchange(Exchanger<T> exchanger, T t)
    {
        try {
            return exchanger.exchange(t);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /*
     * Stops the camera on the work thread and waits for the result.
     */
    public boolean onPauseCamera()
    {
        // The Exchanger is a meeting point between two threads. The caller blocks in exchange
        // until the worker task reaches its own exchange. The caller's Boolean.FALSE goes to the
        // worker, which ignores it, and the caller receives the worker's stopCamera result. It
        // must not be called from the worker thread itself, because the posted task could never
        // run while that thread is blocked here.
        Exchanger<Boolean> result = new Exchanger<Boolean>();
        submitTask(new Runnable() {
            @Override
            public void run() {
                boolean ret = mChannelSession.stopCamera();
                exchange(result, Boolean.valueOf(ret));
            }
        });
        boolean status = exchange(result, Boolean.FALSE).booleanValue();


        return status;
    }

    /**
     * Async requests are posted to the worker thread and return true at once. Their result is only
     * used for the timing log. Sync requests run on the caller's thread and return false only when
     * there is no session. A method id that a path does not handle hits that path's default case
     * and only logs a warning.
     */
    public boolean requestMethod(final YCMethodRequest request) {

        YCLog.info(this, "[call] method: " + request.getTag());

        // Camera start is refused on API levels below JELLY_BEAN_MR2, which is API 18. This check
        // applies to both the async and the sync path.
        if (request.getMethodId() == YCMethodRequest.START_CAMERA && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            YCLog.error(this, "current sdk version is too low:" + Build.VERSION.SDK_INT);
            return false;
        }
        if ( request.isAsync() ) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    // The session is checked when the task runs, not when it is posted, because it
                    // is assigned on this same thread by the startup task.
                    if ( mChannelSession == null) {
                        YCLog.error(this, "requestMethod, channel session not prepare");
                        return;
                    }

                    long beginTime = 0;

                    if (isMatchPerformance) {
                        beginTime = System.currentTimeMillis();
                        YCLog.debug(this,  "async method call begin, id:" + request.getMethodId() + ", tag: " + request.getTag());
                    }

                    boolean ret = false;
                    Log.i("hysdk.out", "[call] method:" + request.getMethodId());
                    switch (request.getMethodId()) {

                        // Stores the uid before logging in. joinUnicast runs whatever the login
                        // returns.
                        case YCMethodRequest.LOGIN: {
                            YCLogin loginRequest = (YCLogin)request;
                            mUid = loginRequest.getUid();
                            ret = login(loginRequest);
                            joinUnicast();
                            break;
                        }
                        // logout closes the microphone before the session logs out, and then
                        // leaveUnicast runs.
                        case YCMethodRequest.LOGOUT:
                            ret = logout();
                            leaveUnicast();
                            break;
                        case YCMethodRequest.MUTE_AUDIO:{
                            YCMuteAudio muteAudio = (YCMuteAudio) request;
                            // The request's enable flag means mute, so it is inverted. For
                            // example, getEnable() true becomes switchChannelVoice(false).
                            ret = mChannelSession.switchChannelVoice(!muteAudio.getEnable());
                            break;
                        }
                        case YCMethodRequest.SWITCH_VOICE_BY_UID:{
                            YCMuteAudioByUid datas = (YCMuteAudioByUid) request;
                            // The session call returns nothing, so ret is set to true.
                            mChannelSession.switchVoiceByUid(datas.getUid(),datas.getEnable());
                            ret = true;
                            break;
                        }
                        // openMic and closeMic also send an onMicStateInfoNotify message to the
                        // handlers.
                        case YCMethodRequest.OPEN_MIC:
                            ret = openMic();
                            break;

                        case YCMethodRequest.CLOSE_MIC:
                            ret = closeMic();
                            break;

                        case YCMethodRequest.AUDIO_DIAGNOSE: {
                            YCAudioDiagnose diagnoseRequest = (YCAudioDiagnose) request;
                            ret = mChannelSession.diagnoseAudioIssue(diagnoseRequest.getDiagnose());
                            break;
                        }
                        case YCMethodRequest.SET_CONFIGS:{
                            YCSetConfigs audioConfig = (YCSetConfigs) request;
                            ret = mChannelSession.setConfigs(audioConfig.getAppId(), audioConfig.getConfigs());
                            break;
                        }
                        case YCMethodRequest.START_ENCODED_AUDIO_LIVE:{
                            YCStartEncodedAudioLive startAudioLive = (YCStartEncodedAudioLive) request;
                            ret = startEncodedAudioLive(startAudioLive.getChannels(), startAudioLive.getSampleRate());
                            break;
                        }
                        case YCMethodRequest.STOP_ENCODED_AUDIO_LIVE:{
                            ret = stopEncodedAudioLive();
                            break;
                        }
                        case YCMethodRequest.PUSH_ENCODED_AUDIO_DATA:{
                            YCPushEncodedAudioData pushEncodeData = (YCPushEncodedAudioData) request;
                            ret = pushEncodedAudioData(pushEncodeData);
                            break;
                        }
                        case YCMethodRequest.PUSH_PCM_AUDIO_DATA:{
                            YCPushPcmAudioData pushPcmData = (YCPushPcmAudioData) request;
                            ret = pushPcmAudioData(pushPcmData);
                            break;
                        }
                        case YCMethodRequest.PUSH_OUTER_AUDIO_DATA:{
                            YCPushOuterAudioData pushOuterData = (YCPushOuterAudioData) request;
                            ret = PushOuterAudioData(pushOuterData);
                            break;
                        }
                        case YCMethodRequest.START_PLAYBACK_AUDIO_RECORD:{
                            ret = mChannelSession.StartPlaybackAudioRecord();
                            break;
                        }
                        case YCMethodRequest.STOP_PLAYBACK_AUDIO_RECORD:{
                            ret = mChannelSession.StopPlaybackAudioRecord();
                            break;
                        }
                        // Runs the camera start on the worker thread, passing the application
                        // context saved by init.
                        case YCMethodRequest.START_CAMERA: {
                            YCStartCamera startCamera = (YCStartCamera) request;
                            ret = mChannelSession.startCamera(mAppContext, startCamera.getCameraType());
                            break;
                        }
                        case YCMethodRequest.STOP_CAMERA:
                            ret = mChannelSession.stopCamera();
                            break;
                        case YCMethodRequest.SWITCH_CAMERA:{
                            YCSwitchCamera switchCamera = (YCSwitchCamera) request;
                            ret = mChannelSession.switchCamera(switchCamera.getCameraType());
                            break;
                        }
                        case YCMethodRequest.START_PUBLISH_VIDEO:
                            ret = mChannelSession.startPublishVideo();
                            break;
                        case YCMethodRequest.STOP_PUBLISH_VIDEO:
                            ret = mChannelSession.stopPublishVideo();
                            break;
                        case YCMethodRequest.START_SUBSCRIBE_VIDEO: {
                            YCStartSubscribeVideo startVideo = (YCStartSubscribeVideo)request;
                            YCLog.info(TAG, "streamNotify subscribe userGroup:%d, streamId:%d", startVideo.getUserGroupId(), startVideo.getStreamId());
                            ret = mChannelSession.startSubcribeVideo(startVideo.getUserGroupId(), startVideo.getStreamId());
                            break;
                        }
                        case YCMethodRequest.STOP_SUBSCRIBE_VIDEO:{
                            YCStopSubscribeVideo stopVideo = (YCStopSubscribeVideo)request;
                            ret = mChannelSession.stopSubcribeVideo(stopVideo.getUserGroupId(), stopVideo.getStreamId());
                            break;
                        }
                        case YCMethodRequest.START_ENCODED_VIDEO_LIVE:
                        {
                            YCStartEncodedVideoLive startVideoLive = (YCStartEncodedVideoLive) request;
                            ret = startEncodedVideoLive(startVideoLive);
                            break;
                        }
                        case YCMethodRequest.STOP_ENCODED_VIDEO_LIVE:
                        {
                            YCStopEncodedVideoLive stopVideoLive = (YCStopEncodedVideoLive) request;
                            ret = stopEncodedVideoLive(stopVideoLive.getAppid());
                            break;
                        }
                        case YCMethodRequest.PUSH_ENCODED_VIDEO_DATA:
                        {
                            YCPushEncodedVideoData pushVideoData = (YCPushEncodedVideoData) request;
                            ret = pushEncodedVideoData(pushVideoData);
                            break;
                        }
                        case YCMethodRequest.START_SERVER_RECORD: {
                            YCStartServerRecord startRecord = (YCStartServerRecord)request;
                            ret = mChannelSession.startServerRecord(startRecord.getMode(),
                                    startRecord.getBusinessId(), startRecord.getRecordUidSet());
                            break;
                        }
                        case YCMethodRequest.STOP_SERVER_RECORD:
                            ret = mChannelSession.stopServerRecord();
                            break;
                        // changeCodeRate returns nothing here, so the request is reported as
                        // successful.
                        case YCMethodRequest.CHANGE_VIDEO_CODE_RATE: {
                            YCChangeVideoCodeRate changeCodeRate = (YCChangeVideoCodeRate)request;
                            mChannelSession.changeCodeRate(changeCodeRate.getCodeRate());
                            ret = true;
                            break;
                        }
                        case YCMethodRequest.CHANGE_TORCH_MODE: {
                            YCChangeTorchMode changeTorchMode = (YCChangeTorchMode)request;
                            // Converts the boolean torch flag into the integer the session
                            // expects: 1 for on and 0 for off.
                            if(changeTorchMode.getTorchMode()){
                                mChannelSession.setCameraTorchMode(1);
                            }
                            else{
                                mChannelSession.setCameraTorchMode(0);
                            }
                            ret = true;
                            break;
                        }
                        case YCMethodRequest.SEND_CHAT_TEXT:{
                            YCSendChatText chatText = (YCSendChatText) request;
                            ret = mChannelSession.sendChatText(chatText.getText(), chatText.getColor(), chatText.getHeight());
                            break;
                        }
                        case YCMethodRequest.UPDATETOKEN:{
                            YCUpdateToken updateToken = (YCUpdateToken) request;
                            ret = mChannelSession.updateToken(updateToken.getToken());
                            break;
                        }
                        // ret stays false in the timing log. The Wi-Fi poll interval is not
                        // changed here, only through updateByAppGround.
                        case YCMethodRequest.APP_BACKGROUD:{
                            YCAppBackgroud req = (YCAppBackgroud) request;
                            onAppBackground(req.getToBackground());
                            break;
                        }
                        case YCMethodRequest.SET_VP_LIST:{
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_VP_LIST");
                            YCSetVPList vpparam = (YCSetVPList)request;
                            ret = mChannelSession.setVPListInfo(vpparam.getSID(), vpparam.getLoginType(), vpparam.getVPList());
                            break;
                        }
                        case YCMethodRequest.SET_AP_STATE:{
                            YCAPStates ycparam = (YCAPStates)request;
                            ret = mChannelSession.setAPState(ycparam.getAP(), ycparam.getState());
                            break;
                        }
                        case YCMethodRequest.SET_VP_STATISTICS:{
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_VP_STATISTICS");
                            YCVpStatistics vpstat = (YCVpStatistics)request;
                            ret = mChannelSession.setVPStatistics(vpstat.getData());
                            break;
                        }
                        case YCMethodRequest.SET_VIDEO_WATER_MARK:{
                            YCSetVideoWaterMark setVideoWaterMark = (YCSetVideoWaterMark) request;
                            ret = mChannelSession.setVideoWaterMark(setVideoWaterMark.getData(), setVideoWaterMark.getWidth(), setVideoWaterMark.getHeight());
                            break;
                        }
                        case YCMethodRequest.SET_VIDEO_WATER_MARK_WITH_ORIGIN:{
                            YCSetVideoWaterMarkWithOrigin setVideoWaterMarkWithOrigin = (YCSetVideoWaterMarkWithOrigin) request;
                            ret = mChannelSession.setVideoWaterMarkWithOrigin(setVideoWaterMarkWithOrigin.getData(), setVideoWaterMarkWithOrigin.getWidth(), setVideoWaterMarkWithOrigin.getHeight(),
                                    setVideoWaterMarkWithOrigin.getOffsetX(), setVideoWaterMarkWithOrigin.getOffsetY(), setVideoWaterMarkWithOrigin.getOrigin());
                            break;
                        }
                        // The session's return value is not used, and ret is set to true.
                        case YCMethodRequest.SET_EXTTRA_META_DATA:{
                            YCSetExtraMetaData datas = (YCSetExtraMetaData) request;
                            mChannelSession.setExtraMetaData(datas.getMetaDatas());
                            ret = true;
                            break;
                        }
                        case YCMethodRequest.EXTRA_ANCHOR_BROAD_CAST_DATA:{
                            YCExtraAnchorBroadcastData extraAnchorBroadcastData = (YCMediaRequest.YCExtraAnchorBroadcastData) request;
                            ret = mChannelSession.setExtraAnchorBroadcastData(extraAnchorBroadcastData.getIntDatas(),extraAnchorBroadcastData.getStringData());
                            break;
                        }
                        case YCMethodRequest.SET_FLV_PARAM:{
                            YCSetFlvParam param = (YCSetFlvParam) request;
                            ret = mChannelSession.setFlvParam(param.getAppId(),param.getUid(),param.getPublishId(),param.getFlvId(),param.getUrl(),param.getCoderate(),param.getProxyType(),param.getFlvIpList(),param.isbHasFastAccess(),param.getP2pMap());
                            break;
                        }
                        case YCMethodRequest.LEAVE_STREAM:{
                            YCLeaveStream leaveVideo = (YCLeaveStream) request;
                            ret = mChannelSession.leaveVideoStream(leaveVideo.getUserGroupId(), leaveVideo.getStreamId());
                            break;
                        }
                        case YCMethodRequest.SET_P2P_CONFIGS: {
                            YCSetP2PConfigs config = (YCSetP2PConfigs)request;
                            ret = mChannelSession.setP2PConfigs(config.getAppId(),config.getConfigs());
                            break;
                        }
                        case YCMethodRequest.LEAVE_ANCHOR_ROLE: {
                             Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.LEAVE_ANCHOR_ROLE");
                            YCLeaveAnchorRole roleParam = (YCLeaveAnchorRole)request;
                            ret = mChannelSession.leaveAnchorRole(roleParam.getAppid());
                            break;
                        }
                        case YCMethodRequest.SET_STREAM_NAME:{
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_STREAMNAME");
                            YCSetStreamName vpparam = (YCSetStreamName)request;
                            ret = mChannelSession.setStreamName(vpparam.getData());
                            break;
                        }
                        // Passes the IMSI from MediaInterface, or 0 when there is none, in the
                        // same way login does.
                        case YCMethodRequest.SET_USERINFO:{
                            YCSetUserInfo setUserInfo =    (YCSetUserInfo) request;
                            long Imsi = 0;
                            if(mMediaInterface!=null)
                               Imsi = mMediaInterface.getImsi();
                            ret = mChannelSession.setUserInfo(setUserInfo.getAppid(),setUserInfo.getUserUid(),setUserInfo.getWanIp(),setUserInfo.getWanIsp(),setUserInfo.getAreaType(),Imsi,setUserInfo.getToken());
                            break;
                        }
                        case YCMethodRequest.SET_HARD_DECODER_STATUS:{
                            YCSetHardDecoderStatus setHardDecoderStatus =    (YCSetHardDecoderStatus) request;
                            ret = mChannelSession.setHardDecoderStatus(setHardDecoderStatus.getStatus(),setHardDecoderStatus.getSpeakerId(),setHardDecoderStatus.getGroupid(),setHardDecoderStatus.getStreamid());
                            break;
                        }
                        case YCMethodRequest.SET_VOICE_VOLUME:{
                            YCSetVoiceVolume req = (YCSetVoiceVolume) request;
                            ret = mChannelSession.setVoiceVolume(req.getUid(), req.getVolume());
                            break;
                        }
                        case YCMethodRequest.SET_ON_UI_BENGI:{
                            YCSetOnUiBegin onUiBegin = (YCSetOnUiBegin) request;
                            ret = mChannelSession.setOnUiBegin(onUiBegin.getBegin());
                            break;
                        }
                        // The request must be a YCSetFlvParam. Any other class throws
                        // ClassCastException on the worker thread. The same applies to the next
                        // two cases.
                        case YCMethodRequest.START_FLAC_STREAM: {
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.START_FLAC_STREAM");
                            YCSetFlvParam param = (YCSetFlvParam) request;
                            ret = mChannelSession.startFlacStream(param.getAppId(), param.getUid(), param.getPublishId(), param.getFlacUrl(), param.getFlvIpList());
                            break;
                        }
                        case YCMethodRequest.STOP_FLAC_STREAM: {
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.STOP_FLAC_STREAM");
                            YCSetFlvParam param = (YCSetFlvParam) request;
                            ret = mChannelSession.stopFlacStream(param.getAppId(), param.getUid(), param.getPublishId());
                            break;
                        }
                        case YCMethodRequest.SET_FLAC_VIDEO_PARAM:{
                            YCSetFlvParam param = (YCSetFlvParam) request;
                            ret = mChannelSession.setFlacVideoParam(param.getAppId(),param.getUid(),param.getPublishId(),param.getFlvId(),param.getUrl(),param.getFlacUrl(),param.getCoderate(),param.getProxyType(),param.getFlvIpList(),param.isbHasFastAccess(),param.getP2pMap());
                            break;
                        }
                        // Every parameter for the stream comes from the YCStartStream request and
                        // is passed through as it is.
                        case YCMethodRequest.START_STREAM: {
                            YCStartStream startStream = (YCStartStream)request;
                            ret = mChannelSession.startStream(startStream.getStreamType(), startStream.getPresenterUid(),
                                                              startStream.getSid(), startStream.getFlvId(),
                                                              startStream.getUrl(), startStream.getCoderate(), startStream.getFlvIpList(),
                                                              startStream.getP2pMap(), startStream.getStreamId());
                            break;
                        }
                        case YCMethodRequest.STOP_STREAM: {
                            YCStopStream stopStream = (YCStopStream)request;
                            ret = mChannelSession.stopStream(stopStream.getStreamId());
                            break;
                        }
                        case YCMethodRequest.TIE_AVSTREAM: {
                            YCTieAVStream tieAVStream = (YCTieAVStream)request;
                            ret = mChannelSession.tieAVStream(tieAVStream.getVideoStreamId(), tieAVStream.getAudioStreamId());
                            break;
                        }
                        // An id that is not handled here, such as ADD_VIDEO_VIEW sent as async, is
                        // logged and has no effect.
                        default:
                            YCLog.warn(this, "can't find method proccess %d",  request.getMethodId());
                            break;
                    }

                    if (isMatchPerformance) {
                        long endTime = System.currentTimeMillis();
                        YCLog.debug(this, "method call end, id:" + request.getMethodId() + ", tag: " + request.getTag() + ", result: " + ret + ", spend time:" + (endTime - beginTime));
                    }
                }
            });

            // Reports only that the request was queued, not that it worked.
            return true;
        }

        // The sync path checks for a session up front, because it runs on the caller's thread and
        // cannot wait for the startup task.
        if ( mChannelSession == null ) {
            YCLog.error(this, "requestMethod, channel session not prepare");
            return false;
        }

        long beginTime = 0;

        if (isMatchPerformance) {
            beginTime = System.currentTimeMillis();
            YCLog.debug(this,  "method call begin, id:" + request.getMethodId() + ", tag: " + request.getTag());
        }

        boolean ret = false;

        switch (request.getMethodId()) {

            case YCMethodRequest.START_CAMERA: {
                YCStartCamera startCamera = (YCStartCamera) request;
                ret = mChannelSession.startCamera(mAppContext, startCamera.getCameraType());
                break;
            }
            case YCMethodRequest.STOP_CAMERA:
                ret = mChannelSession.stopCamera();
                break;
            case YCMethodRequest.START_PLAYBACK_AUDIO_RECORD:{
                ret = mChannelSession.StartPlaybackAudioRecord();
                break;
            }
            case YCMethodRequest.STOP_PLAYBACK_AUDIO_RECORD:{
                ret = mChannelSession.StopPlaybackAudioRecord();
                break;
            }
            // View attach and detach are handled only on the sync path, so they run on the calling
            // thread, which is normally the UI thread.
            case YCMethodRequest.ADD_VIDEO_VIEW: {
                YCAddVideoView addView = (YCAddVideoView) request;
                ret = mChannelSession.addVideoView(addView.getView());
                break;
            }
            case YCMethodRequest.REMOVE_VIDEO_VIEW: {
                YCRemoveVideoView removeView = (YCRemoveVideoView) request;
                ret = mChannelSession.removeVideoView(removeView.getView());
                break;
            }
            case YCMethodRequest.ADD_SP_VIDEO_VIEW:{
                YCAddSpVideoView addSpView = (YCAddSpVideoView) request;
                ret = mChannelSession.addSpVideoView(addSpView.getView());
                break;
            }
            case YCMethodRequest.REMOVE_SP_VIDEO_VIEW:{
                YCRemoveSpVideoView removeSpView = (YCRemoveSpVideoView) request;
                ret = mChannelSession.removeSpVideoView(removeSpView.getView());
                break;
            } case YCMethodRequest.PAUSE_ENCODE:
            case YCMethodRequest.RESUME_ENCODE:{

                // Accepted without any action. ret stays false, but requestMethod still returns
                // true.
                break;
            }

            // Passes the caller's size, frame rate, bitrate, preset, camera and rotation to the
            // session along with the application context.
            case YCMethodRequest.START_CAMERA_CUSTOM:{
                YCStartCameraCustom startCameraCustom = (YCStartCameraCustom) request;
                ret = mChannelSession.startCameraCustom(mAppContext, startCameraCustom.getVideoWidth(), startCameraCustom.getVideoHeight(),
                        startCameraCustom.getFrameRate(), startCameraCustom.getBitrate(), startCameraCustom.getEncodePreset(), startCameraCustom.getCameraType(), startCameraCustom.getEncodeRotation());
                break;
            }
            default:
                YCLog.warn(this, "can't find method proccess %d",  request.getMethodId());
                break;
        }

        if (isMatchPerformance) {
            long endTime = System.currentTimeMillis();
            YCLog.debug(this, "method call end, id:" + request.getMethodId() + ", tag: " + request.getTag() + ", result: " + ret + ", spend time:" + (endTime - beginTime));
        }
        // Returns true even when the session call failed or the id was unknown. The outcome in ret
        // is only logged.
        return true;
    }

    /**
     * Runs on the worker thread and reposts itself after each reading. Only a changed RSSI is sent
     * to the session. For example, if the last value is -60, a reading of -60 is only logged,
     * while -65 calls updateWifiInfo(-65). If getWifiInfo returns null, the task is not reposted
     * and polling ends.
     */
    private Runnable mUpdateWifiInfoTask = new Runnable() {
        @Override
        public void run() {
            WifiInfo wifiInfo = getWifiInfo();
            if (wifiInfo != null) {
                int rssi = wifiInfo.getRssi();
                if (mLastRssi != rssi && mChannelSession != null) {
                    mChannelSession.updateWifiInfo(rssi);
                    mLastRssi = rssi;
                    mLastRssi = rssi;
                } else if (mChannelSession == null) {
                    YCLog.info(this, "[call] mUpdateWifiInfoTask mChannelSession is null");
                } else {
                    YCLog.info(this, "[call] mUpdateWifiInfoTask lastrssi = rssi(%d)", rssi);
                }

                submitDelayTask(this, mUpdateWifiInterval);
            }
        }
    };

    /**
     * Returns null when there is no context or no WifiManager, or when any exception is thrown;
     * the exception is logged.
     */
    public WifiInfo getWifiInfo() {
        WifiInfo info = null;
        try {
            Context cxt = getAppContext();
            if (cxt == null) return info;
            WifiManager wifiMgr = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
            if (wifiMgr == null) return info;
            info = wifiMgr.getConnectionInfo();
        } catch (Exception e) {
            YCLog.info(this, "[call] getWifiInfo exception %s", e == null ? "null" : e.getMessage());
        }
        return info;
    }

    /**
     * Changes only the Wi-Fi poll interval. A repost already waiting keeps the delay it was given.
     */
    public void updateByAppGround(boolean isBackground)
    {
        if (isBackground) {
            mUpdateWifiInterval = mBackgroudUpdateWifiInterval;
        } else {
            mUpdateWifiInterval = mForegroudUpdateWifiInterval;
        }
    }

    /**
     * Static, so it does not need an instance, but it calls into ChannelSession's native code.
     */
    public static long getTickCount() {
        return ChannelSession.getTickCountLong();
    }

    public int getRunningData(int configKey) {
        // Only config key 100 is forwarded to the session. Any other key, or a missing session,
        // returns 0.
        return ((mChannelSession != null) && (configKey == 100)) ? mChannelSession.getRunningData(configKey) : 0;
    }

    /**
     * Wraps the measured frame rate and sends it to every handler as onEncodeSlowNotify.
     */
    public void notifyEncodeSlow(float realFps) {

        YCMessage.EncodeSlowInfo info = new YCMessage.EncodeSlowInfo();
        info.encodeRate = realFps;
        sendMessage(YCMessage.MsgType.onEncodeSlowNotify, info);
    }

    /**
     * Packs the four hardware codec flags into one object and sends it to every handler.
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
     * The caller's current system time in milliseconds is stored as happenTime.
     */
    public void onFirstFrameRenderNotify(long userGroupId, long streamId, long currentSystemMilliSecond, long firstFrameToRenderInMilliSec, int eatenFrames){
        YCMessage.FirstFrameRenderNotify info = new YCMessage.FirstFrameRenderNotify();
        info.userGroupId = userGroupId;
        info.streamId = streamId;
        info.happenTime = currentSystemMilliSecond;
        info.eatenFrames = eatenFrames;
        info.firstFrameToRenderInMilliSec = firstFrameToRenderInMilliSec;
        sendMessage(YCMessage.MsgType.onFirstFrameRenderNotify, info);
    }

    /**
     * Called on the worker thread from the LOGIN case, which has already checked the session. The
     * IMSI is 0 when MediaInterface is missing.
     */
    private boolean login(YCLogin loginReq) {
        YCLog.info(this, "YCMedia login");

        long nImsi = 0;
        if (mMediaInterface != null)
        {
            nImsi = mMediaInterface.getImsi();
        }
        return mChannelSession.login(loginReq.getAppid(),loginReq.getSid(),loginReq.getUid(),loginReq.getWanIp(),loginReq.getWanIsp(),loginReq.getAreaType(),nImsi,loginReq.getToken());
    }

    private boolean logout() {
        YCLog.info(this, "YCMedia loginout");
        // The closeMicphone result is ignored; only the logout result is returned.
        mChannelSession.closeMicphone();
        return mChannelSession.logout();
    }

    public boolean isAudioMuted() {
        // Counts audio as muted when there is no session.
        return mChannelSession == null ? true : !mChannelSession.isChannelVoiceEnabled();
    }

    public boolean isCameraStarted(){
        return mChannelSession == null ? false : mChannelSession.isCameraStarted();
    }

    /**
     * Returns false when there is no session.
     */
    public boolean getTorchMode(){
        return mChannelSession == null ? false : mChannelSession.getCameraTorchMode();
    }

    /**
     * Sets the speaker volume on the session and returns its result, or false when there is no
     * session.
     */
    public boolean adjustSystemVol(int speakerVolume){
        return mChannelSession == null ? false : mChannelSession.setSpeakerVolume(speakerVolume);
    }

    /**
     * Returns 0 when there is no session.
     */
    public int getSpeakerVolumeRange(){
        return mChannelSession == null ? 0 : mChannelSession.getSpeakerVolumeRange();
    }

    private boolean openMic() {
        boolean ret = mChannelSession.openMicphone();
        // State 1 means open and 2 means closed, the same mapping queryMicState uses. A failed
        // open reports 2, but mIsUserOpenmic is still set to true.
        int micState = ret ? 1 : 2;
        sendMessage(YCMessage.MsgType.onMicStateInfoNotify, new YCMessage.MicStateInfo(micState) );
        mIsUserOpenmic = true;
        return ret;
    }

    private boolean closeMic() {
        boolean ret = mChannelSession.closeMicphone();
        // Reports 2 when the close worked and 1 when the microphone is still open. The method
        // returns true either way.
        int micState = ret ? 2 : 1;
        sendMessage(YCMessage.MsgType.onMicStateInfoNotify, new YCMessage.MicStateInfo(micState) );
        mIsUserOpenmic = false;
        return true;
    }

    /**
     * Reads the microphone state on the worker thread and sends it to the handlers using the same
     * 1 or 2 codes. It does nothing without a session.
     */
    public void queryMicState() {
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    boolean ret = mChannelSession.isMicphoneOpened();
                    int micState = ret ? 1 : 2;
                    sendMessage(YCMessage.MsgType.onMicStateInfoNotify, new YCMessage.MicStateInfo(micState) );
                }
            });
        }
    }

    @Deprecated
    public void setAudioMode(boolean isModeNormal) {
        /*0:MODE_NORMAL 1:MODE_RINGTONE 2: MODE_IN_CALL  3:MODE_IN_COMMUNICATION(api11) */
        AudioManager audiomanager = (AudioManager)mAppContext.getSystemService(Context.AUDIO_SERVICE);
        if (isModeNormal) {
            audiomanager.setMode(AudioManager.MODE_NORMAL);
            YCLog.info(this, "setAudioMode %b", isModeNormal);
        } else {
            audiomanager.setMode(AudioManager.MODE_IN_CALL);
            YCLog.info(this, "setAudioMode %b", isModeNormal);
        }
    }

    /**
     * Replaces the default ChannelSessionCallbackImp on the worker thread. The call is dropped if
     * the session did not exist when this was called.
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
     * Sets the camera status listener on the worker thread. The call is dropped if the session did
     * not exist when this was called.
     */
    public void setCameraStatusListener(final YCCameraStatusListener cameraStatusListener) {
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    mChannelSession.setCameraStatusListener(cameraStatusListener);
                }
            });
        }
    }

    /**
     * Adds the buffer on the worker thread, so it takes effect in order with other queued session
     * work.
     */
    public void addRenderFrameBuffer(final RenderFrameBuffer buf) {
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    mChannelSession.addRenderFrameBuffer(buf);
                }
            });
        }
    }

    /**
     * Forwards the request's app id, encode type, size, frame rate and bitrate, with a fixed 2 as
     * the third argument.
     */
    private boolean startEncodedVideoLive(final YCStartEncodedVideoLive startVideo) {
        YCLog.info(this, "YCMedia start encoded video live.");

        if(mChannelSession == null){
            return false;
        }

        return mChannelSession.encodedVideoLiveStart(startVideo.getAppid(), startVideo.getEncodeType(), 2, startVideo.getVideoWidth(),
                startVideo.getVideoHeight(), startVideo.getFrameRate(), startVideo.getBitrate());
    }

    /**
     * Returns false without a session; otherwise returns the session's stop result.
     */
    private boolean stopEncodedVideoLive(final int appid) {
        YCLog.info(this, "YCMedia stop encoded video live.");

        if(mChannelSession == null){
            return false;
        }

        return mChannelSession.encodedVideoLiveStop(appid);
    }

    /**
     * Called for every pushed video frame. It passes the data, length, timestamps, frame type and
     * encode type through unchanged.
     */
    private boolean pushEncodedVideoData(YCPushEncodedVideoData pushVideoData) {

        if(mChannelSession == null){
            return false;
        }

        return mChannelSession.pushEncodedVideoData(pushVideoData.getVideoData(), pushVideoData.getDataLen(), pushVideoData.getPts(), pushVideoData.getDts(), pushVideoData.getFrameType(), pushVideoData.getEncodeType());
    }

    /**
     * Starts encoded audio input with the given channel count and sample rate.
     */
    private boolean startEncodedAudioLive(final int channels, final int sampleRate) {
        YCLog.info(this, "YCMedia start encoded audio live.");

        if(mChannelSession == null){
            return false;
        }

        return mChannelSession.encodedAudioLiveStart(channels, sampleRate);
    }

    /**
     * Returns false without a session; otherwise returns the session's stop result.
     */
    private boolean stopEncodedAudioLive() {
        YCLog.info(this, "YCMedia stop encoded audio live.");

        if(mChannelSession == null){
            return false;
        }

        return mChannelSession.encodedAudioLiveStop();
    }

    /**
     * Passes the encoded audio buffer, its length, the raw codec id and the timestamp through
     * unchanged.
     */
    private boolean pushEncodedAudioData(YCPushEncodedAudioData pushAudioData) {

        if(mChannelSession == null){
            return false;
        }

        return mChannelSession.pushEncodedAudioData(pushAudioData.getAudioData(), pushAudioData.getDataLen(), pushAudioData.getRawCodecId(), pushAudioData.getTimeStamp());
    }

    /**
     * Passes the PCM buffer, its length, the path number, the timestamp and the denoise flag
     * through unchanged.
     */
    private boolean pushPcmAudioData(YCPushPcmAudioData pushAudioData) {

        if(mChannelSession == null){
            return false;
        }

        return mChannelSession.pushPcmAudioData(pushAudioData.getAudioData(), pushAudioData.getDataLen(), pushAudioData.getPathNum(), pushAudioData.getTimeStamp(), pushAudioData.getDenoiseEnable());
    }

    /**
     * Passes the outside audio buffer, its length, sample rate, channel count and enable flag
     * through unchanged.
     */
    private boolean PushOuterAudioData(YCPushOuterAudioData pushAudioData) {

        if(mChannelSession == null){
            return false;
        }

        return mChannelSession.PushOuterAudioData(pushAudioData.getAudioData(), pushAudioData.getLength(), pushAudioData.getSampleRate(), pushAudioData.getChannel(), pushAudioData.getEnable());
    }

    /**
     * Removes the buffer on the worker thread, so it is ordered after any earlier
     * addRenderFrameBuffer call.
     */
    public void removeRenderFrameBuffer(final RenderFrameBuffer buf) {
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    mChannelSession.removeRenderFrameBuffer(buf);
                }
            });
        }
    }


//////////////////Audio recorder & player////////////////////
    private FileRecorder mRecorder = null;
    /**
     * Each call creates a new FileRecorder and replaces the field, so stopRecorderAudio always
     * acts on the one created most recently.
     */
    public void startRecorderAudio(String fileName){
        if(fileName == null){
            YCLog.info(this,"[Audio record and play] startRecorderAudio error because fileName is null ");
            return;
        }
        YCLog.info(this,"[Audio record and play] startRecorderAudio fileName: "+fileName);
        mRecorder = new FileRecorder();
        mRecorder.startRecordToFile(0,fileName, null);
        YCLog.info(this,"[Audio record and play] startRecorderAudio ok");
    }
    /**
     * Same as above, but the listener is passed to startRecordToFile.
     */
    public void startRecorderAudio(String fileName, FileRecorder.IRecordLocalFileListener cb){
        if(fileName == null){
            YCLog.info(this,"[Audio record and play] startRecorderAudio error because fileName is null ");
            return;
        }
        YCLog.info(this,"[Audio record and play] startRecorderAudio fileName: "+fileName);
        mRecorder = new FileRecorder();
        mRecorder.startRecordToFile(0,fileName, cb);
        YCLog.info(this,"[Audio record and play] startRecorderAudio ok");
    }
    /**
     * Does nothing when the file name is null or no recorder has been started.
     */
    public void stopRecorderAudio(String fileName){
        if(fileName == null){
            YCLog.info(this,"[Audio record and play] stopRecorderAudio error because fileName is null ");
            return;
        }
        if(mRecorder == null){
            YCLog.info(this,"[Audio record and play] stopRecorderAudio error because mRecorder is null ");
            return;
        }
        YCLog.info(this,"[Audio record and play] stopRecorderAudio fileName: "+fileName);
        mRecorder.stopRecordToFile(fileName);
        YCLog.info(this,"[Audio record and play] stopRecorderAudio ok");
    }
    private FilePlayer mPlayer = null;
    /**
     * Each call creates a new FilePlayer, built with 0, and replaces the field, so stopPlayAudio
     * stops the one created most recently.
     */
    public void startPlayAudio(String fileName){
        if(fileName == null){
            YCLog.info(this,"[Audio record and play] startPlayAudio error because fileName is null ");
            return;
        }
        YCLog.info(this,"[Audio record and play] startPlayAudio fileName: "+fileName);
        mPlayer = new FilePlayer(0);
        mPlayer.startPlayback(fileName);
        YCLog.info(this,"[Audio record and play] startPlayAudio ok");
    }
    /**
     * Does nothing when no player has been started.
     */
    public void stopPlayAudio(){
        if(mPlayer == null){
            YCLog.info(this,"[Audio record and play] startPlayAudio error because mPlayer is null ");
            return;
        }
        YCLog.info(this,"[Audio record and play] stopPlayAudio ");
        mPlayer.stopPlayback();
        YCLog.info(this,"[Audio record and play] stopPlayAudio ok");
    }

    /**
     * Ignores the state when there is no session, which is why startMediaInterface checks the
     * network again. It posts to the worker thread because the receiver calls it from the main
     * thread.
     */
    private void onNetworkStateChange(final int netState) {
        if (mChannelSession != null) {
            YCLog.info(this, "onNetworkStateChange, status: " + netState);
            submitTask(new Runnable(){
                @Override
                public void run() {
                    mChannelSession.onNetworkStateChange(netState);
                }
            });
        }
    }

    /**
     * Returns false when there is no session; otherwise returns the session's result.
     */
    public boolean setLoudspeakerStatus(boolean enable) {
        return mChannelSession == null ? false : mChannelSession.setLoudspeakerStatus(enable);
    }

    /**
     * Returns false when there is no session.
     */
    public boolean getLoudspeakerStatus() {
        return mChannelSession == null ? false : mChannelSession.getLoudspeakerStatus();
    }

    //
    // Set new Aec on or off
    //
    public static void setNewEngineOn(boolean enable) {
        // Static and native, so it needs no instance, but the native library must already be
        // loaded or the call throws UnsatisfiedLinkError.
        NativeSetNewAecOn(enable);
    }

    static native void NativeSetNewAecOn(boolean enable);

    public void audioEngineReset() {
        // Resets the native audio engine directly, without going through the worker thread.
        NativeAudioEngineReset();
    }

    native void NativeAudioEngineReset();

    /**
     * Returns -1 when there is no session, so it can be told apart from a config value of 0.
     */
    public int getConfig(int configKey) {
        int ret = 0;
        if ( mChannelSession != null ) {
            ret = mChannelSession.getCommonConfig(configKey);
        } else {
            ret = -1;
            YCLog.info(this, "[call] YCMedia.getConfig channelSession is null");
        }
        return ret;
    }

    /**
     * Decodes the login response bytes into a ProtoEvtLoginRes and logs the result code and uid.
     */
    private void onLoginRes(byte[] data) {
        ProtoEvent.ProtoEvtLoginRes res = new ProtoEvent.ProtoEvtLoginRes();
        res.unmarshal(data);
        YCLog.info(this, "[applogin] loginRes:" + res.res + " innerUid:" + res.uid);
        if (res.res == 200) {
        }
    }

    private void joinUnicast() {
        YCLog.info(this, "[call] media joinUnicast");
        ProtoReq.SubSvcType cmd = new ProtoReq.SubSvcType(1);
        cmd.context = "for unicast";
    }

    private void leaveUnicast() {
        YCLog.info(this, "[call] media leaveUnicast");
        ProtoReq.UnSubSvcType cmd = new ProtoReq.UnSubSvcType(1);
        cmd.context = "for unicast";
    }

    /**
     * Needs both MediaInterface and the session. UnsatisfiedLinkError is caught so that a missing
     * native entry point is logged and the worker thread keeps running.
     */
    private void onAppBackground(boolean toBackground) {
        YCLog.info(this, "[call] YCMedia.onAppBackground %b", toBackground);
        if (mMediaInterface != null && mChannelSession != null) {
            try {
                if (toBackground) {
                    mMediaInterface.handleAppBackgroundEvent();
                } else {
                    mMediaInterface.handleAppForegroundEvent();
                }
            } catch (UnsatisfiedLinkError e) {
                YCLog.info(this, "[call] YCMedia.onAppBackground UnsatisfiedLinkError msg %s", e == null ? "null" : e.getMessage());
            }
        }else {
            YCLog.info(this, "[call] YCMedia.onAppBackground mMediaInterface is null");
        }
    }

}
