package ryxq;

import android.view.View;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVNewLoginHistoryFragment;

/**
 * An account head of the history panel: asks the screen to sign in with that account.
 */
public class HistoryHeadClickListener implements View.OnClickListener {
    private final TVNewLoginHistoryFragment mPanel;

    public HistoryHeadClickListener(TVNewLoginHistoryFragment panel) {
        mPanel = panel;
    }

    @Override
    public void onClick(View v) {
        LoginPanelMessage.send(TVNewLoginHistoryFragment.getMsgHandler(mPanel), TVNewLoginHistoryFragment.kHANDLER_HISTORY_ACCOUNT_LOGIN, v.getTag(R.id.tag_account));
    }
}
