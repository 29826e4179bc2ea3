package ryxq;

/**
 * Requests of the live lists, posted on the bus.
 */
public class LiveEvents {

    /** The recommend page's data (banners and hot themes) of a kind; the answer is GameProtocol.HomePageData. */
    public static class RecommendRequest {
        public final int type;

        public RecommendRequest(int type) {
            this.type = type;
        }
    }
}
