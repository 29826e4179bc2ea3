/*
 * Property-animation helpers for focus feedback: scaling a view on focus, shaking it along a focus
 * direction, and translating it. Scale and shake store their current animator in the view tag
 * R.id.view_object_animator, and their listeners clear that tag on end or cancel. This lets a new
 * scale cancel whatever is running, and lets a shake refuse to start while any tagged animation
 * runs. Translations are not tagged and skip that bookkeeping.
 */
package com.duowan.base.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.view.View;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.R;

public class AnimUtils {

    private static final int ANIMATOR_SCALE_DURATION = 150;
    private static final int ANIMATOR_SHAKE_DURATION = 600;
    /**
     * Shake amplitude in pixels. 0 marks it unloaded; the first shakeView call loads it from
     * R.dimen.dpw5 for all later calls.
     */
    private static float ANIMATOR_SHAKE_SWING = 0.0f;

    public static final float    ZOOM_IN_SCALE        = 1.1f;
    public static final float    ZOOM_OUT_SCALE       = 1.0f;

    /**
     * Scales a view to ZOOM_IN_SCALE when it gains focus and back to ZOOM_OUT_SCALE when it loses
     * focus.
     */
    public static final View.OnFocusChangeListener DEFAULT_ON_FOCUS_CHANGE_LISTENER = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            scaleView(v, hasFocus);
        }
    };

    public static ObjectAnimator scaleView(View target, boolean zoomIn) {
        return scaleView(target, zoomIn, null);
    }

    public static ObjectAnimator scaleView(View target, boolean zoomIn, final AnimatorListenerAdapter listener) {
        return customScaleView(target, zoomIn ? ZOOM_IN_SCALE : ZOOM_OUT_SCALE, listener);
    }

    public static ObjectAnimator customScaleView(View target, float customScale, final AnimatorListenerAdapter listener) {
        ObjectAnimator animator;
        try {
            Object animTemp = target.getTag(R.id.view_object_animator);
            // Cancels a running scale or shake so two tagged animators never drive the view at
            // once. The new animator then takes over the tag.
            if (animTemp instanceof ObjectAnimator) {
                ((ObjectAnimator) animTemp).cancel();
                target.setTag(R.id.view_object_animator, null);
            }
            // With a single value, the animator starts from the view's current scale, so an
            // interrupted zoom continues smoothly toward customScale.
            PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("scaleY", customScale);
            PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("scaleX", customScale);
            animator = ObjectAnimator.ofPropertyValuesHolder(target, pvh1, pvh2);
            animator.setInterpolator(new FastOutLinearInInterpolator());
            animator.setDuration(ANIMATOR_SCALE_DURATION);
            target.setTag(R.id.view_object_animator, animator);
            // The caller's listener hears only cancel and end. ValueAnimator.cancel also delivers
            // onAnimationEnd, so a cancelled scale reaches listener.onAnimationEnd as well.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationCancel(animation);
                    }
                    Object tmp = ((ObjectAnimator) animation).getTarget();
                    if (tmp instanceof View) {
                        ((View) tmp).setTag(R.id.view_object_animator, null);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                    Object tmp = ((ObjectAnimator) animation).getTarget();
                    if (tmp instanceof View) {
                        ((View) tmp).setTag(R.id.view_object_animator, null);
                    }
                }
            });
            animator.start();
        } catch (Throwable e) {
            // Any failure, such as a null target, is passed to crashIfDebug, logged and turned
            // into a null return, so callers must handle null.
            ArkUtils.crashIfDebug("excepiton:%s", e);
            KLog.error(AnimUtils.class, e);
            animator = null;
        }
        return animator;
    }

    public static boolean isAnimRunning(View target) {
        Object  object = target.getTag(R.id.view_object_animator);
        // True for a running scale or a running shake, since both share the tag.
        if (object instanceof ObjectAnimator && ((ObjectAnimator) object).isRunning())
            return true;
        return false;
    }

    public static ObjectAnimator shakeView(View target, int direction) {
        if(ANIMATOR_SHAKE_SWING == 0.0f){
            ANIMATOR_SHAKE_SWING = target.getContext().getResources().getDimension(R.dimen.dpw5);
        }
        ObjectAnimator animator = null;
        Object tmpObj = target.getTag(R.id.view_object_animator);
        // While any tagged animator runs, this returns null without starting. Rapid repeated
        // shakes, or a shake during a focus zoom, therefore do nothing.
        if(!(tmpObj instanceof ObjectAnimator) || !((ObjectAnimator) tmpObj).isRunning()){
            String propertyName;
            float base;
            // Left and right shake horizontally. Every other direction value, not only FOCUS_UP
            // and FOCUS_DOWN, shakes vertically.
            if ( (direction == View.FOCUS_LEFT) || (direction == View.FOCUS_RIGHT) ) {
                propertyName = "translationX";
                base = target.getTranslationX();
            } else {
                propertyName = "translationY";
                base = target.getTranslationY();
            }
            // Nine keyframes swing twice each way around the current offset, first toward the
            // given direction. Example: with a 5 px swing and base translation 10, a left shake
            // goes 10, 5, 10, 15, 10, 5, 10, 15, 10 over 600 ms and ends where it began.
            if ((direction == View.FOCUS_LEFT) || (direction == View.FOCUS_UP)) {
                float[] values = {0.0f, - ANIMATOR_SHAKE_SWING, 0.0f, ANIMATOR_SHAKE_SWING, 0.0f, - ANIMATOR_SHAKE_SWING, 0.0f, ANIMATOR_SHAKE_SWING, 0.0f};
                for(int i=0,size=values.length; i<size; i++){
                    values[i] += base;
                }
                animator = ObjectAnimator.ofFloat(target, propertyName, values);
            }else {
                float[] values = {0.0f, ANIMATOR_SHAKE_SWING, 0.0f, -ANIMATOR_SHAKE_SWING, 0.0f, ANIMATOR_SHAKE_SWING, 0.0f, -ANIMATOR_SHAKE_SWING, 0.0f};
                for(int i=0,size=values.length; i<size; i++){
                    values[i] += base;
                }
                animator = ObjectAnimator.ofFloat(target, propertyName, values);
            }
            target.setTag(R.id.view_object_animator, animator);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    Object tmp = ((ObjectAnimator) animation).getTarget();
                    if (tmp instanceof View) {
                        ((View) tmp).setTag(R.id.view_object_animator, null);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Object tmp = ((ObjectAnimator) animation).getTarget();
                    if (tmp instanceof View) {
                        ((View) tmp).setTag(R.id.view_object_animator, null);
                    }
                }
            });
            animator.setDuration(ANIMATOR_SHAKE_DURATION);
            animator.start();
        }
        return animator;
    }

    /**
     * 平移动画，无监听
     */
    public static AnimatorSet translateView(View targetView, float fromX, float toX, float fromY, float toY) {
        return translateView(targetView, fromX, toX, fromY, toY, null);
    }

    /**
     * 平移动画
     * @param adapter 监听，不需要可传空
     */
    public static AnimatorSet translateView(View targetView, float fromX, float toX, float fromY,
                                            float toY, AnimatorListenerAdapter adapter){
        return translateView(targetView, fromX, toX, fromY, toY, adapter, 100);
    }

    /**
     * 平移动画
     * @param adapter 监听，不需要可传空
     * @param duration 执行时间
     */
    public static AnimatorSet translateView(View targetView, float fromX, float toX, float fromY,
                                      float toY, AnimatorListenerAdapter adapter, long duration){
        // Both axes run together from explicit start values, so the view jumps to fromX and fromY
        // first. Translations are untagged, so they neither cancel nor are blocked by scale and
        // shake.
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator animX = ObjectAnimator.ofFloat(targetView, "translationX", new float[]{fromX, toX});
        ObjectAnimator animY = ObjectAnimator.ofFloat(targetView, "translationY", new float[]{fromY, toY});
        animSet.playTogether(animX, animY);
        animSet.setDuration(duration);
        if(adapter != null){
            animSet.addListener(adapter);
        }
        // A failed start is only logged; the set is still returned.
        try {
            animSet.start();
        } catch (Exception e) {
            KLog.error("AnimUtils", e);
        }
        return animSet;
    }
}
