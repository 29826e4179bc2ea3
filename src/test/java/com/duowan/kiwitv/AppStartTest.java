package com.duowan.kiwitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.duowan.kiwitv.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start as the manifest gives it: TinkerApp, Tinker's loader, TvApplication, then the launcher
 * MainActivity, which shows its splash and, with no splash ad cached, reveals the main screen
 * (the ad case is SplashAdStartTest). With -Dstart.screenshot=FILE the main screen is drawn into
 * that PNG. StartHost does the host's part.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AppStartTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    @Test
    public void launcherShowsTheMainScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TinkerApp);
        Intent launch = StartHost.launcher();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_layout).getVisibility());

        String shot = System.getProperty("start.screenshot");
        if (shot != null) {
            View root = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
