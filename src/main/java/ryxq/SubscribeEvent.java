package ryxq;

/**
 * The answers to ChangeSubscribeEvent's requests, posted on the bus; result 0 is "not subscribed"
 * for a query and "done" for an unsubscribe.
 */
public class SubscribeEvent {

    public static class QuerySuccess {
        public final int result;

        public QuerySuccess(int result) {
            this.result = result;
        }
    }

    public static class QueryFail {
    }

    public static class SubscribeSuccess {
    }

    public static class SubscribeFail {
    }

    public static class UnSubscribeSuccess {
        public final int result;

        public UnSubscribeSuccess(int result) {
            this.result = result;
        }
    }

    public static class UnSubscribeFail {
    }
}
