/*
 * Records, for each request, the wall-clock time at which each step key was last reached, and
 * names keys 100 to 112, in order from start to delivered, for display.
 */
package com.duowan.ark.http.v2.monitor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The times at which a request passed its producer steps (100 start ... 112 delivered). */
public class Stat {
    private static final Map<Integer, String> KEYS = new HashMap<Integer, String>();
    /**
     * Concurrent, so steps reported from different threads can write while the map is being read;
     * repeating a key keeps only the latest time.
     */
    private final Map<Integer, Long> mStatMap = new ConcurrentHashMap<Integer, Long>();

    static {
        String[] names = {"start", "cache_read", "cache_read_end", "net_start", "net_response", "net_end",
                "decode_start", "decode_uni_packet", "decode_rsp", "validate", "cache_write", "deliver", "delivered"};
        for (int i = 0; i < names.length; i++) {
            KEYS.put(100 + i, names[i]);
        }
    }

    public void updateState(int stepKey) {
        mStatMap.put(stepKey, System.currentTimeMillis());
    }

    public Map<Integer, Long> getStatMap() {
        return mStatMap;
    }

    public String getStatKey(Integer key) {
        String name = KEYS.get(key);
        // Keys outside 100 to 112 show as their number, so 200 shows as "200".
        return name != null ? name : String.valueOf(key);
    }
}
