/*
 * Carries a watch-history entity together with the boolean result of the add that involved it.
 */
package com.duowan.kiwitv.base.event;

import com.duowan.kiwitv.base.db.WatchHistoryEntity;

public class AddWatchHistoryEvent {

    public WatchHistoryEntity entity;
    public boolean result;

    public AddWatchHistoryEvent(WatchHistoryEntity e, boolean result) {
        this.entity = e;
        this.result = result;
    }
}
