package com.duowan.ark.http.v2;

/** A cached response with its expiry (ttl) and refresh (softTtl) times, in epoch millis. */
public class RspCache<T> {
    public final T data;
    public final long ttl;
    public final long softTtl;

    public RspCache(T data) {
        this(data, 0, 0);
    }

    public RspCache(T data, long ttl, long softTtl) {
        this.data = data;
        this.ttl = ttl;
        this.softTtl = softTtl;
    }

    public static <T> RspCache<T> emptyCache() {
        return new RspCache<T>(null);
    }

    public boolean isEmpty() {
        return data == null;
    }

    public boolean isExpired() {
        return ttl != 0 && ttl < System.currentTimeMillis();
    }
}
