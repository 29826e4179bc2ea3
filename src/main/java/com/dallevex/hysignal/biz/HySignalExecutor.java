/*
 * Carries HTTP-transport reads over the HySignal client. Each read looks up per-cgi tuning from
 * the dynamic params module, builds a Request, enqueues a Call and keeps it in mCalls keyed by its
 * params so cancel can reach it. On completion the entry is dropped and the result is handed to a
 * small thread pool, which turns the error type into onCancelled, onError or onResponse on the
 * listener. Producer events 101 to 104 are reported in that order along this path.
 */
package com.dallevex.hysignal.biz;

import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.exception.DataNetworkException;
import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.http.CustRetryTimeRequestDelegate;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.http.v2.wup.UniPacketFunction;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.dallevex.hysignal.core.Call;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HySignalException;
import com.dallevex.hysignal.core.Request;
import com.dallevex.hysignal.out.IHysignalDynamicParamsModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

public final class HySignalExecutor extends HttpTransporter {
    private static final int WUP_REQ = 3;

    /**
     * Holds only calls still in flight: entries are added before enqueue and removed on response
     * or cancel.
     */
    private Map<HttpParams, Call> mCalls = new ConcurrentHashMap<HttpParams, Call>();

    @Override
    public void read(final HttpParams params, final TransportRequestListener<HttpResult> transportRequestListener) {
        // The cgi string is the key for every tuning lookup; for retry count and priority, the
        // values from params are passed as defaults.
        IHysignalDynamicParamsModule dynamicParams = ServiceCenter.getService(IHysignalDynamicParamsModule.class);
        String cgi = getCgi(params);
        int channelSelect = dynamicParams.getChannelSelect(cgi);
        boolean limitFlow = dynamicParams.getLimitFlow(cgi);
        boolean limitFrequency = dynamicParams.getLimitFrequency(cgi);
        boolean netStateSensitive = dynamicParams.getNetworkStatusSensitive(cgi);
        int retryCount = dynamicParams.getRetryCount(cgi, params.getMaxRetryTimes());
        int priority = dynamicParams.getPriority(cgi, params.getPriority().ordinal());
        int totalTimeOut = dynamicParams.totalTimeout(cgi);

        Request request = new Request.Builder()
                .cmdId(WUP_REQ)
                .cgi(getCgi(params))
                .retryCount(retryCount)
                .body(params.getBody())
                .channel(channelSelect)
                .limitFlow(limitFlow)
                .limitFrequency(limitFrequency)
                .totalTimeout(totalTimeOut)
                .priority(priority)
                .networkStatusSensitive(netStateSensitive)
                .build();
        final Call call = HySignalClient.newCall(request);
        // Stored before enqueue so a cancel issued before the response arrives can still find the
        // call.
        mCalls.put(params, call);
        transportRequestListener.onProducerEvent(101);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(final byte[] data, int errType, final int errCode) {
                transportRequestListener.onProducerEvent(102);
                // Once removed, a later cancel with the same params finds nothing and does
                // nothing.
                mCalls.remove(params);
                // The listener runs on the dispatcher pool, not on the thread that delivered the
                // response.
                DispatcherThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        transportRequestListener.onProducerEvent(103);
                        // errType 10: the call was cancelled
                        if (errType == 10) {
                            transportRequestListener.onCancelled();
                        } else if (errType != 0) {
                            transportRequestListener.onError(new DataNetworkException(new HySignalException(errType, errCode)), HySignalExecutor.this);
                        } else {
                            try {
                                transportRequestListener.onProducerEvent(104);
                                // Parsing of the body happens inside the listener's onResponse; a
                                // DataException thrown there is routed to onError instead of
                                // escaping the pool thread.
                                transportRequestListener.onResponse(new HttpResult(new NetworkResponse(data)), HySignalExecutor.this);
                            } catch (DataException e) {
                                transportRequestListener.onError(e, HySignalExecutor.this);
                                if (e instanceof ParseException) {
                                    // On a parse failure the raw response is logged Base64-encoded
                                    // so the failing bytes can be inspected.
                                    KLog.error("HySignalExecutor", "ParseException data = %s", new String(Base64.encode(data, Base64.DEFAULT)));
                                }
                            }
                        }
                    }
                });

            }
        });
    }

    @Override
    public boolean cancel(HttpParams param) {
        // Remove-then-cancel means each stored call is cancelled at most once here; the method
        // returns false whether or not a call was found.
        Call call = mCalls.remove(param);
        if (null != call) {
            call.cancel();
        }
        return false;
    }

    /**
     * Unwraps a retry-time delegate to its real params first; a UniPacketFunction with servant "a"
     * and function "b" yields "/a/b", anything else yields "/".
     */
    private String getCgi(HttpParams param) {
        if (param instanceof CustRetryTimeRequestDelegate) {
            param = ((CustRetryTimeRequestDelegate) param).getRealParams();
        }

        if(param instanceof UniPacketFunction){
            UniPacketFunction pwup = (UniPacketFunction) param;
            return  "/" + pwup.getServantName() + "/" + pwup.getFuncName();
        }

        return "/";
    }

    /**
     * Static pool of eight threads with an unbounded queue, so extra callbacks wait instead of
     * being rejected; core threads may time out, so idle threads exit after the keep-alive time.
     */
    private static final class DispatcherThread {
        private static final int CORE_POOL_SIZE = 8;
        private static final int MAXIMUM_POOL_SIZE = 8;
        private static final int KEEP_ALIVE_TIME = 60;
        private static final String THREAD_NAME_PREFIX="HySignalDispatcherThread-";
        private static final ThreadFactory sFactory = new ThreadFactory(){
            private final AtomicInteger mCount = new AtomicInteger(1);
            @Override
            public Thread newThread(Runnable r) {
                // Threads are numbered from 1, e.g. HySignalDispatcherThread-1.
                return new Thread(r, THREAD_NAME_PREFIX + mCount.getAndIncrement());
            }
        };


        static private ThreadPoolExecutor sThreadPool = ThreadUtils.getExecutorService(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_TIME, new LinkedBlockingQueue<Runnable>(), sFactory);
        static {
            sThreadPool.allowCoreThreadTimeOut(true);
        }

        private DispatcherThread() {
            // Throwing here blocks instantiation even through reflection; the class only exposes
            // static execute.
            throw new InstantiationError("Must not instantiate this class");
        }
        public static void execute(Runnable runnable) {
            // A null runnable is ignored rather than passed to the pool.
            if (runnable != null) {
                sThreadPool.execute(runnable);
            }
        }
    }
}
