package common;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The share platforms registered with their app id and key (QQShareHandler, QZoneShareHandler,
 * WeChatShareHandler).
 */
public class ShareHandlers {
    private static final Set<String> sRegistered = new CopyOnWriteArraySet<String>();

    static void register(String platform, String appId) {
        Logger.info("ShareHandlers", "register %s (%s)", platform, appId);
        sRegistered.add(platform);
    }

    public static boolean isRegistered(String platform) {
        return sRegistered.contains(platform);
    }
}
