package ryxq;

/**
 * The link-mic presenter of the channel (its channel, sub channel and notice) while one is on.
 */
public class LinkMicState {
    public static final Property<Long> sid = new Property<Long>(0L);
    public static final Property<Long> subSid = new Property<Long>(0L);
    public static final Property<String> notice = new Property<String>("");
}
