package support;

/**
 * What GameManager tells the older home screens: a game's lives or labels have arrived.
 */
public interface GameEvents {

    class LiveUpdateEvent {
        public final String gameId;

        public LiveUpdateEvent(String gameId) {
            this.gameId = gameId;
        }
    }

    class LabelUpdateEvent {
        public final String gameId;

        public LabelUpdateEvent(String gameId) {
            this.gameId = gameId;
        }
    }
}
