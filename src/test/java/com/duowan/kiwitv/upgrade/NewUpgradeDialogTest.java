/*
 * Runs against the upgrade data folder named by the stubserver.data property. The first test opens
 * UserCenterActivity through the navigation helper, clicks its update tab, polls until the update
 * view is visible and clicks it. It then finds NewUpgradeDialog under the tag "UpgradeDialog" and
 * checks the notes text and the visible cancel button. The second test puts a forced response with
 * no notes into the shared UpgradeProperties.S_UPGRADE_INFO only around showInstance, and checks
 * that the dialog hides cancel and is not cancelable on touch outside.
 */
package com.duowan.kiwitv.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.biz.upgrade.UpgradeProperties;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.user.UserCenterActivity;
import com.duowan.kiwitv.utils.ActivityNavigation;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/**
 * Upgrade: the server offers a newer version; the update tab of the user centre shows it and its
 * button opens the upgrade dialog with the version's notes. A forced version stays forced when it
 * comes without notes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NewUpgradeDialogTest {
    @BeforeClass
    public static void host() throws Exception {
        // Set before StartHost.start and cleared in stopHost, so the folder applies only while
        // this class runs.
        System.setProperty("stubserver.data", "src/test/resources/stubdata-upgrade");
        StartHost.start();
    }

    @AfterClass
    public static void stopHost() {
        System.clearProperty("stubserver.data");
    }

    @Before
    public void storage() {
        // each test's application checks the storage again; Robolectric clears the stats between tests
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    @Test
    public void offeredVersionOpensUpgradeDialog() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigation.toUserCenter(from);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
        centre.findViewById(R.id.tab_update_app_ll).performClick();
        View update = null;
        // Polls for up to about 20 seconds of combined sleep and looper time, until the view
        // exists and is visible; findViewById returns null until the tab's content is in place.
        for (int i = 0; i < 100 && (update == null || update.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            update = centre.findViewById(R.id.update_tv);
        }
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Activity.getFragmentManager is the framework manager, so the dialog is looked up as a
        // framework fragment and not through the support library.
        NewUpgradeDialog dialog = (NewUpgradeDialog) centre.getFragmentManager().findFragmentByTag("UpgradeDialog");
        assertNotNull(dialog);
        // A non-null getDialog shows that the fragment built a Dialog rather than only adding a
        // view.
        assertNotNull(dialog.getDialog());
        assertEquals("fixes", ((TextView) dialog.getView().findViewById(R.id.upgrade_info_Prompts)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.upgrade_cancel).getVisibility());
    }

    @Test
    public void forcedVersionWithoutNotesOffersNoCancel() throws Exception {
        GetMobileUpdateInfoRsp forced = new GetMobileUpdateInfoRsp();
        // Only the update flag, the version and the type are filled in; the notes stay unset,
        // which is the case this test covers.
        forced.iIsUpdate = 1;
        forced.sNewVersion = "99.0.0";
        forced.iIsUpdateType = 2;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The previous value is saved so the forced response is in place only while showInstance
        // runs; finally restores it even if showInstance throws, which keeps later tests on the
        // offer from the data folder.
        GetMobileUpdateInfoRsp offered = UpgradeProperties.S_UPGRADE_INFO.get();
        UpgradeProperties.S_UPGRADE_INFO.set(forced);
        try {
            NewUpgradeDialog.showInstance(from);
        } finally {
            UpgradeProperties.S_UPGRADE_INFO.set(offered);
        }
        // Idling lets the dialog's fragment transaction commit and its views be created before the
        // tag lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        NewUpgradeDialog dialog = (NewUpgradeDialog) from.getFragmentManager().findFragmentByTag("UpgradeDialog");
        assertNotNull(dialog);
        // a forced update stays forced without notes: no cancel, and touching outside keeps it
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.upgrade_cancel).getVisibility());
        // The shadow reports the value set through setCanceledOnTouchOutside on the dialog the
        // fragment built.
        assertFalse(shadowOf(dialog.getDialog()).isCancelableOnTouchOutside());
    }
}
