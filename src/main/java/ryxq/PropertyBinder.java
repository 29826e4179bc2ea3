package ryxq;

/**
 * Ties a listener to a Property (the current value delivered at once) until unbind.
 */
public class PropertyBinder {
    public static <T> void bind(Object owner, BeanHandle<T> listener, Property<T> property) {
        property.bind(listener);
    }

    public static <T> void unbind(Object owner, BeanHandle<T> listener, Property<T> property) {
        property.unsubscribe(listener);
    }

    /**
     * Binds the owner's method named after the business property (E_Property_Biz) to the Property.
     */
    public static <T> void bind(Object owner, common.BizProperty method, Property<T> property) {
        property.bind(new MethodHandle<T>(owner, method.getName()));
    }

    public static <T> void unbind(Object owner, common.BizProperty method, Property<T> property) {
        property.unsubscribe(new MethodHandle<T>(owner, method.getName()));
    }

    /** Calls the owner's one-argument method of that name; equal for the same owner and name. */
    private static class MethodHandle<T> extends BeanHandle<T> {
        private final Object mOwner;
        private final String mName;

        MethodHandle(Object owner, String name) {
            mOwner = owner;
            mName = name;
        }

        @Override
        public void onPropChange(T value) {
            for (Class<?> c = mOwner.getClass(); c != null; c = c.getSuperclass()) {
                for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals(mName) && m.getParameterTypes().length == 1) {
                        try {
                            m.setAccessible(true);
                            m.invoke(mOwner, value);
                        } catch (Exception e) {
                            com.duowan.ark.util.KLog.error("PropertyBinder", "call " + mName, e);
                        }
                        return;
                    }
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof MethodHandle && ((MethodHandle<?>) o).mOwner == mOwner && ((MethodHandle<?>) o).mName.equals(mName);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(mOwner) * 31 + mName.hashCode();
        }
    }
}
