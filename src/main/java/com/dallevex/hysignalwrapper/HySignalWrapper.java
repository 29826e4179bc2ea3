/*
 * Receives signal pushes from the long link and from P2P streams, counts them, drops repeats
 * through message caches when P2P or history pulling is on, caps delivery per uri, and forwards
 * the rest to registered listeners. It also sends group register and unregister requests, P2P
 * enter and exit requests, token verify requests and experiment updates, each built as a Request
 * and enqueued on HySignalClient with results handled on the response thread. Link state 4 is the
 * only state treated as connected; reaching it re-registers groups and verifies the token. Caches
 * and history pullers are built lazily by enableP2p and enablePullHistoryMsg, so calls that reach
 * the pullers directly must come after enablePullHistoryMsg(true).
 */
package com.dallevex.hysignalwrapper;

import android.os.SystemClock;

import com.duowan.ark.util.DecimalUtils;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceParser;
import com.dallevex.httpdns.log.HttpDnsLogProxy;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HySignalMessage;
import com.dallevex.hysignal.core.HySignalUserHeartBeat;
import com.dallevex.hysignal.core.PushListener;
import com.dallevex.hysignal.core.PushListener2;
import com.dallevex.hysignal.core.Request;
import com.dallevex.hysignal.jce.WSPushMessage;
import com.dallevex.hysignalwrapper.jce.UserId;
import com.dallevex.hysignalwrapper.jce.WSEnterP2P;
import com.dallevex.hysignalwrapper.jce.WSExitP2P;
import com.dallevex.hysignalwrapper.jce.WSP2PCloseNotify;
import com.dallevex.hysignalwrapper.jce.WSP2POpenNotify;
import com.dallevex.hysignalwrapper.jce.WSRegisterGroupReq;
import com.dallevex.hysignalwrapper.jce.WSRegisterGroupRsp;
import com.dallevex.hysignalwrapper.jce.WSUNVerifyReq;
import com.dallevex.hysignalwrapper.jce.WSUNVerifyRsp;
import com.dallevex.hysignalwrapper.jce.WSUnRegisterGroupReq;
import com.dallevex.hysignalwrapper.jce.WSUnRegisterGroupRsp;
import com.dallevex.hysignalwrapper.jce.WSUpdateUserExpsReq;
import com.dallevex.hysignalwrapper.jce.WSUpdateUserExpsRsp;
import com.dallevex.hysignalwrapper.jce.WSVerifyHuyaTokenReq;
import com.dallevex.hysignalwrapper.jce.WSVerifyHuyaTokenRsp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements PushListener2 so the constructor can register the single instance with HySignalClient
 * and receive both pushes and link state changes.
 */
public class HySignalWrapper implements PushListener2 {

    private static final String TAG = "HySignalWrapper";
    /**
     * Lazily created under the class lock in getInstance, so every caller shares one set of
     * caches, counters and listeners.
     */
    private static HySignalWrapper sInstance;

    /**
     * Built by initPushCache and null until enableP2p(true) or enablePullHistoryMsg(true) runs;
     * dispatchPushMsg only reaches it when one of those flags is set.
     */
    private PushMsgCache mUidPushCache;
    /**
     * Group-message counterpart of mUidPushCache, chosen in dispatchPushMsg when the message
     * carries a non-empty group id and a non-zero msgId.
     */
    private PushMsgCache mGroupPushCache;
    /**
     * Built by initHistoryMsgPuller and null until enablePullHistoryMsg(true); it tracks the
     * latest and first-after-connect push ids of messages with no group id.
     */
    private HySignalHistoryMsgPuller mUidHySignalHistoryMsgPuller;
    /**
     * Same role as mUidHySignalHistoryMsgPuller for group messages; it pulls history when the link
     * connects and groups are registered.
     */
    private HySignalHistoryMsgPuller mGroupHySignalHistoryMsgPuller;
    /**
     * Starts and stops P2P streams; when null, startP2p returns after logging and tryExitP2p skips
     * the stop step but still sends the exit request.
     */
    private P2pPushDelegate mP2pPushDelegate;
    /**
     * Passed to the delegate in startP2p, so every P2P stream feeds its frames and status changes
     * back into this instance.
     */
    private P2pPushListener mP2pPushListener;

    private final static int DEFAULT_MAX_FREQUECY = 200;
    /**
     * Volatile so a value set by updateConfig is seen by later reads on other threads; it is the
     * cap for any uri that has no valid entry of its own in mMaxFrequecyMap.
     */
    private volatile int mDefaultMaxFrequecy = DEFAULT_MAX_FREQUECY;
    /**
     * Maps a uri written as a decimal string, or the key "default", to a cap string; values are
     * parsed when read, with the default cap as fallback.
     */
    private Map<String,String> mMaxFrequecyMap;


    /**
     * Never changed in place: add and remove build a new list under the instance lock and swap it
     * in, so readers iterate a snapshot without locking.
     */
    private volatile List<PushListener> mPushListeners = Collections.emptyList();

    /**
     * Last experiment map the server accepted; updateUserExp compares it with equals to skip
     * sending an identical map twice.
     */
    private Map mOExpMap = null;
    /**
     * Uris that history pulling cares about; when null or empty, dispatchPushMsg runs every
     * message through the cache instead of only these uris.
     */
    private Set mHistoryMsgUriset = null;
    private LoginInfo mLoginInfo = null;

    /**
     * Set only after the caches and pullers exist, so a reader that sees true finds them built.
     */
    private volatile boolean mIsPullHistoryMsgEnable = false;
    private volatile boolean mIsP2pMsgEnable = false;

