package ryxq;

/**
 * Holds the channel the tv screens are about to join or are in.
 */
public class ChannelInfoProvider {
    public static final ChannelInfoProvider instance = new ChannelInfoProvider();

    private volatile ChannelInfo mCurrent;

    public ChannelInfo getCurrentChannelInfo() {
        return mCurrent;
    }

    public void setCurrentChannelInfo(ChannelInfo info) {
        mCurrent = info;
    }
}
