package ryxq;

/**
 * The tv home pages' requests, posted on the bus; their answers come back as TVHomeCallback
 * results.
 */
public class TVHomeRequest {

    /** The hot games of a kind, at most count of them. */
    public static class HotGameTask {
        public final int type;
        private int count;

        public HotGameTask(int type) {
            this.type = type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /** The top lives of a game (0: all games) and tag, from a page on, at most count of them. */
    public static class TopNLiveTask {
        public final int gameId;
        public final int tagId;
        public final int page;
        private int count;

        public TopNLiveTask(int gameId, int tagId, int page) {
            this.gameId = gameId;
            this.tagId = tagId;
            this.page = page;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
