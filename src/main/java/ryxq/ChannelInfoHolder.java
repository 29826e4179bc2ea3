package ryxq;

/**
 * The older tv living screen's name for the channel holder (ChannelInfoProvider).
 */
public enum ChannelInfoHolder {
    INSTANCE;

    public ChannelInfo get() {
        return ChannelInfoProvider.instance.getCurrentChannelInfo();
    }

    public void set(ChannelInfo info) {
        ChannelInfoProvider.instance.setCurrentChannelInfo(info);
    }
}
