/*
 * Delivers the loaded watch-history list with the int context; the list reference is stored as
 * given, not copied.
 */
package com.duowan.kiwitv.base.event;

import com.duowan.kiwitv.base.db.WatchHistoryEntity;

import java.util.List;

public class GetWatchHistoryResponse {

    public final int context;
    public final List<WatchHistoryEntity> data;

    public GetWatchHistoryResponse(final int context, List<WatchHistoryEntity> data) {
        this.context = context;
        this.data = data;
    }
}
