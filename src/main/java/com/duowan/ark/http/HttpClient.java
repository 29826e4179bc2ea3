/*
 * Holds the app-wide Volley queue and one disk cache per folder, and runs plain GET/POST calls
 * over HttpURLConnection. getRequestQueue needs init to have set the context; until init runs, the
 * cache methods do nothing and getCache returns null. get and post run on a background thread
 * through ThreadUtils. There they gather interceptor headers, write the encoded body for POST, and
 * read status, headers and body. deliver then picks onSuccess or onFailure and runs it on the
 * dispatcher or the main thread. Disk caches are built lazily per folder and shared by every
 * reader and writer of that folder.
 */
package com.duowan.ark.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;
import com.duowan.ark.util.HandlerExecutor;
import com.duowan.ark.util.IOUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * The app's HTTP entry: the Volley queue and response caches of the data layer, and plain
 * asynchronous GET/POST with callbacks on the main thread.
 */
public class HttpClient {
    private static final String TAG = "HttpClient";
    /**
     * Connect and read timeout of get/post, in milliseconds (15 seconds each).
     */
    private static final int TIMEOUT = 15000;
    /**
     * Runs the cache writes queued by setDiscCacheAsync.
     */
    public static final HandlerExecutor sCacheHandlerExecutor = new HandlerExecutor("http_cache");
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One DiskBasedCache per folder path, created in cache() under the class lock.
     */
    private static final Map<String, DiskBasedCache> sCaches = new HashMap<String, DiskBasedCache>();
    private static Context sContext;
    private static RequestQueue sQueue;
    /**
     * Copy-on-write, so interceptors can be added while a background request is iterating the
     * list.
     */
    private static final List<Interceptor> sInterceptors = new CopyOnWriteArrayList<Interceptor>();
    /**
     * Volatile so a dispatcher set on one thread is seen by the request threads that read it in
     * deliver.
     */
    private static volatile Executor sDispatcher;

    /** Adds headers to each request (the older Application's user agent). */
    public interface Interceptor {
        void onRequest(String url, Map<String, String> headers);
    }

    public static void addInterceptor(Interceptor interceptor) {
        sInterceptors.add(interceptor);
    }

    /** Where the callbacks run; unset, on the main thread. */
    public static void setDispatcher(Executor dispatcher) {
        sDispatcher = dispatcher;
    }

    public static synchronized void init(Context context, boolean release) {
        // Keeps the application context when there is one, so the static field doesn't hold a
        // shorter-lived context.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        KLog.info(TAG, "init, release %b", release);
    }

