package ryxq;

import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVNewLoginStatusFragment;

/**
 * The status panel's sign-out button: asks the screen to sign out.
 */
public class StatusLogoutClickListener implements View.OnClickListener {
    private final TVNewLoginStatusFragment mPanel;

    public StatusLogoutClickListener(TVNewLoginStatusFragment panel) {
        mPanel = panel;
    }

    @Override
    public void onClick(View v) {
        LoginPanelMessage.send(TVNewLoginStatusFragment.getMsgHandler(mPanel), TVNewLoginStatusFragment.kHANDLER_STATUS_ACCOUNT_LOGOUT, null);
    }
}
