package com.dallevex.httpdns.consistenhash;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders servers for a key by rendezvous hashing: the same key keeps the same order, and adding or
 * removing a server moves only the keys that server wins.
 */
public class ConsistenHash {

    public List<String> sortServers(String key, List<String> servers) {
        final Map<String, Long> weights = new HashMap<>();
        for (String server : servers) {
            weights.put(server, hash(key + "#" + server));
        }
        List<String> sorted = new ArrayList<>(servers);
        Collections.sort(sorted, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(weights.get(b), weights.get(a));
            }
        });
        return sorted;
    }

    private static long hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            long h = 0;
            for (int i = 0; i < 8; i++) {
                h = (h << 8) | (d[i] & 0xff);
            }
            return h;
        } catch (Exception e) {
            return s.hashCode();
        }
    }
}
