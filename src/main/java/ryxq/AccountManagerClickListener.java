package ryxq;

import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVNewLoginHistoryFragment;

/**
 * The history panel's manage button: asks the screen for the account manager panel.
 */
public class AccountManagerClickListener implements View.OnClickListener {
    private final TVNewLoginHistoryFragment mPanel;

    public AccountManagerClickListener(TVNewLoginHistoryFragment panel) {
        mPanel = panel;
    }

    @Override
    public void onClick(View v) {
        LoginPanelMessage.send(TVNewLoginHistoryFragment.getMsgHandler(mPanel), TVNewLoginHistoryFragment.kHANDLER_HISTORY_TAG_MANAGER, null);
    }
}
