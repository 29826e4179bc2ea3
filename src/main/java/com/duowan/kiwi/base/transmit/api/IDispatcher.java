package com.duowan.kiwi.base.transmit.api;

/**
 * Receives pushes from a transmitter (ITask.TRANSMITER_*) and the signal link's state changes.
 */
public interface IDispatcher {
    void onTransmit(int srvCmd, byte[] data, int transmitType);

    void onLinkStateChange(boolean toHy);
}
