/*
 * Fills a row of up to three subscribed, currently live channels and hides unused slots. It binds
 * the same way as the recommend rows, with two additions. The first slot of adapter position 1
 * takes focus once, guarded by the static UserTabSubscribeFragment.mGetFocusFlag, which other
 * strategies also read and clear. Clicks open the live room from the item's raw action string and
 * record a report ref built from the row position and slot index.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.duowan.HUYA.TVListItem;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.holder.SubscribeLivingHolder;
import com.duowan.kiwitv.main.recommend.holder.UserSubscribeLivingViewHolder;
import com.duowan.kiwitv.main.recommend.model.UserLivingSubscribeItem;
import com.duowan.kiwitv.user.UserTabSubscribeFragment;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.List;

public class UserLivingSubscribeBindStrategy extends BindStrategy<UserSubscribeLivingViewHolder, UserLivingSubscribeItem> {
    private static final String TAG = "UserLivingSubscribeBindStrategy";

    @Override
    public void bindViewHolder(RecyclerView recyclerView, final UserSubscribeLivingViewHolder holder, final int position, final UserLivingSubscribeItem item) {
        final List<TVListItem> tvListItem = item.getContent();

        for (int i = 0; i < 3; i++) {
            final SubscribeLivingHolder itemHolder = holder.mItemHolders[i];
            if (i >= tvListItem.size()) {
                KLog.info(TAG, "setInVisibility  index =%d ,position =%d,userRecItem size =%d", i, position, tvListItem.size());
                itemHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                final TVListItem userRecItem = tvListItem.get(i);
                // Copied into a final local so the click listener can use it in the ref number.
                final int index = i;
                KLog.info(TAG, "position =%d,index= %d,des =%s", position, i, tvListItem.get(i).sTitle);
                holder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);
                ItemEntryUtilKt.loadUI(itemHolder, userRecItem);
                // Clearing the shared flag first means only the first bind that reaches this point
                // takes focus; later rebinds while scrolling leave focus alone.
                if (position == 1 && i == 0 && UserTabSubscribeFragment.mGetFocusFlag) {
                    UserTabSubscribeFragment.mGetFocusFlag = false;
                    itemHolder.itemView.requestFocus();
                }
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(userRecItem.sAction)) {
                            TvToast.text("直播链接为空");
                        } else {
                            // Unlike the recommend row, the action string goes straight to
                            // toLiveRoom and is not parsed into a stream URI.
                            ActivityNavigation.toLiveRoom((Activity) holder.itemView.getContext(), userRecItem.sAction);
                            Report.event("Click/My/Subscription/Live");
                            // Ref number is (position - 1) * 3 + (index + 1): the row at position
                            // 1 gives 1 to 3, and position 2, slot 1 gives 3 + 2 = 5.
                            ReportRef.getInstance().setRef("个人中心/我的订阅/正在开播/" + ((position - 1) * 3 + (index + 1)));
                        }
                    }
                });
            }
        }
    }
}
