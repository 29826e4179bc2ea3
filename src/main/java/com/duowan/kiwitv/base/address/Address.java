/*
 * Holds a fixed host and port and builds their "host:port" text only once, caching it for
 * toString. Two addresses count as equal when their hash codes match or, failing that, when those
 * texts are equal.
 */
package com.duowan.kiwitv.base.address;

public class Address {
    public final int port;
    public final String host;
    private String mHostPort;

    public Address(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String toString() {
        return getHostPort();
    }

    public String getHostPort() {
        if (mHostPort == null) {
            // A null host gives "null:80" for port 80.
            mHostPort = host + ":" + port;
        }
        return mHostPort;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object instanceof Address) {
            Address otherAddress = (Address) object;
            result = hashCode() == otherAddress.hashCode() ? true : toString().equals(otherAddress.toString());
        }
        return result;
    }
}
