/*
 * Receives the share helper's callbacks for the settings panel, logs them with the fragment as the
 * tag, and turns the result into a toast.
 */
package common;

import com.duowan.ark.share.ShareHelper;
import com.duowan.kiwitv.R;

import ryxq.ToastUtil;

import com.duowan.kiwitv.channelpage.channelwidgets.fragment.SettingFragment;

/**
 * The settings panel's share result: a toast says whether the share went out.
 */
public class ShareListener implements ShareHelper.ShareListener {
    private final SettingFragment mFragment;

    public ShareListener(SettingFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onStart() {
        Logger.info(mFragment, "share start");
    }

    @Override
    public void onResult(ShareHelper.Type type, boolean success) {
        Logger.info(mFragment, "share to %s: %b", type, success);
        // The success flag alone picks between the succeeded and failed string resources, so the
        // platform type only shows in the log.
        ToastUtil.show(success ? R.string.setting_share_succeed : R.string.setting_share_failed);
    }
}
