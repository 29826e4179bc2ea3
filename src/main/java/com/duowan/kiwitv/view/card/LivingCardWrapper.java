/*
 * A concrete card whose info area has two looks. Unfocused, it is a strip directly below the
 * content. Focused, it is a box straddling the content's bottom edge and inset a little on each
 * side. Each look is a LayerDrawableCompact holding a background selector plus title, description
 * and audience labels placed by gravity and margin. setTitle, setDesc and setAudience build text
 * Layouts through LabelHelper for both looks at once. refreshInfoBounds recomputes both rectangles
 * from the stored content bounds, and the focused box's height depends on the focused title's
 * laid-out height. Extra labels can be added to the content or description layers at any time.
 */
package com.duowan.kiwitv.view.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.Gravity;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.drawable.LayerDrawableCompact;
import com.duowan.kiwitv.view.label.LabelDrawable;
import com.duowan.kiwitv.view.label.LabelHelper;

import java.util.ArrayList;
import java.util.List;

public class LivingCardWrapper extends AbsCardWrapper {

    private static final String TAG = LivingCardWrapper.class.getSimpleName();
    private int mTextSizeTitle;
    private int mTextSizeDescNormal;
    private int mTextSizeDescActive;
    private int mNormalWidth;
    private int mNormalHeight;
    private int mActiveWidth;
    private int mActiveHeight;
    private int mActiveTitleWidth;
    private int mDescMaxWidth;
    private int mDefaultTitleHeight;
    private int mDp10;
    private int mDp20;
    private int mDp30;
    private int mDp33;
    private int mDp13;
    private int mDp15;
    private int mDp4;
    private LabelDrawable mNormalTitleLabel;
    private LabelDrawable mNormalAudienceLabel;
    private LabelDrawable mNormalDescLabel;
    private LabelDrawable mActiveTitleLabel;
    private LabelDrawable mActiveAudienceLabel;
    private LabelDrawable mActiveDescLabel;

    private static final int[] sActiveState = new int[]{android.R.attr.state_focused};
    private LayerDrawableCompact mNormal;
    private LayerDrawableCompact mActive;
    private List<StateDrawable> mInfo;
    private Layout mTitleNormal;
    private Layout mDescNormal;
    private Layout mTitleActive;
    private Layout mDescActive;
    private int mAudienceId;
    private int mDp6;
    private Rect mAnchorBounds = new Rect();

    public LivingCardWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LivingCardWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingCardWrapper(Context context) {
        super(context);
    }

