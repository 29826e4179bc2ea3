package com.duowan.base.transmit.api;

/** Receives the signal link's pushes: the push's uri and its packet bytes. */
public interface IDispatcher {
    void onTransmit(int uri, byte[] data);
}
