/*
 * Static pass-throughs that hand a DataEntity to a chosen Strategy for reading or writing. Each
 * call only delegates, so behavior, threading and error handling all come from the strategy.
 */
package com.duowan.ark.data;

import com.duowan.ark.data.strategy.Strategy;
import com.duowan.ark.data.transporter.UpdateListener;
import com.duowan.ark.data.transporter.param.Params;
import com.duowan.ark.data.transporter.param.Result;

public class DataCenter {

    public static <P extends Params, R extends Result<?>, Rsp> void read(Strategy<P, R, Rsp> strategy, DataEntity<P, R, Rsp> function, DataListener<Rsp> listener) {
        strategy.read(function, listener);
    }

    public static <P extends Params, R extends Result<?>, Rsp> void read(Strategy<P, R, Rsp> strategy, DataEntity<P, R, Rsp> function) {
        // Any value returned by the strategy's read is not passed back to the caller.
        strategy.read(function);
    }

    /**
     * This overload takes no listener; the four-argument one below reports completion to an
     * UpdateListener.
     */
    public static <P extends Params, R extends Result<?>, Rsp> void write(Strategy<P, R, Rsp> strategy, DataEntity<P, R, Rsp> function, Rsp rsp) {
        strategy.write(function, rsp);
    }

    /**
     * write asynchronously
     */
    public static <P extends Params, R extends Result<?>, Rsp> void write(Strategy<P, R, Rsp> strategy, DataEntity<P, R, Rsp> function, Rsp rsp, UpdateListener listener) {
        strategy.write(function, rsp, listener);
    }
}
