/*
 * Routes requests through HttpVolleyRequest. read gets an instance for the params with the flag
 * set to true, attaches the listener and this transporter, and executes it. cancel looks up an
 * instance with the flag set to false and returns true only when one was found and cancelled.
 */
package com.duowan.ark.data.transporter.http;

import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;

public class VolleyTransporter extends HttpTransporter {

    @Override
    public void read(HttpParams httpParams, TransportRequestListener<HttpResult> listener) {
        HttpVolleyRequest.getInstance(httpParams, true)
                    .setListener(listener)
                    .setTransporter(this)
                    .execute();
    }

    @Override
    public boolean cancel(HttpParams httpParams) {
        boolean cancelled = false;
        HttpVolleyRequest request = HttpVolleyRequest.getInstance(httpParams, false);
        if (request != null) {
            request.cancel();
            cancelled = true;
        }
        return cancelled;
    }
    
}
