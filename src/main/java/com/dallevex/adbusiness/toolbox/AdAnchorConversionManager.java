/*
 * Tracks, per ad id, the last progress milestone reported and decides which milestone, if any, a
 * new progress value should produce. updateState is the only entry point. It locks the shared
 * static map and evicts the oldest entry once 20 are held. Values below 25 reset or create the
 * entry; other values go to AdAnchorConversionState.updateProgress, and the entry is dropped once
 * that returns a terminal result. A return of -1 means there is nothing new to report.
 */
package com.dallevex.adbusiness.toolbox;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 浮层广告转化管理
 */
class AdAnchorConversionManager {
    /**
     * Checked before every update, so the map holds at most 20 entries after any call.
     */
    private static final int CACHE_LIMIT = 20;

    /**
     * Insertion-ordered, so the first entry its iterator yields is the oldest inserted id; it is
     * also the lock every update holds.
     */
    private static final LinkedHashMap<String, AdAnchorConversionState> sStateHashMap = new LinkedHashMap<>();

    private static void removeCache(String adId) {
        sStateHashMap.remove(adId);
    }

    /**
     * 根据状态获取是否可以上报
     */
    static int updateState(String adId, int curState, long curPosition) {
        synchronized (sStateHashMap) {
            int result = -1;

            // Eviction runs before the lookup, so an update for an id already held can still push
            // out the oldest entry, which may be that same id.
            if (sStateHashMap.size() >= CACHE_LIMIT) {
                deleteFirst(sStateHashMap.entrySet().iterator());
            }

            // Values below 25 restart tracking: an existing entry returns to STATE_INIT with the
            // new position, a missing one is created at INIT, and -1 is returned either way.
            if (curState < AdAnchorConversionState.STATE_25) {
                AdAnchorConversionState stateModel = sStateHashMap.get(adId);
                if (stateModel == null) {
                    stateModel = new AdAnchorConversionState();
                    sStateHashMap.put(adId, stateModel);
                } else {
                    stateModel.setCurState(AdAnchorConversionState.STATE_INIT).setCurPosition(curPosition);
                }
            } else {
                AdAnchorConversionState stateModel = sStateHashMap.get(adId);
                if (stateModel == null) {
                    stateModel = new AdAnchorConversionState();
                    sStateHashMap.put(adId, stateModel);
                }

                // A value below the stored state is ignored; for example, stored 75 and incoming
                // 60 returns -1. The position is stored only after updateProgress, because that
                // method compares against the previous position to drop repeats.
                if (stateModel.getCurState() <= curState) {
                    result = stateModel.updateProgress(curState, curPosition);
                    stateModel.setCurPosition(curPosition);
                    if (AdAnchorConversionState.shouldRemoveCache(result)) {
                        removeCache(adId);
                    }
                }
            }

            return result;
        }
    }

    /**
     * Removes at most one entry, the first the iterator yields, since the flag stops the loop
     * after one pass.
     */
    private static void deleteFirst(Iterator<Map.Entry<String, AdAnchorConversionState>> iterator) {
        if (iterator == null) {
            return;
        }

        boolean isDelete = false;
        while (iterator.hasNext() && !isDelete) {
            iterator.next();
            iterator.remove();
            isDelete = true;
        }
    }
}
