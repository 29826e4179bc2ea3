/*
 * Builds and runs the TV splash ad flow over one shared stored splash response. createSplashAd
 * assembles a controller from a fixed pipeline chain, a filter over the stored response, a play
 * trigger and a three-second preparation limit; triggerCachedAd starts such a controller and tells
 * a listener whether an ad was launched. triggerCacheAdConfig runs the same chain without the
 * filter step or any trigger, so data is refreshed without showing anything.
 */
package com.duowan.kiwitv.ad;

import android.content.Context;
import android.support.annotation.NonNull;

import com.duowan.HUYA.MSplash;
import com.duowan.HUYA.MSplashRsp;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.JcePreference;
import com.duowan.kiwi.ad.splash.Const;
import com.duowan.kiwi.ad.splash.DefaultDataFilterImpl;
import com.duowan.kiwi.ad.splash.IAdDataPipeline;
import com.duowan.kiwi.ad.splash.ITimeCostStrategy;
import com.duowan.kiwi.ad.splash.MSplashDataTask;
import com.duowan.kiwi.ad.splash.SplashAdController;
import com.duowan.kiwi.ad.splash.pipeline.DeleteExpired4UpdateDataDownStreamPipeline;
import com.duowan.kiwi.ad.splash.pipeline.FilterAvailablePipeline;
import com.duowan.kiwi.ad.splash.pipeline.LoadCachePipeline;
import com.duowan.kiwi.ad.splash.pipeline.LoadResPipeline;
import com.duowan.kiwi.ad.splash.pipeline.UpdateSplashDataPipeline;

import java.util.ArrayList;

public class SplashAdHelper {
    private static final String TAG = "SPLASH_TASK";
    /**
     * Preparation limit in milliseconds, checked by TVAdTimeStrategy.
     */
    private static final long SPLASH_AD_DATA_PREPARE_TIME_OUT = 3 * 1000;


    private SplashAdHelper () {
    }


    private static final String CONFIG_MSPLASH = "jce_key_msplash";
    private static final String CONFIG_MSPLASH_DEBUG = "jce_key_msplash_debug";


    /**
     * Stored splash response shared by every pipeline here; test environments use a separate key
     * so their data stays apart, and the empty response is the default when nothing is stored.
     */
    private static final JcePreference <MSplashRsp> preference = new JcePreference <> ( Const.EMPTY_M_SPLASH_RSP ,
                                                                                        ArkValue.isTestEnv () ? CONFIG_MSPLASH_DEBUG : CONFIG_MSPLASH );



    public static SplashAdController createSplashAd ( Context context , String tag ) {
        // Pipelines are listed in this order: load cache, update data, delete expired, load
        // resources, then filter available ads.
        ArrayList <IAdDataPipeline <MSplash>> downStreamPipeLines = new ArrayList <> ();
        downStreamPipeLines.add ( new LoadCachePipeline ( preference ) );
        downStreamPipeLines.add ( new UpdateSplashDataPipeline ( 1 , true , preference ) );
        downStreamPipeLines.add ( new DeleteExpired4UpdateDataDownStreamPipeline ( preference ) );
        downStreamPipeLines.add ( new LoadResPipeline () );
        downStreamPipeLines.add ( new FilterAvailablePipeline () );

        // The TV trigger opens the ad screen, and the time strategy can interrupt once preparation
        // took more than three seconds.
        return SplashAdController.create ( downStreamPipeLines , new DefaultDataFilterImpl ( preference.get () , false ) , new TVAdPlayTrigger ( context ) , new TVAdTimeStrategy () , tag );
    }



    public static void triggerCachedAd ( Context context , @NonNull  StartAdResultListener listener) {

        // The listener's hash code serves as the controller tag.
        SplashAdController con =  createSplashAd ( context , String.valueOf ( listener.hashCode () ) );

        con.registerStepObserver ( new SplashAdController.IAdStepObserver () {
            @Override
            public void onStep ( SplashAdController controller ,  int step ) {
                // Only step 4 is acted on; there exactly one listener callback runs, chosen by
                // whether the controller triggered the ad, with the controller's time cost from
                // start.
                if (step == 4) {
                    KLog.debug (TAG , "con trigger result %s" , controller.isAdPlayTriggered ());
                    if ( controller.isAdPlayTriggered () ) {
                        listener.onTriggered ( controller.getTimeCostFromStart () );
                    }else {
                        listener.onFailure (controller.getTimeCostFromStart ());
                    }
                }
            }
        } );

        // The observer is registered before start so it is in place from the first step.
        con.start ();
    }

    public static void triggerCacheAdConfig () {
        // Same chain as createSplashAd minus FilterAvailablePipeline, run as a bare data task.
        new MSplashDataTask.Builder ()
                .addPipeline ( new LoadCachePipeline ( preference ) )
                .addPipeline ( new UpdateSplashDataPipeline ( 1 , true , preference ) )
                .addPipeline ( new DeleteExpired4UpdateDataDownStreamPipeline ( preference ) )
                .addPipeline ( new LoadResPipeline ( ) )
                .build ().startTask ( null );

        KLog.debug ( TAG, "triggerCacheAdConfig" );
    }


    private static class TVAdTimeStrategy implements ITimeCostStrategy {

        @Override
        public boolean shouldInterruptOnDataPrepared (SplashAdController con , long cost ) {
            // Strictly greater: a cost of 3000 ms continues, 3001 ms interrupts.
            boolean interrupt = cost > SPLASH_AD_DATA_PREPARE_TIME_OUT;

            KLog.debug ( TAG , "shouldInterruptOnDataPrepared %s ,cost %d " , interrupt , cost );
            return interrupt;
        }

    }



    /**
     * Result of triggerCachedAd; both callbacks receive the controller's time cost from start.
     */
    public interface StartAdResultListener {
        void onTriggered (long cost);
        void onFailure (long cost);
    }
}
