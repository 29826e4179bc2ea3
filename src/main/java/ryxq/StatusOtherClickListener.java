package ryxq;

import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVNewLoginStatusFragment;

/**
 * The status panel's other-account button: asks the screen for the default login panel.
 */
public class StatusOtherClickListener implements View.OnClickListener {
    private final TVNewLoginStatusFragment mPanel;

    public StatusOtherClickListener(TVNewLoginStatusFragment panel) {
        mPanel = panel;
    }

    @Override
    public void onClick(View v) {
        LoginPanelMessage.send(TVNewLoginStatusFragment.getMsgHandler(mPanel), TVNewLoginStatusFragment.kHANDLER_STATUS_ACCOUNT_OTHER, null);
    }
}
