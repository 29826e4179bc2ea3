package ryxq;

import android.app.Activity;

import com.duowan.kiwi.data.Model;

/**
 * Opens a discovery entry: its page by its url, as DiscoveryManager does.
 */
public class DiscoveryNavigator {

    public static void open(Activity activity, Model.DiscoveryInfo info) {
        DiscoveryManager.open(activity, info);
    }
}
