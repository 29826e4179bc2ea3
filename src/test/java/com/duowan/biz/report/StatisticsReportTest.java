package com.duowan.biz.report;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.base.utils.PreferenceUtils;
import com.duowan.kiwitv.StartHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * The start's ReportModule reports the first install ("install_tv/new") once through the app's
 * statistics reporting (LiveStaticsicsSdk), which posts it form-encoded, with the common fields, to
 * the stats server that the setting statistics.url names (a collector on 127.0.0.1 here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StatisticsReportTest {
    private static List<String> sReports;

    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
        sReports = StartHost.collectStatistics();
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
