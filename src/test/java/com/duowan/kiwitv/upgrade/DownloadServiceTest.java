/*
 * Serves 200 KB of seeded random bytes from the JDK HttpServer on a free loopback port.
 * intentDownloadApk is asked to fetch that URL into an "upgrade" folder under the cache directory,
 * with both boolean flags false, and the service start it records is then run by hand. The
 * listener sets a flag when the download completes; the test polls that flag and compares the
 * saved file byte for byte with what was served. The server is stopped in finally whatever the
 * outcome.
 */
package com.duowan.kiwitv.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.duowan.kiwi.services.downloadservice.DownloadService;
import com.duowan.kiwi.services.downloadservice.entity.AppDownloadInfo;
import com.duowan.kiwitv.StartHost;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/** Download service: an APK asked for without notification or install is fetched whole into its folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    @Test
    public void apkIsDownloadedIntoItsFolder() throws Exception {
        final byte[] body = new byte[200 * 1024];
        // The fixed seed 7 gives the same body on every run, so a failure can be reproduced.
        new Random(7).nextBytes(body);
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the URL is built.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/kiwi.apk", exchange -> {
            // A positive length sends a fixed Content-Length header rather than chunked encoding.
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            File folder = new File(app.getCacheDir(), "upgrade");
            String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/kiwi.apk";
            // The polling loop reads this flag; an AtomicBoolean makes a write from another thread
            // visible to it.
            final AtomicBoolean done = new AtomicBoolean();
            DownloadService.intentDownloadApk(app, new AppDownloadInfo("kiwi", ".apk", url, folder.getPath()), false, false,
                    new DownloadService.DownloadServiceListener() {
                        @Override
                        public void onCompleted() {
                            done.set(true);
                        }
                    });
            Intent start = shadowOf(app).getNextStartedService();
            // Other services may have been started first, so intents are taken until
            // DownloadService's turns up; if none is queued, start becomes null and the loop
            // throws.
            while (!DownloadService.class.getName().equals(start.getComponent().getClassName())) {
                start = shadowOf(app).getNextStartedService();
            }
            // Robolectric does not run recorded services, so the service is created and given one
            // start command with flags 0 and start id 1.
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
            // At most about ten seconds of sleeps plus looper time before the assertion decides.
            for (int i = 0; i < 100 && !done.get(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(done.get());
            // The expected file name joins the name and the extension given to AppDownloadInfo.
            assertArrayEquals(body, Files.readAllBytes(new File(folder, "kiwi.apk").toPath()));
        } finally {
            http.stop(0);
        }
    }
}
