package com.duowan.kiwitv.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.TvApplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/**
 * The three usability checks, run through the running TvApplication's own onBaseContextAttached
 * (the instance Tinker's loader made), and the error screen each failure starts. The main process
 * then leaves (TvApplication.onCreate calls KW.leaveApp); the screen runs in the process the
 * manifest gives it (":dummy"), where the checks fail again but start nothing and leave nothing,
 * and its button leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UsabilityCheckTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    @After
    public void restore() {
        TvApplication.sProhibitUse = false;
        TvApplication.sRomSpaceEnough = true;
        TvApplication.sSandBoxOk = true;
    }

    private Intent failCheck() {
        Application app = RuntimeEnvironment.getApplication();
        TvApplication tv = ReflectionHelpers.getField(app, "applicationLike");
        shadowOf(app).clearNextStartedActivities();
        tv.onBaseContextAttached(app.getBaseContext());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AppErrorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next;
    }

    private Dialog assertErrorScreen(Intent intent, int title, int desc) throws Exception {
        StartHost.startInItsProcess(AppErrorActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(title), ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(app.getString(desc), ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString());
        assertEquals(app.getString(R.string.kw_ok), ((TextView) dialog.findViewById(R.id.center_tv)).getText().toString());
        return dialog;
    }

    /**
     * One test for the three checks: Robolectric makes a new application for each test method, and
     * the storage StartHost registers holds only for the first.
     */
    @Test
    public void eachFailedCheckStartsItsErrorScreen() throws Exception {
        ShadowBuild.setModel("HUAWEI EC6108V9");
        Intent next = failCheck();
        assertTrue(TvApplication.sProhibitUse);
        assertEquals(AppErrorActivity.ERR_TYPE_PROHIBIT, next.getIntExtra("ERR_TYPE", -1));
        assertErrorScreen(next, R.string.prohibit_title, R.string.prohibit_desc);
        ShadowBuild.reset();
        restore();

        // A directory where the check writes its file makes the write fail, as a broken sandbox does.
        File blocker = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sandboxcheck");
        blocker.delete();
        assertTrue(blocker.mkdirs());
        next = failCheck();
        assertFalse(TvApplication.sSandBoxOk);
        assertEquals(AppErrorActivity.ERR_TYPE_SANDBOX, next.getIntExtra("ERR_TYPE", -1));
        assertErrorScreen(next, R.string.sandbox_title, R.string.sandbox_desc);
        blocker.delete();
        restore();

        // 2000 free blocks of 4096 bytes = 8192000 bytes, under the 10 MB threshold.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 2000, 2000);
        next = failCheck();
        assertFalse(TvApplication.sRomSpaceEnough);
        assertEquals(AppErrorActivity.ERR_TYPE_ROMSPACE, next.getIntExtra("ERR_TYPE", -1));
        Dialog dialog = assertErrorScreen(next, R.string.romspace_title, R.string.romspace_desc);
        assertEquals(Integer.valueOf(0), StartHost.exitStatus(() -> dialog.findViewById(R.id.center_tv).performClick()));
    }
}
