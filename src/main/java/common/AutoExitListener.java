package common;

import android.view.View;
import android.widget.Switch;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.supernatant.titlebar.AutoExitTimeSettingView;

/**
 * When the settings panel hides, folds its auto-exit time picker if the timer is switched off and
 * the view hides the picker then.
 */
public class AutoExitListener implements ryxq.StatisticsAgent.Listener {
    private final AutoExitTimeSettingView mView;

    public AutoExitListener(AutoExitTimeSettingView view) {
        mView = view;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        View picker = AutoExitTimeSettingView.getPickerLayout(mView);
        Switch exitSwitch = (Switch) mView.findViewById(R.id.auto_exit_switch);
        if (null != picker && null != exitSwitch && !exitSwitch.isChecked() && AutoExitTimeSettingView.needHideView(mView)) {
            picker.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
    }
}
