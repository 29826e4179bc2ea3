package ryxq;

/**
 * Text checks of the older classes.
 */
public class StringChecks {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
