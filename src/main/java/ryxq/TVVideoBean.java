package ryxq;

/**
 * One video card of the tv grid sample: its title, description and image.
 */
public class TVVideoBean {
    public final String title;
    public final String description;
    public final String imageUrl;

    public TVVideoBean(String title, String description, String imageUrl) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }
}
