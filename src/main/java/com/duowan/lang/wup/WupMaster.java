/*
 * Static entry point for WUP calls over HTTP: newCall hands the protocols to WupClient, and one
 * OkHttpClient is created lazily and shared. An address callback and a request interceptor are
 * held in package-visible static fields set through the two setters.
 */
package com.duowan.lang.wup;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class WupMaster {

    public static final String TAG = "Wup";

    private static volatile OkHttpClient httpClient;

    static WupAddressCallback addressCallback;
    static HttpRequestInterceptor requetInterceptor;
    public static WupCall newCall(WupProtocol<?>... protocols) {
        return WupClient.newCall(protocols);
    }

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // Double-checked locking: the second null check stops two threads that both saw null
            // from building two clients.
            synchronized ((WupMaster.class)) {
                if (httpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(30, TimeUnit.SECONDS);
                    builder.writeTimeout(30, TimeUnit.SECONDS);
                    builder.readTimeout(30, TimeUnit.SECONDS);
                    OkHttpClient client = builder.build();
                    client.dispatcher().setMaxRequestsPerHost(30);
                    // Published only after the 30-second timeouts and the per-host limit of 30 are
                    // set, so with the volatile field no thread sees a half-configured client.
                    httpClient = client;
                }
            }
        }
        return httpClient;
    }

    public static void setAddressCallback(WupAddressCallback callback) {
        addressCallback = callback;
    }

    public static void setRequestInterceptor(HttpRequestInterceptor interceptor) {
        requetInterceptor = interceptor;
    }

    public static interface WupAddressCallback {
        String getAddress();
        void onError(String address, Throwable cause);
    }

    public static interface HttpRequestInterceptor {
        void process(Request.Builder builder);
    }
}
