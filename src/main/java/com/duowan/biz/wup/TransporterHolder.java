/*
 * Keeps one shared set of HTTP transporters and hands one out by a mode code. Each real
 * transporter is wrapped in ApiStatProxy so that finished WUP calls can be reported to the quality
 * statistics. A caller gets the process-wide holder from instance(), picks a transporter with
 * getTransporter, and calls read. The proxy passes the request to the real transporter along with
 * a ProxyListener. That listener times the call, forwards every callback to the caller's listener,
 * and then reports eligible successes and failures through WupInterfaceStat. The multi transporter
 * is built over the proxied Volley transporter, so its requests are timed and reported by that
 * same proxy.
 */
package com.duowan.biz.wup;

import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.exception.NoAvailableNetworkException;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.http.CustRetryTimeRequestDelegate;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.http.MultiHttpTransporter;
import com.duowan.ark.data.transporter.http.VolleyTransporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.http.v2.HttpFunction;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.duowan.ark.util.KLog;
import com.dallevex.hysignal.HySignalExecutor;

public class TransporterHolder {
    private static final String TAG = "TransporterHolder";
    public static final int ONLY_HTTP = 2;//使用volley传输模块
    public static final int MULITI_HTTP = 5;//使用MultiHttpTransporter传输模块
    public static final int ONLY_MARS = 4;//使用hysignal http模块
    private HttpTransporter mVolleyRequestExecutor = null;
    private HttpTransporter mHysignal=null;
    private MultiHttpTransporter mVolleyTransporter;

    /**
     * Builds the three transporters once. The multi transporter wraps mVolleyRequestExecutor,
     * which is the proxy and not the raw VolleyTransporter, so requests sent through it are still
     * reported.
     */
    private TransporterHolder() {
        mVolleyRequestExecutor = new ApiStatProxy(new VolleyTransporter(), true);
        mHysignal = new ApiStatProxy(new HySignalExecutor(), true);
        mVolleyTransporter = new MultiHttpTransporter(mVolleyRequestExecutor);
    }
    
    public static TransporterHolder instance() {
        return Holder.INSTANCE;
    }
    
    /**
     * Maps a mode code to a transporter: 2 gives the proxied Volley transporter and 5 gives the
     * multi transporter. 4, and any other value including unknown codes, gives the proxied
     * HySignal transporter.
     */
    public HttpTransporter getTransporter(int from){
        switch (from) {
        case ONLY_HTTP:
            return mVolleyRequestExecutor;
        case MULITI_HTTP:
            return mVolleyTransporter;
        case ONLY_MARS:
        default:
            return mHysignal;
        }
    }


    /**
     * Wraps a real transporter: read and cancel delegate to it, and only the listener is swapped
     * so responses can be timed and reported. toString returns the real transporter's text.
     */
    public static class ApiStatProxy extends HttpTransporter {
        private HttpTransporter mRealTransporter;

        private boolean mIsWup = true;

        public ApiStatProxy(HttpTransporter realTransporter, boolean isWup) {
            mRealTransporter = realTransporter;
            mIsWup = isWup;
        }

        @Override
        public void read(HttpParams request, TransportRequestListener<HttpResult> listener) {
            // A new ProxyListener is made for each request, so its start time is taken just before
            // the request is handed on.
            mRealTransporter.read(request, new ProxyListener(mRealTransporter, listener, request, mIsWup));
        }

        private static class ProxyListener implements TransportRequestListener<HttpResult> {

            private long mStart = 0;

            final private HttpTransporter mTransporter;

            private TransportRequestListener<HttpResult> mRealListener;

            private boolean mIsWup;

            private String mUrl;
            
            private HttpFunction mBaseFunction;
            
            private String mService;
            
            private String mFunction;
            
            private HttpResult mHttpResult;

