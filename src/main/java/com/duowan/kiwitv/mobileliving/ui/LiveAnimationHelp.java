package com.duowan.kiwitv.mobileliving.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import ryxq.AnimatorEndListener;
import ryxq.Logger;
import ryxq.PreDrawListener;

/**
 * Animates a pair of header views: the second view slides from above its parent (Y equal to minus
 * its height) down to Y 0 while the first fades out, and toggle runs the reverse. No state is
 * stored; it is read from the second view's Y each time, so a toggle during a slide does nothing.
 * The constructor registers a PreDrawListener on the first view with the showFirstview flag, and
 * the end of a slide-out goes to an AnimatorEndListener. Each running animation is kept in its
 * target's tag and is cancelled when a new one starts on that view.
 */
public class LiveAnimationHelp {
    private final View firstView;
    private final View secondView;

    private final String TAG = "LiveAnimationHelp";

    /**
     * A static wrapper so outside helpers can reach the private placement method.
     */
    public static void makeSecondViewVisible(LiveAnimationHelp instance) {
        instance.placeSecondViewAboveScreen();
    }

    public static View getSecondView(LiveAnimationHelp instance) {
        return instance.secondView;
    }

    public enum SecondViewState {SHOW, HIDE, MOVING}

    public LiveAnimationHelp(View firstView, View secondView, boolean showFirstview) {
        this.firstView = firstView;
        this.secondView = secondView;
        firstView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, showFirstview));
    }

    public void toggle() {
        SecondViewState state = getSecondViewState();
        if (state == SecondViewState.HIDE) {
            // show second view
            slideSecondViewIn();
            fadeFirstViewOut();
        } else if (state == SecondViewState.SHOW) {
            // hide second view
            slideSecondViewOut();
            fadeFirstViewIn();
        } else {
            // nothing
            Logger.debug(TAG, "second head is moving");
        }
    }

    private void placeSecondViewAboveScreen() {
        // Acts only when the view is not visible, so a repeated call never moves a head that is
        // already shown.
        if (secondView.getVisibility() != View.VISIBLE) {
            secondView.setY(-secondView.getHeight());
            secondView.setVisibility(View.VISIBLE);
        }
    }

    public SecondViewState getSecondViewState() {
        // The cast truncates, so Y -99.6 with height 100 reads as -99 and counts as MOVING; before
        // layout, a height of 0 with Y 0 matches the first branch and reads as HIDE.
        int y = (int) secondView.getY();
        int height = secondView.getHeight();
        Logger.debug(TAG, "y:%d,height:%d", y, height);
        if (-height == y) {
            // not show
            return SecondViewState.HIDE;
        } else if (y == 0) {
            return SecondViewState.SHOW;
        } else {
            // moving
            return SecondViewState.MOVING;
        }
    }

    public void slideSecondViewIn() {
        // show second view
        int startY = -secondView.getHeight();
        secondView.setVisibility(View.VISIBLE);
        animateY(secondView, startY, 0);
    }

    public void fadeFirstViewIn() {
        // show first view
        animateAlpha(firstView, 0, 1);
    }

    public void slideSecondViewOut() {
        int endY = -secondView.getHeight();
        // The end listener is attached to the returned animator only for slide-out.
        animateY(secondView, 0, endY)
                .addListener(new AnimatorEndListener(this));
    }

    public void fadeFirstViewOut() {
        // hide first view
        animateAlpha(firstView, 1, 0);
    }

    /**
     * The target's tag is taken over to hold the animator; here alpha runs on the first view and Y
     * on the second, so the two animations never cancel each other.
     */
    public void animateAlpha(View target, float startPosition, float endPosition) {
        Object obj = target.getTag();
        if (obj instanceof Animator) {
            Animator anim = (Animator) obj;
            if (anim != null) {
                anim.cancel();
            }
        }
        // "Alpha" resolves to the view's setAlpha, and the fade lasts 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "Alpha", startPosition, endPosition);
        animator.setDuration(200);
        animator.start();
        target.setTag(animator);
    }

    private ObjectAnimator animateY(View target, float startY, float endY) {
        Object obj = target.getTag();
        if (obj instanceof Animator) {
            Animator anim = (Animator) obj;
            if (anim != null) {
                anim.cancel();
            }
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "Y", startY, endY);
        animator.setDuration(200);
        // run animtor
        animator.start();
        target.setTag(animator);
        return animator;
    }
}
