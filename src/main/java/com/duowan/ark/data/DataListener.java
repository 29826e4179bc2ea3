/*
 * Callback for a data read: a response or an error with the transporter involved, a cancellation,
 * or a producer event by type.
 */
package com.duowan.ark.data;

import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;

/** Receives the outcome of a data read. */
public interface DataListener<Rsp> {
    void onResponse(Rsp rsp, Transporter<?, ?> transporter);

    void onError(DataException error, Transporter<?, ?> transporter);

    void onRequestCancelled();

    void onProducerEvent(int eventType);
}
