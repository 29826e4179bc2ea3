package com.duowan.kiwitv.view.living.menu;

import android.view.View;

/**
 * A menu panel opened by its tab; the view is created on first use.
 */
public interface IContainer {
    void show();

    void hide();

    boolean isShowing();

    void initViewIfNeed();

    View getView();
}
