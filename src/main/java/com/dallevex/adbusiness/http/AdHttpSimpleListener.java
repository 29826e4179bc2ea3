/*
 * Implements both IAdHttpListener callbacks as empty methods, so a subclass may override just one.
 */
package com.dallevex.adbusiness.http;

public class AdHttpSimpleListener implements  IAdHttpListener{
    @Override
    public void onSuccess(String reqUrl, String response) {
    }

    @Override
    public void onError(String reqUrl, String msg) {
    }
}
