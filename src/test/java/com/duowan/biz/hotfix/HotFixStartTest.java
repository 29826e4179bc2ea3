/*
 * Follows a patch from the start to its reported install result, driving each step by hand. The
 * test finds the start's HotFixService request and runs it, then waits for the download report and
 * the recorded rule. Next it plays the system's part by starting Tinker's scheduled job with the
 * job's stored extras. The failed result then goes through SampleResultService, and the stub
 * server's kept file must read rule 77 with type 3.
 */
package com.duowan.biz.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.duowan.ark.ArkValue;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.service.SampleResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.service.TinkerPatchService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The start (TvBase.init) starts HotFixService, which asks the WUP server
 * (mobileui.getDynamicConfigHotFixUpdateInfo, from the catalogue stubdata-hotfix) for a patch,
 * records the patch's rule, downloads the patch from the stub, checks its MD5, hands it to Tinker
 * and has HotFixReportService report the download. Tinker schedules its patch job; the job refuses
 * the plain file and hands the failed PatchResult to the app's SampleResultService, which reports
 * the failed install (type 3) of the recorded rule through the older WUP client, with no uncaught
 * exception.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HotFixStartTest {
    /**
     * Folder the stub server writes what it receives into, including update-results.txt, which is
     * read at the end.
     */
    private static File sKept;

    @BeforeClass
    public static void host() throws Exception {
        // Both properties are set before the start so the stub server serves the hotfix catalogue
        // and keeps its uploads in sKept.
        System.setProperty("stubserver.data", "src/test/resources/stubdata-hotfix");
        sKept = Files.createTempDirectory("kept").toFile();
        System.setProperty("stubserver.keep", sKept.getPath());
        StartHost.start();
    }

    @AfterClass
    public static void clear() {
        // Cleared so later test classes in the same JVM do not inherit this catalogue or folder.
        System.clearProperty("stubserver.data");
        System.clearProperty("stubserver.keep");
    }

    /** Idles the main looper until the app starts a service of the type; null after 10 s. */
    private static Intent startedService(Class<?> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Up to 100 rounds of 100 ms looper time plus 30 ms of real sleep. Each round drains the
        // whole started-service queue and discards intents of other types.
        for (int n = 0; n < 100; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    return i;
                }
            }
        }
        return null;
    }

    @Test
    public void startDownloadsThePatchAndReportsTinkersResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        // Drains the queue the start filled and keeps the last HotFixService intent. Nothing runs
        // until the service is built below.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (HotFixService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        assertNotNull("the start starts HotFixService", started);
        // The default is true, so a missing extra fails this check; the start must set the flag to
        // false.
        assertFalse(started.getBooleanExtra(HotFixService.EXTRA_TESTENV, true));

        Robolectric.buildService(HotFixService.class, started).create().startCommand(0, 1);
        Intent report = startedService(HotFixReportService.class);
        assertNotNull("the download's result is reported", report);
        assertEquals(77, report.getIntExtra(HotFixReportService.EXTRA_RULEID, 0));
        assertTrue(report.getBooleanExtra(HotFixReportService.EXTRA_SUCCESS, false));
        // The rule id is also stored in preferences named after the version code.
        assertEquals(77, app.getSharedPreferences("hotfix_" + ArkValue.versionCode(), Context.MODE_PRIVATE).getInt("RULE_ID", 0));

        // Exactly one pending job is expected, and its service must be Tinker's patch job runner.
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(TinkerPatchService.JobServiceRunner.class.getName(), jobs.get(0).getService().getClassName());
        List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<Throwable>());
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Collects errors thrown on any thread during the job and the report; the final assertion
        // requires the list to stay empty.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            // the system's part: the job's parameters carry the scheduled job's extras
            JobParameters params = new JobParameters(null, null, jobs.get(0).getId(), jobs.get(0).getExtras(), null, null, 0,
                    false, false, false, null, null, null);
            // onStartJob is called directly with the job's own id and extras, since the test
            // itself plays the scheduler's part.
            Robolectric.buildService(TinkerPatchService.JobServiceRunner.class).create().get().onStartJob(params);
            Intent result = startedService(SampleResultService.class);
            assertNotNull("Tinker hands its result to the app", result);
            assertFalse(((PatchResult) result.getSerializableExtra("result_extra")).isSuccess);

            ServiceController<SampleResultService> service = Robolectric.buildService(SampleResultService.class, result).create().startCommand(0, 1);
            File results = new File(sKept, "update-results.txt");
            // Waits until the result file exists and the service has also stopped itself, so the
            // report has finished before the file is read.
            for (int n = 0; n < 100 && !(results.exists() && shadowOf(service.get()).isStoppedBySelf()); n++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
            }
            assertEquals(Collections.emptyList(), uncaught);
            // The kept line pairs the catalogue's rule 77 with the failed-install type 3.
            assertEquals("77 3\n", new String(Files.readAllBytes(results.toPath()), "UTF-8"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
