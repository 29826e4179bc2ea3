package com.dallevex.hysignalwrapper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Remembers recent push message ids, so a message that comes twice (long link, p2p, history pull)
 * is dispatched once. Ids are kept for keepMinutes, at most maxCount of them.
 */
class PushMsgCache {
    private final long mKeepMs;
    private final int mMaxCount;
    private final LinkedHashMap<Long, Long> mIds = new LinkedHashMap<>();

    PushMsgCache(int keepMinutes, int maxCount) {
        mKeepMs = keepMinutes * 60 * 1000L;
        mMaxCount = maxCount;
    }

    /** @return true when msgId was not seen yet (and is now remembered). */
    synchronized boolean cacheIfNeed(long msgId) {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<Long, Long>> it = mIds.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, Long> e = it.next();
            if (mIds.size() >= mMaxCount || now - e.getValue() > mKeepMs) {
                it.remove();
            } else {
                break;
            }
        }
        if (mIds.containsKey(msgId)) {
            return false;
        }
        mIds.put(msgId, now);
        return true;
    }
}
