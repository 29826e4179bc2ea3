package common;

import android.content.Context;

/**
 * The WeChat share platform (chat, or moments when set to circle) with its app id and secret;
 * register() adds it to ShareHandlers.
 */
public class WeChatShareHandler {
    private final Context mContext;
    private final String mAppId;
    private final String mAppSecret;
    private boolean mCircle;

    public WeChatShareHandler(Context context, String appId, String appSecret) {
        mContext = context;
        mAppId = appId;
        mAppSecret = appSecret;
    }

    public void setCircle(boolean circle) {
        mCircle = circle;
    }

    public void register() {
        ShareHandlers.register(mCircle ? "WeChatCircle" : "WeChat", mAppId);
    }
}
