package ryxq;

import android.app.Activity;

import com.duowan.kiwi.data.Model;

import java.util.List;

/**
 * The discovery entries (BeanAssets.topDiscoveryItems) and opening one: its page by its url.
 */
public class DiscoveryManager {

    public static List<Model.DiscoveryInfo> getDiscoveryList() {
        return BeanAssets.topDiscoveryItems.get();
    }

    public static void open(Activity activity, Model.DiscoveryInfo info) {
        BannerRouter.openWeb(activity, info.name, info.url, activity.getPackageName(), info.isActivity);
    }
}
