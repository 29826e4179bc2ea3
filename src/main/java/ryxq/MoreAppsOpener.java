package ryxq;

import android.app.Activity;
import android.content.Intent;

import com.duowan.kiwitv.discovery.DiscoveryExt;

/**
 * The discovery tab's recommended-apps row: opens the list of all recommended apps.
 */
public class MoreAppsOpener {

    public static void open(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, DiscoveryExt.class));
        }
    }
}
