package ryxq;

/**
 * Checks a channel before it is joined.
 */
public class ChannelInfoHelper {

    /** A channel must be given: none throws. */
    public static void validate(ChannelInfo info) {
        if (info == null) {
            throw new IllegalStateException("no channel to join");
        }
    }
}
