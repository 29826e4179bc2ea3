package com.duowan.biz.report.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.report.monitor.collector.VideoLoadColloctor;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.livingroom.LivingRoomActivity;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.module.ServiceRepository;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

/**
 * Monitor centre (IMonitorCenter, registered by TvBase): a live room opened through the app's
 * navigation records its video load (UI begin, living info, channel join, stream pull); when the
 * first frame is rendered (the renderer can't run here, so the test makes its one call) the load
 * is reported once, as "VideoLoadStatV3", to the stats server that the setting statistics.url
 * names (a collector on 127.0.0.1 here). A session left before its first frame reports nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VideoLoadMonitorTest {
    private static List<String> sReports;

    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
        sReports = StartHost.collectStatistics();
    }

    private static List<String> loads() {
        return sReports.stream().filter(r -> r.contains("ns=VideoLoadStatV3")).collect(Collectors.toList());
    }

    private static void idle(int rounds, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < rounds && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    @Test
    public void liveRoomVideoLoadReachesTheStatsServerOnce() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigation.toLiveRoom(caller, 1001, true);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(LivingRoomActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LivingRoomActivity.class, next).setup();
        IMonitorCenter.VideoLoadStat load = ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat();
        idle(50, () -> load.getStatus() == VideoLoadColloctor.VIDEO_LOAD_PULLSTREAM);
        assertEquals(VideoLoadColloctor.VIDEO_LOAD_PULLSTREAM, load.getStatus());
        idle(10, () -> false);
        assertTrue("nothing is reported before the first frame", loads().isEmpty());

        // the renderer's first frame, twice
        load.onRenderEnd(System.currentTimeMillis());
        load.onRenderEnd(System.currentTimeMillis());
        idle(50, () -> !loads().isEmpty());
        idle(10, () -> false);
        assertEquals(String.valueOf(sReports), 1, loads().size());
        String report = loads().get(0);
        assertTrue(report, report.contains("&rid=huyamonitornew&act=huyamonitor&") && report.contains("&pro=tv/android"));
        String val = report.substring(report.indexOf("val=") + 4, report.indexOf("}&") + 1);
        JsonObject json = new JsonParser().parse(val).getAsJsonObject();
        assertEquals(1001, json.get("liveUid").getAsLong());
        assertTrue(json.get("mini").getAsBoolean());
        for (String stage : new String[]{"getLivingInfoBegin", "videoJoinChannel", "pullStreamStart"}) {
            long at = json.get(stage).getAsLong();
            assertTrue(stage + " " + val, at >= 0 && at <= json.get("renderEnd").getAsLong());
        }
    }
}
