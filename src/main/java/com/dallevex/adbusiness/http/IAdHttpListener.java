/*
 * Reports the outcome of an HTTP request, each call naming the requested URL.
 */
package com.dallevex.adbusiness.http;

public interface IAdHttpListener {
    void onSuccess(String reqUrl, String response);

    void onError(String reqUrl, String msg);
}
