/*
 * Models SSDP messages as HTTP over UDP. decode turns a received datagram into a request or
 * response packet holding lower-cased headers, the body text and the sender's address; subclasses
 * implement encode for sending. Headers set through addHeader keep their case and insertion order.
 */
package com.dallevex.cast.httpu;

import com.dallevex.cast.http.request.Method;

import java.net.DatagramPacket;
import java.net.SocketAddress;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * An HTTP message carried in one UDP datagram (SSDP).
 */
public abstract class HTTPPacket {
    protected final Map<String, String> mHeaders = new LinkedHashMap<>();
    protected String mBody;
    private SocketAddress mAddress;

    public abstract byte[] encode();

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    /** Header names of a decoded packet are lower case. */
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public String getBody() {
        return mBody;
    }

    public SocketAddress getAddress() {
        return mAddress;
    }

    /** Parses a datagram into a request or response packet; null when it isn't HTTP. */
    public static HTTPPacket decode(DatagramPacket datagram) throws Exception {
        // Only the datagram's valid bytes, from its offset for its length, are decoded.
        String text = new String(datagram.getData(), datagram.getOffset(), datagram.getLength(), "UTF-8");
        int headerEnd = text.indexOf("\r\n\r\n");
        // Without a blank line, the whole text is treated as head and the body is empty.
        String head = headerEnd >= 0 ? text.substring(0, headerEnd) : text;
        String[] lines = head.split("\r\n");
        // The limit of 3 keeps a reason phrase with spaces in one piece, e.g. "HTTP/1.1 200 OK"
        // splits into three parts.
        String[] first = lines[0].split(" ", 3);
        if (first.length < 2) {
            return null;
        }
        HTTPPacket packet;
        if (first[0].startsWith("HTTP/")) {
            // A non-numeric status code throws NumberFormatException out of decode.
            packet = new HTTPResponsePacket(Integer.parseInt(first[1]), first.length > 2 ? first[2] : "");
        } else {
            Method method = Method.lookup(first[0]);
            if (method == null) {
                // An unknown method gives null, just as non-HTTP data does.
                return null;
            }
            packet = new HTTPRequestPacket(method, first[1]);
        }
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                packet.mHeaders.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.US), lines[i].substring(colon + 1).trim());
            }
        }
        // The body starts after the four characters of CRLF CRLF.
        packet.mBody = headerEnd >= 0 ? text.substring(headerEnd + 4) : "";
        packet.mAddress = datagram.getSocketAddress();
        return packet;
    }
}
