/*
 * Holds one animation request for AnimationView: the view to show, the animator to run on it and a
 * queue priority level.
 */
package com.duowan.kiwitv.channelpage.flowcontrolanimation;

import android.animation.Animator;
import android.view.View;

/**
 * 动画对象
 */
public class AnimatorObject {
    private View view = null;
    private Animator animator = null;
    /**
     * The constructor replaces this default with its argument, so a null level can be stored, and
     * AnimationView then queues such an item as normal.
     */
    private Level level = Level.Normal;

    public enum Level {
        Normal,
        High
    }

    public AnimatorObject(View v, Animator anim, final Level mLevel) {
        view = v;
        animator = anim;
        this.level = mLevel;
    }

    /**
     * 设置动画View
     */
    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public Animator getAnimator() {
        return animator;
    }

    /**
     * 设置动画
     */
    public void setAnimator(Animator animator) {
        this.animator = animator;
    }

    public Level getLevel() {
        return level;
    }
}
