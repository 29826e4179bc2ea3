/*
 * Exercises the app's older event plumbing. Receiver objects are registered through
 * ActivityStackHelper, and keyed properties, bus posts, game events and channel-page events are
 * sent to them; the tests check what arrives before and after unregistering. Module interfaces are
 * called through ModuleCenter, and the results are seen in log lines captured by ShadowLog. setUp
 * initialises Ark with the test application before each test, since the tests rely on it.
 */
package ryxq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.duowan.ark.Ark;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.module.ModuleCenter;
import com.duowan.biz.def.E_Interface_Game;
import com.duowan.biz.def.Event_Game;
import com.duowan.biz.game.module.ownserver.ColorBarrageModule;
import com.duowan.biz.proxyTransmit.ProxyTransmitModule;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older classes' event system: keyed properties, bus events by type, game events, module interfaces. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OlderEventsTest {

    public static class Ping {
    }

    /**
     * Records in one list, in arrival order, what each of its three handler kinds receives.
     */
    public static class Receiver {
        final List<Object> got = new ArrayList<>();

        /**
         * Gets ValueEvents for the property keyed "testKey" and keeps only the value.
         */
        @Subscribe(value = "testKey")
        public void onKey(ValueEvent<String> e) { got.add(e.value); }

        @MethodEventHandler
        public void onPing(Ping p) { got.add(p); }

        /**
         * The text and millis arguments of the event are joined as text/millis.
         */
        @EventSubscribe(event = Event_Game.TicketCountDown)
        public void onTicket(String text, Long millis) { got.add(text + "/" + millis); }
    }

    public static class SecondLevelReceiver {
        final List<Object> got = new ArrayList<>();

        @AxnEventHandler(event = Event_Axn.RequestGameSecondLevel)
        public void onRequest(Integer pos, String gameId) { got.add(pos + "/" + gameId); }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The global context is set before Ark.init, and both are done before each test.
        BaseApp.gContext = app;
        Ark.init(app, 0);
    }

    @Test
    public void registeredOwnerGetsKeyedValuesBusEventsAndGameEventsUntilUnregistered() {
        Property<String> prop = new Property<>("", "testKey");
        Receiver r = new Receiver();
        Ping ping = new Ping();
        ActivityStackHelper.register(r);
        prop.set("a");
        // Repeats the same value, so the expected list holds "a" only once.
        prop.set("a"); // unchanged: not delivered again
        ActivityTracker.send(ping);
        Event_Game.TicketCountDown.send("01:00", 60000L);
        // Everything sent after this line must not arrive; the expected list holds only the three
        // items from before.
        ActivityStackHelper.unregister(r);
        prop.set("b");
        ActivityTracker.send(new Ping());
        Event_Game.TicketCountDown.send("00:00", 0L);
        assertEquals(Arrays.<Object>asList("a", ping, "01:00/60000"), r.got);
    }

    /** A channel-page event whose second argument is a String, fired with send, reaches its handler. */
    @Test
    public void axnEventWithAStringSecondArgumentReachesItsHandler() {
        SecondLevelReceiver r = new SecondLevelReceiver();
        ActivityStackHelper.register(r);
        Event_Axn.RequestGameSecondLevel.send(3, "1");
        ActivityStackHelper.unregister(r);
        assertEquals(Arrays.<Object>asList("3/1"), r.got);
    }

    /** The user report's packet reaches the proxy-transmit module registered as KiwiApplication registers it, which frames and sends it. */
    @Test
    public void moduleInterfaceReachesTheModuleRegisteredUnderItsPath() {
        UserReportProto.UserReportReq report = new UserReportProto.UserReportReq();
        // Until a module is registered under its path the interface call returns null.
        assertNull(ModuleCenter.callInterface(E_Interface_Game.E_SendTransmitProto, 10201, 768611, report));
        ProxyTransmitModule module = new ProxyTransmitModule();
        ModuleCenter.register(module, "yy");
        // An app id is set before the call.
        LoginState.appId.set(1);
        ModuleCenter.callInterface(E_Interface_Game.E_SendTransmitProto, 10201, 768611, report);
        assertTrue(module.isStarted());
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The packet counts as sent if any captured log line ends with the module's send
            // message for server 10201.
            sent |= item.msg.endsWith("sendProto size: 14, uri: 3002, srvId: 10201");
        }
        assertTrue(sent);
    }

    /** A valid own-server session (set after login) makes the colour barrage module, started as KiwiApplication starts it, fetch its counts instead of zeroing them. */
    @Test
    public void validSessionFetchesTheColourBarrageCounts() {
        // Started through ModuleLoader before the count and session are stored.
        ColorBarrageModule module = ModuleLoader.startModule(ColorBarrageModule.class);
        Store.barrageCounts.put(ColorBarrageModule.Color.Green, 3);
        Store.session.set("s1");
        // Unregistering and clearing the session leave no module or session behind for other
        // tests.
        ModuleCenter.unregister(module, "yy");
        Store.session.clear();
        // The stored green count stays 3, so setting the session did not zero it.
        assertEquals(3, Store.barrageCounts.get(ColorBarrageModule.Color.Green));
        boolean fetched = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // This log line shows a request to the barrage-count path was made, and that no server
            // answered it.
            fetched |= item.msg.endsWith("no server for /profile/obtain_barrage/");
        }
        assertTrue(fetched);
    }
}
