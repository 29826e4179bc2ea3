package ryxq;

import com.duowan.kiwitv.channelpage.ChannelPage;

/**
 * Joins the channel page's channel a little later (after a log-out has gone through).
 */
public class DelayedJoinRunnable implements Runnable {
    private final ChannelPage mPage;
    private final String mExtra;

    public DelayedJoinRunnable(ChannelPage page, String extra) {
        mPage = page;
        mExtra = extra;
    }

    @Override
    public void run() {
        mPage.joinChannel(mExtra);
    }
}
