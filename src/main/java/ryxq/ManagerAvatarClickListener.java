package ryxq;

import android.view.View;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVNewLoginManagerFragment;

/**
 * An account head of the manager panel: asks the screen to forget that account.
 */
public class ManagerAvatarClickListener implements View.OnClickListener {
    private final TVNewLoginManagerFragment mPanel;

    public ManagerAvatarClickListener(TVNewLoginManagerFragment panel) {
        mPanel = panel;
    }

    @Override
    public void onClick(View v) {
        LoginPanelMessage.send(TVNewLoginManagerFragment.getMsgHandler(mPanel), TVNewLoginManagerFragment.kHANDLER_MANAGER_ACCOUNT_QUERY, v.getTag(R.id.tag_account));
    }
}
