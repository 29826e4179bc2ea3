/*
 * Ties a dependency-property observer to a lifecycle pair: entering resumes it and leaving pauses
 * it.
 */
package com.duowan.ark.ui;

import com.duowan.ark.bind.DependencyProperty;

public abstract class LiveDataObserver<O> extends DependencyProperty.Observer<O> implements LifeCycleManager.LifeCyclePairCallback {
    @Override
    public void onAdded(boolean enter) {
        if (enter) {
            onEnter();
        } else {
            onLeave();
        }
    }

    @Override
    public void onRemoved() {
    }

    @Override
    public void onEnter() {
        resume();
    }

    @Override
    public void onLeave() {
        pause();
    }

    @Override
    public int getPairType() {
        return 2;
    }
}
