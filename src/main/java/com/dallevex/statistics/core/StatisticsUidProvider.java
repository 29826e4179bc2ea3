/*
 * Supplies the uid written into each report as it is queued.
 */
package com.dallevex.statistics.core;

public interface StatisticsUidProvider {
    long getUid();
}
