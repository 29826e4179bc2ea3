/*
 * Drives one request from its params to listener callbacks. execute may first answer from a fresh
 * cached entry (CacheFirst), then from a test-data file, then fails fast without a network, and
 * otherwise reads through the transporter. A response is decoded by onReadResponse, validated,
 * written to the disk cache unless NetOnly, and delivered. A network error falls back to an
 * unexpired cached entry unless NetOnly. Results reach onResponse(rsp, fromCache) or onError
 * through the deliver handler or the default deliverer. The object is its own params, so its
 * getters shape the HTTP request and the cache key.
 */
package com.duowan.ark.http.v2;

import android.os.Handler;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.data.DataEntity;
import com.duowan.ark.data.DataListener;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.exception.NoAvailableNetworkException;
import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.exception.ValidationException;
import com.duowan.ark.data.parser.Parser;
import com.duowan.ark.data.strategy.DefaultDeliver;
import com.duowan.ark.data.strategy.Deliver;
import com.duowan.ark.data.transporter.FileTransporter;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.http.VolleyTransporter;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.data.transporter.param.NetworkParams;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.data.transporter.param.ServiceParams;
import com.duowan.ark.http.HttpClient;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.taf.jce.JceStruct;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request and its response: sent through its transporter, decoded by onReadResponse,
 * cached by cache key as the CacheType asks, and answered through onResponse/onError on the main
 * thread (or a background one when shouldDeliverInBackground).
 */
