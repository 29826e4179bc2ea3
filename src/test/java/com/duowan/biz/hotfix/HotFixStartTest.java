package com.duowan.biz.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.duowan.ark.ArkValue;
import com.duowan.kiwitv.StartHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The start (TvBase.init) starts HotFixService, which asks the WUP server
 * (mobileui.getDynamicConfigHotFixUpdateInfo, from the stub server's data) for a patch, records the
 * patch's rule, tries the download and hands the failed result to HotFixReportService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HotFixStartTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    @Test
    public void startAsksForAPatchAndReportsItsDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (HotFixService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        assertNotNull("the start starts HotFixService", started);
        assertFalse(started.getBooleanExtra(HotFixService.EXTRA_TESTENV, true));

        Robolectric.buildService(HotFixService.class, started).create().startCommand(0, 1);
        Intent report = null;
        for (int n = 0; n < 100 && report == null; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (HotFixReportService.class.getName().equals(i.getComponent().getClassName())) {
                    report = i;
                }
            }
        }
        assertNotNull("the download's result is reported", report);
        assertEquals(77, report.getIntExtra(HotFixReportService.EXTRA_RULEID, 0));
        assertFalse(report.getBooleanExtra(HotFixReportService.EXTRA_SUCCESS, true));
        assertEquals(77, app.getSharedPreferences("hotfix_" + ArkValue.versionCode(), Context.MODE_PRIVATE).getInt("RULE_ID", 0));
    }
}
