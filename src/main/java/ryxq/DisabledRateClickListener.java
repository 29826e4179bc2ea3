package ryxq;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;
import com.duowan.kiwitv.channelpage.widgets.view.spinner.SpinnerEx;

/**
 * A rate the stream doesn't offer was picked in the landscape title bar: says so.
 */
public class DisabledRateClickListener implements SpinnerEx.OnDisableItemClickedListener {
    private final ChannelTitleBarLandscape mTitleBar;

    public DisabledRateClickListener(ChannelTitleBarLandscape titleBar) {
        mTitleBar = titleBar;
    }

    @Override
    public void onDisableItemClicked(int id) {
        if (mTitleBar.isAdded()) {
            ToastUtil.show(R.string.code_rate_unsupported);
        }
    }
}
