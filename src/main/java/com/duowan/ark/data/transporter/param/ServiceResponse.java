/*
 * Extends Volley's NetworkResponse so a response can carry a UniPacket next to its bytes, status
 * and headers. Each constructor forwards to the matching NetworkResponse constructor and then
 * stores the packet.
 */
package com.duowan.ark.data.transporter.param;

import com.android.volley.NetworkResponse;
import com.duowan.jce.wup.UniPacket;

import java.util.Map;

public class ServiceResponse extends NetworkResponse {

    /**
     * Assigned once by each of the four constructors, from the caller's packet argument as given.
     */
    public final UniPacket mUniPacket;

    public ServiceResponse(int statusCode, byte[] data, Map<String, String> headers,
                           boolean notModified, long networkTimeMs, UniPacket packet) {
        super(statusCode, data, headers, notModified, networkTimeMs);
        mUniPacket = packet;
    }

    public ServiceResponse(int statusCode, byte[] data, Map<String, String> headers,
                           boolean notModified, UniPacket packet) {
        super(statusCode, data, headers, notModified);
        mUniPacket = packet;
    }

    public ServiceResponse(byte[] data, UniPacket packet) {
        super(data);
        mUniPacket = packet;
    }

    public ServiceResponse(byte[] data, Map<String, String> headers, UniPacket packet) {
        super(data, headers);
        mUniPacket = packet;
    }
}
