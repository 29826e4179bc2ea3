/*
 * The constructor used decides the owner, so exactly one of the two fields is non-null. On each
 * subscribe-state change the listener finds that owner's favor view and sets its text from the
 * subscribed or subscribe string.
 */
package ryxq;

import android.view.View;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.messagetab.MessageTab;
import com.duowan.kiwitv.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;
import com.duowan.kiwitv.channelpage.utils.subscription.SubscribeHelper;

/**
 * Favor button of the landscape title bar (or the message tab's favor status): its text follows the
 * subscribe state.
 */
public class FavorSelectedListener implements SubscribeHelper.OnFavorSelectedListener {
    private final ChannelTitleBarLandscape mTitleBar;
    private final MessageTab mMessageTab;

    public FavorSelectedListener(ChannelTitleBarLandscape titleBar) {
        mTitleBar = titleBar;
        mMessageTab = null;
    }

    public FavorSelectedListener(MessageTab messageTab) {
        mTitleBar = null;
        mMessageTab = messageTab;
    }

    @Override
    public void onFavorSelected(boolean isSelected) {
        View favor;
        // A message tab takes precedence, and the title bar path runs only when none was given.
        if (null != mMessageTab) {
            favor = MessageTab.getFavorStatus(mMessageTab).get();
        } else {
            View root = mTitleBar.getView();
            // The title bar's root view can be null, for example before it is created; then favor
            // stays null.
            favor = null == root ? null : root.findViewById(R.id.favor);
        }
        // instanceof is false for null as well, so a missing view or one that is not a TextView is
        // left alone.
        if (favor instanceof TextView) {
            ((TextView) favor).setText(isSelected ? R.string.subscribed : R.string.subscribe);
        }
    }
}
