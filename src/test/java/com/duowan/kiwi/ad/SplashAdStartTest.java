package com.duowan.kiwi.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwi.ad.splash.SplashFileUtils;
import com.duowan.kiwi.ad.splash.entity.AdDisplayConfig;
import com.duowan.kiwi.ad.splash.entity.SplashConfig;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.ad.AdSplashActivity;
import com.duowan.kiwitv.ad.NormalCountDownAdFragment;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ad.holder.AdImageHolder;
import com.duowan.kiwitv.main.MainActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/**
 * The splash ad the stub's catalogue (stubdata-splash) names: on one start the launcher
 * MainActivity's SplashAdHelper pipeline gets it from the server (getMSplash), downloads its
 * resource from the stub, checks its MD5 and unpacks it, with no ad yet; on the next start it picks
 * the cached ad and opens AdSplashActivity with NormalCountDownAdFragment, whose image holder loads
 * the cached image; once shown, the ad counts down its keep time and ends, and the main screen is
 * there. The ad opens once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SplashAdStartTest {
    @BeforeClass
    public static void host() throws Exception {
        System.setProperty("stubserver.data", "src/test/resources/stubdata-splash");
        StartHost.start();
    }

    @AfterClass
    public static void stopHost() {
        System.clearProperty("stubserver.data");
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void servedSplashAdDownloadsOnOneStartAndShowsOnceOnTheNext() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, StartHost.launcher()).setup();
        File folder = SplashFileUtils.INSTANCE.getSplashResourceFolder(new SplashConfig(9));
        for (int i = 0; i < 100 && !new File(folder, "ad.png").isFile(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("the first start downloads and unpacks the served splash", new File(folder, "ad.png").isFile());
        assertNull("with nothing cached yet, no ad opens", nextStarted());
        first.pause().stop().destroy();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, StartHost.launcher()).setup();
        Intent ad = null;
        for (int i = 0; i < 50 && ad == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            ad = nextStarted();
        }
        assertNotNull("the launcher opens the cached ad", ad);
        assertEquals(AdSplashActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(NormalCountDownAdFragment.class, ad.getSerializableExtra("fragment_class"));
        AdDisplayConfig config = ad.getParcelableExtra("splash_config");
        assertEquals("ad.png", config.getSplashImage());
        assertEquals(9, config.getConfig().getServerId());

        main.pause().stop();
        AdSplashActivity activity = Robolectric.buildActivity(AdSplashActivity.class, ad).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof NormalCountDownAdFragment);
        // Type 1: AdImageHolder's Fresco view asks for the cached image file. (Fresco's decoder needs its native
        // library, which the JVM host lacks, so the test reports the image as set, as the holder's listener does.)
        SimpleDraweeView image = (SimpleDraweeView) ((ViewGroup) fragment.getView()).getChildAt(0);
        assertTrue(image.isShown());
        assertTrue(String.valueOf(image.getController()).contains(Uri.fromFile(new File(folder, "ad.png")).toString()));
        assertFalse(activity.isFinishing());
        AdImageHolder holder = ReflectionHelpers.getField(fragment, "mAdHolder");
        ((NormalCountDownAdFragment.AdControllerToken) ReflectionHelpers.getField(holder, "mToken")).notifyAdUIPrepared();
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue("the ad ends after its keep time", activity.isFinishing());

        main.restart().resume();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNull("the ad opens once", nextStarted());
        assertFalse(main.get().isFinishing());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.activity_layout).getVisibility());
    }
}
