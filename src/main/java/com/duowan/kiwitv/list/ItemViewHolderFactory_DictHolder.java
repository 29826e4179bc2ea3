/*
 * Two static tables support holder creation: one maps an item type to a holder class, the other
 * maps that holder class to its layout resource. createViewHolder reads them in that order.
 */
package com.duowan.kiwitv.list;

import com.duowan.holder.IHolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.list.holder.PresenterBannerViewHolder;
import com.duowan.kiwitv.list.holder.TitleViewHolder;
import com.duowan.kiwitv.list.holder.VideoCardViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>This class defined the dictionary interface for
 * holderClass's instance.
 */
public final class ItemViewHolderFactory_DictHolder implements IHolderDictionary<TVBaseDynamicViewHolder> {
    private static final Map<Integer, Class<? extends TVBaseDynamicViewHolder>> mTypeClass
            = new HashMap<Integer, Class<? extends TVBaseDynamicViewHolder>>();

    private static final Map<Class<? extends TVBaseDynamicViewHolder>, Integer> mClassRes
            = new HashMap<Class<? extends TVBaseDynamicViewHolder>, Integer>();

    static {
        // Each holder class is entered in both maps together; for example, type 514 gives
        // VideoCardViewHolder, which gives R.layout.layout_video_card.
        mTypeClass.put(528, PresenterBannerViewHolder.class);
        mClassRes.put(PresenterBannerViewHolder.class, R.layout.layout_presenter_banner);
        mTypeClass.put(514, VideoCardViewHolder.class);
        mClassRes.put(VideoCardViewHolder.class, R.layout.layout_video_card);
        mTypeClass.put(515, TitleViewHolder.class);
        mClassRes.put(TitleViewHolder.class, R.layout.huya_title_layout);
    }

    @Override
    public Class<? extends TVBaseDynamicViewHolder> getHolderClassByType(int viewType) {
        // An unregistered type returns null, which makes createViewHolder fall back to the empty
        // holder.
        return mTypeClass.get(viewType);
    }

    @Override
    public int getResourceIdByClass(Class<? extends TVBaseDynamicViewHolder> holderClass) {
        return mClassRes.get(holderClass);
    }
}
