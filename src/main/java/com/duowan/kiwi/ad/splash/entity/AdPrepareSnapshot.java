/*
 * Immutable record of a prepared ad config with its preparation time cost and end timestamp, fixed
 * at construction.
 */
package com.duowan.kiwi.ad.splash.entity;

public class AdPrepareSnapshot {

    public final AdDisplayConfig data;
    public final long timeCost;
    public final long endTimeStamp;
    public AdPrepareSnapshot(AdDisplayConfig data, long timeCost, long endTimeStamp) {

        this.data = data;
        this.timeCost = timeCost;
        this.endTimeStamp = endTimeStamp;
    }
}
