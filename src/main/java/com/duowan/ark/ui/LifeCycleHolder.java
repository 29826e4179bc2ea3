package com.duowan.ark.ui;

/** An object whose bindings and observers follow its own lifecycle. */
public interface LifeCycleHolder {
    LifeCycleManager getLifeCycleManager();
}
