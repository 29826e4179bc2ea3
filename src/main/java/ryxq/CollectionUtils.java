/*
 * Helpers that accept null: null counts as empty, a null array becomes an empty list, and two
 * nulls are equal.
 */
package ryxq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyText(CharSequence s) {
        return isEmpty(s);
    }

    public static <T> List<T> toList(T[] items) {
        // Copies into a new ArrayList because Arrays.asList is fixed-size and backed by the array,
        // so the result can be added to.
        return items == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(items));
    }

    public static int[] toArray(Collection<Integer> values) {
        int[] out = new int[values.size()];
        int i = 0;
        for (Integer v : values) {
            // A null element throws NullPointerException on unboxing.
            out[i++] = v;
        }
        return out;
    }

    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
