/*
 * Starts the main activity, clicks the tab bar item by item until the subscription page is the
 * fragment on show, then waits for that page's recommendation list to fill. Each wait advances the
 * main looper's clock, because messages posted to Robolectric's paused main looper only run when
 * it is idled.
 */
package com.duowan.kiwitv.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.main.MainActivity;
import com.duowan.kiwitv.main.subscribe.MainTabLazySubscribeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The main screen's subscription tab: logged out with no subscriptions kept on the device, the
 * page turns to suggestions and lists the server's recommendations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainSubscribeTabTest {
    /**
     * Runs once before any test in the class, ahead of the first activity being built.
     */
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    @Test
    public void emptySubscriptionsShowSuggestions() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Three seconds of looper time let startup work posted during setup finish before the tab
        // bar is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView tabs = main.findViewById(R.id.tab_gv);
        MainTabLazySubscribeFragment page = null;
        // Stops at the first visible subscription fragment; with every item clicked and none
        // found, page stays null and the assertion below fails.
        for (int i = 0; i < tabs.getAdapter().getItemCount() && page == null; i++) {
            tabs.getLayoutManager().findViewByPosition(i).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The user-visible hint picks the page actually shown, not another instance still
                // held by the fragment manager.
                if (f instanceof MainTabLazySubscribeFragment && f.getUserVisibleHint()) {
                    page = (MainTabLazySubscribeFragment) f;
                }
            }
        }
        assertTrue(page != null && page.isVisible());
        RecyclerView list = page.getView().findViewById(R.id.recommend_list);
        // Polls up to 100 times, each pass sleeping 100 ms in real time and advancing the looper
        // by 100 ms, so about ten seconds at most.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // More than one item is required; one item alone is not enough.
        assertTrue(list.getAdapter().getItemCount() > 1);
    }
}
