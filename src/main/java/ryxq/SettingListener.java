package ryxq;

import com.duowan.kiwitv.channelpage.channelwidgets.fragment.SettingFragment;
import com.duowan.kiwitv.channelpage.landscape.nodes.Setting;

/**
 * The settings node's state listener: logs a change of the live's anchor type.
 */
public class SettingListener implements SettingFragment.SettingListener {
    private final Setting mSetting;

    public SettingListener(Setting setting) {
        mSetting = setting;
    }

    @Override
    public void onStateChanged(boolean anchorType) {
        Logger.info(mSetting, "state changed, anchor type %b", anchorType);
    }
}
