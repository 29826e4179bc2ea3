/*
 * Opens a live room for presenter 1001 and polls until the room's private status reaches playing,
 * then advances the looper past the point where the room is stored. It then opens the user centre,
 * clicks the history tab and polls until the history list has entries, checking there is exactly
 * one and that the empty-state panel is hidden. Real sleeps and looper idling alternate in both
 * polls, so work running on other threads and messages posted to the main looper both get to run.
 */
package com.duowan.kiwitv.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.livingroom.LivingRoomActivity;
import com.duowan.kiwitv.livingroom.status.LivingRoomStatus;
import com.duowan.kiwitv.utils.ActivityNavigation;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Watch history: a live room whose stream plays (the media engine stand-in reports it and fills
 * the renderer's frames) is stored after 8 s by LiveHistoryModule, and the user centre's history
 * tab lists it after asking the server which of the stored presenters are live.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class WatchHistoryTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }

    /**
     * Runs before each test.
     */
    @Before
    public void storage() {
        // Registers StatFs figures for the data directory: 1<<20 blocks in total, with 1<<19 of
        // them free and available, so storage queries on that path return nonzero sizes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    /**
     * Reads the activity's private mLivingStatus field by reflection, because the test has no
     * other way to see the room's play state.
     */
    private static LivingRoomStatus.status status(LivingRoomActivity room) {
        return ReflectionHelpers.getField(room, "mLivingStatus");
    }

    @Test
    public void playedRoomIsListedInHistoryTab() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigation.toLiveRoom(caller, 1001, true);
        Intent room = shadowOf(caller).getNextStartedActivity();
        LivingRoomActivity watching = Robolectric.buildActivity(LivingRoomActivity.class, room).setup().get();
        // Gives up after 300 passes of 100 ms each, about 30 seconds; the assertion below then
        // reports the status actually reached.
        for (int i = 0; i < 300 && status(watching) != LivingRoomStatus.status.LIVING_PLAYING; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // the room's own play-state handler saw "playing" (101)
        assertEquals(LivingRoomStatus.status.LIVING_PLAYING, status(watching));
        // Nine seconds of looper time, one more than the 8 s after which the room is stored, so
        // the storing step has run before the history is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Called without a tab argument, unlike the account test; the history tab is chosen by the
        // click below.
        ActivityNavigation.toUserCenter(from);
        // The start is read from the application's shadow rather than the caller's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
        centre.findViewById(R.id.tab_watch_history_ll).performClick();
        TvRecyclerLayout list = null;
        // The list view does not exist until the history fragment inflates, so the loop looks it
        // up again on each pass and keeps going while it is missing or empty.
        for (int i = 0; i < 100 && (list == null || list.getTvRecyclerViewAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list = centre.findViewById(R.id.history_content_rv);
        }
        // Exactly one entry is expected: the single room opened above.
        assertEquals(1, list.getTvRecyclerViewAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.no_history_ll).getVisibility());
    }
}
