/*
 * Single-column list variant of the pull list that adds header view management on the inner
 * ListView; added headers shift the positions passed to onItemClick.
 */
package com.duowan.sdk.model.ui;

import android.view.View;
import android.widget.ListView;

public abstract class PullListFragment<T> extends PullAbsListFragment<T,ListView> {
    @Override
    protected int getColumnCount() {
        return 1;
    }

    public void addHeaderView(View view){
        ListView listView= mPullView.get().getRefreshableView();
        listView.addHeaderView(view);
    }

    public void removeHeaderView(View view){
        ListView listView= mPullView.get().getRefreshableView();
        listView.removeHeaderView(view);
    }
}
