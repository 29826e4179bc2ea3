package ryxq;

/**
 * Subscription state of the older channel page's presenter: whether the user subscribes to the
 * live (-1 until known) and the presenter's subscriber count (-1 until known).
 */
public class BizProperties {

    /** A property that tells whether a value is its default (not known yet). */
    public static class Value<T> extends BizProperty<T> {
        private final T mDefault;

        public Value(T defaultValue, String key) {
            super(defaultValue, key);
            mDefault = defaultValue;
        }

        public boolean isDefault(T value) {
            return null == mDefault ? null == value : mDefault.equals(value);
        }
    }

    public static final Value<Integer> gameLiveSubscribe = new Value<Integer>(-1, "gameLiveSubscribe");
    public static final Value<Integer> subscribeCount = new Value<Integer>(-1, "subscribeCount");
}
