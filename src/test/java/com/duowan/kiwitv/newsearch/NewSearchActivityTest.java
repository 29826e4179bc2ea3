/*
 * Opens NewSearchActivity through the navigation helper and drives it with on-screen keyboard
 * keys. typed clears the input, presses one key, finds SearchContentFragment by its class-name
 * tag, polls until its tab list reaches the expected count, and returns the adapter's mList field.
 * hotWords polls the default list for the first view of type 114 and reads the texts of its item
 * holders. The second test starts collecting statistics reports before the screen opens, clicks
 * "more" on the all-results lives holder, and polls the reports for the live results page view.
 */
package com.duowan.kiwitv.newsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.main.recommend.holder.SearchResultHolder;
import com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachResultHotViewHolder;
import com.duowan.kiwitv.main.search.SearchContentFragment;
import com.duowan.kiwitv.main.search.holder.SearchLivingHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.base.widget.TvRecyclerLayout;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search: a key of the on-screen keyboard opens the results fragment, which lists the typed word
 * and the server's suggestions for it (the one equal to the word left out) as tabs; another word
 * gets its own. Before any key, the hot-word row shows the most watched anchors' nicks. "More" on
 * the all-results view's lives opens the live tab, reported as entered from the all results.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NewSearchActivityTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }

    @Before
    public void storage() {
        // each test's application checks the storage again; Robolectric clears the stats between tests
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }


    private static List<String> typed(NewSearchActivity search, int key, int tabCount) throws Exception {
        // Clearing first gives every call an empty input, so a second key replaces the previous
        // word instead of extending it.
        search.findViewById(R.id.clear_all_fl).performClick();
        search.findViewById(key).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SearchContentFragment results = (SearchContentFragment) search.getSupportFragmentManager()
                .findFragmentByTag(SearchContentFragment.class.getName());
        assertNotNull(results);
        assertTrue(results.isAdded());
        RecyclerView tabs = results.getView().findViewById(R.id.search_guess_tab);
        // Up to 100 rounds, each a 100 ms sleep that lets network threads answer plus 100 ms of
        // main looper time that runs their posted callbacks. The loop ends early once tabCount is
        // reached but never fails on its own, so a short list shows up as a mismatch in the
        // caller's assertEquals.
        for (int i = 0; i < 100 && tabs.getAdapter().getItemCount() < tabCount; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // ReflectionHelpers reads the adapter's field named mList directly, so renaming that field
        // makes this line throw.
        return ReflectionHelpers.getField(tabs.getAdapter(), "mList");
    }

    /** The texts of the first hot-word row (view type 114) of the search page's default list. */
    private static List<String> hotWords(NewSearchActivity search) throws Exception {
        RecyclerView list = ((TvRecyclerLayout) search.findViewById(R.id.search_result_content)).getRecyclerView();
        List<String> words = new ArrayList<>();
        // Repeats until a round yields at least one word; a round in which the row's holder is not
        // yet bound (null) yields nothing and is retried.
        for (int i = 0; i < 100 && words.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The words.isEmpty() check stops the scan after the first matching row, so only that
            // row's texts are returned even if later rows share the type.
            for (int pos = 0; words.isEmpty() && pos < list.getAdapter().getItemCount(); pos++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
                if (list.getAdapter().getItemViewType(pos) == 114 && holder != null) {
                    for (SearchResultHolder word
                            : ((SerachResultHotViewHolder) holder).mItemHolders) {
                        words.add(((TextView) word.itemView.findViewById(R.id.search_result_tv)).getText().toString());
                    }
                }
            }
        }
        return words;
    }

    @Test
    public void typedKeyShowsKeywordAndSuggestionTabs() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigation.toSearch(from);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewSearchActivity.class.getName(), next.getComponent().getClassName());
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the server's hot words: the nicks of the rooms with the most viewers first
        assertEquals(Arrays.asList("Ezra", "Ava", "Gus", "Bruno", "Hana"), hotWords(search));
        // isShown is true only if the tip and all its ancestors are visible, so a hidden parent
        // also satisfies this check.
        assertFalse("no failure tip over them", search.findViewById(R.id.empty_tips).isShown());

        // the typed word, then the nicks, games and titles with a word starting with it
        assertEquals(Arrays.asList("A", "Ava", "Chat and music"), typed(search, R.id.keyboard_a_tv, 3));
        // typed checks only the tabs; this line confirms the key press also wrote the letter into
        // the input field.
        assertEquals("A", ((EditText) search.findViewById(R.id.input_et)).getText().toString());
        assertEquals(Arrays.asList("M", "Music", "Evening match", "Series marathon", "Mika", "Chat and music"),
                typed(search, R.id.keyboard_m_tv, 6));
        assertEquals("M", ((EditText) search.findViewById(R.id.input_et)).getText().toString());
    }

    @Test
    public void moreLivesOfAllResultsReportsEntryFromAllResults() throws Exception {
        // Collection starts before the search screen is opened, so reports sent while it starts
        // are captured too; the list is read later while it is still filling.
        List<String> reports = StartHost.collectStatistics();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigation.toSearch(from);
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        typed(search, R.id.keyboard_a_tv, 3);
        RecyclerView list = ((TvRecyclerLayout) search.findViewById(R.id.search_content_list)).getRecyclerView();
        SearchLivingHolder lives = null;
        for (int i = 0; i < 100 && lives == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only attached children are scanned, so a lives holder scrolled out of view stays
            // unfound; if several match, the last one wins.
            for (int pos = 0; pos < list.getChildCount(); pos++) {
                if (list.getChildViewHolder(list.getChildAt(pos)) instanceof SearchLivingHolder) {
                    lives = (SearchLivingHolder) list.getChildViewHolder(list.getChildAt(pos));
                }
            }
        }
        assertNotNull("the all-results view lists lives", lives);

        // "more" of the lives opens the live tab, entered from the all-results view
        lives.mMoreView.performClick();
        String report = null;
        // Up to 50 rounds of 100 ms of looper time and a 20 ms sleep; report stays null unless
        // some report contains the live results page path.
        for (int i = 0; i < 50 && report == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            report = reports.stream().filter(r -> r.contains("pageview/search/results/live")).findFirst().orElse(null);
        }
        // The full report list is the failure message, so a miss shows what was reported instead.
        assertNotNull(String.valueOf(reports), report);
        // The matched report itself is the message, so a failure shows the report that lacks the
        // expected entry label.
        assertTrue(report, report.contains("全部结果入口"));
    }
}
