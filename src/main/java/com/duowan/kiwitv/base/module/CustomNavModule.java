/*
 * Keeps an ordered list of custom navigation games in memory and mirrors each change to a
 * preference flag and a database cache. The list lives in a static field, so every instance shares
 * it. It stays null until initCustomNavList, saveCustomNav or the lazy database load in
 * getCustomNav fills it, and addCustomNav and removeCustomNav return false until then. Every
 * change goes through updateData, which marks the list as customised and writes it out on a pool
 * thread.
 */
package com.duowan.kiwitv.base.module;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.kiwitv.base.utils.DBCacheUtils;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.lang.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class CustomNavModule extends BaseModule {
    private static List<GameFixInfo> sCustomNavList;

    CustomNavModule() {
    }

    /**
     * 初始化自定义导航数据
     *
     * @param gameFixInfoList 游戏分类数据
     */
    public void initCustomNavList(List<GameFixInfo> gameFixInfoList) {
        // 如果内存中自定义导航数据为空，就复制一份到内存中，以后做增删判断
        if (sCustomNavList == null) {
            // Copies the given list so that later edits here do not change the caller's list. Once
            // the list is non-null it is left as it is, so only the first call has any effect.
            sCustomNavList = new ArrayList<GameFixInfo>();
            sCustomNavList.addAll(gameFixInfoList);
        }
    }

    /**
     * 保存自定义导航数据
     *
     * @param customNavList 排好顺序的自定义导航数据
     */
    public synchronized void saveCustomNav(List<GameFixInfo> customNavList) {
        if (customNavList == null) return;

        if (sCustomNavList == null) {
            // Keeps the caller's list object itself rather than a copy, so later add and remove
            // calls modify that same list.
            sCustomNavList = customNavList;
            updateData();
        } else {
            boolean isSame = true;
            // 判断内存中的数据和新数据是否相等
            if (customNavList.size() == sCustomNavList.size()) {
                // The lists count as equal only when they have the same size and equal entries in
                // the same order, so a reorder on its own still triggers a save.
                for (int i = 0; i < customNavList.size(); i++) {
                    if (!customNavList.get(i).equals(sCustomNavList.get(i))) {
                        isSame = false;
                        break;
                    }
                }
            } else {
                isSame = false;
            }

            if (!isSame) { // 不相等，替换内容，并更新本地缓存
                sCustomNavList = customNavList;
                updateData();
            }
            // 相等，什么也不干
        }
    }

    /**
     * 获取自定义导航数据
     *
     * @param callback 获取到数据后的回调
     */
    public TaskExecutor.TaskFuture getCustomNav(final TaskExecutor.Callback<List<GameFixInfo>> callback) {
        TaskExecutor.TaskFuture taskFuture = null;
        // The database is read only when nothing is in memory and the preference says a custom
        // list was saved. Otherwise the callback runs at once on the calling thread, possibly with
        // null, and the method returns null.
        if (sCustomNavList == null && PreferenceUtils.getIsCustomNav()) {
            taskFuture = TaskExecutor.runInPoolThread(new Runnable() {
                @Override
                public void run() {
                    List<GameFixInfo> loaded = DBCacheUtils.getCustomNavList();
                    // Takes the same lock as saveCustomNav, so a list saved while the load was
                    // running is kept instead of being replaced by the database copy.
                    synchronized (CustomNavModule.this) {
                        if (sCustomNavList == null) {
                            sCustomNavList = loaded;
                        }
                    }
                    // On this path the callback runs on the pool thread, not on the caller's
                    // thread.
                    callback.onCallback(sCustomNavList);
                }
            });
        } else {
            callback.onCallback(sCustomNavList);
        }

        return taskFuture;
    }

    /**
     * 将游戏添加到自定义导航首位，已有6个及以上时先移除最后一个
     * @param gameFixInfo 要添加的游戏
     * @return 是否添加成功
     */
    public boolean addCustomNav(GameFixInfo gameFixInfo) {
        if (sCustomNavList == null) {
            return false;
        } else {
            // Caps the list at six entries: with [A,B,C,D,E,F], adding G drops F and gives
            // [G,A,B,C,D,E].
            if (sCustomNavList.size() >= 6) {
                sCustomNavList.remove(sCustomNavList.size() - 1);
            }

            sCustomNavList.add(0, gameFixInfo);

            updateData();
            return true;
        }
    }

    /**
     * 从自定义导航内删除游戏的同时，更新缓存数据
     * @param gameFixInfo 要删除的游戏
     * @return 是否删除成功
     */
    public boolean removeCustomNav(GameFixInfo gameFixInfo) {
        if (sCustomNavList != null && sCustomNavList.size() > 0) {
            int removeIndex = -1;
            for (int i = 0; i < sCustomNavList.size(); i++) { // 找到全名一样的游戏，准备删除
                // Matches on the full name rather than equals, and removes only the first match.
                if (sCustomNavList.get(i).sGameFullName.equals(gameFixInfo.sGameFullName)) {
                    removeIndex = i;
                    break;
                }
            }

            if (removeIndex == -1) { // 没有找到全名相同的游戏
                return false;
            } else {
                sCustomNavList.remove(removeIndex);
                updateData();
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 更新本地缓存数据
     */
    private void updateData() {
        // Sets the flag synchronously, before the asynchronous write. The task saves a copy
        // of sCustomNavList taken when this method is called.
        PreferenceUtils.setIsCustomNav(true);
        final List<GameFixInfo> snapshot = new ArrayList<GameFixInfo>(sCustomNavList);
        TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                DBCacheUtils.setCustomNavList(snapshot);
            }
        });
    }
}
