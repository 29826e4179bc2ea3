package com.duowan.kiwitv.entity;

import com.duowan.db.WatchHistoryEntity;

import java.util.List;

/**
 * One row of the watch history; dateTitle is set only on the first row of a day.
 */
public class WatchHistoryWithDateEntity {
    public String dateTitle;
    public List<WatchHistoryEntity> dataList;

    public WatchHistoryWithDateEntity(String dateTitle, List<WatchHistoryEntity> dataList) {
        this.dateTitle = dateTitle;
        this.dataList = dataList;
    }
}
