package ryxq;

/**
 * The back title of a tv screen started without an intent.
 */
public class BackTitleDefaults {
    public static final String DEFAULT_TITLE = "";
}
