package ryxq;

/**
 * The image options the older tv pages load with.
 */
public class ImageDefaults {
    public static final ImageOptions PLACEHOLDER = ImageOptions.DEFAULT_IMAGE;
}
