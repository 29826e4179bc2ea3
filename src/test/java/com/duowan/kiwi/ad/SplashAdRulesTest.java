package com.duowan.kiwi.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.duowan.HUYA.MSplash;
import com.duowan.HUYA.MSplashRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.biz.wup.JcePreference;
import com.duowan.kiwi.ad.splash.SplashFileUtils;
import com.duowan.kiwi.ad.splash.entity.SplashConfig;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.ad.AdSplashActivity;
import com.duowan.kiwitv.ad.SplashAdHelper;
import com.duowan.kiwitv.ad.SplashShowStrategy;
import com.duowan.kiwitv.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * SplashShowStrategy's rule on the launcher's path: a splash with a daily cap (show type 0) that was
 * shown its number of times today is skipped, and the launcher opens nothing over the main screen;
 * once the last showing was on an earlier day the count starts again and the ad opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SplashAdRulesTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    @SuppressWarnings("unchecked")
    private static String launch(MSplashRsp cached) throws Exception {
        // Each launch's own update stores the server's (empty) answer, so the cache is laid down again,
        // through the helper's preference, which holds its value.
        Field preference = SplashAdHelper.class.getDeclaredField("preference");
        preference.setAccessible(true);
        ((JcePreference<MSplashRsp>) preference.get(null)).set(cached);
        Robolectric.buildActivity(MainActivity.class, StartHost.launcher()).setup();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void dailyCapSkipsTheAdUntilTheNextDay() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        MSplash splash = new MSplash();
        splash.iId = 12;
        splash.iType = 1;
        splash.iKeepTime = 3;
        splash.lBeginDate = now - 60;
        splash.lEndDate = now + 3600;
        splash.sResourceUrl = "http://res.invalid/12.zip";
        splash.sMd5 = "0123456789abcdef0123456789abcdef";
        splash.iShowType = 0;
        splash.iShowTimes = 2;
        MSplashRsp rsp = new MSplashRsp();
        rsp.iCurId = 12;
        rsp.vInfo = new ArrayList<>();
        rsp.vInfo.add(splash);
        SplashConfig config = new SplashConfig(12);
        File screen = new File(SplashFileUtils.INSTANCE.getSplashResourceFolder(config), SplashFileUtils.INSTANCE.getDEFAULT_SCREEN_CONFIG());
        screen.getParentFile().mkdirs();
        Files.write(screen.toPath(), "{\"type\":1,\"splashimg\":\"ad.png\"}".getBytes(StandardCharsets.UTF_8));

        SplashShowStrategy.addShowCount(config);
        SplashShowStrategy.addShowCount(config);
        assertNull(launch(rsp));

        ArkUtils.getConfig().setLong("splash_last_time_stamp12", System.currentTimeMillis() - 24 * 3600 * 1000L);
        assertEquals(AdSplashActivity.class.getName(), launch(rsp));
    }
}
