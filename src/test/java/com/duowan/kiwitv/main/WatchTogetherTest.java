package com.duowan.kiwitv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.utils.ActivityNavigation;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/**
 * Watch together: the page the app's navigation opens for game 2135 (other games open
 * CategoryDetailActivity), its tag tabs and rooms from the stub server's getTVLiveListByGameId,
 * and the first room taken up as the one playing; a second tag lists only its own room.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class WatchTogetherTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }

    @Before
    public void storage() {
        // each test's application checks the storage again; Robolectric clears the stats between tests
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }


    private static Intent navigate(Activity from, int gameId) {
        GameFixInfo game = new GameFixInfo();
        game.iGameId = gameId;
        game.sGameFullName = "Watch together";
        ActivityNavigation.toCategoryDetail(from, game);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void game2135OpensWatchTogetherWithTagsAndRooms() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(CategoryDetailActivity.class.getName(), navigate(from, 1).getComponent().getClassName());
        Intent intent = navigate(from, 2135);
        assertEquals(WatchTogetherActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<WatchTogetherActivity> c = Robolectric.buildActivity(WatchTogetherActivity.class, intent).setup();
        WatchTogetherActivity screen = c.get();
        RecyclerView tabs = screen.findViewById(R.id.tab_gv);
        MainScreenTest.await(() -> tabs.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(screen.isFinishing());
        assertEquals(2, tabs.getAdapter().getItemCount());
        RecyclerView rooms = ((TvRecyclerLayout) screen.findViewById(R.id.live_gv)).getRecyclerView();
        // the rooms come on their own request, answered on a network thread
        MainScreenTest.await(() -> rooms.getAdapter().getItemCount() == 2);
        assertEquals(2, rooms.getAdapter().getItemCount());
        assertEquals("Film night", ((TextView) screen.findViewById(R.id.desc_text)).getText().toString());
        assertEquals("Gus", ((TextView) screen.findViewById(R.id.presenter_name)).getText().toString());
        // the second tag's tab, once focused, lists only that tag's room
        tabs.getLayoutManager().findViewByPosition(1).requestFocus();
        MainScreenTest.await(() -> rooms.getAdapter().getItemCount() == 1);
        assertEquals(1, rooms.getAdapter().getItemCount());
        assertEquals("Series marathon", ((TVListItem) ((TvRecyclerAdapter<?>) rooms.getAdapter()).getItem(0)).sTitle);
        // Leaving stops the stream and the channel, so no later test starts with this room joined.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
    }

    @Test
    public void roomTakenUpBeforeTheResumeIsTheChannelItStarts() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // the channel the app held before, e.g. the last room watched
        GameLiveInfo before = new GameLiveInfo();
        before.lUid = 3002;
        LivingSession.getInstance().updateChannel(before);
        ActivityController<WatchTogetherActivity> c = Robolectric.buildActivity(WatchTogetherActivity.class, navigate(from, 2135)).create().start();
        RecyclerView rooms = ((TvRecyclerLayout) c.get().findViewById(R.id.live_gv)).getRecyclerView();
        // the list answers while the screen is not resumed: its first room is kept for the resume
        MainScreenTest.await(() -> rooms.getAdapter().getItemCount() == 2);
        assertEquals("Film night", ((TextView) c.get().findViewById(R.id.desc_text)).getText().toString());
        c.postCreate(null).resume().visible();
        assertEquals(3001, LivingSession.getInstance().getTicket().getPresenterUid());
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
    }
}
