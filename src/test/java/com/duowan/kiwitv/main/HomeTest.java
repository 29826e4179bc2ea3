/*
 * Starts the stub host once, builds MainActivity, idles its main looper and finds the home page
 * through the pager's fragment tag. It waits on the theme list's adapter, then clicks a theme and
 * waits until the room list holds that theme's rooms. Waiting and lookup come from
 * MainScreenTest's page, idle and await.
 */
package com.duowan.kiwitv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.TVListItem;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.main.home.HomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Home: the main screen opens on the recommend tab, whose HomeFragment lists the themes of the
 * stub server's getTVRecommendPageData and the first theme's rooms; a click on another theme, which
 * came without rooms, asks for that theme by id and shows its own rooms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HomeTest {
    /**
     * The host must be running before any activity is built, so that the stub server's answers are
     * there to load.
     */
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    /**
     * Casts to TvRecyclerLayout, so passing any other view throws ClassCastException.
     */
    private static int count(View list) {
        return ((TvRecyclerLayout) list).getRecyclerView().getAdapter().getItemCount();
    }

    @Test
    public void homeShowsThemesAndSwitchesTheirRooms() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Three seconds of looper time lets the tabs and pager pages be created before page looks
        // the fragment up.
        MainScreenTest.idle(3000);
        Fragment home = MainScreenTest.page(main, main.DEFAULT_INDEX);
        assertTrue(home instanceof HomeFragment);
        View root = home.getView();
        TvRecyclerLayout themes = root.findViewById(R.id.home_tab_gv);
        // await stops after 5 s without failing, so the next assertEquals is what fails if no
        // theme arrives.
        MainScreenTest.await(() -> count(themes) > 0);
        assertEquals(2, count(themes));
        assertEquals(4, count(root.findViewById(R.id.live_gv)));

        // findViewByPosition returns null if the row at position 1 is not laid out, and this line
        // then throws.
        themes.getRecyclerView().getLayoutManager().findViewByPosition(1).performClick();
        // live_gv is looked up on each poll instead of reusing an earlier reference.
        MainScreenTest.await(() -> count(root.findViewById(R.id.live_gv)) == 2);
        assertEquals(2, count(root.findViewById(R.id.live_gv)));
        TvRecyclerAdapter<?> rooms = (TvRecyclerAdapter<?>) ((TvRecyclerLayout) root.findViewById(R.id.live_gv)).getRecyclerView().getAdapter();
        assertEquals("Strategy night", ((TVListItem) rooms.getItem(0)).sTitle);
    }
}
