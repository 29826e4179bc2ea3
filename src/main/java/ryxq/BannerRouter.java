package ryxq;

import android.app.Activity;

/**
 * The pages a banner link opens, taken to the current app's pages through PageNavigator; a page
 * the current app has no place for is only logged.
 */
public class BannerRouter {
    private static final String TAG = "BannerRouter";

    public static void openUrl(Activity activity, String url) {
        PageNavigator.openWeb(activity, url, null, null);
    }

    public static void openWeb(Activity activity, String title, String url, String packageName, boolean isActivity) {
        PageNavigator.openWeb(activity, url, null, title);
    }

    public static void openChannel(Activity activity, long sid, long subSid, String name, int gameId, String from, int type) {
        PageNavigator.toChannel(activity, sid, subSid);
    }

    public static void openGame(Activity activity, String title, String gameId, boolean fromHome) {
        Logger.info(TAG, "no page for game %s (%s)", gameId, title);
    }

    public static void openNews(Activity activity, String newsId) {
        Logger.info(TAG, "no page for news %s", newsId);
    }

    public static void openRecommend(Activity activity) {
        Logger.info(TAG, "no recommend page");
    }
}
