/*
 * A transporter whose read ignores the request and never calls the listener, and whose cancel
 * always reports false.
 */
package com.duowan.ark.data.transporter.http;

import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;

public class ServiceTransporter extends HttpTransporter {

    @Override
    public void read(HttpParams httpParams, TransportRequestListener<HttpResult> listener) {
    }

    @Override
    public boolean cancel(HttpParams httpParams) {
        return false;
    }

}
