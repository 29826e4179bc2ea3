package common;

import com.duowan.kiwitv.channelpage.channelwidgets.view.OMXSwitch;

import com.duowan.kiwitv.channelpage.channelwidgets.fragment.SettingFragment;

/**
 * The settings panel's hard-decode switch: logs the user's choice (the switch itself runs the
 * decoder change and reports it).
 */
public class OmxChangedListener implements OMXSwitch.OMXSwitchListener {
    private final SettingFragment mFragment;

    public OmxChangedListener(SettingFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onSwitchChanged(boolean on) {
        Logger.info(mFragment, "hard decode switched %b", on);
    }
}
