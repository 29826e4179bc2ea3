package com.duowan.event;

import com.duowan.db.WatchHistoryEntity;

import java.util.List;

/** The watch history after an entry was added. */
public class GetAddWatchHistoryResponse {
    public final int context;
    public final List<WatchHistoryEntity> data;

    public GetAddWatchHistoryResponse(int context, List<WatchHistoryEntity> data) {
        this.context = context;
        this.data = data;
    }
}
