/*
 * Fills a presenter banner row from the item's UserProfile: the avatar image, the nickname,
 * interaction and live state refreshed by the user's uid, and a line showing the subscriber count.
 */
package com.duowan.kiwitv.list.binding;

import com.duowan.HUYA.UserProfile;
import com.duowan.annotation.BindingDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.list.ItemViewHolderFactory;
import com.duowan.kiwitv.list.TVItemHolderBinding;
import com.duowan.kiwitv.list.holder.PresenterBannerViewHolder;
import com.duowan.kiwitv.list.model.PresenterBannerItem;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 *  PresenterBanner View Bind Data
 */

@BindingDictionary(dictHostClass = ItemViewHolderFactory.class,
        holder = PresenterBannerViewHolder.class,
        model = PresenterBannerItem.class)
public class PresenterBannerBinding implements TVItemHolderBinding<PresenterBannerViewHolder, PresenterBannerItem> {

    /**
     * Groups digits in threes, so a count of 1234567 is written as 1,234,567 using the default
     * locale's grouping separator.
     */
    private static final NumberFormat format = new DecimalFormat("###,###,###");

    @Override
    public void bindData2Holder(PresenterBannerViewHolder holder, PresenterBannerItem item) {
        UserProfile data = item.mData;
        holder.mAvatar.display(data.tUserBase.sAvatarUrl);
        holder.mName.setText(data.tUserBase.sNickName);
        // The holder receives only the uid here, and no interaction or live-state fields from the
        // profile are passed to it.
        holder.refreshInteract(data.tUserBase.lUid);
        holder.refreshIsLiving(data.tUserBase.lUid);
        int count = data.tUserBase.iSubscribedCount;
        holder.mDesc.setText(holder.mDesc.getResources().getString(R.string.banner_subscribe,  format.format(count)));
    }

}
