/*
 * Runs the interaction guide against stub data whose server refuses the session. It checks the
 * error path twice: once after the guide opens, and once after the reload button asks again. Both
 * waits go through waitGone, which drives the main looper until the loading view is gone. The data
 * directory is set as a system property before the host starts and is cleared after the class, so
 * other test classes in the same JVM do not inherit it.
 */
package com.duowan.kiwitv.interaction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Interaction guide when the server refuses the session: the error view replaces the QR code, and
 * reload registers again (the module leaves its in-flight state), ending in the error view again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class InteractGuideFailureTest {
    @BeforeClass
    public static void host() throws Exception {
        // Must be set before StartHost.start runs, since the property is read when the host is
        // started.
        System.setProperty("stubserver.data", "src/test/resources/stubdata-interact-fail");
        StartHost.start();
    }

    @AfterClass
    public static void stopHost() {
        System.clearProperty("stubserver.data");
    }

    @Test
    public void refusedSessionShowsErrorAndReloadAsksAgain() throws Exception {
        InteractGuideActivity guide = Robolectric.buildActivity(InteractGuideActivity.class).setup().get();
        View loading = guide.findViewById(R.id.interact_loading);
        View error = guide.findViewById(R.id.qr_error_container);
        // Loading gone marks the end of the first request, whatever its outcome; the asserts below
        // tell failure from success.
        waitGone(loading);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.interact_qr_iv).getVisibility());

        guide.findViewById(R.id.qr_reload_button).performClick();
        // Checked right after the click with no looper idling, so the reload must show loading
        // synchronously within the click.
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitGone(loading);
        // waitGone does not fail on its own when it runs out of rounds, so this assert proves the
        // second request really finished.
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    /**
     * Polls at most 100 times: a 100 ms real sleep, then 100 ms of main-looper time, about 10 s in
     * all; it returns silently on timeout and leaves the verdict to the caller.
     */
    private static void waitGone(View view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getVisibility() != View.GONE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
