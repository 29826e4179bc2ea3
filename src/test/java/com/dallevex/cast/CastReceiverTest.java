/*
 * Drives a whole cast from the phone side. It finds the renderer service the start launched,
 * builds both services and wires their bindings by hand. It then waits for the renderer's HTTP
 * port and posts SOAP calls to it. The set-URI call must surface as a MainActivity launch carrying
 * the URL, and that screen must then start the default player with the same URL. The renderer is
 * destroyed in finally so its server never outlives the test.
 */
package com.dallevex.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;

import com.dallevex.cast.device.DeviceClientService;
import com.dallevex.cast.device.DeviceServerService;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.live.DefaultPlayActivity;
import com.duowan.kiwitv.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowStatFs;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;

/**
 * Cast receiver: the DLNA renderer service the app starts takes a phone's SetAVTransportURI on its
 * UPnP HTTP server and hands the URL through the client service to the main screen, which opens
 * the default player with it. The two services' binding is the host's part, done here.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class CastReceiverTest {
    private static final String URL = "http://127.0.0.1:1/phone/clip.mp4";

    @BeforeClass
    public static void host() throws Exception {
        // Runs the app start once for the class; the renderer's start request is read later from
        // the application's started-service queue.
        StartHost.start();
    }


    @Before
    public void storage() {
        // Before each test the data directory reports 1<<20 total blocks and 1<<19 free and
        // available blocks, so storage checks in the start pass.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    /**
     * Posts one SOAP action to a service's control URL and returns the HTTP status. The action is
     * named both in the SOAPACTION header and as the body element, and InstanceID 0 always
     * precedes the arguments given in body.
     */
    private static int post(String service, String soapAction, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8281/" + service + "/control.xml").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("SOAPACTION", "\"urn:schemas-upnp-org:service:" + service + ":1#" + soapAction + "\"");
        c.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                    + "<u:" + soapAction + " xmlns:u=\"urn:schemas-upnp-org:service:" + service + ":1\"><InstanceID>0</InstanceID>"
                    + body + "</u:" + soapAction + "></s:Body></s:Envelope>").getBytes("UTF-8"));
        }
        return c.getResponseCode();
    }

    @Test
    public void phoneUrlReachesTheDefaultPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        // Skips other services the launch started until the renderer's intent. If the queue runs
        // dry, started ends null and the assertion below fails.
        while (started != null && !DeviceServerService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        ServiceController<DeviceServerService> server = Robolectric.buildService(DeviceServerService.class, started).create();
        DeviceClientService client = Robolectric.buildService(DeviceClientService.class).create().get();
        Intent toClient = new Intent(app, DeviceClientService.class), toServer = new Intent(app, DeviceServerService.class);
        // These registrations make a bindService call for either intent receive that service's own
        // binder, so the two services can reach each other.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(toClient, toClient.getComponent(), client.onBind(toClient));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(toServer, toServer.getComponent(), server.get().onBind(toServer));
        try {
            // Waits up to 50 × 100 ms for the server thread to listen. A refused connection only
            // means not yet, and the loop never fails by itself; a port that stays closed shows up
            // in the post.
            for (int i = 0; i < 50; i++) {
                try (Socket probe = new Socket("127.0.0.1", 8281)) {
                    break;
                } catch (java.io.IOException notYet) {
                    Thread.sleep(100);
                }
            }
            // Empties the started-activity queue so the next activity read comes from the cast and
            // not from the start.
            shadowOf(app).clearNextStartedActivities();
            assertEquals(200, post("AVTransport", "SetAVTransportURI", "<CurrentURI>" + URL + "</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>"));
            Intent main = null;
            // The hand-off crosses threads, so each round sleeps real time for the server thread
            // and then advances the paused main looper by the same 100 ms.
            for (int i = 0; i < 50 && main == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                main = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(URL, main.getBundleExtra("cast_info").getString("url"));

            // Creating and resuming MainActivity with the cast intent should make it start the
            // player within two idle seconds.
            MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent play = shadowOf(screen).getNextStartedActivity();
            assertEquals(DefaultPlayActivity.class.getName(), play.getComponent().getClassName());
            assertEquals(URL, ((HashMap<?, ?>) play.getSerializableExtra(DefaultPlayActivity.EXTRA_PLAY_INFO)).get("url"));

            // unmuting a receiver that the phone never muted leaves its volume as it was
            AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
            assertEquals(200, post("RenderingControl", "SetMute", "<Channel>Master</Channel><DesiredMute>0</DesiredMute>"));
            assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        } finally {
            server.destroy();
        }
    }
}
