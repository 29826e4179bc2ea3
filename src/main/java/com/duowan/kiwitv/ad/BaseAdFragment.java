/*
 * Base for splash ad fragments that reads the ad config from the fragment arguments and finishes
 * the host activity when there are none. It also runs a once-per-second tick timer: subclasses
 * call startTimer, receive onTimeTick with the tick number, and end through finishAd, which stops
 * the timer and then finishes the activity. Ticks are scheduled against a fixed start stamp, so a
 * stalled thread skips tick numbers instead of drifting.
 */
package com.duowan.kiwitv.ad;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentActivity;

import com.duowan.base.app.BaseFragment;
import com.duowan.kiwi.ad.splash.entity.AdDisplayConfig;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAdFragment  extends BaseFragment {
    private static final long MILLISECOND_IN_SECOND = 1000;


    public static final String KEY_AD_CONFIG = "splash_config";
    public static final String KEY_AD_PRE_COST = "ad_pre_cost";
    public static final String KEY_AD_TRIGGER_TIME_STAMP = "ad_trigger_time_stamp";


    private AdDisplayConfig mConfig;


    /**
     * Checked at the start of each run, so a run still posted after stopTimer cleared it exits
     * without ticking or reposting.
     */
    private AtomicBoolean mIsTimerCounting = new AtomicBoolean ( false );
    private Handler mTimer;
    private Runnable mTimerTask = new Runnable () {
        @Override
        public void run () {
            if ( mIsTimerCounting.get () ) {
                mCount++;
                long currentShowTime = SystemClock.elapsedRealtime ();

                // Deadline for this tick is one second after its nominal time; with start stamp T,
                // tick 1 is due by T+2000.
                long preferNext = mCount * MILLISECOND_IN_SECOND + MILLISECOND_IN_SECOND + mTimerStamp;

                if ( preferNext > currentShowTime ) {
                    onTimeTick ( mCount );
                } else {//主线程卡了

                    // E.g. tick 1 running at T+3500: delta is 1500, two ticks are added, tick 3 is
                    // reported and the next run is due at T+4000, 500 ms later.
                    long delta = currentShowTime - preferNext;

                    int last = ( int ) ( delta / MILLISECOND_IN_SECOND ) + 1;

                    mCount = mCount + last;

                    onTimeTick ( mCount );

                    preferNext = ( mCount + 1 ) * MILLISECOND_IN_SECOND + mTimerStamp;
                }


                long right = SystemClock.elapsedRealtime ();

                mTimer.postDelayed ( this , preferNext - right );
            }

        }
    };


    private int mCount;
    private long mTimerStamp;


    @Override
    public void onCreate ( @Nullable Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );

        Bundle args = getArguments ();

        FragmentActivity activity = getActivity ();

        if ( activity != null ) {
            if ( args == null ) {
                activity.finish ();
            }else {
                // A no-argument Handler binds to the looper of the thread running onCreate, so
                // timer runs happen on that thread.
                mTimer = new Handler ();

                mConfig =  args.getParcelable ( KEY_AD_CONFIG );
            }

        }
    }




    @UiThread
    protected void startTimer () {
        mIsTimerCounting.set ( true );
        mTimerStamp = SystemClock.elapsedRealtime (); //用于计算延迟，防止主线程卡顿等造成的误差
        mCount = 0;
        onTimeTick ( mCount );
        mTimer.postDelayed ( mTimerTask , MILLISECOND_IN_SECOND );
    }



    @UiThread
    protected void stopTimer () {
        mIsTimerCounting.set ( false );
        mTimer.removeCallbacks ( mTimerTask );
    }

    protected void onTimeTick ( int count ) {
    }

    protected AdDisplayConfig getConfig ( ) {
        return mConfig;
    }



    protected void finishAd ( ) {
        stopTimer ();
        getActivity ().finish ();
    }
}
