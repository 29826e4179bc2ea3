package ryxq;

import android.content.DialogInterface;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;

/**
 * "Another device watches with this account": the positive button joins anyway with the kick
 * message.
 */
public class KickDialogConfirmListener implements DialogInterface.OnClickListener {
    private final String mExtra;

    public KickDialogConfirmListener(String extra) {
        mExtra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            Event_Axn.JoinChannel.send(mExtra);
        } else {
            Event_Axn.ExitChannelPage.send();
        }
    }
}
