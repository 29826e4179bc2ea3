/*
 * Builds the ordered list of main-screen tabs from three groups: fixed tabs picked by device and
 * feature flags, dynamic tabs, and custom tabs taken from the database cache or fetched from the
 * network. Creating the singleton starts a background task that fills the three groups in that
 * order and then posts a main-thread task that joins them into the combined list and notifies
 * registered observers. Until that first notification runs, the combined list is empty, so UI code
 * should register an observer and read the tabs in onTabListChange.
 */
package com.duowan.kiwitv.main.tab;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.MSectionInfo;
import com.duowan.HUYA.MSectionListRsp;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.DBCacheUtils;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.kiwitv.utils.ObservableWrapper;
import com.duowan.player.TVHelper;

import java.util.ArrayList;
import java.util.List;

public final class TVMainTabMgr {

    /**
     * Holder idiom: the instance, and with it the background build, is created on the first call
     * to instance(), and class loading makes that creation happen once.
     */
    private static final class HOLDER {
        private static final TVMainTabMgr instance = new TVMainTabMgr();
    }

    public static TVMainTabMgr instance() {
        return HOLDER.instance;
    }

    public interface TabListObserver {
        void onTabListChange();
    }

    private ObservableWrapper<TabListObserver> mObservers = new ObservableWrapper<>();


    /**
     * Groups are filled by the background build, and only the combined list is read by observers.
     */
    private List<TabItem> mStaticTabs = new ArrayList<>();
    private List<TabItem> mDynamicTabs = new ArrayList<>();
    private List<TabItem> mCustomTabs = new ArrayList<>();
    /**
     * Combined list, rebuilt on the main thread from the three groups in order: static, then
     * dynamic, then custom.
     */
    private List<TabItem> mTabList = new ArrayList<>();

    /**
     * Runs on the main handler, so the combined list is cleared and refilled on the same thread
     * that notifies observers.
     */
    private Runnable mNotifyChangeTask = new Runnable() {
        @Override
        public void run() {
            mTabList.clear();
            mTabList.addAll(mStaticTabs);
            mTabList.addAll(mDynamicTabs);
            mTabList.addAll(mCustomTabs);

            for (TabListObserver observer: mObservers.getObserver()) {
                observer.onTabListChange();
            }
        }
    };

    /**
     * Build order fixes the tab order: static first, custom last. Building runs off the main
     * thread because buildCustomTab can block waiting for a network reply.
     */
    private TVMainTabMgr() {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                buildStaticTab();
                buildDynamicTab();
                buildCustomTab();
                notifyTabChange();
            }
        });
    }


    private void buildCustomTab() {
        final List<GameFixInfo> cache = DBCacheUtils.getCustomNavList();
        final List<GameFixInfo> result = new ArrayList<>();
        // One-element array so the anonymous callbacks can set the flag through a final reference;
        // it is read and written only while holding the lock on result.
        final boolean[] done = new boolean[1];

        if (null == cache) {
            // 无缓存时请求网络，并阻塞等待回调
            GameLiveWupFunction.getMSectionList sectionList = new GameLiveWupFunction.getMSectionList(false, 1) {
                @Override
                public void onResponse(MSectionListRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    synchronized (result) {
                        // Keeps at most the first 10 sections: a reply with 15 sections gives 10
                        // tabs, and one with 4 gives 4.
                        int size = response.vSections.size() < 10?response.vSections.size():10;
                        for (int i = 0; i < size; i++) {
                            MSectionInfo sec = response.vSections.get(i);
                            result.add(new GameFixInfo(sec.iId, sec.sName, sec.sIcon, sec.sAction, sec.sName));
                        }
                        done[0] = true;
                        result.notify();
                    }
                }

                @Override
                public void onError(DataException error, boolean fromCache) {
                    super.onError(error, fromCache);
                    synchronized (result) {
                        // On error, result stays empty, so no custom tabs are added, but done
                        // still releases the waiting thread.
                        done[0] = true;
                        result.notify();
                    }
                }
            };
            sectionList.execute(CacheType.NetOnly);
            // The while loop covers a callback that arrives before wait() is reached, because done
            // is already true then, and it also covers spurious wake-ups.
            synchronized (result) {
                try {
                    while (!done[0]) {
                        result.wait();
                    }
                } catch (InterruptedException e) {
                    // If interrupted, the build goes on with whatever result holds at that moment.
                    e.printStackTrace();
                }
            }
        } else {
            result.addAll(cache);
        }
        // update tab list
        for (GameFixInfo info : result) {
            // Custom tabs take their id, short name, skip URL and image URL from GameFixInfo and
            // have no font URL.
            mCustomTabs.add(new TabItem(info.iGameId, info.sGameShortName, info.sSkipUrl, info.sImageUrl, null));
        }
    }

    public void updateCustomTab(List<GameFixInfo> customTabs) {
    }

    private void notifyTabChange() {
        // Removing before posting merges back-to-back requests into one pending rebuild.
        BaseApp.gMainHandler.removeCallbacks(mNotifyChangeTask);
        BaseApp.gMainHandler.post(mNotifyChangeTask);
    }

    private void buildDynamicTab() {
    }

    private void buildStaticTab() {
        // Special models get only the two match tabs. Other devices get video (if enabled), all
        // categories, subscribe, history (if the new recommend flag is on), then recommend.
        if (TVHelper.isSpecialModel()) {
            mStaticTabs.add(TabConfig.TAG_MATCH_LIVES);
            mStaticTabs.add(TabConfig.TAG_MATCH_VIDEOS);
        } else {
            if (CommonUtils.isEnableVideoFragment()) {
                mStaticTabs.add(TabConfig.TAB_VIDEO);
            }
            mStaticTabs.add(TabConfig.TAB_ALL_CATEGORY);
            mStaticTabs.add(TabConfig.TAB_SUBSCRIBE);
            if (TVHelper.isNewRecommond()) {
                mStaticTabs.add(TabConfig.TAB_HISTORY);
            }
            mStaticTabs.add(TabConfig.TAB_RECOMMEND);
        }
    }


    /*****************Getter ***************/

    public List<TabItem> getTabList() {
        // Returns the live combined list, not a copy, so it changes whenever the main-thread
        // rebuild runs.
        return mTabList;
    }

    public List<TabItem> getStaticTabs() {
        // The group getters return copies, so callers cannot change the manager's lists through
        // them.
        return new ArrayList<>(mStaticTabs);
    }

    public List<TabItem> getDynamicTabs() {
        return new ArrayList<>(mDynamicTabs);
    }

    public List<TabItem> getCustomTabs() {
        return new ArrayList<>(mCustomTabs);
    }

    public void registerTabObserver(TabListObserver observer) {
        mObservers.registerObserver(observer);
    }

    public void unregisterTabObserver(TabListObserver observer) {
        mObservers.unregisterObserver(observer);
    }
}
