/*
 * Wraps a Volley NetworkResponse in a Result, without HttpResult's size field.
 */
package com.duowan.ark.data.transporter.param;

import com.android.volley.NetworkResponse;

public class NetworkResult extends Result<NetworkResponse> {
    public NetworkResult(NetworkResponse entry) {
        super(entry);
    }
}
