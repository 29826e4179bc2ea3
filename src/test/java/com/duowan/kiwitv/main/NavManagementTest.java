package com.duowan.kiwitv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.module.ServiceRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Main-tab management: the full game list comes from the "其它" category of the stub server's
 * getMyAllCategoryGame (an id missing from the game map is dropped); a click on a game adds it
 * to the front of the chosen tabs, a click on a chosen one takes it out, and leaving the screen hands the chosen list
 * to the home module, which the main screen's game tabs come from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NavManagementTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    private static void click(TvRecyclerLayout list, int position) {
        list.getRecyclerView().getLayoutManager().findViewByPosition(position).performClick();
        MainScreenTest.idle(500);
    }

    private static int count(TvRecyclerLayout list) {
        return list.getRecyclerView().getAdapter().getItemCount();
    }

    @Test
    public void chosenGamesBecomeTheUsersTabs() throws Exception {
        // The start fetches the category list (getMyAllCategoryGame) that this screen reads.
        MainScreenTest.await(() -> ServiceRepository.instance().getService(IDataModule.class)
                .getMyAllCategoryGameFromMemoryCache() != null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigation.toNavManagement(from);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<NavManagementActivity> c = Robolectric.buildActivity(NavManagementActivity.class, intent).setup();
        NavManagementActivity screen = c.get();
        MainScreenTest.idle(1000);
        TvRecyclerLayout all = screen.findViewById(R.id.all_game_nav_rv);
        TvRecyclerLayout chosen = screen.findViewById(R.id.show_nav_gv);
        assertEquals(3, count(all));
        // The user's tabs start as every game (no custom choice yet), in the server's order.
        assertEquals(3, count(chosen));

        click(all, 1);
        assertEquals(2, count(chosen));
        // The full list now puts the chosen games first, so "Shooter" is last; a click adds it back,
        // as the first tab.
        click(all, 2);
        assertEquals(3, count(chosen));
        // every chosen tab has room in the grid, the added one first
        for (int i = 0; i < 3; i++) {
            assertTrue(chosen.getRecyclerView().getLayoutManager().findViewByPosition(i).getBottom()
                    <= chosen.getRecyclerView().getHeight());
        }
        assertEquals("Shooter", ((TextView) chosen.getRecyclerView().getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.nav_name_tv)).getText().toString());
        c.pause();
        List<GameFixInfo> tabs = ServiceRepository.instance().getService(IHomeModule.class).getUserGameList();
        assertEquals(3, tabs.size());
        assertEquals("Shooter", tabs.get(0).sGameFullName);
        assertEquals("Strategy", tabs.get(1).sGameFullName);
        assertEquals("Music", tabs.get(2).sGameFullName);
    }
}
