/*
 * Base for storage backends that read and write Result values keyed by Params, either
 * synchronously or through listeners. Each backend also carries a mutable priority that orders
 * transporters through compareTo.
 */
package com.duowan.ark.data.transporter;

import com.duowan.ark.data.transporter.param.Params;
import com.duowan.ark.data.transporter.param.Result;

public abstract class Transporter<Req extends Params, Rsp extends Result> implements Comparable<Transporter> {

    private volatile int mPriority;

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    @Override
    public synchronized int compareTo(Transporter other) {
        // Higher priority sorts first. For example, this=1 and other=5 gives 4, which places other
        // ahead; a null other compares as equal.
        return (other == null) ? 0 : (other.getPriority() - this.getPriority());
    }

    public abstract void read(Req req, TransportRequestListener<Rsp> transportRequestListener);

    public abstract Rsp read(Req req);

    public abstract void write(Req req, Rsp rsp, UpdateListener updateListener);

    public abstract void write(Req req, Rsp rsp);

    /**
     * returns true if a cancel was attempted, false if this transporter does not support cancel
     */
    public abstract boolean cancel(Req params);
}
