package com.duowan.kiwitv.livingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.MessageNotice;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.NativeMediaEngine;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.data.LiveTicket;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;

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
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import stubserver.SignalServer;

/**
 * Live room: a room opened through the app's navigation joins the channel (its groups registered
 * on the signal link), gets the room's streams from the server (getLivingInfo) and asks for the
 * master line at the server's default bitrate; a line and a bitrate chosen in the menu are asked
 * for next; barrage pushed over the signal link to the room's group is shown by its show mode; a
 * pushed end-of-live notice ends the room's live state. The stream URL carries the anonymous uid
 * the device registered on the signal link. One room: the live session is process-wide, so a
 * second room in the same JVM would start from the first's state (NotLivingRoomTest has its own).
 * A leave asked for right after a join, before the module's thread has run it, leaves that join.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LivingRoomTest {
    private static SignalServer sServer;

    @BeforeClass
    public static void host() throws Exception {
        sServer = StartHost.start();
    }


    @Before
    public void storage() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 50 && !condition.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(condition.call());
    }

    static LivingRoomActivity openRoom(long presenterUid) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigation.toLiveRoom(caller, presenterUid, true);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(LivingRoomActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LivingRoomActivity.class, next).setup().get();
    }

    /** The texts the barrage view holds (the danmaku view stand-in keeps them; it draws nothing here). */
    private static List<String> barrageTexts(View view) {
        List<String> texts = new ArrayList<>();
        for (String field : new String[]{"mPending", "mShown"}) {
            List<BaseDanmaku> items = ReflectionHelpers.getField(view, field);
            synchronized (items) {
                for (BaseDanmaku item : items) {
                    texts.add(String.valueOf(item.text));
                }
            }
        }
        return texts;
    }

    private static IMultiLineModule lines() throws Exception {
        final IMultiLineModule lines = ServiceRepository.instance().getService(IMultiLineModule.class);
        await(() -> lines.hasValidLine());
        return lines;
    }

    @Test
    public void roomPlaysMasterLineThenChosenLineAndBitrateUntilLiveEnds() throws Exception {
        LivingRoomActivity room = openRoom(1001);
        // the join registers the room's groups on the signal link, which the server answers
        ILiveChannelModule channel = ServiceRepository.instance().getService(ILiveChannelModule.class);
        await(() -> channel.isInChannel());
        IMultiLineModule lines = lines();
        assertEquals(1001, LivingSession.getInstance().getLiveInfo().getPresenterUid());
        assertEquals(2, lines.getLines().size());
        assertEquals(1, lines.getCurrentLineIndex());
        assertEquals(0, lines.getCurrentBitrate());
        assertEquals("http://localhost/live", lines.getQualityFlvUrl());
        // the stream URL carries the anonymous uid that the device registers on the signal link
        ILoginModule login = ServiceRepository.instance().getService(ILoginModule.class);
        await(() -> String.valueOf(NativeMediaEngine.sStreamUrl).startsWith(
                "http://localhost/live/1001-main.flv?uid=" + login.getAnonymousUid() + "&uuid=" + login.getAnonymousUid() + "&"));
        assertTrue(login.getAnonymousUid() != 0);

        // as the menu's line and rate lists do (RateLineContainer)
        PlayerProxy.getInstance().switchRateOrLine();
        lines.switchLineTo(2, lines.getCurrentBitrate(), true);
        await(() -> lines.getQualityFlvUrl().startsWith("http://localhost/live2"));
        assertEquals(2, lines.getCurrentLineIndex());
        PlayerProxy.getInstance().switchRateOrLine();
        lines.switchLineTo(lines.getCurrentLineIndex(), 500, true);
        await(() -> lines.getCurrentBitrate() == 500);
        assertEquals(2, lines.getCurrentLineIndex());

        // barrage pushed over the signal link (uri 1400): show modes 0 and 2 are shown, others dropped;
        // one pushed to another room's group doesn't reach this link
        View barrage = ((ViewGroup) room.findViewById(R.id.barrage_area)).getChildAt(0);
        MessageNotice elsewhere = new MessageNotice();
        elsewhere.sContent = "elsewhere";
        sServer.push(1400, "live:1002", 1, elsewhere.toByteArray());
        MessageNotice hidden = new MessageNotice();
        hidden.iShowMode = 1;
        hidden.sContent = "hidden";
        sServer.push(1400, "live:1001", 2, hidden.toByteArray());
        MessageNotice shown = new MessageNotice();
        shown.sContent = "hello";
        sServer.push(1400, "live:1001", 3, shown.toByteArray());
        await(() -> barrageTexts(barrage).contains("hello"));
        assertFalse(barrageTexts(barrage).contains("hidden"));
        assertFalse(barrageTexts(barrage).contains("elsewhere"));

        // an end-of-live notice pushed over the signal link (uri 8001) ends the room's live state
        assertTrue(LivingSession.getInstance().getLiveInfo().isBeginLiving());
        EndLiveNotice end = new EndLiveNotice();
        end.lPresenterUid = 1001;
        sServer.push(8001, "live:1001", 1, end.toByteArray());
        await(() -> !LivingSession.getInstance().getLiveInfo().isBeginLiving());
    }

    @Test
    public void leaveRightAfterJoinLeavesThatJoin() throws Exception {
        RuntimeEnvironment.getApplication();
        ILiveChannelModule channel = ServiceRepository.instance().getService(ILiveChannelModule.class);
        // the module's thread is held until both calls are made
        Handler thread = ReflectionHelpers.getField(channel, "mHandler");
        CountDownLatch held = new CountDownLatch(1);
        thread.post(() -> {
            try {
                held.await();
            } catch (InterruptedException ignored) {
            }
        });
        LiveTicket ticket = new LiveTicket();
        ticket.setPresenterUid(1002);
        channel.join(ticket, null, false);
        channel.leave();
        held.countDown();
        CountDownLatch ran = new CountDownLatch(1);
        thread.post(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals(0, channel.getLiveTicket().getPresenterUid());
    }
}
