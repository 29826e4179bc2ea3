package com.duowan.ark.data.parser;

import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.transporter.param.MemoryResult;
import com.duowan.ark.http.v2.RspCache;

public class MemoryParser<Rsp> extends Parser<MemoryResult, Rsp> {

    @Override
    public Rsp decode(MemoryResult memoryResult) throws ParseException {
        try {
            // The response is the cache holder's data; a miss (no holder) gives null. Erasure makes
            // this cast unchecked, so a wrong type does not throw here; it throws where the caller
            // uses the value.
            return memoryResult.mRsp == null ? null : (Rsp) memoryResult.mRsp.data;
        } catch (ClassCastException e) {
            throw new ParseException(e);
        }
    }

    @Override
    public MemoryResult encode(Rsp rsp) throws ParseException {
        return new MemoryResult(new RspCache<>(rsp));
    }
}
