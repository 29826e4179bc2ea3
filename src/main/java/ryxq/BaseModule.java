package ryxq;

import com.duowan.ark.module.ArkModule;

/**
 * An older module that talks over a protocol channel: an ArkModule (so a
 * com.duowan.module.BaseModule) with its channel.
 */
public class BaseModule extends ArkModule {
    protected ProtoChannelFactory.Channel channel;
}
