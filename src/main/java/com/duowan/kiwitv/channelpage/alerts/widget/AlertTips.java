/*
 * Text-only alert built on AlertView, using its own layout through getViewLayoutId. initView
 * extends the base binding with a description text view. setParams applies the tip text,
 * background and top icon from a TipsParam, and hides the description on each call. TipsParam
 * marks an unset icon or background with Integer.MIN_VALUE rather than 0.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.duowan.ark.ui.ArkView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.alerts.base.AlertParamBase;
import com.duowan.kiwitv.channelpage.alerts.base.AlertView;

/**
 * 描述：专门用来显示提示信息
 */
public class AlertTips extends AlertView {
    private ArkView<TextView> mAlertDesc;

    public AlertTips(Context context) {
        super(context);
        initAlertTips();
    }

    public AlertTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAlertTips();
    }

    public AlertTips(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAlertTips();
    }

    @Override
    protected void initView() {
        super.initView();

        // ArkView binds the alert_desc view inside this alert, next to the base class's views.
        mAlertDesc = new ArkView<TextView>(this, R.id.alert_desc);
    }

    @Override
    public void refreshView(Object params) {
        super.refreshView(params);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.channelpage_alert_view_tips;
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.TipsOnly;
    }

    @Override
    public void setParams(AlertParamBase alertParams) {
        // A parameter of another type throws ClassCastException; null leaves the current content
        // unchanged.
        TipsParam tp = (TipsParam) alertParams;
        if (null != tp) {
            mAlertText.get().setText(tp.mTips);
            if (tp.hasBackground()) {
                setBackgroundResource(tp.mBackground);
            } else {
                // No background means setBackgroundResource(0), which removes one left by an
                // earlier call.
                setBackgroundResource(0);
            }
            // An unset icon passes 0 to the top slot, clearing any icon set before. For example,
            // new TipsParam(resId) gives text only, with no icon and no background.
            mAlertText.get().setCompoundDrawablesWithIntrinsicBounds(0, tp.hasIcon() ? tp.mIcon : 0, 0, 0);
            // The description is hidden on every non-null call, so this alert shows only the
            // single tip line.
            mAlertDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public View getAlert() {
        return this;
    }

    public static class TipsParam implements AlertParamBase {
        private int mTips, mIcon, mBackground;

        /**
         * Leaves both icon and background unset.
         */
        public TipsParam(int tipResId) {
            this(tipResId, Integer.MIN_VALUE, Integer.MIN_VALUE);
        }

        public TipsParam(int tips, int icon, int background) {
            mTips = tips;
            mIcon = icon;
            mBackground = background;
        }

        /**
         * Only Integer.MIN_VALUE counts as unset, so an icon of 0 counts as set, though it is
         * passed as 0 and still shows nothing.
         */
        public boolean hasIcon() {
            return mIcon != Integer.MIN_VALUE;
        }

        public boolean hasBackground() {
            return mBackground != Integer.MIN_VALUE;
        }
    }

    private void initAlertTips() {

    }
}
