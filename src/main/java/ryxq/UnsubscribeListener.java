/*
 * Handles the buttons of the unsubscribe dialog. Only the positive button acts: it turns off
 * subscribe clicks on the control bar fragment and sends an unsubscribe request for the presenter
 * uid held in LoginState.
 */
package ryxq;

import android.content.DialogInterface;

import com.duowan.kiwitv.tv.fragment.TVNewControlBarFragment;

/**
 * The unsubscribe confirmation: "confirm" asks to unsubscribe the presenter shown.
 */
public class UnsubscribeListener implements DialogInterface.OnClickListener {
    private final TVNewControlBarFragment mFragment;

    public UnsubscribeListener(TVNewControlBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button, the neutral button and any other which value close the dialog
        // without doing anything.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        mFragment.isCanClickSubscribe = false;
        ActivityTracker.send(new ProtocolRequests.UnsubscribePresenter(LoginState.presenterUid.get().intValue()));
    }
}
