package com.duowan.ark.util.http;

import com.duowan.ark.http.HttpClient;

import java.util.List;
import java.util.Map;

/**
 * The older classes' HTTP client: the app's HttpClient (requests off the main thread, answers on
 * it) with the older handler type.
 */
public class AsyncHttpClient {
    /** Form fields of a POST. */
    public static class RequestParams extends HttpClient.RequestParams {
    }

    /** The answer: onSuccess for a 2xx status, else onFailure. */
    public static abstract class AsyncHttpResponseHandler {
        public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content);

        public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Throwable error) {
        }
    }

    private static HttpClient.HttpHandler wrap(final AsyncHttpResponseHandler handler) {
        return new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body) {
                handler.onSuccess(statusCode, headers, body);
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Exception error) {
                handler.onFailure(statusCode, headers, body, error);
            }
        };
    }

    public void get(String url, AsyncHttpResponseHandler handler) {
        HttpClient.get(url, wrap(handler));
    }

    public void post(String url, HttpClient.RequestParams params, AsyncHttpResponseHandler handler) {
        HttpClient.post(url, params, wrap(handler));
    }

    /** POST under its older short name. */
    public void b(String url, HttpClient.RequestParams params, AsyncHttpResponseHandler handler) {
        post(url, params, handler);
    }
}
