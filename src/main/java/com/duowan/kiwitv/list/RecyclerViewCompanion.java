/*
 * Callback contract with one hook for a RecyclerView being attached and another for it being
 * detached.
 */
package com.duowan.kiwitv.list;

import android.support.v7.widget.RecyclerView;

public interface RecyclerViewCompanion {

    void onRecyclerViewAttach(RecyclerView recyclerView);

    void onRecyclerViewDetach(RecyclerView recyclerView);
}
