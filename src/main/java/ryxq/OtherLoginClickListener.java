package ryxq;

import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVNewLoginHistoryFragment;

/**
 * The history panel's other-account button: asks the screen for the default login panel.
 */
public class OtherLoginClickListener implements View.OnClickListener {
    private final TVNewLoginHistoryFragment mPanel;

    public OtherLoginClickListener(TVNewLoginHistoryFragment panel) {
        mPanel = panel;
    }

    @Override
    public void onClick(View v) {
        LoginPanelMessage.send(TVNewLoginHistoryFragment.getMsgHandler(mPanel), TVNewLoginHistoryFragment.kHANDLER_HISTORY_TAG_OTHER, null);
    }
}
