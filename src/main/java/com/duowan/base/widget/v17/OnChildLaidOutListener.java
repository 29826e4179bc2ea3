package com.duowan.base.widget.v17;

import android.view.View;
import android.view.ViewGroup;

/**
 * Told when the grid has laid out a child.
 */
public interface OnChildLaidOutListener {
    void onChildLaidOut(ViewGroup parent, View view, int position, long id);
}
