package ryxq;

import com.duowan.ark.module.ArkModule;

/**
 * An older module that talks over a protocol channel: an ArkModule (so a
 * com.duowan.module.BaseModule) with its channel (protoChannel in some of them).
 */
public class BaseModule extends ArkModule {
    protected ProtoChannelFactory.Channel channel;
    protected ProtoChannelFactory.Channel protoChannel;

    /** Runs a task of the module off the main thread. */
    protected void runAsync(Runnable task) {
        com.duowan.ark.app.BaseApp.runAsync(task);
    }
}
