/*
 * Callback for a failed long-link connect, given the event type, elapsed milliseconds, error pair
 * and target host.
 */
package com.dallevex.hysignal.core;

public interface HySignalLongLinkConnectErrorListener {
    void onLongLinkConnectError(int eventType, long costTimeMs, int errType, int errCode, String ip, int port);
}
