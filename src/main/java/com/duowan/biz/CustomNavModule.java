/*
 * Keeps a process-wide cache of the custom navigation list in a static volatile field, persists it
 * to a database cache, and records in preferences that a saved list exists. saveCustomNav replaces
 * the cache and starts an asynchronous database write only when the incoming list differs from the
 * cached one. getCustomNav loads from the database on a background thread when the cache is empty
 * and the preference flag is set. setLoadedListIfEmpty stops that load from overwriting a list
 * saved meanwhile.
 */
package com.duowan.biz;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.utils.DBCacheUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.module.BaseModule;

import java.util.ArrayList;
import java.util.List;

public class CustomNavModule extends BaseModule {

    /**
     * Shared by all instances; writes go through the synchronized static setters while reads rely
     * on volatile visibility.
     */
    private static volatile List<GameFixInfo> sCustomNavList;

    public void saveCustomNav(List<GameFixInfo> list) {
        if (list == null) {
            return;
        }
        if (sCustomNavList == null) {
            setCustomNavList(list);
            updateData();
        } else {
            // Comparison is position by position with GameFixInfo.equals, so the same items in
            // another order count as a change. Example: cached [A, B], new [B, A] gives equal =
            // false and the new list is saved.
            boolean equal = true;
            if (list.size() == sCustomNavList.size()) {
                for (int i = 0; i < list.size(); i++) {
                    GameFixInfo newGameFixInfo = list.get(i);
                    GameFixInfo oldGameFixInfo = sCustomNavList.get(i);
                    if (!newGameFixInfo.equals(oldGameFixInfo)) {
                        equal = false;
                        break;
                    }
                }
            } else {
                equal = false;
            }
            if (!equal) {
                setCustomNavList(list);
                updateData();
            }
        }
    }

    /**
     * The callback runs at once with the current cache, which is null while a load is pending;
     * when a load starts, it runs a second time from the background thread.
     */
    public void getCustomNav(final TaskExecutor.Callback<List<GameFixInfo>> callback) {
        if (sCustomNavList == null && PreferenceUtils.getIsCustomNav()) {
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    List<GameFixInfo> loaded = DBCacheUtils.getCustomNavList();
                    // 将旧的游戏名称替换为新名称
                    if (loaded != null) {
                        for (GameFixInfo gameFixInfo : loaded) {
                            if ("刺激战场".equals(gameFixInfo.sGameShortName) ||
                                    "刺激战场".equals(gameFixInfo.sGameFullName)) {
                                gameFixInfo.sGameFullName = "和平精英";
                                gameFixInfo.sGameShortName = "和平精英";
                            }
                        }
                    }
                    // Routing through setLoadedListIfEmpty means that if saveCustomNav set a list
                    // during the database read, that list is kept and passed to the callback
                    // instead of the loaded one.
                    callback.onCallback(setLoadedListIfEmpty(loaded));
                }
            });
        }
        callback.onCallback(sCustomNavList);
    }

    private void updateData() {
        // The flag is set so that a later getCustomNav with an empty cache knows to read the
        // database; the copy gives the background write a fixed list even if the cache is replaced
        // afterwards.
        PreferenceUtils.setIsCustomNav(true);
        final List<GameFixInfo> snapshot = new ArrayList<GameFixInfo>(sCustomNavList);
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                DBCacheUtils.setCustomNavList(snapshot);
            }
        });
    }

    public List<GameFixInfo> getCustomNavList() {
        return sCustomNavList;
    }

    private static synchronized void setCustomNavList(List<GameFixInfo> list) {
        sCustomNavList = list;
    }

    private static synchronized List<GameFixInfo> setLoadedListIfEmpty(List<GameFixInfo> loaded) {
        if (sCustomNavList == null) {
            sCustomNavList = loaded;
        }
        return sCustomNavList;
    }
}
