/*
 * Null-safe: a null collection counts as empty, like one without items.
 */
package ryxq;

import java.util.Collection;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
