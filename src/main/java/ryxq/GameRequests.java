package ryxq;

/**
 * The game lists' requests of the older tv screens, sent on the bus; each answer is a
 * GameProtocol result.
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

    /** The signed-in user's subscriptions; the answer is a GameProtocol.SubscribeListResult. */
    public static class GetSubscribeList {
    }

    /** The section (common games) list; the answer is a GameProtocol.SectionListResult. */
    public static class GetSectionList {
        public final int type;

        public GetSectionList(int type) {
            this.type = type;
        }
    }

    /** A page of a section's lives; the answer is a GameProtocol.LiveListResult. */
    public static class GetLiveList {
        public final int sectionId;
        public final int tagId;
        public final int pageNum;
        public int pageSize;

        public GetLiveList(int sectionId, int tagId, int pageNum) {
            this.sectionId = sectionId;
            this.tagId = tagId;
            this.pageNum = pageNum;
        }
    }
}
