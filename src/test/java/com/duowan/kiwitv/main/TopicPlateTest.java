/*
 * Drives the topic flow end to end. The navigation helper is asked to open the plate for topic id
 * "v1", and the launch intent it records is used to build RecommendPlateActivity. The test then
 * checks that the activity's container holds a visible NewTopicFragment whose theme list and cell
 * list each hold two items, and reads the first theme's label from its laid-out view.
 * MainScreenTest's idle and await helpers pace each step, because the lists fill asynchronously.
 */
package com.duowan.kiwitv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.main.topic.NewTopicFragment;
import com.duowan.kiwitv.utils.ActivityNavigation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Topics: a home cell's topic id opens RecommendPlateActivity with the new topic page, which
 * lists the stub server's getTVSpecialVideoTheme themes and the chosen theme's videos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TopicPlateTest {
    @BeforeClass
    public static void host() throws Exception {
        // Runs once for the class, before any activity is built, so the plate's requests have a
        // host to answer them.
        StartHost.start();
    }


    private static int count(TvRecyclerLayout list) {
        // Counts adapter items rather than attached children, so rows off screen still count; it
        // throws if the adapter has not been set yet.
        return list.getRecyclerView().getAdapter().getItemCount();
    }

    @Test
    public void topicIdOpensPlateWithThemesAndVideos() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity serves as the launcher, so only the Intent the helper builds is under
        // test; Robolectric records the start without launching anything.
        ActivityNavigation.toNewRecommendPlate(from, "v1");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        RecommendPlateActivity plate = Robolectric.buildActivity(RecommendPlateActivity.class, intent).setup().get();
        // Lets the fragment transaction commit before the container is looked up.
        MainScreenTest.idle(500);
        Fragment page = plate.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof NewTopicFragment);
        assertTrue(page.isVisible());
        TvRecyclerLayout themes = page.getView().findViewById(R.id.plate_name_rv);
        // Polls until the themes arrive, so the exact count asserted next is not read from a
        // half-filled list.
        MainScreenTest.await(() -> count(themes) > 0);
        assertEquals(2, count(themes));
        assertEquals(2, count(page.getView().findViewById(R.id.plate_cell_rv)));
        // Lets the layout pass run: findViewByPosition returns null for a position not yet laid
        // out, and the next line would then throw.
        MainScreenTest.idle(500);
        View first = themes.getRecyclerView().getLayoutManager().findViewByPosition(0);
        assertEquals("Best plays", ((TextView) first.findViewById(R.id.plate_name_tv)).getText().toString());
    }
}
