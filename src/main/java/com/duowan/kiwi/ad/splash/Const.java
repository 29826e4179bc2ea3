/*
 * Shared splash constants: an empty default-constructed response used as a sentinel, and screen
 * orientation codes.
 */
package com.duowan.kiwi.ad.splash;

import com.duowan.HUYA.MSplashRsp;

@SuppressWarnings("unused")
public interface Const {

    MSplashRsp EMPTY_M_SPLASH_RSP  = new MSplashRsp();

    int SCREEN_UNDEFINE = -1;
    int SCREEN_LANDSCAPE = 1;
    int SCREEN_PORTRAIT = 2;

}
