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

    public static void unregister(Object owner, String name) {
        ActivityStackHelper.unregister(owner, name);
    }

    public static void release(Object owner, String name) {
        ActivityStackHelper.unregister(owner, name);
    }

    public static void onPagePause(Object owner, String name) {
        ActivityStackHelper.unregister(owner, name);
    }
}