public abstract class HttpFunction<Rsp> extends DataEntity<NetworkParams<Rsp>, NetworkResult, Rsp>
        implements NetworkParams<Rsp>, DataListener<Rsp> {
    private static final String TAG = "HttpFunction";
    /**
     * Default transporter shared by every instance unless setFunctionExecutor replaces it.
     */
    private static final HttpTransporter sDefaultTransporter = new VolleyTransporter();
    /**
     * Passed as the transporter for cache and test-data answers; onResponse counts any transporter
     * that isn't an HttpTransporter as fromCache.
     */
    private static final FileTransporter sCacheTransporter = new FileTransporter();
    private final Map<String, String> mParams = new HashMap<String, String>();
    private HttpTransporter mTransporter = sDefaultTransporter;
    /**
     * Set by each execute; the listener reads the current value when the response or error
     * arrives.
     */
    private CacheType mCacheType;
    /**
     * Volatile because cancel may run on a different thread from the one delivering transporter
     * callbacks.
     */
    private volatile boolean mCancelled;
    /**
     * Built on first delivery with the shouldDeliverInBackground value at that moment, then
     * reused.
     */
    private Deliver mDeliver;

    public void setFunctionExecutor(HttpTransporter transporter) {
        mTransporter = transporter;
    }

    public CacheType getCacheType() {
        return mCacheType;
    }

    public void execute() {
        execute(CacheType.NetOnly);
    }

    public void execute(CacheType cacheType) {
        mCacheType = cacheType;
        // Clears an earlier cancel so the same object can be executed again.
        mCancelled = false;
        if (cacheType == CacheType.CacheFirst) {
            Cache.Entry entry = HttpClient.getCache(getCacheDir(), getCacheKey());
            // Needs an entry still within its soft TTL that decodes and validates; otherwise the
            // network is tried. With the default refresh time of 0, the soft TTL equals the write
            // time, so a default CacheFirst goes to the network once any time has passed.
            if (entry != null && !entry.refreshNeeded() && fromCache(entry)) {
                return;
            }
        }
        // Test data is checked before the network check, so it answers even offline.
        if (testDataEnabled() && readTestData()) {
            return;
        }
        // Without a network nothing is sent, but onNetError may still answer from cache.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            onNetError(new NoAvailableNetworkException("network is not available"), mTransporter);
            return;
        }
        onProducerEvent(103);
        mTransporter.read(this, new TransportRequestListener<HttpResult>() {
            @Override
            public void onResponse(HttpResult response, Transporter<?, ?> transporter) throws DataException {
                // A cancelled request drops its response: nothing is decoded, cached or delivered.
                if (mCancelled) {
                    return;
                }
                onProducerEvent(105);
                // A decode or validation failure throws DataException; HttpVolleyRequest hands it
                // back to this listener's onError.
                Rsp rsp = decodeResponse(new NetworkResult(response.mRsp));
                onProducerEvent(109);
                validate(rsp);
                // The raw bytes are cached only after validation passes, so a rejected response
                // never replaces the cached entry.
                if (mCacheType != CacheType.NetOnly && getCacheKey() != null && response.mRsp.data != null) {
                    onProducerEvent(110);
                    HttpClient.setDiscCacheAsync(getCacheDir(), getCacheKey(), newEntry(response.mRsp.data));
                }
                HttpFunction.this.onResponse(rsp, transporter);
            }

            @Override
            public void onError(DataException error, Transporter<?, ?> transporter) {
                if (!mCancelled) {
                    onNetError(error, transporter);
                }
            }

            @Override
            public void onCancelled() {
                onRequestCancelled();
            }

            @Override
            public void onProducerEvent(int step) {
                HttpFunction.this.onProducerEvent(step);
            }
        });
    }

    public void cancel() {
        mCancelled = true;
        // The flag is set first so a response already on its way is dropped by the listener's
        // check.
        mTransporter.cancel(this);
    }

    private void onNetError(DataException error, Transporter<?, ?> transporter) {
        // Only an entry past its hard ttl is refused; one past just its soft TTL is used. With the
        // defaults, data up to seven days old answers a failed request.
        if (mCacheType != CacheType.NetOnly) {
            Cache.Entry entry = HttpClient.getCache(getCacheDir(), getCacheKey());
            if (entry != null && !entry.isExpired() && fromCache(entry)) {
                return;
            }
        }
        onError(error, transporter);
    }

    /**
     * Returns false on a decode or validation failure so the caller goes on to the network or to
     * onError; the bad entry stays on disk.
     */
    private boolean fromCache(Cache.Entry entry) {
        try {
            Rsp rsp = decodeResponse(new NetworkResult(new NetworkResponse(entry.data)));
            validate(rsp);
            onResponse(rsp, sCacheTransporter);
            return true;
        } catch (DataException e) {
            KLog.warn(TAG, "bad cache of %s: %s", getCacheKey(), e);
            return false;
        }
    }

    private void validate(Rsp rsp) throws ValidationException {
        validateResponse(rsp);
        // ServiceParams' own check runs as well when this is one and the response is a JceStruct
        // or null.
        if (this instanceof ServiceParams && (rsp == null || rsp instanceof JceStruct)) {
            ((ServiceParams) this).validateResponse((JceStruct) rsp);
        }
    }

    /** The cached response of this request (by cache key), or an empty one. */
    public RspCache<Rsp> getCache() {
        // Reads from disk on the calling thread and ignores both TTLs; the returned ttl and
        // softTtl let the caller judge freshness.
        Cache.Entry entry = HttpClient.getCache(getCacheDir(), getCacheKey());
        if (entry != null) {
            try {
                return new RspCache<Rsp>(decodeResponse(new NetworkResult(new NetworkResponse(entry.data))), entry.ttl, entry.softTtl);
            } catch (DataException e) {
                KLog.warn(TAG, "bad cache of %s: %s", getCacheKey(), e);
            }
        }
        // A missing or undecodable entry gives the empty cache object, not null.
        return RspCache.emptyCache();
    }

    /** Whether the request may go out in a merged batch; requests are sent one by one here. */
    protected boolean mergeRequest() {
        return false;
    }

    /** Where onResponse/onError run; null: the main thread, or a background one (shouldDeliverInBackground). */
    protected Handler getDeliverHandler() {
        return null;
    }

    private boolean readTestData() {
        // By default the file name is the cache key (the URL) under files/test_data; a missing
        // file returns false and the normal path runs.
        File file = new File(testDataFolderPath(), testDataFileName());
        if (!file.isFile()) {
            return false;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // One read may return fewer bytes than asked, so it loops until the array is full or
            // the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Test data is delivered as fromCache without validation or caching.
            onResponse(decodeResponse(new NetworkResult(new NetworkResponse(data))), sCacheTransporter);
            return true;
        } catch (Exception e) {
            KLog.error(TAG, "read test data %s failed: %s", file, e);
            return false;
        } finally {
            com.duowan.ark.util.IOUtils.closeSilent(in);
        }
    }

    private Cache.Entry newEntry(byte[] data) {
        long now = System.currentTimeMillis();
        Cache.Entry entry = new Cache.Entry();
        entry.data = data;
        // Times are absolute epoch milliseconds; the defaults give ttl = now + 604,800,000 (seven
        // days) and softTtl = now.
        entry.ttl = now + getCacheExpireTimeMillis();
        entry.softTtl = now + getCacheRefreshTimeMillis();
        // A huge expire time overflows the sum to a negative value; it is then pinned so the entry
        // never expires.
        if (entry.ttl < 0) {
            entry.ttl = Long.MAX_VALUE;
        }
        return entry;
    }

    private void deliver(Runnable runnable) {
        // A subclass's handler takes precedence over the default deliverer.
        Handler handler = getDeliverHandler();
        if (handler != null) {
            handler.post(runnable);
            return;
        }
        if (mDeliver == null) {
            mDeliver = new DefaultDeliver(shouldDeliverInBackground());
        }
        mDeliver.deliver(runnable);
    }

    /** Responses are decoded by onReadResponse and cached as received, so no parser is used. */
    @Override
    protected Parser<NetworkResult, Rsp> initResponseParser() {
        return null;
    }

    @Override
    public Rsp decodeResponse(NetworkResult result) throws DataException {
        // Every failure leaves as a ParseException: one already of that type as is, another
        // DataException with its message and cause, a RuntimeException wrapped.
        try {
            return onReadResponse(result);
        } catch (ParseException e) {
            throw e;
        } catch (DataException e) {
            // e.g. a WupError for a servant's error code: callers find it as the cause
            throw new ParseException(e.getMessage(), e);
        } catch (RuntimeException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Turns raw bytes into Rsp; it runs for network, cache and test-data bytes alike.
     */
    protected abstract Rsp onReadResponse(NetworkResult response) throws DataException;

    /**
     * Null means no raw body, and HttpVolleyRequest then falls back to Volley's form encoding of
     * getParams.
     */
    protected byte[] encodeBody() {
        return null;
    }

    /**
     * fromCache is true for cache and test-data answers.
     */
    public abstract void onResponse(Rsp rsp, boolean fromCache);

    public void onError(DataException e, boolean fromCache) {
        // Errors coming through onError(DataException, Transporter) always arrive here with
        // fromCache false.
        onError(e);
    }

    public void onError(DataException e) {
        // The default only logs the failure with the cache key.
        KLog.error(TAG, "%s failed: %s", getCacheKey(), e);
    }

    @Override
    public void onResponse(final Rsp rsp, final Transporter<?, ?> transporter) {
        onProducerEvent(111);
        deliver(new Runnable() {
            @Override
            public void run() {
                // fromCache comes from the transporter's type: anything but an HttpTransporter,
                // such as sCacheTransporter, counts as cache.
                onResponse(rsp, !(transporter instanceof HttpTransporter));
                onProducerEvent(112);
            }
        });
    }

    @Override
    public void onError(final DataException error, Transporter<?, ?> transporter) {
        deliver(new Runnable() {
            @Override
            public void run() {
                onError(error, false);
            }
        });
    }

    @Override
    public void onRequestCancelled() {
    }

    @Override
    public void onProducerEvent(int eventType) {
    }

    @Override
    public NetworkParams<Rsp> getRequestParams() {
        return this;
    }

    public boolean shouldDeliverInBackground() {
        return false;
    }

    public int getBodyLength() {
        // Calls getBody, which encodes the body anew each time.
        byte[] body = getBody();
        return body == null ? 0 : body.length;
    }

    @Override
    public byte[] getBody() {
        return encodeBody();
    }

    @Override
    public Map<String, String> getParams() {
        // The same mutable map on every call; its entries become Volley form fields when
        // encodeBody returns null.
        return mParams;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh empty map on each call, so sending headers takes an override.
        return new HashMap<String, String>();
    }

    @Override
    public String getBodyContentType() {
        // Null lets HttpVolleyRequest use Volley's default content type.
        return null;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }

    @Override
    public String getCacheKey() {
        // By default the URL is the cache key, so functions with the same URL share one cache
        // entry.
        return getUrl();
    }

    @Override
    public int getTimeout() {
        // Initial timeout of the Volley retry policy: 10 seconds for the first attempt.
        return 10000;
    }

    @Override
    public int getTimeoutIncrement() {
        return 5000;
    }

    @Override
    public void updateCurrentRetryTimes(int currentRetryTimes) {
    }

    @Override
    public int getMaxRetryTimes() {
        // One retry after the first attempt under Volley's DefaultRetryPolicy.
        return 1;
    }

    @Override
    public int getBackoffMultiplier() {
        // With multiplier 1, each retry adds the current timeout to itself: 10 s, then 20 s.
        return 1;
    }

    @Override
    public long getCacheExpireTimeMillis() {
        // Seven days, the hard ttl of a cached entry.
        return 7L * 24 * 3600 * 1000;
    }

    @Override
    public long getCacheRefreshTimeMillis() {
        // Zero makes an entry stale at once for CacheFirst, though it still serves as a
        // network-error fallback.
        return 0;
    }

    @Override
    public String getCacheDir() {
        // Null selects HttpClient's default http folder under the app cache directory.
        return null;
    }

    @Override
    public boolean testDataEnabled() {
        return false;
    }

    @Override
    public String testDataFolderPath() {
        // Needs BaseApp.gContext to be set before test data is looked up.
        return new File(BaseApp.gContext.getFilesDir(), "test_data").getPath();
    }

    @Override
    public String testDataFileName() {
        return String.valueOf(getCacheKey());
    }

    @Override
    public boolean shouldUseCustomCache() {
        return false;
    }
}
