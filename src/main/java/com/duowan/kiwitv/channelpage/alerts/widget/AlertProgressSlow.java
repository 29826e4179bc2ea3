/*
 * Loading indicator for slow loading: the same Lottie animation as the default one, plus a text
 * line for a tip. Setup inflates the layout, starts the animation and makes both views visible.
 * setParams reads the tip from an AlertProgress.ProgressParam and shows it, or clears and hides
 * the text when there is none. The animation restarts whenever the view becomes visible.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.alerts.base.AlertBase;
import com.duowan.kiwitv.channelpage.alerts.base.AlertParamBase;

/**
 * 描述：直播的ProgressBar（加载慢）
 */

public class AlertProgressSlow extends FrameLayout implements AlertBase {

    private TextView mSlowTv;
    private LottieAnimationStateView mLoadingIv;

    public AlertProgressSlow(Context context) {
        super(context);
        initAlertProgress(context);
    }

    public AlertProgressSlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAlertProgress(context);
    }

    public AlertProgressSlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAlertProgress(context);
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.Progress_Slow;
    }

    @Override
    public void setParams(AlertParamBase alertParams) {
        // The text view is looked up again on each call; if the layout has no such view, the
        // method returns and changes nothing.
        mSlowTv = (TextView) findViewById(R.id.live_slow_tips_tv);
        if (null == mSlowTv) return;
        // tips stays 0 for a null parameter or any other parameter type, which takes the hide
        // branch. For example, new ProgressParam(0, null) clears and hides the text.
        int tips = 0;
        if (alertParams instanceof AlertProgress.ProgressParam) {
            AlertProgress.ProgressParam param = (AlertProgress.ProgressParam) alertParams;
            tips = param.mTipsRes;
            AlertSimple.OnOperateListener listener = param.mOperate;
        }
        if (tips > 0) {
            // setText with an int treats tips as a string resource id.
            mSlowTv.setText(tips);
            mSlowTv.setVisibility(View.VISIBLE);
        }else {
            mSlowTv.setText("");
            mSlowTv.setVisibility(View.GONE);
        }
    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public void refreshView(Object params) {

    }

    private void initAlertProgress(Context context) {
        LayoutInflater.from(context).inflate(R.layout.huya_alert_progress_slow, this, true);
        mSlowTv = (TextView) findViewById(R.id.live_slow_tips_tv);
        mLoadingIv = (LottieAnimationStateView) findViewById(R.id.living_load_iv);
        // The animation starts as soon as the view is built, whether or not it is attached yet.
        mLoadingIv.playAnimation();
        mLoadingIv.setVisibility(VISIBLE);
        mSlowTv.setVisibility(VISIBLE);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only the change to VISIBLE is handled; hiding the view does not cancel the animation
        // here.
        if(VISIBLE == visibility) {
            mLoadingIv.playAnimation();
        }
    }
}
