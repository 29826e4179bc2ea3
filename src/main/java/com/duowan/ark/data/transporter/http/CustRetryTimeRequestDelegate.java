/*
 * Wraps another HttpParams and forwards most calls to it, but reports zero retries and lengthens
 * the timeout as retries build up. The base timeout is read once in the constructor. Each
 * updateCurrentRetryTimes call records the retry count and passes it on to the wrapped params, and
 * getTimeout adds one increment per retry, up to three. The wrapped retry limit stays available
 * through getRealMaxRetryTimes.
 */
package com.duowan.ark.data.transporter.http;

import com.android.volley.Request;
import com.duowan.ark.data.transporter.param.HttpParams;

import java.util.Map;

public class CustRetryTimeRequestDelegate implements HttpParams {
    
    private static final int MAX_TIMEOUT_INCREMENT_TIMES = 3;
    
    private HttpParams mHttpParams;
    private int mCurrentRetryTimes = 0;
    /**
     * Copied once at construction, so later changes to the wrapped object's timeout do not show up
     * here.
     */
    private int mBaseTimeout;
    
    public CustRetryTimeRequestDelegate(HttpParams httpParams) {
        mHttpParams = httpParams;
        mBaseTimeout = mHttpParams.getTimeout();
    }
    
    public int getRealMaxRetryTimes() {
        return mHttpParams.getMaxRetryTimes();
    }
    
    @Override
    public int getTimeout() {
        // [0, MAX_TIMEOUT_INCREMENT_TIMES]
        int retryTimes = mCurrentRetryTimes <= MAX_TIMEOUT_INCREMENT_TIMES ?
                mCurrentRetryTimes : MAX_TIMEOUT_INCREMENT_TIMES;
        // Example: base 5000, increment 1000 and a retry count of 5 clamp to 3, giving 5000 + 1000
        // * 3 = 8000.
        return mBaseTimeout + getTimeoutIncrement() * retryTimes;
    }
    
    @Override
    public int getTimeoutIncrement() {
        return mHttpParams.getTimeoutIncrement();
    }

    @Override
    public int getMaxRetryTimes() {
        // Always zero through this interface; the wrapped limit is reachable only through
        // getRealMaxRetryTimes.
        return 0;
    }
    
    public HttpParams getRealParams() {
        return mHttpParams;
    }

    @Override
    public int getBackoffMultiplier() {
        return mHttpParams.getBackoffMultiplier();
    }

    @Override
    public String getUrl() {
        return mHttpParams.getUrl();
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHttpParams.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return mHttpParams.getBodyContentType();
    }

    @Override
    public Map<String, String> getParams() {
        return mHttpParams.getParams();
    }

    @Override
    public byte[] getBody() {
        return mHttpParams.getBody();
    }

    @Override
    public Request.Priority getPriority() {
        return mHttpParams.getPriority();
    }

    @Override
    public int getMethod() {
        return mHttpParams.getMethod();
    }

    @Override
    public String getCacheKey() {
        return mHttpParams.getCacheKey();
    }

    @Override
    public void updateCurrentRetryTimes(int currentRetryTime) {
        mCurrentRetryTimes = currentRetryTime;
        mHttpParams.updateCurrentRetryTimes(mCurrentRetryTimes);
    }
    
}
