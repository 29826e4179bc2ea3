package com.duowan.kiwitv.view.living.menu;

import android.view.View;
import android.view.ViewStub;

/**
 * A container inflated from its stub the first time it is needed.
 */
public abstract class BaseContainer implements IContainer {
    protected ViewStub mViewStub;
    protected View mView;

    /**
     * Inflates the container on first use; subclasses then show it.
     */
    @Override
    public void show() {
        initViewIfNeed();
    }
}
