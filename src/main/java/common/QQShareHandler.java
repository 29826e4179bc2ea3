package common;

import android.content.Context;

/**
 * The QQ share platform with its app id and key; register() logs it (the share service
 * stand-in posts nothing).
 */
public class QQShareHandler {
    private final String mAppId;

    public QQShareHandler(Context context, String appId, String appKey) {
        mAppId = appId;
    }

    public void register() {
        Logger.info("QQShareHandler", "register %s", mAppId);
    }
}
