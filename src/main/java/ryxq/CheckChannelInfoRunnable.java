package ryxq;

import com.duowan.kiwitv.tv.activity.TVHomeActivity;

/**
 * The tv home is up: a channel still held from a living screen that didn't quit it is quit now.
 */
public class CheckChannelInfoRunnable implements Runnable {
    private static final String TAG = "CheckChannelInfoRunnable";
    private final TVHomeActivity mActivity;

    public CheckChannelInfoRunnable(TVHomeActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        ChannelInfo info = ChannelInfoProvider.instance.getCurrentChannelInfo();
        if (info == null || mActivity.isFinishing()) {
            return;
        }
        Logger.info(TAG, "channel-info - quit channel left over: " + info.sid + "/" + info.subSid);
        ChannelInfoProvider.instance.setCurrentChannelInfo(null);
        EventBus.post(new ChannelEvents.QuitEvent());
    }
}
