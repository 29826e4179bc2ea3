/*
 * Keeps a bounded, insertion-ordered record of uuids and answers membership queries on it.
 * cacheUUID adds a uuid after evicting the oldest once 100 are stored, and isUUIDExist checks
 * whether a uuid is present. Both lock the shared list.
 */
package com.dallevex.adbusiness.toolbox;

import android.text.TextUtils;

import com.dallevex.adbusiness.util.AdLogUtil;

import java.util.LinkedList;

/**
 * @hide
 */
public class AdExposureCacheManager {
    private static final String TAG = "AdExposureCacheManager";
    private static final int CACHE_LIMIT = 100;

    private static final LinkedList<String> uuidList = new LinkedList<String>();

    public static void cacheUUID(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            AdLogUtil.i(TAG, "uuid is empty");
            return;
        }
        synchronized (uuidList) {
            // Eviction runs before the duplicate check. Re-caching a uuid already present among
            // 100 entries therefore removes the oldest and adds nothing, which leaves 99 entries.
            if(uuidList.size() >= CACHE_LIMIT) {
                uuidList.removeFirst();
            }

            if(!uuidList.contains(uuid)) {
                uuidList.add(uuid);
            }
        }
    }

    /**
     * A null or empty uuid is never stored, so asking for one returns false.
     */
    public static boolean isUUIDExist(String uuid) {
        synchronized (uuidList) {
            return uuidList.contains(uuid);
        }

    }
}
