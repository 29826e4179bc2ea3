package ryxq;

/**
 * The badge of new live notices: cleared when the notice list is opened.
 */
public class InformBadge {
    public static void clear() {
        AppDataHolder.hasNewMessage.set(false);
    }
}