            /**
             * Records the start time and extracts the function from the request. A
             * CustRetryTimeRequestDelegate is unwrapped first so the instanceof checks see the
             * real HttpFunction. Servant and function names are kept only for WupFunction
             * requests. A null request leaves mBaseFunction null, which later turns reporting off.
             */
            public ProxyListener(HttpTransporter transporter, TransportRequestListener<HttpResult> listener, HttpParams httpParams, boolean isWup) {
                mTransporter = transporter;
                mStart = System.currentTimeMillis();
                mRealListener = listener;
                mIsWup = isWup;
                if(httpParams != null){
                    if (mTransporter instanceof VolleyTransporter) {
                        mUrl = httpParams.getUrl();
                    }
                    HttpParams realParamns = httpParams;
                    if(httpParams instanceof CustRetryTimeRequestDelegate){
                        CustRetryTimeRequestDelegate xxx = (CustRetryTimeRequestDelegate) httpParams;
                        realParamns = xxx.getRealParams();
                    }
                    if(realParamns instanceof HttpFunction) {
                        mBaseFunction = (HttpFunction)realParamns;
                        if (realParamns instanceof WupFunction) {
                            WupFunction wupFunction = (WupFunction) realParamns;
                            mService = wupFunction.getServantName();
                            mFunction = wupFunction.getFuncName();
                        }
                    }
                }
            }

            @Override
            public void onResponse(HttpResult response, Transporter<?, ?> transporter) throws DataException {
                // Elapsed milliseconds since this listener was created, narrowed to int; for
                // example, a start at 1000 and a response at 1250 gives 250.
                int costTime = (int) (System.currentTimeMillis() - mStart);
                mHttpResult = response;
                // The caller's listener runs before any reporting. If it throws a DataException,
                // the exception propagates and no statistic is sent for this response.
                mRealListener.onResponse(response, transporter);
                if (transporter instanceof HttpTransporter) {
                    // Only KiwiWupFunction requests whose needStat() is true are reported. The
                    // debug log reads mHttpResult.mRsp.data.length as the payload size.
                    if(mBaseFunction instanceof KiwiWupFunction && ((KiwiWupFunction) mBaseFunction).needStat()) {
                        KLog.debug(TAG, "onTransResponse, cacheKey = %s, dataSize = %d, rawDataSize = %d, costTime = %d",
                                mBaseFunction.getCacheKey(), mHttpResult.mRsp.data.length, mHttpResult.mRawDataSize, costTime);
                        WupInterfaceStat.doStatWithoutRsp(mBaseFunction, null, transporter, true, costTime);
                    }
                }
            }

            @Override
            public void onError(DataException error, Transporter<?, ?> transporter) {
                int costTime = (int) (System.currentTimeMillis() - mStart);
                mRealListener.onError(error, transporter);

                // Failures caused by having no network are not reported, so the statistics count
                // only requests that could reach the server. Other errors pass through the same
                // KiwiWupFunction and needStat filter as successes.
                if (!(error instanceof NoAvailableNetworkException) && transporter instanceof HttpTransporter) {
                    if(mBaseFunction instanceof KiwiWupFunction && ((KiwiWupFunction) mBaseFunction).needStat()) {
                        WupInterfaceStat.doStatWithoutRsp(mBaseFunction, error, transporter, false, costTime);
                    }
                }
            }
            
            @Override
            public void onCancelled() {
                // Cancellation and producer events are passed through without timing or reporting.
                mRealListener.onCancelled();
            }

            @Override
            public void onProducerEvent(int eventId) {
                mRealListener.onProducerEvent(eventId);
            }
        }

        @Override
        public boolean cancel(HttpParams request) {
            return mRealTransporter.cancel(request);
        }

        @Override
        public String toString() {
            return mRealTransporter.toString();
        }
    }

    /**
     * Holder idiom: INSTANCE is created when instance() first touches this class, and JVM class
     * initialization runs that constructor once.
     */
    private static class Holder {
        private final static TransporterHolder INSTANCE = new TransporterHolder();
    }
}
