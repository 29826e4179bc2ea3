package com.duowan.kiwitv;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowStatFs;

import stubserver.SignalServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
        for (String base : new String[]{"signin.qr.url", "feedback.qr.url", "feedback.url", "logupload.url", "filelog.url"}) {
            System.setProperty(base, "http://127.0.0.1:" + sServer.getPort());
        }
        return sServer;
    }

    /**
     * A collector on 127.0.0.1 for the app's statistics reports, which the setting statistics.url
     * points at; returns the reports it receives, form-decoded.
     */
    public static List<String> collectStatistics() throws IOException {
        List<String> reports = new CopyOnWriteArrayList<>();
        HttpServer stats = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stats.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                reports.add(URLDecoder.decode(out.toString("UTF-8"), "UTF-8"));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        stats.start();
        System.setProperty("statistics.url", "http://127.0.0.1:" + stats.getAddress().getPort() + "/");
        return reports;
    }
}
