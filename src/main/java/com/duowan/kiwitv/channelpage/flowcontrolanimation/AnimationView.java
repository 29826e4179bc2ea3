/*
 * FrameLayout that plays animations offered to a FlowControlQueue built with a pacing interval.
 * initQueue hands this view to an AnimationQueueListener, and the static dispatch and
 * restoreNormalInterval methods let outside code call the private dispatch and interval methods.
 * Dispatch runs the runAnimation hook, then adds the item's view and targets and starts its
 * animator; an AnimationEndListener later removes the view. High-level items switch the queue to
 * the high interval, and leaving the window clears the queue.
 */
package com.duowan.kiwitv.channelpage.flowcontrolanimation;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import common.AnimationEndListener;
import common.AnimationQueueListener;
import common.ConfigStore;
import common.FlowControlQueue;

/**
 * Animation容器
 */
public class AnimationView extends FrameLayout implements AnimationEndListener.Host {
    /**
     * 最大缓存数量
     */
    private final static int KMaxCache = 30;

    /**
     * 动画播放间隔
     */
    private long mFlowControlIntervalNormal = ConfigStore.getInstance().getLong("duration/flowControlIntervalNormal", 60000l);
    /**
     * When the config store has no value, the defaults are 60000 for normal and 5000 for high;
     * both are read once, when the instance is built.
     */
    private long mFlowControlIntervalHigh = ConfigStore.getInstance().getLong("duration/flowControlIntervalHigh", 5000l);

    /**
     * 动画阻塞队列
     */
    private FlowControlQueue<AnimatorObject> mAnimatorQueue = null;

    public AnimationView(Context context) {
        super(context);
        initQueue();
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initQueue();
    }

    public AnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initQueue();
    }

    // Give the queue's listener access to dispatch and the interval.
    public static void dispatch(AnimationView view, AnimatorObject obj) { view.dispatchAnimation(obj); }
    public static void restoreNormalInterval(AnimationView view) { view.applyNormalInterval(); }

    @Override
    public void onAnimationEnd(View view) {
        removeView(view);
    }

    public void addAnimation(AnimatorObject obj) {
        // Once more than 30 items are waiting (31 or more), trim(15) is called before the new item
        // is added.
        if(mAnimatorQueue.size() > KMaxCache) {
            mAnimatorQueue.trim(KMaxCache / 2);
        }

        // A null level counts as normal here, since only the exact High constant matches.
        if(AnimatorObject.Level.High == obj.getLevel()) {
            // High items go in with offerFirst and switch the queue to the high interval; normal
            // items go in with offer and leave the interval unchanged.
            mAnimatorQueue.offerFirst(obj);
            //use the high interval
            applyHighInterval();
        }else {
            mAnimatorQueue.offer(obj);
        }
    }

    public void pause() {
        mAnimatorQueue.pause();
    }

    public void clean() {
        mAnimatorQueue.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending items are dropped before the view leaves the window.
        clean();
        super.onDetachedFromWindow();
    }

    /********************************************************************************************************************
     *
     * Protected of functions for subclasses implement
     *
     *********************************************************************************************************************/

    protected AnimatorObject pollAnimation() {
        // pollAnimation wraps poll, getNextAnimation wraps peek, and resumeQueue pairs with pause.
        return mAnimatorQueue.poll();
    }

    protected void resumeQueue() {
        mAnimatorQueue.resume();
    }

    protected void onAnimationPrepare(AnimatorObject obj) {

    }

    /**
     * Runs before an item from the queue starts; by default its preparation. A subclass may also
     * start the next queued item with it (getNextAnimation, moveToNext, playAnimation).
     */
    protected void runAnimation(AnimatorObject obj) {
        onAnimationPrepare(obj);
    }

    protected AnimatorObject getNextAnimation() {
        return mAnimatorQueue.peek();
    }

    protected void moveToNext() {
        // The polled item is discarded, so a subclass that needs it reads it with getNextAnimation
        // first.
        mAnimatorQueue.poll();
    }

    protected void playAnimation(AnimatorObject obj) {
        startAnimation(obj);
    }

    /********************************************************************************************************************
     *
     * Private of functions.
     *
     *********************************************************************************************************************/

    private void initQueue() {
        // This is called after super() returns, so the interval fields already hold their
        // configured values here, and the queue starts at the normal interval.
        mAnimatorQueue = new FlowControlQueue<AnimatorObject>(mFlowControlIntervalNormal, new AnimationQueueListener(this));
    }

    /**
     * Default implements of how to apply the animation
     */
    protected void startAnimation(final AnimatorObject obj) {
        // Nothing happens unless both the view and the animator are non-null. The view is added
        // before the animator starts, so its target is already in this layout, and onAnimationEnd
        // removes it afterwards.
        View view = obj.getView();

        if(null != view) {
            Animator anim = obj.getAnimator();

            if(null != anim) {
                addView(view);
                anim.setTarget(view);
                anim.addListener(new AnimationEndListener(this, view));
                anim.start();
            }
        }
    }

    private void dispatchAnimation(final AnimatorObject obj) {
        // runAnimation runs even for items without a view, so subclass preparation still sees
        // them; only the start step is skipped.
        runAnimation(obj);

        View view = obj.getView();

        if(null == view) {
            //Animator does not be interpreted to View
            return ;
        }

        startAnimation(obj);
    }

    private boolean applyNormalInterval() {
        boolean change = false;

        if(mAnimatorQueue.getInterval() != mFlowControlIntervalNormal) {
            // With the defaults this calls setInterval(55000, 60000): first the absolute
            // difference of the two intervals, then the normal one. It returns true only when the
            // interval was changed.
            mAnimatorQueue.setInterval(Math.abs(mFlowControlIntervalNormal - mFlowControlIntervalHigh), mFlowControlIntervalNormal);

            change = true;
        }

        return change;
    }

    private boolean applyHighInterval() {
        boolean change = false;

        if(mAnimatorQueue.getInterval() != mFlowControlIntervalHigh) {
            // With the default this calls setInterval(0, 5000). If the queue is already at the
            // high interval, there is no call and the method returns false.
            mAnimatorQueue.setInterval(0L, mFlowControlIntervalHigh);

            change = true;
        }

        return change;
    }
}
