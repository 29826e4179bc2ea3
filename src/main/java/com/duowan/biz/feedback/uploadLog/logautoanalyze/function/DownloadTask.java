/*
 * Sends a request to a fixed URL with an adjustable timeout and reports the outcome through one
 * abstract callback. runPost wraps the caller's parameters in an anonymous KiwiBoundaryFunction
 * whose response body is read as a String. Success and error both lead to onResponse, carrying
 * either the body or the exception text.
 */
package com.duowan.biz.feedback.uploadLog.logautoanalyze.function;

import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.http.v2.BoundaryFunction;
import com.duowan.biz.wup.KiwiBoundaryFunction;

public abstract class DownloadTask {

    private String mUrl;
    /**
     * Defaults to 6000 and is returned from getTimeout of the request that runPost builds, so set
     * it before calling runPost.
     */
    private int mReadTimeout = 6000;

    public DownloadTask(String url) {
        mUrl = url;
    }

    /**
     * Returns this so it can be chained between the constructor and runPost.
     */
    public DownloadTask setReadTimeout(int timeout) {
        mReadTimeout = timeout;
        return this;
    }


    public void runPost(final BoundaryFunction.RequestParams params) {
        new KiwiBoundaryFunction(params) {
            @Override
            public void onResponse(Object o, Transporter transporter) {
                // A null body becomes an empty string, so subclasses never receive null on
                // success.
                DownloadTask.this.onResponse(true, params, o == null ? "" : (String) o);
            }

            @Override
            public void onResponse(Object o, boolean b) {

            }

            @Override
            public void onError(DataException e) {
                // On failure, the text passed is the exception's toString rather than a response
                // body.
                DownloadTask.this.onResponse(false, params, e.toString());
            }

            @Override
            public String getUrl() {
                return DownloadTask.this.mUrl;
            }

            @Override
            public String getCacheKey() {
                return null;
            }

            @Override
            public int getTimeout() {
                return DownloadTask.this.mReadTimeout;
            }

            @Override
            public Class getResponseType() {
                return String.class;
            }

            @Override
            protected Object onReadResponse(NetworkResult networkResult) throws DataException {
                // The bytes are decoded with the platform default charset, and a response with no
                // data yields null.
                return networkResult.mRsp.data != null ? new String(networkResult.mRsp.data) : null;
            }
        }.execute();
    }

    protected abstract void onResponse(boolean isSuccess, BoundaryFunction.RequestParams params, String rspStr);

}
