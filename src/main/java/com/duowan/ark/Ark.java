package com.duowan.ark;

import android.app.Application;

public class Ark {
    /**
     * @param hotfixVersion the build's version number, including hot fixes
     */
    public static void init(Application app, int hotfixVersion) {
        ArkValue.init(app, hotfixVersion);
    }
}
