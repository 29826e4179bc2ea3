/*
 * Draws a horizontal progress bar whose fill grows from the left edge as progress rises, and
 * rewrites a percent label when one is present. init builds the fill layer, wraps it in a
 * ScaleDrawable and installs it as the progress layer of a layer list. Both setProgress overloads
 * go through the same label update before passing the value to ProgressBar.
 */
package com.duowan.kiwitv.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.duowan.ark.util.DensityUtil;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.drawable.LayerDrawableCompact;
import com.duowan.kiwitv.view.label.LabelDrawable;
import com.duowan.kiwitv.view.label.LabelHelper;

public class LabelProgressBar extends ProgressBar {

    private LabelDrawable mLabel;
    private LayerDrawableCompact mProgressLayer;

    public LabelProgressBar(Context context) {
        super(context, null);
        init();
    }

    public LabelProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LabelProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The resource must be a layer list, or this cast throws ClassCastException.
        LayerDrawable layer = (LayerDrawable) getResources().getDrawable(R.drawable.layer_progress_bar);
        initProgressLayer();
        // ProgressBar sets this drawable's level to progress scaled into 0..10000; with width
        // scale 1 the drawn width is the full width times level / 10000, and height scale 0 keeps
        // the full height. For example progress 30 of max 100 gives level 3000 and a fill 30%
        // wide, anchored left.
        ScaleDrawable progress = new ScaleDrawable(mProgressLayer, Gravity.LEFT, 1f, 0f);
        // Only the layer with id android.R.id.progress is replaced, so the other layers of the
        // resource are kept.
        layer.setDrawableByLayerId(android.R.id.progress, progress);
        setProgressDrawable(layer);
    }

    private void initProgressLayer() {
        // The null check makes this a one-time setup that reuses the same layer if init runs
        // again.
        if (mProgressLayer == null) {
            mProgressLayer = new LayerDrawableCompact();
            int layerIndex = mProgressLayer.addLayer(getResources().getDrawable(R.drawable.shape_progress_loading), R.id.progress_index);
            mProgressLayer.setLayerGravity(layerIndex, Gravity.BOTTOM);
        }
    }

    @Override
    public void setProgress(int progress) {
        // Above N the call goes through the two-argument overload without animation, which updates
        // the label itself; otherwise the label is set here, for example 42 becomes "42%" in white
        // at 26sp.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            setProgress(progress, false);
        } else {
            if (mLabel != null) {
                mLabel.setText(LabelHelper.buildSimpleLabel(progress + "%", Color.WHITE, DensityUtil.sp2px(getContext(), 26F)));
            }
            super.setProgress(progress);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public void setProgress(int progress, boolean animate) {
        if (mLabel != null) {
            mLabel.setText(LabelHelper.buildSimpleLabel(progress + "%", Color.WHITE, DensityUtil.sp2px(getContext(), 26F)));
        }
        super.setProgress(progress, animate);
    }
}
