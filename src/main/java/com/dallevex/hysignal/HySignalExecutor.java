/*
 * Adapts the app's HTTP transport interface so that requests travel over the HySignal client
 * instead of plain HTTP. read builds a HySignal Request for each HttpParams, using per-CGI
 * settings looked up in IHysignalDynamicParamsModule, and enqueues it. It stores the Call and its
 * listener under the same params key so that cancel can find them later. The response callback
 * clears both entries first and then hands the listener notification to DispatcherThread, so
 * listeners are called on that pool rather than on the client's callback thread.
 */
package com.dallevex.hysignal;

import com.android.volley.NetworkResponse;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.exception.DataNetworkException;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.http.CustRetryTimeRequestDelegate;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.http.v2.wup.UniPacketFunction;
import com.duowan.ark.util.KLog;
import com.duowan.module.ServiceRepository;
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
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class HySignalExecutor extends HttpTransporter {

    private static final String TAG = "HySignalExecutor";
    private static final int WUP_REQ = 3;

    /**
     * Both maps are keyed by the params object given to read. An entry lives from read until the
     * response callback or cancel removes it, and a later read with an equal params key replaces
     * the earlier entry.
     */
    private Map<HttpParams, Call> mCalls;
    private Map<HttpParams, TransportRequestListener> mCallBacks;

    public HySignalExecutor() {
        mCalls = new ConcurrentHashMap<>();
        mCallBacks = new ConcurrentHashMap<>();
    }

    @Override
    public void read(final HttpParams params, final TransportRequestListener<HttpResult> transportRequestListener) {
        // Each setting is looked up per CGI path, so two functions on the same servant can get
        // different channel, flow, frequency, retry and timeout settings.
        IHysignalDynamicParamsModule module = ServiceRepository.instance().getService(IHysignalDynamicParamsModule.class);
        final String cgi = getCgi(params);
        int channel = module.getChannelSelect(cgi);
        boolean limitFlow = module.getLimitFlow(cgi);
        boolean limitFrequency = module.getLimitFrequency(cgi);
        boolean isLinkNetSensitive = module.getNetworkStatusSensitive(cgi);
        // The params' own retry limit is passed in, and the module returns the count actually
        // used.
        int maxRetryTimes = module.getRetryCount(cgi, params.getMaxRetryTimes());
        int totalTimeout = module.totalTimeout(cgi);
        final Request request = new Request
                .Builder()
                .cmdId(WUP_REQ)
                .cgi(getCgi(params))
                .retryCount(maxRetryTimes)
                .body(params.getBody())
                .channel(channel)
                .limitFlow(limitFlow)
                .limitFrequency(limitFrequency)
                .totalTimeout(totalTimeout)
                .networkStatusSensitive(isLinkNetSensitive)
                .build();

        final Call call = HySignalClient.newCall(request);
        // Both entries are stored before enqueue, so a cancel issued right after read can already
        // find the call.
        mCalls.put(params, call);
        mCallBacks.put(params, transportRequestListener);

        call.enqueue(new Callback() {
            @Override
            public void onResponse(final byte[] data, final int errType, final int errCode) {
                // The entries are removed before dispatching, so a cancel that arrives after the
                // response finds nothing and does not notify the listener a second time.
                mCalls.remove(params);
                mCallBacks.remove(params);

                DispatcherThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        // errType 10 is reported as a cancellation and any other non-zero errType
                        // as a network error wrapping errType and errCode; only errType 0 is
                        // treated as a payload.
                        if (errType == 10) {
                            transportRequestListener.onCancelled();
                        } else if (errType != 0) {
                            transportRequestListener.onError(new DataNetworkException(new HySignalException(errType, errCode)), HySignalExecutor.this);
                        } else {
                            try {
                                // Building the HttpResult or handling it in onResponse can throw
                                // DataException, which is routed to onError so the listener still
                                // gets exactly one outcome.
                                transportRequestListener.onResponse(new HttpResult(new NetworkResponse(data)), HySignalExecutor.this);
                            } catch (DataException e) {
                                transportRequestListener.onError(e, HySignalExecutor.this);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean cancel(HttpParams params) {
        // Both entries are removed whether or not the call exists, and the method returns false in
        // every path.
        Call call = mCalls.remove(params);
        TransportRequestListener callBack = mCallBacks.remove(params);
        if (call != null) {
            try {
                call.cancel();
            } catch (UnsatisfiedLinkError e) {
                KLog.error(TAG, "%s.cancel error happen %s", HySignalExecutor.class.getSimpleName(), e);
                callBack.onCancelled();
            }
        }
        return false;
    }

    /*
     * 拼接CGI
     * */
    private String getCgi(HttpParams params) {
        // The delegate only wraps custom retry times, so it is unwrapped to reach the params that
        // carry the servant and function names.
        if (params instanceof CustRetryTimeRequestDelegate) {
            params = ((CustRetryTimeRequestDelegate) params).getRealParams();
        }
        // For params that are not UniPacketFunction the path stays "/"; for example, servant "ui"
        // with function "getInfo" gives "/ui/getInfo".
        String cgi = "/";
        if (params instanceof UniPacketFunction) {
            UniPacketFunction wup = (UniPacketFunction) params;
            cgi = "/" + wup.getServantName() + "/" + wup.getFuncName();
        }

        return cgi;
    }

    private static final class DispatcherThread {
        private DispatcherThread() {
            throw new InstantiationError("Must not instantiate this class");
        }

        private static final String THREAD_NAME_PREFIX = "HySignalDispatcherThread-";

        private static final ThreadFactory sFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, THREAD_NAME_PREFIX + mCount.getAndIncrement());
            }
        };

        // Sets the Time Unit to seconds
        private static final int KEEP_ALIVE_TIME = 60;
        private static final int CORE_POOL_SIZE = 0;
        private static final int MAXIMUM_POOL_SIZE = 4;

        /**
         * With core size 0 and an unbounded queue, ThreadPoolExecutor queues every task and starts
         * a worker only when none is alive. Callbacks therefore run one at a time in submission
         * order, and the thread exits after 60 seconds idle.
         */
        private static ThreadPoolExecutor sThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), sFactory);

        public static void execute(Runnable runnable) {
            if (runnable != null) {
                sThreadPool.execute(runnable);
            }
        }
    }
}
