package ryxq;

import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVNewLoginManagerFragment;

/**
 * The manager panel's done button: asks the screen for the history panel again.
 */
public class ManagerConfirmClickListener implements View.OnClickListener {
    private final TVNewLoginManagerFragment mPanel;

    public ManagerConfirmClickListener(TVNewLoginManagerFragment panel) {
        mPanel = panel;
    }

    @Override
    public void onClick(View v) {
        LoginPanelMessage.send(TVNewLoginManagerFragment.getMsgHandler(mPanel), TVNewLoginManagerFragment.kHANDLER_MANAGER_TAG_CONFIRM, null);
    }
}
