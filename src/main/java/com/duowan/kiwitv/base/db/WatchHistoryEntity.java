/*
 * One watch-history row, plus isLiving, a flag kept only in memory.
 */
package com.duowan.kiwitv.base.db;

import com.duowan.kiwitv.base.HUYA.UserHistoryData;

public class WatchHistoryEntity {

    public boolean isLiving = false; // not in db

    public Long uid;
    public UserHistoryData historyData;
    public Long updateTime;
}
