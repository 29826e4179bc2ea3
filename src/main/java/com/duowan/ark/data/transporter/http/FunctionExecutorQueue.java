/*
 * Wraps a list of HTTP transporters as one listener. execute sends the request to the transporter
 * at mTimes modulo the list size. onError advances mTimes and resends until the try limit is
 * reached. Responses, cancellations and producer events pass straight to the outer listener.
 */
package com.duowan.ark.data.transporter.http;

import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;

import java.util.List;

/**
 * Tries the transporters in turn; each failure moves on to the next (round the list) until the
 * request's retries are spent, each retry with a longer timeout.
 */
class FunctionExecutorQueue implements TransportRequestListener<HttpResult> {
    private final List<HttpTransporter> mExecutors;
    private final CustRetryTimeRequestDelegate mParams;
    private final TransportRequestListener<HttpResult> mListener;
    /**
     * Count of failed tries so far; it also picks the next transporter.
     */
    private int mTimes = 0;

    FunctionExecutorQueue(List<HttpTransporter> executors, HttpParams params, TransportRequestListener<HttpResult> listener) {
        mExecutors = executors;
        mParams = new CustRetryTimeRequestDelegate(params);
        mListener = listener;
    }

    void execute() {
        if (mExecutors.isEmpty()) {
            // An empty list fails at once, with no transporter attached to the error.
            mListener.onError(new DataException("no transporter"), null);
            return;
        }
        mExecutors.get(mTimes % mExecutors.size()).read(mParams, this);
    }

    @Override
    public void onResponse(HttpResult response, Transporter<?, ?> transporter) throws DataException {
        mListener.onResponse(response, transporter);
    }

    @Override
    public void onError(DataException error, Transporter<?, ?> transporter) {
        // The limit allows at least one try per extra transporter. For example, 3 transporters and
        // 1 retry give max(2, 1) = 2 further tries, reaching indexes 1 and 2 after index 0 fails,
        // and the third failure goes to the outer listener.
        int tries = Math.max(mExecutors.size() - 1, mParams.getRealMaxRetryTimes());
        if (mTimes < tries) {
            mTimes++;
            // Tells the params delegate the retry number before resending.
            mParams.updateCurrentRetryTimes(mTimes);
            execute();
        } else {
            mListener.onError(error, transporter);
        }
    }

    @Override
    public void onCancelled() {
        mListener.onCancelled();
    }

    @Override
    public void onProducerEvent(int step) {
        mListener.onProducerEvent(step);
    }
}
