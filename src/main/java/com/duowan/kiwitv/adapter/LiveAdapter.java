/*
 * Holds a list of live-room items for a RecyclerView and binds two kinds of row: ordinary live
 * cards, and a trailing "more" card when the last item has iViewType -1. Clicking a live card
 * opens its room. Clicking the "more" card looks up game info by the item's sId in IDataModule's
 * in-memory map and opens the category page. Binds and clicks go to an OnReportListener with
 * 1-based positions, and an outer focus listener is chained after each live card's own listener.
 * setItems, addItems and removeItem change the list and send matching range notifications.
 */
package com.duowan.kiwitv.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.ark.util.DecimalUtils;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.holder.LiveViewHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.module.ServiceRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter of LiveItems
 */
public class LiveAdapter extends RecyclerView.Adapter<LiveViewHolder> {
    private View.OnFocusChangeListener mOnFocusChangeListener;
    /**
     * Backing list. getLiveItems returns this same instance, so changes made through it send no
     * adapter notifications.
     */
    private final List<TVListItem> mLiveItems = new ArrayList<>();
    private OnReportListener mOnReportListener;
    private RecyclerView mRecyclerView;

    /**
     * Registered in onAttachedToRecyclerView and removed in onDetachedFromRecyclerView.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;
            }
        }
    };

    public List<TVListItem> getLiveItems() {
        return mLiveItems;
    }

    /**
     * Receives report events: itemType is 200 for a live card and 201 for the "more" card, and
     * itemPos is the adapter position plus one.
     */
    public interface OnReportListener {

        /**
         * @param itemType  item类型
         * @param itemPos   item位置
         * @param item      显示的item
         */
        void reportClick(int itemType, int itemPos, TVListItem item);

        /**
         * @param itemType  item类型
         * @param itemPos   item位置
         * @param item      显示的item
         */
        void reportBind(int itemType, int itemPos, TVListItem item);
    }

    /**
     * The older screens' form: an adapter whose items report nothing.
     */
    public LiveAdapter() {
        // A no-op listener, so the bind paths can call mOnReportListener without a null check.
        this(new OnReportListener() {
            @Override
            public void reportClick(int itemType, int itemPos, TVListItem item) {
            }

            @Override
            public void reportBind(int itemType, int itemPos, TVListItem item) {
            }
        });
    }

    public LiveAdapter(OnReportListener mReportListener) {
        this.mOnReportListener = mReportListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that detach can remove the scroll listener from the same view; detach then
        // clears it.
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView.removeOnScrollListener(mScrollListener);
        mRecyclerView = null;
    }

    public final void setItems(List<TVListItem> data) {
        int oldSize = mLiveItems.size();
        mLiveItems.clear();
        if (data != null) {
            mLiveItems.addAll(data);
        }
        int newSize = mLiveItems.size();
        // Slots that exist both before and after are reported as changed, and the size difference
        // as inserted or removed. E.g. 5 old and 8 new items send change 0–4 and insert 5–7; 8 old
        // and 5 new items send remove 5–7, then change 0–4.
        if (newSize >= oldSize) {
            notifyItemRangeChanged(0, oldSize);
            notifyItemRangeInserted(oldSize, newSize - oldSize);
        } else {
            notifyItemRangeRemoved(newSize, oldSize - newSize);
            notifyItemRangeChanged(0, newSize);
        }
    }

    public final void addItems(List<TVListItem> items) {
        // Null or empty input returns early, so no empty insert notification is sent.
        if (items == null || items.isEmpty()) {
            return;
        }
        // New items are appended, so only the range after the old size is reported as inserted.
        int oldSize = mLiveItems.size();
        mLiveItems.addAll(items);
        notifyItemRangeInserted(oldSize, items.size());
    }

    public boolean removeItem(int position) {
        // Only the upper bound is checked; the method returns false when position is at or past
        // the end.
        if (position < mLiveItems.size()) {
            mLiveItems.remove(position);
            notifyItemRemoved(position);
            return true;
        }
        return false;
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 200 inflates a live card; any other type, which here is 201, inflates the "more"
        // layout.
        if (viewType == 200) {
            return new LiveViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.huya_live_item, parent, false));
        }

        return new LiveViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.huya_more_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be 201, and only when its item has iViewType -1. E.g. with 10
        // items, position 9 with iViewType -1 is 201 and every other row is 200.
        if (mLiveItems.size() - 1 == position && mLiveItems.get(position).iViewType == -1) {
            return 201;
        }
        return 200;
    }

    @Override
    public void onBindViewHolder(final LiveViewHolder holder, int position) {
        final TVListItem item = mLiveItems.get(position);

        // Type 201 rows get the default focus scale listener and a click that resolves the
        // category.
        if (getItemViewType(position) == 201) {
            holder.itemView.setOnFocusChangeListener(AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IDataModule dataModule = ServiceRepository.instance().getService(IDataModule.class);
                    Map<Integer, GameFixInfo> mInfoMap = dataModule.getGameFixInfoMapFromMemory();
                    // sId is parsed as an integer game id, with 0 when it cannot be parsed, and
                    // that id is the map key.
                    GameFixInfo gameInfo = mInfoMap.get(DecimalUtils.safelyParseInt(item.sId, 0));
                    if (gameInfo == null) {
                        TvToast.text("未找到更多相关直播");
                    }
                    ActivityNavigation.toCategoryDetail((Activity) holder.itemView.getContext(), gameInfo);
                    if (mOnReportListener != null) {
                        // The "more" click reports a null item.
                        mOnReportListener.reportClick(201, holder.getAdapterPosition() + 1, null);
                    }
                }
            });
            mOnReportListener.reportBind(201, holder.getAdapterPosition() + 1, item);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigation.gotoLivingRoom((Activity) holder.itemView.getContext(), item);
                    if (mOnReportListener != null) {
                        mOnReportListener.reportClick(200, holder.getAdapterPosition() + 1, item);
                    }
                }
            });
            ItemEntryUtilKt.loadUI(holder, item);
            // The listener is captured after loadUI has run. The new listener calls it first and
            // then the adapter-wide one; each is null-checked.
            final View.OnFocusChangeListener old = holder.itemView.getOnFocusChangeListener();
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (old != null)
                        old.onFocusChange(v, hasFocus);
                    if (mOnFocusChangeListener != null)
                        mOnFocusChangeListener.onFocusChange(v, hasFocus);
                }
            });
            // Reports the bind with type 200 and the 1-based position.
            mOnReportListener.reportBind(200, holder.getAdapterPosition() + 1, item);

        }
    }

    @Override
    public int getItemCount() {
        return mLiveItems.size();
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mOnFocusChangeListener = listener;
    }
}
