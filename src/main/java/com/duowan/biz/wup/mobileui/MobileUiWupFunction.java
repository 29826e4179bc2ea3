/*
 * Wraps the remote calls of the "mobileui" servant. Each nested class pairs a request struct with
 * a response struct and fills the request in its constructor, usually with WupHelper.getUserId()
 * as tId plus the caller's arguments. getFuncName names the remote function, and getRspProxy
 * supplies an empty response to decode into. Sending, caching and retrying are inherited from
 * KiwiWupFunction. Subclasses tune that behaviour only through overrides such as
 * shouldUseCustomCache, getCacheExpireTimeMillis, getCacheRefreshTimeMillis, needStat and
 * mergeRequest. Several constructors fall back to the login module's last uid when the current
 * user id has none, each with its own condition.
 */
package com.duowan.biz.wup.mobileui;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.HUYA.AdvertMonitorInfo;
import com.duowan.HUYA.GetConfigReq;
import com.duowan.HUYA.GetConfigRsp;
import com.duowan.HUYA.GetMAppInfoReq;
import com.duowan.HUYA.GetMAppInfoRsp;
import com.duowan.HUYA.GetMobileHotKeywordReq;
import com.duowan.HUYA.GetMobileHotKeywordRsp;
import com.duowan.HUYA.GetMobileHotSearchRankReq;
import com.duowan.HUYA.GetMobileHotSearchRankRsp;
import com.duowan.HUYA.GetMobileMomentByKeywordReq;
import com.duowan.HUYA.GetMobileMomentByKeywordRsp;
import com.duowan.HUYA.GetMobilePageInfoReq;
import com.duowan.HUYA.GetMobileUpdateInfoReq;
import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.HUYA.GetMyAllCategoryGameReq;
import com.duowan.HUYA.GetMyAllCategoryGameRsp;
import com.duowan.HUYA.GetPresenterRecVideoReq;
import com.duowan.HUYA.GetPresenterRecVideoRsp;
import com.duowan.HUYA.GetPresenterReplayAndRelatedListReq;
import com.duowan.HUYA.GetPresenterReplayAndRelatedListRsp;
import com.duowan.HUYA.GetTVBannerReq;
import com.duowan.HUYA.GetTVBannerRsp;
import com.duowan.HUYA.GetTVLiveShareRankReq;
import com.duowan.HUYA.GetTVLiveShareRankRsp;
import com.duowan.HUYA.GetTVRecommendHotThemeReq;
import com.duowan.HUYA.GetTVRecommendHotThemeRsp;
import com.duowan.HUYA.GetTVRecommendPageDataReq;
import com.duowan.HUYA.GetTVRecommendPageDataRsp;
import com.duowan.HUYA.GetTVRecommentTopicReq;
import com.duowan.HUYA.GetTVRecommentTopicRsp;
import com.duowan.HUYA.GetTVSearchPageInfoReq;
import com.duowan.HUYA.GetTVSearchPageInfoRsp;
import com.duowan.HUYA.GetTVSearchResultByKeywordReq;
import com.duowan.HUYA.GetTVSearchResultByKeywordRsp;
import com.duowan.HUYA.GetTVSpecialHomePageMatchReq;
import com.duowan.HUYA.GetTVSpecialHomePageMatchRsp;
import com.duowan.HUYA.GetTVSpecialHomePageVideoReq;
import com.duowan.HUYA.GetTVSpecialHomePageVideoRsp;
import com.duowan.HUYA.GetTVSpecialLiveShareRankReq;
import com.duowan.HUYA.GetTVSpecialLiveShareRankRsp;
import com.duowan.HUYA.GetTVSpecialVideoThemeReq;
import com.duowan.HUYA.GetTVSpecialVideoThemeRsp;
import com.duowan.HUYA.GetTVTopicLivesReq;
import com.duowan.HUYA.GetTVTopicLivesRsp;
import com.duowan.HUYA.GetTopVideoListReq;
import com.duowan.HUYA.GetTopVideoListRsp;
import com.duowan.HUYA.GetVideoListByChannelReq;
import com.duowan.HUYA.GetVideoListByChannelRsp;
import com.duowan.HUYA.LocationPos;
import com.duowan.HUYA.MSplashReq;
import com.duowan.HUYA.MSplashRsp;
import com.duowan.HUYA.ReportMobileUpdateResultReq;
import com.duowan.HUYA.SubscribeToListReq;
import com.duowan.HUYA.Subscriber;
import com.duowan.HUYA.TVHomePageDataReq;
import com.duowan.HUYA.TVHomePageDataRsp;
import com.duowan.HUYA.TVLiveListByIdReq;
import com.duowan.HUYA.TVLiveListByIdRsp;
import com.duowan.HUYA.TVUserSubcreToLiveListRsp;
import com.duowan.HUYA.UserId;
import com.duowan.HUYA.UserRecListReq;
import com.duowan.HUYA.UserRecListRsp;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.FP;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.duowan.biz.wup.WupHelper;
import com.duowan.module.ServiceRepository;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.statistics.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 客户端WUP协议通信的父类。
 * 本协议管理的为 mobileui 业务范围.
 */
