package com.duowan.kiwitv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import com.duowan.base.widget.v17.HorizontalGridView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.duowan.base.utils.CommonUtils;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.adapter.MainPagerAdapter2;
import com.duowan.kiwitv.main.tab.TabConfig;
import com.duowan.kiwitv.main.video.CommonVideoFragment;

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
import java.util.function.BooleanSupplier;

/** The main screen: its tab bar, and the page a tab click or the launching intent's index selects. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainScreenTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }

    @Before
    public void storage() {
        // each test's application checks the storage again; Robolectric clears the stats between tests
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    static Fragment page(MainActivity main, int position) {
        ViewPager vp = main.findViewById(R.id.content_fragment_vp);
        MainPagerAdapter2 adapter = (MainPagerAdapter2) vp.getAdapter();
        return main.getSupportFragmentManager().findFragmentByTag(
                adapter.makeFragmentName(vp.getId(), adapter.getItemId(position)));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Stub server answers come on real threads: runs the main looper until done, up to 5 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(100);
        }
    }

    /**
     * One test method: Robolectric makes a new application per method and the storage that
     * StartHost registers holds only for the first.
     */
    @Test
    public void tabBarShowsAndEachTabShowsItsPage() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = c.get();
        idle(3000);
        HorizontalGridView tabs = main.findViewById(R.id.tab_gv);
        ViewPager vp = main.findViewById(R.id.content_fragment_vp);
        assertTrue(tabs.isShown());
        assertTrue(tabs.getAdapter().getItemCount() >= 3);
        // The recommend tab, last of the fixed tabs, is the page the screen opens on.
        int home = main.DEFAULT_INDEX;
        assertEquals(home, vp.getCurrentItem());
        TextView homeTab = tabs.getLayoutManager().findViewByPosition(home).findViewById(R.id.main_tab_tv);
        assertEquals(TabConfig.TAB_RECOMMEND.getDisplayName(), homeTab.getText().toString());
        assertTrue(page(main, home).isVisible());

        // A click on the first tab shows its page: videos when enabled, else all categories.
        tabs.getLayoutManager().findViewByPosition(0).performClick();
        idle(1000);
        assertEquals(0, vp.getCurrentItem());
        Fragment first = page(main, 0);
        assertNotNull(first);
        assertTrue(first.isVisible() && first.getUserVisibleHint());
        assertEquals(CommonUtils.isEnableVideoFragment() ? CommonVideoFragment.class : MainTabAllCategoryFragment.class,
                first.getClass());

        // Rules of the intent the screen is brought back with: a positive TARGET_TAG_INDEX selects
        // that tab; 0 and an index past the last tab leave the selection as it is.
        c.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.TARGET_TAG_INDEX, 1));
        idle(1000);
        assertEquals(1, vp.getCurrentItem());
        assertTrue(page(main, 1).getUserVisibleHint());
        c.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.TARGET_TAG_INDEX, 0));
        idle(1000);
        assertEquals(1, vp.getCurrentItem());
        c.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.TARGET_TAG_INDEX, 99));
        idle(1000);
        assertEquals(1, vp.getCurrentItem());
    }

    /** A page the pager moves out of its range is hidden, and shown again when its tab is chosen again. */
    @Test
    public void pageOutOfRangeIsHiddenAndShownAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        idle(3000);
        HorizontalGridView tabs = main.findViewById(R.id.tab_gv);
        ViewPager vp = main.findViewById(R.id.content_fragment_vp);
        int home = main.DEFAULT_INDEX;
        assertTrue(home > vp.getOffscreenPageLimit());
        Fragment homePage = page(main, home);

        tabs.getLayoutManager().findViewByPosition(0).performClick();
        idle(1000);
        assertEquals(0, vp.getCurrentItem());
        assertTrue(homePage.isHidden());

        tabs.getLayoutManager().findViewByPosition(home).performClick();
        idle(1000);
        assertEquals(home, vp.getCurrentItem());
        assertTrue(page(main, home) == homePage && homePage.isVisible());
    }
}
