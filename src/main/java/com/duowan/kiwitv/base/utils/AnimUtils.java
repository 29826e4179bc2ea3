/*
 * Static helpers that start property animations on Android views: a scale up or down, a
 * back-and-forth shake along one axis, and a combined X/Y slide. The scale and shake helpers
 * record the animator driving a view in one view tag slot, R.id.view_object_animator, and their
 * listeners clear that slot when the animation ends or is cancelled. isAnimRunning and shakeView
 * read the slot, so a shake is refused while a recorded animator is still running.
 */
package com.duowan.kiwitv.base.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.view.View;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.base.R;

public class AnimUtils {

    private static final int ANIMATOR_SCALE_DURATION = 150;

    private static final int ANIMATOR_SHAKE_DURATION = 600;

    /**
     * Filled from resources on the first shakeView call and reused afterwards; zero means it has
     * not been loaded yet.
     */
    private static float ANIMATOR_SHAKE_SWING = 0;

    public static final float ZOOM_IN_SCALE = 1.15f;

    public static final float ZOOM_OUT_SCALE = 1f;

    /**
     * Animates scaleX and scaleY from their current values to 1.15 when zoomIn is true, or back to
     * 1 otherwise, over 150 ms. Returns the started animator, or null after logging if any step of
     * the setup throws.
     */
    public static ObjectAnimator scaleView(View v, boolean zoomIn) {
        float size = zoomIn ? ZOOM_IN_SCALE : ZOOM_OUT_SCALE;
        ObjectAnimator scaleAnimation = null;
        try {
            PropertyValuesHolder pvHolder1 = PropertyValuesHolder.ofFloat("scaleY", size);
            PropertyValuesHolder pvHolder3 = PropertyValuesHolder.ofFloat("scaleX", size);
            scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(v, pvHolder1, pvHolder3);
            scaleAnimation.setInterpolator(new FastOutLinearInInterpolator());
            scaleAnimation.setDuration(ANIMATOR_SCALE_DURATION);
            // The animator is stored on the view before it starts, so isAnimRunning and shakeView
            // can see it while it plays.
            v.setTag(R.id.view_object_animator, scaleAnimation);
            scaleAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    Object nowObject = ((ObjectAnimator)animation).getTarget();
                    // The tag is cleared only if it still holds this animator, so ending or
                    // cancelling an older scale does not erase a newer animator recorded on the
                    // same view by a later call.
                    if (nowObject instanceof View
                            && ((View)nowObject).getTag(R.id.view_object_animator) == animation) {
                        ((View)nowObject).setTag(R.id.view_object_animator, null);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    Object nowObject = ((ObjectAnimator)animation).getTarget();
                    if (nowObject instanceof View
                            && ((View)nowObject).getTag(R.id.view_object_animator) == animation) {
                        ((View)nowObject).setTag(R.id.view_object_animator, null);
                    }
                }
            });
            scaleAnimation.start();
        } catch (Throwable e) {
            KLog.error(AnimUtils.class, e);
            scaleAnimation = null;
        }
        return scaleAnimation;
    }

    /**
     * Reports true only while the animator recorded by scaleView or shakeView is running;
     * animators from translateView are not recorded here.
     */
    public static boolean isAnimRunning(View v) {
        Object o = v.getTag(R.id.view_object_animator);
        return o instanceof ObjectAnimator && ((ObjectAnimator)o).isRunning();
    }

    public static ObjectAnimator shakeView(View v, int swingFrom) {
        if (ANIMATOR_SHAKE_SWING == 0) {
            ANIMATOR_SHAKE_SWING = v.getContext().getResources().getDimension(R.dimen.dpw5);
        }
        ObjectAnimator animator = null;
        Object o = v.getTag(R.id.view_object_animator);
        // No shake is started while a recorded scale or shake animator is running; null is
        // returned instead.
        if (o instanceof ObjectAnimator && ((ObjectAnimator)o).isRunning()) {
            return null;
        }
        float[] shakeData;
        String property;
        float start;
        // FOCUS_LEFT and FOCUS_RIGHT shake along X; any other value, including FOCUS_UP and
        // FOCUS_DOWN, shakes along Y.
        if (swingFrom == View.FOCUS_LEFT || swingFrom == View.FOCUS_RIGHT) {
            property = "translationX";
            start = v.getTranslationX();
        } else {
            property = "translationY";
            start = v.getTranslationY();
        }
        // If the swing were 10 px, the view's translation were 4 and the direction FOCUS_LEFT, the
        // keyframes would be 4, -6, 4, 14, 4, -6, 4, 14, 4. Adding the start value to each
        // keyframe makes the shake end where the view already was.
        if (swingFrom == View.FOCUS_LEFT || swingFrom == View.FOCUS_UP) {
            shakeData = new float[]{
                    0f, -ANIMATOR_SHAKE_SWING, 0f, ANIMATOR_SHAKE_SWING, 0f, -ANIMATOR_SHAKE_SWING, 0f, ANIMATOR_SHAKE_SWING, 0f};
            int len;
            int i = 0;
            for (len = shakeData.length;i < len;++i) {
                shakeData[i] += start;
            }
            animator = ObjectAnimator.ofFloat(v, property, shakeData);
        } else {
            // FOCUS_RIGHT, FOCUS_DOWN and any other direction mirror the pattern, so the first
            // swing goes in the positive direction.
            shakeData = new float[]{
                    0f, ANIMATOR_SHAKE_SWING, 0f, -ANIMATOR_SHAKE_SWING, 0f, ANIMATOR_SHAKE_SWING, 0f, -ANIMATOR_SHAKE_SWING, 0f};
            int i = 0;
            for (int len = shakeData.length;i < len;++i) {
                shakeData[i] += start;
            }
            animator = ObjectAnimator.ofFloat(v, property, shakeData);
        }
        v.setTag(R.id.view_object_animator, animator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Unlike the scale listener, this clears the tag without checking which animator
                // is stored there.
                Object nowObject = ((ObjectAnimator)animation).getTarget();
                if (nowObject instanceof View) {
                    ((View)nowObject).setTag(R.id.view_object_animator, null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Object nowObject = ((ObjectAnimator)animation).getTarget();
                if (nowObject instanceof View) {
                    ((View)nowObject).setTag(R.id.view_object_animator, null);
                }
            }
        });
        // The 600 ms are spread over eight swing segments, about 75 ms each.
        animator.setDuration(ANIMATOR_SHAKE_DURATION);
        animator.start();
        return animator;
    }

    /**
     * 播放移动动画：平移
     */
    public static AnimatorSet translateView(View v, float start_x, float end_x, float start_y, float end_y) {
        // Moves both axes together over 400 ms between the given start and end values. Nothing is
        // stored in the view tag, so this animation does not block shakeView.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator mAniamtorX = ObjectAnimator.ofFloat(v, "translationX", start_x, end_x);
        ObjectAnimator mAniamtorY = ObjectAnimator.ofFloat(v, "translationY", start_y, end_y);
        set.playTogether(mAniamtorX, mAniamtorY);
        set.setDuration(400);
        set.start();
        return set;
    }
}