public abstract class MobileUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.MobileUi {

    private static final int REQUEST_TIMEOUT = 8 * 1000;
    /**
     * Number of items per page, sent as iNumberPerPage only by the (int, long) constructor of
     * getPresenterRecVideoList; the constructor that takes a prebuilt request does not apply it.
     */
    private static final int PRESENTER_VIDEO_PAGE_COUNT = 30;
    /**
     * Passes the request struct to KiwiWupFunction as given. Subclasses either pass a fresh struct
     * and then fill it through getRequest(), or fill the caller's struct directly after this call.
     */
    public MobileUiWupFunction(Req req) {
        super(req);
    }

    /**
     * Shared by every nested class, so only getFuncName varies between calls; getUserRecList also
     * builds its cache key from this value.
     */
    @Override
    public String getServantName() {
        return "mobileui";
    }

    /**
     * Fetches the dynamic configuration map. The response is cached with no expiry, and the
     * refresh interval is read back from that cached response, so the returned config itself
     * decides how often it is re-fetched.
     */
    public static class queryDynamicConfig extends MobileUiWupFunction<GetConfigReq, GetConfigRsp> {

        /**
         * Key in the returned mpConfig map whose string value is used as the refresh interval in
         * milliseconds.
         */
        private static final String REFRESH_KEY = "DynamicConfigRefreshKey";
        /**
         * 3,600,000 ms; returned when nothing is cached, the map is absent, or the key's value
         * cannot be read as a long.
         */
        private static final long DEFAULT_REFRESH_TIME = TimeUnit.HOURS.toMillis(1);

        /**
         * Builds the device and app description sent as mpVariable. Every value is read once here
         * at construction, so an instance keeps the values from the moment it was built.
         */
        public queryDynamicConfig() {
            super(new GetConfigReq());

            Map<String, String> vars = new HashMap<>();
            vars.put("platform", "adr_tv");
            vars.put("android_version", Integer.toString(Build.VERSION.SDK_INT));
            vars.put("android_product", Build.PRODUCT);
            vars.put("android_brand", Build.BRAND);
            vars.put("android_manu", Build.MANUFACTURER);
            vars.put("android_model", Build.MODEL);
            vars.put("android_release", Build.VERSION.RELEASE);
            vars.put("deviceId", DeviceUtils.getImei(BaseApp.gContext));
            vars.put("android_app_version", String.valueOf(ArkValue.versionCode()));
            vars.put("android_hotfix_ver", Integer.toString(ArkValue.hotfixVersion()));
            vars.put("market_channel", CommonUtils.getMarketChannel());
            vars.put("real_channel", ArkValue.channelName());
            // Same SDK_INT value as android_version under a second key; on API 29 both carry "29".
            vars.put("os_ver", Build.VERSION.SDK_INT + "");
            vars.put("client_ver_code", CommonUtils.getVersionCode() + "");
            // Lowercases the model, e.g. "ABC-X1" becomes "abc-x1"; TextUtils.isEmpty also catches
            // a null MODEL, which would otherwise throw on toLowerCase.
            vars.put("device", TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL.toLowerCase());
            vars.put("client_mid", Util.getAndroidId(BaseApp.gContext));

            GetConfigReq req = getRequest();

            UserId userId = WupHelper.getUserId();
            //这里尝试获取一下用户信息，这个很重要
            req.setTId(userId);

            // Last known uid from the login module, used only as a fallback below.
            long lastUid = ServiceRepository.instance().getService(ILoginModule.class).getLastUid();

            // Replaces the uid only when the current one is zero or negative and a last uid
            // exists. Current 0 with last 12345 gives 12345; current 678 with last 12345 keeps
            // 678.
            if (userId.getLUid() <= 0 && lastUid != 0) {
                userId.setLUid(lastUid);
            }
            req.setMpVariable(vars);
        }

        @Override
        protected boolean needPrintEntity() {
            // Turns entity printing on for this call; getMobileUpdateInfo is the only other class
            // in this file that does so.
            return true;
        }

        @Override
        public String getFuncName() {
            return "getConfig";
        }

        @Override
        public GetConfigRsp getRspProxy() {
            return new GetConfigRsp();
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }

        /**
         * The cached config never expires; how soon a new fetch is made is left to
         * getCacheRefreshTimeMillis.
         */
        @Override
        public long getCacheExpireTimeMillis() {
            return Long.MAX_VALUE;
        }

        /**
         * Reads the interval from the cached response: the value "600000" under REFRESH_KEY yields
         * 600000. A missing key gives null, so parseLong throws NumberFormatException and the
         * catch returns the one-hour default. A value that is not a String fails the cast and ends
         * in the same catch. With no cached data or no map, the default is returned without
         * parsing.
         */
        @Override
        public long getCacheRefreshTimeMillis() {
            GetConfigRsp data = getCache().data;
            if (data != null && data.getMpConfig() != null) {
                try {
                    // The raw Map type is why the value needs the String cast on the next line.
                    Map mpConfig = data.getMpConfig();
                    String s = (String) mpConfig.get(REFRESH_KEY);
                    return Long.parseLong(s);
                } catch (Exception e) {
                    return DEFAULT_REFRESH_TIME;
                }
            }
            return DEFAULT_REFRESH_TIME;
        }
    }

