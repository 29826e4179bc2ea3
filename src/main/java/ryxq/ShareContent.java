/*
 * Holds the four public fields of one share, which Builder fills through chained setters; fields
 * never set stay null.
 */
package ryxq;

/**
 * What a share sends: title, text, link and picture address.
 */
public class ShareContent {
    public String title;
    public String content;
    public String url;
    public String imageUrl;

    public static class Builder {
        /**
         * One instance per Builder, and build returns that same object, so setters called after
         * build change content already handed out.
         */
        private final ShareContent mContent = new ShareContent();

        public Builder setTitle(String title) {
            mContent.title = title;
            return this;
        }

        public Builder setContent(String content) {
            mContent.content = content;
            return this;
        }

        public Builder setUrl(String url) {
            mContent.url = url;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            mContent.imageUrl = imageUrl;
            return this;
        }

        public ShareContent build() {
            return mContent;
        }
    }
}
