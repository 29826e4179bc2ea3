package ryxq;

/**
 * The live list requests of the category pages, posted on the bus; the answer is a
 * GameProtocol.Response carrying the request's section and tag.
 */
public class CategoryProtocol {

    /** A page of the lives of a section and tag. */
    public static class Request {
        public final int sectionId;
        public final int tagId;
        public final int page;
        public int pageSize;

        public Request(int sectionId, int tagId, int page) {
            this.sectionId = sectionId;
            this.tagId = tagId;
            this.page = page;
        }
    }
}
