package com.duowan.kiwitv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.FilterTag;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.adapter.LiveAdapter;
import com.duowan.kiwitv.base.report.HuyaStatisAgent;
import com.duowan.kiwitv.gamelist.GameTabView;
import com.duowan.kiwitv.utils.ActivityNavigation;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Categories: the all-category tab lists the games the server gives; choosing one opens
 * CategoryDetailActivity, whose GameLivesFragment lists that game's live rooms, and another game
 * its own. The tv category screen that the category list opens resumes and pauses through the tv
 * base's ReportModule.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class CategoryDetailTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    @Before
    public void storage() {
        // each test's application checks the storage again; Robolectric clears the stats between tests
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    private static RecyclerView.Adapter<?> waitForItems(Activity activity, int id, int count) throws Exception {
        RecyclerView.Adapter<?> adapter = null;
        for (int i = 0; i < 50 && (adapter == null || adapter.getItemCount() < count); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            View list = activity.findViewById(id);
            adapter = list == null ? null : ((TvRecyclerLayout) list).getRecyclerView().getAdapter();
        }
        assertEquals(count, adapter.getItemCount());
        return adapter;
    }

    /** Shows the all-categories grid and returns the intent that a click on its first game starts. */
    private static Intent detailOfFirstGame() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MainTabAllCategoryFragment()).commitNow();
        waitForItems(main, R.id.category_main_rv, 3);
        RecyclerView grid = ((TvRecyclerLayout) main.findViewById(R.id.category_main_rv)).getRecyclerView();
        grid.measure(960, 540);
        grid.layout(0, 0, 960, 540);
        assertTrue(grid.getChildAt(0).performClick());
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the grid's game at position and returns the titles of the rooms its detail lists. */
    private static List<String> roomsOfGame(FragmentActivity main, int position, int gameId, int count) throws Exception {
        RecyclerView grid = ((TvRecyclerLayout) main.findViewById(R.id.category_main_rv)).getRecyclerView();
        grid.measure(960, 540);
        grid.layout(0, 0, 960, 540);
        assertTrue(grid.getChildAt(position).performClick());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(gameId, ((GameFixInfo) next.getParcelableExtra("gameFixInfo")).iGameId);
        CategoryDetailActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class, next).setup().get();
        List<String> titles = new ArrayList<>();
        for (TVListItem item : ((LiveAdapter) waitForItems(detail, R.id.category_detail_rv, count)).getLiveItems()) {
            titles.add(item.sTitle);
        }
        return titles;
    }

    @Test
    public void chosenCategoryOpensDetailWithItsLiveList() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MainTabAllCategoryFragment()).commitNow();
        waitForItems(main, R.id.category_main_rv, 3);
        // each game its own rooms, most viewers first
        assertEquals(Arrays.asList("Strategy night", "Evening match"), roomsOfGame(main, 0, 1, 2));
        assertEquals(Arrays.asList("Ranked climb", "Speedrun"), roomsOfGame(main, 1, 2, 2));
    }

    @Test
    public void detailOfAGameNotOnTheNavigationOffersToAddIt() throws Exception {
        Intent next = detailOfFirstGame();
        CategoryDetailActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class, next).setup().get();
        // the top button names what a click on it does: the game is on the navigation, a click takes it off
        assertEquals(detail.getString(R.string.remove_nav), ((TextView) detail.findViewById(R.id.nav_text)).getText().toString());
        assertTrue(detail.findViewById(R.id.top_navigation).performClick());
        // opened again, the game's detail offers to put it back
        detail = Robolectric.buildActivity(CategoryDetailActivity.class, next).setup().get();
        assertEquals(detail.getString(R.string.add_nav), ((TextView) detail.findViewById(R.id.nav_text)).getText().toString());
    }

    @Test
    public void tabsStillTakeKeysAfterFocusGoesBackFromTheMiddleColumn() throws Exception {
        CategoryDetailActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class, detailOfFirstGame()).setup().get();
        waitForItems(detail, R.id.category_detail_rv, 2);
        // a tag with two children and a plain one
        FilterTag hero = new FilterTag("1", "Heroes");
        FilterTag mage = new FilterTag("11", "Mage");
        mage.sParentTagId = "1";
        FilterTag tank = new FilterTag("12", "Tank");
        tank.sParentTagId = "1";
        GameTabView tabs = (GameTabView) detail.findViewById(R.id.game_tab);
        tabs.setTagNode(new ArrayList<>(Arrays.asList(hero, mage, tank, new FilterTag("2", "Ranked"))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        VerticalGridView left = (VerticalGridView) detail.findViewById(R.id.tab_left_view);
        VerticalGridView mid = (VerticalGridView) detail.findViewById(R.id.tab_mid_view);
        // the tag with children opens the middle column, focus goes into it and back to the tag
        assertTrue(left.getChildAt(0).requestFocus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, mid.getVisibility());
        assertTrue(mid.getChildAt(0).requestFocus());
        assertTrue(left.getChildAt(0).requestFocus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // no column moves now, so a key is not swallowed by the tabs
        assertFalse(tabs.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
    }

    @Test
    public void categoryMainResumesAndPausesThroughTheReportModule() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartHost.launcher()).setup().get();
        // what CategoryListAdapter does for a chosen category
        ActivityNavigation.toCategoryMain(main, "全部分类");
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<CategoryMainActivity> screen = Robolectric.buildActivity(CategoryMainActivity.class, next).setup();
        // the module's statistics agent records the installed version on its first resume
        assertEquals(3143, com.duowan.kiwitv.base.utils.PreferenceUtils.getReportVer());
        screen.pause();
        // and on a pause sends the page view, the screen becoming the next one's previous page
        assertEquals(CategoryMainActivity.class.getName(), ReflectionHelpers.getField(HuyaStatisAgent.getInstance(), "mPrePage"));
    }
}