    /**
     * 获取启动动画设置
     */
    public static class GetMSplash extends MobileUiWupFunction<MSplashReq, MSplashRsp> {

        /**
         * Modifies the caller's request in place. tId is the current user id, with the login
         * module's last uid substituted only when the current uid is exactly 0. Unlike
         * queryDynamicConfig, a negative uid is kept as it is. Device identifiers from
         * getDeviceInfo are attached as well.
         */
        public GetMSplash(MSplashReq req) {
            super(req);

            UserId userId = WupHelper.getUserId();

            long lastUid = 0;
            // The comparison uid == 0 unboxes the Long, so it compares numbers rather than object
            // references.
            Long uid = userId.getLUid();
            if (uid == 0) {
                lastUid = ServiceRepository.instance().getService(ILoginModule.class).getLastUid();
            }
            if (lastUid != 0) {
                userId.setLUid(lastUid);
            }

            req.setTId(userId);
            req.setTDeviceInfo(getDeviceInfo());
        }

        @Override
        public MSplashRsp getRspProxy() {
            return new MSplashRsp();
        }

        @Override
        protected boolean needStat() {
            // Statistics reporting is on for this call; getUserRecList is the only other class
            // here that enables it.
            return true;
        }

        @Override
        public String getFuncName() {
            return "getMSplash";
        }

        /**
         * Collects device identifiers: IMEI, MAC address and Android id come from DeviceUtils and
         * the model from Build. The latitude field gets a LocationPos built from 0 and 0; no
         * location lookup is made.
         */
        private static com.duowan.HUYA.AdvertMonitorInfo getDeviceInfo() {
            AdvertMonitorInfo advertMonitorInfo = new AdvertMonitorInfo();
            advertMonitorInfo.setSIMEI(DeviceUtils.getImei(BaseApp.gContext));
            advertMonitorInfo.setSMAC(DeviceUtils.getMacAddress(BaseApp.gContext));
            advertMonitorInfo.setSMid(DeviceUtils.getAndroidId(BaseApp.gContext));
            advertMonitorInfo.setSMachine(Build.MODEL);
            advertMonitorInfo.setTLatitude(new LocationPos(0, 0));
            return advertMonitorInfo;
        }
    }

    /**
     * huya TV推荐页(新)
     */
    public static class getTVRecommendHotTheme extends MobileUiWupFunction<GetTVRecommendHotThemeReq, GetTVRecommendHotThemeRsp> {

        /**
         * Adds only the current user id to the caller's request; every other field stays as the
         * caller set it.
         */
        public getTVRecommendHotTheme(GetTVRecommendHotThemeReq req) {
            super(req);

            req.setTId(WupHelper.getUserId());
        }

        @Override
        public GetTVRecommendHotThemeRsp getRspProxy() {
            return new GetTVRecommendHotThemeRsp();
        }

        @Override
        public String getFuncName() {
            return "getTVRecommendHotTheme";
        }
    }

    /**
     * 获取主播相关视频
     */
    public static class getPresenterReplayAndRelatedList extends MobileUiWupFunction<GetPresenterReplayAndRelatedListReq, GetPresenterReplayAndRelatedListRsp> {

        /**
         * Fills a fresh request with the current user id, the anchor's uid as lUid and presentPage
         * as iPageNum; neither number is range-checked.
         */
        public getPresenterReplayAndRelatedList(long anchorUId, int presentPage) {
            super(new GetPresenterReplayAndRelatedListReq());
            GetPresenterReplayAndRelatedListReq req = getRequest();
            req.tId = WupHelper.getUserId();
            //主播ID
            req.lUid = anchorUId;
            //页码
            req.iPageNum = presentPage;
        }

        @Override
        public GetPresenterReplayAndRelatedListRsp getRspProxy() {
            return new GetPresenterReplayAndRelatedListRsp();
        }

        @Override
        public String getFuncName() {
            return "getPresenterReplayAndRelatedList";
        }
    }


    /**
     * 按关键词获取动态
     */
    public static class getMobileMomentByKeyword extends MobileUiWupFunction<GetMobileMomentByKeywordReq, GetMobileMomentByKeywordRsp> {

        /**
         * Only tId is set here, so the keyword and any paging fields must already be on the
         * caller's request.
         */
        public getMobileMomentByKeyword(GetMobileMomentByKeywordReq req) {
            super(req);

            req.setTId(WupHelper.getUserId());
        }

        @Override
        public GetMobileMomentByKeywordRsp getRspProxy() {
            return new GetMobileMomentByKeywordRsp();
        }

        @Override
        public String getFuncName() {
            return "getMobileMomentByKeyword";
        }
    }

