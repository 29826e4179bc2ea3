/*
 * Read-only view of one parsed HTTP request: method, path, headers and the stream that holds its
 * body.
 */
package com.dallevex.cast.http;

import com.dallevex.cast.http.request.Method;

import java.io.InputStream;
import java.util.Map;

public interface IHTTPSession {
    Method getMethod();

    String getUri();

    /** Header names are lower case. */
    Map<String, String> getHeaders();

    InputStream getInputStream();
}
