/*
 * Runs a native session from Java. init(Context, ...) loads the native library once per process,
 * restores a saved guid from SharedPreferences and starts one HandlerThread. It then pushes the
 * stored settings and launch data into a TafSession as a fixed sequence of invoke events. Native
 * events come back on that worker thread through onTafEvent, where sendMessage updates the guid,
 * SSL, compression and link state and forwards each event to every registered Handler. deInit
 * releases the session, drains the thread and detaches the session. The instance lock guards the
 * handler list, the terminate flag and the thread fields.
 */
package com.dallevex.tafmgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class TafMgrImpl implements ITafCallback {
    private String TAG = "tafmod-TafMgrImpl";
    private String TAF_GUID = "taf-guid";
    private String mHostInfo = "";

    private SharedPreferences mPreferences = null;

    private byte[] mHuYaUA = null;
    private byte[] mIMEI = null;
    private byte[] mGuid = null;

    private byte[] mLogPath = null;

    private int mClientType = 0;
    private int mAppid = 0;
    private byte[] mAppName;
    private byte[] mAppVer;

    private long mSdkVersion = 0;

    private boolean mInited = false;

    private int mDebugMode = 0x00a0;

    private int mWupPort = 0;
    private int mWsPort = 0;
    private int mReportPort = 0;

    private int mLogLevel = 4;

    private byte[] mWupAddress = null;
    private byte[] mWsAddress = null;
    private byte[] mReportAddress = null;

    private byte[] mTafMgrVersion = null;

    /**
     * Receivers of every event; guarded by the instance lock, and it never holds null or duplicate
     * entries.
     */
    private ArrayList<Handler> mMsgHandlers = null;

    private TafSession mTafSession = null;

    /**
     * Static, so one context is shared by every instance and is not cleared by deInit.
     */
    private static Context mContext = null;

    /**
     * Created by initWorkThread and cleared by deinitWorkThread, always under the instance lock,
     * together with mThreadHandler.
     */
    private HandlerThread mWorkThread = null;
    private Handler mThreadHandler = null;

    /**
     * Result codes of loadLibray. Three of them share names with the exception types caught there,
     * but where these names are used as values they resolve to these int fields.
     */
    public static final int Load_Successed = 0;
    public static final int SecurityException = 1;
    public static final int UnsatisfiedLinkError = 2;
    public static final int NullPointerException = 3;
    public static final int UnknownError = 4;

    /**
     * Set true by a task running on the worker thread; deinitWorkThread polls it to learn that
     * everything queued before that task has run.
     */
    private boolean mTerminateFlag = false;
    /**
     * Updated by sendMessage from native events as well as by the setters; init sends whichever
     * value is current at that moment.
     */
    private boolean mOpenSslFlag = false;
    private boolean mOpenCompression = false;
    private boolean mWsLinked = false;

    public boolean isSslSupport() {
        return mOpenSslFlag;
    }

    public boolean isWsCompressionSupport() {
        return mOpenCompression;
    }

    /**
     * Static, so the library is loaded at most once per process across instances; it is set only
     * after a successful load.
     */
    private static boolean mIsLoadLib = false;
    public boolean isLoadLibaray() {
        return mIsLoadLib;
    }

    public boolean isInited() {
        return mInited;
    }

    /**
     * Returns on the first successful attempt. Otherwise it returns the code of the final failure:
     * two UnsatisfiedLinkErrors followed by a SecurityException yield SecurityException (1).
     */
    private int loadLibray(String libName) {
        int ret = Load_Successed;
        // up to three attempts; the last error code is returned on failure
        for (int i = 0; i < 3; ++i) {
            try {
                System.loadLibrary(libName);
                ret = Load_Successed;
                Log.i(TAG, "[call] LoadLibrary complete");
                return ret;
            } catch (UnsatisfiedLinkError e) {
                ret = UnsatisfiedLinkError;
                String msg = e.getMessage() == null ? "null" : e.getMessage();
                Log.e(TAG, "[call] LoadLibrary failed, UnsatisfiedLinkError:" + msg);
            } catch (SecurityException e) {
                ret = SecurityException;
                String msg = e.getMessage() == null ? "null" : e.getMessage();
                Log.e(TAG, "[call] LoadLibrary failed, SecurityException:" + msg);
            } catch (NullPointerException e) {
                ret = NullPointerException;
                String msg = e.getMessage() == null ? "null" : e.getMessage();
                Log.e(TAG, "[call] LoadLibrary failed, NullPointerException:" + msg);
            } catch (Throwable e) {
                ret = UnknownError;
                Log.e(TAG, "[call] LoadLibrary failed, UnknownError:" + e);
            }
        }
        return ret;
    }

    public TafMgrImpl() {
        mMsgHandlers = new ArrayList<Handler>();
        mInited = false;
    }

    public void init() {
        if (mInited) {
            return;
        }

    }

    /**
     * With no context, mPreferences stays null, so getString and setString must not run until a
     * context has been given.
     */
    public void initConfig() {
        if (mContext == null) {
            return;
        }

        final String PREFERENCE_NAME = "hytafmgr.configuration";
        mPreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns false and leaves mGuid unchanged when there is no context or no stored value. Relies
     * on initConfig having opened preferences for the same context.
     */
    public boolean loadGuid() {
        boolean ret = false;
        if (mContext == null) {
            return ret;
        }

        String tt = getString(TAF_GUID, "");
        if (tt != null && !tt.isEmpty()) {
            mGuid = tt.getBytes();
            ret = true;
            Log.w(TAG, "loadGuid, found guid from file, guid:" + tt);
        } else {
            Log.w(TAG, "loadGuid, no found guid from file.");
        }

        return ret;
    }

    /**
     * mGuid is replaced even if the commit fails; the return value reflects only whether the value
     * was persisted.
     */
    public boolean saveGuid(String guid) {
        boolean ret = false;
        if (guid == null || guid.isEmpty()) {
            return ret;
        }
        mGuid = guid.getBytes();
        ret = setString(TAF_GUID, guid);
        return ret;
    }


    /**
     * If the library fails to load, the method returns with mInited still false, so a later call
     * retries the load. The arguments go straight into launchLiveInfo and are not stored in the
     * fields behind the getters.
     */
    public synchronized void init(Context context, int clientType, int a_id, long ver, byte[] imei, byte[] appVersion, byte[] huyaUA)
    {
        if (false == mIsLoadLib) {
            int errorCode = loadLibray("hytafmgr");
            if (errorCode != Load_Successed) {
                return;
            }
            mIsLoadLib = true;
        }

        if (!mInited) {
            mContext = context;
            initConfig();
            loadGuid();

            initWorkThread();

            // The session posts native events through mThreadHandler, so initWorkThread must run
            // before this line.
            mTafSession = new TafSession(mThreadHandler);
            mTafSession.setTafCallback(this);
            // Log path and version are sent before instance(), so they reach native code with
            // session context 0. Every event after instance() carries the context it obtained.
            mTafSession.handleInvoke(TafInvoke.logInfo(mLogPath));
            mTafSession.handleInvoke(TafInvoke.versionInfo(mTafMgrVersion));
            mTafSession.instance();

            mTafSession.handleInvoke(TafInvoke.logLevel(mLogLevel));
            mTafSession.handleInvoke(TafInvoke.debugInfo(mDebugMode));

            // SSL and compression flags are pushed only here. Calling setOpenSsl or setCompress
            // after init changes the fields but never reaches the session.
            mTafSession.handleInvoke(TafInvoke.wsOpenSsl(mOpenSslFlag));

            mTafSession.handleInvoke(TafInvoke.wsOpenCompression(mOpenCompression));

            // An access point is sent only if its address was configured; a null address skips
            // that type.
            if (mWupAddress != null) {
                mTafSession.handleInvoke(TafInvoke.apInfo(0, mWupPort, mWupAddress));
            }
            if (mWsAddress != null) {
                mTafSession.handleInvoke(TafInvoke.apInfo(1, mWsPort, mWsAddress));
            }
            if (mReportAddress != null) {
                mTafSession.handleInvoke(TafInvoke.apInfo(2, mReportPort, mReportAddress));
            }

            // mGuid is null here when no guid has been stored yet.
            mTafSession.handleInvoke(TafInvoke.launchLiveInfo(clientType, a_id, ver, imei, appVersion, huyaUA, mGuid));

            // Set last, so logLevel, debugInfo and apInfo start forwarding to the session only
            // once it is fully configured.
            mInited = true;
        }
    }

    /**
     * The session is released and mInited cleared before the thread stops. The session object is
     * kept, and only later detached from the thread.
     */
    public void deInit() {
        if (mInited) {
            mTafSession.release();
            mInited = false;

            deinitWorkThread();
        }
    }

    /**
     * Calling this again while the thread exists leaves it untouched.
     */
    private void initWorkThread() {
        synchronized (this) {
            if (mWorkThread == null) {
                mWorkThread = new HandlerThread("TafMgrImp");
                mWorkThread.start();
                mThreadHandler = new Handler(mWorkThread.getLooper());
            }
        }
    }
    /**
     * Clears the flag, posts a task that sets it, then waits. Because the handler runs posted
     * tasks in order, a set flag means all earlier queued work has run. After at most 500 ms the
     * looper is quit anyway, and resetSession drops the handler and callback so later native
     * events are discarded.
     */
    private void deinitWorkThread() {
        setTerminateFlag(false);
        sendTerminateTask();
        waitForThreadTerminate(500);
        synchronized (this) {
            if (mWorkThread != null) {
                mWorkThread.getLooper().quit();
                mWorkThread = null;
                mThreadHandler = null;
                mTafSession.resetSession();
            }
        }
    }

    synchronized private String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    synchronized private boolean setString(String key, String value) {
        SharedPreferences.Editor editor = mPreferences.edit().putString(key, value);
        return doCommit(editor);
    }

    /**
     * Returns false for a null editor or when commit throws; otherwise it returns commit's own
     * result.
     */
    private boolean doCommit(SharedPreferences.Editor editor) {
        boolean ret = false;
        if (editor == null) return ret;
        try {
            ret = editor.commit();
        } catch (Throwable e) {
            Log.e(TAG, "doCommit failed, error:" + e);
        }
        return ret;
    }

    public void setTerminateFlag(boolean isTerminated) {
        synchronized (this) {
            mTerminateFlag = isTerminated;
        }
    }

    public boolean getTerminateFlag() {
        synchronized (this) {
            return mTerminateFlag;
        }
    }


    /**
     * If no handler exists, the task is dropped and waitForThreadTerminate simply runs to its
     * timeout.
     */
    private void sendTerminateTask() {
        submitTask(new Runnable() {
            @Override
            public void run() {
                TafMgrImpl.this.setTerminateFlag(true);
            }
        });
    }

    // polls the terminate flag every 5 ms until it is set or waitTime ms have passed
    private void waitForThreadTerminate(int waitTime) {
        if (waitTime > 0) {
            // A waitTime of 500 gives 100 polls. Any waitTime below 5 gives none, so the call
            // returns at once. An interrupt ends only the current sleep, and polling goes on.
            int timeout = waitTime / 5;
            for (int i = 0; i < timeout; i++) {
                boolean terminated = getTerminateFlag();
                if (terminated) {
                    break;
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Tasks are silently dropped when no worker thread is running.
     */
    private void submitTask(Runnable task) {
        synchronized (this) {
            if (mThreadHandler != null) {
                mThreadHandler.post(task);
            }
        }
    }

    public Context getAppContext() {
        return mContext;
    }

    public TafSession getTSession() {
        return mTafSession;
    }

    /**
     * Stores a private copy. Null or empty input is ignored and the earlier value is kept.
     */
    void setImei(byte[] imei) {
        if (imei != null && imei.length > 0) {
            int length = imei.length;
            byte[] buf = new byte[length];
            System.arraycopy(imei, 0, buf, 0, length);
            mIMEI = buf;
        }
    }

    public byte[] getImei() {
        return mIMEI;
    }

    public void setClientType(int clientType) {
        mClientType = clientType;
    }

    public int getClientType() {
        return mClientType;
    }

    public void setAppid(int a_id) {
        mAppid = a_id;
    }

    public int getAppid() {
        return mAppid;
    }

    /**
     * Keeps the caller's array itself rather than a copy; it is read only when init sends
     * versionInfo.
     */
    public void setVersion(byte[] version) {
        mTafMgrVersion = version;
    }
    public void setSdkVersion(long version) {
        mSdkVersion = version;
    }

    public long getSdkVersion() {
        return mSdkVersion;
    }

    /**
     * Same copy-or-ignore rule as setImei; init itself uses its appVersion argument, not this
     * field.
     */
    void setAppVersion(byte[] appVersion) {
        if (appVersion != null && appVersion.length > 0) {
            int length = appVersion.length;
            byte[] buf = new byte[length];
            System.arraycopy(appVersion, 0, buf, 0, length);
            mAppVer = buf;
        }
    }

    public byte[] getAppVersion() {
        return mAppVer;
    }

    void setHuYaUA(byte[] huyaUA) {
        if (huyaUA != null && huyaUA.length > 0) {
            int length = huyaUA.length;
            byte[] buf = new byte[length];
            System.arraycopy(huyaUA, 0, buf, 0, length);
            mHuYaUA = buf;
        }
    }

    public byte[] getHuYaUA() {
        return mHuYaUA;
    }

    public byte[] getGuid() {
        return mGuid;
    }

    /**
     * Copy-or-ignore like setImei. It takes effect only if called before init, which sends it
     * once.
     */
    void setLogPath(byte[] path) {
        if (path != null && path.length > 0) {
            int length = path.length;
            byte[] buf = new byte[length];
            System.arraycopy(path, 0, buf, 0, length);
            mLogPath = buf;
        }
    }

    public byte[] getLogPath() {
        return mLogPath;
    }

    /**
     * Always stored. It is forwarded at once if inited; otherwise init applies it later.
     */
    public void logLevel(int logLevel) {
        mLogLevel = logLevel;
        if (mInited) {
            mTafSession.handleInvoke(TafInvoke.logLevel(mLogLevel));
        }
    }

    public boolean isOpenSsl() {
        return mOpenSslFlag;
    }

    public void setOpenSsl(boolean openSsl) {
        mOpenSslFlag = openSsl;
    }

    public boolean isCompress() {
        return mOpenCompression;
    }

    public void setCompress(boolean compress) {
        mOpenCompression = compress;
    }

    public boolean isConnect() {
        return mWsLinked;
    }
    
    /**
     * Disconnecting also clears the host info; connecting leaves it as it was.
     */
    public void setConnect(boolean connect) {
        mWsLinked = connect;
        if (!mWsLinked) {
            mHostInfo = "";
        }
    }

    public String getHostInfo() {
        return mHostInfo;
    }

    /**
     * Types 0, 1 and 2 fill the wup, ws and report slots that init replays. Any other type is not
     * stored but is still forwarded when inited. The address array is kept without copying.
     */
    public void apInfo(int apType, int apPort, byte[] apAddress) {
        if (apType == 0) {
            mWupPort = apPort;
            mWupAddress = apAddress;
        } else if (apType == 1) {
            mWsPort = apPort;
            mWsAddress = apAddress;
        } else if (apType == 2) {
            mReportPort = apPort;
            mReportAddress = apAddress;
        }
        if (mInited) {
            mTafSession.handleInvoke(TafInvoke.apInfo(apType, apPort, apAddress));
        }
    }
    public void debugInfo(int debugMode) {
        mDebugMode = debugMode;
        if (mInited) {
            mTafSession.handleInvoke(TafInvoke.debugInfo(mDebugMode));
        }
    }

    /**
     * Null and already registered handlers are ignored, so each handler gets one message per
     * event.
     */
    public void addMsgHandler(Handler msgHandler) {
        synchronized (this) {
            if (msgHandler != null) {
                if (!mMsgHandlers.contains(msgHandler)) {
                    mMsgHandlers.add(msgHandler);
                }
            }
        }
    }
    /**
     * Removing a null or unregistered handler does nothing.
     */
    public void removeMsgHandler(Handler msgHandler) {
        synchronized (this) {
            if (msgHandler != null) {
                if (mMsgHandlers.contains(msgHandler)) {
                    mMsgHandlers.remove(msgHandler);
                }
            }
        }
    }
    /**
     * Runs on the worker thread, because TafSession posts events through the handler that init
     * gave it.
     */
    @Override
    public void onTafEvent(int reqNum, int msgid, byte[] data) {
        sendMessage(reqNum, msgid, data);
    }
    /**
     * The whole body holds the instance lock, so the state updates and the fan-out cannot
     * interleave with addMsgHandler or removeMsgHandler.
     */
    public void sendMessage(int reqNum, int msgid, Object para) {
        synchronized (this) {
            if (msgid == 2000) {
                // guid delivered by the native layer
                byte[] tt = (byte[])para;
                // A null payload skips saving but is still forwarded to the handlers below.
                if (tt != null) {
                    String tGuid = new String(tt);
                    boolean ret = saveGuid(tGuid);
                    Log.i(TAG, "TafMgrImpl sendMessage, found guid, and save it to file, guid:" + tGuid + ", ret:" + ret);
                }
            } else if (msgid == TafInvoke.TafMsgEventType.REQ_TAF_OPENSSL_SUPPORT) {
                byte[] tt = (byte[])para;
                if (tt != null) {
                    // Only a payload that decodes, in the default charset, to exactly "1" turns
                    // the flag on: "1" gives true, while "0" or "1 " give false. A null payload
                    // leaves the flag unchanged.
                    mOpenSslFlag = (new String(tt).compareTo("1") == 0) ? true : false;
                }
                Log.i(TAG, "TafMgrImpl sendMessage, REQ_TAF_OPENSSL_SUPPORT:" + mOpenSslFlag + ".");
            } else if (msgid == TafInvoke.TafMsgEventType.REQ_TAF_OPEN_WS_COMPRESSION) {
                byte[] tt = (byte[])para;
                if (tt != null) {
                    mOpenCompression = (new String(tt).compareTo("1") == 0);
                }
                Log.i(TAG, "TafMgrImpl sendMessage, REQ_TAF_OPEN_WS_COMPRESSION:" + mOpenCompression + ".");
            } else if (msgid == TafInvoke.TafMsgEventType.REQ_AP_LINK_READY) {
                // websocket connected, payload carries the host info
                byte[] tt = (byte[])para;
                if (tt != null) {
                    String tInfo = new String(tt);
                    mHostInfo = tInfo;
                }
                // The link is marked up even with a null payload; in that case the previous host
                // info remains.
                mWsLinked = true;
            } else if (msgid == TafInvoke.TafMsgEventType.REQ_AP_LINK_BROKEN) {
                // websocket disconnected
                mWsLinked = false;
                mHostInfo = "";
            }

            // Every event is forwarded, including those handled above.
            if (mMsgHandlers.isEmpty()) {
                Log.w(TAG, "[call] TafMgrImpl sendMessage, empty message handler.");
            } else {
                Iterator<Handler> iter = mMsgHandlers.iterator();
                while(iter != null && iter.hasNext()) {
                    Handler handler = iter.next();

                    // Each handler gets its own Message, but obj points to the same para object
                    // for all of them.
                    Message msg = handler.obtainMessage();
                    msg.what = msgid;
                    msg.arg1 = reqNum;
                    msg.obj = para;

                    handler.sendMessage(msg);
                }
            }
        }
    }
}
