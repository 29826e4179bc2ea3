package ryxq;

import android.app.Activity;
import android.content.DialogInterface;

import com.duowan.kiwitv.channelpage.ChannelPage;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.utils.ChannelDialogHelper;

/**
 * The mobile network alert of the channel page: positive quits the channel page, negative agrees
 * to watch over 2G/3G and joins the channel.
 */
public class QuitChannelListener implements DialogInterface.OnClickListener {
    private final ChannelDialogHelper.MobileNetDialog mDialog;

    public QuitChannelListener(ChannelDialogHelper.MobileNetDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            Event_Axn.ExitChannelPage.send();
            return;
        }
        Activity activity = mDialog.getActivity();
        if (activity instanceof ChannelPage) {
            ((ChannelPage) activity).setAgree2G3G(true);
            ((ChannelPage) activity).joinChannel(null);
        }
    }
}
