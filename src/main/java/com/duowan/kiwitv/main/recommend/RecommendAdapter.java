/*
 * Shows a list of AbstractLineItem rows in a RecyclerView, with each item supplying its own view
 * type, binding and click handling. ListViewContext supplies the layout ids and builds a holder
 * for each view type. The recycler view is stored on attach and handed to every item's bind.
 * initMediaPlayerArea gives a container to the shared PlayerProxy and starts playback.
 */
package com.duowan.kiwitv.main.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.base.BaseAdapter;
import com.duowan.kiwitv.main.recommend.holder.BannerViewHolder;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.view.ListViewContext;
import com.duowan.kiwitv.playerProxy.PlayerProxy;

public class RecommendAdapter extends BaseAdapter<AbstractLineItem, RecommendViewHolder> {

    private static final String TAG = RecommendAdapter.class.getSimpleName();
    /**
     * Assigned in onAttachedToRecyclerView and passed unchanged into each item's bindViewHolder.
     */
    protected RecyclerView mRecyclerView;

    public RecommendAdapter(Context context) {
        super(context, ListViewContext.getListResourceIds());

        setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position is mapped back to its item, and the item handles the click
                // itself.
                RecommendAdapter.this.getItem(position).itemClick(view);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    @Override
    public void onViewAttachedToWindow(RecommendViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only banner holders are logged on attach and detach; other holders pass straight
        // through.
        if (holder instanceof BannerViewHolder) {
            KLog.info(TAG, "onViewAttachedToWindow");
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecommendViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BannerViewHolder) {
            KLog.info(TAG, "onViewDetachedFromWindow");
        }
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull View itemView, int viewType) {
        // viewType is the value returned by getItemViewType, so ListViewContext must handle every
        // type an item can report.
        return ListViewContext.createViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, AbstractLineItem lineItem, int position) {
        lineItem.bindViewHolder(mRecyclerView, holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each item reports its own type, so one list can mix layouts.
        return getItem(position).getItemViewType();
    }

    public void initMediaPlayerArea(ViewGroup playerArea) {
        KLog.info(TAG, "initMediaPlayerArea");
        // The container is set before startMedia so that playback has a target view when it
        // begins.
        PlayerProxy.getInstance().setPlayerContainer(playerArea);
        PlayerProxy.getInstance().startMedia();
    }
}
