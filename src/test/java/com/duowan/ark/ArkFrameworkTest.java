/*
 * Checks four framework services on a plain Application: event delivery to registered subscribers,
 * property changes reaching a bound observer, a struct preference surviving a new instance, and
 * which messages the file log writes. setUp points BaseApp.gContext at the test application and
 * initialises Ark before each test, so every test starts from an initialised framework.
 */
package com.duowan.ark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.duowan.HUYA.VideoChannel;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.biz.wup.JcePreference;
import com.duowan.util.BindUtil;

import de.greenrobot.event.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Event bus, property bindings, persisted settings and the file log of the framework. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArkFrameworkTest {

    /**
     * Event payload whose number lets a listener record which sends reached it.
     */
    public static class Ping {
        final int n;
        Ping(int n) { this.n = n; }
    }

    public static class Listener {
        /**
         * Records each delivered number in order, so a double delivery would show as a repeated
         * entry.
         */
        final List<Integer> got = new ArrayList<>();

        @Subscribe
        public void onPing(Ping p) { got.add(p.n); }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApp.gContext = app;
        Ark.init(app, 0);
    }

    @Test
    public void sentEventReachesRegisteredSubscribersOnly() {
        Listener kept = new Listener();
        Listener dropped = new Listener();
        ArkUtils.register(kept);
        ArkUtils.register(dropped);
        ArkUtils.register(kept); // registering twice neither throws nor delivers twice
        ArkUtils.unregister(dropped);
        // Only kept is registered at this send, so 3 reaches kept once and dropped never. After
        // the unregister below, 4 reaches no one.
        ArkUtils.send(new Ping(3));
        ArkUtils.unregister(kept);
        ArkUtils.send(new Ping(4));
        assertEquals(Arrays.asList(3), kept.got);
        assertTrue(dropped.got.isEmpty());
    }

    @Test
    public void propertyChangeReachesBoundObserverUntilUnbound() {
        DependencyProperty<String> prop = new DependencyProperty<>("a");
        final List<String> seen = new ArrayList<>();
        Object owner = new Object();
        BindUtil.bindingView(owner, prop, new ViewBinder<Object, String>() {
            @Override
            public boolean bindView(Object view, String value) {
                seen.add(value);
                return true;
            }
        });
        // The binding already delivered the initial value a, and then b arrives. Repeating b, and
        // setting c after unbinding, add nothing, which leaves exactly [a, b].
        prop.set("b");
        prop.set("b"); // unchanged value: no notification
        BindUtil.unbinding(owner, prop);
        prop.set("c");
        assertEquals(Arrays.asList("a", "b"), seen);
    }

    @Test
    public void jcePreferenceKeepsStructAcrossInstances() {
        VideoChannel def = new VideoChannel();
        VideoChannel ch = new VideoChannel();
        ch.sChannelId = "12";
        ch.sChannelName = "游戏";
        // Writes ch under test_channel through one instance. A fresh instance with the same key
        // must read back an equal struct, while an unused key yields the default.
        new JcePreference<>(def, "test_channel").set(ch);
        JcePreference<VideoChannel> again = new JcePreference<>(def, "test_channel");
        assertEquals(ch, again.get());
        assertFalse(again.isDefault());
        assertEquals(def, new JcePreference<>(def, "other_key").get());
    }

    @Test
    public void fileLogKeepsLevelAndPauseRules() throws Exception {
        int level = KLog.LOG_LEVEL;
        long delay = KLog.sPauseDelay;
        try {
            // With the level at INFO, the debug line is dropped and the info line is kept.
            KLog.LOG_LEVEL = Log.INFO;
            KLog.debug("T", "below-level %d", 1);
            KLog.info("T", "kept-info %d", 2);
            // While paused with this delay, the assertions expect warn to be dropped and error
            // still written.
            KLog.sPauseDelay = 60_000;
            KLog.pause();
            KLog.warn("T", "paused-warn");
            KLog.error("T", "paused-error");
            KLog.flushToDisk();
        } finally {
            KLog.LOG_LEVEL = level;
            KLog.sPauseDelay = delay;
            KLog.pause(); // ends the pause (delay back to its value)
        }
        // Reads the file back from the root, path and full name that LogProxy reports, after
        // flushToDisk has written the buffered lines.
        File file = new File(new File(LogProxy.getRoot(), LogProxy.getLogPath()), LogProxy.getFullLogName());
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("T: kept-info 2"));
        assertTrue(text.contains("paused-error"));
        assertFalse(text.contains("below-level"));
        assertFalse(text.contains("paused-warn"));
    }
}
