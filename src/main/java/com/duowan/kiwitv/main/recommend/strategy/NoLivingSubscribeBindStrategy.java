/*
 * Shows one row of up to six subscribed channels that are not live. Each filled cell opens that
 * channel's live info in the living room. On click, it also computes a ref number counting across
 * all not-live rows.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SubscriberStat;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.livingroom.liveMedia.ChannelIntentGameLiveInfoParser;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.holder.SubscribeNoLivingHolder;
import com.duowan.kiwitv.main.recommend.holder.SubscribeNoLivingViewHolder;
import com.duowan.kiwitv.main.recommend.model.NoLivingSubscribeItem;
import com.duowan.kiwitv.main.recommend.view.ListViewContext;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.List;

// 订阅
public class NoLivingSubscribeBindStrategy extends BindStrategy<SubscribeNoLivingViewHolder, NoLivingSubscribeItem> {

    private static final String TAG = "NoLivingSubscribeBindStrategy";

    @Override
    public void bindViewHolder(final RecyclerView recyclerView, final SubscribeNoLivingViewHolder holder, final int position, NoLivingSubscribeItem item) {

        List<SubscriberStat> content = item.getContent();
        // Six slots are filled per row; content beyond six is not shown, and missing entries leave
        // INVISIBLE slots.
        for (int i = 0; i < 6; i++) {
            SubscribeNoLivingHolder itemHolder = holder.mItemHolders[i];
            if (i >= content.size()) {
                itemHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                final SubscriberStat stat = content.get(i);
                final int subPosition = i;
                itemHolder.itemView.setVisibility(View.VISIBLE);
                ItemEntryUtilKt.loadUI(itemHolder, stat);
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation uses the stat's live info and never passes a stream list.
                        ActivityNavigation.gotoLivingRoom(holder.getActivity(),
                                stat.getTLive(), new ChannelIntentGameLiveInfoParser(), "", false, false, null);
                        Report.event("Click/Subscription/NotLive");

                        // Count title and live-set rows to get this row's offset within the not-live section
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        // The count is taken over the whole adapter at click time, so it reflects
                        // the list as it stands then, not at bind. For example, with one title row
                        // and two live-set rows, index is 3.
                        int index = 0;
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.getItemViewType(i) == ListViewContext.getViewType(ListViewContext.TITLE_VIEW)) {
                                index++;
                            } else if (adapter.getItemViewType(i) == ListViewContext.getViewType(ListViewContext.SUBSCRIBE_LIVING_SET_VIEW)) {
                                index++;
                            }
                        }
                        // The not-live row number is position minus the counted rows. For example,
                        // position 5 with index 3 and subPosition 2 gives (5-3)*6+3 = 15.
                        ReportRef.getInstance().setRef("首页/订阅/未开播/" + ((position - index) * 6 + (subPosition + 1)));
                    }
                });
            }

        }
    }
}
