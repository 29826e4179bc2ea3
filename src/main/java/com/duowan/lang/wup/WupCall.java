/*
 * Runs one batch of WupProtocol requests exactly once and delivers the outcome. execute, enqueue
 * and publish each claim the call under the object lock, then read cached packets, network packets
 * or both, in that order. Each packet is passed to the matching protocol's setResponsePacket, and
 * the WupResult goes back to the caller, to a ProtoCallback, or to registered receiver methods.
 * Delivery runs on the UI handler or the shared executor. The volatile canceled flag is checked
 * between stages, pending tasks are tracked so cancel can withdraw them, and recycle releases all
 * state once the run ends.
 */
package com.duowan.lang.wup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.duowan.jce.wup.WupPacket;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * wup协议调用
 * <p/>
 * 一个{@link WupProtocol} 协议对象对应一个协议任务
 */
public class WupCall {

    private static final String TAG = "wupCall";

    /**
     * Set only by recycle at the end of a run; isDone also reports true once canceled.
     */
    private volatile boolean done;
    /**
     * Written by cancel and read from worker threads without the lock, so it is volatile and each
     * stage sees a cancel made after it started.
     */
    private volatile boolean canceled;
    /**
     * Guarded by the object lock; the first of execute, enqueue or publish sets it, and any later
     * run call throws.
     */
    private boolean executed;

    /**
     * Holds only the non-null protocols passed in, in argument order; recycle empties it.
     */
    private List<WupProtocol<?>> protocols = new LinkedList<WupProtocol<?>>();
    /**
     * Kept while a network request runs so cancel can abort it.
     */
    private DataSource.Call mDataSourceCall;

    /**
     * Future of the background run started by enqueue or publish, kept so cancel can interrupt it.
     */
    private Future<?> mMainTaskFuture;
    /**
     * Created on first use under the object lock; cancel cancels every future listed here.
     */
    private List<Future<?>> backgroundCallbackFutures;
    /**
     * Runnables posted to the UI handler, kept so cancel can remove any that have not run yet.
     */
    private List<Runnable> uiCallbackTasks;
    /**
     * Set only by publish and copied into every WupResult by doInit.
     */
    private String mRequestKey;

    /**
     * Shared by all calls and starts at 1, so an id of 0 marks a protocol that has not been set up
     * yet.
     */
    private static AtomicInteger idGenerator = new AtomicInteger(1);
    private WupClient.Context mContext;
    private Address mAddress;

    /**
     * Null entries are dropped, so (null, p) keeps only p; an empty result, or two protocols with
     * the same hashCode, throws IllegalArgumentException.
     */
    public WupCall(WupClient.Context context,Address address, WupProtocol<?>... protocols) {

        mContext = context;
        mAddress = address;
        if (protocols != null) {
            for (WupProtocol<?> myProtocol : protocols) {

                if (myProtocol != null) {

                    this.protocols.add(myProtocol);
                }
            }
        }

        if (this.protocols.isEmpty()) {
            throw new IllegalArgumentException("协议集的协议不可都为null");
        }

        // 检查协议是否能区分
        if (this.protocols.size() > 1) {
            // Sized from the raw argument count, which may include dropped nulls.
            Set<Integer> hashCodeMap = new HashSet<Integer>(protocols.length);
            for (WupProtocol<?> protocol : this.protocols) {
                if (hashCodeMap.contains(protocol.hashCode())) {
                    throw new IllegalArgumentException("协议集的协议不可包含相同协议对象");
                } else {
                    hashCodeMap.add(protocol.hashCode());
                }
            }
        }
    }

    /**
     * 取消wup
     */
    public synchronized void cancel() {
        // Set before anything is cancelled so worker stages that check the flag stop before their
        // next step.
        canceled = true;
        if (mMainTaskFuture != null) {
            mMainTaskFuture.cancel(true);
        }

        if (mDataSourceCall != null) {
            mDataSourceCall.cancel();
        }

        if (uiCallbackTasks != null) {
            for (Runnable runnable : uiCallbackTasks) {
                // Only removes runnables still queued on the handler; one already running
                // finishes.
                mContext.uiHandler.removeCallbacks(runnable);
            }
        }
        if (backgroundCallbackFutures != null) {
            for (Future<?> future : backgroundCallbackFutures) {
                future.cancel(true);
            }
        }
    }

