package com.duowan.kiwitv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.main.recommend.RecommendFragment;
import com.duowan.kiwitv.main.recommend.holder.ThemeViewHolder;
import com.duowan.player.TVHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The old recommend page: with the server's dynamic config key_huya_mode 1 (neither the new home
 * nor special-model mode), the main screen's recommend tab is RecommendFragment, which lists the
 * stub server's getTVHomePageData: the banner row, each theme's title row and its row of lives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class OldRecommendTest {
    @BeforeClass
    public static void host() throws Exception {
        System.setProperty("stubserver.data", "src/test/resources/stubdata-recommend");
        StartHost.start();
    }

    @AfterClass
    public static void stopHost() {
        System.clearProperty("stubserver.data");
    }

    @Test
    public void oldRecommendPageShowsThemeRowsWithTheirLives() throws Exception {
        // MainActivity picks the page when it builds its tabs: the config answer must come first
        MainScreenTest.await(() -> !TVHelper.isNewRecommond());
        assertFalse(TVHelper.isNewRecommond());
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        MainScreenTest.idle(3000);
        Fragment page = MainScreenTest.page(main, main.DEFAULT_INDEX);
        assertTrue(page instanceof RecommendFragment);
        RecyclerView list = page.getView().findViewById(R.id.recommend_list);
        // banner, the theme's title, its live row, the bottom row
        MainScreenTest.await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());
        MainScreenTest.idle(500);
        // the banner row fills a slot for each of the server's three banners
        View banner = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, banner.findViewById(R.id.banner_text_3).getVisibility());
        assertEquals(View.GONE, banner.findViewById(R.id.banner_text_4).getVisibility());
        assertEquals("正在直播", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title_tv)).getText().toString());
        HorizontalGridView lives = ((ThemeViewHolder) list.findViewHolderForAdapterPosition(2)).mHorizontalGridView;
        assertEquals(3, lives.getAdapter().getItemCount());
        // the row is as wide as the list, so the lives after the first are laid out beside it
        assertEquals(list.getWidth() - list.getPaddingLeft() - list.getPaddingRight(), ((View) lives.getParent()).getWidth());
        View second = lives.getLayoutManager().findViewByPosition(1);
        assertTrue(second != null && second.getLeft() > 0 && second.getRight() <= lives.getWidth());
    }
}
