/*
 * Forwards the settings panel switch's checked state to PerformanceTracker, which shows or hides
 * frame info.
 */
package common;

import android.widget.CompoundButton;

import ryxq.PerformanceTracker;

import com.duowan.kiwitv.channelpage.channelwidgets.fragment.SettingFragment;

/**
 * The settings panel's frame-info switch: shows or hides the frame-info overlay.
 */
public class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingFragment mFragment;

    public SwitchCheckedListener(SettingFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The fragment serves only as the log tag. The checked state goes through unchanged.
        Logger.info(mFragment, "frame info visible %b", isChecked);
        PerformanceTracker.setFrameInfoVisible(isChecked);
    }
}
