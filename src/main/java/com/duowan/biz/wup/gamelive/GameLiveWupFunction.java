/*
 * Defines the remote calls sent to the liveui servant. Each nested class builds its JCE request in
 * its constructor, in most cases stamping the current user id from WupHelper, and names the remote
 * function and the response type to decode into. The shared base supplies only the servant name.
 * Subclasses opt into statistics, retries, immediate priority, longer timeouts and a custom cache
 * whose key they extend with request fields. The two search calls run filterSearchResult over the
 * decoded presenter list, so offline presenters of type 0 or 3 are marked -1 before the caller
 * sees the response.
 */
package com.duowan.biz.wup.gamelive;

import com.android.volley.Request;
import com.duowan.HUYA.Activity;
import com.duowan.HUYA.GetAssociateKeyWordReq;
import com.duowan.HUYA.GetAssociateKeyWordRsp;
import com.duowan.HUYA.GetCdnTokenExReq;
import com.duowan.HUYA.GetCdnTokenExRsp;
import com.duowan.HUYA.GetLivingInfoReq;
import com.duowan.HUYA.GetLivingInfoRsp;
import com.duowan.HUYA.GetLivingStreamInfoReq;
import com.duowan.HUYA.GetLivingStreamInfoRsp;
import com.duowan.HUYA.GetMediaAuthInfoReq;
import com.duowan.HUYA.GetMediaAuthInfoRsp;
import com.duowan.HUYA.GetMobilePageInfoReq;
import com.duowan.HUYA.GetMobilePageInfoRsp;
import com.duowan.HUYA.GetMobileResultByKeywordReq;
import com.duowan.HUYA.GetMobileResultByKeywordRsp;
import com.duowan.HUYA.GetVideoInfoReq;
import com.duowan.HUYA.GetVideoInfoRsp;
import com.duowan.HUYA.GetVideoMessageListRsp;
import com.duowan.HUYA.GetVideoMessageReq;
import com.duowan.HUYA.LiveAnnouncementFetchReq;
import com.duowan.HUYA.LiveAnnouncementFetchRsp;
import com.duowan.HUYA.LiveInfoByUidReq;
import com.duowan.HUYA.LiveInfoByUidRsp;
import com.duowan.HUYA.LiveInfoReq;
import com.duowan.HUYA.LiveInfoRsp;
import com.duowan.HUYA.MGetHomePageDataReq;
import com.duowan.HUYA.MGetHomePageDataRsp;
import com.duowan.HUYA.MGetLiveListReq;
import com.duowan.HUYA.MGetLiveListRsp;
import com.duowan.HUYA.MPresenterInfo;
import com.duowan.kiwitv.base.HUYA.MSectionListReq;
import com.duowan.HUYA.MSectionListRsp;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.HUYA.SubscribeStatusReq;
import com.duowan.HUYA.SubscribeStatusResp;
import com.duowan.HUYA.SubscribeToListReq;
import com.duowan.HUYA.SubscribeToPresenterListResp;
import com.duowan.HUYA.Subscriber;
import com.duowan.HUYA.UserId;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.util.FP;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.duowan.biz.wup.WupHelper;
import com.duowan.module.ServiceRepository;
import com.duowan.taf.jce.JceStruct;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * The type parameters tie each subclass's request struct to the response struct that its
 * getRspProxy returns.
 */
