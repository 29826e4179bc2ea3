/*
 * Base holder: each subclass passes its response in, and it is kept in the final field mRsp.
 */
package com.duowan.ark.data.transporter.param;

public abstract class Result<Rsp> {

    public Result(Rsp rsp) {
        mRsp = rsp;
    }

    public final Rsp mRsp;
}
