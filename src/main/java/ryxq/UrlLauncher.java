package ryxq;

import android.app.Activity;
import android.content.Intent;

import com.duowan.kiwitv.simpleactivity.WebActivity;

/**
 * Opens a link of the channel page (an activity's page) in the app's web screen.
 */
public class UrlLauncher {

    public static void open(Activity activity, String url, boolean isActivity) {
        if (null == activity || TextUtil.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(WebActivity.URL, url);
        intent.putExtra(WebActivity.IS_ACTIVITY, isActivity);
        activity.startActivity(intent);
    }
}
