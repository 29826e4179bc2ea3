/*
 * Checks that the interaction guide, reached through the app's navigation call, registers and then
 * shows a QR bitmap with the error container hidden. The navigation call only records a start
 * request, so the guide is built from the intent Robolectric captured, which ties the check to
 * that intent. The test then polls until the loading view is gone before it checks the result. The
 * stub host is started once for the class, before the test.
 */
package com.duowan.kiwitv.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.utils.ActivityNavigation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Interaction guide: the screen registers the TV's session with the server and shows its QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class InteractGuideActivityTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    @Test
    public void guideShowsSessionQrAfterRegistration() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // This only queues a start request on the shadow application; no guide exists until it is
        // built from that intent below.
        ActivityNavigation.guidConnect(from);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InteractGuideActivity.class.getName(), next.getComponent().getClassName());
        InteractGuideActivity guide = Robolectric.buildActivity(InteractGuideActivity.class, next).setup().get();
        ImageView qr = guide.findViewById(R.id.interact_qr_iv);
        View loading = guide.findViewById(R.id.interact_loading);
        // Each round sleeps 100 ms of real time so work on other threads can finish, then runs 100
        // ms of main-looper time so their posted results land; after 100 rounds, about 10 s, the
        // loop gives up quietly and the assertions below fail instead.
        for (int i = 0; i < 100 && loading.getVisibility() != View.GONE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, qr.getVisibility());
        // A null drawable casts to null and fails here on getBitmap, so this also proves an image
        // was set.
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        // The error container is hidden with INVISIBLE, not GONE, so the check uses that exact
        // value.
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.qr_error_container).getVisibility());
    }
}
