/*
 * Abstract FrameLayout that turns host activity callbacks into protected onStart, onResume,
 * onPause and onStop hooks. Only when the context is a NaughtyActivity does it create a
 * FrameLifeCycle, whose start, resume, pause and stop callbacks call those hooks; destroy and
 * restart do nothing. Subclasses must supply onPause, and the other hooks default to no-ops.
 */
package com.duowan.kiwitv.channelpage.channelwidgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.duowan.kiwitv.channelpage.widgets.core.NaughtyActivity;

import common.ExtendedViewLifeCycle;
import common.LifeCycleHolder;
import common.ViewLifeCycle;

/**
 * 带生命周期的Layout
 */
public abstract class LifeCycleFrameLayout extends FrameLayout implements LifeCycleHolder {

    /**
     * This is null for a context that is not a NaughtyActivity, so getLifeCycle returns null and
     * no hook is called from here.
     */
    private FrameLifeCycle mLifeCycleImpl = null;

    @Override
    public ViewLifeCycle getLifeCycle() {
        return mLifeCycleImpl;
    }

    public LifeCycleFrameLayout(Context context) {
        super(context);
        // This runs before any subclass constructor body, so subclass fields are not yet assigned
        // when the lifecycle object is created.
        initLifeCycle(context);
    }

    public LifeCycleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLifeCycle(context);
    }

    public LifeCycleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLifeCycle(context);
    }

    protected void onStart() {

    }

    protected void onResume() {

    }

    protected abstract void onPause();

    protected void onStop() {

    }


    private void initLifeCycle(Context context) {
        if (context instanceof NaughtyActivity) {
            mLifeCycleImpl = new FrameLifeCycle((NaughtyActivity) context, this);
        }
    }

    class FrameLifeCycle extends ExtendedViewLifeCycle {

        public FrameLifeCycle(NaughtyActivity activity, LifeCycleHolder owner) {
            super(activity, owner);
        }

        @Override
        public void onActivityStart() {
            // The qualified this reaches the outer layout, so subclass overrides of each hook are
            // the ones that run.
            LifeCycleFrameLayout.this.onStart();
        }

        @Override
        public void onActivityResume() {
            LifeCycleFrameLayout.this.onResume();
        }

        @Override
        public void onActivityStop() {
            LifeCycleFrameLayout.this.onStop();
        }

        @Override
        public void onActivityDestroy() {

        }

        @Override
        public void onActivityRestart() {

        }
        @Override
        public void onActivityPause() {
            LifeCycleFrameLayout.this.onPause();
        }
    }


}
