package support;

import android.app.Activity;

import com.duowan.biz.data.Model;

import ryxq.LiveLauncher;
import ryxq.PageNavigator;

/**
 * Opens a live's channel from the recommend tab: a live record, or a channel and sub-channel.
 */
public class LiveRoomLauncher {

    public static void start(Activity activity, Model.Live live, String from) {
        LiveLauncher.startLive(activity, live, from);
    }

    public static void start(Activity activity, String subSid, String sid, boolean fromHistory) {
        Logger.info("LiveRoomLauncher", "start " + sid + "/" + subSid);
        PageNavigator.toChannel(activity, Long.parseLong(sid), Long.parseLong(subSid));
    }
}
