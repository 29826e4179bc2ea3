package com.duowan.kiwitv.main;

import android.content.Context;

/**
 * A page whose presenter changes its rows and asks it to redraw them.
 */
public interface UpdatablePageInterface {
    void notifyDataSetChanged();

    Context getViewContext();
}
