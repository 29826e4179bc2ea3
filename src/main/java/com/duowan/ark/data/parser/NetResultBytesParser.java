/*
 * Moves raw bytes between a NetworkResult and byte[]: decode returns the wrapped Volley response's
 * data, and encode wraps the bytes in a new NetworkResponse built from the bytes alone.
 */
package com.duowan.ark.data.parser;

import com.android.volley.NetworkResponse;
import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.transporter.param.NetworkResult;

public class NetResultBytesParser extends Parser<NetworkResult,byte[]> {

    @Override
    public byte[] decode(NetworkResult networkResult) throws ParseException {
        return networkResult.mRsp.data;
    }

    @Override
    public NetworkResult encode(byte[] bytes) throws ParseException {
        return new NetworkResult(new NetworkResponse(bytes));
    }
}
