/*
 * Sends a multipart/form-data POST built from named text fields and files. Callers fill a
 * RequestParams, and encodeBody writes into memory each field part, then each file part with its
 * bytes read from disk, then the closing delimiter. The content type carries the same fixed
 * boundary that delimits the parts.
 */
package com.duowan.ark.http.v2;

import com.android.volley.Request;
import com.duowan.ark.util.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** A multipart/form-data POST of fields and files. */
public abstract class BoundaryFunction extends HttpFunction<Object> {
    /**
     * Used both in the Content-Type header and as every part's delimiter, so the two always agree.
     */
    private static final String BOUNDARY = "----ArkBoundary7d4a6d158c9";
    private final RequestParams mRequestParams;

    public static class RequestParams {
        /**
         * Insertion-ordered, so parts go out in put order; putting a name twice keeps its first
         * position with the last value.
         */
        final Map<String, String> mFields = new LinkedHashMap<String, String>();
        final Map<String, File> mFiles = new LinkedHashMap<String, File>();

        public void put(String name, String value) {
            mFields.put(name, value);
        }

        public void put(String name, File file) {
            mFiles.put(name, file);
        }
    }

    public BoundaryFunction(RequestParams params) {
        mRequestParams = params;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    protected byte[] encodeBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Each field part is a delimiter line, a Content-Disposition with the name, a blank
            // line, then the UTF-8 value and CRLF.
            for (Map.Entry<String, String> e : mRequestParams.mFields.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> e : mRequestParams.mFiles.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + e.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                // The whole file is copied into the in-memory body, so the body grows with the
                // files' sizes.
                FileInputStream in = new FileInputStream(e.getValue());
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The closing delimiter is the boundary with two trailing dashes.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // After an I/O failure, such as a missing file, the bytes written so far are still
            // returned.
            KLog.error("BoundaryFunction", "encode body failed", e);
        }
        return out.toByteArray();
    }
}
