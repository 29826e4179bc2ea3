package ryxq;

import android.app.Activity;

/**
 * Starts a live channel from the older screens, through PageNavigator.
 */
public class LiveLauncher {
    private static final String TAG = "LiveLauncher";

    public static void startLive(Activity activity, int gameId, long subSid, long sid, String liveName, boolean fromHistory) {
        Logger.info(TAG, "start live %s, game %d", liveName, gameId);
        PageNavigator.toChannel(activity, sid, subSid);
    }
}
