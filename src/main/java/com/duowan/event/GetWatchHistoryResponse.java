/*
 * Pairs an int context value with a list of watch-history entities; the constructor stores the
 * list reference as given.
 */
package com.duowan.event;

import com.duowan.db.WatchHistoryEntity;

import java.util.List;

public class GetWatchHistoryResponse {
    public final int context;
    public final List<WatchHistoryEntity> data;

    public GetWatchHistoryResponse(int context, List<WatchHistoryEntity> data) {
        this.context = context;
        this.data = data;
    }
}
