/*
 * Keeps a per-ad daily show count in the app config store, keyed by the ad's server id. isNeedShow
 * first resets the count when the last recorded show was not on today's local date, then allows
 * the ad if its show type is 1 or the count is below the configured limit; addShowCount records
 * the current time and raises the count by one.
 */
package com.duowan.kiwitv.ad;

import android.support.annotation.NonNull;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.ad.splash.entity.SplashConfig;

import java.util.TimeZone;

/**
 * 配置项目的策略：
 * 1.广告开始的基本控制。对一系列SP的存储。
 * 2.是否达到最显示次数
 */
public class SplashShowStrategy {

    /**
     * 86,400,000 milliseconds, the length used to turn a timestamp into a day number.
     */
    private static final long MILLISECOND_IN_DAY = 24 * 60 * 60 * 1000;



    private static final String TAG = "SPLASH_TASK";
    private static final String SP_LAST_TIME_STAMP = "splash_last_time_stamp";

    private static final String SP_SHOW_TIMES_KEY = "splash_show_times";


    /**
     * Appending the server id gives each ad its own keys, so counts of different ads never mix.
     */
    private static String buildSPTimeStampKey ( SplashConfig config ) {
        return SP_LAST_TIME_STAMP + config.getServerId ();
    }

    private static String buildSPTimesKey ( SplashConfig config ) {
        return SP_SHOW_TIMES_KEY + config.getServerId ();
    }


    public static boolean isNeedShow ( @NonNull SplashConfig config ) {

        boolean show = false;


        long time = ArkUtils.getConfig ().getLong ( buildSPTimeStampKey ( config ) , 0L );

        // A stored time of 0, for an ad never shown, also counts as not today and just writes a
        // zero count.
        if ( !isToday ( time ) ) {
            KLog.info ( TAG , "try to show splash ,time pass a day,clear show times" );
            ArkUtils.getConfig ().setInt ( buildSPTimesKey ( config ) , 0 );
        }


        int times = ArkUtils.getConfig ().getInt ( buildSPTimesKey ( config ) , 0 );

        if ( config.getShowType () == 1 ) {
            show = true;
        } else {
            // E.g. with a limit of 3 and 3 shows already today, times is not below the limit and
            // the ad is refused.
            show = times < config.getShowTimes ();

            if ( !show ) {
                KLog.info ( TAG , "try to show splash ,but show time:" + times + " >= config show time:" + config.getShowTimes () );
            }
        }

        if ( show ) {
            KLog.debug ( TAG , "try to show splash ,show type: %d show time: %d ,config show time: %d ," +
                                       "so show splash! " , config.getShowType () , times , config.getShowTimes () );
        }

        return show;
    }


    public static void addShowCount ( SplashConfig config ) {
        KLog.debug ( TAG , "markAsShown,config: " + config.getServerId () );

        ArkUtils.getConfig ().setLong ( buildSPTimeStampKey ( config ) , System.currentTimeMillis () );

        KLog.debug ( TAG , "addShowCount success,config: " + config.getServerId () );

        int times = ArkUtils.getConfig ().getInt ( buildSPTimesKey ( config ) , 0 );

        times++;

        ArkUtils.getConfig ().setInt ( buildSPTimesKey ( config ) , times );
    }


    private static boolean isToday(  long time ) {
        // Adds the zone offset at that instant and divides by a day, giving a local day number;
        // two timestamps match only when they fall on the same local date.
        long date = ( time + TimeZone.getDefault ().getOffset ( time ) ) / MILLISECOND_IN_DAY;
        long now = System.currentTimeMillis ();
        long today = ( now + TimeZone.getDefault ().getOffset ( now ) ) / MILLISECOND_IN_DAY;
        return today == date;
    }




}
