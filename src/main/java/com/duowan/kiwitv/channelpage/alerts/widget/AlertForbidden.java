/*
 * A centred vertical alert view, inflated from channelpage_alert_forbidden, that shows a tips text
 * and a login-as-guest button. setParams with a ForbiddenParams fills the tips text. showAlert
 * changes visibility and schedules HideForbiddenTask. Each time the view becomes visible, a
 * page-view event is logged.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;

import ryxq.Alert;
import ryxq.AlertParams;
import ryxq.HideForbiddenTask;
import ryxq.LoginAsGuestListener;
import ryxq.PageStatistics;

/**
 * 显示错误提示View
 * 
 */
public class AlertForbidden extends LinearLayout implements Alert {

    private View confirmBtn;

    public AlertForbidden(Context context) {
        super(context);

        initView(context);
    }

    public AlertForbidden(Context context, AttributeSet attr) {
        super(context, attr);

        initView(context);
    }

    public AlertForbidden(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);

        initView(context);
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.Forbidden;
    }

    @Override
    public void setParams(AlertParams param) {
        // Any other AlertParams type throws ClassCastException here; a null param leaves the text
        // unchanged.
        ForbiddenParams forbiddenParams = (ForbiddenParams) param;
        if (forbiddenParams != null) {
            TextView tipsView = (TextView) findViewById(R.id.forbidden_tips);
            if (tipsView != null) {
                // tipsRes is used as a string resource id.
                tipsView.setText(forbiddenParams.tipsRes);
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

    @Override
    public int getVisible() {
        return getVisibility();
    }

    @Override
    public void showAlert(boolean display) {
        setVisibility(display ? View.VISIBLE : View.INVISIBLE);
        // The hide task is queued after 1000 ms whether display is true or false, so each call
        // schedules one more task.
        KiwiApplication.runAsyncDelayed(new HideForbiddenTask(this), 1000);
    }
    
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every switch to VISIBLE logs one page-view event, whether it comes from showAlert or any
        // other caller.
        if (visibility == View.VISIBLE)
         {
            PageStatistics.onEvent("Pageview/Live/Visitor");
         }
    }
    
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.channelpage_alert_forbidden, this, true);
        
        // The login_as_guest view must exist in the inflated layout, or setOnClickListener throws.
        confirmBtn = findViewById(R.id.login_as_guest);
        confirmBtn.setOnClickListener(new LoginAsGuestListener(this));
    }

    public static class ForbiddenParams implements AlertParams {
        private int tipsRes;

        public ForbiddenParams(int tipsRes) {
            this.tipsRes = tipsRes;
        }
    }
}
