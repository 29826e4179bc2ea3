package com.duowan.kiwitv.view;

import android.view.ViewGroup;

/**
 * A piece of UI that puts its own view into a container and takes it out again.
 */
public interface IViewComponent {
    void attachToContainer(ViewGroup root);

    void detachFromContainer();

    /**
     * Takes the view out of the given container; the older components (FAQ, feedback) override it.
     */
    default void detachFromContainer(ViewGroup container) {
        detachFromContainer();
    }

    void show();

    void hide();

    void release();

    boolean isAttached();
}
