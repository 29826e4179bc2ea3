package ryxq;

/**
 * Play reports of the older game modules, sent on the event bus.
 */
public class GameReportEvents {
    /** A game was played (in a room's channel and subchannel, where known). */
    public static class GameHobby {
        public final String gameId;
        public final int channel;
        public final int subchannel;

        public GameHobby(String gameId) {
            this(gameId, 0, 0);
        }

        public GameHobby(String gameId, int channel, int subchannel) {
            this.gameId = gameId;
            this.channel = channel;
            this.subchannel = subchannel;
        }
    }
}
