/*
 * Holds the icon and text of a hint row, registered as view type 142 with layout_row_hint.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;

@HolderDictionary(type = 142, resourceId = R.layout.layout_row_hint, dictHostClass = RecommendViewHolderFactory.class)
public class RowHintItemViewHolder extends RecommendViewHolder {

    /**
     * Both fields are final and set once in the constructor, so the same views are reused on every
     * rebind.
     */
    public final ImageView mHintIcon;
    public final TextView mHintText;

    public RowHintItemViewHolder(View itemView) {
        super(itemView);

        mHintIcon = (ImageView) itemView.findViewById(R.id.iv_row_hint_icon);
        mHintText = (TextView) itemView.findViewById(R.id.tv_row_hint_text);
    }
}
