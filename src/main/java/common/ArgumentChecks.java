/*
 * Throws an IllegalArgumentException, with no message, when the given condition is false.
 */
package common;

public class ArgumentChecks {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