    /**
     * Stream or group name to whether its P2P stream last reported status 0; tryEntryP2P uses it
     * to decide between a server enter request and starting the stream.
     */
    private Map<String,Boolean> mP2pEnterStatusMap = new ConcurrentHashMap<>();
    /**
     * Per-source message counters keyed by createMsgCountKey; they are only logged, and are
     * cleared when the link connects and whenever any group is unregistered.
     */
    private Map<String,Integer> mMsgCountMap = new ConcurrentHashMap<>();

    /**
     * One frequency item per uri, created when a uri first passes dedup and kept so updateConfig
     * can adjust its cap later.
     */
    private Map<Integer, PushFrequencyControlItem> mPushFrequencyControlMap = new ConcurrentHashMap<>();

    /**
     * Synchronized so two first callers cannot build two instances, each registering itself with
     * HySignalClient.
     */
    public static synchronized HySignalWrapper getInstance(){
        if(sInstance==null){
            sInstance = new HySignalWrapper();
        }
        return sInstance;
    }

    /**
     * Registers for pushes first, then applies the current link status at once, so an instance
     * created while the link is already connected still runs the connect handling.
     */
    private HySignalWrapper(){
        HttpDnsLogProxy.getInstance().debug(TAG, "HySignalWrapper init");
        HySignalClient.addPushListener(this);
        onLinkStateChange(HySignalClient.getLinkStatus());
        // Bridges P2P streams into the normal push path and keeps mP2pEnterStatusMap in step with
        // each stream's reported status.
        mP2pPushListener = new P2pPushListener() {
            @Override
            public void onDatas(String streamName, long anchorUid, Vector<byte[]> datas, int lossCnt) {
                // Each frame is decoded on its own; a frame that fails to parse is logged and
                // skipped without stopping the remaining frames.
                for (byte[] msg:datas){
                    try {
                        JceInputStream is = new JceInputStream(msg);
                        WSPushMessage rsp = new WSPushMessage();
                        rsp.readFrom(is);
                        HySignalMessage hySignalMessage =  new HySignalMessage((int)rsp.iUri,rsp.sMsg,rsp.sGroupId,rsp.lMsgId,false);
                        // Marked as P2P so dispatchPushMsg counts it under a p2p key; it then
                        // takes the same dedup and frequency path as long-link pushes.
                        hySignalMessage.setFromP2p(true);
                        HySignalWrapper.this.onPush(hySignalMessage);
                    }catch (Exception e){
                        HttpDnsLogProxy.getInstance().error(TAG, "onDatas  error = %s",e.getMessage());
                    }
                }

            }

            @Override
            public void onSignalStreamReqStatus(String streamName, long anchorUid, int status) {
                // Status 0 resets the stream's counter, marks it entered and tells the server;
                // status 1 on an entered stream tells the server to exit and logs how many P2P
                // messages arrived; any other case just marks it not entered.
                ArrayList<String> gids = new ArrayList<>();
                gids.add(streamName);
                // For stream "a:1" the key is "a:1-p2p_true-_queryfalse", the same key
                // dispatchPushMsg builds for P2P pushes of that group.
                String key = createMsgCountKey(streamName, true, false);
                if (status == 0) {
                    mMsgCountMap.put(key, 0);
                    mP2pEnterStatusMap.put(streamName, true);
                    tafRequestEnterP2p(gids);
                }else if (status == 1 && mP2pEnterStatusMap.get(streamName)!=null &&mP2pEnterStatusMap.get(streamName)){
                    tafRequestExitP2p(gids);
                    HttpDnsLogProxy.getInstance().info(TAG, "onSignalStreamReqStatus streamName = %s failed " +
                            "P2p msgCount = %s", streamName, mMsgCountMap.get(key));
                    mP2pEnterStatusMap.put(streamName, false);
                }else {
                    mP2pEnterStatusMap.put(streamName, false);
                }
            }
        };
    }

    public void setP2pPushDelegate(P2pPushDelegate delegate) {
        mP2pPushDelegate = delegate;
    }

    /**
     * 设置关注的历史消息uri
     * @param uriset uri的集合
     */
    public void setCareHistoryMsgUriSet(Set<Long> uriset) {
        mHistoryMsgUriset = uriset;
        mUidHySignalHistoryMsgPuller.setHistoryMsgUriset(uriset);
        mGroupHySignalHistoryMsgPuller.setHistoryMsgUriset(uriset);
    }

    /**
     * 初始化消息缓存对象
     */
    private void initPushCache() {
        if ( mUidPushCache == null) {
            mUidPushCache = new PushMsgCache(3, 500);
        }

        if( mGroupPushCache == null) {
            mGroupPushCache = new PushMsgCache(3, 12000);
        }
    }

