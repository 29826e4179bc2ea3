/*
 * Singleton that carries HySignal pushes to the subscribed dispatchers. init must run first: it
 * creates the handler on the shared push thread, configures the wrapper (history pulling off, P2P
 * from dynamic config) and registers this object as its push listener. Push messages and
 * link-state changes are posted to that handler and fanned out over a copy-on-write dispatcher
 * list, while a pending-message counter caps the backlog. Group registration for a presenter maps
 * wrapper results back onto join callbacks, and the anonymous uid is registered when the link
 * connects or anonymous login succeeds while the user is not logged in.
 */
package com.dallevex.hysignal.biz;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.kiwi.base.login.api.ILoginModule;
import com.duowan.kiwi.base.login.event.EventLogin;
import com.duowan.kiwi.base.transmit.api.IDispatcher;
import com.duowan.kiwi.base.transmit.api.JoinChannelListener;
import com.dallevex.hysignal.core.Call;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HySignalMessage;
import com.dallevex.hysignal.core.PushListener2;
import com.dallevex.hysignal.core.Request;
import com.dallevex.hysignal.out.IHysignalDynamicModule;
import com.dallevex.hysignalwrapper.HySignalWrapper;
import com.dallevex.hysignalwrapper.RegistResultInfo;
import com.dallevex.hysignalwrapper.RegisterPushMsgListener;
import com.dallevex.hysignalwrapper.jce.WSUserInfo;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class HySignalPushManager implements PushListener2 {
    private static final String TAG = "HySignalPushManager";
    private static final HandlerThread sHysignalProxyPushMsgThread = ThreadUtils.newStartHandlerThread("HysignalProxyPushMsgThread");

    private static HySignalPushManager sInstance;
    /**
     * Null until init runs; onLinkStateChange and onPush post to it, so calling them before init
     * throws a NullPointerException.
     */
    private Handler mPushHandler;
    private static final String LIVE_GROUP_PREFIX = "live:";
    private static final String CHAT_GROUP_PREFIX = "chat:";
    private static final String SLIVE_GROUP_PREFIX = "slive:";
    private static final String SCHAT_GROUP_PREFIX = "schat:";
    /**
     * Never changed in place: subscribe and unSubscribe swap in a new list, so readers on the push
     * thread iterate a stable snapshot without locking.
     */
    private volatile List<IDispatcher> mDispatchers = new ArrayList<>();

    /**
     * Default cap of 100000 pending messages.
     */
    public final static long MAX_MESSAGE_COUNT = 10 * 10000;
    private long mMaxMessageCount = MAX_MESSAGE_COUNT;
    private long mLastLogTime = 0;
    /**
     * Counts messages accepted by onPush whose handler task has not run yet, so it measures the
     * backlog, not a running total.
     */
    private volatile long mMessageCount = 0;
    private final Object mMessageCountLock = new Object();

    synchronized public static HySignalPushManager getInstance() {
        if (sInstance == null) {
            sInstance = new HySignalPushManager();
        }
        return sInstance;
    }

    private HySignalPushManager() {
        // Registering with the event bus here is what lets onAnonymousLoginSuccess receive login
        // events.
        ArkUtils.register(this);
    }

    public void init() {
        KLog.debug(HySignalPushManager.TAG, "init");

        mPushHandler = new Handler(sHysignalProxyPushMsgThread.getLooper());
        HySignalWrapper.getInstance().enablePullHistoryMsg(false);
        boolean enableP2p = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("hyadr_p2p_push_enable", false);
        KLog.info(HySignalPushManager.TAG, "init enableP2p = %b", enableP2p);
        HySignalWrapper.getInstance().enableP2p(enableP2p);
        HySignalWrapper.getInstance().addPushListener(this);

        ServiceCenter.startService(IHysignalDynamicModule.class);
    }

    /**
     * For pid 123 and sub id "x" this registers live:123, chat:123, slive:123-x and schat:123-x;
     * an empty sub id registers only the first two. A pid of 0 fails the join at once without
     * contacting the wrapper.
     */
    void registerGroup(long presenterUid, String subId, final JoinChannelListener joinChannelListener) {
        if (presenterUid == 0) {
            KLog.error(HySignalPushManager.TAG, "registerGroup pid = %s", presenterUid);
            if (null != joinChannelListener) {
                joinChannelListener.onJoinFailed();
            }
        } else {
            ArrayList<String> strings = new ArrayList<>();
            strings.add(LIVE_GROUP_PREFIX + presenterUid);
            strings.add(CHAT_GROUP_PREFIX + presenterUid);
            if (!FP.empty(subId)) {
                strings.add(SLIVE_GROUP_PREFIX + presenterUid + "-" + subId);
                strings.add(SCHAT_GROUP_PREFIX + presenterUid + "-" + subId);
            }
            RegisterPushMsgListener listener = new RegisterPushMsgListener() {
                @Override
                public void onRegisterSucceed(RegistResultInfo resultInfo) {
                    String groupId = resultInfo.getGroupId();
                    KLog.debug(HySignalPushManager.TAG, "onRegisterSucceed groupId = %s", groupId);
                    if (null != joinChannelListener) {
                        // Only live: and slive: results reach the listener; chat: and schat:
                        // results are only logged. "slive:" does not start with "live:", so each
                        // result triggers at most one callback.
                        if (groupId.startsWith(LIVE_GROUP_PREFIX)) {
                            joinChannelListener.onJoinSucceed();
                        }
                        if (groupId.startsWith(SLIVE_GROUP_PREFIX)) {
                            joinChannelListener.onJoinPasswordSucceed();
                        }
                    }
                }

                @Override
                public void onRegisterFailed(RegistResultInfo resultInfo) {
                    String groupId = resultInfo.getGroupId();
                    KLog.debug(HySignalPushManager.TAG, "onRegisterFailed groupId = %s", groupId);
                    if (null != joinChannelListener) {
                        if (groupId.startsWith(LIVE_GROUP_PREFIX)) {
                            joinChannelListener.onJoinFailed();
                        }
                        if (groupId.startsWith(SLIVE_GROUP_PREFIX)) {
                            joinChannelListener.onJoinPasswordFailed();
                        }
                    }
                }
            };
            HySignalWrapper.getInstance().registerGroup(strings, listener);
        }

    }

    void unRegisterGroup(long presenterUid) {
        HySignalWrapper.getInstance().unRegisterGroup(presenterUid);
    }


    /**
     * Delivered on a background thread; the uid is registered only while the user is not logged
     * in.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onAnonymousLoginSuccess(EventLogin.AnonymousLoginSucc anonymousLoginSucc){
        KLog.info(TAG, "onAnonymousLoginSuccess");

        ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        long anonymousUid = loginModule.getAnonymousUid();
        KLog.info(TAG, "anonymousUid = %d", anonymousUid);
        if(!loginModule.isLogin()){
            KLog.info(TAG, "ready to goto RegisterAnonymousUid measure");
            registerAnonymousUid(anonymousUid);
        }
    }

    /**
     * Sends the uid serialized in a WSUserInfo body with no retries; the response is only logged,
     * so a failure is not retried until the next trigger.
     */
    private void registerAnonymousUid(long uid) {
        WSUserInfo info = new WSUserInfo();
        info.setLUid(uid);
        Request request = new Request.Builder()
                .cmdId(1)
                .cgi("/cmdid/1")
                .channel(2)
                .retryCount(0)
                .body(info.toByteArray())
                .networkStatusSensitive(true)
                .build();
        Call call = HySignalClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(byte[] data, int errType, int errCode) {
                KLog.info(TAG, "RegisterAnonymousUid onResponse errType = %d, errCode = %d", errType, errCode);
            }
        });
    }

    @Override
    public void onLinkStateChange(int state) {
        // Only state 4 counts as connected; every other value is passed on as disconnected.
        boolean connected = state == 4;
        KLog.info(HySignalPushManager.TAG, "onLinkStateChange =%b", connected);
        final boolean islonglinkConnected = connected;
        // Posted to the same handler as pushes, so dispatchers see link changes in order with
        // messages.
        mPushHandler.post(new Runnable() {
            @Override
            public void run() {
                List<IDispatcher> iDispatchers = mDispatchers;
                if (null != iDispatchers) {
                    for (IDispatcher dispatcher : iDispatchers) {
                        dispatcher.onLinkStateChange(islonglinkConnected);
                    }
                }
            }
        });
        // Each reconnect while not logged in registers the anonymous uid again.
        if (connected && !ServiceCenter.getService(ILoginModule.class).isLogin()) {
            registerAnonymousUid(ServiceCenter.getService(ILoginModule.class).getAnonymousUid());
        }
    }

    /**
     * Raw uri pushes are ignored here; only the HySignalMessage overload dispatches.
     */
    @Override
    public void onPush(int iUri, byte[] pushMsg) {

    }

    @Override
    public void onPush(final HySignalMessage hySignalMessage) {
        synchronized (mMessageCountLock) {
            mMessageCount++;
        }

        // The check reads the counter outside the lock. Over the cap, the log line is written at
        // most once every ten seconds.
        if (mMessageCount > mMaxMessageCount) {
            long currMillis = SystemClock.uptimeMillis();
            if (currMillis - mLastLogTime > 10 * 1000) {
                mLastLogTime = currMillis;
                KLog.verbose(HySignalPushManager.TAG, "onPush max count return " + mMessageCount);
            }
            // over the limit, only uris 6501 and 6202 are still dispatched
            if (hySignalMessage.getIUri() != 6501 && hySignalMessage.getIUri() != 6202) {
                synchronized (mMessageCountLock) {
                    // Undoes the increment for a dropped message, since no handler task will
                    // decrement it.
                    mMessageCount--;
                }
                return;
            }
        }
        mPushHandler.post(new Runnable() {
            @Override
            public void run() {
                // Decrementing when the task runs keeps the counter equal to messages queued but
                // not yet dispatched.
                synchronized (mMessageCountLock) {
                    mMessageCount--;
                }
                try {
                    int iUri = hySignalMessage.getIUri();
                    KLog.verbose(HySignalPushManager.TAG, "onPush uri= %s, groupId = %s", iUri, hySignalMessage.getSGroupId());
                    dispatch(hySignalMessage.getIUri(), hySignalMessage.getSMsg());
                } catch (Exception e) {
                    KLog.error(HySignalPushManager.TAG, "onPush errorMsg=%s", e);
                }
            }
        });
    }

    public synchronized void subscribe(IDispatcher dispatcher) {
        // A dispatcher already present is not added twice.
        if (!mDispatchers.contains(dispatcher)) {
            final List<IDispatcher> list = new ArrayList<>(mDispatchers.size() + 1);
            list.addAll(mDispatchers);
            list.add(dispatcher);
            mDispatchers = list;
        }
    }

    public synchronized void unSubscribe(IDispatcher dispatcher) {
        final int pos = mDispatchers.indexOf(dispatcher);
        if (pos != -1) {
            // Builds a copy without the item at pos; removing a dispatcher that is not present
            // does nothing.
            final List<IDispatcher> list = new ArrayList<>(mDispatchers.size() - 1);
            list.addAll(mDispatchers.subList(0, pos));
            list.addAll(mDispatchers.subList(pos + 1, mDispatchers.size()));
            mDispatchers = list;
        }
    }

    private void dispatch(int uri, byte[] pushMsgData) {
        List<IDispatcher> iDispatchers = mDispatchers;
        if (null != iDispatchers) {
            for (IDispatcher dispatcher : iDispatchers) {
                // Every push is delivered with the fixed third argument 2.
                dispatcher.onTransmit(uri, pushMsgData, 2);
            }
        }
    }

    void setMaxMessageCount(long msgCount) {
        // The cap can only be raised: 200000 is taken, while 50000 leaves the cap unchanged.
        if (msgCount > MAX_MESSAGE_COUNT) {
            mMaxMessageCount = msgCount;
        }
    }
}
