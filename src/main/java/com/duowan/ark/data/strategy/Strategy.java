/*
 * Defines the contract shared by CacheStrategy and SingleStrategy: listener-based and synchronous
 * reads, writes with and without an UpdateListener, and cancellation. Each call takes a DataEntity
 * that supplies request params and converts between the stored RESULT and the response type Rsp.
 */
package com.duowan.ark.data.strategy;

import com.duowan.ark.data.DataEntity;
import com.duowan.ark.data.DataListener;
import com.duowan.ark.data.transporter.UpdateListener;
import com.duowan.ark.data.transporter.param.Params;
import com.duowan.ark.data.transporter.param.Result;

/**
 * Strategy define the way of obtaining the data or storing the data
 */
public abstract class Strategy<Param extends Params, RESULT extends Result<?>, Rsp> {

    private Deliver mDeliver;

    public Strategy() {
    }

    public Strategy(Deliver deliver) {
        mDeliver = deliver;
    }

    public abstract void read(final DataEntity<? extends Param, RESULT, Rsp> entity,
            final DataListener<Rsp> listener);

    /**
     * Returns the value directly; the implementations here return null on a DataException instead
     * of throwing.
     */
    public abstract Rsp read(final DataEntity<? extends Param, RESULT, Rsp> entity);

    public abstract void write(final DataEntity<? extends Param, RESULT, Rsp> entity, Rsp rsp);

    public abstract void write(final DataEntity<? extends Param, RESULT, Rsp> entity, Rsp rsp,
            UpdateListener updateListener);

    public abstract void cancel(DataEntity<? extends Param, RESULT, Rsp> entity);
}
