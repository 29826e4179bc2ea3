package ryxq;

import com.duowan.sdk.channel.ChannelModule;

/**
 * A join that got no answer in time: reported as a timeout.
 */
public class JoinTimeoutTask implements Runnable {
    private final ChannelModule mModule;

    public JoinTimeoutTask(ChannelModule module) {
        mModule = module;
    }

    @Override
    public void run() {
        mModule.reportJoinTimeout();
    }
}
