package ryxq;

/**
 * The tv living screen's channel requests: the tv channel module joins or quits the channel held
 * by ChannelInfoHolder.
 */
public class ChannelRequest {
    public static class Join extends ChannelEvents.JoinEvent {
    }

    public static class Quit extends ChannelEvents.QuitEvent {
    }
}
