package ryxq;

/**
 * The older game-live requests, sent on the event bus to the module that makes the call; the
 * answer comes back as a GameProtocol result.
 */
public class GameRequest {
    /** The app's launch settings. */
    public static class LaunchConfig {
    }

    /** The signed-in user's noble rank. */
    public static class NobleInfoRequest {
    }

    /** The presenters the signed-in user subscribes to. */
    public static class SubscribeListRequest {
    }

    /** The top lives of a game (gameId 0: of all games). */
    public static class TopNLiveRequest {
        public int gameId;
        public int start;
        public int type;
        public int count;

        public TopNLiveRequest(int gameId, int start, int type) {
            this.gameId = gameId;
            this.start = start;
            this.type = type;
        }
    }
}
