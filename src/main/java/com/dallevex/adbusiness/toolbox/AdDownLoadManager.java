/*
 * Tracks, per ad uuid, the click ids and the download progress of each, and reports download
 * start, download finish and install finish. startDownLoad, completeDownLoad and
 * completeInstallApk each parse an ad JSON string into AdConfig and return for ads that are not
 * download ads. They then route by origin. For "gdt" ads, a report is sent only if the cached
 * state of one click id moves forward by exactly one step. "tt" and "rtb" ads are reported
 * directly. A "gdt" uuid must first be seeded with cacheClickId at state 0; otherwise
 * updateCacheNewState finds no entry and the reports are suppressed. All reads and writes of the
 * shared static map happen under its own monitor.
 */
package com.dallevex.adbusiness.toolbox;

import android.text.TextUtils;

import com.dallevex.adbusiness.toolbox.download.DownloadHttpManager;
import com.dallevex.adbusiness.util.AdLogUtil;
import com.dallevex.adbusiness.util.AdStatsUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @hide
 */
public final class AdDownLoadManager {
    private static final String TAG = "AdDownLoadManager";
    /**
     * Upper bound on cached uuids. On overflow, the entry inserted first is evicted, because
     * LinkedHashMap keeps insertion order by default.
     */
    private static final int CACHE_LIMIT = 100;
    // uuid -> 点击id 及其下载状态
    private static final LinkedHashMap<String, AdDownLoadCacheBean> downloadMap = new LinkedHashMap<String, AdDownLoadCacheBean>();

    /**
     * 更新点击id 的下载状态
     * 每个点击id 的状态只能一步步前进（0,1,2,3）（未下载，开始下载，完成下载，完成安装），
     * 新的点击id 只能以初始状态 0 加入。
     */
    private static boolean updateUUIDCache(String uuid, int curState, String clickId) {
        // Rejects empty ids and negative states, so STATE_UN_EXIST (-1) can never be stored.
        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(clickId) || curState < 0) {
            AdLogUtil.i(TAG, "uuid = " + uuid + "-- curState " + curState + " -- clickId = " + clickId);
            return false;
        }
        boolean result = false;
        synchronized (downloadMap) {
            // Runs before the lookup and only for a uuid not yet cached, so an update of an
            // existing uuid never evicts an entry.
            if (downloadMap.size() >= CACHE_LIMIT && !downloadMap.containsKey(uuid)) {
                // 删除最早的那一个
                deleteFirst(downloadMap.entrySet().iterator());
            }

            AdDownLoadCacheBean cache = downloadMap.get(uuid);
            // In the shown callers, this branch is reached only through cacheClickId with
            // STATE_EXIST, because updateCacheNewState returns early when the uuid has no entry.
            if (cache == null) {
                cache = new AdDownLoadCacheBean();
                cache.getClickIds().add(clickId);
                cache.getClickStateMap().put(clickId, curState);

                downloadMap.put(uuid, cache);
                result = true;
            } else if (cache.getClickStateMap() != null && cache.getClickIds() != null) {
                boolean isContainKey = cache.getClickIds().contains(clickId);
                Integer v = cache.getClickStateMap().get(clickId);

                // Only a single forward step is accepted. Example: with state 1 stored, curState 2
                // gives 2-1=OFFSET and is stored. curState 3 (a skipped step) and curState 1 (a
                // repeat) both return false and leave the state as it was.
                if (isContainKey) {
                    // 每次按照正常流程一个状态一个状态变化的
                    if (v != null && (curState - v == AdDownLoadState.OFFSET)) {
                        result = true;
                        // 正常缓存
                        cache.getClickStateMap().put(clickId, curState);
                    }
                } else if (curState == AdDownLoadState.STATE_EXIST) {
                    // An unknown click id under a known uuid may join only at state 0; any other
                    // state returns false and adds nothing.
                    cache.getClickIds().add(clickId);
                    cache.getClickStateMap().put(clickId, curState);
                    result = true;
                }
            } else {
                result = false;
                AdLogUtil.i(TAG, "cache.getClickStateMap()  cache.getClickIds() ");
            }
        }

