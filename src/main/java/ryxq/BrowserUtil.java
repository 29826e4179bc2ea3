/*
 * Starts a VIEW intent for the parsed url; when no activity can handle it, the failure is logged
 * instead of thrown.
 */
package ryxq;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link in the system browser.
 */
public class BrowserUtil {
    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.error("BrowserUtil", "no browser for %s", url);
        }
    }
}
