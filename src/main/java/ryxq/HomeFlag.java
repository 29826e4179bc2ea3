package ryxq;

/**
 * Whether the user left the app with the Home key (reset at each start).
 */
public class HomeFlag {
    private static volatile boolean sPressed;

    public static void set(boolean pressed) {
        sPressed = pressed;
    }

    public static boolean get() {
        return sPressed;
    }
}
