/*
 * Holds one subscription: service type, callback, a random sid, and a timeout in seconds clamped
 * to between 300 and 1800, with an expiry time in epoch milliseconds computed from it.
 * resSubscribe renews the timeout and expiry from the current time. seq and errorCount are atomic
 * counters that callers update.
 */
package com.dallevex.cast.device;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 订阅实体
 */
public class SubscribeRecord {

    public final String serviceType;
    public final String callback;
    public final String sid;
    public final AtomicInteger seq = new AtomicInteger(0);
    public final AtomicInteger errorCount = new AtomicInteger(0);
    public int timeout;
    public long expire;

    public SubscribeRecord(String serviceType, String callback, int timeout) {
        this.serviceType = serviceType;
        this.callback = callback;
        //超时时间不得小于300秒，不超过1800秒
        this.timeout = checkTimeout(timeout);
        // For example, a timeout of 300 gives an expiry of now plus 300000 ms.
        this.expire = System.currentTimeMillis() + this.timeout * 1000L;
        this.sid = "uuid:" + UUID.randomUUID().toString();
    }

    private int checkTimeout(int timeout) {
        // Clamps the timeout: 60 becomes 300, 3600 becomes 1800, and 600 stays unchanged.
        return Math.max(Math.min(1800, timeout), 300);
    }

    /**
     * 重置订阅时长
     */
    public void resSubscribe(int timeout) {
        //超时时间不得小于300秒，不超过1800秒
        this.timeout = checkTimeout(timeout);
        //按当前时间﹢超时时间，重置过期时间
        this.expire = System.currentTimeMillis() + this.timeout * 1000L;
    }
}
