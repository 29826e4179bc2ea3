package ryxq;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The older game modules' shared state: the own server's session, coloured barrages left,
 * the loading flag, and the bus that game selections go on.
 */
public class Store {
    /** The session id; keyed "gameSession", so its changes reach the modules that wait for it. */
    public static class Session extends Property<String> {
        Session() {
            super("", "gameSession");
        }

        public boolean isValid() {
            String id = get();
            return id != null && id.length() > 0;
        }

        public void clear() {
            reset();
        }
    }

    /**
     * Counts by key; each changed count goes, as a KeyValuePair, to the methods subscribed to
     * the property key (LiveEventRegistry).
     */
    public static class Counts<K> {
        private final Map<K, Integer> mCounts = new ConcurrentHashMap<K, Integer>();
        private final String mKey;

        Counts(String key) {
            mKey = key;
        }

        public int get(K key) {
            Integer n = mCounts.get(key);
            return n == null ? 0 : n;
        }

        public void put(K key, int count) {
            mCounts.put(key, count);
            LiveEventRegistry.deliver(mKey, new KeyValuePair<K, Integer>(key, count), this);
        }

        public void clearAll() {
            mCounts.clear();
        }
    }

    public static final Session session = new Session();
    public static final Counts<Object> barrageCounts = new Counts<Object>("barrageCount");
    public static final Property<Boolean> loading = new Property<Boolean>(false);
    public static final EventBus selectionBus = new EventBus();
}
