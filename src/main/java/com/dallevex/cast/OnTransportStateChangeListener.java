/*
 * Callback that receives each new TransportState when the transport state changes.
 */
package com.dallevex.cast;

public interface OnTransportStateChangeListener {
    void onTransportStateChange(TransportState transportState);
}
