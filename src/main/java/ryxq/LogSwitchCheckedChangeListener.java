package ryxq;

import android.widget.CompoundButton;

import com.duowan.kiwitv.tv.dialog.TVDebugSettingDialog;

/**
 * The debug dialog's log switch: sets the log level and keeps the choice for the next opening.
 */
public class LogSwitchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final TVDebugSettingDialog mDialog;

    public LogSwitchCheckedChangeListener(TVDebugSettingDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TVDebugSettingDialog.setLogEnabled(mDialog, isChecked);
        Preferences.getInstance(AppContext.context).putBoolean("log_switch", isChecked);
    }
}
