package ryxq;

/**
 * The subscription requests of the older my-live screen, posted on the bus; the answers are
 * GameProtocol.SubscribeListResponse and GameProtocol.UnsubscribeResponse.
 */
public class SubscribeProtocol {

    /** The presenters the user subscribes to. */
    public static class SubscribeListRequest {
    }

    /** Stop subscribing to a presenter. */
    public static class UnsubscribeRequest {
        public final long presenterUid;

        public UnsubscribeRequest(long presenterUid) {
            this.presenterUid = presenterUid;
        }
    }
}
