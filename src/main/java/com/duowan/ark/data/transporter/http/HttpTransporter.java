/*
 * Gives HTTP transporters a blocking read built on their asynchronous read, and turns a write with
 * a listener into an error. The blocking read passes a listener that stores the response in a
 * one-slot array. Any of response, error or cancel releases a one-count latch, and the calling
 * thread waits on that latch. If that listener's callbacks were delivered on the waiting thread,
 * the wait could not end.
 */
package com.duowan.ark.data.transporter.http;

import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.UpdateListener;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;

import java.util.concurrent.CountDownLatch;

/** Carries HTTP requests; reading is asynchronous, the blocking read waits for it. */
public abstract class HttpTransporter extends Transporter<HttpParams, HttpResult> {
    @Override
    public HttpResult read(HttpParams params) {
        final CountDownLatch latch = new CountDownLatch(1);
        // The one-slot array lets the anonymous listener hand the response back, since a captured
        // local must be final.
        final HttpResult[] result = new HttpResult[1];
        read(params, new TransportRequestListener<HttpResult>() {
            @Override
            public void onResponse(HttpResult response, Transporter<?, ?> transporter) {
                result[0] = response;
                latch.countDown();
            }

            @Override
            public void onError(DataException error, Transporter<?, ?> transporter) {
                // An error leaves result[0] null, so the blocking read returns null instead of
                // throwing.
                latch.countDown();
            }

            @Override
            public void onCancelled() {
                latch.countDown();
            }

            @Override
            public void onProducerEvent(int step) {
            }
        });
        try {
            // Only the three callbacks above count down; onProducerEvent never releases the wait.
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching cleared, then returns whatever result is
            // set, null if none arrived.
            Thread.currentThread().interrupt();
        }
        return result[0];
    }

    /** A server can't be written to through HTTP. */
    @Override
    public void write(HttpParams params, HttpResult result, UpdateListener updateListener) {
        // The listener gets a DataException instead of the caller seeing a throw.
        updateListener.onUpdateError(new DataException("write is not supported by " + getClass().getSimpleName()));
    }

    @Override
    public void write(HttpParams params, HttpResult result) {
    }
}
