/*
 * A progress overlay for the living screen: a half-transparent backdrop, a progress bar, a tip
 * text and an optional background image. It starts invisible and is driven through setParams.
 * ProgressParams sets the tip and whether the background shows, and makes the overlay absorb
 * clicks. Null hides the text and the image and lets touches pass through. The background image is
 * the bitmap held in LivingProperties, with a bundled mask drawable as the fallback.
 */
package com.duowan.kiwitv.mobileliving.alert;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.alerts.widget.TypeDef;
import com.duowan.kiwitv.ui.widget.PintoProgressBar;

import common.AlertView;
import common.AlertParams;
import common.LivingProperties;
import common.UiConstants;

public class LivingAlertProgress extends FrameLayout implements AlertView {
    private TextView mShowTips;
    private ImageView mLivingBkIv;

    /**
     * showBackground selects whether the image behind the progress bar is shown.
     */
    public static class ProgressParams implements AlertParams {
		private int textResId;
		public final boolean showBackground;

		/**
		 * @param textResId 提示文字
		 * @param showBackground 是否显示背景
		 */
		public ProgressParams(int textResId, boolean showBackground) {
			this.textResId = textResId;
			this.showBackground = showBackground;
		}
	}

    public LivingAlertProgress(Context context) {
        super(context);
        initView(context);
    }

    public LivingAlertProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LivingAlertProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Unlike the network-change overlay, it is not made clickable here; setParams switches that on
     * and off.
     */
    private void initView(Context context) {
        setBackgroundColor(getResources().getColor(R.color.transparent_half));

        LayoutInflater.from(context).inflate(R.layout.living_alert_progress, this, true);

        mShowTips = (TextView) findViewById(R.id.loading_tv);
        mLivingBkIv = (ImageView) findViewById(R.id.loadingbk_iv);

        PintoProgressBar mPntProgressbar = (PintoProgressBar) findViewById(R.id.progress);
        mPntProgressbar.setLength(UiConstants.PROGRESS_LENGTH);

        setVisibility(INVISIBLE);
    }


    @Override
    public TypeDef getAlertType() {
        return TypeDef.LivingProgress;
    }

    /**
     * Non-null params must be ProgressParams, because the cast comes before the instanceof check.
     * In practice, then, that check only filters out null.
     */
    @Override
    public void setParams(AlertParams params) {
        if (params != null) {
            mShowTips.setVisibility(VISIBLE);
			ProgressParams pramsParams = (ProgressParams) params;
			mShowTips.setText(pramsParams.textResId);
            // While the overlay is shown with a tip, it absorbs touches; with null it stops doing
            // so, so touches reach the views below.
            setClickable(true);
        } else {
            mShowTips.setVisibility(INVISIBLE);
            mLivingBkIv.setVisibility(INVISIBLE);
            setClickable(false);
        }

		// Example: ProgressParams(tip, true) shows the stored background bitmap, or the mask
		// drawable if none is stored. With false the image is hidden.
		if (params instanceof ProgressParams) {
			if (((ProgressParams)params).showBackground) {
                mLivingBkIv.setVisibility(VISIBLE);
                Bitmap tmpBitmap = LivingProperties.backgroundBitmap.get();
                if (tmpBitmap != null) {
                    mLivingBkIv.setImageBitmap(tmpBitmap);
                } else {
                    mLivingBkIv.setImageResource(R.drawable.bg_live_mask);
                }
            } else {
                mLivingBkIv.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public boolean isAlertAvailable() {
        return true;
    }

}
