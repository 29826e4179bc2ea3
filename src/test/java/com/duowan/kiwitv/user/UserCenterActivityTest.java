package com.duowan.kiwitv.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import android.webkit.WebView;

import com.duowan.biz.login.api.ILoginModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.module.ServiceRepository;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * User centre: opened on the account tab, it shows the QR login (the sign-in stand-in answers not
 * logged in): its page (signin.qr.url, the stub server) holds a QR with a sign-in link, and once
 * loaded the page replaces the loading panel; a click on another tab shows that tab's page and
 * hides the account page; the feedback tab asks the stub server (feedback.qr.url) for its QR at
 * its own size and shows the image served. Real graphics: its windows are visible (so Drawee views
 * submit their requests) and Fresco's decoder gets a real BitmapFactory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCenterActivityTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    /** The text of the QR a PNG holds. */
    private static String qrText(byte[] png) throws Exception {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
        return qrText(image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth()), image.getWidth(), image.getHeight());
    }

    private static String qrText(int[] pixels, int width, int height) throws Exception {
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // the image is the code alone (white margin, no skew): read as such, since the reader's
        // finder-pattern search misreads some clean codes
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static byte[] get(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    @Test
    public void accountTabShowsQrLoginAndTabsSwitch() throws Exception {
        // a TV is driven by its remote, not in touch mode, so its tabs keep the focus they ask for
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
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

        // the QR page, fetched as the web view would, holds a sign-in link
        WebView qrPage = account.getView().findViewById(R.id.wv_huya_login);
        String url = shadowOf(qrPage).getLastLoadedUrl();
        String base = System.getProperty("signin.qr.url");
        assertTrue(url, url.startsWith(base + "/t/qrcode.html?appid="));
        String page = new String(get(url), "UTF-8");
        String png = page.substring(page.indexOf("base64,") + 7, page.indexOf('"', page.indexOf("base64,")));
        assertTrue(qrText(Base64.getDecoder().decode(png)).startsWith(base + "/t/scan?appid="));
        // the web view stays on the loading panel until the page loads (here, on a tap's reload)
        assertEquals(View.GONE, qrPage.getVisibility());
        shadowOf(qrPage).performSuccessfulPageLoadClientCallbacks();
        account.getView().findViewById(R.id.ll_huya_login_qrcode_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, qrPage.getVisibility());
        assertEquals(View.GONE, account.getView().findViewById(R.id.ll_huya_login_load).getVisibility());
        assertFalse(ServiceRepository.instance().getService(ILoginModule.class).isLogin());

        centre.findViewById(R.id.tab_watch_history_ll).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Fragment history = centre.getSupportFragmentManager().findFragmentByTag(UserCenterActivity.TAB_WATCH_HISTORY);
        assertNotNull(history);
        assertTrue(history.isVisible());
        assertFalse(account.isVisible());
        assertFalse(centre.findViewById(R.id.tab_account_ll).isSelected());

        // the feedback tab asks feedback.qr.url for a QR of its view's size holding the uid's
        // feedback link, and shows it once the image pipeline has fetched and decoded it
        centre.findViewById(R.id.tab_feedback_ll).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View feedback = centre.getSupportFragmentManager().findFragmentByTag(UserCenterActivity.TAB_FEEDBACK).getView();
        SimpleDraweeView image = feedback.findViewById(R.id.feedback_sdv);
        Matcher uri = Pattern.compile("uri=([^,]+)").matcher(String.valueOf(image.getController()));
        assertTrue(uri.find());
        long uid = ServiceRepository.instance().getService(ILoginModule.class).getAnonymousUid();
        String qrUrl = System.getProperty("feedback.qr.url") + "/genFBQRCode?uid=" + uid + "&width=" + image.getWidth()
                + "&height=" + image.getHeight();
        assertTrue(uri.group(1), uri.group(1).startsWith(qrUrl + "&appVersion="));
        View loading = feedback.findViewById(R.id.feedback_load_ll);
        for (long end = System.currentTimeMillis() + 10000; loading.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, feedback.findViewById(R.id.feedback_error_ll).getVisibility());
        // the first frame starts the image's fade-in; a frame a second later shows it
        Bitmap shown = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(shown));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        image.draw(new Canvas(shown));
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        assertTrue(qrText(pixels, shown.getWidth(), shown.getHeight()).contains("/feedback?uid=" + uid + "&"));
    }
}
