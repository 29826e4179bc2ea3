package com.dallevex.cast.device;

import android.util.Pair;

import com.dallevex.cast.action.Action;
import com.dallevex.cast.http.response.Response;

/**
 * What the UPnP HTTP server asks of the device: description documents, actions and event
 * subscriptions.
 */
interface HttpRequestListener {
    Response onGetDeviceDescDoc() throws Exception;

    Response onGetServiceDescDoc(String serviceType) throws Exception;

    void onAction(Action action) throws Exception;

    /** @return the subscription's sid and timeout in seconds, or null when refused. */
    Pair<String, Integer> onSubscribe(String serviceType, String sid, String callback, int timeout) throws Exception;

    boolean onUnSubscribe(String serviceType, String sid) throws Exception;
}
