package com.duowan.kiwitv.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.biz.live.LiveHistoryModule;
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
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Watch history: a room the viewer entered is stored by LiveHistoryModule, and the user centre's
 * history tab lists it after asking the server which of the stored presenters are live.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class WatchHistoryTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    @Test
    public void watchedRoomIsListedInHistoryTab() throws Exception {
        BeginLiveNotice notice = new BeginLiveNotice();
        notice.lPresenterUid = 42;
        notice.sNick = "Anchor";
        ServiceRepository.instance().getService(LiveHistoryModule.class).addWatchHistory(notice);
        Thread.sleep(500);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigation.toUserCenter(from);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
        centre.findViewById(R.id.tab_watch_history_ll).performClick();
        TvRecyclerLayout list = null;
        for (int i = 0; i < 100 && (list == null || list.getTvRecyclerViewAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list = centre.findViewById(R.id.history_content_rv);
        }
        assertEquals(1, list.getTvRecyclerViewAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.no_history_ll).getVisibility());
    }
}
