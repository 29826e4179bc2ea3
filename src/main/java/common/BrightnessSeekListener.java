/*
 * Turns a user's move of the brightness bar into the activity window's screen brightness, reading
 * progress out of 100 and applying a floor.
 */
package common;

import android.view.WindowManager;
import android.widget.SeekBar;

import com.duowan.kiwitv.channelpage.channelwidgets.fragment.SettingFragment;

/**
 * The settings panel's brightness bar: a move by the user sets the window's brightness to that
 * share, never quite dark.
 */
public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * The lowest brightness is 2 on the 0-255 scale, so progress 0 gives about 0.008 rather than 0
     * and the screen does not go fully dark.
     */
    private static final float MIN_BRIGHTNESS = 2f / 255f;

    private final SettingFragment mFragment;

    public BrightnessSeekListener(SettingFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code are ignored, as are moves after the fragment has left its activity.
        if (!fromUser || null == mFragment.getActivity()) {
            return;
        }
        WindowManager.LayoutParams params = mFragment.getActivity().getWindow().getAttributes();
        // Progress is read as a percentage, so 60 gives 0.6; values below the floor, such as 0,
        // are raised to it.
        params.screenBrightness = Math.max(MIN_BRIGHTNESS, progress / 100f);
        mFragment.getActivity().getWindow().setAttributes(params);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
