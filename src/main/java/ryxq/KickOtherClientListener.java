package ryxq;

import android.content.DialogInterface;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.tv.activity.TVLivingActivity;

/**
 * The answer to "another device watches with this account": confirm joins anyway with the kick
 * message, cancel leaves the screen.
 */
public class KickOtherClientListener implements DialogInterface.OnClickListener {
    private final TVLivingActivity mActivity;
    private final String mContext;

    public KickOtherClientListener(TVLivingActivity activity, String context) {
        mActivity = activity;
        mContext = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            Event_Axn.JoinChannel.send(mContext);
        } else {
            mActivity.quitChannelPage();
        }
    }
}
