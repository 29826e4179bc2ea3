/*
 * Opens catalogue room 1006 through LivingRoomTest's navigation and polling helpers. It waits
 * until a shown AlertNotLivingView appears anywhere in the room window's view tree, then checks
 * that the session reports the room as not living.
 */
package com.duowan.kiwitv.livingroom;

import static org.junit.Assert.assertFalse;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertNotLivingView;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowStatFs;

/**
 * A room that the server says is not live (catalogue room 1006) shows the not-living alert. A
 * class of its own, as the live session is process-wide (LivingRoomTest).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NotLivingRoomTest {

    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }

    /**
     * Searches depth first: a view of the given type answers with its own isShown, which also
     * needs every ancestor visible; a hidden match yields false for that branch only, so the
     * search goes on to later siblings, and any shown match returns true.
     */
    private static boolean shows(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view.isShown();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), type)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void roomNotLiveShowsItsNotLivingAlert() throws Exception {
        // Registered inside the test, before the room opens, because the room's application checks
        // the storage and Robolectric clears these stats between tests.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        LivingRoomActivity room = LivingRoomTest.openRoom(1006);
        LivingRoomTest.await(() -> shows(room.getWindow().getDecorView(), AlertNotLivingView.class));
        assertFalse(LivingSession.getInstance().getLiveInfo().isLiving());
    }
}
