/*
 * Builds an outgoing HTTP response for UDP: a status line from the code and description, followed
 * by the inherited headers and body, encoded to bytes.
 */
package com.dallevex.cast.httpu;

import android.text.TextUtils;

import java.util.Set;

public class HTTPResponsePacket extends HTTPPacket {
    private int mResponseCode;
    private String mResponseDesc;

    public HTTPResponsePacket(int responseCode, String responseDesc) {
        this.mResponseCode = responseCode;
        this.mResponseDesc = responseDesc;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public String getResponseDesc() {
        return mResponseDesc;
    }

    @Override
    public byte[] encode() {

        StringBuilder sb = new StringBuilder();
        // Status line example: code 200 with description OK gives HTTP/1.1 200 OK.
        sb.append("HTTP/1.1")
                .append(" ").append(mResponseCode).append(" ").append(mResponseDesc)
                .append("\r\n");

        // Header names are upper-cased and written in the map's iteration order, each as a NAME:
        // value line.
        Set<String> headers = mHeaders.keySet();
        for (String header : headers) {
            sb.append(header.toUpperCase()).append(":").append(" ").append(mHeaders.get(header)).append("\r\n");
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
