package com.duowan.kiwitv;

import android.os.Environment;

import org.robolectric.shadows.ShadowStatFs;

import stubserver.SignalServer;

/**
 * The host's part of a start under Robolectric: a device with free storage, and the platform's
 * servers replaced by the stub server on this machine, which the app's settings point at. Call
 * start() before Robolectric creates the application. One stub server serves the whole test JVM:
 * the app's signal link is shared by every start in it and stays connected to that server.
 */
public final class StartHost {
    private static SignalServer sServer;

    public static synchronized SignalServer start() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        if (sServer == null) {
            sServer = SignalServer.start(0);
        }
        System.setProperty("hysignal.address", "127.0.0.1:" + sServer.getPort());
        System.setProperty("hysignal.http", "http://127.0.0.1:" + sServer.getPort());
        System.setProperty("wup.url", "http://127.0.0.1:" + sServer.getPort() + "/");
        return sServer;
    }
}
