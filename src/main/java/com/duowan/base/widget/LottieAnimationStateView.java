/*
 * Keeps a Lottie animation view playing or paused in step with its hosting activity's lifecycle
 * without forgetting that playback was requested. playAnimation and cancelAnimation keep the
 * mIsPlaying flag current, and two lifecycle pair callbacks cancel or replay the animation from
 * that flag, restoring it after each cancel of their own. Both callbacks are registered with the
 * BaseActivity when the view is attached to a window and unregistered when it is detached.
 */
package com.duowan.base.widget;

import android.content.Context;
import android.support.v7.widget.TintContextWrapper;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.ark.ui.LifeCycleManager;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseActivity;

public class LottieAnimationStateView extends LottieAnimationView {
    public final static String TAG = LottieAnimationStateView.class.toString();
    /**
     * Means "playback requested" rather than "frames running": only the public cancelAnimation
     * leaves it false, since every lifecycle-driven cancel below sets it back to true.
     */
    private boolean mIsPlaying = false;

    public LottieAnimationStateView(Context context) {
        super(context);
        addLifeCyclePairObserver();
    }

    public LottieAnimationStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addLifeCyclePairObserver();
    }

    public LottieAnimationStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addLifeCyclePairObserver();
    }

    @Override
    public void playAnimation() {
        super.playAnimation();
        mIsPlaying = true;
    }

    @Override
    public void cancelAnimation() {
        super.cancelAnimation();
        mIsPlaying = false;
    }

    /**
     * Replays the animation on onAdded and onEnter and cancels it on onRemoved, acting only while
     * playback is requested, so a view that was never started stays idle.
     */
    private LifeCycleManager.LifeCyclePairCallback mPlayCallback = new LifeCycleManager.LifeCyclePairCallback() {
        @Override
        public void onAdded(boolean isSingleTop) {
            if (mIsPlaying) {
                KLog.debug(TAG, "playAnimation");
                playAnimation();
            }
        }

        @Override
        public void onRemoved() {
            if (mIsPlaying) {
                KLog.debug(TAG, "cancelAnimation");
                cancelAnimation();
                // keep the playing state so the animation resumes later
                mIsPlaying = true;
            }
        }

        @Override
        public void onEnter() {
            if (mIsPlaying) {
                KLog.debug(TAG, "playAnimation");
                playAnimation();
            }
        }

        @Override
        public void onLeave() {

        }

        @Override
        public int getPairType() {
            return 2;
        }
    };

    /**
     * Cancels a running animation on onEnter but, like the other callback, keeps the requested
     * state so a later replay from mPlayCallback can resume it.
     */
    private LifeCycleManager.LifeCyclePairCallback mCancelCallback = new LifeCycleManager.LifeCyclePairCallback() {
        @Override
        public void onAdded(boolean isSingleTop) {

        }

        @Override
        public void onRemoved() {
            KLog.debug(TAG, "onRemoved");
        }

        @Override
        public void onEnter() {
            if (mIsPlaying) {
                KLog.debug(TAG, "cancelAnimation");
                cancelAnimation();
                // cancelAnimation above has just cleared the flag, so without this line the next
                // onAdded or onEnter would not restart playback.
                mIsPlaying = true;
            }
        }

        @Override
        public void onLeave() {

        }

        @Override
        public int getPairType() {
            return -2;
        }
    };

    private void addLifeCyclePairObserver() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();


        // Only a context wrapped in TintContextWrapper is unwrapped; if getContext() returns the
        // BaseActivity itself, neither callback is registered and the animation ignores lifecycle
        // events.
        Context context = getContext();
        if (context instanceof TintContextWrapper) {
            Context acticity = ((TintContextWrapper) context).getBaseContext();
            if (acticity instanceof BaseActivity) {
                addLifeCyclePairObserver((BaseActivity) acticity);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Context context = getContext();
        if (context instanceof TintContextWrapper) {
            Context acticity = ((TintContextWrapper) context).getBaseContext();
            if (acticity instanceof BaseActivity) {
                // The same unwrapping as on attach, so removal reaches the activity the callbacks
                // were added to.
                removeLifeCyclePairObserver((BaseActivity) acticity);
            }
        }

        // Observers are removed before the superclass detach runs, so no callback can call
        // playAnimation on a view that is being torn down.
        super.onDetachedFromWindow();
    }

    /**
     * Registers the same two callback instances every time, which is what lets
     * removeLifeCyclePairObserver find and remove them later.
     */
    public void addLifeCyclePairObserver(BaseActivity activity) {
        activity.addLifeCyclePairObserver(mPlayCallback);
        activity.addLifeCyclePairObserver(mCancelCallback);
    }

    public void removeLifeCyclePairObserver(BaseActivity activity) {
        activity.removeLifeCyclePairObserver(mPlayCallback);
        activity.removeLifeCyclePairObserver(mCancelCallback);
    }
}
