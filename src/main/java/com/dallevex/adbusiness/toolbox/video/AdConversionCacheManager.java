/*
 * Keeps per-ad video playback conversion state in a process-wide, insertion-ordered map holding at
 * most 20 entries, so updateState can tell which progress milestone is newly reached. All map
 * access goes through updateState under the map's own lock. An entry is dropped once
 * AdAnchorConversionState says its milestone ends tracking.
 */
package com.dallevex.adbusiness.toolbox.video;

import com.dallevex.adbusiness.toolbox.AdAnchorConversionState;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdConversionCacheManager {

    /**
     * At this size, the oldest-inserted entry is evicted before each update, even when id is
     * already present.
     */
    private static final int CACHE_LIMIT = 20;

    private static final LinkedHashMap<String, AdAnchorConversionState> sVideoHashMap = new LinkedHashMap<>();

    private static void removeCache(String id) {
        sVideoHashMap.remove(id);
    }

    /**
     * Returns -1 unless progress is at least 25 and the stored state does not exceed it. Progress
     * below 25 creates the entry or resets it to state 0, so a replay can report milestones again.
     * For example, progress 30 with stored state 0 asks updateProgress(30, …) for the new
     * milestone.
     */
    static int updateState(String id, int progress, long curPosition) {
        int newProgress = -1;
        synchronized (sVideoHashMap) {
            if (sVideoHashMap.size() >= CACHE_LIMIT) {
                Iterator<Map.Entry<String, AdAnchorConversionState>> iterator = sVideoHashMap.entrySet().iterator();
                deleteFirst(iterator);
            }
            if (progress < 25) {
                AdAnchorConversionState state = sVideoHashMap.get(id);
                if (state == null) {
                    sVideoHashMap.put(id, new AdAnchorConversionState());
                } else {
                    state.setCurState(0).setCurPosition(curPosition);
                }
            } else {
                AdAnchorConversionState state = sVideoHashMap.get(id);
                if (state == null) {
                    state = new AdAnchorConversionState();
                    sVideoHashMap.put(id, state);
                }
                if (state.getCurState() <= progress) {
                    newProgress = state.updateProgress(progress, curPosition);
                    state.setCurPosition(curPosition);
                    if (AdAnchorConversionState.shouldRemoveCache(newProgress)) {
                        removeCache(id);
                    }
                }
            }
        }
        return newProgress;
    }


    /**
     * Removes only the first entry, which in a default LinkedHashMap is the oldest insertion.
     */
    private static void deleteFirst(Iterator<Map.Entry<String, AdAnchorConversionState>> iterator) {
        if (iterator != null) {
            boolean hasDelete = false;
            while (iterator.hasNext() && !hasDelete) {
                iterator.next();
                iterator.remove();
                hasDelete = true;
            }
        }
    }

}
