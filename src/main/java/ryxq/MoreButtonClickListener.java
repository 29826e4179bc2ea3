package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;

/**
 * More button of the landscape title bar: asks for the setting panel.
 */
public class MoreButtonClickListener implements View.OnClickListener {
    private final ChannelTitleBarLandscape mTitleBar;

    public MoreButtonClickListener(ChannelTitleBarLandscape titleBar) {
        mTitleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (mTitleBar.isAdded()) {
            Event_Axn.RequestSettingDialogVisible.send(true);
        }
    }
}
