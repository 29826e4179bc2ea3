/*
 * Starts the app host once, opens the launcher's main screen, and presses Back until a dialog
 * shows. It then waits for the exit dialog's ad row to fill from the server's reply. Finally it
 * checks that the row holds a single app card with its name and download hint.
 */
package com.duowan.kiwi.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Back on the main screen's tab row opens the exit dialog (TvExitAdDialog), which asks the server
 * (wupui.getTVAdvertiseOnExit, from the stub server's data) for its ads and shows them: at most
 * two, an image ad only in the first place, so of app, image, app only the first app card shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ExitAdTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    /**
     * Each round advances the main looper by 100 ms of virtual time, then sleeps 20 ms of real
     * time so background threads can post their results. For example, idle(2000) runs 20 rounds,
     * and any ms below 100 runs none.
     */
    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void backOnTheTabRowShowsTheExitAds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartHost.launcher()).setup().get();
        idle(2000);
        // Back is sent as a down and up pair at most twice, and the loop stops as soon as any
        // dialog is the latest one.
        for (int i = 0; i < 2 && ShadowDialog.getLatestDialog() == null; i++) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle(300);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("back on the tab row opens the exit dialog", dialog);
        assertTrue(dialog.isShowing());
        ViewGroup ads = dialog.findViewById(R.id.ll_exit_recommend_container);
        // Waits up to 30 further rounds for an app card's name view to appear in the container.
        for (int i = 0; i < 30 && ads.findViewById(R.id.tv_rec_app_name) == null; i++) {
            idle(100);
        }
        // Only the first app card of the served ads is expected here.
        assertEquals(1, ads.getChildCount());
        assertEquals("Stub Player", ((TextView) ads.findViewById(R.id.tv_rec_app_name)).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download),
                ((TextView) ads.findViewById(R.id.tv_rec_app_downloading_hint)).getText().toString());
    }
}
