package ryxq;

import android.view.View;
import android.widget.CompoundButton;

import com.duowan.kiwitv.channelpage.supernatant.titlebar.AutoExitTimeSettingView;

/**
 * Auto-exit switch: a change made by the user goes to the view's listener (setSwitch's own change
 * does not); the time picker shows only while the switch is on, unless the view keeps it.
 */
public class AutoExitSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final AutoExitTimeSettingView mView;

    public AutoExitSwitchListener(AutoExitTimeSettingView view) {
        mView = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AutoExitTimeSettingView.TimeSettingViewListener listener = AutoExitTimeSettingView.getListener(mView);
        if (AutoExitTimeSettingView.takeCheckedByUser(mView) && null != listener) {
            listener.onSwitchChanged(isChecked);
        }
        if (AutoExitTimeSettingView.needHideView(mView)) {
            AutoExitTimeSettingView.getPickerLayout(mView).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }
}
