package com.duowan.kiwi.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.MSplash;
import com.duowan.HUYA.MSplashRsp;
import com.duowan.biz.wup.JcePreference;
import com.duowan.kiwi.ad.splash.Const;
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
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The start with a splash ad cached by an earlier run (the stored MSplashRsp and its unpacked
 * resource): the launcher MainActivity's SplashAdHelper pipeline picks it and opens
 * AdSplashActivity with NormalCountDownAdFragment, whose image holder loads the cached image; once
 * shown, the ad counts down its keep time and ends, and the main screen is there. The ad opens once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SplashAdStartTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cachedSplashAdShowsOnceThenTheMainScreen() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        MSplash splash = new MSplash();
        splash.iId = 9;
        splash.iType = 1;
        splash.iKeepTime = 3;
        splash.lBeginDate = now - 60;
        splash.lEndDate = now + 3600;
        splash.sResourceUrl = "http://res.invalid/9.zip";
        splash.sMd5 = "0123456789abcdef0123456789abcdef";
        splash.iShowType = 1;
        MSplashRsp rsp = new MSplashRsp();
        rsp.iCurId = 9;
        rsp.vInfo = new ArrayList<>();
        rsp.vInfo.add(splash);
        new JcePreference<>(Const.EMPTY_M_SPLASH_RSP, "jce_key_msplash").set(rsp);
        File folder = SplashFileUtils.INSTANCE.getSplashResourceFolder(new SplashConfig(9));
        File screen = new File(folder, SplashFileUtils.INSTANCE.getDEFAULT_SCREEN_CONFIG());
        screen.getParentFile().mkdirs();
        Files.write(screen.toPath(), "{\"type\":1,\"splashimg\":\"ad.png\"}".getBytes(StandardCharsets.UTF_8));
        try (FileOutputStream out = new FileOutputStream(new File(folder, "ad.png"))) {
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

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
