/*
 * Caches game, category and banner data for live pages in a lazily created singleton that is fed
 * by protocol events. init registers the instance with ActivityStackHelper and LiveEventRegistry
 * so its @Subscribe handlers receive results. Each handler ignores failed or null responses and
 * otherwise replaces the matching copy-on-write list as a whole by clearing it and then adding.
 * Category results are also indexed into two maps keyed by category id: one holds each category's
 * change entries, the other the fix info looked up for those games. deInit unregisters and clears
 * the singleton, so the next getInstance builds an empty one.
 */
package com.duowan.biz;

import com.duowan.HUYA.BannerItem;
import com.duowan.HUYA.CategoryInfo;
import com.duowan.HUYA.GameChangeInfo;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GetAllCategoryGameRsp;
import com.duowan.HUYA.MGameInfo;
import com.duowan.HUYA.MSectionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import common.ActivityStackHelper;
import common.LiveEventRegistry;
import common.Logger;
import common.ObservableValue;
import ryxq.GameProtocol;
import ryxq.Subscribe;

public class GameLiveDataCenter {
    final private String TAG = getClass().getName();

    private static GameLiveDataCenter instance = null;

    /**
     * Static observables keep the values from the last successful launch and category responses,
     * and they outlive deInit.
     */
    public static ObservableValue<String> sGuid = new ObservableValue<String>("");
    public static ObservableValue<String> sAllCategoryGameMd5 = new ObservableValue<String>("");

    /**
     * Both maps are keyed by category id and written together in parseGetAllCategoryGameRsp;
     * within an instance, entries are only added or overwritten, never removed.
     */
    private Map<Integer, List<GameChangeInfo>> gameChangeInfoMap = new ConcurrentHashMap<Integer, List<GameChangeInfo>>();
    private Map<Integer, List<GameFixInfo>> gameFixInfoListMap = new ConcurrentHashMap<Integer, List<GameFixInfo>>();
    /**
     * Last non-empty map from game id to fix info; it is reused when a later response carries an
     * empty map, and it stays null until the first non-empty one arrives.
     */
    private Map<Integer, GameFixInfo> gameFixInfoMap;

    private List<CategoryInfo> categoryInfos = new CopyOnWriteArrayList<CategoryInfo>();

    private List<MGameInfo> allGames = new CopyOnWriteArrayList<MGameInfo>();

    private List<MSectionInfo> commonGames = new CopyOnWriteArrayList<MSectionInfo>();

    private List<BannerItem> bannerItems = new CopyOnWriteArrayList<BannerItem>();

    private GameLiveDataCenter() {

    }

    public static GameLiveDataCenter getInstance() {
        // init runs once for each instance created here, right after construction.
        if (instance == null) {
            instance = new GameLiveDataCenter();
            instance.init();
        }
        return instance;
    }

    public void init() {
        ActivityStackHelper.register(this);
        LiveEventRegistry.register(this);
        Logger.info(TAG, "home-banner GameLiveDataCenter init");
    }

    public void deInit() {
        // Checked against the static field, so a call after the reset does nothing.
        if (instance != null) {
            ActivityStackHelper.unregister(this);
            LiveEventRegistry.unregister(this);
            instance = null;
        }
    }

    @Subscribe
    public void onLiveLaunchCallback(GameProtocol.LiveLaunchEvent event) {
        if (!event.success || event.response == null) {
            return;
        }
        sGuid.setValue(event.response.sGuid);
    }

    @Subscribe
    public void onAllGameCallback(GameProtocol.AllGameListEvent event) {
        if (!event.success || event.response == null) {
            return;
        }

        // A successful event replaces the whole list rather than merging into it.
        allGames.clear();
        allGames.addAll(event.response);
    }

    @Subscribe
    public void onMGetHomePageDataCallback(GameProtocol.HomeBannerResult event) {// for home-banner
        Logger.info(TAG, "home-banner GameLiveDataCenter MGetHomePageDataCallback result:" + event.response);
        // A null vBanner also leaves the current banners unchanged.
        if (!event.success || event.response == null || event.response.vBanner == null) {
            return;
        }
        bannerItems.clear();
        bannerItems.addAll(event.response.vBanner);
        Logger.info(TAG, "home-banner method->MGetHomePageData, mBannerItems.size:" + bannerItems.size() + ", response.vBanner:" + event.response.vBanner);
    }

