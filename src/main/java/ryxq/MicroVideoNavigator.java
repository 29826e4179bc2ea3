package ryxq;

import android.app.Activity;

/**
 * The box pages the micro video screens open: posting a video and the box app's download page
 * belong to the box app, which is not here, so they are only logged.
 */
public class MicroVideoNavigator {
    private static final String TAG = "MicroVideoNavigator";

    public static void openPostVideo(Activity activity) {
        Logger.info(TAG, "no box app to post a video");
    }

    public static void openDownloadPage(Activity activity) {
        Logger.info(TAG, "no box download page");
    }

    /** The user agent the box pages are asked with (the system's). */
    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }
}