public abstract class GameLiveWupFunction<Req extends JceStruct, Rsp extends JceStruct>
        extends KiwiWupFunction<Req, Rsp>
        implements WupConstants.GameLive {


    /**
     * This is the base of the 5000 ms timeout and timeout increment (4000 + 1000) that
     * getMLiveList and getHomePageData return; no other class in this file reads it.
     */
    private static final int HOMEPAGE_REQUEST_TIMEOUT = 4000;

    public GameLiveWupFunction(Req req) {
        super(req);
    }


    @Override
    public String getServantName() {
        // Every nested class shares this servant name, so the calls are told apart only by
        // getFuncName.
        return "liveui";
    }

    ////////////////////////////////////GetMobilePageInfo相关/////////////////////////////////////////////

    private static void filterSearchResult(List<MPresenterInfo> presenterInfos) {
        // 移动端直播搜索需要过滤下线主播
        if (!FP.empty(presenterInfos)) {
            // The list is edited in place, so the response object that the caller returns already
            // carries the reset types; a null or empty list skips the loop through FP.empty.
            for (MPresenterInfo anchor : presenterInfos) {
                if (anchor == null) {
                    //防护：列表元素可能为空
                    continue;
                }
                //只过滤类型为 0 或 3 的项
                SSPresenterInfo tPresenterInfo = anchor.getTPresenterInfo();
                // Example: entries of type 1 or 2 pass through unchanged whatever their live flag;
                // only types 0 and 3 reach the live check below.
                if (anchor.getIMPresenterType() != 0 && anchor.getIMPresenterType() != 3) {
                    continue;
                }

                //未开播（或无主播信息）的项，类型重置为 -1
                if (tPresenterInfo == null || !tPresenterInfo.bLive) {
                    // Example: a type-3 entry whose bLive is false, or whose presenter info is
                    // null, becomes -1; a type-0 entry with bLive true keeps 0.
                    anchor.setIMPresenterType(-1);
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取主播开播预告
    ///////////////////////////////////////////////////////////////////////////
    public static class getPresenterLiveAnnouncement extends GameLiveWupFunction<LiveAnnouncementFetchReq, LiveAnnouncementFetchRsp> {

        /**
         * presenterUid goes into lUId as the presenter whose announcement is fetched, while the
         * caller's own id goes in tId.
         */
        public getPresenterLiveAnnouncement(long presenterUid) {
            super(new LiveAnnouncementFetchReq());
            LiveAnnouncementFetchReq request = getRequest();
            request.setTId(WupHelper.getUserId());
            request.setLUId(presenterUid);
        }

        @Override
        public String getFuncName() {
            return "getPresenterLiveAnnouncement";
        }

        @Override
        public LiveAnnouncementFetchRsp getRspProxy() {
            return new LiveAnnouncementFetchRsp();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 新流程接口 获取CDN token信息
    ///////////////////////////////////////////////////////////////////////////
    public static class getCdnTokenInfoEx extends GameLiveWupFunction<GetCdnTokenExReq, GetCdnTokenExRsp> {

        public getCdnTokenInfoEx(String sUrl, String sStreamName, Integer expireTime) {
            // All three arguments go straight into the request constructor; this class sets no tId
            // itself.
            super(new GetCdnTokenExReq(sUrl, sStreamName, expireTime));
        }

        @Override
        public String getFuncName() {
            return "getCdnTokenInfoEx";
        }

        @Override
        public GetCdnTokenExRsp getRspProxy() {
            return new GetCdnTokenExRsp();
        }
    }

    /**
     * The media SDK's auth token of the current user.
     */
    public static class GetMediaAuthInfo extends GameLiveWupFunction<GetMediaAuthInfoReq, GetMediaAuthInfoRsp> {

        public GetMediaAuthInfo() {
            // The user id is read from WupHelper when the object is built, not when it is sent.
            super(new GetMediaAuthInfoReq(WupHelper.getUserId()));
        }

        @Override
        public String getFuncName() {
            return "getMediaAuthInfo";
        }

        @Override
        public GetMediaAuthInfoRsp getRspProxy() {
            return new GetMediaAuthInfoRsp();
        }
    }

    /**
     * Fetches stream info for a room identified by presenter uid plus top and sub channel ids; it
     * overrides needStat but not the retry limit, unlike getLivingInfo.
     */
    public static class getLivingStreamInfo extends GameLiveWupFunction<GetLivingStreamInfoReq, GetLivingStreamInfoRsp>{

        public getLivingStreamInfo(long presenterUid, long topSid, long subSid, String traceSource) {
            super(new GetLivingStreamInfoReq());
            GetLivingStreamInfoReq getLiveStreamInfoReq = getRequest();
            getLiveStreamInfoReq.tId = WupHelper.getUserId();
            getLiveStreamInfoReq.lSubSid = subSid;
            getLiveStreamInfoReq.lTopSid = topSid;
            getLiveStreamInfoReq.sTraceSource = traceSource;
            getLiveStreamInfoReq.lPresenterUid = presenterUid;
        }

        @Override
        protected boolean needStat() {
            return true;
        }

        @Override
        public String getFuncName() {
            return "getLivingStreamInfo";
        }

        @Override
        public GetLivingStreamInfoRsp getRspProxy() {
            return new GetLivingStreamInfoRsp();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取用户订阅状态
    ///////////////////////////////////////////////////////////////////////////
    public static class getSubscribeStatus extends GameLiveWupFunction<SubscribeStatusReq, SubscribeStatusResp> {

        /**
         * subscriber is stored as the following side (tFrom) and to as the followed side (tTo);
         * both are assigned by reference.
         */
        public getSubscribeStatus(Subscriber subscriber, Activity to) {
            super(new SubscribeStatusReq());
            SubscribeStatusReq req = getRequest();
            req.tId = WupHelper.getUserId();
            req.tFrom = subscriber;
            req.tTo = to;
        }

        @Override
        public SubscribeStatusResp getRspProxy() {
            return new SubscribeStatusResp();
        }

        @Override
        public String getFuncName() {
            return "getSubscribeStatus";
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 用户订阅的主播列表
    ///////////////////////////////////////////////////////////////////////////
    public static class getSubscribeToPresenterList extends GameLiveWupFunction<SubscribeToListReq, SubscribeToPresenterListResp> {

        public getSubscribeToPresenterList() {
            super(new SubscribeToListReq());
            getRequest().tId = WupHelper.getUserId();

            Subscriber subscriber = new Subscriber();
            subscriber.iType = 1;
            // sKey carries the login module's uid as a decimal string, e.g. uid 12345 becomes
            // "12345"; iType is fixed at 1.
            subscriber.sKey = String.valueOf(ServiceRepository.instance().getService(ILoginModule.class).getUid());
            getRequest().tFrom = subscriber;
        }

        @Override
        public SubscribeToPresenterListResp getRspProxy() {
            return new SubscribeToPresenterListResp();
        }

        @Override
        public String getFuncName() {
            return "getSubscribeToPresenterList";
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取直播间信息
    ///////////////////////////////////////////////////////////////////////////
    public static class getLivingInfo extends GameLiveWupFunction<GetLivingInfoReq, GetLivingInfoRsp> {

        /**
         * pwd goes into sPassword; the remaining ids are the same fields that
         * getLivingStreamInfo's request carries.
         */
        public getLivingInfo(long presenterUid, long topSid, long subSid, String traceSource, String pwd) {
            super(new GetLivingInfoReq());
            GetLivingInfoReq getLiveInfoReq = getRequest();
            getLiveInfoReq.setTId(WupHelper.getUserId());
            getLiveInfoReq.setLSubSid(subSid);
            getLiveInfoReq.setLTopSid(topSid);
            getLiveInfoReq.setSPassword(pwd);
            getLiveInfoReq.setSTraceSource(traceSource);
            getLiveInfoReq.setLPresenterUid(presenterUid);
        }

        @Override
        protected boolean needStat() {
            return true;
        }

        @Override
        public String getFuncName() {
            return "getLivingInfo";
        }

        @Override
        public GetLivingInfoRsp getRspProxy() {
            return new GetLivingInfoRsp();
        }

        @Override
        public int getMaxRetryTimes() {
            return 2;
        }
    }


    public static class getLiveInfoListsByUids extends GameLiveWupFunction<LiveInfoByUidReq, LiveInfoByUidRsp> {

        /**
         * The caller builds the whole request, including any user id; nothing is added here.
         */
        public getLiveInfoListsByUids(LiveInfoByUidReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getLiveInfoListsByUids";
        }

        @Override
        public LiveInfoByUidRsp getRspProxy() {
            return new LiveInfoByUidRsp();
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 请求主播直播间信息
    ///////////////////////////////////////////////////////////////////////////
    public static class getLiveInfo extends GameLiveWupFunction<LiveInfoReq, LiveInfoRsp> {

        /**
         * uid is the room owner being queried; the caller's own id goes in tId.
         */
        public getLiveInfo(long uid) {
            super(new LiveInfoReq());
            LiveInfoReq req = getRequest();
            req.lUid =  uid;
            req.tId = WupHelper.getUserId();
        }

        @Override
        public String getFuncName() {
            return "getLiveInfo";
        }

        @Override
        public LiveInfoRsp getRspProxy() {
            return new LiveInfoRsp();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 搜索页搜索结果接口
    ///////////////////////////////////////////////////////////////////////////
    public static class getMobileResultByKeyWord extends GameLiveWupFunction<GetMobileResultByKeywordReq, GetMobileResultByKeywordRsp> {

        public getMobileResultByKeyWord(String keyWord) {
            super(new GetMobileResultByKeywordReq());
            GetMobileResultByKeywordReq req = getRequest();
            req.setTId(WupHelper.getUserId());
            req.setSKeyword(keyWord);
        }

        @Override
        public GetMobileResultByKeywordRsp onReadResponse(NetworkResult networkResponse) throws DataException {
            GetMobileResultByKeywordRsp response = super.onReadResponse(networkResponse);
            // The base decodes first; the presenter list is then filtered in place before the
            // response is returned, so callers never see offline type 0 or 3 entries with their
            // original type.
            GameLiveWupFunction.filterSearchResult(response.getVPresenters());
            return response;
        }

        @Override
        public String getFuncName() {
            return "getMobileResultByKeyword";
        }

        @Override
        public GetMobileResultByKeywordRsp getRspProxy() {
            return new GetMobileResultByKeywordRsp();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 搜索结果接口
    ///////////////////////////////////////////////////////////////////////////
    public static class getMobilePageInfo extends GameLiveWupFunction<GetMobilePageInfoReq, GetMobilePageInfoRsp> {

        public getMobilePageInfo(String sKeyword, int type, int page) {
            super(new GetMobilePageInfoReq());
            GetMobilePageInfoReq req = getRequest();
            req.setTId(WupHelper.getUserId());
            req.sKeyword = sKeyword;
            // type picks which page counter carries page: 1 for the game live list, 2 for the
            // presenter list, 3 for the game list. For example, type 2 with page 3 sets
            // iPresenterPageNum to 3 and leaves the other two fields at their defaults. Any other
            // type sets no page field at all.
            switch (type) {
                case 1:
                    req.iGameLiveListPageNum = page;
                    break;
                case 2:
                    req.iPresenterPageNum = page;
                    break;
                case 3:
                    req.iGameListNum = page;
                    break;
            }
        }

        @Override
        public GetMobilePageInfoRsp onReadResponse(NetworkResult networkResponse) throws DataException {
            GetMobilePageInfoRsp response = super.onReadResponse(networkResponse);
            // This applies the same post-processing as getMobileResultByKeyWord, this time to this
            // response's presenter list.
            GameLiveWupFunction.filterSearchResult(response.getVPresenters());
            return response;
        }

        @Override
        public String getFuncName() {
            return "getMobilePageInfo";
        }

        @Override
        public GetMobilePageInfoRsp getRspProxy() {
            return new GetMobilePageInfoRsp();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取直播间列表
    ///////////////////////////////////////////////////////////////////////////
    public static class getMLiveList extends GameLiveWupFunction<MGetLiveListReq, MGetLiveListRsp> {

        /**
         * The location inputs useLocation, latitude and longitude are copied into the request
         * without any checks.
         */
        public getMLiveList(int tag, int page, int pageSize, int sectionId, int useLocation, double latitude, double longitude) {
            super(new MGetLiveListReq());
            MGetLiveListReq req = getRequest();
            req.setTId(WupHelper.getUserId());
            req.setITag(tag);
            req.setIPageSize(pageSize);
            req.setIPage(page);
            req.setISectionId(sectionId);
            req.setIUseLocation(useLocation);
            req.setDLatitude(latitude);
            req.setDLongitude(longitude);
        }


        @Override
        public String getFuncName() {
            return "getMLiveList";
        }

        @Override
        public String getCacheKey() {
            MGetLiveListReq req = getRequest();
            // The key omits page and page size because the custom cache is used only for page 0;
            // e.g. tag 5 with section 12 gives "<base>_5_12". The format uses the default locale.
            return String.format("%s_%d_%d", super.getCacheKey(), req.getITag(), req.getISectionId());
        }

        @Override
        public MGetLiveListRsp getRspProxy() {
            return new MGetLiveListRsp();
        }

        @Override
        public Request.Priority getPriority() {
            // IMMEDIATE is Volley's highest priority, so this request is ordered ahead of queued
            // requests with lower priority.
            return Request.Priority.IMMEDIATE;
        }

        @Override
        public boolean shouldUseCustomCache() {
            MGetLiveListReq req = getRequest();
            // Only the first page (iPage 0) uses the custom cache; later pages bypass it.
            return req.getIPage() == 0;
        }

        @Override
        protected boolean needStat() {
            return true;
        }

        @Override
        public int getMaxRetryTimes() {
            return 2;
        }

        @Override
        public int getTimeout() {
            // 4000 + 1000 gives 5000 ms, which is returned here as the timeout and below as the
            // increment.
            return HOMEPAGE_REQUEST_TIMEOUT + 1000;
        }

        @Override
        public int getTimeoutIncrement() {
            return HOMEPAGE_REQUEST_TIMEOUT + 1000;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取游戏直播列表wup function
    ///////////////////////////////////////////////////////////////////////////
    public static class getMGameLiveList extends GameLiveWupFunction<MGetLiveListReq, MGetLiveListRsp> {


        /**
         * Note the argument order: sectionId comes before pageSize and page, unlike in
         * getMLiveList.
         */
        public getMGameLiveList(int tag, int sectionId, int pageSize, int page) {
            super(new MGetLiveListReq());
            MGetLiveListReq req = getRequest();
            req.setTId(WupHelper.getUserId());
            req.setITag(tag);
            req.setIPage(page);
            req.setIPageSize(pageSize);
            req.setISectionId(sectionId);
        }

        @Override
        public String getFuncName() {
            return "getMGameLiveList";
        }

        @Override
        public MGetLiveListRsp getRspProxy() {
            return new MGetLiveListRsp();
        }

        @Override
        public String getCacheKey() {
            MGetLiveListReq req = getRequest();
            // The key holds section, tag, page and page size, and the custom cache is always on.
            // Requests that differ in any of these map to separate entries.
            return String.format("%s_%d_%d_%d_%d", super.getCacheKey(), req.getISectionId(), req.getITag(), req.getIPage(), req.getIPageSize());
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }
    }

    public static class getMSectionList extends GameLiveWupFunction<MSectionListReq, MSectionListRsp> {

        public getMSectionList(boolean withUid, int type) {
            // getUserId must be static because it runs inside the super(...) argument list, before
            // the instance exists.
            super(new MSectionListReq(getUserId(withUid), type));
        }

        /**
         * This overload sends the given userId as is, without the login check.
         */
        public getMSectionList(int type, UserId userId) {
            super(new MSectionListReq(userId, type));
        }

        private static UserId getUserId(boolean withUid) {
            final UserId userId = WupHelper.getUserId();
            // The uid is zeroed when withUid is false or no one is logged in; e.g. withUid true
            // while logged out still sends lUid 0. The object returned by WupHelper is modified
            // directly.
            if (!withUid || !ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
                userId.setLUid(0l);
            }
            return userId;
        }

        @Override
        public String getFuncName() {
            return "getMSectionList";
        }

        @Override
        public String getCacheKey() {
            // The key includes type and the request's uid, so a logged-out request (uid 0) and
            // each logged-in user get separate entries; e.g. type 2 while logged out gives
            // "<base>_2_0".
            return String.format(Locale.getDefault(), "%s_%d_%d", super.getCacheKey(), getRequest().getIType(), getRequest().getTId().getLUid());
        }

        @Override
        public long getCacheExpireTimeMillis() {
            // 600000 ms is ten minutes for a cached section list.
            return 600000;
        }

        @Override
        public MSectionListRsp getRspProxy() {
            return new MSectionListRsp();
        }

        @Override
        public Request.Priority getPriority() {
            // 把请求优先级提到最高
            return Request.Priority.IMMEDIATE;
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }

    }


    public static class getHomePageData extends GameLiveWupFunction<MGetHomePageDataReq, MGetHomePageDataRsp> {

        boolean cache;

        /**
         * type goes into iType and also into the cache key, so each home page type is cached under
         * its own entry.
         */
        public getHomePageData(int type, boolean cache) {
            super(new MGetHomePageDataReq());
            MGetHomePageDataReq req = getRequest();
            req.setTId(WupHelper.getUserId());
            req.setIType(type);
            this.cache = cache;
        }

        @Override
        public String getFuncName() {
            return "getMobileHomePageData";
        }

        @Override
        public String getCacheKey() {
            // Example: type 1 gives "<base>_1".
            return String.format(Locale.getDefault(), "%s_%d", super.getCacheKey(), getRequest().getIType());
        }

        @Override
        public MGetHomePageDataRsp getRspProxy() {
            return new MGetHomePageDataRsp();
        }

        @Override
        public Request.Priority getPriority() {
            // 把请求优先级提到最高
            return Request.Priority.IMMEDIATE;
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }

        @Override
        protected boolean mergeRequest() {
            // This is the only call in this file that returns true from mergeRequest.
            return true;
        }

        @Override
        protected boolean needStat() {
            return true;
        }

        @Override
        public int getMaxRetryTimes() {
            return 2;
        }

        @Override
        public int getTimeout() {
            // It uses the same 5000 ms timeout and increment as getMLiveList.
            return HOMEPAGE_REQUEST_TIMEOUT + 1000;
        }

        @Override
        public int getTimeoutIncrement() {
            return HOMEPAGE_REQUEST_TIMEOUT + 1000;
        }

    }


    public static class getVideoInfo extends GameLiveWupFunction<GetVideoInfoReq, GetVideoInfoRsp> {

        public getVideoInfo(long vid) {
            super(new GetVideoInfoReq());
            // vid goes into lVid; both fields are written on the same object returned by
            // getRequest.
            getRequest().tId = WupHelper.getUserId();
            getRequest().lVid = vid;
        }

        @Override
        public String getFuncName() {
            return "getVideoInfo";
        }

        @Override
        public GetVideoInfoRsp getRspProxy() {
            return new GetVideoInfoRsp();
        }
    }

    public static class getAssociateInfo extends GameLiveWupFunction<GetAssociateKeyWordReq, GetAssociateKeyWordRsp> {

        public getAssociateInfo(@NotNull String keyWord) {
            // The keyword is the only value passed to the request; this class sets no user id
            // itself.
            super(new GetAssociateKeyWordReq(keyWord));
        }

        @Override
        public GetAssociateKeyWordRsp getRspProxy() {
            return new GetAssociateKeyWordRsp();
        }

        @Override
        public String getFuncName() {
            return "getAssociateKeyWord";
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取视频弹幕
    ///////////////////////////////////////////////////////////////////////////
    public static class getVideoBarrage extends GameLiveWupFunction<GetVideoMessageReq, GetVideoMessageListRsp> {

        public getVideoBarrage(long vid, long millisecond) {
            super(new GetVideoMessageReq());
            GetVideoMessageReq req = getRequest();
            // The user id goes in tUserId here rather than tId, and millisecond is copied
            // unchanged into lBeginTime.
            req.tUserId = WupHelper.getUserId();
            req.lVideoId = vid;
            req.lBeginTime = millisecond;
        }

        @Override
        public GetVideoMessageListRsp getRspProxy() {
            return new GetVideoMessageListRsp();
        }

        @Override
        public String getFuncName() {
            // The remote function name is getVideoMessage, which differs from the class name.
            return "getVideoMessage";
        }
    }
}
