/*
 * Watch-history contract: add an entry from a live notice, delete all entries or one by type,
 * index and id, and load pages.
 */
package com.duowan.biz.live;

import com.duowan.HUYA.BeginLiveNotice;

public interface ILiveHistoryModule {
    void addWatchHistory(BeginLiveNotice beginLiveNotice);

    void deleteAllWatchHistory(int type);

    void deleteWatchHistory(int type, int index, long id);

    void getWatchHistory(int type, int page, int pageSize, boolean refresh);

}
