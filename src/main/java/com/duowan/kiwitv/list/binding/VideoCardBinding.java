/*
 * Binds a video card with its cover, title, play count with a play icon, upload time, and a
 * duration label in the bottom-right corner of a label container. The label layer is rebuilt on
 * every bind. The play icon and the focus-scaling listener are set up once per view, detected by a
 * view tag and by the listener's type. FocusListenerWrapper runs any previously set focus listener
 * before its own scale animation.
 */
package com.duowan.kiwitv.list.binding;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.duowan.HUYA.VideoInfo;
import com.duowan.annotation.BindingDictionary;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DensityUtil;
import com.duowan.base.utils.AnimUtils;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.list.ItemViewHolderFactory;
import com.duowan.kiwitv.list.TVItemHolderBinding;
import com.duowan.kiwitv.list.holder.VideoCardViewHolder;
import com.duowan.kiwitv.list.model.VideoCardItem;
import com.duowan.kiwitv.utils.NumberFormatter;
import com.duowan.kiwitv.view.label.LabelDrawable;
import com.duowan.kiwitv.view.label.LabelHelper;

/**
 * Video Card Bind Data
 */
@BindingDictionary(dictHostClass = ItemViewHolderFactory.class,
        holder = VideoCardViewHolder.class,
        model = VideoCardItem.class)
public class VideoCardBinding implements TVItemHolderBinding<VideoCardViewHolder, VideoCardItem> {

    /**
     * 22 dp converted to pixels once, at class load, from the application context. It is used as
     * the size passed to the duration label builder.
     */
    private static final int mSp22 = DensityUtil.dip2px(BaseApp.gContext, 22.0F);

    @Override
    public void bindData2Holder(final VideoCardViewHolder holder, VideoCardItem item) {
        VideoInfo data = item.getMData();
        // With no VideoInfo nothing is bound, so the holder keeps whatever it showed before.
        if (data == null) {
            return;
        }
        holder.mTcivCover.display(data.sVideoCover);
        holder.mAptvTitle.setText(data.sVideoTitle);

        // The drawable is stored under a tag keyed by the view's own id. A non-null tag means this
        // view already has its play icon, so the resource is loaded and set only on the first
        // bind.
        if (holder.mDstvDescLeft.getTag(holder.mDstvDescLeft.getId()) == null) {
            Drawable pDraw = holder.itemView.getResources().getDrawable(R.drawable.layer_audience_ic_play_count);
            holder.mDstvDescLeft.setTag(holder.mDstvDescLeft.getId(), pDraw);
            holder.mDstvDescLeft.setCompoundDrawablesInSetSize(pDraw, null, null, null);
        }

        View.OnFocusChangeListener origin = holder.itemView.getOnFocusChangeListener();

        // The type check stops repeated binds from wrapping the wrapper. An existing listener of
        // another type is kept and called first.
        if (!(origin instanceof FocusListenerWrapper)) {
            holder.itemView.setOnFocusChangeListener(new FocusListenerWrapper(origin) {
                @Override
                protected void focusChange(View v, boolean hasFocus) {
                    AnimUtils.scaleView(v, hasFocus);
                }
            });
        }

        holder.mLabelContainer.cleanLayer();

        Drawable bg = holder.itemView.getResources().getDrawable(R.drawable.layer_label_container_no_icon);
        final LabelDrawable labelDraw = new LabelDrawable(R.id.corner_index_1);
        labelDraw.setMargin(VideoCardViewHolder.mLabelMargin);
        labelDraw.setBackground(bg);
        labelDraw.setText(LabelHelper.buildSimpleLabel(data.sVideoDuration, Color.WHITE, mSp22));
        // addLayer returns the new layer's index, which setLayerGravity then uses to pin the
        // duration label to the bottom-right.
        int index = holder.mLabelContainer.addLayer(labelDraw);
        holder.mLabelContainer.setLayerGravity(index, Gravity.RIGHT | Gravity.BOTTOM);

        holder.mDstvDescLeft.setText(NumberFormatter.number2Chinese(data.lVideoPlayNum));
        holder.mDstvDescRight.setText(data.sVideoUploadTime);
    }

    /**
     * a OnFocusChangeListener wrapper
     * <p>
     * Provide a simple OnFocusChangedListener Chain.
     */
    private static abstract class FocusListenerWrapper implements View.OnFocusChangeListener {

        /**
         * The listener that was on the view before wrapping. It may be null.
         */
        private final View.OnFocusChangeListener mPre;

        /**
         * @param pre   pre focus change listener
         */
        public FocusListenerWrapper(View.OnFocusChangeListener pre) {
            // Refuses another wrapper as the predecessor, so each chain stays one wrapper deep.
            if (pre instanceof FocusListenerWrapper) {
                throw new IllegalArgumentException("Wrap a FocusListenerWrapper usually case a recursive");
            }
            mPre = pre;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The earlier listener runs first and the subclass's focusChange second, so the scale
            // animation follows any existing focus handling.
            if (mPre != null) {
                mPre.onFocusChange(v, hasFocus);
            }
            focusChange(v, hasFocus);
        }

        /**
         * focus change callback
         *
         * @param v View
         * @param hasFocus true is has focus
         */
        protected abstract void focusChange(View v, boolean hasFocus);
    }
}
