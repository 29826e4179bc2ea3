// A stand-in for the YY protocol SDK's push helper (no push service is rebuilt): logging out has nothing to unregister.
package com.yyproto.misc;

public class YYPushHelper {
    private static final YYPushHelper sInstance = new YYPushHelper();

    public static YYPushHelper getInstance() {
        return sInstance;
    }

    public void onLogout() {
    }
}
