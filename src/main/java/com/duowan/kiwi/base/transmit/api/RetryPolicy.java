/*
 * Mutable retry settings for a request: a timeout, a maximum retry count and a backoff multiplier,
 * each with a getter and a setter.
 */
package com.duowan.kiwi.base.transmit.api;

public interface RetryPolicy {
    int getTimeout();
    void setTimeOut(int timeout);
    /**
     * 最大可重试次数
     */
    int getMaxRetryTimes();
    void setMaxRetryTimes(int max);

    /**
     * 重试的退避策略
     */
    int getBackoffMultiplier();

    void setBackoffMultiplier(int multiplier);
}
