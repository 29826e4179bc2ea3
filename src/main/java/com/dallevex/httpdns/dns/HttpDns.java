/*
 * Keeps each host's answer in two concurrent maps, one for the IPs and one for the time they were
 * stored; all callers of the singleton share them.
 */
package com.dallevex.httpdns.dns;

import com.duowan.ark.util.KLog;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves a host to its IPs. The setting "httpdns.HOST" (comma-separated IPs) answers for HOST;
 * else the system resolver does, cached for a minute. An unresolvable host gives an empty array.
 */
public final class HttpDns {
    private static final String TAG = "HttpDns";
    private static final String PROPERTY_PREFIX = "httpdns.";
    private static final long CACHE_MS = 60 * 1000;
    private static final HttpDns sInstance = new HttpDns();
    private final Map<String, String[]> mCache = new ConcurrentHashMap<>();
    private final Map<String, Long> mCacheTime = new ConcurrentHashMap<>();

    public static HttpDns getInstance() {
        return sInstance;
    }

    public String[] getIpsSync(String host, long timeoutMs) {
        // Read on every call, so setting or clearing the property takes effect at once and
        // bypasses the cache.
        String configured = System.getProperty(PROPERTY_PREFIX + host);
        if (configured != null) {
            return configured.split(",");
        }
        Long time = mCacheTime.get(host);
        // E.g. for an answer stored at t, a call at t+59 s hits the cache and one at t+60 s
        // resolves again.
        if (time != null && System.currentTimeMillis() - time < CACHE_MS) {
            return mCache.get(host);
        }
        String[] ips;
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                ips[i] = addresses[i].getHostAddress();
            }
        } catch (Exception e) {
            KLog.debug(TAG, "resolve %s failed: %s", host, e);
            // Failures are cached too, so an unresolvable host is tried again after a minute, not
            // on every call.
            ips = new String[0];
        }
        mCache.put(host, ips);
        mCacheTime.put(host, System.currentTimeMillis());
        return ips;
    }
}
