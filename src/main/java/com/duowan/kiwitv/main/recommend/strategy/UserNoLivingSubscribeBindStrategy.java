/*
 * Fills a row of up to five subscribed channels that are not live, hiding slots with no
 * SubscriberStat. The first slot at adapter position 1 takes initial focus through the same static
 * flag as the living rows, so whichever strategy binds there first uses it up. A click opens the
 * living room from the stat's live info with ChannelIntentGameLiveInfoParser and reports an event.
 * It then scans the adapter's rows to turn the clicked row and slot into a running ref number.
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
import com.duowan.kiwitv.main.recommend.holder.UserSubscribeNoLivingViewHolder;
import com.duowan.kiwitv.main.recommend.model.UserNoLivingSubscribeItem;
import com.duowan.kiwitv.main.recommend.view.ListViewContext;
import com.duowan.kiwitv.user.UserTabSubscribeFragment;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.List;

public class UserNoLivingSubscribeBindStrategy extends BindStrategy<UserSubscribeNoLivingViewHolder, UserNoLivingSubscribeItem> {
    private static final String TAG = "UserNoLivingSubscribeBindStrategy";

    @Override
    public void bindViewHolder(final RecyclerView recyclerView, final UserSubscribeNoLivingViewHolder holder, final int position, UserNoLivingSubscribeItem item) {
        final List<SubscriberStat> items = item.getContent();
        // Five slots per row, so holder.mItemHolders needs at least five entries; items past the
        // fifth are not shown.
        for (int i = 0; i < 5; i++) {
            final SubscribeNoLivingHolder itemHolder = holder.mItemHolders[i];
            if (i >= items.size()) {
                itemHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.itemView.setVisibility(View.VISIBLE);
                final SubscriberStat stat = items.get(i);

                if (position == 1 && i == 0 && UserTabSubscribeFragment.mGetFocusFlag) {
                    UserTabSubscribeFragment.mGetFocusFlag = false;
                    itemHolder.itemView.requestFocus();
                }
                final int subPosition = i;
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity comes from the holder rather than from a cast of the view
                        // context.
                        ActivityNavigation.gotoLivingRoom(holder.getActivity(), stat.getTLive(), new ChannelIntentGameLiveInfoParser(), "", false, false, null);
                        Report.event("Click/My/Subscription/NotLive");
                        // The scan runs at click time over the whole adapter, so it counts the
                        // rows present at that moment, not at bind time.
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        int index = 0;
                        // Only title rows and living-set rows are counted; every other row type
                        // adds nothing to index.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.getItemViewType(i) == ListViewContext.getViewType(ListViewContext.TITLE_VIEW)) {
                                index++;
                            } else if (adapter.getItemViewType(i) == ListViewContext.getViewType(ListViewContext.USER_SUBSCRIBE_LIVING_SET_VIEW)) {
                                index++;
                            }
                        }
                        // With 2 title and 2 living rows, index is 4; clicking slot 2 of the row
                        // at position 5 gives (5 - 4) * 5 + 3 = 8.
                        ReportRef.getInstance().setRef("个人中心/我的订阅/未开播/" + ((position - index) * 5 + (subPosition + 1)));
                    }
                });
                //加载封面
                ItemEntryUtilKt.loadUI(itemHolder, stat);
            }
        }
    }
}
