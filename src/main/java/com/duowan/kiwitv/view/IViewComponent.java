package com.duowan.kiwitv.view;

import android.view.ViewGroup;

/**
 * A piece of UI that puts its own view into a container and takes it out again.
 */
public interface IViewComponent {
    void attachToContainer(ViewGroup root);

    void detachFromContainer();

    void show();

    void hide();

    void release();

    boolean isAttached();
}
