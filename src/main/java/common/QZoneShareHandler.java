package common;

import android.content.Context;

/**
 * The QZone share platform with its app id and key; register() adds it to ShareHandlers.
 */
public class QZoneShareHandler {
    private final Context mContext;
    private final String mAppId;
    private final String mAppKey;

    public QZoneShareHandler(Context context, String appId, String appKey) {
        mContext = context;
        mAppId = appId;
        mAppKey = appKey;
    }

    public void register() {
        ShareHandlers.register("QZone", mAppId);
    }
}
