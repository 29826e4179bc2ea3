/*
 * Decides whether prepared splash data leads to showing the ad and, if so, opens the ad splash
 * screen.
 */
package com.duowan.kiwitv.ad;

import android.content.Context;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.ad.splash.IAdPlayTrigger;
import com.duowan.kiwi.ad.splash.SplashAdController;
import com.duowan.kiwitv.utils.ActivityNavigation;

public class TVAdPlayTrigger implements IAdPlayTrigger {
    private final Context mContext;

    public TVAdPlayTrigger(Context context) {
        mContext = context;
    }

    @Override
    public boolean triggerAdPlay(SplashAdController .AdPrepareSnapshot data) {
        boolean result = false;
        KLog.debug ( "SPLASH_TASK" , "triggerAdPlay data %s " , data );

        // Needs data, an ad entry and a positive isNeedShow, which may also reset a stale daily
        // count; only types 1 and 2, the image and WebP ads, launch the screen, and any other type
        // returns false.
        if ( data != null && data.mData != null &&  SplashShowStrategy.isNeedShow(data.mData.getConfig ()) ) {
            switch (data.mData.getType()) {
                case 1:
                case 2:
                    ActivityNavigation.toAdSplash(mContext, data.mData , data.mEndtimestamp , data.mTimeCost );
                    result = true;
                    break;

            }
        }

        return result;
    }
}
