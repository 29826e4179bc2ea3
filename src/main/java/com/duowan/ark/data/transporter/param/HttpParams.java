/*
 * Describes one HTTP request for the transporters: URL, method, headers, form params or raw body,
 * priority, cache key, and the timeout and retry figures of its Volley retry policy.
 */
package com.duowan.ark.data.transporter.param;

import com.android.volley.Request;

import java.util.Map;

public interface HttpParams extends Params {
    int getTimeout();

    int getTimeoutIncrement();

    void updateCurrentRetryTimes(int currentRetryTimes);

    int getMaxRetryTimes();

    int getBackoffMultiplier();

    String getUrl();

    Map<String, String> getHeaders();

    String getBodyContentType();

    Map<String, String> getParams();

    byte[] getBody();

    Request.Priority getPriority();

    int getMethod();

    String getCacheKey();
}
