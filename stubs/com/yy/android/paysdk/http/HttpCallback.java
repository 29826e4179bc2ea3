// A stand-in for the pay SDK's HTTP callback: the answer or the error of a request.
package com.yy.android.paysdk.http;

public interface HttpCallback {
    void onResult(Object result);

    void onError(Object err);
}
