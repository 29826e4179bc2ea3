package ryxq;

import com.duowan.HUYA.MSplash;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Keeps the splash of the last launch config: the first entry whose dates (seconds) hold now,
 * with its picture fetched. update runs on the model's worker (LaunchConfigTask).
 */
public class SplashManager {
    private static final String TAG = "SplashManager";
    private static volatile SplashConfig.SplashInfo sSplash;

    public static SplashConfig.SplashInfo getSplash() {
        return sSplash;
    }

    public static void update(List<MSplash> splashes) {
        long now = System.currentTimeMillis() / 1000;
        if (splashes != null) {
            for (MSplash splash : splashes) {
                if ((splash.lBeginDate != 0 && now < splash.lBeginDate) || (splash.lEndDate != 0 && now > splash.lEndDate)) {
                    continue;
                }
                byte[] image = fetch(splash.sImage);
                if (image == null) {
                    continue;
                }
                SplashConfig.SplashInfo info = new SplashConfig.SplashInfo();
                info.imageData = image;
                info.skipable = splash.iIsSkip != 0;
                info.durationInSecond = splash.iKeepTime;
                info.url = splash.sUrl;
                info.title = splash.sTitle;
                sSplash = info;
                return;
            }
        }
        sSplash = null;
    }

    private static byte[] fetch(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            Logger.error(TAG, "splash-info - image not fetched: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
