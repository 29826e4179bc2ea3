/*
 * Wraps a Volley NetworkResponse and records a raw data size alongside it.
 */
package com.duowan.ark.data.transporter.param;

import com.android.volley.NetworkResponse;

public class HttpResult extends Result<NetworkResponse> {

    public HttpResult(NetworkResponse rsp) {
        // The raw size defaults to the response body length, or 0 when data is null.
        this(rsp, rsp.data == null ? 0 : rsp.data.length);
    }

    public HttpResult(NetworkResponse rsp, int rawDataSize) {
        super(rsp);
        mRawDataSize = rawDataSize;
    }

    /** 原始数据大小 */
    public int mRawDataSize;

}
