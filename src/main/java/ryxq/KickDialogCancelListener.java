package ryxq;

import android.content.DialogInterface;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;

/**
 * "Another device watches with this account" cancelled (back): the channel page closes.
 */
public class KickDialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        Event_Axn.ExitChannelPage.send();
    }
}
