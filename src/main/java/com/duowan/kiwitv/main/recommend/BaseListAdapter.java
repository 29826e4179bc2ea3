/*
 * Adapts a list of AbstractLineItem rows to RecommendViewHolder instances for a RecyclerView. Each
 * item's getType() gives the view type that HolderUtilKt uses to build a holder, and HolderUtilKt
 * also binds the item into it. The recycler view captured on attach is passed into every bind, and
 * a click on a row is handed to that row's item.
 */
package com.duowan.kiwitv.main.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.base.BaseAdapter;
import com.duowan.kiwitv.main.HolderUtilKt;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;

public class BaseListAdapter extends BaseAdapter<AbstractLineItem, RecommendViewHolder> {
    private static final String TAG = BaseListAdapter.class.getSimpleName();

    /**
     * Filled only by onAttachedToRecyclerView and null before then; binds pass along whatever
     * value it holds at that moment.
     */
    protected RecyclerView mRecyclerView;

    public BaseListAdapter(Context context) {
        super(context);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                getItem(position).itemClick(view);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return HolderUtilKt.getHolder(context, parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecommendViewHolder holder, AbstractLineItem itemData, int position) {
        HolderUtilKt.bindViewHolder(mRecyclerView, holder, position, itemData);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

}
