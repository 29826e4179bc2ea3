/*
 * Callback from a transporter for one request; onResponse may itself throw DataException.
 */
package com.duowan.ark.data.transporter;

import com.duowan.ark.data.exception.DataException;

public interface TransportRequestListener<R> {
    void onResponse(R response, Transporter<?, ?> transporter) throws DataException;

    void onError(DataException error, Transporter<?, ?> transporter);

    void onCancelled();

    void onProducerEvent(int step);
}
