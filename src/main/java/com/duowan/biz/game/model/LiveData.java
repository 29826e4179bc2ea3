/*
 * One fetched page of live entries, with a more-pages flag and the time it was built.
 */
package com.duowan.biz.game.model;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveData implements Serializable {
    public final long fetchTimeMillis;
    public final List<Live> items;
    /** The older home screens' name for items. */
    public final List<Live> liveList;
    public final boolean hasMore;

    public LiveData(List<Live> items, boolean hasMore) {
        this.items = items;
        this.liveList = items;
        this.hasMore = hasMore;
        this.fetchTimeMillis = System.currentTimeMillis();
    }

    public boolean isFresh() {
        long now = System.currentTimeMillis();
        long refreshTime = fetchTimeMillis;
        long minute = TimeUnit.MINUTES.toMillis(1);
        // Fresh for under one minute: built at T, it is fresh at T+59,999 ms and stale at T+60,000
        // ms.
        return now - refreshTime < minute;
    }
}