    /**
     * Runs once, when the parent constructor calls buildInfo; the null check prevents the layers
     * and labels from being built again. Dimensions are read with getDimensionPixelOffset, which
     * truncates fractions.
     */
    private void buildInfoLayer() {
        if (mNormal == null || mActive == null) {
            mInfo = new ArrayList<>();
            mTextSizeTitle = getResources().getDimensionPixelOffset(R.dimen.sp30);
            mTextSizeDescNormal = getResources().getDimensionPixelOffset(R.dimen.sp24);
            mTextSizeDescActive = getResources().getDimensionPixelOffset(R.dimen.sp22);
            mActiveTitleWidth = getResources().getDimensionPixelOffset(R.dimen.dpw370);
            mDescMaxWidth = getResources().getDimensionPixelOffset(R.dimen.dpw280);
            mNormalWidth = getResources().getDimensionPixelOffset(R.dimen.dpw408);
            mNormalHeight = getResources().getDimensionPixelOffset(R.dimen.dph89);
            mDefaultTitleHeight = getResources().getDimensionPixelOffset(R.dimen.dph42);
            mActiveWidth = getResources().getDimensionPixelOffset(R.dimen.dpw396);
            mDp10 = getResources().getDimensionPixelOffset(R.dimen.dph10);
            // Derived spacings: with mDp10 at 10px, mDp20 is 20 and mDp30 is 30.
            mDp20 = mDp10 << 1;
            mDp30 = mDp10 * 3;
            mDp33 = getResources().getDimensionPixelOffset(R.dimen.dph33);
            mDp13 = getResources().getDimensionPixelOffset(R.dimen.dpw13);
            mDp15 = getResources().getDimensionPixelOffset(R.dimen.dpw15);
            mDp6 = getResources().getDimensionPixelOffset(R.dimen.dpw6);
            mDp4 = getResources().getDimensionPixelOffset(R.dimen.dph4);

            mNormal = new LayerDrawableCompact();
            mActive = new LayerDrawableCompact();
            // Two separate Resources.getDrawable calls give each look its own instance, so their
            // states can differ.
            Drawable normal = getResources().getDrawable(R.drawable.selector_no_shape_trans_normal_ff8000_focus);
            Drawable active = getResources().getDrawable(R.drawable.selector_no_shape_trans_normal_ff8000_focus);
            mNormal.addLayer(normal);
            mActive.addLayer(active);

            // The focused entry must come before the wildcard, because the wildcard matches every
            // state and the first match wins.
            mInfo.add(new StateDrawable(sActiveState, mActive));
            mInfo.add(new StateDrawable(StateSet.WILD_CARD, mNormal));

            mNormalTitleLabel = new LabelDrawable(R.id.live_info_title);
            mNormalTitleLabel.setMargin(0, mDp10, 0, 0);
            mNormalTitleLabel.setGravity(Gravity.LEFT | Gravity.TOP);
            addLayer(mNormal, mNormalTitleLabel);

            mNormalDescLabel = new LabelDrawable(R.id.live_info_desc);
            mNormalDescLabel.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            addLayer(mNormal, mNormalDescLabel);

            mNormalAudienceLabel = new LabelDrawable(R.id.audience_corner);
            mNormalAudienceLabel.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
            addLayer(mNormal, mNormalAudienceLabel);

            // The focused labels reuse the same ids as the unfocused ones, so an id refers to the
            // same kind of information in either look.
            mActiveTitleLabel = new LabelDrawable(R.id.live_info_title);
            mActiveTitleLabel.setMargin(mDp13, mDp20, 0, 0);
            mActiveTitleLabel.setGravity(Gravity.LEFT | Gravity.TOP);
            addLayer(mActive, mActiveTitleLabel);

            mActiveDescLabel = new LabelDrawable(R.id.live_info_desc);
            mActiveDescLabel.setMargin(mDp13, 0, 0, mDp20);
            mActiveDescLabel.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            addLayer(mActive, mActiveDescLabel);

            mActiveAudienceLabel = new LabelDrawable(R.id.audience_corner);
            mActiveAudienceLabel.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
            mActiveAudienceLabel.setMargin(0, 0, mDp15, mDp20);
            addLayer(mActive, mActiveAudienceLabel);
        }
    }

    /**
     * Registers the label under its own id and applies the label's gravity to the new layer.
     */
    private static void addLayer(final LayerDrawableCompact container, final LabelDrawable info) {
        int layerIndex = container.addLayer(info, info.getId());
        container.setLayerGravity(layerIndex, info.getGravity());
    }


    @Override
    protected List<StateDrawable> buildInfo() {
        buildInfoLayer();
        return mInfo;
    }

    /**
     * Keeps a copy of the content bounds so that setters can recompute the info bounds later
     * without a new layout.
     */
    @Override
    protected void updateInfoBounds(List<StateDrawable> infoStateDrawables, Rect bounds) {
        mAnchorBounds.set(bounds);
        refreshInfoBounds(mAnchorBounds);
    }

    public void refreshInfoBounds() {
        refreshInfoBounds(mAnchorBounds);
    }

    /**
     * The focused box is 20 + title height + 20 + 10 + 30 (in scaled units) tall and centred on
     * the content's bottom edge. For example, with mDp10 at 10, a title height of 60 and mDp6 at
     * 6, the height is 140 and the offset is 70. Content bounds of (0, 0, 400, 300) then give a
     * focused box of (6, 230, 394, 370) and an unfocused strip of (0, 300, 400, 300 +
     * mNormalHeight). Integer division drops one pixel when the height is odd.
     */
    private void refreshInfoBounds(Rect bounds) {
        if (bounds != null) {
            int activeHeight = 0;
            if (mTitleActive != null) {
                activeHeight += mTitleActive.getHeight();
            } else {
                activeHeight += mDefaultTitleHeight;
            }

            mActiveHeight = mDp20 + activeHeight + mDp20 + mDp10 + mDp30;

            int offset = mActiveHeight / 2;

            Rect bNormal = new Rect(bounds.left, bounds.bottom, bounds.right, bounds.bottom + mNormalHeight);

        Rect bActive = new Rect(bounds.left + mDp6, bounds.bottom - offset,
                bounds.right - mDp6, bounds.bottom + offset);


            // The forced update repositions each layer's labels even when the rectangle is
            // unchanged, because label sizes may have changed.
            mNormal.setBoundsAndForceUpdate(bNormal);
            mActive.setBoundsAndForceUpdate(bActive);
        }
    }

