/*
 * Declares the home-screen data contract that the rest of the app calls through. Some fetch
 * methods take a BaseModule.AsyncCallBack for their result. Others return void and take no
 * callback. The nested event classes pair a success flag with the matching response type, and some
 * also carry the request keys such as theme id, game id, filter id or page number. The interface
 * also manages a user game list: views can be bound to it through a ViewBinder, and it can be
 * replaced, extended or trimmed.
 */
package com.duowan.biz.home.api;

import android.support.annotation.NonNull;

import com.duowan.HUYA.CooperateAppInfo;
import com.duowan.HUYA.DiscoverHotLeagueMatch;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GetTVBannerRsp;
import com.duowan.HUYA.GetTVRecommendPageDataRsp;
import com.duowan.HUYA.GetTVRecommentTopicRsp;
import com.duowan.HUYA.GetTVSpecialHomePageMatchRsp;
import com.duowan.HUYA.GetTVSpecialHomePageVideoRsp;
import com.duowan.HUYA.GetTVSpecialVideoThemeRsp;
import com.duowan.HUYA.GroupGameSchedule;
import com.duowan.HUYA.MGetLiveListRsp;
import com.duowan.HUYA.TVHomePageDataRsp;
import com.duowan.HUYA.TVLiveListByIdRsp;
import com.duowan.HUYA.TVRecTheme;
import com.duowan.HUYA.UserRecListRsp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.module.BaseModule;

import java.util.ArrayList;
import java.util.List;

public interface IHomeModule {
    /**
     * Immutable result of the TV home page request; rsp holds whatever the creator passed and can
     * be read alongside isSuccess.
     */
    public static class HomePageDataEvent {
        public final boolean isSuccess;
        public final TVHomePageDataRsp rsp;

        public HomePageDataEvent(boolean isSuccess, TVHomePageDataRsp rsp) {
            this.isSuccess = isSuccess;
            this.rsp = rsp;
        }
    }

    /**
     * Keeps themeId next to the response so that a receiver can match the result to the theme it
     * asked for.
     */
    public static class RecommendPageDataEvent {
        public final boolean isSuccess;
        public final GetTVRecommendPageDataRsp rsp;
        public final String themeId;

        public RecommendPageDataEvent(boolean isSuccess, String themeId, GetTVRecommendPageDataRsp rsp) {
            this.isSuccess = isSuccess;
            this.rsp = rsp;
            this.themeId = themeId;
        }
    }

    public static class HomePageVideoDataEvent {
        public final boolean isSuccess;
        public final GetTVSpecialHomePageVideoRsp rsp;

        public HomePageVideoDataEvent(boolean isSuccess, GetTVSpecialHomePageVideoRsp rsp) {
            this.isSuccess = isSuccess;
            this.rsp = rsp;
        }
    }

    /**
     * Unpacks the match response into separate fields at construction, so rsp must not be null,
     * because its fields are read directly; the lists are stored as the same references, not
     * copied.
     */
    public static class MatchHomepageDataEvent {
        public final boolean isSuccess;
        public final String msg;
        public final GroupGameSchedule matchCondition;
        public final ArrayList<DiscoverHotLeagueMatch> hotList;
        public final ArrayList<TVRecTheme> themes;

        public MatchHomepageDataEvent(boolean isSuccess, GetTVSpecialHomePageMatchRsp rsp) {
            this.isSuccess = isSuccess;
            this.msg = rsp.sMessage;
            this.matchCondition = rsp.tGroupSchedule;
            this.hotList = rsp.vHotMatch;
            this.themes = rsp.vThemes;
        }
    }

    /**
     * Carries pageNum and themeId so that a receiver can place a page of theme videos in the right
     * list; it has no success flag, so rsp alone must show the outcome.
     */
    public static class VideoThemeDataEvent {
        public final GetTVSpecialVideoThemeRsp rsp;
        public final int pageNum;
        public final String themeId;

        public VideoThemeDataEvent(GetTVSpecialVideoThemeRsp rsp, int pageNum, String themeId) {
            this.rsp = rsp;
            this.pageNum = pageNum;
            this.themeId = themeId;
        }
    }

