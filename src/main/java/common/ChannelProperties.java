package common;

/**
 * The channel page's values: the live being joined (empty until a page sets it).
 */
public class ChannelProperties {
    public static final LiveInfoProperty liveInfo = new LiveInfoProperty();

    public static class LiveInfoProperty {
        private static final LiveInfo EMPTY = new LiveInfo("", "", 0);
        private volatile LiveInfo mValue = null;

        public void set(LiveInfo value) {
            mValue = value;
        }

        /** The live set last, or an empty one. */
        public LiveInfo current() {
            LiveInfo value = mValue;
            return null == value ? EMPTY : value;
        }
    }
}
