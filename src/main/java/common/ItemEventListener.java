package common;

import android.view.View;

import com.duowan.kiwitv.channelpage.share.ShareGridView;

import com.duowan.kiwitv.channelpage.channelwidgets.fragment.SettingFragment;

/**
 * The settings panel's share grid items: a click is logged and left to the grid to share.
 */
public class ItemEventListener implements ShareGridView.ItemEventListener {
    private final SettingFragment mFragment;

    public ItemEventListener(SettingFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public boolean onItemClick(int viewId, View view) {
        Logger.info(mFragment, "share item %d", viewId);
        return false;
    }
}
