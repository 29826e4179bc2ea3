/*
 * Pairs a watch history entity with a boolean result, both fixed at construction.
 */
package com.duowan.event;

import com.duowan.db.WatchHistoryEntity;

public class AddWatchHistoryEvent {
    public final WatchHistoryEntity entity;
    public final boolean result;

    public AddWatchHistoryEvent(WatchHistoryEntity entity, boolean result) {
        this.entity = entity;
        this.result = result;
    }
}
