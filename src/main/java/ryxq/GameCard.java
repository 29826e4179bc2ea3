package ryxq;

/**
 * One card of the vertical grid sample: a title and its image.
 */
public class GameCard {
    private final String mTitle;
    private final String mImageUrl;

    public GameCard(String title, String imageUrl) {
        mTitle = title;
        mImageUrl = imageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
