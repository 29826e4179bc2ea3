package ryxq;

import android.app.Activity;

import com.duowan.biz.data.DataModel;
import com.duowan.kiwi.data.Model;

/**
 * Opens a discovery entry (its page by its url, as DiscoveryManager does), marks entries read and
 * asks for the message centre's tips (DataModel event 14).
 */
public class DiscoveryNavigator {
    /** The message centre's kind of tips, as DataModel.getTipsList sends it. */
    static final int MESSAGE_TIPS_TYPE = 1;

    public static void open(Activity activity, Model.DiscoveryInfo info) {
        DiscoveryManager.open(activity, info);
    }

    public static void markRead(Model.DiscoveryInfo info) {
        info.isNew = false;
    }

    public static void requestMessageTips(Activity activity) {
        if (activity != null) {
            ModelBinding.getModel(DataModel.class).getTipsList(MESSAGE_TIPS_TYPE);
        }
    }
}
