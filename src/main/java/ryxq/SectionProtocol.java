package ryxq;

/**
 * The section (common games) list request, sent on the bus; the answer is a
 * GameProtocol.SectionListResult.
 */
public class SectionProtocol {

    public static class SectionListRequest {
        public final int type;

        public SectionListRequest(int type) {
            this.type = type;
        }
    }
}
