/*
 * Static table mapping an item class and a holder class, as a pair, to the binding class that
 * fills that holder from that item.
 */
package com.duowan.kiwitv.list;

import com.duowan.holder.IBindingDictionary;
import com.duowan.kiwitv.list.binding.PresenterBannerBinding;
import com.duowan.kiwitv.list.binding.TitleBinding;
import com.duowan.kiwitv.list.binding.VideoCardBinding;
import com.duowan.kiwitv.list.holder.PresenterBannerViewHolder;
import com.duowan.kiwitv.list.holder.TitleViewHolder;
import com.duowan.kiwitv.list.holder.VideoCardViewHolder;
import com.duowan.kiwitv.list.model.PresenterBannerItem;
import com.duowan.kiwitv.list.model.TitleItem;
import com.duowan.kiwitv.list.model.VideoCardItem;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>This class defined the dictionary interface for
 * bindingClass's instance.
 */
public final class ItemViewHolderFactory_DictBinding implements IBindingDictionary<TVItemHolderBinding> {
    private static final Map<String, Class<? extends TVItemHolderBinding>> mBindingClass
            = new HashMap<String, Class<? extends TVItemHolderBinding>>();

    static {
        // Each key joins the two classes' hashCode values with "|", item first, so getBindingClass
        // must build its string in the same order; for example, TitleItem with TitleViewHolder
        // resolves to TitleBinding.
        mBindingClass.put(TitleItem.class.hashCode()+"|"+ TitleViewHolder.class.hashCode(),TitleBinding.class);
        mBindingClass.put(VideoCardItem.class.hashCode()+"|"+ VideoCardViewHolder.class.hashCode(),VideoCardBinding.class);
        mBindingClass.put(PresenterBannerItem.class.hashCode()+"|"+ PresenterBannerViewHolder.class.hashCode(),PresenterBannerBinding.class);
    }

    @Override
    public Class<? extends TVItemHolderBinding> getBindingClass(Class model, Class holder) {
        // A pair with no entry returns null, which ItemViewHolderFactory passes on as having no
        // binding.
        return mBindingClass.get(model.hashCode()+"|"+holder.hashCode());
    }
}
