/*
 * Runs the main screen against the video data folder named by the stubserver.data property, clicks
 * the first tab and checks that the video page's horizontal list holds three cards. Clicking a
 * card body must start NewVideoRoomActivity with that card's VideoInfo. Clicking the second card's
 * more-videos control must start AnchorVideoActivity, which is then built from the captured
 * intent; its list is checked for a banner, a title and a row, and one video in the row is opened.
 * Each started intent is read back in order through next().
 */
package com.duowan.kiwitv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.VideoInfo;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.main.video.CommonVideoFragment;
import com.duowan.kiwitv.video.NewVideoRoomActivity;
import com.duowan.kiwitv.video.anchor.AnchorVideoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Videos: the main screen's video tab lists the server's top videos (getAggregateTopVideoList),
 * one per presenter in a row, and opens a video's room; a card's "more videos" opens AnchorVideoActivity, which shows the
 * presenter (getUserProfile) over the presenter's videos (getPresenterRecVideoList) and opens one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VideoTabTest {
    @BeforeClass
    public static void host() throws Exception {
        // Set before StartHost.start and cleared in stopHost, so the folder applies only while
        // this class runs.
        System.setProperty("stubserver.data", "src/test/resources/stubdata-video");
        StartHost.start();
    }

    @AfterClass
    public static void stopHost() {
        System.clearProperty("stubserver.data");
    }

    private static Intent next() {
        // getNextStartedActivity removes and returns the oldest recorded start, so a call right
        // after a click sees that click's intent as long as nothing else started in between.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Depth-first search that tests the view itself before its children, in child order, and
     * returns null when no view has a click listener; for a row of two cards it returns the first
     * card's clickable view.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        // Because of the instanceof check in the loop condition, a leaf view ends the loop at once
        // and is tested only for its own listener.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void videoTabListsAndOpensVideosAndThePresentersList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Three seconds of idle time covers the main screen's startup work before the tab list is
        // read.
        MainScreenTest.idle(3000);
        RecyclerView tabs = main.findViewById(R.id.tab_gv);
        // findViewByPosition needs the tab list to be laid out, which the idle before it allows.
        tabs.getLayoutManager().findViewByPosition(0).performClick();
        MainScreenTest.idle(1000);
        Fragment page = MainScreenTest.page(main, 0);
        assertTrue(page instanceof CommonVideoFragment);
        RecyclerView cards = page.getView().findViewById(R.id.common_video_horizontal_content);
        // a presenter's next video in a row is left out: two videos and the trailing blank card
        MainScreenTest.await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
        assertEquals(3, cards.getAdapter().getItemCount());
        MainScreenTest.idle(500);

        // findViewHolderForAdapterPosition finds only bound holders; the idle just above lets both
        // cards bind.
        View first = cards.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.common_video_itemview_entity).performClick();
        Intent video = next();
        assertEquals(NewVideoRoomActivity.class.getName(), video.getComponent().getClassName());
        // The lVid of the VideoInfo extra ties the started room to the first card's video, 701.
        assertEquals(701, ((VideoInfo) video.getParcelableExtra("extra_video_info")).lVid);

        View second = cards.findViewHolderForAdapterPosition(1).itemView;
        second.findViewById(R.id.tv_video_item_more_video).performClick();
        Intent anchor = next();
        assertEquals(AnchorVideoActivity.class.getName(), anchor.getComponent().getClassName());
        // Robolectric only records the start, so the activity is created here from the captured
        // intent.
        AnchorVideoActivity list = Robolectric.buildActivity(AnchorVideoActivity.class, anchor).setup().get();
        RecyclerView rows = list.findViewById(R.id.vgv_presenter_video_list);
        // the presenter's banner, the title and one row of two videos
        MainScreenTest.await(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals(3, rows.getAdapter().getItemCount());
        MainScreenTest.idle(500);
        View banner = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Anchor B", ((TextView) banner.findViewById(R.id.aptv_presenter_banner_name)).getText().toString());
        assertEquals(2, ((ViewGroup) banner.findViewById(R.id.ll_presenter_banner_interact_container)).getChildCount());
        // Position 2 is the row below the banner and the title; its first clickable view belongs
        // to the first card, whose video has lVid 801.
        clickable(rows.findViewHolderForAdapterPosition(2).itemView).performClick();
        video = next();
        assertEquals(NewVideoRoomActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(801, ((VideoInfo) video.getParcelableExtra("extra_video_info")).lVid);
    }
}
