package com.duowan.kiwitv;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import stubserver.SignalServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start under Robolectric: a device with free storage and mounted external
 * storage (inside Robolectric's files), and the platform's servers replaced by the stub server on this machine, which the app's settings point at. Call
 * start() before Robolectric creates the application. One stub server serves the whole test JVM:
 * the app's signal link is shared by every start in it and stays connected to that server.
 */
public final class StartHost {
    private static SignalServer sServer;

    public static synchronized SignalServer start() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        if (sServer == null) {
            sServer = SignalServer.start(0);
        }
        System.setProperty("hysignal.address", "127.0.0.1:" + sServer.getPort());
        System.setProperty("hysignal.http", "http://127.0.0.1:" + sServer.getPort());
        System.setProperty("wup.url", "http://127.0.0.1:" + sServer.getPort() + "/");
        for (String base : new String[]{"signin.qr.url", "feedback.qr.url", "feedback.url", "logupload.url", "filelog.url", "data.url", "adbusiness.url"}) {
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
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, -1);
            exchange.close();
        });
        stats.start();
        System.setProperty("statistics.url", "http://127.0.0.1:" + stats.getAddress().getPort() + "/");
        return reports;
    }

    /** What the TV's launcher starts: the manifest's launcher activity of the app. */
    public static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * The system's part when the app starts an activity that the manifest runs in a process of its
     * own: that process comes up (the application's callbacks run again, under the process's name
     * from the manifest), then the activity is created in it. The test goes on as the main process.
     */
    public static <T extends Activity> T startInItsProcess(Class<T> type, Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String process = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).processName;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> main = new ArrayList<>(am.getRunningAppProcesses());
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(process, Process.myPid(), null)));
        try {
            TvApplication tv = ReflectionHelpers.getField(app, "applicationLike");
            Integer exit = exitStatus(() -> {
                tv.onBaseContextAttached(app.getBaseContext());
                tv.onCreate();
            });
            if (exit != null) {
                throw new AssertionError("process " + process + " left before " + type.getSimpleName() + " was created");
            }
            return Robolectric.buildActivity(type, intent).setup().get();
        } finally {
            shadowOf(am).setProcesses(main);
        }
    }

    /**
     * Runs the app's code as the device would until its process ends (System.exit): returns the
     * exit status, or null if the process goes on.
     */
    public static Integer exitStatus(Runnable run) {
        final Integer[] status = {null};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            run.run();
        } catch (RuntimeException e) {
            if (status[0] == null) {
                throw e;
            }
        } finally {
            System.setSecurityManager(null);
        }
        return status[0];
    }
}
