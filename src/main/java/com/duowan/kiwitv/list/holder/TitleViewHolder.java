/*
 * Section title row holding an icon and a text view, registered for TEXT_TITLE with the
 * huya_title_layout layout and reporting a fixed height.
 */
package com.duowan.kiwitv.list.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DensityUtil;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.list.ItemViewHolderFactory;
import com.duowan.kiwitv.list.TVBaseDynamicViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

@HolderDictionary(dictHostClass = ItemViewHolderFactory.class, resourceId = R.layout.huya_title_layout, type = HolderType.TEXT_TITLE)
public class TitleViewHolder extends TVBaseDynamicViewHolder {

    /**
     * Computed once when the class loads, using the application context; 65 dip is 130 px at
     * density 2.
     */
    private final static int ITEM_HEIGHT = DensityUtil.dip2px(BaseApp.gContext, 65);

    public final SimpleDraweeView mIcon;
    public final TextView mTitle;

    public TitleViewHolder(View itemView) {
        super(itemView);
        mIcon = (SimpleDraweeView) itemView.findViewById(R.id.icon_iv);
        mTitle = (TextView) itemView.findViewById(R.id.title_tv);
    }

    @Override
    public int getItemHeight() {
        return ITEM_HEIGHT;
    }
}