    /**
     * Echoes every request parameter (gameId, filterId, pageNum) so that paged live-list results
     * can be matched to the query that produced them.
     */
    public static class TVLiveListEvent {
        public final int gameId;
        public final String filterId;
        public final int pageNum;
        public final boolean isSuccess;
        public final TVLiveListByIdRsp rsp;

        public TVLiveListEvent(int gameId, String filterId, int pageNum, boolean isSuccess, TVLiveListByIdRsp rsp) {
            this.gameId = gameId;
            this.filterId = filterId;
            this.pageNum = pageNum;
            this.isSuccess = isSuccess;
            this.rsp = rsp;
        }
    }

  public static class TVHotTheme {
    public boolean success;
    public final List<TVRecTheme> mList;

    public TVHotTheme(boolean success, @NonNull List<TVRecTheme> list) {
      this.success = success;
      mList         = list;
    }
  }

    /**
     * 获取电视首页数据
     */
    void getTVHomePageData();


    /**
     * 获取电视直播推荐页数据
     */
    void getTVRecommendPageData(String forced);

    /**
     * 获取特殊游戏的主题视频
     */
    void getTVSpecialHomeVideo(String gameId);

    /**
     * 分页获取主题视频数据
     */
    void getTVThemeVideoData(String themeId, int pageNum);

    /**
     * 分页获取所有游戏的特定标签下的开播列表
     */
    void getTVLiveListByGameId(int gameId, String filterId, int pageNum, BaseModule.AsyncCallBack<TVLiveListByIdRsp> callBack);

    /**
     * 获取电视指南Banner
     */
    void getTVBanner(BaseModule.AsyncCallBack<GetTVBannerRsp> callBack);

    /**
     * 获取推荐专题
     */
    void getTVRecommentTopic(BaseModule.AsyncCallBack<GetTVRecommentTopicRsp> callBack);

    void getTVRecommendHotTheme();

    /**
     * 获取用户游戏列表UI配置
     */
    void getUserSection(boolean forced);

    /**
     * 获取推荐页面数据
     */
    void getServiceRecommendWitoutUid();

    /**
     * 获取所有游戏按照类型分ID排列的数组
     */
    List<GameFixInfo> getServerRecommendGameList();
    
    List<GameFixInfo> getDefaultGameList();

    List<GameFixInfo> getUserGameList();

    /**
     * Together with addUserGameList and removeUserGame, this changes the list that getUserGameList
     * returns and that bound views observe.
     */
    void upDateUserGameList(List<GameFixInfo> listData);

    void addUserGameList(GameFixInfo gameInfo);

    void removeUserGame(GameFixInfo gameInfo);

    /**
     * bForceReflesh asks for a fresh fetch instead of any kept result; the response arrives
     * through the callback.
     */
    public void getUserRecList(BaseModule.AsyncCallBack<UserRecListRsp> callback, boolean bForceReflesh);

    /**
     * Binds a view to the user game list through the binder; each view bound here should be
     * released with unBindGameList.
     */
    public <V> void bindGameList(V view, ViewBinder<V, ArrayList<GameFixInfo>> binder);

    public <V> void unBindGameList(V view);

    void getHomeVideoData();

    void getMatchHomepageData();

    /**
     * App推荐
     */
    CooperateAppInfo getRecommendAppInfo();

    /**
     * Triggers loading of the recommended app, which getRecommendAppInfo then returns; until the
     * load completes, the getter may not have a value.
     */
    void queryRecommendAppInfo();

    /**
     * TV/平板 直播列表接口
     *
     * @param gameId   游戏id
     * @param pageNo   页码
     * @param pageSize 每页大小
     * @param callback 回调
     */
    void getMGameLiveList(int gameId, int pageNo, int pageSize, BaseModule.AsyncCallBack<MGetLiveListRsp> callback);

    /**
     * TV/平板 直播列表接口
     *
     * @param gameId   游戏id
     * @param pageNo   页码
     * @param pageSize 每页大小
     * @param liveType 直播类型
     * @param callback 回调
     */
    void getMGameLiveList(int gameId, int pageNo, int pageSize, int liveType, BaseModule.AsyncCallBack<MGetLiveListRsp> callback);
}
