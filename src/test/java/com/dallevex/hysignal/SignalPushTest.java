package com.dallevex.hysignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dallevex.hysignal.core.HySignalClient;
import com.duowan.HUYA.HuYaUdbNotify;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.LogProxy;
import com.duowan.base.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.main.MainActivity;
import com.duowan.base.widget.TvToast;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipFile;

import stubserver.SignalServer;

/**
 * The long link that the start opens (HySignalClient -> HySignalProxy) carries a server push to the
 * module that subscribed to it: a log-collection push (uri 10220051) reaches PushLogModule, whose
 * checks answer on screen; one that passes sends the device's details and the app's log to the stub
 * server, which keeps them. The launcher's start asks the log server (isNeedUploadLog) which
 * feedbacks want this device's logs: the catalogue (stubdata-logs) asks every device's for one and
 * another device's for the other, and only the first gets them. One test method: a second start in
 * the same class would find no storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SignalPushTest {
    private static SignalServer sServer;

    private static File sKept;

    @BeforeClass
    public static void host() throws Exception {
        System.setProperty("stubserver.data", "src/test/resources/stubdata-logs");
        sKept = Files.createTempDirectory("kept").toFile();
        System.setProperty("stubserver.keep", sKept.getPath());
        sServer = StartHost.start();
    }

    @AfterClass
    public static void clear() {
        System.clearProperty("stubserver.data");
        System.clearProperty("stubserver.keep");
    }

    private static String firstLog(File folder) throws Exception {
        File[] logs = folder.listFiles();
        assertEquals(1, logs.length);
        return new ZipFile(logs[0]).entries().nextElement().getName();
    }


    private static String toastAfterPush(long msgId, String detailJson) throws Exception {
        HuYaUdbNotify notify = new HuYaUdbNotify(0, "{\"maxFileSize\":10485760,\"details\":" + detailJson + "}");
        sServer.push(10220051, "", msgId, notify.toByteArray());
        Field toast = TvToast.class.getDeclaredField("mToast");
        Field alert = TvToast.class.getDeclaredField("mTvAlert");
        toast.setAccessible(true);
        alert.setAccessible(true);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TextView text = toast.get(null) == null ? null : (TextView) alert.get(toast.get(null));
            if (text != null && text.getText().length() > 0 && !text.getText().toString().equals(sLast)) {
                sLast = text.getText().toString();
                return sLast;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static String sLast = "";

    private static String string(int id) {
        return BaseApp.gContext.getString(id);
    }

    @Test
    public void pushOverTheLongLinkReachesItsModule() throws Exception {
        for (int i = 0; i < 100 && HySignalClient.getLinkStatus() != 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(4, HySignalClient.getLinkStatus());
        long now = System.currentTimeMillis();
        // PushLogModule's checks, in their order: deadline, device type, app version; no details at all.
        assertEquals(string(R.string.check_time), toastAfterPush(1, "{\"fbId\":\"f\",\"logDeadlineTime\":" + (now - 1000) + "}"));
        assertEquals(string(R.string.check_details), toastAfterPush(2,
                "{\"fbId\":\"f\",\"logDeadlineTime\":" + (now + 60000) + ",\"deviceType\":\"adr_phone\",\"appVersion\":\"0.0.0-none\"}"));
        assertEquals(string(R.string.check_version), toastAfterPush(3,
                "{\"fbId\":\"f\",\"logDeadlineTime\":" + (now + 60000) + ",\"deviceType\":\"ADR_TV\",\"appVersion\":\"0.0.0-none\"}"));
        assertEquals(string(R.string.feedback_error), toastAfterPush(4, "null"));

        // a push that passes: the device's details, then the app's log go to the feedback servers
        // (filelog.url, logupload.url), which keep them
        assertEquals("反馈成功", toastAfterPush(5,
                "{\"fbId\":\"fb5\",\"logBeginTime\":0,\"logEndTime\":" + now + ",\"logDeadlineTime\":" + (now + 60000)
                        + ",\"deviceType\":\"adr_tv\"}"));
        assertTrue(new File(sKept, "feedback/fb5-device.txt").isFile());
        assertEquals(LogProxy.getFullLogName(), firstLog(new File(sKept, "logs/fb5")));

        Robolectric.buildActivity(MainActivity.class, StartHost.launcher()).setup();
        File asked = new File(sKept, "logs/fb-start");
        for (int i = 0; i < 100 && !(asked.isDirectory() && asked.listFiles().length > 0 && asked.listFiles()[0].length() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(LogProxy.getFullLogName(), firstLog(asked));
        assertFalse(new File(sKept, "logs/fb-other").exists());
    }
}