        return result;
    }

    /**
     * Removes just the first entry the iterator yields, which for the LinkedHashMap is the oldest
     * inserted; re-putting an existing key does not change that order. The isDeleted flag stops
     * the loop after one removal, and an empty map is left unchanged.
     */
    private static void deleteFirst(Iterator<Map.Entry<String, AdDownLoadCacheBean>> it) {
        boolean isDeleted = false;
        if (it == null) {
            return;
        }
        while (it.hasNext() && !isDeleted) {
            it.next();
            it.remove();
            isDeleted = true;
        }
    }

    /**
     * Clears one click id from a uuid's cache entry. The whole uuid entry is removed when clickId
     * is empty, the bean is null, or either list is empty. Removing the last click id otherwise
     * leaves an entry with empty lists until a later call or eviction removes it.
     */
    private static void finishInstall(String uuid, String clickId) {
        if (TextUtils.isEmpty(uuid)) {
            AdLogUtil.i(TAG, "finishInstall uuid = " + uuid);
            return;
        }
        synchronized (downloadMap) {
            Iterator<Map.Entry<String, AdDownLoadCacheBean>> it = downloadMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, AdDownLoadCacheBean> oldEntry = it.next();

                if (uuid.equals(oldEntry.getKey())) {
                    // getClickIdByUuid returns null when no click id was one step behind, so in
                    // that case the whole uuid entry is discarded here.
                    if (TextUtils.isEmpty(clickId)) {
                        it.remove();
                        break;
                    }
                    AdDownLoadCacheBean v = oldEntry.getValue();
                    if (v == null) {
                        it.remove();
                        break;
                    }
                    List<String> clickIds = v.getClickIds();
                    Map<String, Integer> clickStateMap = v.getClickStateMap();
                    if (clickIds == null || clickIds.size() == 0 || clickStateMap == null || clickStateMap.size() == 0) {
                        it.remove();
                        break;
                    }
                    // Only the first matching occurrence is removed from each list; the break ends
                    // both scans after one match.
                    Iterator<String> clickIdIt = clickIds.iterator();
                    while (clickIdIt.hasNext()) {
                        String cachedClickId = clickIdIt.next();
                        if (clickId.equals(cachedClickId)) {
                            clickIdIt.remove();
                            break;
                        }
                    }

                    Iterator<Map.Entry<String, Integer>> clickStateIt = clickStateMap.entrySet().iterator();
                    while (clickStateIt.hasNext()) {
                        Map.Entry<String, Integer> stateEntry = clickStateIt.next();
                        if (clickId.equals(stateEntry.getKey())) {
                            clickStateIt.remove();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Seeds a click id at state 0. The return value is ignored, and a repeated call for the same
     * click id changes nothing, because 0-0 is not OFFSET.
     */
    static void cacheClickId(String uuid, String clickId) {
        updateUUIDCache(uuid, AdDownLoadState.STATE_EXIST, clickId);
    }

    /**
     * 查找状态比 curState 小一步的点击 id
     *
     * @param uuid
     * @param curState
     */
    private static String getClickIdByUuid(String uuid, int curState) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }

        synchronized (downloadMap) {
            AdDownLoadCacheBean cache = downloadMap.get(uuid);
            if (cache == null) {
                return null;
            }
            Map<String, Integer> clickIdMap = cache.getClickStateMap();
            if (clickIdMap == null) {
                return null;
            }

            Iterator<Map.Entry<String, Integer>> it = clickIdMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Integer> next = it.next();
                if (next != null && curState - next.getValue() == AdDownLoadState.OFFSET) {
                    return next.getKey();
                }
            }
            return null;
        }
    }

    static void startDownLoad(String ad) {
        AdConfig config = AdJsonUtil.translateAdConfig(ad);
        if (config == null) {
            AdLogUtil.i(TAG, "config == null");
            return;
        }
        if (config.isTypeDownload()) {
            AdStatsUtil.onStatus(3000);
            AdLogUtil.i(TAG, "startDownLoad config id " + config.getId() + " -- uuid = " + config.getUuid() + " view id = " + config.getViewid());

            if (config.isTTAd()) {
                // 上报给穿山甲
                DownloadHttpManager.reportDownloadState(config, AdDownLoadState.STATE_START_DOWNLOAD);
            } else if(config.isGDTAd()) {
                // 上报给广点通
                String clickId = getClickIdByUuid(config.getUuid(), AdDownLoadState.STATE_START_DOWNLOAD);
                // The click id is looked up before the update. Once the update has run, that id's
                // state equals the new state and is no longer one step behind, so a later lookup
                // would miss it.
                boolean isRightState = updateCacheNewState(config, AdDownLoadState.STATE_START_DOWNLOAD);
                if (isRightState) {
                    DownloadHttpManager.reportDownloadState(config, AdDownLoadState.STATE_START_DOWNLOAD, clickId);
                }
            }else if(config.isRTBType()){
                DownloadHttpManager.reportDownloadState(config, AdDownLoadState.STATE_START_DOWNLOAD);
            }
        }
    }

    static void completeDownLoad(String ad) {
        AdConfig config = AdJsonUtil.translateAdConfig(ad);
        if (config == null) {
            return;
        }
        // 0 - 1  -> 2
        if (config.isTypeDownload()) {
            AdStatsUtil.onStatus(3007);
            AdLogUtil.i(TAG, "completeDownLoad config id " + config.getId() + " -- uuid = " + config.getUuid() + " view id = " + config.getViewid());
            // The lookup runs for every origin, so "tt" and "rtb" reports also carry a cached
            // click id, or null when their uuid was never seeded.
            String clickId = getClickIdByUuid(config.getUuid(), AdDownLoadState.STATE_FINISH_DOWNLOAD);

            if (config.isGDTAd()) {
                // 上报给广点通，接口采用广点通的
                boolean isRightState = updateCacheNewState(config, AdDownLoadState.STATE_FINISH_DOWNLOAD);
                if (isRightState) {
                    DownloadHttpManager.reportDownloadState(config, AdDownLoadState.STATE_FINISH_DOWNLOAD, clickId);
                }
            } else if (config.isTTAd()) {
                // 上报给穿山甲的
                DownloadHttpManager.reportDownloadState(config, AdDownLoadState.STATE_FINISH_DOWNLOAD, clickId);
            }else if(config.isRTBType()){
                DownloadHttpManager.reportDownloadState(config, AdDownLoadState.STATE_FINISH_DOWNLOAD, clickId);
            }
        }
    }

    /**
     * 安装完成后调用
     *
     * @param ad
     */
    static void completeInstallApk(String ad) {
        AdConfig config = AdJsonUtil.translateAdConfig(ad);
        if (config == null) {
            return;
        }
        // 0 - 1 - 2  -> 3
        if (!config.isTypeDownload()) {
            return;
        }

        AdLogUtil.i(TAG, "completeInstallApk config id " + config.getId() + " -- uuid = " + config.getUuid() + " view id = " + config.getViewid());

        String uuid = config.getUuid();
        if (TextUtils.isEmpty(uuid)) {
            return;
        }

        // The status is recorded only after the download-type and non-empty-uuid checks pass.
        AdStatsUtil.onStatus(3008);
        String clickId = getClickIdByUuid(config.getUuid(), AdDownLoadState.STATE_FINISH_INSTALL);

        if (config.isGDTAd()) {
            // 上报给广点通，接口采用广点通的
            boolean isRightState = updateCacheNewState(config, AdDownLoadState.STATE_FINISH_INSTALL);
            if (isRightState) {
                DownloadHttpManager.reportDownloadState(config, AdDownLoadState.STATE_FINISH_INSTALL, clickId);
            }
            // Runs whether or not the state check succeeded, so the click id is dropped in either
            // case. When clickId is null, the whole uuid entry is dropped.
            finishInstall(uuid, clickId);
        } else if (config.isTTAd()) {
            // 上报给穿山甲的
            DownloadHttpManager.reportDownloadState(config, AdDownLoadState.STATE_FINISH_INSTALL, clickId);
        }else if(config.isRTBType()){
            DownloadHttpManager.reportDownloadState(config, AdDownLoadState.STATE_FINISH_INSTALL, clickId);
        }
    }

    /**
     * Tries each cached click id in list order and advances the first one that is exactly one step
     * behind newState, then returns true. Example: ids [a at 2, b at 0] with newState 1 reject a
     * and move b to 1. The nested updateUUIDCache locks the same monitor again, which Java allows
     * because monitors are reentrant.
     */
    private static boolean updateCacheNewState(AdConfig config, int newState) {
        String uuid = config.getUuid();
        if (uuid == null) {
            return false;
        }

        synchronized (downloadMap) {
            AdDownLoadCacheBean cache = downloadMap.get(uuid);

            if (cache == null) {
                return false;
            }
            List<String> clickIds = cache.getClickIds();
            if (clickIds == null || clickIds.size() == 0) {
                return false;
            }

            // The size can be captured once because every id passed on is already cached, so
            // updateUUIDCache only changes states and never adds to this list.
            int sizeClickId = clickIds.size();
            boolean needAccept;
            for (int i = 0; i < sizeClickId; i++) {
                String clickId = clickIds.get(i);
                needAccept = updateUUIDCache(uuid, newState, clickId);
                if (needAccept) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a one-line dump of every uuid with its click ids and states, or "empty" when nothing
     * is cached. An entry with a null bean or null map still prints its uuid.
     */
    public static String toMapString() {
        synchronized (downloadMap) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, AdDownLoadCacheBean> temp : downloadMap.entrySet()) {
                builder.append("uuid = ").append(temp.getKey());
                AdDownLoadCacheBean cache = temp.getValue();
                if (cache == null) {
                    continue;
                }
                Map<String, Integer> map = cache.getClickStateMap();
                if (map == null) {
                    continue;
                }
                for (Map.Entry<String, Integer> stateEntry : map.entrySet()) {
                    builder.append("clickId = ").append(stateEntry.getKey());
                    builder.append("state = ").append(stateEntry.getValue());
                    builder.append("--------");
                }
                builder.append("+++++++");
            }
            return TextUtils.isEmpty(builder.toString()) ? "empty" : builder.toString();
        }
    }

}