    /**
     * 设置标题
     *
     * @param title  标题内容
     * @param update 是否更新属性位置,当其他信息(描述,订阅数等)改变时,对齐位置会改变
     */
    public void setTitle(CharSequence title, boolean update) {
        // A new paint is made on each call, and both layouts are built with the same paint
        // settings.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(mTextSizeTitle);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT);
        mTitleNormal = LabelHelper.TextBuilder.obtain(title, textPaint)
                .setWidth(mNormalWidth)
                .setMaxLines(1)
                .build();


        mNormalTitleLabel.setText(mTitleNormal);

        // The focused title can wrap to two lines, and its height drives the focused box's height.
        // A new title should therefore be set with update true when its line count may change.
        mTitleActive = LabelHelper.TextBuilder.obtain(title, textPaint)
                                        .setWidth(mActiveTitleWidth)
                                        .setMaxLines(2)
                                        .build();

        mActiveTitleLabel.setText(mTitleActive);

        if (update) {
            refreshInfoBounds(mAnchorBounds);
        }
    }

    /**
     * 设置描述
     *
     * @param desc   描述内容
     * @param update 未使用
     */
    public void setDesc(CharSequence desc, boolean update) {
        // The unfocused description is grey at the larger size, while the focused one is white at
        // the smaller size, and both are capped at mDescMaxWidth. Bounds are not recomputed here,
        // since the box height does not depend on the description.
        mDescNormal = LabelHelper.buildSimpleLabel(desc,
                getResources().getColor(R.color.color_999999), mTextSizeDescNormal, mDescMaxWidth);
        mNormalDescLabel.setText(mDescNormal);

        mDescActive = LabelHelper.buildSimpleLabel(desc,
                Color.WHITE, mTextSizeDescActive, mDescMaxWidth);
        mActiveDescLabel.setText(mDescActive);
    }

    /**
     * 设置订阅
     *
     * @param audienceIcon 观众类型
     * @param audienceCount 观众数量
     * @param update true,更新属性位置,当其他信息(描述,订阅数等)改变时,对齐位置会改变
     */
    public void setAudience(@DrawableRes int audienceIcon, String audienceCount, boolean update) {

        // The count label is built without a width cap, unlike the description.
        Layout audienceNormal = LabelHelper.buildSimpleLabel(audienceCount,
                getResources().getColor(R.color.color_999999), mTextSizeDescNormal);
        mNormalAudienceLabel.setText(audienceNormal);

        Layout audienceActive = LabelHelper.buildSimpleLabel(audienceCount,
                Color.WHITE, mTextSizeDescActive);
        mActiveAudienceLabel.setText(audienceActive);

        // The icon is reloaded only when the resource id changes. An id of 0 clears both icons,
        // but because mAudienceId starts at 0, passing 0 before any icon was set leaves the
        // backgrounds untouched.
        if (audienceIcon != mAudienceId) {
            mAudienceId = audienceIcon;
            Drawable audienceIconNormal = mAudienceId != 0 ? getResources().getDrawable(mAudienceId) : null;
            Drawable audienceIconActive = mAudienceId != 0 ? getResources().getDrawable(mAudienceId) : null;
            // Only the focused copy is forced into the focused state, so it shows its focused look
            // while the unfocused copy keeps its default state.
            if (audienceIconActive != null) {
                audienceIconActive.setState(sActiveState);
            }
            mNormalAudienceLabel.setBackground(audienceIconNormal);
            mActiveAudienceLabel.setBackground(audienceIconActive);
        }

        if (update) {
            refreshInfoBounds(mAnchorBounds);
        }
    }

    /**
     * 添加其他信息到内容上
     *
     * @param label 绘制试图信息
     */
    public void addLabel2Content(LabelDrawable label) {
        // The label goes into the layer drawn over the main content child, is positioned by its
        // gravity, and becomes visible on the redraw requested here.
        int layerIndex = getContentLayer().addLayer(label, label.getId());
        getContentLayer().setLayerGravity(layerIndex, label.getGravity());
        postInvalidate();
    }

    /**
     * 添加其他信息到描述上
     *
     * @param label 绘制试图信息
     */
    public void addLabel2Desc(LabelDrawable label) {
        // The description layer is given the info list's current bounds on each draw, so this
        // label moves with the focused and unfocused boxes.
        int layerIndex = getDescLayer().addLayer(label, label.getId());
        getDescLayer().setLayerGravity(layerIndex, label.getGravity());
        postInvalidate();
    }

}
