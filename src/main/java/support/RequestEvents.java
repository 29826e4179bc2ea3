package support;

/**
 * What the older home screens ask GameManager for: a page of a game's lives (of one label, or
 * all), or a game's labels.
 */
public interface RequestEvents {

    class LiveRequest {
        public final String gameId;
        public final String labelId;
        public final int page;

        public LiveRequest(String gameId, int page) {
            this(gameId, null, page);
        }

        public LiveRequest(String gameId, String labelId, int page) {
            this.gameId = gameId;
            this.labelId = labelId;
            this.page = page;
        }
    }

    class LabelRequest {
        public final String gameId;

        public LabelRequest(String gameId) {
            this.gameId = gameId;
        }
    }
}
