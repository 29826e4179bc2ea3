package ryxq;

import java.util.List;

/**
 * Copies the items of one type out of a mixed result list (a search answer holds several kinds).
 */
public class ListConverter {
    public static <T> void convert(List<?> from, List<T> to, Class<T> type) {
        if (from == null) {
            return;
        }
        for (Object item : from) {
            if (type.isInstance(item)) {
                to.add(type.cast(item));
            }
        }
    }
}
