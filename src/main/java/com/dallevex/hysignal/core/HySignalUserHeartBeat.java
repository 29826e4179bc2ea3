package com.dallevex.hysignal.core;

/**
 * Link-level heartbeat: probes the long link, reconnecting it when it is down.
 */
public final class HySignalUserHeartBeat {
    private HySignalUserHeartBeat() {
    }

    public static void requestNewHeartBeat() {
        HySignalClient.sendHeartBeat();
    }
}
