package ryxq;

import com.duowan.sdk.channel.ChannelModule;

/**
 * Leaves the channel on the model thread.
 */
public class QuitChannelTask implements Runnable {
    private final ChannelModule mModule;

    public QuitChannelTask(ChannelModule module) {
        mModule = module;
    }

    @Override
    public void run() {
        mModule.leaveChannel();
    }
}
