/*
 * Holds a status, a content type and the whole body in memory, plus extra headers, and writes them
 * out as one HTTP/1.1 response with send.
 */
package com.dallevex.cast.http.response;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP response with a body of known length.
 */
public class Response {
    private final IStatus mStatus;
    private final String mMimeType;
    private final byte[] mData;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    protected Response(IStatus status, String mimeType, byte[] data) {
        mStatus = status;
        mMimeType = mimeType;
        mData = data;
    }

    public static Response newFixedLengthResponse(IStatus status, String mimeType, String text) {
        try {
            return newFixedLengthResponse(status, mimeType, (text == null ? "" : text).getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Response newFixedLengthResponse(IStatus status, String mimeType, byte[] data) {
        // Every content type gets a UTF-8 charset appended, even for byte bodies, e.g. "text/xml"
        // becomes text/xml; charset="utf-8".
        return new Response(status, mimeType + "; charset=\"utf-8\"", data);
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public IStatus getStatus() {
        return mStatus;
    }

    public void send(OutputStream out) throws IOException {
        // The status line comes from getDescription, e.g. HTTP/1.1 404 Not Found.
        StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(mStatus.getDescription()).append("\r\n");
        sb.append("Content-Type: ").append(mMimeType).append("\r\n");
        // The length counts the body's bytes, so multi-byte text is measured after encoding.
        sb.append("Content-Length: ").append(mData.length).append("\r\n");
        sb.append("Connection: close\r\n");
        // Added headers follow the fixed ones in insertion order; a name added twice keeps its
        // last value.
        for (Map.Entry<String, String> e : mHeaders.entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        sb.append("\r\n");
        out.write(sb.toString().getBytes("UTF-8"));
        out.write(mData);
        out.flush();
    }
}
