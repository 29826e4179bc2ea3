/*
 * Wraps an RspCache value in a Result.
 */
package com.duowan.ark.data.transporter.param;

import com.duowan.ark.http.v2.RspCache;

public class MemoryResult extends Result<RspCache> {
    public MemoryResult(RspCache rsp) {
        super(rsp);
    }
}
