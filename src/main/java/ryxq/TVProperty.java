package ryxq;

/**
 * The older tv live screen's properties: the channel being watched.
 */
public class TVProperty {
    public static final Property<ChannelInfo> channelInfo = new Property<ChannelInfo>(null);
}
