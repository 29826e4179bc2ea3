/*
 * A Switch for hardware decoding whose starting position is read from DecodeSettings by
 * initStatus. A setChecked call that really changes the state marks a performance point, notifies
 * the listener, runs an OMXSwitchChangeTask asynchronously and reports a click event. setCheckedUI
 * changes only what is shown, so code that syncs the switch with the settings triggers none of
 * those effects.
 */
package com.duowan.kiwitv.channelpage.channelwidgets.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Switch;
import com.duowan.kiwitv.KiwiApplication;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.base.Performance;

import common.DecodeSettings;
import common.DensityUtil;
import common.OMXSwitchChangeTask;
import common.ReportUtil;

public class OMXSwitch extends Switch {

    private OMXSwitchListener mOnOMXSwitchChangedListener = null;

    public interface OMXSwitchListener {
        void onSwitchChanged(boolean on);
    }

    public OMXSwitch(Context context) {
        super(context);
        initView();
    }

    public OMXSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OMXSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void initStatus() {
        setCheckedUI(DecodeSettings.isHardDecode());
    }

    public void setOnOMXSwitchChangedListener(OMXSwitchListener listener) {
        mOnOMXSwitchChangedListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // The old state is captured before the super call, so setting the value the switch already
        // has causes no notification, task or report.
        boolean isOld = isChecked();
        super.setChecked(checked);

        if (isOld != checked) {
            Performance.mark(Performance.Point.SwitchDecode);
            if (null != mOnOMXSwitchChangedListener) {
                mOnOMXSwitchChangedListener.onSwitchChanged(checked);
            }
            KiwiApplication.runAsync(new OMXSwitchChangeTask(this, checked));
            ReportUtil.event("Click/HorizontalLive/More/SmoothPower");
        }
    }

    /**
     * Skips the overridden setChecked; initStatus uses it, so building the switch never starts a
     * decode change.
     */
    public void setCheckedUI(boolean checked) {
        super.setChecked(checked);
    }

    private void initView() {
        // These thumb and track setters were added in API level 16, so older devices keep the
        // default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setThumbResource(R.drawable.background_setting_switch_thumb);
            setTrackResource(R.drawable.background_setting_switch);
            setThumbTextPadding(DensityUtil.dpToPx(KiwiApplication.gContext, 10.0F));
        }
        setTextOn(getResources().getText(R.string.setting_switch_on));
        setTextOff(getResources().getText(R.string.setting_switch_off));
        initStatus();
    }

}
