package ryxq;

/**
 * The older tv control bar's requests, sent on the bus to the module that answers them: a
 * presenter's subscription state and count, (un)subscribing, a channel's living info and a CDN
 * line's token.
 */
public class ProtocolRequests {

    /** Answered by GameProtocol.CheckSubscribeResult. */
    public static class CheckSubscribe {
        public final long uid;

        public CheckSubscribe(long uid) {
            this.uid = uid;
        }
    }

    /** Answered by GameProtocol.SubscribedCountResult. */
    public static class QuerySubscribedCount {
        public final long uid;

        public QuerySubscribedCount(long uid) {
            this.uid = uid;
        }
    }

    /** Answered by GameProtocol.SubscribeResult. */
    public static class SubscribePresenter {
        public final int uid;

        public SubscribePresenter(int uid) {
            this.uid = uid;
        }
    }

    /** Answered by GameProtocol.UnsubscribeResult. */
    public static class UnsubscribePresenter {
        public final int uid;

        public UnsubscribePresenter(int uid) {
            this.uid = uid;
        }
    }

    /** The living info of a channel. */
    public static class GetLivingInfo {
        public final long sid;
        public final long subSid;

        public GetLivingInfo(long sid, long subSid) {
            this.sid = sid;
            this.subSid = subSid;
        }
    }

    /** Answered by GameProtocol.GetCdnTokenResult. */
    public static class GetCdnToken {
        public final long rid;
        public final String url;
        public final String cdnType;
        public final String streamName;

        public GetCdnToken(long rid, String url, String cdnType, String streamName) {
            this.rid = rid;
            this.url = url;
            this.cdnType = cdnType;
            this.streamName = streamName;
        }
    }
}
