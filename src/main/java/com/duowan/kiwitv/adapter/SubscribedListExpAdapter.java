/*
 * Renders rows of up to four subscriber cards under a date title, each card with a subscribe or
 * unsubscribe button. In each SubscribedListWithDateEntity, dataList and isSubscribed line up by
 * index. handleItem labels each button from its flag, and the click handler reads that flag again
 * at click time to choose between subscribeTo and unSubscribeTo on the subscribe module.
 * subscribeByUid and unSubscribeByUid only flip the flag and rebind the row; they do not call the
 * module. isFirstInit makes the initial focus request happen once, until reset re-arms it.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.SubscriberStat;
import com.duowan.base.utils.NumberUtil;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.entity.SubscribedListWithDateEntity;
import com.duowan.module.ServiceRepository;

import java.util.List;

public class SubscribedListExpAdapter extends TvRecyclerAdapter<SubscribedListWithDateEntity> {

    /**
     * Cleared when the first card of row 0 takes focus; reset sets it again.
     */
    private boolean isFirstInit = true;

    public SubscribedListExpAdapter(final Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(final int viewType) {
        return R.layout.huya_subscription_list_exp_item_layout;
    }

    public void reset() {
        isFirstInit = true;
    }

    @Override
    protected void handleItem(final int viewType, final int position, final SubscribedListWithDateEntity data, final ViewHolder holder) {
         // A row with a null or empty dataList returns before any view is touched, so its holder
         // keeps whatever it showed before.
         if (null == data.dataList || data.dataList.size() <= 0) {
             return;
         }

        TextView view = (TextView) holder.get(R.id.subscribe_exp_time_tv);
        if (TextUtils.isEmpty(data.dateTitle)){
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(data.dateTitle);
        }
        // All four slots are made visible first, and the trailing switch hides the unused ones.
        // This is needed because a holder may be recycled from a row with more cards.
        holder.get(R.id.exp_item1).setVisibility(View.VISIBLE);
        holder.get(R.id.exp_item2).setVisibility(View.VISIBLE);
        holder.get(R.id.exp_item3).setVisibility(View.VISIBLE);
        holder.get(R.id.exp_item4).setVisibility(View.VISIBLE);
        int index = 0;
        // isSubscribed must have at least as many entries as dataList, or the get calls below
        // fail.
        final List<Boolean> isSubscirbe = data.isSubscribed;
        for (final SubscriberStat subscriberStat : data.dataList) {
            // A per-iteration final copy, so each click listener keeps its own card index after
            // the loop moves on.
            final int current = index;
            View expItemView = null;
            switch (index) {
                case 0:
                    expItemView  = holder.get(R.id.exp_item1);
                    break;
                case 1:
                    expItemView  = holder.get(R.id.exp_item2);
                    break;
                case 2:
                    expItemView  = holder.get(R.id.exp_item3);
                    break;
                case 3:
                    expItemView  = holder.get(R.id.exp_item4);
                    break;
                default:
                    // An index of 4 or more reuses the first slot, so a fifth card overwrites the
                    // first.
                    expItemView  = holder.get(R.id.exp_item1);
            }
            // Views are found inside the slot by id. The fan-count text is the label followed by
            // iSubscribedCount formatted with NumberUtil.getNum.
            TvImageView imageView = (TvImageView)expItemView.findViewById(R.id.avatar_sdv);
            displayImage(imageView, subscriberStat.tLive.sAvatarUrl);
            if(subscriberStat.bLiving) {
                expItemView.findViewById(R.id.live_status_tv).setVisibility(View.VISIBLE);
                imageView.changeSaturation(false);
            } else {
                expItemView.findViewById(R.id.live_status_tv).setVisibility(View.GONE);
                imageView.changeSaturation(true);
            }

            ((TextView) expItemView.findViewById(R.id.nickname_tv)).setText(subscriberStat.tLive.sNick);
            ((TextView) expItemView.findViewById(R.id.audience_count_tv)).setText("粉丝数:" + NumberUtil.getNum(new Long(subscriberStat.getTUserProfile().getTUserBase().iSubscribedCount)));
            ((TextView) expItemView.findViewById(R.id.cancel_or_subscribe_tv)).setText(isSubscirbe.get(index) ? "取消订阅" : "订阅");

            // 首次绑定时让第一项的订阅按钮获得焦点
            if (isFirstInit && position == 0 && index == 0) {
                isFirstInit = false;
                expItemView.findViewById(R.id.cancel_or_subscribe_tv).requestFocus();
            }

            // A new listener replaces the old one on every bind. It reads the flag when clicked,
            // not when bound, so it sees changes made by subscribeByUid or unSubscribeByUid.
            expItemView.findViewById(R.id.cancel_or_subscribe_tv).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(isSubscirbe.get(current)) {
                        // Only asks the module to change the subscription; the flag and label
                        // update only when subscribeByUid or unSubscribeByUid is called.
                        ServiceRepository.instance().getService(ISubscribeModule.class).unSubscribeTo(subscriberStat.tLive.lUid);
                    } else {
                        ServiceRepository.instance().getService(ISubscribeModule.class).subscribeTo(subscriberStat.tLive.lUid);
                    }
                }
            });

            index ++;
        }



        // Cases fall through on purpose: size 1 hides slots 2 to 4, size 2 hides slots 3 and 4,
        // size 3 hides slot 4, and size 4 or more hides nothing.
        switch (data.dataList.size()) {
            case 0:
                holder.get(R.id.exp_item1).setVisibility(View.GONE);
            case 1:
                holder.get(R.id.exp_item2).setVisibility(View.GONE);
            case 2:
                holder.get(R.id.exp_item3).setVisibility(View.GONE);
            case 3:
                holder.get(R.id.exp_item4).setVisibility(View.GONE);
            default:
                break;
        }




    }

    /**
     * Finds the first card whose tLive.lUid matches, sets its flag to false and rebinds only that
     * row. It returns after the first match, so the same uid in a later row is left unchanged; an
     * unknown uid does nothing.
     */
    public void unSubscribeByUid(long lUid) {
        for (int i = 0; i < mItems.size(); i++) {
            SubscribedListWithDateEntity subscribedListWithDateEntity = mItems.get(i);
            for (int j = 0; j < subscribedListWithDateEntity.dataList.size(); j++) {
                SubscriberStat subscriberStat = subscribedListWithDateEntity.dataList.get(j);
                if (subscriberStat.tLive.lUid == lUid) {
                    subscribedListWithDateEntity.isSubscribed.set(j, false);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Same search as unSubscribeByUid, but it sets the matching flag to true.
     */
    public void subscribeByUid(long lUid) {
        for (int i = 0; i < mItems.size(); i++) {
            SubscribedListWithDateEntity subscribedListWithDateEntity = mItems.get(i);
            for (int j = 0; j < subscribedListWithDateEntity.dataList.size(); j++) {
                SubscriberStat subscriberStat = subscribedListWithDateEntity.dataList.get(j);
                if (subscriberStat.tLive.lUid == lUid) {
                    subscribedListWithDateEntity.isSubscribed.set(j, true);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

}
