/*
 * Every entry point logs and ends in PageNavigator.toChannel with the channel and sub channel;
 * game id and name reach only the log, and fromHistory isn't passed on.
 */
package ryxq;

import android.app.Activity;

import com.duowan.biz.data.Model;

/**
 * Starts a live channel from the older screens, through PageNavigator.
 */
public class LiveLauncher {
    private static final String TAG = "LiveLauncher";

    public static void startLive(Activity activity, int gameId, long subSid, long sid, String liveName, boolean fromHistory) {
        Logger.info(TAG, "start live %s, game %d", liveName, gameId);
        // The order flips here: sid goes before subSid, while startLive takes subSid first.
        PageNavigator.toChannel(activity, sid, subSid);
    }

    public static void startLive(Activity activity, Model.Live live, String from) {
        Logger.info(TAG, "start live from %s", from);
        // fromHistory is true only when from equals "history" exactly; a null from gives false.
        startLive(activity, live.gameId, live.subSid, live.sid, live.liveName, "history".equals(from));
    }

    public static void startRegLive(Activity activity, Model.Reg reg, boolean fromHistory) {
        // The Reg's channelId is passed as sid and subChannelId as subSid.
        startLive(activity, reg.gameId, reg.subChannelId, reg.channelId, reg.name, fromHistory);
    }
}
