package com.duowan.kiwitv.livingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.module.ServiceRepository;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Live-room subscribe, logged out: the room's menu shows the presenter's subscriber count from the
 * server (getUserProfile); the first subscribe click offers login, and keeping
 * the subscription on the device subscribes (count up, shown as subscribed, uid kept locally);
 * a second click unsubscribes (count back, uid dropped); with 50 kept on the device, subscribing
 * is refused. A lookup for another presenter, as a list makes, leaves the room's count and state.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LiveSubscribeTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }

    @Before
    public void storage() {
        // each test's application checks the storage again; Robolectric clears the stats between tests
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    @Test
    public void menuSubscribesAndUnsubscribesThePresenter() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigation.toLiveRoom(caller, 1001, true);
        Intent next = shadowOf(caller).getNextStartedActivity();
        LivingRoomActivity room = Robolectric.buildActivity(LivingRoomActivity.class, next).setup().get();
        await(() -> LivingSession.getInstance().getLiveInfo().isBeginLiving());

        // the menu key opens the menu with the presenter's header
        assertTrue(room.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        await(() -> text(room, R.id.video_room_author_subscribe_count).startsWith("41"));
        assertEquals("订阅", text(room, R.id.video_room_author_subscribe_action));

        View subscribe = room.findViewById(R.id.video_room_author_info);
        subscribe.performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.tv_right_selection).performClick();
        await(() -> text(room, R.id.video_room_author_subscribe_count).startsWith("42"));
        assertEquals("已订阅", text(room, R.id.video_room_author_subscribe_action));
        assertEquals(View.INVISIBLE, room.findViewById(R.id.video_room_author_subscribe_img).getVisibility());
        assertTrue(PreferenceUtils.getLocalSubscribeUids().contains(1001L));

        subscribe.performClick();
        await(() -> text(room, R.id.video_room_author_subscribe_count).startsWith("41"));
        assertEquals("订阅", text(room, R.id.video_room_author_subscribe_action));
        assertFalse(PreferenceUtils.getLocalSubscribeUids().contains(1001L));

        // the device keeps at most 50 subscriptions: a 51st is refused and the state stays
        for (long uid = 1; uid <= 50; uid++) {
            PreferenceUtils.addLocalSubscribe(uid);
        }
        subscribe.performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("订阅", text(room, R.id.video_room_author_subscribe_action));
        assertFalse(PreferenceUtils.getLocalSubscribeUids().contains(1001L));
    }

    @Test
    public void anotherPresentersLookupLeavesTheRoomsCountAndState() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceUtils.addLocalSubscribe(1001);
        ActivityNavigation.toLiveRoom(caller, 1001, true);
        Intent next = shadowOf(caller).getNextStartedActivity();
        LivingRoomActivity room = Robolectric.buildActivity(LivingRoomActivity.class, next).setup().get();
        await(() -> LivingSession.getInstance().getLiveInfo().isBeginLiving());
        assertTrue(room.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        await(() -> text(room, R.id.video_room_author_subscribe_count).startsWith("41")
                && "已订阅".equals(text(room, R.id.video_room_author_subscribe_action)));
        // the menu's own lookups for 1001 land first
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // a presenter list asks for another presenter's state (7 subscribers, not kept)
        AtomicBoolean answered = new AtomicBoolean();
        ServiceRepository.instance().getService(ISubscribeModule.class)
                .getSubscribeState(1002, (ok, state) -> answered.set(true));
        await(answered::get);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(room, R.id.video_room_author_subscribe_count).startsWith("41"));
        assertEquals("已订阅", text(room, R.id.video_room_author_subscribe_action));
    }
}
