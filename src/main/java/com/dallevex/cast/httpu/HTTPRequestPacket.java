/*
 * Builds an outgoing HTTP request for UDP: a request line from the method and URI, followed by the
 * inherited headers and body, encoded to bytes.
 */
package com.dallevex.cast.httpu;

import android.text.TextUtils;

import com.dallevex.cast.http.request.Method;

import java.util.Set;

public class HTTPRequestPacket extends HTTPPacket {
    private Method mMethod;
    private String mUri;

    public HTTPRequestPacket(Method method) {
        this.mMethod = method;
        // Without a URI, the request targets "*", the form used when a request names no particular
        // resource.
        this.mUri = "*";
    }

    public HTTPRequestPacket(Method method, String uri) {
        this.mMethod = method;
        this.mUri = uri;
    }

    public Method getMethod() {
        return mMethod;
    }

    public String getUri() {
        return mUri;
    }

    @Override
    public byte[] encode() {

        StringBuilder sb = new StringBuilder();
        sb.append(mMethod.value)
                .append(" ").append(mUri).append(" ")
                .append("HTTP/1.1").append("\r\n");

        // Header names are upper-cased and written as NAME: value lines in the map's iteration
        // order, e.g. key st with value ssdp:all becomes ST: ssdp:all; a blank line ends the
        // header block.
        Set<String> headers = mHeaders.keySet();
        for (String header : headers) {
            sb.append(header.toUpperCase())
                    .append(":").append(" ").append(mHeaders.get(header))
                    .append("\r\n");
        }
        sb.append("\r\n");
        if (headers.isEmpty()) {
            sb.append("\r\n");
        }
        if (!TextUtils.isEmpty(mBody)) {
            sb.append(mBody);
        }
        // getBytes encodes with the platform default charset.
        return sb.toString().getBytes();
    }
}
