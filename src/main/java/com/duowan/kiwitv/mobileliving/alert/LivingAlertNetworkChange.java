/*
 * A full-size overlay with a half-transparent backdrop, a progress bar and a tip text, shown while
 * the network changes. It is created invisible; the alert framework reads its type, passes
 * NetworkChangeParams to set the tip, and shows the view returned by getAlert. Because the overlay
 * is clickable, it takes the touches aimed at the views beneath it.
 */
package com.duowan.kiwitv.mobileliving.alert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.alerts.widget.TypeDef;
import com.duowan.kiwitv.ui.widget.PintoProgressBar;

import common.AlertView;
import common.AlertParams;
import common.UiConstants;

public class LivingAlertNetworkChange extends FrameLayout implements AlertView {
    private TextView mShowTips;

    public static class NetworkChangeParams implements AlertParams {
		private int textResId;
        public NetworkChangeParams(int textResId) {
			this.textResId = textResId;
        }
	}

    public LivingAlertNetworkChange(Context context) {
        super(context);
        initView(context);
    }

    public LivingAlertNetworkChange(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LivingAlertNetworkChange(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The progress bar length comes from UiConstants. Visibility is left for the alert framework
     * to change.
     */
    private void initView(Context context) {
        setBackgroundColor(getResources().getColor(R.color.transparent_half));
        LayoutInflater.from(context).inflate(R.layout.living_alert_network, this, true);

        mShowTips = (TextView) findViewById(R.id.loading_tv);

        PintoProgressBar mPntProgressbar = (PintoProgressBar) findViewById(R.id.progress);
        mPntProgressbar.setLength(UiConstants.PROGRESS_LENGTH);

        // Clicks on the overlay are absorbed rather than passed to the views underneath.
        setClickable(true);
        setVisibility(INVISIBLE);
    }


    /**
     * The same type as the other living alerts.
     */
    @Override
    public TypeDef getAlertType() {
        return TypeDef.LivingProgress;
    }

    /**
     * Any non-null params must be NetworkChangeParams, or the cast throws ClassCastException. Null
     * only hides the tip text and leaves the overlay itself as it is.
     */
    @Override
    public void setParams(AlertParams params) {
        if (params != null) {
            mShowTips.setVisibility(VISIBLE);
			NetworkChangeParams networkChangeParams = (NetworkChangeParams) params;
			mShowTips.setText(networkChangeParams.textResId);
        } else {
            mShowTips.setVisibility(INVISIBLE);
        }
    }

    @Override
    public View getAlert() {
        return this;
    }

    /**
     * Always reports itself as available.
     */
    @Override
    public boolean isAlertAvailable() {
        return true;
    }

}
