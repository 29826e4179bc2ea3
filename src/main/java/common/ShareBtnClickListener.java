package common;

import android.view.View;

import com.duowan.kiwitv.R;

import com.duowan.kiwitv.channelpage.channelwidgets.fragment.SettingFragment;

/**
 * The settings panel's share button: opens or folds the share grid; an opened grid gets the
 * current channel's link.
 */
public class ShareBtnClickListener implements View.OnClickListener {
    private final SettingFragment mFragment;

    public ShareBtnClickListener(SettingFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View root = mFragment.getView();
        View grid = null == root ? null : root.findViewById(R.id.share_view);
        if (null == grid) {
            return;
        }
        boolean open = grid.getVisibility() != View.VISIBLE;
        grid.setVisibility(open ? View.VISIBLE : View.GONE);
        if (open) {
            mFragment.onHiddenChanged(false);
        }
    }
}
