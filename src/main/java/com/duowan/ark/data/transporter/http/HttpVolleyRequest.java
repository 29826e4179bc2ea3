/*
 * Adapts an HttpParams to a Volley request and keeps a static registry with at most one registered
 * request per params. getInstance looks up or creates the entry, callers set the listener and
 * transporter, and execute adds the request to HttpClient's shared queue. Headers, body, content
 * type and priority come from the params, with Volley's defaults as fallback. On response, error
 * or cancel, finish drops the registry entry and the listener is told.
 */
package com.duowan.ark.data.transporter.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.exception.DataNetworkException;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/** One Volley request per HttpParams, kept until it answers or is cancelled. */
class HttpVolleyRequest extends Request<NetworkResponse> {
    /**
     * Keyed by the params object, so HttpParams equality decides which calls find the same
     * request; all access synchronizes on this map.
     */
    private static final Map<HttpParams, HttpVolleyRequest> sRequests = new HashMap<HttpParams, HttpVolleyRequest>();
    private final HttpParams mParams;
    private TransportRequestListener<HttpResult> mListener;
    private Transporter<?, ?> mTransporter;

    private HttpVolleyRequest(HttpParams params) {
        // Volley's own error listener is null; deliverError below is overridden to report through
        // mListener instead.
        super(params.getMethod(), params.getUrl(), null);
        mParams = params;
        // Volley keeps no cached copy; HttpFunction caches the raw bytes itself after validation.
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(params.getTimeout(), params.getMaxRetryTimes(), params.getBackoffMultiplier()));
    }

    static HttpVolleyRequest getInstance(HttpParams params, boolean create) {
        synchronized (sRequests) {
            HttpVolleyRequest request = sRequests.get(params);
            // With create false, a missing entry yields null rather than a new request.
            if (request == null && create) {
                request = new HttpVolleyRequest(params);
                sRequests.put(params, request);
            }
            return request;
        }
    }

    HttpVolleyRequest setListener(TransportRequestListener<HttpResult> listener) {
        mListener = listener;
        return this;
    }

    HttpVolleyRequest setTransporter(Transporter<?, ?> transporter) {
        mTransporter = transporter;
        return this;
    }

    void execute() {
        HttpClient.getRequestQueue().add(this);
    }

    private void finish() {
        synchronized (sRequests) {
            // Removes only its own entry, so an older request finishing can't unregister a newer
            // one made for equal params.
            if (sRequests.get(mParams) == this) {
                sRequests.remove(mParams);
            }
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        finish();
        // The listener may still be unset here; deliverResponse and deliverError need setListener
        // to have run before execute.
        if (mListener != null) {
            mListener.onCancelled();
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = mParams.getHeaders();
        // A null from the params falls back to Volley's default, an empty header map.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley encodes these as the form body only when getBody falls back to its default, i.e.
        // the params give no raw body.
        return mParams.getParams();
    }

    @Override
    public String getBodyContentType() {
        String type = mParams.getBodyContentType();
        return type != null ? type : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] body = mParams.getBody();
        return body != null ? body : super.getBody();
    }

    @Override
    public Priority getPriority() {
        Priority priority = mParams.getPriority();
        return priority != null ? priority : Priority.NORMAL;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Hands on the raw response with no cache entry; decoding happens in the listener.
        return Response.success(response, null);
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // Unregisters before calling out, so the entry is gone even if the listener throws.
        finish();
        try {
            mListener.onProducerEvent(104);
            mListener.onResponse(new HttpResult(response), mTransporter);
        } catch (DataException e) {
            // A DataException thrown by onResponse, such as a decode or validation failure in
            // HttpFunction's listener, comes back to the same listener as an error.
            mListener.onError(e, mTransporter);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        finish();
        // Wraps the Volley error in a DataNetworkException whose message is the error's string
        // form.
        mListener.onError(new DataNetworkException(String.valueOf(error), error), mTransporter);
    }
}