    /**
     * 是否取消
     *
     * @return
     */
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * 是否完成
     *
     * @return
     */
    public boolean isDone() {
        return done || canceled;
    }


    /**
     * 同步执行网络请求
     *
     * @return
     */
    public WupResult execute() {
        // Check-and-set under the lock, so two threads racing to run the call cannot both pass.
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("该协议任务已经执行过");
            }
            executed = true;
        }
        WupResult result = getResultFromNet();
        // Clears the protocols and context, so this call cannot be used again after returning.
        recycle();
        return result;
    }

    /**
     * 同步执行
     *
     * @return
     */
    public List<WupResult> execute(CachePolicy cachePolicy) {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("该协议任务已经执行过");
            }
            executed = true;
        }

        // Holds one result for ONLY_CACHE or ONLY_NET; any other policy adds the cache result
        // first and then the network result.
        List<WupResult> wupResults = new ArrayList<WupResult>(2);
        if (cachePolicy == CachePolicy.ONLY_CACHE) {
            wupResults.add(getResultFromCache());
        } else if (cachePolicy == CachePolicy.ONLY_NET) {
            wupResults.add(getResultFromNet());
        } else {
            wupResults.add(getResultFromCache());
            wupResults.add(getResultFromNet());
        }

        recycle();
        return wupResults;
    }

    /**
     * 异步执行，回调在指定线程
     *
     * @param callback
     */
    public void enqueue(CachePolicy cachePolicy, ThreadType threadType, final ProtoCallback callback) {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("该协议任务已经执行过");
            }
            executed = true;
        }

        ExecutorService es = mContext.executorService;
        // Runs the whole fetch off the calling thread; the future is stored so cancel can
        // interrupt it.
        mMainTaskFuture = es.submit(new Runnable() {
            @Override
            public void run() {
                if (cachePolicy == CachePolicy.ONLY_CACHE) {
                    responseCallback(threadType, callback, getResultFromCache());
                } else if (cachePolicy == CachePolicy.ONLY_NET) {
                    responseCallback(threadType, callback, getResultFromNet());
                } else {
                    // For a policy other than the two single-source ones, the callback fires
                    // twice: first with the cache result, then with the network result.
                    responseCallback(threadType, callback, getResultFromCache());
                    responseCallback(threadType, callback, getResultFromNet());
                }
                recycle();
            }
        });
    }

    public void enqueue(CachePolicy cachePolicy, ProtoCallback callback) {
        enqueue(cachePolicy, ThreadType.MAIN, callback);
    }

    public void enqueue(ProtoCallback callback) {
        enqueue(CachePolicy.ONLY_NET, ThreadType.MAIN, callback);
    }

    /**
     * wup 通知到数据通道分发的事件接收对象
     *
     * @param cachePolicy
     * @param requestKey
     * @param receiver
     */
    public void publish(CachePolicy cachePolicy, String requestKey, Object receiver) {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("该协议任务已经执行过");
            }
            executed = true;
        }
        mRequestKey = requestKey;

        ExecutorService es = mContext.executorService;

        // Only the hash code is captured, and the receiver is looked up again when each result is
        // ready, so a receiver unregistered in the meantime gets nothing.
        final int receiverIndex = receiver.hashCode();
        mMainTaskFuture = es.submit(new Runnable() {
            @Override
            public void run() {
                if (cachePolicy == CachePolicy.ONLY_CACHE) {
                    eventNotify(receiverIndex, requestKey, getResultFromCache());
                } else if (cachePolicy == CachePolicy.ONLY_NET) {
                    eventNotify(receiverIndex, requestKey, getResultFromNet());
                } else {
                    eventNotify(receiverIndex, requestKey, getResultFromCache());
                    eventNotify(receiverIndex, requestKey, getResultFromNet());
                }
                recycle();
            }
        });
    }

    public void publish(String requestKey, Object receiver) {
        publish(CachePolicy.ONLY_NET, requestKey, receiver);
    }

    public void publish(Object receiver) {
        // A null request key is stored in mRequestKey and matched against receiver methods as-is.
        publish(CachePolicy.ONLY_NET, null, receiver);
    }

    /**
     * Every method of the receiver whose request keys include this key gets its own task,
     * dispatched on the thread type that method declares; a missing receiver or no matching method
     * is only logged.
     */
    private void eventNotify(int receiverIndex, String requestKey, WupResult wupResult) {
        if (canceled) {
            return;
        }
        Receiver receiver = WupClient.getReceiver(receiverIndex);
        if (receiver == null) {
            WupLog.i(TAG, "事件接收者不存在 receiverIndex=" + receiverIndex + " requestKey=" + requestKey);
            return;
        }
        Object object = receiver.receiver;
        List<ReceiverMethod> methods = receiver.methods;

        boolean find = false;
        for (ReceiverMethod method : methods) {
            if (method.hasRequestKey(requestKey)) {
                find = true;
                Runnable notifyTask = getNotifyTask(object,method,wupResult);
                if(method.mThreadType == ThreadType.MAIN) {
                    notifyInUI(notifyTask);
                } else {
                    notifyInBackground(notifyTask);
                }
            }
        }
        if (!find) {
            WupLog.i(TAG, "事件没有找到消费的方法 receiverIndex=" + receiverIndex + " requestKey=" + requestKey);
        }
    }

    private void notifyInUI(Runnable notifyTask) {
        if (notifyTask == null || canceled) {
            return;
        }
        // Double-checked lazy creation under the object lock; adding also takes the lock because
        // cancel iterates the same list.
        if (uiCallbackTasks == null) {
            synchronized (this) {
                if (uiCallbackTasks == null) {
                    uiCallbackTasks = new ArrayList<Runnable>(2);
                }
            }
        }
        synchronized (this) {
            uiCallbackTasks.add(notifyTask);
        }
        // Checked again after the task is listed: a cancel that ran before the add did not see
        // this task, so it must not be posted.
        if (canceled) {
            return;
        }
        mContext.uiHandler.post(notifyTask);
    }

    private void notifyInBackground(Runnable notifyTask) {
        if (notifyTask == null || canceled) {
            return;
        }
        if (backgroundCallbackFutures == null) {
            synchronized (this) {
                if (backgroundCallbackFutures == null) {
                    backgroundCallbackFutures = new ArrayList<Future<?>>(2);
                }
            }
        }
        // Checked after the list exists, so a cancel that has already happened keeps the task from
        // being submitted.
        if (canceled) {
            return;
        }
        Future<?> future = mContext.executorService.submit(notifyTask);
        synchronized (this) {
            // The future is listed only after submit returns, so cancel can only cancel tasks
            // added before it took the lock.
            backgroundCallbackFutures.add(future);
        }
    }

    /**
     * Invokes the receiver method reflectively with the result as its only argument; any throwable
     * is logged, so one failing method does not stop the others.
     */
    private Runnable getNotifyTask(final Object object,final ReceiverMethod receiverMethod,final WupResult wupResult) {
            return new Runnable() {
                @Override
                public void run() {
                    try {
                        receiverMethod.method.invoke(object, wupResult);
                    } catch (Throwable throwable) {
                        WupLog.e(TAG, "调用" + String.valueOf(receiverMethod), throwable);
                    }
                }
            };
    }

    private void responseCallback(ThreadType threadType, final ProtoCallback callback, final WupResult wupResult) {
        if (threadType == ThreadType.MAIN) {
            callbackInUI(callback, wupResult);
        } else {
            callbackInBackground(callback, wupResult);
        }
    }

    private void callbackInUI(final ProtoCallback callback, final WupResult wupResult) {
        // A null callback means nothing is delivered; the cache and network stages still run.
        if (callback == null || canceled) {
            return;
        }
        Runnable notifyTask = new Runnable() {
            @Override
            public void run() {
                callback.onResponse(wupResult);
            }
        };
        if (uiCallbackTasks == null) {
            synchronized (this) {
                if (uiCallbackTasks == null) {
                    uiCallbackTasks = new ArrayList<Runnable>(2);
                }
            }
        }
        synchronized (this) {
            uiCallbackTasks.add(notifyTask);
        }
        // Same recheck as in notifyInUI: a cancel before the add would not have removed this
        // runnable.
        if (canceled) {
            return;
        }
        mContext.uiHandler.post(notifyTask);
    }

    private void callbackInBackground(final ProtoCallback callback, final WupResult wupResult) {
        if (callback == null || canceled) {
            return;
        }
        Runnable notifyTask = new Runnable() {
            @Override
            public void run() {
                callback.onResponse(wupResult);
            }
        };

        if (backgroundCallbackFutures == null) {
            synchronized (this) {
                if (backgroundCallbackFutures == null) {
                    backgroundCallbackFutures = new ArrayList<Future<?>>(2);
                }
            }
        }
        if (canceled) {
            return;
        }
        // The future is listed after submit so cancel can cancel it if it has not finished.
        Future<?> future = mContext.executorService.submit(notifyTask);
        synchronized (this) {
            backgroundCallbackFutures.add(future);
        }
    }

    /**
     * 内部缓存
     *
     * @return
     */
    private WupResult getResultFromCache() {
        WupResult wupResult = doInit();
        DataFrom dataFrom = DataFrom.Cache;

        if (canceled) {
            return wupResult;
        }
        // Reported as SUCCESS even when no protocol has a cached packet; each protocol then
        // receives a null packet and records the sentinel code.
        wupResult.code = ResponseCode.SUCCESS;
        wupResult.from = dataFrom;

        for (WupProtocol<?> protocol : protocols) {
            WupPacket packet = getUnitPacketFromCache(protocol.config);
            protocol.setResponsePacket(dataFrom, packet);
        }

        return wupResult;
    }

    /**
     * 从内部（本地）缓存获取wup包
     *
     * @param config
     * @return
     */
    private WupPacket getUnitPacketFromCache(WupConfig config) {
        WupPacket packet = null;

        // An empty cacheKey means the protocol is not cached; otherwise the key joins the servant
        // name, function name and cacheKey, so "a", "b" and "c" give "a_b_c".
        if (!TextUtils.isEmpty(config.cacheKey)) {
            StringBuilder keySb = new StringBuilder();
            keySb.append(config.servantName).append('_').append(config.funcName).append('_').append(config.cacheKey);
            byte[] cache = mContext.localCache.getCache(keySb.toString());

            if (cache != null) {
                try {
                    packet = new WupPacket();
                    packet.setEncodeName("UTF-8");
                    // A packet that fails to decode is treated as absent, and null is returned.
                    packet.decode(cache);
                } catch (Exception e) {
                    e.printStackTrace();
                    packet = null;
                }
            }
        }

        return packet;
    }

    /**
     * 写一个wup包到缓存中
     *
     * @param config
     * @param resultCode
     * @param packet
     * @return
     */
    private boolean setUnitPacketToCache(WupConfig config, int resultCode, WupPacket packet) {
        boolean ok = false;
        // Writes only when the protocol has a cacheKey, its result code is zero or more, and a
        // packet exists, so the -1000000 sentinel from WupProtocol is never cached.
        if (!TextUtils.isEmpty(config.cacheKey) && resultCode >= 0 && packet != null) {
            StringBuilder keySb = new StringBuilder();
            keySb.append(config.servantName).append('_').append(config.funcName).append('_').append(config.cacheKey);
            byte[] cache = packet.encode();
            ok = mContext.localCache.putCache(keySb.toString(), cache, config.cacheExpire);
        }
        return ok;
    }

    /**
     * 是否网络可用
     *
     * @return
     */
    private boolean hasNetwork() {

        boolean isHasNetwork = false;
        // Any exception while querying connectivity is swallowed and counts as no network.
        try {
            Context ctx = mContext.appContext;
            if (ctx != null) {
                ConnectivityManager connectManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();
                if (activeNetInfo != null) {
                    NetworkInfo.State state = activeNetInfo.getState();
                    if (state != null && state == NetworkInfo.State.CONNECTED) {
                        isHasNetwork = true;
                    }
                }
            }
        } catch (Throwable e) {
        }

        return isHasNetwork;
    }

    /**
     * 同步网络请求
     *
     * @return
     */
    private WupResult getResultFromNet() {
        // Stages in order: init, cancel check, connectivity check, data source choice, request,
        // cancel check, then per-protocol parsing and caching; an early return keeps the code
        // doInit left.
        WupResult wupResult = doInit();

        DataFrom dataFrom = DataFrom.Net;
        wupResult.from = dataFrom;

        if (canceled) {
            return wupResult;
        }

        if (!hasNetwork()) {
            wupResult.code = ResponseCode.ERR_NET_NULL;
            return wupResult;
        }

        // 选择可用的数据通道
        DataSource dataSource = null;
        // Data sources are tried in configured order, and the first one active for these protocols
        // is used.
        for (DataSource tmp : mContext.dataSources) {
            if (tmp != null && tmp.isActive(protocols)) {
                dataSource = tmp;
                break;
            }
        }

        if (dataSource == null) {
            WupLog.e(TAG, "没有找到有效的数据通道");
            wupResult.code = ResponseCode.ERR_NET_NULL;
            return wupResult;
        }

        List<WupPacket> requestPackets = getRequestPackets(protocols);
        // Stored before execute blocks so cancel can abort the request while it is in flight.
        mDataSourceCall = dataSource.newCall(requestPackets,mAddress);
        DataSource.Result sourceResult = mDataSourceCall.execute();

        if (canceled) {
            return wupResult;
        }

        // A missing result or code is reported as ERR_REQUEST.
        if (sourceResult == null || sourceResult.code == null) {
            wupResult.code = ResponseCode.ERR_REQUEST;
            return wupResult;
        }

        wupResult.code = sourceResult.code;

        if (wupResult.code == ResponseCode.SUCCESS && sourceResult.responsePackets != null) {

            for (WupProtocol<?> protocol : protocols) {
                // Responses are matched by protocol id, which getRequestPackets sets as each
                // request id; a missing entry gives the protocol a null packet.
                WupPacket responsePacket = sourceResult.responsePackets.get(protocol.getId());
                // Must run before the cache write, which reads the network result code this call
                // stores.
                protocol.setResponsePacket(dataFrom, responsePacket);

                // 设置缓存
                setUnitPacketToCache(protocol.config, protocol.getResultCode(dataFrom), responsePacket);
            }
        }

        return wupResult;
    }

    /**
     * Builds one UTF-8 version-3 packet per protocol, in list order, with the request id set to
     * the protocol id and every configured param copied in.
     */
    private List<WupPacket> getRequestPackets(List<WupProtocol<?>> protocols) {
        List<WupPacket> requestPackets = new ArrayList<WupPacket>(protocols.size());
        for (WupProtocol<?> protocol : protocols) {

            WupPacket requestPacket = new WupPacket();
            requestPacket.useVersion3();
            requestPacket.setRequestId(protocol.getId());
            requestPacket.setEncodeName("UTF-8");
            requestPacket.setServantName(protocol.config.servantName);
            requestPacket.setFuncName(protocol.config.funcName);
            if (!protocol.config.params.isEmpty()) {
                Set<String> keys = protocol.config.params.keySet();
                for (String key : keys) {
                    requestPacket.put(key, protocol.config.params.get(key));
                }
            }
            requestPackets.add(requestPacket);
        }
        return requestPackets;
    }

    /**
     * 初始化ID和配置
     *
     * @return
     */
    private WupResult doInit() {

        // Creates a fresh result each time, so cache and network results are separate objects
        // sharing the same protocols.
        WupResult wupResult = new WupResult();
        wupResult.requestKey = mRequestKey;

        for (WupProtocol<?> protocol : protocols) {
            wupResult.setProtocol(protocol);
            // Only a protocol that has no id yet gets one and has config called, so a
            // cache-then-network run configures each protocol once.
            if (protocol.getId() == 0) {
                // 分配id
                protocol.setId(idGenerator.getAndIncrement());

                // 初始化配置
                protocol.config(protocol.config);
            }

            // Only in debug mode does an empty servant name or function name throw.
            if (WupClient.isDebug() && (TextUtils.isEmpty(protocol.config.servantName) || TextUtils.isEmpty(protocol.config.funcName))) {
                throw new IllegalArgumentException("协议配置异常,方法名或函数名不能为空" + protocol.getClass().getSimpleName());
            }
        }
        return wupResult;
    }

    /**
     * Synchronized with cancel; after it runs, the context, address and task lists are gone and
     * the call holds nothing more to cancel.
     */
    private synchronized void recycle() {
        done = true;
        protocols.clear();
        mDataSourceCall = null;
        if (uiCallbackTasks != null) {
            uiCallbackTasks.clear();
            uiCallbackTasks = null;
        }
        if (backgroundCallbackFutures != null) {
            backgroundCallbackFutures.clear();
            backgroundCallbackFutures = null;
        }
        mContext = null;
        mRequestKey = null;
        mAddress = null;
    }
}