    public static synchronized RequestQueue getRequestQueue() {
        // Created lazily on first use; the method lock makes concurrent first callers share one
        // queue.
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(sContext);
        }
        return sQueue;
    }

    private static synchronized DiskBasedCache cache(String dir) {
        // A null folder gets its own map key and the http subfolder of the app cache directory.
        String key = dir == null ? "" : dir;
        DiskBasedCache cache = sCaches.get(key);
        if (cache == null) {
            cache = new DiskBasedCache(dir == null ? new File(sContext.getCacheDir(), "http") : new File(dir));
            // initialize scans the folder's existing entries from disk, so the first call for a
            // folder does that work while holding the class lock.
            cache.initialize();
            sCaches.put(key, cache);
        }
        return cache;
    }

    public static Cache.Entry getCache(String dir, String key) {
        // A null key, or no init yet, yields null without touching disk.
        return key == null || sContext == null ? null : cache(dir).get(key);
    }

    public static void setCache(String dir, String key, Cache.Entry entry) {
        if (key == null || sContext == null) {
            return;
        }
        // A null entry deletes the key, so setCache also clears entries.
        if (entry == null) {
            cache(dir).remove(key);
        } else {
            cache(dir).put(key, entry);
        }
    }

    public static void setDiscCacheAsync(final String dir, final String key, final Cache.Entry entry) {
        // Queued on the cache executor so the caller doesn't wait for disk I/O.
        sCacheHandlerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                setCache(dir, key, entry);
            }
        });
    }

    /** Form fields, or a raw body with its content type. */
    public static class RequestParams {
        private final Map<String, String> mParams = new LinkedHashMap<String, String>();
        private byte[] mBody;
        /**
         * Sent as the Content-Type of every post, including one with a raw body from putBody, so a
         * raw body needs a matching type set.
         */
        private String mContentType = "application/x-www-form-urlencoded; charset=UTF-8";

        public void put(String key, String value) {
            mParams.put(key, value);
        }

        public void add(String key, String value) {
            put(key, value);
        }

        public void putBody(byte[] body) {
            mBody = body;
        }

        public void setBodyContentType(String contentType) {
            mContentType = contentType;
        }

        public void setData(byte[] body) {
            putBody(body);
        }

        public void setContentType(String contentType) {
            setBodyContentType(contentType);
        }

        /**
         * A raw body wins over fields when both are set. Otherwise fields are URL-encoded as UTF-8
         * in insertion order, with null values sent empty. For example, a=1 and b="x y" give
         * a=1&b=x+y.
         */
        byte[] body() throws Exception {
            if (mBody != null) {
                return mBody;
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            return sb.toString().getBytes("UTF-8");
        }
    }

    /** Called on the main thread with the status, headers and body. */
    public static abstract class HttpHandler {
        public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body);

        public abstract void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Exception error);
    }

    public static void get(String url, HttpHandler handler) {
        // A null params is what makes request() send a GET.
        request(url, null, handler);
    }

    public static void post(String url, RequestParams params, HttpHandler handler) {
        // Substitutes empty params, so post always sends a POST, with an empty body if nothing was
        // put.
        request(url, params == null ? new RequestParams() : params, handler);
    }

    private static void request(final String url, final RequestParams params, final HttpHandler handler) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                Map<String, List<String>> headers = null;
                byte[] body = null;
                Exception error = null;
                HttpURLConnection conn = null;
                try {
                    // Any failure from here on, including a malformed URL, lands in error and
                    // still reaches deliver with whatever code and headers were read.
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    Map<String, String> extra = new LinkedHashMap<String, String>();
                    // Interceptors fill a fresh map per request; a later interceptor can overwrite
                    // a header an earlier one set.
                    for (Interceptor interceptor : sInterceptors) {
                        interceptor.onRequest(url, extra);
                    }
                    for (Map.Entry<String, String> header : extra.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    if (params != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", params.mContentType);
                        OutputStream out = conn.getOutputStream();
                        out.write(params.body());
                        out.close();
                    }
                    code = conn.getResponseCode();
                    headers = conn.getHeaderFields();
                    // A status of 400 or more has its body on the error stream; a null error
                    // stream becomes an empty body in read().
                    InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    body = read(in);
                } catch (Exception e) {
                    error = e;
                } finally {
                    if (conn != null) {
                        // Disconnects even on failure; deliver runs after, outside the try.
                        conn.disconnect();
                    }
                }
                deliver(handler, code, headers, body, error);
            }
        });
    }

    private static void deliver(final HttpHandler handler, final int code, final Map<String, List<String>> headers,
                                final byte[] body, final Exception error) {
        // A null handler makes the call fire-and-forget.
        if (handler == null) {
            return;
        }
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                // Success needs no exception and a 2xx status; a 404, for example, goes to
                // onFailure with its body, and a failed connect comes with code 0.
                if (error == null && code >= 200 && code < 300) {
                    handler.onSuccess(code, headers, body);
                } else {
                    handler.onFailure(code, headers, body, error);
                }
            }
        };
        // Read once into a local so a concurrent setDispatcher can't change it between the check
        // and the call.
        Executor dispatcher = sDispatcher;
        if (dispatcher != null) {
            dispatcher.execute(callback);
        } else {
            sMainHandler.post(callback);
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Loops until read returns -1 at end of stream; the finally block closes the stream
            // even when reading fails.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            IOUtils.closeSilent(in);
        }
    }
}
