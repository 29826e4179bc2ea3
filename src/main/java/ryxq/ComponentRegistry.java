package ryxq;

/**
 * Registers a component's event handlers while it is shown (ActivityStackHelper).
 */
public class ComponentRegistry {
    public static void register(Object owner) {
        ActivityStackHelper.register(owner);
    }

    public static void unregister(Object owner) {
        ActivityStackHelper.unregister(owner);
    }

    /**
     * Despite its name, the start side: its callers call it on connect and resume, and release or
     * onPagePause on the way out.
     */
    public static void unregister(Object owner, String name) {
        ActivityStackHelper.register(owner, name);
    }

    public static void release(Object owner, String name) {
        ActivityStackHelper.unregister(owner, name);
    }

    public static void onPagePause(Object owner, String name) {
        ActivityStackHelper.unregister(owner, name);
    }
}
