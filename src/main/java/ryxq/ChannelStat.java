package ryxq;

/**
 * Channel statistics events posted on the EventBus.
 */
public class ChannelStat {
    /** The channel page asked to join a channel. */
    public static class JoinChannelEvent {
        public final int sid;
        public final int subSid;
        public final String gameId;

        public JoinChannelEvent(int sid, int subSid, String gameId) {
            this.sid = sid;
            this.subSid = subSid;
            this.gameId = gameId;
        }
    }
}
