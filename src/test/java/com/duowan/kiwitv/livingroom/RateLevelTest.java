/*
 * Starts the stub host with a rate-level catalogue and opens live room 1001 while logged out. It
 * then checks how the menu's rate list badges each bitrate and what a click on each one does. The
 * test waits for the dynamic config to report 1000, opens the room, and waits for a valid line. It
 * then opens the menu's rate tab and finds the HD and SD rows by their titles. A badge is read as
 * the drawable resource the row's background was created from. SD must switch the bitrate, and HD
 * must start exactly one activity, the account page.
 */
package com.duowan.kiwitv.livingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.user.UserCenterActivity;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.multiline.module.lineinfo.SwitchTransaction;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The live room's rate level from the config (rate_level_config 1000 in its stub catalogue),
 * logged out: the menu badges for login just the bitrates that the login gate holds back. HD (2000)
 * is badged and choosing it sends the viewer to the account page; SD (500) is not, and plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class RateLevelTest {
    @BeforeClass
    public static void host() throws Exception {
        System.setProperty("stubserver.data", "src/test/resources/stubdata-ratelevel");
        StartHost.start();
    }

    @AfterClass
    public static void stopHost() {
        System.clearProperty("stubserver.data");
    }

    /**
     * Gives up after 50 rounds of a 100 ms real sleep and 200 ms of main-looper time, then
     * asserts, so a condition never met fails the test here.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Scans the rows in order and matches each row's desc_text exactly; a missing title throws an
     * AssertionError that names it, so the failure is not a NullPointerException.
     */
    private static View rate(ViewGroup rates, String title) {
        for (int i = 0; i < rates.getChildCount(); i++) {
            View item = rates.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.desc_text)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no rate " + title);
    }

    private static int badge(View item) {
        // Compares which selector the background came from, the plain one or the login-tag one,
        // and not the drawn pixels.
        return shadowOf(item.getBackground()).getCreatedFromResId();
    }

    @Test
    public void menuBadgesTheBitratesTheGateHoldsBack() throws Exception {
        IDynamicConfigModule config = ServiceRepository.instance().getService(IDynamicConfigModule.class);
        // Awaited before the room opens, so the room starts only after the config reports the
        // configured 1000 and not the fallback of 0 passed here.
        await(() -> config.getInt("rate_level_config", 0) == 1000);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigation.toLiveRoom(caller, 1001, true);
        Intent next = shadowOf(caller).getNextStartedActivity();
        LivingRoomActivity room = Robolectric.buildActivity(LivingRoomActivity.class, next).setup().get();
        IMultiLineModule lines = ServiceRepository.instance().getService(IMultiLineModule.class);
        await(lines::hasValidLine);

        assertTrue(room.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        room.findViewById(R.id.living_rate_line_tab).requestFocus();
        ViewGroup rates = room.findViewById(R.id.living_rate_container);
        // Three rows are expected from the stub catalogue; HD and SD are looked up by title
        // because their positions are not asserted.
        await(() -> rates != null && rates.getChildCount() == 3);
        View hd = rate(rates, "HD");
        View sd = rate(rates, "SD");
        assertEquals(R.drawable.living_room_radio_btn_bg_login_tag_selector, badge(hd));
        assertEquals(R.drawable.living_room_radio_btn_bg_selector, badge(sd));

        // The click goes to the row's item_name child, the view that takes the click, and not to
        // the row itself.
        sd.findViewById(R.id.item_name).performClick();
        await(() -> lines.getCurrentBitrate() == 500);
        // the SD switch has gone through (its token answered) and the bitrate gate has seen it, as
        // before a viewer could pick the next rate; else the gate may judge SD's finish by HD's rate
        Object switched = ReflectionHelpers.getField(SwitchTransaction.getInstance(), "mCurrent");
        // switched is read once, so this waits on that same transaction object until its bitrates
        // field reads 500.
        await(() -> (int) ReflectionHelpers.getField(switched, "bitrates") == 500);
        // Runs everything queued on the startup thread's looper, so the gate's handling of the SD
        // switch has finished before HD is clicked.
        shadowOf(BaseApp.gStartupThread.getLooper()).idle();
        hd.findViewById(R.id.item_name).performClick();
        // peek leaves the intent in place, so the following get still returns it for the
        // class-name check.
        await(() -> shadowOf(room).peekNextStartedActivity() != null);
        assertEquals(UserCenterActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // After get has taken the account-page intent, nothing else is left, so the HD click
        // started exactly one activity.
        assertNull(shadowOf(room).getNextStartedActivity());
    }
}
