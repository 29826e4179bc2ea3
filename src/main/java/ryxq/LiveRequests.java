package ryxq;

/**
 * The tv living screen's live requests, answered by the game-live WUP module.
 */
public class LiveRequests {
    /** The living info of a channel (getLivingInfo by its top channel id). */
    public static class QueryLivingInfo extends WupProtocol.GetLivingInfoReq {
        public final long subSid;

        public QueryLivingInfo(long sid, long subSid) {
            this.channelId = sid;
            this.subSid = subSid;
        }
    }
}