    @Subscribe
    public void onMSectionListCallback(GameProtocol.SectionListEvent event) {
        if (!event.success || event.response == null || event.response.getVSections() == null) {
            return;
        }

        commonGames.clear();
        commonGames.addAll(event.response.getVSections());
    }

    /**
     * 处理网络请求返回来数据
     */
    @Subscribe
    public void onCategoryGameCallback(GameProtocol.CategoryGameEvent event) {
        if (!event.success || event.response == null) {
            return;
        }

        // The md5 is published only when both the category list and the md5 info are present; the
        // parse below still runs when only the category list is null.
        if (event.response != null && event.response.getVCategoryInfo() != null && event.response.tAllGameMd5Info != null) {
            String md5 = event.response.tAllGameMd5Info.sMd5;
            sAllCategoryGameMd5.setValue(md5);
        }
        parseGetAllCategoryGameRsp(event.response);
    }

    /**
     * 解析直播 Rsp数据
     */
    private void parseGetAllCategoryGameRsp(GetAllCategoryGameRsp rsp) {
        if (null == rsp || null == rsp.tAllGameMd5Info || null == rsp.tAllGameMd5Info.tMapGameFixInfo) {
            Logger.error(TAG, "method->parseGetAllCategoryGameRsp, fail to parse data");
            return;
        }

        List<CategoryInfo> categoryGameInfos = rsp.getVCategoryInfo();
        Map<Integer, GameFixInfo> gameFixInfoTempMap = rsp.tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo;

        // Example: a first response brings 50 fix entries and they are stored; a later response
        // with an empty map resolves its game ids against those 50.
        if (!gameFixInfoTempMap.isEmpty()) {
            gameFixInfoMap = gameFixInfoTempMap;
        } else {
            gameFixInfoTempMap = gameFixInfoMap;
        }

        // With neither a fresh map nor a stored one, the categories and both maps keep their
        // previous contents.
        if (null == gameFixInfoTempMap || gameFixInfoTempMap.isEmpty()) {
            Logger.error(TAG, "method->parseData,gameFixInfoMap is empty");
            return;
        }

        if (null != categoryGameInfos) {

            // categoryInfos is replaced, but ids missing from the new list keep their old entries
            // in both maps.
            categoryInfos.clear();
            categoryInfos.addAll(categoryGameInfos);
            int categoryGameInfosSize = categoryGameInfos.size();
            for (int i = 0; i < categoryGameInfosSize; i++) {
                CategoryInfo categoryGameInfo = categoryGameInfos.get(i);
                int id = categoryGameInfo.iId;
                ArrayList<GameChangeInfo> gameChangeInfoList = categoryGameInfo.vCategoryGameList;
                gameChangeInfoMap.put(id, gameChangeInfoList);
                // put game to different list by category id
                List<GameFixInfo> gameFixInfoList = new ArrayList<GameFixInfo>();
                for (int j = 0; j < gameChangeInfoList.size(); j++) {
                    // A game id missing from the fix map adds null, so position j of the fix list
                    // always describes the same game as position j of the change list.
                    gameFixInfoList.add(gameFixInfoTempMap.get(gameChangeInfoList.get(j).iGameId));
                }
                gameFixInfoListMap.put(id, gameFixInfoList);
            }
        }

    }

    /**
     * A null argument leaves the list as it is; an empty list clears it.
     */
    public void updateCommonGames(List<MSectionInfo> commonGames) {
        if (commonGames != null) {
            this.commonGames.clear();
            this.commonGames.addAll(commonGames);
        }
    }

    public void updateBannerItem(List<BannerItem> bannerItems) {
        if (bannerItems != null) {
            this.bannerItems.clear();
            this.bannerItems.addAll(bannerItems);
        }
    }

    /**
     * Returns null for a category id that no parsed response has contained.
     */
    public List<GameFixInfo> getGameFixInfoListBy(int id) {
        return gameFixInfoListMap.get(id);
    }

    public List<GameChangeInfo> getGameChangeInfoBy(int id) {
        return gameChangeInfoMap.get(id);
    }

    /**
     * These getters return the backing copy-on-write lists: iteration sees a snapshot, but writes
     * through these references change the cache itself.
     */
    public List<CategoryInfo> getCategoryInfos() {
        return categoryInfos;
    }

    public List<MGameInfo> getAllGames() {
        return allGames;
    }

    public List<MSectionInfo> getCommonGames() {
        return commonGames;
    }

    public List<BannerItem> getBannerItems() {
        return bannerItems;
    }
}
