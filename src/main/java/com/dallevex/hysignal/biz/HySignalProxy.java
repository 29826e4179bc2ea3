/*
 * Singleton bridge between the HySignal client and the app. It turns the live-launch response into
 * WUP and WebSocket IP lists, and joins or leaves push groups for channels. On each connect it
 * reports the anonymous uid when no user is logged in, and it posts link-state events on the
 * ArkUtils bus. Pushed messages are fanned out to subscribed IDispatchers on one dedicated handler
 * thread. init must run before pushes arrive, because it creates the handler that onPush posts to
 * and only then registers as push listener.
 */
package com.dallevex.hysignal.biz;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.HUYA.LiveProxyValue;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.transmit.api.IDispatcher;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.wup.api.ILiveLaunchModule;
import com.duowan.livechannel.transimit.api.JoinChannelListener;
import com.duowan.module.ServiceRepository;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HySignalMessage;
import com.dallevex.hysignal.core.PushListener2;
import com.dallevex.hysignal.core.Request;
import com.dallevex.hysignalwrapper.HySignalWrapper;
import com.dallevex.hysignalwrapper.PushRegister;
import com.dallevex.hysignalwrapper.RegistResultInfo;
import com.dallevex.hysignalwrapper.RegisterPushMsgListener;
import com.dallevex.hysignalwrapper.TafDataCenter;
import com.dallevex.hysignalwrapper.jce.WSUserInfo;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HySignalProxy implements PushListener2 {

    private static final String TAG = "HySignalProxy";


    private static final String LIVE_GROUP_PREFIX = "live:";
    private static final String CHAT_GROUP_PREFIX = "chat:";
    private static final String SLIVE_GROUP_PREFIX = "slive:";
    private static final String SCHAT_GROUP_PREFIX = "schat:";

    /**
     * Started at class load and shared; every push is handled serially on its looper.
     */
    private static final HandlerThread sHysignalProxyPushMsgThread = ThreadUtils.newStartHandlerThread("HysignalProxyPushMsgThread", Process.THREAD_PRIORITY_FOREGROUND);

    public static class OnLinkStateChange {
        public final boolean isConnected;

        public OnLinkStateChange(boolean isConnected) {
            this.isConnected = isConnected;
        }
    }

    private Handler mPushHandler;

    private static HySignalProxy sInstance;

    /**
     * Static and never cleared, so binding to the launch response can happen only once per
     * process.
     */
    private static boolean sHasBindLaunchRsp = false;
    private volatile boolean mIsDoLaunchSucceed = false;

    /**
     * Copy-on-write: writers replace the whole list under the instance lock, and dispatch reads
     * the volatile reference without locking, so it iterates a stable snapshot.
     */
    private volatile List<IDispatcher> mDispatchers = new ArrayList<IDispatcher>();

    private HySignalProxy() {
        ArkUtils.register(this);
    }

    public synchronized static HySignalProxy getInstance() {
        if (sInstance == null) {
            sInstance = new HySignalProxy();
        }
        return sInstance;
    }

    /*
    * 更新wup与ws的ip列表
    * */
    public void updateUrlList(List<LiveProxyValue> list) {

        ArrayList<String> wupIpList = new ArrayList<>();
        ArrayList<String> wsIpList = new ArrayList<>();

        // A null list still leads to updateIpList, called with two empty lists.
        if (list != null) {
            for (LiveProxyValue temp : list) {
                if (temp.getEProxyType() == 1) {
                    //wup
                    List<String> rspProxyList = temp.getSProxy();
                    for (String ipPort : rspProxyList) {
                        if (ipPort.endsWith(":80")) {
                            String ip = ipPort.substring(0, ipPort.length() - 3);
                            if (NetworkUtil.isIpAddress(ip)) {
                                wupIpList.add(ipPort.substring(0, ipPort.length() - 3));
                            }

                        }
                    }
                } else if (temp.getEProxyType() == 5) {
                    //ws
                    List<String> rspProxyList = temp.getSProxy();
                    for (String ipPort : rspProxyList) {
                        if (ipPort.endsWith(":80")) {
                            String ip = ipPort.substring(0, ipPort.length() - 3);
                            if (NetworkUtil.isIpAddress(ip)) {
                                wsIpList.add(ipPort.substring(0, ipPort.length() - 3));
                            }
                        }
                    }
                }
            }
        }

        HySignalClient.updateIpList(wupIpList, wsIpList);
    }

    /*
     * 外部调用通知底层网络发生切换变
     */
    public void onNetworkChange() {
        HySignalClient.onNetworkChange();
    }

    public void init() {
        KLog.debug(TAG, "HySignalProxy init");

        // The handler must exist before addPushListener, otherwise an early push would post to
        // null.
        mPushHandler = new Handler(sHysignalProxyPushMsgThread.getLooper());

        HySignalClient.addPushListener(this);

        // Reports the current status right away, because listeners only hear of later changes.
        onLinkStateChange(HySignalClient.getLinkStatus());

        HysignalDynamicModule hysignalDynamicModule = new HysignalDynamicModule();
        // Applies the config already loaded, then registers for updates.
        hysignalDynamicModule.onDynamicConfig(ServiceRepository.instance().getService(IDynamicConfigModule.class).getConfig());
        ArkUtils.register(hysignalDynamicModule);
    }

    public void bindLiveLaunchRsp() {
        // The check and set happen under the lock so that two concurrent callers cannot both bind.
        synchronized (this) {
            if (sHasBindLaunchRsp) {
                ArkUtils.crashIfDebug("has bind LiveLaunchRsp before");
                return;
            } else {
                sHasBindLaunchRsp = true;
            }
        }
        ILiveLaunchModule module = ServiceRepository.instance().getService(ILiveLaunchModule.class);


        module.bindLiveLaunchRsp(this, new ViewBinder<HySignalProxy, LiveLaunchRsp>(true) {
            @Override
            public boolean bindView(HySignalProxy hySignalProxy, LiveLaunchRsp liveLaunchRsp) {
                KLog.info(TAG, "bindView liveLaunchRsp = %s", liveLaunchRsp);
                if (liveLaunchRsp != null) {
                    // Any non-null response marks launch as succeeded and replaces the client's IP
                    // lists.
                    mIsDoLaunchSucceed = true;

                    updateUrlList(liveLaunchRsp.getVProxyList());

                }
                return false;
            }
        });
    }

    private void RegisterAnonymousUid(long anonymousUid) {
        WSUserInfo wsUserInfo = new WSUserInfo();
        wsUserInfo.setLUid(anonymousUid);

        // Sent once with no retries; the result is only logged.
        Request request = new Request.Builder()
                .cmdId(1)
                .cgi("/cmdid/1")
                .channel(2)
                .retryCount(0)
                .body(wsUserInfo.toByteArray())
                .networkStatusSensitive(true)
                .build();

        HySignalClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(byte[] body, int errType, int errCode) {
                KLog.info(TAG, "RegisterAnonymousUid onResponse errType = %d, errCode = %d",
                        errType, errCode);
            }
        });
    }

    // 匿名登节点要上报该RPC
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onAnonymousLoginSuccess(ILoginModel.AnonymousLoginSucc anonymousLoginSucc) {
        KLog.info(TAG, "onAnonymousLoginSuccess");

        ILoginModule loginModule = ServiceRepository.instance().getService(ILoginModule.class);
        long anonymousUid = loginModule.getAnonymousUid();
        KLog.info(TAG, "anonymousUid = %d", anonymousUid);
        // Skipped for a logged-in user even though the anonymous uid is read.
        if (!loginModule.isLogin()) {
            KLog.info(TAG, "ready to goto RegisterAnonymousUid measure");
            RegisterAnonymousUid(anonymousUid);
        }
    }

    /* 加入频道
     * password非空时同时加入加密分组，格式:前缀pid-密码
	 */
    public void registerGroup(long pid, String password, final JoinChannelListener joinChannelListener) {

        // pid 0 is rejected at once and reported as a failed join.
        if (pid == 0) {
            KLog.error(TAG, "registerGroup pid = %s", pid);

            if (joinChannelListener != null) {
                joinChannelListener.onJoinFailed();
            }
            return;
        }

        // For pid 42 with password "abc" the groups are "live:42", "chat:42", "slive:42-abc" and
        // "schat:42-abc"; without a password only the first two are registered.
        ArrayList<String> groupList = new ArrayList<String>();
        groupList.add(LIVE_GROUP_PREFIX + pid);
        groupList.add(CHAT_GROUP_PREFIX + pid);

        if (!FP.empty(password)) {
            groupList.add(SLIVE_GROUP_PREFIX + pid + "-" + password);
            groupList.add(SCHAT_GROUP_PREFIX + pid + "-" + password);
        }

        HySignalWrapper.getInstance().registerGroup(groupList, new RegisterPushMsgListener() {
            @Override
            public void onRegisterSucceed(RegistResultInfo regInfo) {
                String groupId = regInfo.getGroupId();
                KLog.debug(TAG, "onRegisterSucceed groupId = %s", groupId);
                // Only results for groups beginning with "live:" or "slive:" reach the listener; a
                // "-" in that id selects the password callbacks.
                if (groupId.startsWith(LIVE_GROUP_PREFIX) || groupId.startsWith(SLIVE_GROUP_PREFIX)) {
                    if (joinChannelListener != null) {
                        if (groupId.contains("-")) {
                            joinChannelListener.onJoinPasswordSucceed();
                        } else {
                            joinChannelListener.onJoinSucceed();
                        }
                    }
                }
            }

            @Override
            public void onRegisterFailed(RegistResultInfo regInfo) {
                String groupId = regInfo.getGroupId();
                KLog.debug(TAG, "onRegisterFailed groupId = %s", groupId);
                if (groupId.startsWith(LIVE_GROUP_PREFIX) || groupId.startsWith(SLIVE_GROUP_PREFIX)) {
                    if (joinChannelListener != null) {
                        if (groupId.contains("-")) {
                            joinChannelListener.onJoinPasswordFailed();
                        } else {
                            joinChannelListener.onJoinFailed();
                        }
                    }
                }
            }
        });

    }

    public void unRegisterGroup(long presenterUid) {
        KLog.debug(TAG, "unRegisterGroup presenter id = %s", presenterUid);
        ArrayList<String> groupList = new ArrayList<String>();
        // The keys are all currently registered group ids, so both plain and password groups of
        // this pid are left together.
        Map<String, PushRegister> map = TafDataCenter.getInstance().getGroupPushRegisterMap();

        for (String groupId : map.keySet()) {
            if (isKeyContainPid(groupId, presenterUid)) {
                groupList.add(groupId);
            }
        }

        if (groupList.size() == 0) {
            KLog.debug(TAG, "unRegisterGroup groupIds size is 0");
        } else {
            HySignalWrapper.getInstance().unRegisterGroup(groupList);
        }
    }

    private boolean isKeyContainPid(String groupId, long presenterUid) {
        // "live:42" gives "42" and "slive:42-abc" gives "42". An id without ":" keeps "-1", which
        // matches only a presenterUid of -1.
        String groupIdPid = "-1";
        if (groupId.contains(":")) {
            if (groupId.contains("-")) {
                groupIdPid = groupId.substring(groupId.indexOf(":") + 1, groupId.indexOf("-"));
            } else {
                groupIdPid = groupId.substring(groupId.indexOf(":") + 1);
            }
        }
        return Long.valueOf(groupIdPid) == presenterUid;
    }

    /**
     * 连接状态改变，状态4表示已连接
     *
     * @param linkState 底层连接状态
     */
    @Override
    public void onLinkStateChange(int linkState) {
        // 4 is the connected state, as the method comment states.
        boolean isConnected = linkState == 4;
        KLog.info(TAG, "onLinkStateChange =%b", isConnected);

        if (isConnected) {
            // The event argument is never read, so null is passed to reuse the anonymous-uid
            // registration on every reconnect.
            onAnonymousLoginSuccess(null);
        }


        // Sent on both connect and disconnect.
        ArkUtils.send(new OnLinkStateChange(isConnected));
    }

    /**
     * 不处理，透传消息由onPush(HySignalMessage)处理
     */
    @Override
    public void onPush(int uri, byte[] pushMsg) {
    }

    /**
     * 透传消息回调，在推送线程中派发给订阅者
     *
     * @param hySignalMessage
     */

    @Override
    public void onPush(final HySignalMessage hySignalMessage) {

        // Posting moves the dispatch off the client's thread onto the shared push thread.
        mPushHandler.post(new Runnable() {
            @Override
            public void run() {
                //派发消息
                try {
                    KLog.verbose(TAG, "onPush uri= %s, groupId = %s", hySignalMessage.getIUri(), hySignalMessage.getSGroupId());
                    dispatch(hySignalMessage.getIUri(), hySignalMessage.getSMsg());
                } catch (Exception errorMessage) {
                    KLog.error(TAG, "onPush errorMsg=%s", errorMessage);
                }
            }
        });

    }

    public synchronized void subscribe(IDispatcher dispatcher) {
        // Duplicates are ignored, so each dispatcher receives a message once.
        if (!mDispatchers.contains(dispatcher)) {
            List<IDispatcher> temp = new ArrayList<>(mDispatchers.size() + 1);
            temp.addAll(mDispatchers);
            temp.add(dispatcher);
            mDispatchers = temp;
        }
    }

    public synchronized void unSubscribe(IDispatcher dispatcher) {
        int index = mDispatchers.indexOf(dispatcher);
        if (index != -1) {
            // The list is rebuilt without the found index rather than changed in place, so a
            // dispatch already iterating the old list is unaffected.
            List<IDispatcher> temp = new ArrayList<>(mDispatchers.size() - 1);
            temp.addAll(mDispatchers.subList(0, index));
            temp.addAll(mDispatchers.subList(index + 1, mDispatchers.size()));
            mDispatchers = temp;
        }
    }

    private void dispatch(int uri, byte[] pushMsg) {
        // Reading the volatile field once gives a consistent snapshot for the whole loop.
        List<IDispatcher> temp = mDispatchers;
        if (temp != null) {
            for (IDispatcher dispatcher : temp) {
                dispatcher.onTransmit(uri, pushMsg);
            }
        }
    }


}
