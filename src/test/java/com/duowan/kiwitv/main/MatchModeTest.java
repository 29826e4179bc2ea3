package com.duowan.kiwitv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.HUYA.VideoInfo;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.main.recommend.MatchVideoFragment;
import com.duowan.kiwitv.main.recommend.view.MatchHomepageFragment;
import com.duowan.kiwitv.main.topic.OldTopicFragment;
import com.duowan.kiwitv.video.NewVideoRoomActivity;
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
 * Special-model mode: the server's dynamic config key_huya_mode 2 (stub data getConfig) turns it
 * on; the main screen then has only the match tabs, whose pages list the server's match homepage
 * (getTVSpecialHomePageMatch) and match videos (getTVSpecialHomePageVideo). A topic of the match
 * homepage opens RecommendPlateActivity with the old topic page, which lists the topic's lives
 * (getTVTopicLives), plays the first and marks the topic as living; another topic lists its videos,
 * and a click on a video opens its video room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MatchModeTest {
    @BeforeClass
    public static void host() throws Exception {
        System.setProperty("stubserver.data", "src/test/resources/stubdata-match");
        StartHost.start();
    }

    @AfterClass
    public static void stopHost() {
        System.clearProperty("stubserver.data");
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recommend_list);
    }

    @Test
    public void serverModeShowsMatchTabsAndTopicsOpenOldTopicPage() throws Exception {
        // MainActivity reads the mode when its class loads: the config answer must come first.
        MainScreenTest.await(TVHelper::isSpecialModel);
        assertTrue(TVHelper.isSpecialModel());
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        MainScreenTest.idle(3000);
        RecyclerView tabs = main.findViewById(R.id.tab_gv);
        assertEquals(2, tabs.getAdapter().getItemCount());

        Fragment lives = MainScreenTest.page(main, 0);
        assertTrue(lives instanceof MatchHomepageFragment);
        assertTrue(lives.isVisible());
        // the topic theme: its title row and one row of two topics
        MainScreenTest.await(() -> list(lives).getAdapter().getItemCount() == 2);
        assertEquals(2, list(lives).getAdapter().getItemCount());

        tabs.getLayoutManager().findViewByPosition(1).performClick();
        MainScreenTest.idle(1000);
        Fragment videos = MainScreenTest.page(main, 1);
        assertTrue(videos instanceof MatchVideoFragment);
        assertTrue(videos.isVisible());
        MainScreenTest.await(() -> list(videos).getAdapter().getItemCount() == 2);
        assertEquals(2, list(videos).getAdapter().getItemCount());

        // a click on the second topic of the match homepage
        tabs.getLayoutManager().findViewByPosition(0).performClick();
        MainScreenTest.idle(1000);
        RecyclerView.ViewHolder row = list(lives).findViewHolderForAdapterPosition(1);
        row.itemView.findViewById(R.id.topic_item2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendPlateActivity.class.getName(), intent.getComponent().getClassName());
        RecommendPlateActivity plate = Robolectric.buildActivity(RecommendPlateActivity.class, intent).setup().get();
        MainScreenTest.idle(500);
        Fragment topic = plate.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(topic instanceof OldTopicFragment);
        // the page's title (a direct child of its root; the topic list's rows hold the same id)
        ViewGroup root = (ViewGroup) topic.getView();
        TextView title = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            title = root.getChildAt(i).getId() == R.id.plate_name_tv ? (TextView) root.getChildAt(i) : title;
        }
        assertEquals("Group stage", title.getText().toString());
        TvRecyclerLayout names = topic.getView().findViewById(R.id.plate_name_rv);
        assertEquals(2, names.getRecyclerView().getAdapter().getItemCount());
        TvRecyclerLayout cells = topic.getView().findViewById(R.id.plate_cell_rv);
        MainScreenTest.await(() -> cells.getRecyclerView().getAdapter().getItemCount() == 2);
        assertEquals(2, cells.getRecyclerView().getAdapter().getItemCount());
        // the first live plays: the chosen topic's row shows its living mark once focus leaves it
        MainScreenTest.idle(500);
        cells.getRecyclerView().getLayoutManager().findViewByPosition(0).requestFocus();
        MainScreenTest.idle(500);
        View living = names.getRecyclerView().getLayoutManager().findViewByPosition(1).findViewById(R.id.living_iv);
        assertTrue(living instanceof LottieAnimationView);
        assertEquals(View.VISIBLE, living.getVisibility());
        // the first topic has only a video
        names.getRecyclerView().getLayoutManager().findViewByPosition(0).performClick();
        MainScreenTest.await(() -> cells.getRecyclerView().getAdapter().getItemCount() == 1);
        assertEquals(1, cells.getRecyclerView().getAdapter().getItemCount());
        // a click on that video opens its video room
        MainScreenTest.idle(500);
        cells.getRecyclerView().getLayoutManager().findViewByPosition(0).performClick();
        Intent room = shadowOf(plate).getNextStartedActivity();
        assertNotNull(room);
        assertEquals(NewVideoRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(601, ((VideoInfo) room.getParcelableExtra("extra_video_info")).lVid);
    }
}
