/*
 * Sends GET and POST requests through HttpClient and passes the answers to the older
 * AsyncHttpResponseHandler type. wrap adapts such a handler to HttpClient.HttpHandler and forwards
 * each callback unchanged. RequestParams keeps its own copy of the plain fields and of any file
 * parts. Once a part exists, every later change rebuilds the whole multipart body from both lists,
 * so fields always come before parts and parts keep the order they were added in.
 */
package com.duowan.ark.util.http;

import com.duowan.ark.http.HttpClient;
import com.duowan.ark.util.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import java.util.List;
import java.util.Map;

/**
 * The older classes' HTTP client: the app's HttpClient (requests off the main thread, answers on
 * it) with the older handler type.
 */
public class AsyncHttpClient {
    /** Form fields of a POST; with a file or stream among them the body is multipart. */
    public static class RequestParams extends HttpClient.RequestParams {
        /**
         * Marks where each part starts and, with a trailing "--", where the body ends; it is also
         * sent in the Content-Type so the body can be split at these markers.
         */
        private static final String BOUNDARY = "----AsyncHttpClientBoundary";
        /**
         * Insertion-ordered, so the rebuilt body lists fields in the order they were first put;
         * putting the same key again replaces its value in place.
         */
        private final Map<String, String> mFields = new LinkedHashMap<String, String>();
        /**
         * Each entry is {field name, file name, content type, file bytes}, and buildMultipart
         * reads them back by index.
         */
        private final List<Object[]> mParts = new ArrayList<Object[]>();

        @Override
        public void put(String key, String value) {
            super.put(key, value);
            mFields.put(key, value);
            // A body that was already built would lack this field, so it is rebuilt; with no parts
            // the field stays a plain form field.
            if (!mParts.isEmpty()) {
                buildMultipart();
            }
        }

        /** A field put before, or null. */
        public String get(String key) {
            return mFields.get(key);
        }

        public void put(String key, File file) throws FileNotFoundException {
            if (file == null || !file.exists()) {
                throw new FileNotFoundException(String.valueOf(file));
            }
            // The FileInputStream opened here is closed by the stream overload once it has been
            // read.
            put(key, new FileInputStream(file), file.getName(), "application/octet-stream");
        }

        public void put(String key, InputStream stream, String fileName, String contentType) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole stream is read into memory first; read returns -1 at the end, which ends
            // the loop.
            try {
                byte[] buf = new byte[4096];
                int n;
                while ((n = stream.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                // On a read error the part is not added and the body stays as it was, while the
                // finally block still closes the stream.
                KLog.error("AsyncHttpClient", "read " + fileName, e);
                return;
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                    KLog.error("AsyncHttpClient", "close " + fileName, e);
                }
            }
            mParts.add(new Object[]{key, fileName, contentType, out.toByteArray()});
            buildMultipart();
        }

        /**
         * Builds the body from scratch on every call; a field a="b" becomes
         * "------AsyncHttpClientBoundary\r\nContent-Disposition: form-data;
         * name="a"\r\n\r\nb\r\n", and a null value is written as empty text.
         */
        private void buildMultipart() {
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                for (Map.Entry<String, String> e : mFields.entrySet()) {
                    body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes("UTF-8"));
                }
                for (Object[] part : mParts) {
                    body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + part[0]
                            + "\"; filename=\"" + part[1] + "\"\r\nContent-Type: " + part[2] + "\r\n\r\n").getBytes("UTF-8"));
                    body.write((byte[]) part[3]);
                    body.write("\r\n".getBytes("UTF-8"));
                }
                // The boundary followed by "--" closes the body after the last part.
                body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                putBody(body.toByteArray());
                setBodyContentType("multipart/form-data; boundary=" + BOUNDARY);
            } catch (IOException e) {
                KLog.error("AsyncHttpClient", "multipart", e);
            }
        }
    }

    /** The answer: onSuccess for a 2xx status, else onFailure. */
    public static abstract class AsyncHttpResponseHandler {
        public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content);

        public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Throwable error) {
        }
    }

    /**
     * Adapts the older handler to HttpClient's callback type; the Exception of a failure is passed
     * on as the handler's Throwable.
     */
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

    /** The request can be cancelled: its handler is then not told the result. */
    public ryxq.HttpRequest get(String url, AsyncHttpResponseHandler handler) {
        // HttpClient is given the wrapped request rather than the caller's handler, so the answer
        // passes through the request first; wrap accepts it because it is itself an
        // AsyncHttpResponseHandler.
        ryxq.HttpRequest request = new ryxq.HttpRequest(handler);
        HttpClient.get(url, wrap(request));
        return request;
    }

    public void post(String url, HttpClient.RequestParams params, AsyncHttpResponseHandler handler) {
        // Unlike get, this returns nothing to cancel with, and the params go to HttpClient as they
        // are.
        HttpClient.post(url, params, wrap(handler));
    }
}
