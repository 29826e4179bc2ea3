package ryxq;

/**
 * Requests to the tv channel module, posted on the bus.
 */
public class ChannelEvents {

    /** Join the channel of the current ChannelInfo. */
    public static class JoinEvent {
    }

    /** Quit the channel joined. */
    public static class QuitEvent {
    }
}
