/*
 * Each overload counts null as empty, but nothing is trimmed: a string of one space has length 1
 * and is not empty.
 */
package ryxq;

import java.util.Collection;

/**
 * Null-or-empty checks of the older screens.
 */
public class EmptyUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
