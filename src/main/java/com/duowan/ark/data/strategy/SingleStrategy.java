/*
 * Adapts one swappable Transporter to the Strategy contract. Reads pass the entity's request
 * params to the transporter and decode its result through the entity, while writes encode the
 * response through the entity before handing it over. Listener reads forward errors, cancellation
 * and producer events unchanged.
 */
package com.duowan.ark.data.strategy;

import com.duowan.ark.data.DataEntity;
import com.duowan.ark.data.DataListener;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.UpdateListener;
import com.duowan.ark.data.transporter.param.Params;
import com.duowan.ark.data.transporter.param.Result;

import org.jetbrains.annotations.NotNull;

public abstract class SingleStrategy<Param extends Params, RESULT extends Result<?>, Rsp> extends Strategy<Param, RESULT, Rsp> {

    /**
     * Replaced by setTransporter; every read, write and cancel made after the swap goes to the new
     * transporter.
     */
    private Transporter<Param, RESULT> mTransporter;

    public SingleStrategy(Transporter<Param, RESULT> transporter) {
        mTransporter = transporter;
    }

    public Transporter<Param, RESULT> getTransporter() {
        return mTransporter;
    }

    public void setTransporter(Transporter<Param, RESULT> transporter) {
        mTransporter = transporter;
    }

    @Override
    public void read(final DataEntity<? extends Param, RESULT, Rsp> entity,
            final DataListener<Rsp> listener) {
        mTransporter.read(entity.getRequestParams(), new TransportRequestListener<RESULT>() {
            @Override
            public void onResponse(@NotNull RESULT response, Transporter<?, ?> transporter)
                    throws DataException {
                // A DataException from decodeResponse is thrown to whatever code invoked
                // onResponse; this adapter does not turn it into onError itself.
                listener.onResponse(entity.decodeResponse(response), transporter);
            }

            @Override
            public void onError(DataException error, Transporter<?, ?> transporter) {
                listener.onError(error, transporter);
            }

            @Override
            public void onCancelled() {
                listener.onRequestCancelled();
            }

            @Override
            public void onProducerEvent(int step) {
                listener.onProducerEvent(step);
            }
        });
    }

    @Override
    public Rsp read(final DataEntity<? extends Param, RESULT, Rsp> entity) {
        // Any DataException from the transporter read or from decoding yields null, which cannot
        // be told apart from a decode that returns null.
        try {
            return entity.decodeResponse(mTransporter.read(entity.getRequestParams()));
        } catch (DataException e) {
            return null;
        }
    }

    @Override
    public void write(DataEntity<? extends Param, RESULT, Rsp> entity, Rsp rsp) {
        // An encoding or transporter DataException is swallowed, so the write is dropped and the
        // caller gets no error.
        try {
            mTransporter.write(entity.getRequestParams(), entity.encodeResponse(rsp));
        } catch (DataException e) {
        }
    }

    @Override
    public void write(DataEntity<? extends Param, RESULT, Rsp> entity, Rsp rsp,
            UpdateListener updateListener) {
        // When encoding fails the transporter is never reached, so updateListener receives no
        // callback at all.
        try {
            mTransporter.write(entity.getRequestParams(), entity.encodeResponse(rsp), updateListener);
        } catch (DataException e) {
        }
    }

    @Override
    public void cancel(DataEntity<? extends Param, RESULT, Rsp> entity) {
        final Param param = entity.getRequestParams();
        getTransporter().cancel(param);
    }

}
