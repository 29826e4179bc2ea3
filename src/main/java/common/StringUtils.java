/*
 * Reports null or zero-length text as empty. Whitespace such as " " is not empty.
 */
package common;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
