package com.duowan.base.widget.v17;

import android.support.v7.widget.RecyclerView;

/**
 * Runs on the view holder of a position once the grid has it.
 */
public interface ViewHolderTask {
    void run(RecyclerView.ViewHolder viewHolder);
}
