/*
 * Fetches home-screen data for a TV client through remote calls and either passes each result to a
 * caller's callback or broadcasts it as an event with ArkUtils.send. Three static
 * DependencyProperty fields hold game lists: the user's list that views bind to, a server list
 * fetched with the user id, and a default list fetched without it. Init, login and logout refresh
 * these lists through getUserSection, and when the custom-navigation preference is on, the user
 * list comes from CustomNavModule instead of the server. The add, remove and update methods copy
 * the current user list and set a new one. Static fields also hold a pool of partner app entries
 * and a paging cursor for the user recommendation list, shared by every instance.
 */
package com.duowan.biz.home;

import android.app.Application;

import com.duowan.HUYA.CooperateAppInfo;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GetMAppInfoRsp;
import com.duowan.HUYA.GetTVBannerRsp;
import com.duowan.HUYA.GetTVRecommendHotThemeReq;
import com.duowan.HUYA.GetTVRecommendHotThemeRsp;
import com.duowan.HUYA.GetTVRecommendPageDataRsp;
import com.duowan.HUYA.GetTVRecommentTopicRsp;
import com.duowan.HUYA.GetTVSpecialHomePageMatchRsp;
import com.duowan.HUYA.GetTVSpecialHomePageVideoRsp;
import com.duowan.HUYA.GetTVSpecialVideoThemeRsp;
import com.duowan.HUYA.MGetLiveListRsp;
import com.duowan.HUYA.MSectionInfo;
import com.duowan.HUYA.MSectionListRsp;
import com.duowan.HUYA.TVHomePageDataRsp;
import com.duowan.HUYA.TVLiveListByIdRsp;
import com.duowan.HUYA.UserRecListRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.CustomNavModule;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.duowan.util.BindUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class HomeModule extends BaseModule implements IHomeModule {
    private static final String TAG = "HomeModule";

    /**
     * Filled by queryRecommendAppInfo with the server's partner app list and read by
     * getRecommendAppInfo; each response replaces the whole list rather than merging into it.
     */
    private static List<CooperateAppInfo> sRecommendAppInfo = new ArrayList<>();
    /**
     * Paging cursor for getUserRecList: each response's vContext is stored here and sent with the
     * next request, and null asks for the first page.
     */
    private static byte[] sContext;

    /**
     * The list views bind to; it is set from the server recommendation when custom nav is off,
     * from CustomNavModule when it is on, and by the add, remove and update methods.
     */
    private static final DependencyProperty<ArrayList<GameFixInfo>> USER_GAME_LIST = new DependencyProperty<>(new ArrayList<GameFixInfo>());
    /**
     * Set only by getRecommendUserSection when withUid is true, that is, from a request that
     * includes the user id.
     */
    private static final DependencyProperty<ArrayList<GameFixInfo>> SERVER_DELIVER_GAME_LIST = new DependencyProperty<>(new ArrayList<GameFixInfo>());
    /**
     * Set by getRecommendUserSection(false) and by getServiceRecommendWitoutUid, both of which
     * request without the user id.
     */
    private static final DependencyProperty<ArrayList<GameFixInfo>> DEFAULT_GAME_LIST = new DependencyProperty<>(new ArrayList<GameFixInfo>());

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogin(ILoginModel.LoginSuccess loginSuccess) {
        KLog.info(TAG, "onLogin isCustomNav ：" + PreferenceUtils.getIsCustomNav());
        // With custom nav on, login fetches nothing here, so the custom list and the default list
        // stay as they were.
        if (!PreferenceUtils.getIsCustomNav()) {
            getUserSection(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogout(ILoginModel.LoginOut event) {
        // Logout refetches without the user id; with custom nav off, the result replaces both the
        // user list and the default list.
        getUserSection(false);
    }

    @Override
    public void init(Application app, boolean isDebug, boolean isDefaultProcess) {
        super.init(app, isDebug, isDefaultProcess);
        if(isDefaultProcess) {
            // Only the default process loads sections at start; withUid is the inverse of the
            // custom-nav flag, so a custom-nav user gets the custom list plus a default list
            // instead of a per-user one.
            getUserSection(!PreferenceUtils.getIsCustomNav());
        }
    }

    @Override
    public CooperateAppInfo getRecommendAppInfo() {
        // Returns null when no partner apps are held, which includes the time before
        // queryRecommendAppInfo has answered.
        if(FP.empty(sRecommendAppInfo)) {
            return null;
        } else {
            // Picks one entry at random; lEndTime is multiplied by 1000 and compared with
            // currentTimeMillis, so it is treated as seconds.
            int randomIndex = new Random().nextInt(sRecommendAppInfo.size());
            CooperateAppInfo cooperateAppInfo = sRecommendAppInfo.get(randomIndex);
            if(cooperateAppInfo.lEndTime * 1000 < System.currentTimeMillis()){
                cooperateAppInfo = null;
                // When the random pick has expired, the first unexpired entry in list order is
                // used instead; if every entry has expired, the result is null.
                for (CooperateAppInfo cooperateAppInfo1:sRecommendAppInfo) {
                    if(cooperateAppInfo1.lEndTime * 1000 > System.currentTimeMillis()){
                        cooperateAppInfo = cooperateAppInfo1;
                        break;
                    }
                }
            }

            return cooperateAppInfo;
        }
    }

    @Override
    public void queryRecommendAppInfo() {
        // Network-first fetch; the error branch only calls super, so a failed request keeps the
        // previously held list.
        new MobileUiWupFunction.getMAppInfo(){
            @Override
            public void onResponse(GetMAppInfoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                sRecommendAppInfo =  response.vCooperateAppInfo;
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getMGameLiveList(int tag, int page, int sectionId, final AsyncCallBack<MGetLiveListRsp> callBack) {
        // Uses a page size of 20.
        getMGameLiveList(tag, page, sectionId, 20, callBack);
    }

    @Override
    public void getMGameLiveList(final int tag, final int page, final int sectionId, final int pageSize, final AsyncCallBack<MGetLiveListRsp> callBack) {
        // The remote function takes its arguments as tag, sectionId, pageSize, page, an order that
        // differs from this method's parameters.
        new GameLiveWupFunction.getMGameLiveList(tag, sectionId, pageSize, page) {
            @Override
            public void onResponse(MGetLiveListRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                callBack.onResponse(response, fromCache);
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                // Errors reach the callback with code 0 and the exception text; callBack is used
                // without a null check, so callers must pass one.
                callBack.onError(0, error.toString(), fromCache);
            }
        }.execute(CacheType.NetFirst);
    }

    /**
     * 没有回调时, 通过 TVLiveListEvent 事件发送返回的数据
     */
    @Override
    public void getTVLiveListByGameId(final int gameId, final String tags, final int page, final AsyncCallBack<TVLiveListByIdRsp> callBack) {
        new MobileUiWupFunction.getTVLiveListByGameId(gameId, tags, page) {
            @Override
            public void onResponse(TVLiveListByIdRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // A callback takes precedence; only when it is null is a TVLiveListEvent sent,
                // with the request parameters, a success flag and a null response on failure.
                if (callBack != null) {
                    callBack.onResponse(response, fromCache);
                } else {
                    ArkUtils.send(new TVLiveListEvent(gameId, tags, page, true, response));
                }
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                if (callBack != null) {
                    callBack.onError(0, error.toString(), fromCache);
                } else {
                    ArkUtils.send(new TVLiveListEvent(gameId, tags, page, false, null));
                }
            }
        }.execute(CacheType.NetFirst);

    }

    @Override
    public void getTVBanner(final AsyncCallBack<GetTVBannerRsp> callBack) {
        new MobileUiWupFunction.getTVBanner() {
            @Override
            public void onResponse(GetTVBannerRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // callBack must be non-null; both branches call it directly.
                callBack.onResponse(response, fromCache);
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                callBack.onError(0, error.toString(), fromCache);
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getTVRecommentTopic(final AsyncCallBack<GetTVRecommentTopicRsp> callBack) {
        new MobileUiWupFunction.getTVRecommentTopic() {
            @Override
            public void onResponse(GetTVRecommentTopicRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // As with the banner call, results and errors go only to the supplied callback.
                callBack.onResponse(response, fromCache);
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                callBack.onError(0, error.toString(), fromCache);
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getUserRecList(final AsyncCallBack<UserRecListRsp> callBack, boolean restart) {
        // Restart clears the cursor so paging begins again from the first page; otherwise the
        // request continues from the last stored vContext.
        if(restart){
            sContext = null;
        }
        new MobileUiWupFunction.getUserRecList(sContext) {
            @Override
            public void onResponse(UserRecListRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                callBack.onResponse(response, fromCache);
                // The cursor is stored after the callback returns, so a second call made before
                // this response arrives sends the same cursor again.
                sContext = response.vContext;

            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                callBack.onError(0, error.toString(), fromCache);
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getUserSection(boolean withUid) {
        // With custom nav on, the custom list is loaded and the server recommendation is still
        // fetched; getRecommendUserSection then leaves USER_GAME_LIST to the custom result.
        if(PreferenceUtils.getIsCustomNav()){
            getCustomUserSection();
        }
        getRecommendUserSection(withUid);
    }

    @Override
    public void getServiceRecommendWitoutUid() {
        if(PreferenceUtils.getIsCustomNav()){
            getCustomUserSection();
        }

        // Same request and processing as getRecommendUserSection(false), except that the result
        // goes only to DEFAULT_GAME_LIST and never to the user list.
        new GameLiveWupFunction.getMSectionList(false,1) {
            @Override
            public void onResponse(MSectionListRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                ArrayList<GameFixInfo> result = new ArrayList<>();
                for (MSectionInfo info : response.getVSections()) {
                    // Keeps only the first 10 sections, each reduced to a GameFixInfo holding id
                    // and name; for example, 14 returned sections yield the first 10.
                    if(result.size() == 10){
                        break;
                    }
                    GameFixInfo gameFixInfo = new GameFixInfo();
                    gameFixInfo.iGameId = info.iId;
                    gameFixInfo.sGameFullName = info.sName;
                    result.add(gameFixInfo);
                }
                KLog.debug(TAG, "[getRecommendUserSection] result:" + result);
                // An empty section list leaves DEFAULT_GAME_LIST unchanged.
                if(!FP.empty(result)){
                    DEFAULT_GAME_LIST.set(result);
                }
            }

            @Override
            public void onError(DataException error, Transporter<?, ?> transporter) {
                super.onError(error, transporter);
                KLog.error(TAG, "onError "+ error.toString());
            }

            @Override
            public int getMaxRetryTimes() {
                // The request is attempted again up to three times before onError gives up.
                return 3;
            }
        }.execute(CacheType.NetFirst);
    }

    private void getCustomUserSection() {
        ServiceRepository.instance().getService(CustomNavModule.class).getCustomNav(new TaskExecutor.Callback<List<GameFixInfo>>() {
            @Override
            public void onCallback(List<GameFixInfo> gameFixInfos) {
                // A null result leaves the user list untouched, while an empty list replaces it;
                // the result is copied into a new ArrayList before it is set.
                if(gameFixInfos != null){
                    ArrayList<GameFixInfo> customNav = new ArrayList<>(gameFixInfos);
                    USER_GAME_LIST.set(customNav);
                }

            }
        });
    }

    private void getRecommendUserSection(final boolean withUid) {
        new GameLiveWupFunction.getMSectionList(withUid, 1) {
            @Override
            public void onResponse(MSectionListRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                ArrayList<GameFixInfo> result = new ArrayList<>();
                for (MSectionInfo info : response.getVSections()) {
                    // Same ten-item cap as getServiceRecommendWitoutUid.
                    if(result.size() == 10){
                        break;
                    }
                    GameFixInfo gameFixInfo = new GameFixInfo();
                    gameFixInfo.iGameId = info.iId;
                    gameFixInfo.sGameFullName = info.sName;
                    result.add(gameFixInfo);
                }
                KLog.debug(TAG, "[getRecommendUserSection] result:" + result);
                // An empty response changes none of the three lists.
                if(!FP.empty(result)){
                    // The custom-nav flag is read when the response arrives, so a change made
                    // while the request is in flight decides whether the user list is overwritten.
                    if (!PreferenceUtils.getIsCustomNav()) {
                        //在用户开启定制的情况下就不给用户默认游戏
                        USER_GAME_LIST.set(result);
                    }
                    // The result goes to exactly one of the server list or the default list,
                    // chosen by whether the user id was sent.
                    if(withUid) {
                        SERVER_DELIVER_GAME_LIST.set(result);
                    }else{
                        DEFAULT_GAME_LIST.set(result);
                    }
                }
            }

            @Override
            public void onError(DataException error, Transporter<?, ?> transporter) {
                super.onError(error, transporter);
                KLog.error(TAG, "onError " + error.toString());
            }

            @Override
            public int getMaxRetryTimes() {
                return 3;
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getTVHomePageData() {
        new MobileUiWupFunction.getTVHomePageData() {
            @Override
            public void onResponse(TVHomePageDataRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // The outcome is broadcast as a HomePageDataEvent; failure sends false with a null
                // response.
                ArkUtils.send(new HomePageDataEvent(true, response));
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                ArkUtils.send(new HomePageDataEvent(false, null));
            }
        }.execute(CacheType.NetFirst);
    }


    @Override
    public void getTVRecommendPageData(final String themeId) {
        new MobileUiWupFunction.getTVRecommendPageData(themeId) {
            @Override
            public void onResponse(GetTVRecommendPageDataRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // The themeId is echoed in the event so subscribers can match a result to its
                // request.
                ArkUtils.send(new RecommendPageDataEvent(true,themeId, response));
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                ArkUtils.send(new RecommendPageDataEvent(false,themeId, null));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    //首页专题
    public void getHomeVideoData() {
        new MobileUiWupFunction.getTVSpecialHomePageVideo() {
            @Override
            public void onResponse(GetTVSpecialHomePageVideoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // The home-page video result is broadcast the same way, false and null on error.
                ArkUtils.send(new HomePageVideoDataEvent(true,response));
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                ArkUtils.send(new HomePageVideoDataEvent(false,null));
            }
        }.execute(CacheType.NetFirst);


    }

    @Override
    public void getTVThemeVideoData(final String tags, final int pageNo) {
        new MobileUiWupFunction.getTVSpecialVideoTheme(tags,pageNo) {
            @Override
            public void onResponse(GetTVSpecialVideoThemeRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // Both branches carry pageNo and tags; a null response marks failure.
                ArkUtils.send(new VideoThemeDataEvent(response,pageNo, tags));
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                ArkUtils.send(new VideoThemeDataEvent(null,pageNo, tags));
            }
        }.execute();
    }

    @Override
    public void getMatchHomepageData() {

        new MobileUiWupFunction.getTVSpecialHomePageMatch(){
            @Override
            public void onResponse(GetTVSpecialHomePageMatchRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // A null response becomes a failure event with an empty response object, so
                // subscribers never receive a null response from this method.
                MatchHomepageDataEvent event = response == null ? new MatchHomepageDataEvent(false, new GetTVSpecialHomePageMatchRsp()) : new MatchHomepageDataEvent(true, response);
                ArkUtils.send(event);
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                MatchHomepageDataEvent event = new MatchHomepageDataEvent(false, new GetTVSpecialHomePageMatchRsp());
                ArkUtils.send(event);
            }

        }.execute(CacheType.NetFirst);

    }

    @Override
    public void getTVSpecialHomeVideo(String tags) {
    }

    //推荐频道的选项标签
    @Override
    public void getTVRecommendHotTheme() {

        // The request object is sent with no fields set.
        GetTVRecommendHotThemeReq req = new GetTVRecommendHotThemeReq();
        new MobileUiWupFunction.getTVRecommendHotTheme(req) {
            @Override
            public void onResponse(GetTVRecommendHotThemeRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // Logs the theme count; on error, a failure event with an empty list is sent
                // instead.
                KLog.info(TAG, "getTVRecommendHotTheme response" + response.getVThemes().size());

                ArkUtils.send(new HomeModule.TVHotTheme(true,response.getVThemes()));
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                ArkUtils.send(new HomeModule.TVHotTheme(false,new ArrayList<>(0)));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public List<GameFixInfo> getServerRecommendGameList() {
        return SERVER_DELIVER_GAME_LIST.get();
    }

    @Override
    public List<GameFixInfo> getUserGameList() {
        return USER_GAME_LIST.get();
    }

    @Override
    public List<GameFixInfo> getDefaultGameList() {
        return DEFAULT_GAME_LIST.get();
    }

    @Override
    public void removeUserGame(GameFixInfo gameFixInfo) {
        // Edits a copy so the held list is not changed in place, removes every entry whose iGameId
        // matches, and republishes the copy even when nothing matched.
        List<GameFixInfo> gameFixInfoList = new ArrayList<GameFixInfo>();
        gameFixInfoList.addAll(USER_GAME_LIST.get());
        for (Iterator<GameFixInfo> iterator = gameFixInfoList.iterator(); iterator.hasNext(); ) {
            GameFixInfo gameFixInfo1 = iterator.next();
            if (gameFixInfo1.iGameId == gameFixInfo.iGameId) {
                KLog.info(TAG, "remove game name =" + gameFixInfo1.sGameFullName);
                iterator.remove();
            }
        }
        upDateUserGameList(gameFixInfoList);
    }

    @Override
    public void addUserGameList(GameFixInfo gameFixInfo) {
        List<GameFixInfo> gameFixInfoList = new ArrayList<GameFixInfo>();
        gameFixInfoList.addAll(USER_GAME_LIST.get());
        // Inserts at the front with no duplicate check, so adding a game already present leaves
        // two entries with that id.
        gameFixInfoList.add(0, gameFixInfo);
        upDateUserGameList(gameFixInfoList);
    }

    @Override
    public void upDateUserGameList(List<GameFixInfo> gameFixInfoList) {
        // Copies the caller's list before setting it, so later changes the caller makes to its own
        // list do not alter the stored one.
        ArrayList<GameFixInfo> gameFixInfos = new ArrayList<>(gameFixInfoList);
        USER_GAME_LIST.set(gameFixInfos);
    }

    @Override
    public <V> void bindGameList(V object, ViewBinder<V, ArrayList<GameFixInfo>> viewBinder) {
        // Only the user list is bindable; the server and default lists are read through their
        // getters.
        BindUtil.bindingView(object, USER_GAME_LIST, viewBinder);

    }

    @Override
    public <V> void unBindGameList(V object) {
        // Pairs with bindGameList for the same object.
        BindUtil.unbinding(object, USER_GAME_LIST);
    }
}
