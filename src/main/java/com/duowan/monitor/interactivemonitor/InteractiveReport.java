package com.duowan.monitor.interactivemonitor;

/**
 * Receives each timed interaction ("label/method") with its cost in ms.
 */
public interface InteractiveReport {
    void reportInteractive(String name, long costTime);
}
