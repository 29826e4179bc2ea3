package ryxq;

import android.app.Activity;

import com.duowan.kiwi.data.Model;

/**
 * Opens a live or an anchor's channel from the older search screens (through LiveLauncher).
 */
public class LiveNavigator {
    public static void openLive(Activity activity, Model.Live live, String from) {
        LiveLauncher.startLive(activity, live, from);
    }

    public static void openAnchor(Activity activity, Model.Anchor anchor) {
        LiveLauncher.startLive(activity, anchor.gameId, anchor.subSid, anchor.sid, anchor.nick, false);
    }
}
