/*
 * Holds one watch-history row; isLiving is not a table column.
 */
package com.duowan.db;

import com.duowan.HUYA.UserHistoryData;

public class WatchHistoryEntity {
    public Long uid;
    public Long updateTime;
    public UserHistoryData historyData;
    // 是否在直播, 默认是false
    public boolean isLiving = false;
}
