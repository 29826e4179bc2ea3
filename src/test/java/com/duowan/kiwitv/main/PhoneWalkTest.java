package com.duowan.kiwitv.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.kiwitv.PhoneScreen;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.interaction.InteractGuideActivity;
import com.duowan.kiwitv.livingroom.LivingRoomActivity;
import com.duowan.kiwitv.newsearch.NewSearchActivity;
import com.duowan.kiwitv.user.UserCenterActivity;
import com.duowan.kiwitv.video.NewVideoRoomActivity;
import com.duowan.kiwitv.video.anchor.AnchorVideoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app on a phone of 360 by 740 dp, walked by touch from its start: each tab of the main
 * screen, what a list item opens, and the top bar's ways in. On each screen the controls and texts
 * must have a size, lie on the screen and take the touch that reaches them. The pictures and view
 * lists go to target/phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class PhoneWalkTest {
    @BeforeClass
    public static void host() throws Exception {
        PhoneScreen.host();
    }

    private final List<String> mFaults = new ArrayList<>();

    private void note(String name, List<String> faults) {
        for (String fault : faults) {
            mFaults.add(name + ": " + fault);
        }
    }

    private <T extends Activity> T look(T a, String name) throws Exception {
        note(name, PhoneScreen.look(a, name));
        return a;
    }

    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View child(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (item instanceof TextView ? text.contentEquals(((TextView) item).getText())
                    : item instanceof ViewGroup && child((ViewGroup) item, text) != null) {
                return item;
            }
        }
        return null;
    }

    private static View tab(MainActivity main, String text) {
        return child(main.<HorizontalGridView>findViewById(R.id.tab_gv), text);
    }

    @Test
    public void everyWayInByTouchIsUsable() throws Exception {
        // Subscriptions kept on the device, so that the subscription tab shows its tiles.
        for (long presenter : new long[]{1001, 1002, 1003}) {
            PreferenceUtils.addLocalSubscribe(presenter);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartHost.launcher()).setup().get();
        PhoneScreen.idle(5);
        look(main, "main");
        HorizontalGridView tabs = main.findViewById(R.id.tab_gv);
        for (int i = 0; i < tabs.getAdapter().getItemCount(); i++) {
            PhoneScreen.touch(tabs.getLayoutManager().findViewByPosition(i));
            look(main, "main-tab" + i);
        }

        // A live on the home page opens its room; the room's menu comes with the remote's menu key.
        PhoneScreen.touch(tab(main, "首页"));
        PhoneScreen.touch(main.<TvRecyclerLayout>findViewById(R.id.live_gv).getRecyclerView().getChildAt(0));
        LivingRoomActivity room = look(next(LivingRoomActivity.class), "room");
        PhoneScreen.idle(3);
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        look(room, "room-menu");

        // A category opens its lives, and one of them its room.
        PhoneScreen.touch(tab(main, "全部分类"));
        PhoneScreen.touch(child(main.<TvRecyclerLayout>findViewById(R.id.category_main_rv).getRecyclerView(), "Strategy"));
        CategoryDetailActivity category = look(next(CategoryDetailActivity.class), "category");
        PhoneScreen.touch(category.<TvRecyclerLayout>findViewById(R.id.category_detail_rv).getRecyclerView().getChildAt(0));
        look(next(LivingRoomActivity.class), "category-room");

        // A video card opens the video room, its presenter's link the presenter's videos.
        PhoneScreen.touch(tab(main, "视频"));
        look(main, "main-video"); // drawn: the pager's scroll to the page moves on as it draws
        PhoneScreen.touch(main.<ViewGroup>findViewById(R.id.common_video_horizontal_content).getChildAt(0)
                .findViewById(R.id.common_video_itemview_entity));
        look(next(NewVideoRoomActivity.class), "video");
        PhoneScreen.touch(main.<ViewGroup>findViewById(R.id.common_video_horizontal_content).getChildAt(0)
                .findViewById(R.id.tv_video_item_more_video));
        look(next(AnchorVideoActivity.class), "anchor");

        // The top bar: search (a key, then the phone-connect page), navigation, the user centre's tabs.
        PhoneScreen.touch(main.findViewById(R.id.top_search_layout));
        NewSearchActivity search = look(next(NewSearchActivity.class), "search");
        PhoneScreen.touch(search.findViewById(R.id.keyboard_a_tv));
        look(search, "search-a");
        PhoneScreen.touch(search.findViewById(R.id.search_by_qrcode));
        look(next(InteractGuideActivity.class), "interact");
        PhoneScreen.touch(main.findViewById(R.id.top_navigation));
        look(next(NavManagementActivity.class), "nav");
        PhoneScreen.touch(main.findViewById(R.id.fl_login_view_container));
        UserCenterActivity user = look(next(UserCenterActivity.class), "user");
        for (int tab : new int[]{R.id.tab_subscribe_anchor_ll, R.id.tab_watch_history_ll, R.id.tab_setting_ll,
                R.id.tab_feedback_ll, R.id.tab_update_app_ll}) {
            PhoneScreen.touch(user.findViewById(tab));
            look(user, user.getResources().getResourceEntryName(tab));
        }

        // Back on the main screen asks before leaving.
        main.onBackPressed();
        note("exit", PhoneScreen.look(ShadowDialog.getLatestDialog(), "exit"));
        assertEquals(new ArrayList<String>(), mFaults);
    }
}
