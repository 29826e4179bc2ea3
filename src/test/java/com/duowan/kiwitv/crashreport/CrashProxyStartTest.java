package com.duowan.kiwitv.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.duowan.ark.qa.CrashGuard;
import com.duowan.ark.util.LogProxy;
import com.duowan.kiwitv.StartHost;
import com.yy.sdk.crashreport.CrashReport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * The start installs CrashProxy for the main process (a release build, so the crash SDK): the
 * report carries the log file the app writes and build.prop, the ext info, and a crash callback
 * that closes the screens, counts native crashes, asks for the breakpad report and writes the
 * crash to the log it attaches; an exception no one catches goes to that callback, and the report
 * is kept with a copy of that log where crashreport.dir says. The server's dynamic config (stub data stubdata-report) turns
 * reporting to the platform's crash server off, for this run and the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class CrashProxyStartTest {
    @BeforeClass
    public static void host() throws Exception {
        System.setProperty("stubserver.data", "src/test/resources/stubdata-report");
        StartHost.start();
    }

    @AfterClass
    public static void clear() {
        System.clearProperty("stubserver.data");
        System.clearProperty("crashreport.dir");
    }

    private static Object stateOf(String name) throws Exception {
        Field field = CrashReport.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    @Test
    public void startSetsUpCrashReportAndItsCallback() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        com.duowan.ark.util.Config crashConfig = com.duowan.ark.util.Config.getInstance(app, "crash_report_config");
        Method extInfo = CrashReport.class.getDeclaredMethod("getExtInfo");
        extInfo.setAccessible(true);
        for (int i = 0; i < 100 && (crashConfig.getBoolean("is_report_to_huya_crash", true)
                || ((Map<?, ?>) extInfo.invoke(null)).isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(CrashMgr.getInstance() instanceof CrashProxy);
        Map<?, ?> ext = (Map<?, ?>) extInfo.invoke(null);
        assertEquals("3143", ext.get("version_code"));
        assertEquals("0", ext.get("today_crash_count"));
        assertFalse(crashConfig.getBoolean("is_report_to_huya_crash", true));
        assertEquals(Boolean.TRUE, stateOf("sReportToYYServer"));

        List<String> logs = CrashReport.getUserLogList();
        File log = new File(new File(LogProxy.getRoot(), LogProxy.getLogPath()), LogProxy.getFullLogName());
        assertEquals(log.getCanonicalPath(), new File(logs.get(0)).getCanonicalPath());
        assertEquals(new File(Environment.getRootDirectory(), "build.prop").getPath(), logs.get(logs.size() - 1));

        // A Java crash: an exception no one catches reaches the crash SDK, which calls the app's
        // callback and keeps the report with the app's log where crashreport.dir says; then a
        // native one, as the crash SDK reports it.
        File reports = Files.createTempDirectory("crashes").toFile();
        System.setProperty("crashreport.dir", reports.getPath());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash in a test run");
        });
        crashing.start();
        crashing.join();
        assertTrue(screen.isFinishing());
        assertFalse(com.duowan.ark.util.Config.getInstance(app).getBoolean("need_report_breakpad", false));
        File[] kept = reports.listFiles();
        assertEquals(1, kept.length);
        String crashId = kept[0].getName();
        String report = new String(Files.readAllBytes(new File(kept[0], crashId + ".log").toPath()), "UTF-8");
        assertTrue(report.contains("crash in a test run"));
        assertTrue(new String(Files.readAllBytes(new File(kept[0], log.getName()).toPath()), "UTF-8")
                .contains("crashId = " + crashId + " , native = false"));
        CrashReport.CrashCallback callback = (CrashReport.CrashCallback) stateOf("sCallback");
        int javaCrashes = CrashGuard.getTodayCrashCount();
        callback.crashCallback("native-2", true, "/dmp/2.dmp");
        assertEquals(javaCrashes + 1, CrashGuard.getTodayCrashCount());
        assertTrue(com.duowan.ark.util.Config.getInstance(app).getBoolean("need_report_breakpad", false));
        String written = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(written.contains("crashId = " + crashId + " , native = false"));
        assertTrue(written.contains("crashId = native-2 , native = true , path of dmp = /dmp/2.dmp"));
    }
}
