/*
 * Indeterminate horizontal progress bar that inflates a layout holding a slider image into itself
 * and runs an animation on that slider. On a landscape or portrait configuration change the
 * animation is cleared and started again from its beginning.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.kiwitv.R;

public class HorProgress extends FrameLayout {

    private ImageView mSlider = null;

    public HorProgress(Context context) {
        super(context);
        initView();
    }

    public HorProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Other orientation values leave the running animation alone.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_PORTRAIT:
                mSlider.clearAnimation();
                startSliderAnimation();
                break;
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.kiwi_horizontal_progress, this);
        this.setBackgroundResource(R.drawable.background_hor_progress_bar);
        this.setPadding(0, 0, 0, 0);
        // The animation starts during construction, so the bar is already animating when first
        // shown.
        startSliderAnimation();
    }

    private void startSliderAnimation() {
        // The slider is looked up on every start, which also sets mSlider before
        // onConfigurationChanged uses it.
        mSlider = (ImageView) findViewById((R.id.progress_slider));

        Animation sliderAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.kiwi_horizontal_progressing);
        mSlider.startAnimation(sliderAnimation);
    }
}
