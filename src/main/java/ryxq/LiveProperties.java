package ryxq;

/**
 * Live-room values of the older channel page; each change reaches the methods subscribed to its key.
 */
public class LiveProperties {
    /** Avatar URL of the user on the link mic; empty while nobody is. */
    public static final Property<String> micAvatar = new Property<String>("", "micAvatar");
}
