package ryxq;

/**
 * The older tv channel bar's name for the channel holder (ChannelInfoProvider).
 */
public class ChannelCenter {
    public static final ChannelCenter INSTANCE = new ChannelCenter();

    public ChannelInfo getCurrentChannel() {
        return ChannelInfoProvider.instance.getCurrentChannelInfo();
    }

    public void setChannel(ChannelInfo info) {
        ChannelInfoProvider.instance.setCurrentChannelInfo(info);
    }
}
