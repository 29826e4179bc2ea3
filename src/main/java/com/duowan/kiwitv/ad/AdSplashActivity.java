/*
 * Hosts the splash ad as a single-fragment activity whose back key does nothing, so the ad screen
 * closes only when its fragment finishes the activity.
 */
package com.duowan.kiwitv.ad;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.simpleactivity.SingleFragmentActivity;

public class AdSplashActivity extends SingleFragmentActivity {


    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
    }



    @Override
    public void finish () {
        super.finish ();
    }

    @Nullable
    @Override
    public Intent getParentActivityIntent () {
        // Returns the inherited parent intent unchanged; the debug log only records which parent
        // the ad screen would navigate up to.
        Intent parentActivityIntent = super.getParentActivityIntent ();
        KLog.debug ( "SPLASH_TASK" , "ad parent activity is %s " , parentActivityIntent );
        return parentActivityIntent;
    }


    @Override
    public void onBackPressed () {
        //屏蔽返回键
    }

    @Override
    protected void onDestroy () {
        super.onDestroy ();
    }
}
