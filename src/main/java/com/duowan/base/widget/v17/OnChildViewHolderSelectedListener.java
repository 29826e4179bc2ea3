package com.duowan.base.widget.v17;

import android.support.v7.widget.RecyclerView;

/**
 * Told when the grid's selected child changes.
 */
public abstract class OnChildViewHolderSelectedListener {
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
    }

    /**
     * Called once the selected child has been scrolled into place.
     */
    public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
    }
}
