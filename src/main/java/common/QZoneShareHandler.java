package common;

import android.content.Context;

/**
 * The QZone share platform with its app id and key; register() logs it (the share service
 * stand-in posts nothing).
 */
public class QZoneShareHandler {
    private final String mAppId;

    public QZoneShareHandler(Context context, String appId, String appKey) {
        mAppId = appId;
    }

    public void register() {
        Logger.info("QZoneShareHandler", "register %s", mAppId);
    }
}
