/*
 * Binds a themed row of live cards into a horizontal grid nested inside the outer list. On a
 * holder's first bind, the grid gets an adapter, the outer list's recycled view pool, and its
 * spacing and focus settings. On later binds it only swaps the data. The holder keeps the last
 * bound position in mLastBindPos and the last bound item in the grid's tag. The adapter's report
 * callbacks read both values whenever they fire. Both must be updated at the end of every bind,
 * after any data refresh.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.HUYA.TVListItem;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.biz.report.huya.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.adapter.LiveAdapter;
import com.duowan.kiwitv.main.Constants;
import com.duowan.kiwitv.main.recommend.holder.ThemeViewHolder;
import com.duowan.kiwitv.main.recommend.model.LiveThemeItem;

public class LiveBindStrategy extends BindStrategy<ThemeViewHolder, LiveThemeItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, final ThemeViewHolder holder, final int position, final LiveThemeItem item) {
        // A null adapter marks a holder that has never been bound. All one-time grid setup happens
        // inside this block.
        if (holder.mHorizontalGridView.getAdapter() == null) {
            // Sharing the outer pool lets the nested grids of different rows reuse the same card
            // views.
            holder.mHorizontalGridView.setRecycledViewPool(recyclerView.getRecycledViewPool());
            // The listener reads the position and item of the latest bind from the holder, since
            // later binds never replace it.
            holder.mHorizontalGridView.setAdapter(new LiveAdapter(new LiveAdapter.OnReportListener() {
                @Override
                public void reportClick(int type, int subPosition, TVListItem cellItem) {
                    int position = holder.mLastBindPos;
                    LiveThemeItem item = (LiveThemeItem) holder.mHorizontalGridView.getTag();
                    // The event name uses the outer row position as stored. The click helper then
                    // receives both the row position and the card position minus one.
                    Report.event("Click/Home/Recommend/" + (position), String.valueOf(subPosition));
                    if (cellItem != null) {
                        // The title and ref path come from the item stored in the grid's tag, so
                        // they describe whatever row this holder showed most recently.
                        HuyaReportHelper.getInstance().reportClickLiveCard(item.getContent().sTitle, position - 1, subPosition - 1, cellItem);
                        ReportRef.getInstance().setRef("首页/推荐/" + item.getContent().sTitle + "/" + position);
                    }
                }

                @Override
                public void reportBind(int type, int subPosition, TVListItem tvListItem) {
                    int position = holder.mLastBindPos;
                    LiveThemeItem item = (LiveThemeItem) holder.mHorizontalGridView.getTag();
                    if (tvListItem != null) {
                        // Bind reports are only recorded for non-null cards, and they carry the
                        // card's action string.
                        HuyaReportHelper.getInstance().putLiveCardReport(item.getContent().sTitle, position - 1, subPosition - 1, tvListItem.sAction);
                    }
                }
            }));
            holder.mHorizontalGridView.setHorizontalSpacing(Constants.ROW_MIDDLE_SPACE);
            holder.mHorizontalGridView.setPadding(Constants.ROW_EDGE_SPACE, Constants.COLUMN_EDGE_SPACE, Constants.ROW_EDGE_SPACE, Constants.COLUMN_EDGE_SPACE);
            GridLayoutManager lm = holder.mHorizontalGridView.getLayoutManager();
            // The four flags and strategy 1 are passed to the layout manager from this project's
            // own grid widget; their meaning lives in that class.
            lm.setFocusOutAllowed(true, false, true, false);
            lm.setLoadAllData(true);
            lm.setFocusScrollStrategy(1);
        }
        LiveAdapter adapter = (LiveAdapter) holder.mHorizontalGridView.getAdapter();
        // The adapter's list is compared by equals with the new content. The list is cleared and
        // refilled only when they differ, so rebinding the same data keeps the current scroll and
        // selection.
        if (!adapter.getLiveItems().equals(item.getContent().vItems)) {
            adapter.getLiveItems().clear();
            adapter.getLiveItems().addAll(item.getContent().vItems);
            adapter.notifyDataSetChanged();
            // Selection goes back to the first card only when the holder has moved to a different
            // row. New data for the same row keeps the selected card.
            if (holder.mLastBindPos != position) {
                holder.mHorizontalGridView.setSelectedPosition(0);
            }
        }
        // These two writes must come last: the report callbacks above read them, and the check
        // above compares against the previous mLastBindPos.
        holder.mLastBindPos = position;
        holder.mHorizontalGridView.setTag(item);
    }

}
