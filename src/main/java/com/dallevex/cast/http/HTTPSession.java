/*
 * Parses one HTTP request from a socket stream. readRequest consumes the request line and the
 * header lines up to the blank line, and leaves any body unread in the same buffered stream that
 * getInputStream returns. The getters expose the method, decoded path and lower-cased headers it
 * records, so readRequest must run first; until then they are null or empty. getBodySize reads the
 * Content-Length value from that header map.
 */
package com.dallevex.cast.http;

import com.dallevex.cast.http.request.Method;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One request read from a connection: request line and headers; the body stays in the stream.
 */
public class HTTPSession implements IHTTPSession {
    private final InputStream mInputStream;
    private final Map<String, String> mHeaders = new HashMap<>();
    private Method mMethod;
    private String mUri;

    HTTPSession(InputStream inputStream) {
        // The buffered stream is kept and handed out by getInputStream, so body bytes buffered
        // past the headers are still seen by whoever reads the body.
        mInputStream = new BufferedInputStream(inputStream);
    }

    /** @return false when the connection closed before a request came. */
    boolean readRequest() throws IOException {
        String line = readLine();
        // An empty first line also counts as no request.
        if (line == null || line.isEmpty()) {
            return false;
        }
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("bad request line: " + line);
        }
        mMethod = Method.lookup(parts[0]);
        String uri = parts[1];
        int q = uri.indexOf('?');
        // The query string is cut off before decoding, e.g. "/desc%20doc.xml?x=1" becomes "/desc
        // doc.xml".
        mUri = URLDecoder.decode(q >= 0 ? uri.substring(0, q) : uri, "UTF-8");
        while ((line = readLine()) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            // Lines with no colon, or with a colon first, are skipped; a repeated header name
            // keeps its last value.
            if (colon > 0) {
                mHeaders.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
            }
        }
        return true;
    }

    private String readLine() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int c;
        while ((c = mInputStream.read()) != -1 && c != '\n') {
            if (c != '\r') {
                bos.write(c);
            }
        }
        // LF ends a line and CR is dropped anywhere; null comes only when the stream ended with
        // nothing read, so a last line without LF is still returned.
        return c == -1 && bos.size() == 0 ? null : bos.toString("UTF-8");
    }

    @Override
    public Method getMethod() {
        return mMethod;
    }

    @Override
    public String getUri() {
        return mUri;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    public InputStream getInputStream() {
        return mInputStream;
    }

    /** The Content-Length of the body, or 0. */
    public long getBodySize() {
        try {
            return mHeaders.containsKey("content-length") ? Long.parseLong(mHeaders.get("content-length")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
