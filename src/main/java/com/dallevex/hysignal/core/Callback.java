package com.dallevex.hysignal.core;

/**
 * Result of a {@link Call}: errType 0 is success, 10 cancelled, anything else a transport error.
 */
public interface Callback {
    void onResponse(byte[] data, int errType, int errCode);
}
