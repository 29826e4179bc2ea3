package com.duowan.biz.report;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.base.utils.PreferenceUtils;
import com.duowan.kiwitv.StartHost;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The start's ReportModule reports the first install ("install_tv/new") once through the app's
 * statistics reporting (LiveStaticsicsSdk), which posts it form-encoded, with the common fields, to
 * the stats server that the setting statistics.url names (a collector on 127.0.0.1 here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StatisticsReportTest {
    private static final List<String> sReports = new CopyOnWriteArrayList<>();
    private static HttpServer sStats;

    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
        sStats = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        sStats.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                sReports.add(URLDecoder.decode(out.toString("UTF-8"), "UTF-8"));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        sStats.start();
        System.setProperty("statistics.url", "http://127.0.0.1:" + sStats.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopHost() {
        System.clearProperty("statistics.url");
        sStats.stop(0);
    }

    private static long count(String part) {
        return sReports.stream().filter(r -> r.contains(part)).count();
    }

    @Test
    public void firstStartReportsTheInstallOnce() throws Exception {
        for (int i = 0; i < 50 && count("eid=install_tv/new") == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        String install = sReports.stream().filter(r -> r.contains("eid=install_tv/new")).findFirst().orElse(null);
        assertTrue(String.valueOf(sReports), install != null);
        assertTrue(install, install.contains("&pro=tv/android&") && install.contains("&mid="));
        assertTrue(PreferenceUtils.isVersionUpgradeReported());
        assertTrue(count("eid=install_tv/") == 1);
    }
}
