/*
 * Video card row whose info area switches between a compact unfocused look and an expanded focused
 * look as the item view loses or gains focus. The constructor sets a layer drawable as the
 * foreground of the label container, gives the info column a divider and starts in the unfocused
 * look. Cover image handling is tied to the RecyclerView through the attach and detach callbacks.
 */
package com.duowan.kiwitv.list.holder;

import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DensityUtil;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.list.ItemViewHolderFactory;
import com.duowan.kiwitv.list.RecyclerViewCompanion;
import com.duowan.kiwitv.list.TVBaseDynamicViewHolder;
import com.duowan.kiwitv.view.DividerDrawable;
import com.duowan.kiwitv.view.DrawableSizeTextView;
import com.duowan.kiwitv.view.RecyclerStateImageWrapper;
import com.duowan.kiwitv.view.drawable.LayerDrawableCompact;

@HolderDictionary(dictHostClass = ItemViewHolderFactory.class, resourceId = R.layout.layout_video_card, type = HolderType.VIDEO_CARD)
public class VideoCardViewHolder extends TVBaseDynamicViewHolder implements View.OnFocusChangeListener,
        RecyclerViewCompanion {

    /**
     * Pixel sizes are computed once when the class loads. The derived ones are multiples, e.g. at
     * density 2 mDp2 is 4 px, so mDp4 is 8 and mDp6 is 12.
     */
    private static final int ITEM_HEIGHT = DensityUtil.dip2px(BaseApp.gContext, 319);
    private static final int mDp2 = DensityUtil.dip2px(BaseApp.gContext, 2);
    private static final int mDp4 = mDp2 * 2;
    private static final int mDp6 = mDp2 * 3;
    private static final int mDp10 = DensityUtil.dip2px(BaseApp.gContext, 10);
    private static final int mDp13 = DensityUtil.dip2px(BaseApp.gContext, 13);
    private static final int mDp20 = mDp10 * 2;
    private static final int mDp50 = mDp10 * 5;
    /**
     * Converted with dip2px like the other sizes, giving 24 dip in pixels.
     */
    public static final int mSp24 = DensityUtil.dip2px(BaseApp.gContext, 24);

    /**
     * 10 dip on each side; a single mutable instance is shared by all cards, so changing it
     * affects every card.
     */
    public static final Rect mLabelMargin = new Rect(mDp10, mDp10, mDp10, mDp10);

    public final RecyclerStateImageWrapper mTcivCover;  // 封面图
    public final LinearLayout mLlInfoContainer;
    private final FrameLayout mFlLabelContainer;
    public final LayerDrawableCompact mLabelContainer;
    public final AppCompatTextView mAptvTitle;
    public final DrawableSizeTextView mDstvDescLeft;
    public final DrawableSizeTextView mDstvDescRight;

    private final DividerDrawable mDivider;

    public VideoCardViewHolder(View itemView) {
        super(itemView);
        mTcivCover = new RecyclerStateImageWrapper((TvCoverImageView) itemView.findViewById(R.id.tciv_common_card_cover));
        mLlInfoContainer = (LinearLayout) itemView.findViewById(R.id.ll_common_card_info_container);
        mFlLabelContainer = (FrameLayout) itemView.findViewById(R.id.fl_common_card_label_container);
        mLabelContainer = new LayerDrawableCompact();
        // The label drawable is drawn as the frame's foreground, on top of its children.
        mFlLabelContainer.setForeground(mLabelContainer);
        mAptvTitle = itemView.findViewById(R.id.aptv_common_card_title);
        mDstvDescLeft = itemView.findViewById(R.id.dstv_common_card_desc_left);
        mDstvDescRight = itemView.findViewById(R.id.dstv_common_card_desc_right);
        mDivider = new DividerDrawable();
        // Dividers go only between children, so their height sets the gap between the rows of the
        // info column.
        mLlInfoContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        itemView.setOnFocusChangeListener(this);
        // Applies the unfocused look to a new holder, since no focus event has arrived yet.
        setItem2UnFocusState();
    }

    @Override
    public int getItemHeight() {
        return ITEM_HEIGHT;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The listener is only set on itemView, but the check stops any other view from toggling
        // the look.
        if (v == itemView) {
            if (hasFocus) {
                setItem2FocusState();
            } else {
                setItem2UnFocusState();
            }
        }
    }

    private void setItem2UnFocusState() {
        mLlInfoContainer.setPadding(0, 0, 0, 0);
        // Clearing the divider first makes the container take the same instance anew after its
        // height changes.
        mLlInfoContainer.setDividerDrawable(null);
        mDivider.setDividerHeight(mDp4);
        mLlInfoContainer.setDividerDrawable(mDivider);
        // The margins are changed on the existing params in place; the requestLayout at the end
        // applies them together with the padding.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlInfoContainer.getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.bottomMargin = 0;
        mAptvTitle.setMaxLines(1);
        // setTextSize with a plain number uses sp units, so unfocused text is 24 sp and focused
        // text is 22 sp.
        mDstvDescLeft.setTextSize(24);
        mDstvDescRight.setTextSize(24);
        itemView.requestLayout();
    }

    private void setItem2FocusState() {
        // The focused look adds 13 dip side padding and 20 dip top and bottom padding, a 10 dip
        // gap, 6 dip side margins and a 13 dip bottom margin, and lets the title wrap to two
        // lines.
        mLlInfoContainer.setPadding(mDp13, mDp20, mDp13, mDp20);
        mLlInfoContainer.setDividerDrawable(null);
        mDivider.setDividerHeight(mDp10);
        mLlInfoContainer.setDividerDrawable(mDivider);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlInfoContainer.getLayoutParams();
        params.leftMargin = mDp6;
        params.rightMargin = mDp6;
        params.bottomMargin = mDp13;
        mAptvTitle.setMaxLines(2);
        mDstvDescLeft.setTextSize(22);
        mDstvDescRight.setTextSize(22);
        itemView.requestLayout();
    }

    @Override
    public void onRecyclerViewAttach(RecyclerView recyclerView) {
        // Hands the RecyclerView to the cover wrapper; onRecyclerViewDetach undoes this with the
        // same view.
        mTcivCover.attach2RecyclerView(recyclerView);
    }

    @Override
    public void onRecyclerViewDetach(RecyclerView recyclerView) {
        mTcivCover.detachFromRecyclerView(recyclerView);
    }
}
