/*
 * A dialog on the splash theme that shows one image, plays an entry animation when started and
 * posts a stop runnable to run 3000 ms later.
 */
package com.duowan.kiwitv.homepage.tab.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.duowan.kiwitv.R;

import common.SplashStopRunnable;

public class SplashWidget extends Dialog {

    /**
     * Delay in milliseconds between onStart and the run of mStopSplash.
     */
    private static final int  msDURATION = 3000;

    private ImageView         mSplash;
    private Runnable          mStopSplash = new SplashStopRunnable(this);

    public static ImageView   getSplashImage(SplashWidget widget) {
        return widget.mSplash;
    }

    /**
     * The image view exists as soon as the dialog is constructed, so setImage and
     * setOnclickListener work before the dialog is shown.
     */
    private SplashWidget(Context context, int theme) {
        super(context, theme);

        setContentView(R.layout.widget_splash);
        mSplash = (ImageView) findViewById(R.id.splash);
    }

    public SplashWidget(Context context) {
        this(context, R.style.splash);
    }

    public void setImage(Bitmap bitmap) {
        mSplash.setImageBitmap(bitmap);
    }

    public void setOnclickListener(View.OnClickListener listener) {
        mSplash.setOnClickListener(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();

        mSplash.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.splash_in));

        // The Handler uses the looper of the thread calling onStart, and each start posts the
        // runnable again.
        new Handler().postDelayed(mStopSplash, msDURATION);
    }

}
