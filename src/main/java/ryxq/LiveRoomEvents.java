package ryxq;

/**
 * Live room events of the older game modules, sent on the event bus.
 */
public class LiveRoomEvents {
    /** A live room of a game was joined. */
    public static class JoinLiveRoom {
        public final String gameId;
        public final int channel;
        public final int subchannel;

        public JoinLiveRoom(String gameId, int channel, int subchannel) {
            this.gameId = gameId;
            this.channel = channel;
            this.subchannel = subchannel;
        }
    }
}
