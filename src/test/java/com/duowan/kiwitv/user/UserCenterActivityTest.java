package com.duowan.kiwitv.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.utils.ActivityNavigation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * User centre: opened on the account tab, it shows the QR login (the sign-in stand-in answers not
 * logged in); a click on another tab shows that tab's page and hides the account page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UserCenterActivityTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    @Test
    public void accountTabShowsQrLoginAndTabsSwitch() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigation.toUserCenter(from, UserCenterActivity.TAB_ACCOUNT);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Fragment account = centre.getAccountFragment();
        assertTrue(account instanceof UserTabAccountFragment && account.isVisible());
        assertTrue(centre.findViewById(R.id.tab_account_ll).isSelected());
        View logout = account.getView().findViewById(R.id.logout_state_vs);
        assertEquals(View.VISIBLE, logout.getVisibility());

        centre.findViewById(R.id.tab_watch_history_ll).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Fragment history = centre.getSupportFragmentManager().findFragmentByTag(UserCenterActivity.TAB_WATCH_HISTORY);
        assertNotNull(history);
        assertTrue(history.isVisible());
        assertFalse(account.isVisible());
        assertFalse(centre.findViewById(R.id.tab_account_ll).isSelected());
    }
}
