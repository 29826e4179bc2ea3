package common;

import android.content.Context;

/**
 * The WeChat share platform (chat, or moments when set to circle) with its app id and secret;
 * register() logs it (the share service stand-in posts nothing).
 */
public class WeChatShareHandler {
    private final String mAppId;
    private boolean mCircle;

    public WeChatShareHandler(Context context, String appId, String appSecret) {
        mAppId = appId;
    }

    public void setCircle(boolean circle) {
        mCircle = circle;
    }

    public void register() {
        Logger.info("WeChatShareHandler", "register %s%s", mAppId, mCircle ? " (moments)" : "");
    }
}
