/*
 * Receives game-live request events through @BusEvent handlers and turns each one into work done
 * elsewhere. Most handlers copy fields from the request into a new task object and call execute().
 * The all-games and category-games handlers call the GameListManager singleton instead. Every task
 * created here gets this module as its first constructor argument, and the handlers hold no
 * per-request state. All handlers except getMobileHotGame log the request under TAG first.
 */
package com.duowan.kiwitv.tv.module.gamelive;

import com.duowan.ark.module.ArkModule;

import ryxq.AppLogger;
import ryxq.BusEvent;
import ryxq.CdnTokenTask;
import ryxq.GameLiveEvents;
import ryxq.GameListManager;
import ryxq.HomePageTask;
import ryxq.LaunchConfigTask;
import ryxq.LivingInfoTask;
import ryxq.MLiveListTask;
import ryxq.MobileHotGameTask;
import ryxq.NobleInfoTask;
import ryxq.SectionListTask;
import ryxq.TopNMLiveListTask;
import ryxq.UserFavorSectionTask;

/**
 * 直播模块
 */
public class GameLivingModule extends ArkModule {

    /**
     * Read from getClass() when the module is constructed, so it holds the runtime class name,
     * which is a subclass's name if this module is extended.
     */
    public String TAG = getClass().getName();

    /**
     * 获取掌上主播列表
     */
    @BusEvent
    public void getMLiveList(GameLiveEvents.MLiveListRequest _param) {
        AppLogger.info(TAG, "method->getMLiveList,params: " + _param);
        // Unlike the top-N handler below, this also passes the whole request object to the task
        // along with its callback.
        new MLiveListTask(this, _param.gameId, _param.page, _param.pageSize, _param.getCallback(), _param).execute();
    }
    /**
     * 获取掌上精彩主播列表
     */
    @BusEvent
    public void getTopN_MLiveList(GameLiveEvents.TopNMLiveListRequest _param){
        AppLogger.info(TAG, "method->getTopN_MLiveList,params: " + _param);
        // Only gameId, page, pageSize and the callback reach the task; the request object itself
        // is not passed on.
        new TopNMLiveListTask(this, _param.gameId, _param.page, _param.pageSize, _param.getCallback()).execute();
    }

    /**
     * 获取热门游戏
     */
    @BusEvent
    public void getMobileHotGame(GameLiveEvents.MobileHotGameRequest request) {
        // This handler writes no log line, and only count and the callback are passed on.
        new MobileHotGameTask(this, request.count, request.getCallback()).execute();
    }
    /**
     * 获取所有游戏
     */
    @BusEvent
    public void getAllGames(GameLiveEvents.AllGamesRequest _param) {
        AppLogger.info(TAG, "method->getAllGames,params: " + _param.toString());
        // Loading goes through the shared GameListManager singleton rather than a new task, with
        // the request's callback handed over together with the game type.
        GameListManager.getInstance().loadAllGames(_param.gameType, _param.getCallback());
    }

    /**
     * 获取分区游戏列表
     */
    @BusEvent
    public void getCategoryGames(GameLiveEvents.CategoryGamesRequest _param) {
        AppLogger.info(TAG, "method->getCategoryGames,params: " + _param.toString());
        // Unlike getAllGames, only the category id is passed on; the request's callback is not
        // handed to GameListManager.
        GameListManager.getInstance().loadCategoryGames(_param.categoryId);
    }

    /**
     * 获取首页数据
     */
    @BusEvent
    public void getHomePageData(GameLiveEvents.HomePageRequest _param) {
        AppLogger.info(TAG, "method->getHomePageData,params: " + _param.toString());
        new HomePageTask(this, _param.pageType).execute();
    }

    /**
     * 获取开播信息
     */
    @BusEvent
    public void getLivingInfo(GameLiveEvents.LivingInfoRequest _param) {
        // Uses the logger's overload with format arguments and %d placeholders instead of the
        // string concatenation used by the handlers above.
        AppLogger.info(TAG, "method->getLivingInfo, topSid:%d, subSid:%d", _param.topSid, _param.subSid);
        new LivingInfoTask(this, _param.topSid, _param.subSid).execute();
    }

    /**
     * 获取CDN token 信息
     */
    @BusEvent
    public void getCdnTokenInfo(GameLiveEvents.CdnTokenRequest _param) {
        AppLogger.info(TAG, "method->GetCdnTokenInfo, presenter_uid:%d, url:%s, cdn_type:%s, stream_name:%s", _param.presenterUid, _param.url, _param.cdnType, _param.streamName);
        new CdnTokenTask(this, _param.presenterUid, _param.url, _param.cdnType, _param.streamName).execute();
    }

    /**
     * 获取游戏收藏列表
     */
    @BusEvent
    public void getMUserFavorSection(GameLiveEvents.UserFavorSectionRequest _param) {
        AppLogger.info(TAG, "method->getMUserFavorSection, uid:%d", _param.uid);
        new UserFavorSectionTask(this, _param.uid).execute();
    }

    /**
     * 获取分区列表
     */
    @BusEvent
    public void getMSectionList(GameLiveEvents.SectionListRequest _param) {
        AppLogger.info(TAG, "method->getMSectionList, type:%d", _param.type);
        new SectionListTask(this, _param.type).execute();
    }

    /**
     * 获取贵族信息
     */
    @BusEvent
    public void getNobleInfo(GameLiveEvents.NobleInfoRequest _param) {
        // No field of the event is read; the task receives only the module.
        AppLogger.info(TAG, "method->getNobleInfo");
        new NobleInfoTask(this).execute();
    }

    /**
     * Like getNobleInfo, this reads nothing from the event and gives LaunchConfigTask only the
     * module.
     */
    @BusEvent
    public void getMLaunchConfig(GameLiveEvents.LaunchConfigRequest _param){
        AppLogger.info(TAG, "method->getMLaunchConfig");
        new LaunchConfigTask(this).execute();
    }
}
