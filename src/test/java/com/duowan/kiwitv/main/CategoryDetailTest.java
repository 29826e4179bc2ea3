package com.duowan.kiwitv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/**
 * Categories: the all-category tab lists the games the server gives; choosing one opens
 * CategoryDetailActivity, whose GameLivesFragment lists that game's live rooms.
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

    @Test
    public void chosenCategoryOpensDetailWithItsLiveList() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MainTabAllCategoryFragment()).commitNow();
        waitForItems(main, R.id.category_main_rv, 3); // game 99 has no fix info and is left out
        RecyclerView grid = ((TvRecyclerLayout) main.findViewById(R.id.category_main_rv)).getRecyclerView();
        grid.measure(960, 540);
        grid.layout(0, 0, 960, 540);
        assertTrue(grid.getChildAt(0).performClick());

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((GameFixInfo) next.getParcelableExtra("gameFixInfo")).iGameId);
        CategoryDetailActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class, next).setup().get();
        waitForItems(detail, R.id.category_detail_rv, 2);
    }
}
