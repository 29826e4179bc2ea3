package ryxq;

/**
 * The game lists' requests of the older game category screen, sent on the bus; the answers are
 * GameProtocol.AllGameResult and GameProtocol.CategoryGameResult.
 */
public class GameRequests {

    /** The games of all categories, a page at a time from offset. */
    public static class AllGameRequest {
        public final int type;
        public int offset;

        public AllGameRequest(int type) {
            this.type = type;
        }
    }

    /** The categories with their games; md5 names the list the app holds (empty: none). */
    public static class CategoryGameRequest {
        public final String md5;

        public CategoryGameRequest(String md5) {
            this.md5 = md5;
        }
    }
}
