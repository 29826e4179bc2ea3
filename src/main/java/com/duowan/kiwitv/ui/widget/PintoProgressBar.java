/*
 * Shows a moving strip made of copies of one drawable, laid end to end in a LinearLayout along its
 * orientation. The constructors read the drawable, orientation and step duration from XML
 * attributes and take the tile length from the drawable's intrinsic size. setLength sizes the
 * layout and adds or removes tile views to match. A repeating translation by one tile length then
 * makes the identical tiles appear to scroll endlessly. Visibility changes start or clear that
 * animation.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.kiwitv.R;

public class PintoProgressBar extends LinearLayout {

    private static final int PintoHorizontal = 0;
    private static final int PintoVertical = 1;

    private int mPintoRes = -1;
    private int mPintoLength = -1;
    private int mOrientation = PintoHorizontal;
    private int mDuration = 60;

    public PintoProgressBar(final Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public PintoProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public PintoProgressBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    public void setLength(final int length) {
        // Truncate length to whole tiles and add two, so the strip still covers length while
        // shifted back by one tile; e.g. length 100 and tile 30 give 100/30 + 2 = 5 tiles, 150 px.
        int pintoCount = length / mPintoLength + 2;
        final int childViewsCount = pintoCount - getChildCount();
        // With the tile count unchanged, the layout and the running animation are left as they
        // are.
        if (0 == childViewsCount) {
            return;
        }
        // getLayoutParams is only non-null once the view has layout params, e.g. after inflation
        // into a parent, so setLength must be called after that.
        final ViewGroup.LayoutParams pintoProgressBarLayoutParams = getLayoutParams();
        if (PintoHorizontal == mOrientation) {
            pintoProgressBarLayoutParams.width = pintoCount * mPintoLength;
            pintoProgressBarLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            pintoProgressBarLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            pintoProgressBarLayoutParams.height = pintoCount * mPintoLength;
        }
        setLayoutParams(pintoProgressBarLayoutParams);
        // The animation is cleared before the children change and restarted afterwards, so it
        // always runs on the new tile set.
        stopScrolling();
        if (0 < childViewsCount) {
            addPintoViews(childViewsCount);
        } else {
            // Removes from the front; the tiles are identical, so which ones go does not matter.
            removePintoViews(-childViewsCount);
        }
        playScrollAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The animation runs only while visible; any other visibility clears it, and becoming
        // visible again starts a fresh one.
        if (View.VISIBLE == visibility) {
            stopScrolling();
            playScrollAnimation();
        } else {
            stopScrolling();
        }
    }

    private void playScrollAnimation() {
        // Moves from 0 to minus one tile length in absolute pixels along the layout axis only;
        // because every tile is the same, the last frame looks like the first, so each RESTART
        // appears seamless.
        final TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
                TranslateAnimation.ABSOLUTE, PintoHorizontal == mOrientation ? -mPintoLength : 0.0f,
                TranslateAnimation.ABSOLUTE, 0.0f,
                TranslateAnimation.ABSOLUTE, PintoHorizontal == mOrientation ? 0.0f : -mPintoLength);
        // Time in milliseconds for one tile step, 60 unless attribute index 1 overrides it.
        animation.setDuration(mDuration);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillEnabled(false);
        animation.setFillAfter(false);
        animation.setFillBefore(true);
        animation.setInterpolator(new LinearInterpolator());
        startAnimation(animation);
    }

    private void stopScrolling() {
        clearAnimation();
    }

    private void applyAttributes(final Context context, final AttributeSet attrs) {
        readStyledAttributes(context, attrs);
        setOrientation(PintoHorizontal == mOrientation ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // The tile length comes from the drawable's intrinsic width or height along the axis, and
        // it serves as both the tile size in setLength and the animation distance.
        final Drawable pinto = getResources().getDrawable(mPintoRes);
        mPintoLength = PintoHorizontal == mOrientation ? pinto.getIntrinsicWidth() :  pinto.getIntrinsicHeight();
    }

    private void readStyledAttributes(final Context context, final AttributeSet attrs) {
        if (null != attrs) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PintoProgressBar);
            // Attributes are read by index: 0 is the drawable, 2 the orientation (0 horizontal, 1
            // vertical), 1 the duration; missing ones keep the field defaults.
            mPintoRes = typedArray.getResourceId(0, mPintoRes);
            mOrientation = typedArray.getInt(2, mOrientation);
            mDuration = typedArray.getInt(1, mDuration);
            typedArray.recycle();
        }
    }

    private void addPintoViews(final int count) {
        for (int i = 0; i < count; ++i) {
            final ImageView pintoView = new ImageView(getContext());
            pintoView.setImageResource(mPintoRes);
            // FIT_XY stretches the image to the tile box, which is fixed at the tile length along
            // the axis and wraps content across it.
            pintoView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(pintoView, new LinearLayout.LayoutParams(PintoHorizontal == mOrientation ? mPintoLength : LayoutParams.WRAP_CONTENT,
                    PintoVertical == mOrientation ? mPintoLength : LayoutParams.WRAP_CONTENT));
        }
    }

    private void removePintoViews(final int count) {
        removeViews(0, count);
    }

}
