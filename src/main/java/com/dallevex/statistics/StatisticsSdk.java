package com.dallevex.statistics;

import com.dallevex.statistics.core.StatisticsContent;

/**
 * The statistics SDK's general entry; reports go out as LiveStaticsicsSdk sends them.
 */
public final class StatisticsSdk {
    private StatisticsSdk() {
    }

    public static void reportStatisticContentAll(StatisticsContent sc) {
        LiveStaticsicsSdk.reportStatisticContentAll(sc);
    }
}
