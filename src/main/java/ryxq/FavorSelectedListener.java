package ryxq;

import android.view.View;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;
import com.duowan.kiwitv.channelpage.utils.subscription.SubscribeHelper;

/**
 * Favor button of the landscape title bar: its text follows the subscribe state.
 */
public class FavorSelectedListener implements SubscribeHelper.OnFavorSelectedListener {
    private final ChannelTitleBarLandscape mTitleBar;

    public FavorSelectedListener(ChannelTitleBarLandscape titleBar) {
        mTitleBar = titleBar;
    }

    @Override
    public void onFavorSelected(boolean isSelected) {
        View root = mTitleBar.getView();
        View favor = null == root ? null : root.findViewById(R.id.favor);
        if (favor instanceof TextView) {
            ((TextView) favor).setText(isSelected ? R.string.subscribed : R.string.subscribe);
        }
    }
}
