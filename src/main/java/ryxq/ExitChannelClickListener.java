package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;

/**
 * Exit button of the landscape title bar: asks the channel page to close.
 */
public class ExitChannelClickListener implements View.OnClickListener {
    private final ChannelTitleBarLandscape mTitleBar;

    public ExitChannelClickListener(ChannelTitleBarLandscape titleBar) {
        mTitleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        Logger.info("ChannelTitleBarLandscape", "exit channel clicked " + mTitleBar.getTag());
        Event_Axn.ExitChannelPage.send();
    }
}
