package ryxq;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.duowan.ark.util.KLog;

/**
 * A download a web page asks for: handed to the system (a browser or download app).
 */
public class DownloadHelper {
    public static void download(Activity activity, String url) {
        if (activity == null || url == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            KLog.info("DownloadHelper", "no app for %s", url);
        }
    }
}
