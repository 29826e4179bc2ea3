package ryxq;

/**
 * Logs the lifecycle steps of the older channel page's fragments.
 */
public class FragmentTracer {
    private static final String TAG = "FragmentTracer";

    public static void trace(String step, Object fragment) {
        Logger.debug(TAG, "%s %s", step, fragment.getClass().getSimpleName());
    }
}