    /**
     * 设置登录信息
     * @param loginInfo 登录信息
     */
    public void setLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
        if (mUidHySignalHistoryMsgPuller != null) {
            mUidHySignalHistoryMsgPuller.setLoginInfo(loginInfo);
        }
        if (mGroupHySignalHistoryMsgPuller != null) {
            mGroupHySignalHistoryMsgPuller.setLoginInfo(loginInfo);
        }
    }

    /**
     * 鉴权成功
     */
    public void onAuthSuccess() {
        if (isPullHistoryMsgEnable()) {
            mUidHySignalHistoryMsgPuller.pullHistoryMsg();
        }
    }

    /**
     * 注册群推送(异步)
     * @param groupIds           订阅的群组ID列表
     * @param registerPushMsgListener     回调接口
     */
    public void registerGroup(final ArrayList<String> groupIds, final RegisterPushMsgListener registerPushMsgListener) {
        HySignalWrapperThreadManager.postOnRequestThread(new Runnable() {
            @Override
            public void run() {
                for (String groupId : groupIds) {
                    TafDataCenter.getInstance().addGroupPushRegister(groupId, new PushRegister(registerPushMsgListener));
                }
                registerGroup(groupIds);
            }
        });
    }

    /**
     * 注册群推送(异步)
     * @param groupIds           订阅的群组ID列表
     */
    void registerGroup(final ArrayList<String> groupIds) {
        WSRegisterGroupReq req = new WSRegisterGroupReq();
        req.setVGroupId(groupIds);
        Request request = new Request.Builder()
                .cmdId(16)
                .cgi("/cmdid/16")
                .channel(2)
                .retryCount(0)
                .body(req.toByteArray())
                .networkStatusSensitive(true)
                .build();
        // Not connected counts as failure for every group; if the network is up a new heartbeat is
        // requested, with no resend of the registration from here.
        if (HySignalClient.getLinkStatus() != 4) {
            HttpDnsLogProxy.getInstance().error(TAG, "registerGroup, longlink is not connected");
            notifyRegisterFailed(groupIds);
            if (HySignalClient.isNetworkAvailable()) {
                HySignalUserHeartBeat.requestNewHeartBeat();
            }
        } else {
            HttpDnsLogProxy.getInstance().debug(TAG, "RegisterGroup groupIds = %s", groupIds);
            HySignalClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(final byte[] frame, final int errType, final int errCode) {
                    HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errType != 0) {
                                HttpDnsLogProxy.getInstance().error(TAG, "registerGroup errType = %d,errCode = %d", errType, errCode);
                                notifyRegisterFailed(groupIds);
                            } else {
                                WSRegisterGroupRsp wsRegisterGroupRsp = JceParser.parseJce(frame, new WSRegisterGroupRsp());
                                HttpDnsLogProxy.getInstance().info(TAG, "wsRegisterGroupRsp = " + wsRegisterGroupRsp);
                                // A null parse result or a non-zero result code is treated the
                                // same as a transport error.
                                if (wsRegisterGroupRsp != null && wsRegisterGroupRsp.getIResCode() == 0) {
                                    notifyRegisterSuccess(groupIds);
                                    HttpDnsLogProxy.getInstance().info(TAG, " wsRegisterGroupRsp.getVSupportP2PGroupId() = %s", wsRegisterGroupRsp.getVSupportP2PGroupId());
                                    // Only the groups the server lists as P2P-capable are passed
                                    // on, and tryEntryP2P ignores them unless P2P is enabled.
                                    tryEntryP2P(wsRegisterGroupRsp.getVSupportP2PGroupId());
                                } else {
                                    notifyRegisterFailed(groupIds);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Splits the ids: a group whose stream already reported status 0 only needs the server enter
     * request, while any other group has its stream started and sends the enter request later from
     * onSignalStreamReqStatus. With ids [A, B] and map {A: true}, A is re-entered and B is
     * started.
     */
    public void tryEntryP2P(ArrayList<String> VSupportP2PGroupIds) {
        if ( !mIsP2pMsgEnable) {
            HttpDnsLogProxy.getInstance().info(TAG, "tryEntryP2P mIsP2pMsgEnable is false");
            return;
        }

        if (VSupportP2PGroupIds == null) {
            return;
        }

        final ArrayList<String> needTafReqs = new ArrayList<>();
        final ArrayList<String> needP2pStartds = new ArrayList<>();

        for (String pid : VSupportP2PGroupIds) {
            if (mP2pEnterStatusMap.get(pid) != null && mP2pEnterStatusMap.get(pid)) {
                needTafReqs.add(pid);
            } else {
                needP2pStartds.add(pid);
            }
        }

        if (needTafReqs.size() > 0) {
            HttpDnsLogProxy.getInstance().info(TAG, "tryEntryP2P startedGids = %s", needTafReqs);
            tafRequestEnterP2p(needTafReqs);
        }

        if (needP2pStartds.size() > 0) {
            HttpDnsLogProxy.getInstance().info(TAG, "tryEntryP2P unstartedGids = %s", needP2pStartds);
            startP2p(needP2pStartds);
        }
    }

    /**
     * The pid passed to the delegate is parsed from the id by getPid and is -1 when none can be
     * read.
     */
    private void startP2p(ArrayList<String> VSupportP2PGroupIds) {
        if (null == mP2pPushDelegate) {
            HttpDnsLogProxy.getInstance().info(TAG, "startP2p mP2pPushDelegate is null");
            return;
        }

        for (String srCode : VSupportP2PGroupIds) {
            mP2pPushDelegate.start(srCode, getPid(srCode), mP2pPushListener);
        }
    }

    /**
     * Stops each stream and forgets its entered status, so a later tryEntryP2P starts it again,
     * then sends one exit request for the whole list; nothing happens while P2P is disabled.
     */
    private void tryExitP2p(ArrayList<String> VSupportP2PGroupIds) {
        if ( !mIsP2pMsgEnable) {
            HttpDnsLogProxy.getInstance().info(TAG, "tryEntryP2P mIsP2pMsgEnable is false");
            return;
        }

        if (VSupportP2PGroupIds == null) {
            return;
        }

        for (String groupId : VSupportP2PGroupIds) {
            if (mP2pPushDelegate != null) {
                mP2pPushDelegate.stop(groupId);
            }
            mP2pEnterStatusMap.remove(groupId);
        }
        tafRequestExitP2p(VSupportP2PGroupIds);
    }

    /**
     * hasNotify limits the success callback to once per PushRegister, even when reconnects
     * register the same group again; the group's counter is reset on every success.
     */
    private void notifyRegisterSuccess(ArrayList<String> groupIds) {
        for (String groupId : groupIds) {
            PushRegister pushRegister = TafDataCenter.getInstance().getGroupPushRegisterMap().get(groupId);
            if (pushRegister != null &&
                    !pushRegister.hasNotify) {
                RegisterPushMsgListener registerPushMsgListener = pushRegister.getRegisterPushMsgListener();
                if (registerPushMsgListener != null) {
                    registerPushMsgListener.onRegisterSucceed(new RegistResultInfo(groupId, 0));
                }
                pushRegister.setHasNotify(true);
            }
            mMsgCountMap.put(createMsgCountKey(groupId, false, false), 0);
        }
    }

    /**
     * An empty or null group id becomes "singleBroadcast", so all uid messages share counters; for
     * ("g", false, true) the key is "g-p2p_false-_querytrue".
     */
    private String createMsgCountKey(String groupId, boolean isFromP2p, boolean isFromQuery) {
        if (groupId == null || groupId.length() == 0) {
            groupId = "singleBroadcast";
        }

        return groupId + "-" + "p2p_" + isFromP2p + "-" + "_query" +
                isFromQuery;
    }

    /**
     * No hasNotify guard here, so a listener hears every failed attempt, including those after an
     * earlier success.
     */
    private void notifyRegisterFailed(ArrayList<String> groupIds) {
        for (String groupId : groupIds) {
            PushRegister pushRegister = TafDataCenter.getInstance().getGroupPushRegisterMap().get(groupId);
            if (pushRegister != null) {
                RegisterPushMsgListener registerPushMsgListener = pushRegister.getRegisterPushMsgListener();
                if (registerPushMsgListener != null) {
                    registerPushMsgListener.onRegisterFailed(new RegistResultInfo(groupId, 1));
                }
            }
        }
    }

    /**
     * 反注册群推送(异步)
     * @param groupIds         订阅的群组ID列表
     */
    public void unRegisterGroup(ArrayList<String> groupIds) {
        unRegisterGroup(groupIds, null);
    }

    public void unRegisterGroup(long pid) {
        unRegisterGroup(pid, null);
    }

    /**
     * Works on the request thread, picking every registered group whose parsed pid equals pid; for
     * pid 100 a key "x:100-y" matches. With no match it only logs.
     */
    public void unRegisterGroup(final long pid, final UnRegisterPushMsgListener unRegisterPushMsgListener) {
        HySignalWrapperThreadManager.postOnRequestThread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> groupIds = new ArrayList<>();
                Map<String, PushRegister> pushRegisterMap = TafDataCenter.getInstance().getGroupPushRegisterMap();
                for (String key : pushRegisterMap.keySet()) {
                    if (isKeyContainPid(key, pid)) {
                        groupIds.add(key);
                    }
                }
                if (groupIds.size() == 0) {
                    HttpDnsLogProxy.getInstance().debug(TAG, "unRegisterGroup groupIds size is 0");
                } else {
                    unRegisterGroup(groupIds, unRegisterPushMsgListener);
                }
            }
        });
    }

    /**
     * 反注册群推送(异步)
     * @param groupIds           订阅的群组ID列表
     */
    public void unRegisterGroup(final ArrayList<String> groupIds, final UnRegisterPushMsgListener unRegisterPushMsgListener) {
        HttpDnsLogProxy.getInstance().info(TAG, "unRegisterGroup mMsgCountMap = %s", mMsgCountMap);
        mMsgCountMap.clear();
        HySignalWrapperThreadManager.deliverOnRequestThread(new Runnable() {
            @Override
            public void run() {
                HttpDnsLogProxy.getInstance().info(TAG, "unRegisterGroup groupIds = %s", groupIds);

                for (String groupId : groupIds) {
                    if (groupId != null) {
                        TafDataCenter.getInstance().removeGroupPushRegister(groupId);
                    }
                }

                WSUnRegisterGroupReq req = new WSUnRegisterGroupReq();
                req.setVGroupId(groupIds);
                Request request = new Request.Builder()
                        .cmdId(18)
                        .cgi("/cmdid/18")
                        .channel(2)
                        .retryCount(0)
                        .body(req.toByteArray())
                        .networkStatusSensitive(true)
                        .build();
                // When not connected only the listener is told of failure; the local registrations
                // stay removed.
                if (HySignalClient.getLinkStatus() != 4) {
                    HttpDnsLogProxy.getInstance().error(TAG, "unRegisterGroup, longlink is not connected");
                    notifyUnregisterFailed(groupIds, unRegisterPushMsgListener);
                } else {
                    HySignalClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onResponse(final byte[] frame, final int errType, final int errCode) {
                            HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (errType != 0) {
                                        HttpDnsLogProxy.getInstance().error(TAG, "unRegisterGroup errType = %d,errCode = %d",
                                                errType, errCode);
                                        notifyUnregisterFailed(groupIds, unRegisterPushMsgListener);
                                    } else {
                                        // Success is reported as soon as the transport succeeds;
                                        // the parsed body is only logged.
                                        notifyUnregisterSuccess(unRegisterPushMsgListener, groupIds);
                                        WSUnRegisterGroupRsp wsUnRegisterGroupRsp = JceParser.parseJce(frame, new WSUnRegisterGroupRsp());
                                        HttpDnsLogProxy.getInstance().info(TAG, "wsUnRegisterGroupRsp = " + wsUnRegisterGroupRsp);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

        tryExitP2p(groupIds);
    }

    /**
     * Skipped when the map equals the last accepted one; mOExpMap changes only after a successful
     * response, so a failed send is tried again on the next call with the same map.
     */
    public void updateUserExp(final Map<String, String> mExps) {
        if (mOExpMap != null && mOExpMap.equals(mExps)) {
            HttpDnsLogProxy.getInstance().info(TAG, "mOExpMap not changed");
            return;
        }

        WSUpdateUserExpsReq mReq = new WSUpdateUserExpsReq();
        mReq.setMExps(mExps);
        Request request = new Request.Builder()
                .cmdId(23)
                .cgi("/cmdid/23")
                .channel(2)
                .body(mReq.toByteArray())
                .build();
        HySignalClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(final byte[] frame, final int errType, final int errCode) {
                HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errType != 0) {
                            HttpDnsLogProxy.getInstance().error(TAG, "updateUserExp errType = %d,errCode = %d", errType, errCode);
                        } else {
                            WSUpdateUserExpsRsp wsUpdateUserExpsRsp = JceParser.parseJce(frame, new WSUpdateUserExpsRsp());
                            HttpDnsLogProxy.getInstance().info(TAG, "updateUserExp = " + wsUpdateUserExpsRsp);
                            mOExpMap = mExps;
                        }
                    }
                });
            }
        });
    }

    /**
     * Calls back once per group with code 0; with a null listener nothing is reported.
     */
    private void notifyUnregisterSuccess(UnRegisterPushMsgListener unRegisterPushMsgListener, ArrayList<String> groupIds) {
        if (unRegisterPushMsgListener != null) {
            for (String groupId : groupIds) {
                unRegisterPushMsgListener.onUnRegisterSucceed(new RegistResultInfo(groupId, 0));
            }
        }
    }

    /**
     * Calls back once per group with code 1, mirroring notifyUnregisterSuccess.
     */
    private void notifyUnregisterFailed(ArrayList<String> groupIds, UnRegisterPushMsgListener unRegisterPushMsgListener) {
        if (unRegisterPushMsgListener != null) {
            for (String groupId : groupIds) {
                unRegisterPushMsgListener.onUnRegisterFailed(new RegistResultInfo(groupId, 1));
            }
        }
    }

    /**
     * Compares the pid parsed from the key; a pid of -1 therefore matches every key with no
     * parsable pid.
     */
    private boolean isKeyContainPid(String key, long pid) {
        long pid1 = getPid(key);
        if (pid1 == pid) {
            return true;
        }

        return false;
    }

    /**
     * Takes the text between the first ':' and the first '-', or to the end when there is no '-':
     * "g:123-x" and "g:123" give 123, while "g" or "g:abc" give -1.
     */
    private long getPid(String key) {
        long pid = -1;
        if (key.contains(":")) {
            String pidStr;
            if (key.contains("-")) {
                pidStr = key.substring(key.indexOf(":") + 1, key.indexOf("-"));
            } else {
                pidStr = key.substring(key.indexOf(":") + 1);
            }
            try {
                pid = Long.valueOf(pidStr);
            } catch (NumberFormatException e) {
            }
        }
        return pid;
    }



    /**
     * Raw frames are ignored; pushes are handled through the HySignalMessage overload.
     */
    @Override
    public void onPush(final int uri, byte[] frame) {
    }

    @Override
    public void onPush(final HySignalMessage message) {
        dispatchPushMsg(message);
    }

    /**
     * True for null as well as zero length, so a missing group id counts as a uid message.
     */
    boolean empty(CharSequence xs) {
        return xs == null || xs.length() == 0;
    }

    boolean empty(Collection<?> xs) {
        return xs == null || xs.isEmpty();
    }

    /**
     * Counts the message, records push ids for the history pullers, decides through the caches
     * whether the message is new enough to dispatch, applies the per-uri frequency cap, handles
     * P2P open and close uris, then calls every PushListener2.
     */
    void dispatchPushMsg(HySignalMessage message) {
        int uri = message.getIUri();
        long msgId = message.getMsgId();
        String groupId = message.getSGroupId();
        boolean isFromPush = !message.isFromQuery();
        boolean isFromP2p = message.isFromP2p();

        HttpDnsLogProxy.getInstance().debug(TAG, "uri = %s msgId = %s, isFromPush = %b, isFromP2p = %b", message.getIUri(), msgId, isFromPush, isFromP2p);

        String msgCountKey = createMsgCountKey(groupId, isFromP2p, !isFromPush);
        Integer msgCount = mMsgCountMap.get(msgCountKey);
        if (msgCount == null) {
            msgCount = 0;
        }
        msgCount++;
        mMsgCountMap.put(msgCountKey, msgCount);

        // Only live pushes, not query results, move the pullers' latest id; Long.MAX_VALUE marks
        // that no push has been seen since the link last dropped, so the first push after
        // reconnect is recorded.
        if (isFromPush && isPullHistoryMsgEnable()) {
            if (empty(groupId)) {    // 针对uid消息
                mUidHySignalHistoryMsgPuller.setLatestPushMsgId(msgId);
                if (mUidHySignalHistoryMsgPuller.getFirstPushMsgIdAfterConnected() == Long.MAX_VALUE) {
                    HttpDnsLogProxy.getInstance().info(TAG, "update first uid id after connected");
                    mUidHySignalHistoryMsgPuller.setFirstPushMsgIdAfterConnected(msgId);
                }
            }
            if (!empty(groupId)) {     // 针对群组消息
                mGroupHySignalHistoryMsgPuller.setLatestPushMsgId(msgId);
                if (mGroupHySignalHistoryMsgPuller.getFirstPushMsgIdAfterConnected() == Long.MAX_VALUE) {
                    HttpDnsLogProxy.getInstance().info(TAG, "update first group id after connected");
                    mGroupHySignalHistoryMsgPuller.setFirstPushMsgIdAfterConnected(msgId);
                }
            }
        }

        boolean shouldDispatch = false;

        // A zero msgId always uses the uid cache when P2P is on, whatever its group, and is passed
        // straight through otherwise.
        if (msgId == 0) {
            if (mIsP2pMsgEnable) {
                if (mUidPushCache.cacheIfNeed(msgId)) {
                    shouldDispatch = true;
                }
            } else {
                shouldDispatch = true;
            }
        } else {
            // Uid messages with a real id: P2P dedups all of them; history pulling dedups uris in
            // the care set, or every uri if the set is empty; with both off, every message passes.
            if (empty(groupId)) {
                if (mIsP2pMsgEnable) {
                    if (mUidPushCache.cacheIfNeed(msgId)) {
                        shouldDispatch = true;
                    }
                } else if (mIsPullHistoryMsgEnable) {
                    // With no care set, history pulling runs every uid uri through the cache.
                    if (empty(mHistoryMsgUriset)) {
                        if (mUidPushCache.cacheIfNeed(msgId)) {
                            shouldDispatch = true;
                        }
                    } else {
                        // the care set holds Long uris
                        if (mHistoryMsgUriset.contains((long) uri)) {
                            if (mUidPushCache.cacheIfNeed(msgId)) {
                                shouldDispatch = true;
                            }
                        } else {
                            shouldDispatch = true;
                        }
                    }
                } else {
                    shouldDispatch = true;
                }
            } else {
                // Same decision as the uid branch, but against the group cache.
                if (mIsP2pMsgEnable) {
                    if (mGroupPushCache.cacheIfNeed(msgId)) {
                        shouldDispatch = true;
                    }
                } else if (mIsPullHistoryMsgEnable) {
                    if (empty(mHistoryMsgUriset)) {
                        if (mGroupPushCache.cacheIfNeed(msgId)) {
                            shouldDispatch = true;
                        }
                    } else {
                        if (mHistoryMsgUriset.contains((long) uri)) {
                            if (mGroupPushCache.cacheIfNeed(msgId)) {
                                shouldDispatch = true;
                            }
                        } else {
                            shouldDispatch = true;
                        }
                    }
                } else {
                    shouldDispatch = true;
                }
            }
        }

        // Only messages that passed dedup consume frequency budget.
        if (shouldDispatch) {
            // The item's cap comes from getMaxFrequecy at creation and its start time from
            // SystemClock.uptimeMillis, which does not jump with wall-clock changes.
            PushFrequencyControlItem item = mPushFrequencyControlMap.get(uri);
            if (item == null) {
                int maxFrequency = getMaxFrequecy(uri);
                item = new PushFrequencyControlItem(maxFrequency, SystemClock.uptimeMillis());
                mPushFrequencyControlMap.put(uri, item);
            }
            // When the item refuses the increase, the message is dropped and logged, and no P2P
            // handling or listener call happens.
            if (!item.increase()) {
                HttpDnsLogProxy.getInstance().info(TAG, "onPush uri= %s increase failed, maxFrequency = %d, currentCount = %d ", uri, item.maxCount, item.currentCount);
                return;
            }

            // P2P open and close notifications are acted on before listeners see the message.
            handleP2pPush(message);

            // Reads the volatile list once, so add or remove during the loop does not affect this
            // delivery.
            final List<PushListener> pushListeners = mPushListeners;
            for (PushListener listener:pushListeners){
                // Plain PushListener instances get link state changes only, never messages.
                if (listener instanceof PushListener2){
                    ((PushListener2) listener).onPush(message);
                }
            }
        }
    }

    /**
     * A null map keeps the current default; otherwise "default" sets it, with 200 passed as the
     * fallback. Caps of existing items are then recomputed: for {"default":"100","7":"10"}, uri 7
     * gets 10 and every other uri 100.
     */
    public void updateConfig(Map<String,String> paramsMap) {
        mMaxFrequecyMap = paramsMap;
        if (mMaxFrequecyMap != null) {
            mDefaultMaxFrequecy = DecimalUtils.safelyParseInt(mMaxFrequecyMap.get("default"),DEFAULT_MAX_FREQUECY);
        }

        for (Map.Entry<Integer,PushFrequencyControlItem> entry : mPushFrequencyControlMap.entrySet()) {
            int key = entry.getKey();
            int maxFrequency = getMaxFrequecy(key);
            entry.getValue().maxCount = maxFrequency;
        }
    }

    /**
     * Copies the field to a local once, so a concurrent updateConfig cannot change it between the
     * null check and the lookup.
     */
    public int getMaxFrequecy(int uri) {
        Map<String, String> maxFrequecyMap = mMaxFrequecyMap;
        if (maxFrequecyMap != null) {
            return DecimalUtils.safelyParseInt(maxFrequecyMap.get(String.valueOf(uri)), mDefaultMaxFrequecy);
        }

        return mDefaultMaxFrequecy;
    }

    /**
     * Parses the body of each of two uris as an open or close notification and passes its group
     * list on; both targets return early when P2P is off or the list is null.
     */
    private void handleP2pPush(HySignalMessage hySignalMessage) {
        if (hySignalMessage.getIUri() ==1025307){
            WSP2POpenNotify wsp2POpenNotify = JceParser.parseJce(hySignalMessage.getSMsg(),new WSP2POpenNotify());
            tryEntryP2P(wsp2POpenNotify.getVGroupId());
        }
        if (hySignalMessage.getIUri() ==1025308){
            WSP2PCloseNotify wsp2PCloseNotify = JceParser.parseJce(hySignalMessage.getSMsg(),new WSP2PCloseNotify());
            tryExitP2p(wsp2PCloseNotify.getVGroupId());
        }
    }

    /**
     * Sends command 27 from the request thread; when not connected the request is only logged and
     * dropped, and the response is only logged.
     */
    public void tafRequestEnterP2p(final ArrayList<String> vGroupId){
        HySignalWrapperThreadManager.postOnRequestThread(new Runnable() {
            @Override
            public void run() {
                if (HySignalClient.getLinkStatus() != 4) {
                    HttpDnsLogProxy.getInstance().error(TAG, "tafRequestEnterP2p, longlink is not connected");
                    return ;
                }

                WSEnterP2P mReq = new WSEnterP2P();
                mReq.setVGroupId(vGroupId);
                Request request = new Request.Builder()
                        .cmdId(27)
                        .cgi("/cmdid/27")
                        .channel(2)
                        .retryCount(0)
                        .body(mReq.toByteArray())
                        .networkStatusSensitive(true)
                        .build();

                HySignalClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onResponse(final byte[] frame, final int errType, final int errCode) {
                        HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                            @Override
                            public void run() {
                                if (errType == 0) {
                                    WSVerifyHuyaTokenRsp wsVerifyHuyaTokenRsp = JceParser.parseJce(frame,new WSVerifyHuyaTokenRsp());
                                    HttpDnsLogProxy.getInstance().info(TAG, "wsVerifyHuyaTokenRsp = %s",wsVerifyHuyaTokenRsp);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Exit counterpart of tafRequestEnterP2p, sending command 29 with the same link check and
     * logging.
     */
    public void tafRequestExitP2p(final ArrayList<String> vGroupId){
        HySignalWrapperThreadManager.postOnRequestThread(new Runnable() {
            @Override
            public void run() {
                if (HySignalClient.getLinkStatus()!= 4) {
                    HttpDnsLogProxy.getInstance().error(TAG, "tafRequestExitP2p, longlink is not connected");
                    return ;
                }

                WSExitP2P mReq = new WSExitP2P();
                mReq.setVGroupId(vGroupId);
                Request request = new Request.Builder()
                        .cmdId(29)
                        .cgi("/cmdid/29")
                        .channel(2)
                        .retryCount(0)
                        .body(mReq.toByteArray())
                        .networkStatusSensitive(true)
                        .build();

                HySignalClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onResponse(final byte[] frame, final int errType, final int errCode) {
                        HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                            @Override
                            public void run() {
                                if (errType == 0) {
                                    WSVerifyHuyaTokenRsp wsVerifyHuyaTokenRsp = JceParser.parseJce(frame,new WSVerifyHuyaTokenRsp());
                                    HttpDnsLogProxy.getInstance().info(TAG, "wsVerifyHuyaTokenRsp = %s",wsVerifyHuyaTokenRsp);
                                }
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Requires login info with a non-zero uid; the UserId combines the login's uid, token and
     * token type with the guid and UA from TafDataCenter, sent as command 12.
     */
    public void reqestVerifyToken(){
        if (mLoginInfo == null || mLoginInfo.getUid() == 0) {
            return;
        }
       if (HySignalClient.getLinkStatus() != 4) {
            HttpDnsLogProxy.getInstance().error(TAG, "VerifyToken, longlink is not connected");
        } else {
           WSVerifyHuyaTokenReq mWSVerifyHuyaTokenReq = new WSVerifyHuyaTokenReq();
           UserId userId = new UserId();
           userId.setLUid(mLoginInfo.getUid());
           userId.setSGuid(TafDataCenter.getInstance().getGuid());
           userId.setSToken(mLoginInfo.getToken());
           userId.setITokenType(mLoginInfo.getTokenType());
           userId.setSHuYaUA(TafDataCenter.getInstance().getHuYaUA());
            mWSVerifyHuyaTokenReq.setTId(userId);
            mWSVerifyHuyaTokenReq.setBAutoRegisterUid(1); // 自动注册首次登陆的uid
            Request request = new Request.Builder()
                    .cmdId(12)
                    .cgi("/cmdid/12")
                    .channel(2)
                    .retryCount(0)
                    .body(mWSVerifyHuyaTokenReq.toByteArray())
                    .networkStatusSensitive(true)
                    .build();

            HySignalClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(final byte[] frame, final int errType, final int errCode) {
                    HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errType == 0) {
                                WSVerifyHuyaTokenRsp wsVerifyHuyaTokenRsp = JceParser.parseJce(frame,new WSVerifyHuyaTokenRsp());
                                HttpDnsLogProxy.getInstance().info(TAG, "wsVerifyHuyaTokenRsp = %s",wsVerifyHuyaTokenRsp);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Reads mLoginInfo without a null check, so setLoginInfo must have supplied one first; it
     * sends command 14 with the same UserId fields as reqestVerifyToken.
     */
    public void reqestUnVerifyToken(){
        if (HySignalClient.getLinkStatus() != 4) {
            HttpDnsLogProxy.getInstance().error(TAG, "UnVerifyToken, longlink is not connected");
        } else {
            WSUNVerifyReq mWSUNVerifyReq = new WSUNVerifyReq();
            UserId userId = new UserId();
            userId.setLUid(mLoginInfo.getUid());
            userId.setSGuid(TafDataCenter.getInstance().getGuid());
            userId.setSToken(mLoginInfo.getToken());
            userId.setITokenType(mLoginInfo.getTokenType());
            userId.setSHuYaUA(TafDataCenter.getInstance().getHuYaUA());
            mWSUNVerifyReq.setTId(userId);
            Request request = new Request.Builder()
                    .cmdId(14)
                    .cgi("/cmdid/14")
                    .channel(2)
                    .retryCount(0)
                    .body(mWSUNVerifyReq.toByteArray())
                    .networkStatusSensitive(true)
                    .build();

            HySignalClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(final byte[] frame, final int errType, final int errCode) {
                    HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errType == 0) {
                                WSUNVerifyRsp wsUNVerifyRsp = JceParser.parseJce(frame,new WSUNVerifyRsp());
                                HttpDnsLogProxy.getInstance().info(TAG, "wsVerifyHuyaTokenRsp = %s",wsUNVerifyRsp);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * On state 4 it clears counters, re-registers all stored groups on the request thread and
     * pulls group history, then verifies the token if logged in. Other states with history pulling
     * on reset the first-push ids to Long.MAX_VALUE. Every listener of either kind then gets the
     * state.
     */
    @Override
    public void onLinkStateChange(final int state) {
        if (state == 4) {
            HttpDnsLogProxy.getInstance().info(TAG, "mMsgCountMap = %s", mMsgCountMap);
            mMsgCountMap.clear();
            HySignalWrapperThreadManager.postOnRequestThread(new Runnable() {
                @Override
                public void run() {
                    if (TafDataCenter.getInstance().isGroupPushMsgRegisterred()) {
                        HttpDnsLogProxy.getInstance().debug(TAG, "ChannelOrGroupPushMsg is Registerred");
                        // 推送重新注册
                        registerGroup(TafDataCenter.getInstance().getRegisteredGroupIdList());
                        // 拉取群组历史消息
                        if (isPullHistoryMsgEnable()) {
                            mGroupHySignalHistoryMsgPuller.pullHistoryMsg();
                        }
                    }
                }
            });

            if (mLoginInfo != null && mLoginInfo.isLogin()) {
                reqestVerifyToken();
            }
        } else if (isPullHistoryMsgEnable()) {
            mUidHySignalHistoryMsgPuller.setFirstPushMsgIdAfterConnected(Long.MAX_VALUE);
            mGroupHySignalHistoryMsgPuller.setFirstPushMsgIdAfterConnected(Long.MAX_VALUE);
        }

        final List<PushListener> pushListeners = mPushListeners;
        for (PushListener listener : pushListeners) {
            listener.onLinkStateChange(state);
        }
    }

    /**
     * Copy-on-write add; a listener already present by equals is not added twice.
     */
    public synchronized void addPushListener(PushListener pushListener) {
        if (!mPushListeners.contains(pushListener)) {
            List<PushListener> newArray = new ArrayList<>(mPushListeners.size() + 1);
            newArray.addAll(mPushListeners);
            newArray.add(pushListener);
            mPushListeners = newArray;
        }
    }

    /**
     * Copy-on-write remove of the first equal entry; an unknown listener leaves the list
     * unchanged.
     */
    public synchronized void removePushListener(PushListener pushListener) {
        int index = mPushListeners.indexOf(pushListener);
        if (index != -1) {
            List<PushListener> newArray = new ArrayList<>(mPushListeners.size() - 1);
            newArray.addAll(mPushListeners.subList(0, index));
            newArray.addAll(mPushListeners.subList(index + 1, mPushListeners.size()));
            mPushListeners = newArray;
        }
    }

    /**
     * Builds caches and pullers before raising the flag; disabling only clears the flag and keeps
     * the objects for a later enable.
     */
    public void enablePullHistoryMsg(boolean enable) {
        if (enable) {
            initPushCache();
            initHistoryMsgPuller();
        }
        mIsPullHistoryMsgEnable = enable;
    }

    public boolean isPullHistoryMsgEnable() {
        return mIsPullHistoryMsgEnable;
    }

    /**
     * Builds the caches before raising the flag, since dispatchPushMsg uses them as soon as the
     * flag is true.
     */
    public void enableP2p(boolean enable) {
        if (enable) {
            initPushCache();
        }
        mIsP2pMsgEnable = enable;
    }

    public boolean isP2pEnable() {
        return mIsP2pMsgEnable;
    }

    /**
     * 初始化历史消息对象
     */
    private void initHistoryMsgPuller() {
        if (mUidHySignalHistoryMsgPuller == null) {
            mUidHySignalHistoryMsgPuller = new HySignalHistoryMsgPuller(0);
        }
        if (mGroupHySignalHistoryMsgPuller == null) {
            mGroupHySignalHistoryMsgPuller = new HySignalHistoryMsgPuller(1);
        }
        if (mLoginInfo != null) {
            mUidHySignalHistoryMsgPuller.setLoginInfo(mLoginInfo);
            mGroupHySignalHistoryMsgPuller.setLoginInfo(mLoginInfo);
        }
    }
}
