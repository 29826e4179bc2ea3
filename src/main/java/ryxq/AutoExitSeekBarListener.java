/*
 * Forwards only seek bar moves made by the user to the setting view's listener. Progress set from
 * code is ignored, and touch start and stop do nothing.
 */
package ryxq;

import android.widget.SeekBar;

import com.duowan.kiwitv.channelpage.supernatant.titlebar.AutoExitTimeSettingView;

/**
 * Auto-exit time picker: a position the user picks goes to the view's listener.
 */
public class AutoExitSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final AutoExitTimeSettingView mView;

    public AutoExitSeekBarListener(AutoExitTimeSettingView view) {
        mView = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AutoExitTimeSettingView.TimeSettingViewListener listener = AutoExitTimeSettingView.getListener(mView);
        // fromUser leaves out setProgress calls made in code, so restoring a position doesn't echo
        // back. A user drag to 5 calls onSeekPositionChanged(5).
        if (fromUser && null != listener) {
            listener.onSeekPositionChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