    /**
     * 获取热词 1:真实热词           2:假热词
     */
    public static class getMobileHotSearchRank extends MobileUiWupFunction<GetMobileHotSearchRankReq, GetMobileHotSearchRankRsp> {

        public getMobileHotSearchRank(int listSize) {
            // Builds the request through its two-argument constructor, with the current user id
            // first and listSize second; no other field is set.
            super(new GetMobileHotSearchRankReq(WupHelper.getUserId(), listSize));
        }

        @Override
        public GetMobileHotSearchRankRsp getRspProxy() {
            return new GetMobileHotSearchRankRsp();
        }

        @Override
        public String getFuncName() {
            return "getMobileHotSearchRank";
        }
    }

    /**
     * 热点栏目
     */
    public static class getTVSpecialVideoTheme extends MobileUiWupFunction<GetTVSpecialVideoThemeReq, GetTVSpecialVideoThemeRsp> {

        /**
         * Sets the user id, page number and theme id on the fresh request; getRequest() is called
         * once per field.
         */
        public getTVSpecialVideoTheme(String themeId, int pageNum) {
            super(new GetTVSpecialVideoThemeReq());
            getRequest().tId = WupHelper.getUserId();
            getRequest().iPageNum = pageNum;
            getRequest().sThemeId = themeId;
        }


        @Override
        public GetTVSpecialVideoThemeRsp getRspProxy() {
            return new GetTVSpecialVideoThemeRsp();
        }

        @Override
        public String getFuncName() {
            return "getTVSpecialVideoTheme";
        }
    }

    /**
     * 选秀直播
     */
    public static class getTVSpecialHomePageVideo extends MobileUiWupFunction<GetTVSpecialHomePageVideoReq, GetTVSpecialHomePageVideoRsp> {

        public getTVSpecialHomePageVideo() {
            super(new GetTVSpecialHomePageVideoReq());
            // The request carries only the current user id.
            getRequest().tId = WupHelper.getUserId();
        }

        @Override
        public GetTVSpecialHomePageVideoRsp getRspProxy() {
            return new GetTVSpecialHomePageVideoRsp();
        }

        @Override
        public String getFuncName() {
            return "getTVSpecialHomePageVideo";
        }
    }

    /**
     * Requests the live list of the subscriptions of the current login. The subscriber is
     * identified by type 1 and the uid written as a decimal string.
     */
    public static class getTVUserSubscribe extends MobileUiWupFunction<SubscribeToListReq, TVUserSubcreToLiveListRsp> {

        public getTVUserSubscribe() {
            super(new SubscribeToListReq());
            SubscribeToListReq req = getRequest();
            req.tId = WupHelper.getUserId();
            Subscriber s = new Subscriber();
            s.iType = 1;
            // Uses getUid, the current login, not the last-uid fallback used elsewhere in this
            // file; uid 12345 gives sKey "12345", and a returned 0 gives "0".
            long uid = ServiceRepository.instance().getService(ILoginModule.class).getUid();
            s.sKey = String.valueOf(uid);
            req.tFrom = s;
            // 流量控制
            req.iFreeFlowFlag = 1;
        }

        @Override
        public TVUserSubcreToLiveListRsp getRspProxy() {
            return new TVUserSubcreToLiveListRsp();
        }

        @Override
        public String getFuncName() {
            // This string is the remote function name and is spelled differently from the class
            // name; editing it changes which server function is called.
            return "getTVUserSubscrbeToLiveList";
        }
    }

    /**
     * 获取直播
     */
    public static class getTVLiveListByGameId extends MobileUiWupFunction<TVLiveListByIdReq, TVLiveListByIdRsp> {

        /**
         * @param gameId     频道ID
         * @param filterTags 标签过滤
         * @param pageNum    页码
         */
        public getTVLiveListByGameId(int gameId, String filterTags, int pageNum) {
            // Copies gameId to iGameId, filterTags to sFilterTag and pageNum to iPageNum without
            // checks, alongside the current user id.
            super(new TVLiveListByIdReq());
            TVLiveListByIdReq req = getRequest();
            req.tId = WupHelper.getUserId();
            req.iGameId = gameId;
            req.sFilterTag = filterTags;
            req.iPageNum = pageNum;

        }

        @Override
        public TVLiveListByIdRsp getRspProxy() {
            return new TVLiveListByIdRsp();
        }

        @Override
        public String getFuncName() {
            return "getTVLiveListByGameId";
        }
    }

    //按话题分页获取直播列表
    public static class getTVTopicLives extends MobileUiWupFunction<GetTVTopicLivesReq, GetTVTopicLivesRsp> {
        /**
         * Fixed page size sent as iPageSize on every topic request.
         */
        private static final int PAGE_SIZE = 20;

        /**
         * channelId is sent as the topic id (iTopicId) and page as iPageIndex, with PAGE_SIZE
         * entries asked per page.
         */
        public getTVTopicLives(int channelId, int page, boolean isFlip) {
            super(new GetTVTopicLivesReq());
            GetTVTopicLivesReq getTVTopicLivesReq = getRequest();
            getTVTopicLivesReq.tId = WupHelper.getUserId();
            getTVTopicLivesReq.iTopicId = channelId;
            getTVTopicLivesReq.iPageIndex = page;
            getTVTopicLivesReq.iPageSize = PAGE_SIZE;
        }

