package ryxq;

import com.duowan.kiwitv.channelpage.landscape.Landscape;
import com.duowan.kiwitv.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;

/**
 * An action on the landscape title bar: the bars stay, so the pending auto-hide is dropped.
 */
public class TitleBarListener implements ChannelTitleBarLandscape.TitleBarListener {
    private final Landscape mLandscape;

    public TitleBarListener(Landscape landscape) {
        mLandscape = landscape;
    }

    @Override
    public void onTitleBarAction() {
        Landscape.accessCancelDelayHide(mLandscape);
    }
}
