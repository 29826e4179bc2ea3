/*
 * Opens video screens through the app's navigation helpers and checks that the given URL reaches
 * both the player view's data and the ExoPlayer the video view prepared. The report test repeats
 * the first scenario with a receiver on the app's event bus and counts the reports by event id.
 * navigated must run after each navigation call, so the posted start has happened before the
 * intent is read.
 */
package com.duowan.kiwitv.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.biz.report.huya.ReportInterface;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.live.DefaultPlayActivity;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.video.view.SimpleVideoPlayerView;
import com.duowan.kiwitv.view.TvPlayerView;
import com.dallevex.okplayer.OkVideoView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;

import de.greenrobot.event.Subscribe;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Videos: a video or a bare URL opened through the app's navigation reaches the player with its URL;
 * the video room reports the video's loads, page views and starts each under its own event id.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VideoPlayTest {
    /**
     * This address is given to every route; each test checks that it arrives unchanged.
     */
    private static final String URL = "http://127.0.0.1:1/video/clip.mp4";

    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    @Before
    public void storage() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    /**
     * Idles 100 ms so that a start posted to the main looper has happened, then takes the intent
     * the caller started.
     */
    private static Intent navigated(Activity caller) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(caller).getNextStartedActivity();
    }

    /** The URL that the ExoPlayer stand-in behind a video view was prepared with, once the view has its surface. */
    private static String exoUrl(OkVideoView view) {
        // Walks view → mRenderView → mDelegate → mPlayer → mSource by reflection. The result is
        // null while the player or its media source is not yet set.
        Object delegate = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mRenderView"), "mDelegate");
        SimpleExoPlayer exo = ReflectionHelpers.getField(delegate, "mPlayer");
        MediaSource source = exo == null ? null : ReflectionHelpers.<MediaSource>getField(exo, "mSource");
        return source == null ? null : source.getUri().toString();
    }

    @Test
    public void videoRoomPlaysTheVideosUrl() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoDefinition hd = new VideoDefinition();
        hd.sDefinition = "1200";
        hd.sDefName = "HD";
        hd.sUrl = URL;
        VideoInfo video = new VideoInfo();
        video.lVid = 77;
        video.lUid = 1001;
        video.vDefinitions = new ArrayList<>(Collections.singletonList(hd));
        ActivityNavigation.toVideoRoom(caller, video, "tab", "source");
        // The intent built by toVideoRoom is what starts the room, so the test exercises the
        // extras the navigation helper writes.
        NewVideoRoomActivity room = Robolectric.buildActivity(NewVideoRoomActivity.class, navigated(caller)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SimpleVideoPlayerView player = (SimpleVideoPlayerView) room.findViewById(R.id.video_player_container);
        assertEquals(URL, player.getVideoData().url);
        // Both checks are needed: the view's data can hold the URL even if the player was never
        // prepared with it.
        assertEquals(URL, exoUrl(ReflectionHelpers.getField(player, "mVideoView")));
    }

    @Test
    public void videoRoomSkipsThePreferredDefinitionWithoutAnAddress() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // the stored preferred rate (1300, 超清 by default) is listed but has no address yet
        VideoDefinition none = new VideoDefinition();
        none.sDefinition = "1300";
        none.sDefName = "超清";
        VideoDefinition hd = new VideoDefinition();
        hd.sDefinition = "1200";
        hd.sDefName = "HD";
        hd.sUrl = URL;
        VideoInfo video = new VideoInfo();
        video.lVid = 78;
        video.lUid = 1001;
        // The entry with no address comes first, so the room must pass over it.
        video.vDefinitions = new ArrayList<>(Arrays.asList(none, hd));
        ActivityNavigation.toVideoRoom(caller, video, "tab", "source");
        NewVideoRoomActivity room = Robolectric.buildActivity(NewVideoRoomActivity.class, navigated(caller)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SimpleVideoPlayerView player = (SimpleVideoPlayerView) room.findViewById(R.id.video_player_container);
        // Only the 1200 entry has an address, so its URL is the one expected here.
        assertEquals(URL, player.getVideoData().url);
    }

    @Test
    public void defaultPlayPlaysTheGivenUrlWithItsTitle() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument is the title, which is checked against the title view below.
        ActivityNavigation.toDefaultPlay(caller, URL, "Cast clip");
        DefaultPlayActivity play = Robolectric.buildActivity(DefaultPlayActivity.class, navigated(caller)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Cast clip", ((TextView) play.findViewById(R.id.play_title_tv)).getText().toString());
        TvPlayerView player = play.getPlayerView();
        // The player view's private current URL and the ExoPlayer's source are compared
        // separately, like the two checks in the video-room test.
        assertEquals(URL, ReflectionHelpers.getField(player, "mCurrVideoUrl"));
        assertEquals(URL, exoUrl(player.getPlayerView()));
    }

    /** The video reports (Report.pasVideoEvent) that the app puts on its bus. */
    public static class VideoReports {
        /**
         * Collects report contents in arrival order; the test reads it only after unregistering.
         */
        final List<Map<String, Object>> sent = new ArrayList<>();

        @Subscribe
        public void onReport(ReportInterface.NormalReportEvent event) {
            sent.add(event.getContents());
        }

        List<Map<String, Object>> withId(String eid) {
            // Keeps the reports whose ReportInterface.ID entry equals eid; a report with no such
            // entry never matches.
            return sent.stream().filter(r -> eid.equals(r.get(ReportInterface.ID))).collect(Collectors.toList());
        }
    }

    @Test
    public void videoRoomReportsLoadsPageViewsAndStartsUnderTheirOwnIds() {
        VideoReports reports = new VideoReports();
        // Registration has to come before the scenario runs, since reports sent earlier are not
        // collected.
        ArkUtils.register(reports);
        try {
            videoRoomPlaysTheVideosUrl();
        } finally {
            // Unregisters in finally, so a failure inside the scenario does not leave the receiver
            // on the bus for later tests.
            ArkUtils.unregister(reports);
        }
        for (String eid : new String[]{"hysp/video/loadingcount", "hysp/video/pagepv", "hysp/video/playvv"}) {
            List<Map<String, Object>> sent = reports.withId(eid);
            // Each id must appear exactly once. The message lists every report collected, so a
            // missing or duplicated one can be seen.
            assertEquals(eid + " in " + reports.sent, 1, sent.size());
            // The vid is compared as a Long, 77L, matching the lVid set by
            // videoRoomPlaysTheVideosUrl.
            assertEquals(77L, sent.get(0).get("vid"));
        }
    }
}