        @Override
        public GetTVTopicLivesRsp getRspProxy() {
            return new GetTVTopicLivesRsp();
        }

        @Override
        public String getFuncName() {
            return "getTVTopicLives";
        }
    }

    /**
     * 获取 App 配置信息
     */
    public static class getMAppInfo extends MobileUiWupFunction<GetMAppInfoReq, GetMAppInfoRsp> {

        public getMAppInfo() {
            super(new GetMAppInfoReq());
            // The request carries only the current user id.
            getRequest().tId = WupHelper.getUserId();
        }

        @Override
        public GetMAppInfoRsp getRspProxy() {
            return new GetMAppInfoRsp();
        }

        @Override
        public String getFuncName() {
            return "getMAppInfo";
        }

        /**
         * Enables the custom cache but keeps the inherited expiry and refresh times, unlike
         * queryDynamicConfig, which overrides both.
         */
        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }
    }


    /**
     * 推荐用户列表获取
     */
    public static class getUserRecList extends MobileUiWupFunction<UserRecListReq, UserRecListRsp> {

        /**
         * Starts from the current user id and, when FP.empty reports its guid as empty, fills the
         * guid from PreferenceUtils.getGuid(). vContext is stored as given; a null vContext is
         * what makes the request eligible for the custom cache (see shouldUseCustomCache).
         */
        public getUserRecList(byte[] vContext) {
            super(new UserRecListReq());

            UserId tId = WupHelper.getUserId();
            if (FP.empty(tId.getSGuid())) {
                tId.setSGuid(PreferenceUtils.getGuid());
            }
            getRequest().setTId(tId);
            getRequest().setVContext(vContext);
        }

        @Override
        public UserRecListRsp getRspProxy() {
            return new UserRecListRsp();
        }

        /**
         * The key is the decoded vContext (if any), then "_debug_" in the test environment, then
         * "mobileui#getUserRecList", then "_" and sSource. With a null vContext, production and
         * sSource "home", it is "mobileui#getUserRecList_home". In the test environment it is
         * "_debug_mobileui#getUserRecList_home", so test and production entries never share a key.
         */
        @Override
        public String getCacheKey() {
            String cacheKey = "";
            if (getRequest().getVContext() != null) {
                // Decodes the context bytes with the platform default charset; the same bytes give
                // the same key part on one device.
                cacheKey = new String(getRequest().getVContext());
            }
            if (ArkValue.isTestEnv()) {
                cacheKey += "_debug_";
            }
            String name = String.format("%s#%s", getServantName(), getFuncName());
            // String concatenation writes a null sSource as "null", so such a key ends in "_null".
            return cacheKey + name + "_" + getRequest().getSSource();
        }

        @Override
        public String getFuncName() {
            return "getUserRecList";
        }

        @Override
        public boolean shouldUseCustomCache() {
            // Only a request with a null vContext uses the custom cache; one carrying context
            // bytes is excluded from it.
            return getRequest().getVContext() == null;
        }

        @Override
        protected boolean needStat() {
            return true;
        }

        @Override
        protected boolean mergeRequest() {
            // Returns true, turning request merging on for this call.
            return true;
        }

        @Override
        public int getMaxRetryTimes() {
            // Overrides the retry count, timeout and timeout increment with 2, 5000 and 5000.
            // getUserRecList is the only class in this file that overrides any of these three.
            return 2;
        }

        @Override
        public int getTimeout() {
            return 5000;
        }

        @Override
        public int getTimeoutIncrement() {
            return 5000;
        }
    }

    /**
     * 推荐视频列表接口
     */
    public static class getPresenterRecVideoList extends MobileUiWupFunction<GetPresenterRecVideoReq, GetPresenterRecVideoRsp> {

        /**
         * Fresh request with the current user id, PRESENTER_VIDEO_PAGE_COUNT (30) items per page,
         * pageNum as the page number and anchorUid as lUid.
         */
        public getPresenterRecVideoList(int pageNum, long anchorUid) {
            super(new GetPresenterRecVideoReq());
            GetPresenterRecVideoReq req = getRequest();
            req.setTId(WupHelper.getUserId());
            // 每页条数
            req.setINumberPerPage(PRESENTER_VIDEO_PAGE_COUNT);
            //请求页数
            req.setIPageNumber(pageNum);
            // 主播id
            req.setLUid(anchorUid);
        }

        /**
         * Sends the caller's request untouched: no user id or page size is added, so the caller
         * must fill them.
         */
        public getPresenterRecVideoList(GetPresenterRecVideoReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getPresenterRecVideoList";
        }

        @Override
        public GetPresenterRecVideoRsp getRspProxy() {
            return new GetPresenterRecVideoRsp();
        }
    }

    /**
     * 获取所有的游戏列表
     */
    public static class getMyAllCategoryGame extends MobileUiWupFunction<GetMyAllCategoryGameReq, GetMyAllCategoryGameRsp> {

        /**
         * Sets the current user id and copies sMd5 from the caller as given.
         */
        public getMyAllCategoryGame(String sMd5) {
            super(new GetMyAllCategoryGameReq());
            getRequest().tId = WupHelper.getUserId();
            getRequest().sMd5 = sMd5;
        }

        @Override
        public String getFuncName() {
            return "getMyAllCategoryGame";
        }

        @Override
        public GetMyAllCategoryGameRsp getRspProxy() {
            return new GetMyAllCategoryGameRsp();
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }

        @Override
        public long getCacheRefreshTimeMillis() {
            // Custom cache with a refresh time of 0, instead of the one-hour default that
            // queryDynamicConfig falls back to.
            return 0;
        }
    }

    /**
     * 获取热词
     */
    public static class getMobileHotKeyword extends MobileUiWupFunction<GetMobileHotKeywordReq, GetMobileHotKeywordRsp> {

        public getMobileHotKeyword() {
            super(new GetMobileHotKeywordReq());
            GetMobileHotKeywordReq req = getRequest();
            // The request carries only the current user id.
            req.setTId(WupHelper.getUserId());
        }

        @Override
        public String getFuncName() {
            // The remote name "getHotSearchRank" differs from the class name. It is also a
            // different function from the "getMobileHotSearchRank" called by
            // getMobileHotSearchRank.
            return "getHotSearchRank";
        }

        @Override
        public GetMobileHotKeywordRsp getRspProxy() {
            return new GetMobileHotKeywordRsp();
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }

        @Override
        public long getCacheExpireTimeMillis() {
            //热词设置一个很长的过期时间
            return Long.MAX_VALUE;
        }
    }

    /**
     * 获取TVBanner
     */
    public static class getTVBanner extends MobileUiWupFunction<GetTVBannerReq, GetTVBannerRsp> {

        public getTVBanner() {
            super(new GetTVBannerReq());
            // The request carries only the current user id.
            getRequest().tId = WupHelper.getUserId();
        }

        @Override
        public GetTVBannerRsp getRspProxy() {
            return new GetTVBannerRsp();
        }

        @Override
        public String getFuncName() {
            return "getTVBanner";
        }

        @Override
        public boolean shouldUseCustomCache() {
            // Custom cache with the inherited expiry and refresh times.
            return true;
        }
    }

    /**
     * 排行榜
     */
    public static class getTVLiveShareRank extends MobileUiWupFunction<GetTVLiveShareRankReq, GetTVLiveShareRankRsp> {

        public getTVLiveShareRank(int gameId, int pageNum) {
            super(new GetTVLiveShareRankReq());
            // Sets the user id, game id and page number through the setters; values are passed
            // through without checks.
            getRequest().setTId(WupHelper.getUserId());
            getRequest().setIGameId(gameId);
            getRequest().setIPageNum(pageNum);
        }

        @Override
        public GetTVLiveShareRankRsp getRspProxy() {
            return new GetTVLiveShareRankRsp();
        }

        @Override
        public String getFuncName() {
            return "getTVLiveShareRank";
        }
    }

    /**
     * 选秀排行榜
     */
    public static class getTVSpecialLiveShareRank extends MobileUiWupFunction<GetTVSpecialLiveShareRankReq, GetTVSpecialLiveShareRankRsp> {

        public getTVSpecialLiveShareRank() {
            super(new GetTVSpecialLiveShareRankReq());
            // The request carries only the current user id.
            getRequest().tId = WupHelper.getUserId();
        }

        @Override
        public GetTVSpecialLiveShareRankRsp getRspProxy() {
            return new GetTVSpecialLiveShareRankRsp();
        }

        @Override
        public String getFuncName() {
            return "getTVSpecialLiveShareRank";
        }
    }

    /**
     * 获取推荐话题
     */
    public static class getTVRecommentTopic extends MobileUiWupFunction<GetTVRecommentTopicReq, GetTVRecommentTopicRsp> {

        public getTVRecommentTopic() {
            super(new GetTVRecommentTopicReq());
            // The request carries only the current user id; the response goes through the custom
            // cache enabled below.
            getRequest().tId = WupHelper.getUserId();
        }

        @Override
        public GetTVRecommentTopicRsp getRspProxy() {
            return new GetTVRecommentTopicRsp();
        }

        @Override
        public String getFuncName() {
            return "getTVRecommentTopic";
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }
    }

    /**
     * 首页数据获取
     */
    public static class getTVHomePageData extends MobileUiWupFunction<TVHomePageDataReq, TVHomePageDataRsp> {

        public getTVHomePageData() {
            super(new TVHomePageDataReq());
            // The request carries only the current user id.
            getRequest().tId = WupHelper.getUserId();
        }

        @Override
        public TVHomePageDataRsp getRspProxy() {
            return new TVHomePageDataRsp();
        }

        @Override
        public String getFuncName() {
            return "getTVHomePageData";
        }
    }

    /**
     * TV推荐页 推荐内容
     */
    public static class getTVRecommendPageData extends MobileUiWupFunction<GetTVRecommendPageDataReq, GetTVRecommendPageDataRsp> {

        /**
         * @param themeId 节目ID
         */
        public getTVRecommendPageData(String themeId) {
            super(new GetTVRecommendPageDataReq());
            // Sets the current user id and copies themeId into sThemeId as given.
            getRequest().tId = WupHelper.getUserId();
            getRequest().sThemeId = themeId;
        }

        @Override
        public GetTVRecommendPageDataRsp getRspProxy() {
            return new GetTVRecommendPageDataRsp();
        }

        @Override
        public String getFuncName() {
            return "getTVRecommendPageData";
        }
    }

    /**
     * 检查更新
     */
    public static class getMobileUpdateInfo extends MobileUiWupFunction<GetMobileUpdateInfoReq, GetMobileUpdateInfoRsp> {

        /**
         * 是否升级 - 返1就表示有更新
         */
        public static final int HAS_UPDATE = 1;
        /**
         * 更新类型 - 2=强制升级
         */
        public static final int UPDATE_TYPE_FORCE = 2;
        /**
         * 提示类型 - 0=强提示，1=普通提示，2=弱提示
         */
        public static final int TIP_TYPE_URGENT = 0, TIP_TYPE_NORMAL = 1, TIP_TYPE_WEAK = 2;

        /**
         * 允许后台下载apk - 1=支持
         */
        public static final int ALLOW_SILENCE_DOWN = 1;


        /**
         * Substitutes the last uid whenever it is non-zero, even over a logged-in current uid:
         * current 678 with last 12345 sends 12345. It then builds the device info string and, if
         * an earlier response is cached, sends that response's sMd5 back with the request.
         */
        public getMobileUpdateInfo() {
            super(new GetMobileUpdateInfoReq());
            GetMobileUpdateInfoReq req = getRequest();
            UserId userId = WupHelper.getUserId();
            long lastUid = ServiceRepository.instance().getService(ILoginModule.class).getLastUid();
            if (lastUid != 0) {
                userId.setLUid(lastUid);
            }
            req.setTId(userId);
            //设备信息，其结构为”手机型号&android版本号&安卓机器码”
            req.setSSystemMobileInfo(String.format("%s&%s&%s", Build.MODEL, Build.VERSION.RELEASE, DeviceUtils.getImei(BaseApp.gContext)));
            // Reads this class's own cache during construction; with nothing cached, setSMd5 is
            // not called.
            GetMobileUpdateInfoRsp rsp = getCache().data;
            if (rsp != null) {
                req.setSMd5(rsp.getSMd5());
            }
        }

        @Override
        protected boolean needPrintEntity() {
            // Entity printing is on for the update check, as it is for queryDynamicConfig.
            return true;
        }

        @Override
        public String getFuncName() {
            return "getMobileUpdateInfo";
        }

        @Override
        public GetMobileUpdateInfoRsp getRspProxy() {
            return new GetMobileUpdateInfoRsp();
        }

        @Override
        public long getCacheExpireTimeMillis() {
            //缓存时间设置为无限长
            return Long.MAX_VALUE;
        }

        @Override
        public boolean shouldUseCustomCache() {
            // Combined with the unlimited expiry above, the last update response stays cached,
            // which is what makes its sMd5 available to the next constructor call.
            return true;
        }

    }

    /**
     * 上报升级结果
     */
    public static class reportMobileUpdateResult extends MobileUiWupFunction<ReportMobileUpdateResultReq, JceStruct> {

        /**
         * 上报类型 0=下载成功 1=下载失败 2=安装成功 3=安装失败
         */
        public static final int TYPE_DOWNLOAD_SUCCEED = 0, TYPE_DOWNLOAD_FAIL = 1, TYPE_INSTALL_SUCCEED = 2, TYPE_INSTALL_FAIL = 3;

        /**
         * 上报更新结果
         */
        public reportMobileUpdateResult(int iRuleId, int iType) {
            // Copies iRuleId and iType without range checks; iType is meant to be one of the TYPE_
            // constants (0 to 3). The device info string is built the same way as in
            // getMobileUpdateInfo.
            super(new ReportMobileUpdateResultReq());
            ReportMobileUpdateResultReq req = getRequest();
            req.setTId(WupHelper.getUserId());
            req.setIRuleId(iRuleId);
            req.setIType(iType);

            //设备信息，其结构为”手机型号&android版本号&安卓机器码”
            req.setSSystemMobileInfo(String.format("%s&%s&%s", Build.MODEL, Build.VERSION.RELEASE, DeviceUtils.getImei(BaseApp.gContext)));
        }

        /**
         * 获取请求命令字
         *
         * @return 返回请求的命令字
         */
        @Override
        public String getFuncName() {
            return "reportMobileUpdateResult";
        }

        @Override
        public JceStruct getRspProxy() {
            // The response type is the bare JceStruct and the proxy is null, so no response struct
            // is supplied for this report.
            return null;
        }
    }

    /**
     * 选秀赛事
     */
    public static class getTVSpecialHomePageMatch extends MobileUiWupFunction<GetTVSpecialHomePageMatchReq, GetTVSpecialHomePageMatchRsp> {

        public getTVSpecialHomePageMatch() {
            super(new GetTVSpecialHomePageMatchReq());
            // The request carries only the current user id.
            getRequest().tId = WupHelper.getUserId();
        }

        @Override
        public GetTVSpecialHomePageMatchRsp getRspProxy() {
            return new GetTVSpecialHomePageMatchRsp();
        }

        @Override
        public String getFuncName() {
            return "getTVSpecialHomePageMatch";
        }
    }

    /**
     * 按关键词搜索
     */
    public static class getTVSearchResultByKeyword extends MobileUiWupFunction<GetTVSearchResultByKeywordReq, GetTVSearchResultByKeywordRsp> {

        /**
         * Sets the user id on the outer request, the keyword on the nested tInnerReq and mode as
         * iTVMode. tInnerReq is used as the struct provides it, whereas getTVSearchPageInfo
         * replaces it.
         */
        public getTVSearchResultByKeyword(String keyword, int mode) {
            super(new GetTVSearchResultByKeywordReq());
            GetTVSearchResultByKeywordReq req = getRequest();
            req.setTId(WupHelper.getUserId());
            req.tInnerReq.setSKeyword(keyword);
            req.iTVMode = mode;
        }

        @Override
        public String getFuncName() {
            return "getTVSearchResultByKeyword";
        }

        @Override
        public GetTVSearchResultByKeywordRsp getRspProxy() {
            return new GetTVSearchResultByKeywordRsp();
        }
    }

    /**
     * 搜索结果分页
     */
    public static class getTVSearchPageInfo extends MobileUiWupFunction<GetTVSearchPageInfoReq, GetTVSearchPageInfoRsp> {

        /**
         * @param type 1=直播列表页码，2=主播页码，3=游戏列表页码
         */
        public getTVSearchPageInfo(String keyword, int type, int page, int mode) {
            // Replaces tInnerReq with a new GetMobilePageInfoReq and sets the keyword, plus the
            // user id on both levels through two separate getUserId calls. type chooses which page
            // counter receives page: 1 sets iGameLiveListPageNum, 2 sets iPresenterPageNum and 3
            // sets iGameListNum. For example, type 2 with page 3 sets iPresenterPageNum to 3.
            super(new GetTVSearchPageInfoReq());
            GetTVSearchPageInfoReq req = getRequest();
            req.setTId(WupHelper.getUserId());
            req.tInnerReq = new GetMobilePageInfoReq();
            req.tInnerReq.sKeyword = keyword;
            req.tInnerReq.setTId(WupHelper.getUserId());
            switch (type) {
                case 1:
                    req.tInnerReq.iGameLiveListPageNum = page;
                    break;
                case 2:
                    req.tInnerReq.iPresenterPageNum = page;
                    break;
                case 3:
                    req.tInnerReq.iGameListNum = page;
                    break;
                // Any other type leaves all three counters as the new inner struct set them; the
                // keyword, user id and mode are still filled in.
                default:
                    break;
            }
            req.iTVMode = mode;
        }

        @Override
        public String getFuncName() {
            return "getTVSearchPageInfo";
        }

        @Override
        public GetTVSearchPageInfoRsp getRspProxy() {
            return new GetTVSearchPageInfoRsp();
        }
    }

    /**
     * 按频道获取视频列表
     */
    public static class getVideoListByChannel extends MobileUiWupFunction<GetVideoListByChannelReq, GetVideoListByChannelRsp> {

        /**
         * Sets only the page number and channel id; no tId is attached in this constructor.
         */
        public getVideoListByChannel(int pageNum, String channelId) {
            super(new GetVideoListByChannelReq());
            GetVideoListByChannelReq req = getRequest();
            req.setIPageNumber(pageNum);
            req.setSChannelId(channelId);
        }

        @Override
        public String getFuncName() {
            // The remote name "getAggregateVideoListByChannel" differs from the class name; the
            // string is what selects the server function.
            return "getAggregateVideoListByChannel";
        }

        @Override
        public GetVideoListByChannelRsp getRspProxy() {
            return new GetVideoListByChannelRsp();
        }
    }

    /**
     * 获取置顶视频列表
     */
    public static class getTopVideoList extends MobileUiWupFunction<GetTopVideoListReq, GetTopVideoListRsp> {

        /**
         * Sets the current user id and pageNum; no other field is filled.
         */
        public getTopVideoList(int pageNum) {
            super(new GetTopVideoListReq());
            GetTopVideoListReq req = getRequest();
            req.setTId(WupHelper.getUserId());
            req.setIPageNumber(pageNum);
        }

        @Override
        public String getFuncName() {
            // The remote name "getAggregateTopVideoList" differs from the class name; the string
            // is what selects the server function.
            return "getAggregateTopVideoList";
        }

        @Override
        public GetTopVideoListRsp getRspProxy() {
            return new GetTopVideoListRsp();
        }
    }
}
