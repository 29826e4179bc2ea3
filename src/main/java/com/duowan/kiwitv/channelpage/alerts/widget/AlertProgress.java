/*
 * Default loading indicator for the live player: a FrameLayout that inflates a layout holding a
 * Lottie animation view. Playback of the animation follows visibility, starting when the view
 * becomes visible and cancelled otherwise. setParams and refreshView ignore their input. The
 * nested ProgressParam carries a tip string resource and an operate listener; AlertProgressSlow
 * reads it.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.alerts.base.AlertBase;
import com.duowan.kiwitv.channelpage.alerts.base.AlertParamBase;

/**
 * 描述：直播的默认ProgressBar
 */

public class AlertProgress extends FrameLayout implements AlertBase {

    private LottieAnimationStateView mLoadingIv;

    public AlertProgress(Context context) {
        super(context);
        initAlertProgress(context);
    }

    public AlertProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAlertProgress(context);
    }

    public AlertProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAlertProgress(context);
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.Progress;
    }

    @Override
    public void setParams(AlertParamBase alertParams) {

    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public void refreshView(Object params) {

    }

    private void initAlertProgress(Context context) {
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById below can reach the animation view.
        LayoutInflater.from(context).inflate(R.layout.huya_channel_alert_progress_bar_layout, this, true);
        // The overlay does not mark itself clickable, so it does not take clicks as its own.
        setClickable(false);
        mLoadingIv = (LottieAnimationStateView) findViewById(R.id.living_load_iv);
    }


    /**
     * Parameter holder: mTipsRes is a string resource id, where only values above 0 are shown by
     * AlertProgressSlow.
     */
    public static class ProgressParam implements AlertParamBase {
        public int mTipsRes;
        public AlertSimple.OnOperateListener mOperate;

        public ProgressParam(int tipsRes, AlertSimple.OnOperateListener operate) {
            mTipsRes = tipsRes;
            mOperate = operate;
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The callback fires for a visibility change on this view or an ancestor; visibility is
        // the new value. Cancelling when hidden or gone stops the animation while nothing shows
        // it.
        if(visibility == View.VISIBLE) {
            mLoadingIv.playAnimation();
        } else {
            mLoadingIv.cancelAnimation();
        }
    }
}
