package com.duowan.kiwitv;

import android.os.Environment;

import org.robolectric.shadows.ShadowStatFs;

import stubserver.SignalServer;

/**
 * The host's part of a start under Robolectric: a device with free storage, and the platform's
 * servers replaced by the stub server on this machine, which the app's settings point at. Call
 * start() from @BeforeClass, before Robolectric creates the application, and stop() from
 * @AfterClass.
 */
public final class StartHost {
    private static SignalServer sServer;

    public static SignalServer start() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        sServer = SignalServer.start(0);
        System.setProperty("hysignal.address", "127.0.0.1:" + sServer.getPort());
        System.setProperty("hysignal.http", "http://127.0.0.1:" + sServer.getPort());
        System.setProperty("wup.url", "http://127.0.0.1:" + sServer.getPort() + "/");
        return sServer;
    }

    public static void stop() {
        sServer.stop();
    }
}
