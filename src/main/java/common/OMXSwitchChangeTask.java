/*
 * Saves the hard-decode switch's new checked state through DecodeSetting and logs it with the
 * switch's class name.
 */
package common;

import com.duowan.kiwitv.channelpage.channelwidgets.view.OMXSwitch;

import ryxq.DecodeSetting;
import ryxq.Logger;

/**
 * Keeps the hard-decode switch's new state (run off the main thread).
 */
public class OMXSwitchChangeTask implements Runnable {
    private static final String TAG = "OMXSwitchChangeTask";

    private final OMXSwitch mSwitch;
    private final boolean mChecked;

    /**
     * The state is captured when the task is built, so a later toggle does not change what this
     * run stores.
     */
    public OMXSwitchChangeTask(OMXSwitch omxSwitch, boolean checked) {
        mSwitch = omxSwitch;
        mChecked = checked;
    }

    @Override
    public void run() {
        DecodeSetting.setHardDecode(mChecked);
        Logger.info(TAG, "hard decode %s from %s", mChecked, mSwitch.getClass().getSimpleName());
    }
}
