/*
 * Turns request events into remote calls: each @Subscribe handler takes one WupProtocol request
 * type, logs it, then builds the matching Wup call object and executes it at once. Each call
 * object gets this module plus fields copied out of the request. The constructor registers a
 * GuidListener with WupRegistry, which is also handed this module. onInit publishes the guid
 * stored under "wup_guid" into the static sGuid, then posts the launch request that the LiveLaunch
 * handler subscribes to. Handlers share no state beyond TAG.
 */
package com.duowan.biz.wup;

import com.duowan.ark.module.ArkModule;

import ryxq.ActivityTracker;
import ryxq.AppContextHolder;
import ryxq.ObservableValue;
import ryxq.PreferenceStore;
import ryxq.Logger;
import ryxq.Subscribe;
import ryxq.WupRegistry;
import ryxq.WupProtocol;
import ryxq.GuidListener;
import ryxq.LiveLaunchWup;
import ryxq.SetMobilePushTokenInfoWup;
import ryxq.UnbindMobilePushTokenWup;
import ryxq.MGetActivityInfoWup;
import ryxq.GetPushConfWup;
import ryxq.UpdatePushConfWup;
import ryxq.GetRecommendedCategoryWup;
import ryxq.GetRecommendedVideoListWup;
import ryxq.GetVideoInfoWup;
import ryxq.GetRecommendedVideoFeedWup;
import ryxq.MuteUserWup;
import ryxq.IllegalLiveReportWup;
import ryxq.GetRecommendStarWup;
import ryxq.SendCardPackageItemWup;
import ryxq.MGetHomePageDataWup;
import ryxq.MGetLiveByGameWup;
import ryxq.MSectionListWup;
import ryxq.MGetLiveListWup;
import ryxq.TopNLiveWup;
import ryxq.GetMobileHotGameWup;
import ryxq.AllGameWup;
import ryxq.GetAllCategoryGameWup;
import ryxq.MLuanchConfigWup;
import ryxq.MGetUserLiveStatusWup;
import ryxq.GetLivingInfoWup;
import ryxq.GetCdnTokenWup;
import ryxq.GetMUserFavorSectionWup;
import ryxq.NobleInfoWup;
import ryxq.SubscribeToAllListWup;
import ryxq.SubscribedCountWup;
import ryxq.SubscribeStatusWup;
import ryxq.SubscribeWup;
import ryxq.UnsubscribeWup;
import ryxq.QueryPersonalCardWup;
import ryxq.UserEventWup;
import ryxq.UserHeartBeatWup;

public class GameLiveWupModule extends ArkModule {
    /**
     * 暴露给外模块监听
     */
    public static ObservableValue<String> sGuid = new ObservableValue<String>("");

    /**
     * Instance field taken from getClass(), so a subclass logs under its own class name.
     */
    public String TAG = getClass().getName();

    /**
     * The listener is registered in the constructor, which always runs before onInit or any
     * handler.
     */
    public GameLiveWupModule() {
        WupRegistry.addListener(new GuidListener(this));
    }

    /**
     * The stored guid is set on sGuid before the launch request is posted, so anything reading
     * sGuid during launch sees the restored value. A missing preference yields "".
     */
    public final void onInit() {
        String guid = PreferenceStore.getInstance(AppContextHolder.context).getString("wup_guid" , "");
        sGuid.set(guid);
        doLiveLaunch();
    }

    /**
     * Posts an empty LiveLaunchReq; the handler below is the one declared for that type.
     */
    private void doLiveLaunch(){
        ActivityTracker.post( new WupProtocol.LiveLaunchReq() );
    }

    /**
     * Reads no request fields; only the module goes to the call. Like every handler here, it calls
     * params.toString() for the log first, so a null request throws before any call object is
     * built.
     */
    @Subscribe
    public void LiveLaunch( WupProtocol.LiveLaunchReq params ){
        Logger.info(TAG, "method->LiveLaunch, params: " + params.toString());
        new LiveLaunchWup(this)
                .execute();
    }

    /**
     * Only the token is copied from the request.
     */
    @Subscribe
    public void setMobilePushTokenInfo( WupProtocol.SetMobilePushTokenInfoReq params ){
        Logger.info(TAG, "method->setMobilePushTokenInfo, params: " + params.toString());
        new SetMobilePushTokenInfoWup(this, params.token)
                .execute();
    }

    /**
     * Same shape as the set-token handler, sending the token to be unbound.
     */
    @Subscribe
    public void unbindMobilePushToken( WupProtocol.UnbindMobilePushTokenReq params ){
        Logger.info(TAG, "method->unbindMobilePushToken, params: " + params.toString());
        new UnbindMobilePushTokenWup(this, params.token)
                .execute();
    }

    /**
     * The request carries nothing that is read; the call is built from the module alone.
     */
    @Subscribe
    public void MGetActivityInfo( WupProtocol.MGetActivityInfoReq params ){
        Logger.info(TAG, "method->MGetActivityInfo, params: " + params.toString());
        new MGetActivityInfoWup(this)
                .execute();
    }

    /**
     * No request fields are read.
     */
    @Subscribe
    public void GetPushConf( WupProtocol.GetPushConfReq params ){
        Logger.info(TAG, "method->GetPushConf, params: " + params.toString());
        new GetPushConfWup(this)
                .execute();
    }

    /**
     * Passes the request's conf reference as is.
     */
    @Subscribe
    public void UpdatePushConf( WupProtocol.UpdatePushConfReq params ){
        Logger.info(TAG, "method->UpdatePushConf, params: " + params.toString());
        new UpdatePushConfWup(this, params.conf)
                .execute();
    }

    /**
     * Logs at debug rather than info, as do the video-list, video-info and recommend-star
     * handlers.
     */
    @Subscribe
    public void GetRecommendedCategory( WupProtocol.GetRecommendedCategoryReq params ){
        Logger.debug(TAG, "method->GetRecommendedCategory, params: " + params.toString());
        new GetRecommendedCategoryWup(this)
                .execute();
    }

    /**
     * Reads six request fields; their order here is the order the call's constructor takes them.
     */
    @Subscribe
    public void GetRecommendedVideoList( WupProtocol.GetRecommendedVideoListReq params ){
        Logger.debug(TAG, "method->GetRecommendedVideoList, params: " + params.toString());
        new GetRecommendedVideoListWup(this, params.categoryId, params.tagId, params.page, params.pageSize, params.sortType, params.lastVideoId)
                .execute();
    }

    /**
     * Only videoId is forwarded.
     */
    @Subscribe
    public void GetVideoInfo( WupProtocol.GetVideoInfoReq params ){
        Logger.debug(TAG, "method->GetVideoInfo, params: " + params.toString());
        new GetVideoInfoWup(this, params.videoId)
                .execute();
    }

    /**
     * Request fields are not read.
     */
    @Subscribe
    public void GetRecommendedVideoFeed( WupProtocol.GetRecommendedVideoFeedReq params ){
        Logger.info(TAG, "method->GetRecommendedVideoFeed, params: " + params.toString());
        new GetRecommendedVideoFeedWup(this)
                .execute();
    }

    /**
     * Five moderation fields are copied from the request in the order the call expects.
     */
    @Subscribe
    public void MuteUser( WupProtocol.MuteUserReq params ){
        Logger.info(TAG, "method->MuteUser, params: " + params.toString());
        new MuteUserWup(this, params.roomId, params.targetUid, params.targetNick, params.muteType, params.reason)
                .execute();
    }

    /**
     * Seven report fields, including the screenshot URL, are passed by position.
     */
    @Subscribe
    public void IllegalLiveReport( WupProtocol.IllegalLiveReportReq params ){
        Logger.info(TAG, "method->IllegalLiveReport, params: " + params.toString());
        new IllegalLiveReportWup(this, params.presenterUid, params.channelId, params.subChannelId, params.reportType, params.reason, params.gameId, params.screenshotUrl)
                .execute();
    }

    /**
     * Forwards gameId and count, and logs at debug level.
     */
    @Subscribe
    public void getRecommendStar( WupProtocol.GetRecommendStarReq params ){
        Logger.debug(TAG, "method->getRecommendStar, params: " + params.toString());
        new GetRecommendStarWup(this, params.gameId, params.count)
                .execute();
    }

    /**
     * Unlike most handlers, hands over the whole request object rather than chosen fields.
     */
    @Subscribe
    public void SendCardPackageItem( WupProtocol.SendCardPackageItemReq params ){
        Logger.info(TAG, "method->SendCardPackageItem, params: " + params.toString());
        new SendCardPackageItemWup(this, params)
                .execute();
    }

    /**
     * Only the type field is forwarded.
     */
    @Subscribe
    public void MGetHomePageData( WupProtocol.MGetHomePageDataReq params ){
        Logger.info(TAG, "method->MGetHomePageData, params: " + params.toString());
        new MGetHomePageDataWup(this, params.type)
                .execute();
    }

    /**
     * Passes the game filter, then the paging fields, then the sort order.
     */
    @Subscribe
    public void MGetLiveByGame( WupProtocol.MGetLiveByGameReq params ){
        Logger.info(TAG, "method->MGetLiveByGame, params: " + params.toString());
        new MGetLiveByGameWup(this, params.gameId, params.page, params.pageSize, params.sortType)
                .execute();
    }

    /**
     * Only sectionType is forwarded.
     */
    @Subscribe
    public void MSectionList( WupProtocol.MSectionListReq params ){
        Logger.info(TAG, "method->MSectionList, params: " + params.toString());
        new MSectionListWup(this, params.sectionType)
                .execute();
    }

    /**
     * Passes the paging and filter fields and also the whole request as the last argument.
     */
    @Subscribe
    public void MGetLiveList( WupProtocol.MGetLiveListReq params ){
        Logger.info(TAG, "method->MGetLiveList, params: " + params.toString());
        new MGetLiveListWup(this, params.page, params.pageSize, params.gameId, params.sortType, params)
                .execute();
    }

    /**
     * Same arguments and order as MGetLiveList, without the trailing request object.
     */
    @Subscribe
    public void TopNLive( WupProtocol.TopNLiveReq params ){
        Logger.info(TAG, "method->TopNLive, params: " + params.toString());
        new TopNLiveWup(this, params.page, params.pageSize, params.gameId, params.sortType)
                .execute();
    }

    /**
     * Only page and pageSize are read.
     */
    @Subscribe
    public void GetMobileHotGame( WupProtocol.GetMobileHotGameReq params ){
        Logger.info(TAG, "method->GetMobileHotGame, params: " + params.toString());
        new GetMobileHotGameWup(this, params.page, params.pageSize)
                .execute();
    }

    /**
     * Same two paging fields as the hot-game handler.
     */
    @Subscribe
    public void AllGame( WupProtocol.AllGameReq params ){
        Logger.info(TAG, "method->AllGame, params: " + params.toString());
        new AllGameWup(this, params.page, params.pageSize)
                .execute();
    }

    /**
     * Only categoryId is read.
     */
    @Subscribe
    public void GetAllCategoryGame( WupProtocol.GetAllCategoryGameReq params ){
        Logger.info(TAG, "method->GetAllCategoryGame, params: " + params.toString());
        new GetAllCategoryGameWup(this, params.categoryId)
                .execute();
    }

    /**
     * No request fields are read.
     */
    @Subscribe
    public void MLuanchConfig( WupProtocol.MLuanchConfigReq params ){
        Logger.info(TAG, "method->MLuanchConfig, params: " + params.toString());
        new MLuanchConfigWup(this)
                .execute();
    }

    /**
     * Forwards the uid only.
     */
    @Subscribe
    public void MGetUserLiveStatus( WupProtocol.MGetUserLiveStatusReq params ){
        Logger.info(TAG, "method->MGetUserLiveStatus, params: " + params.toString());
        new MGetUserLiveStatusWup(this, params.uid)
                .execute();
    }

    /**
     * Forwards the presenter uid and the channel id.
     */
    @Subscribe
    public void GetLivingInfo( WupProtocol.GetLivingInfoReq params ){
        Logger.info(TAG, "method->GetLivingInfo, params: " + params.toString());
        new GetLivingInfoWup(this, params.presenterUid, params.channelId)
                .execute();
    }

    /**
     * Four fields pass to the token call: url, stream name, CDN type and presenter uid.
     */
    @Subscribe
    public void GetCdnToken( WupProtocol.GetCdnTokenReq params ){
        Logger.info(TAG, "method->GetCdnToken, params: " + params.toString());
        new GetCdnTokenWup(this, params.url, params.streamName, params.cdnType, params.presenterUid)
                .execute();
    }

    /**
     * Forwards the uid only.
     */
    @Subscribe
    public void GetMUserFavorSection( WupProtocol.GetMUserFavorSectionReq params ){
        Logger.info(TAG, "method->GetMUserFavorSection, params: " + params.toString());
        new GetMUserFavorSectionWup(this, params.uid)
                .execute();
    }

    /**
     * No request fields are read.
     */
    @Subscribe
    public void NobleInfo( WupProtocol.NobleInfoReq params ){
        Logger.info(TAG, "method->NobleInfo, params: " + params.toString());
        new NobleInfoWup(this)
                .execute();
    }

    /**
     * No request fields are read; the list call takes only the module.
     */
    @Subscribe
    public void SubscribeToAllList( WupProtocol.SubscribeToAllListReq params ){
        Logger.info(TAG, "method->SubscribeToAllList, params: " + params.toString());
        new SubscribeToAllListWup(this)
                .execute();
    }

    /**
     * This handler and the status, subscribe and unsubscribe handlers below each forward just
     * presenterUid.
     */
    @Subscribe
    public void SubscribedCount( WupProtocol.SubscribedCountReq params ){
        Logger.info(TAG, "method->SubscribedCount, params: " + params.toString());
        new SubscribedCountWup(this, params.presenterUid)
                .execute();
    }

    @Subscribe
    public void SubscribeStatus( WupProtocol.SubscribeStatusReq params ){
        Logger.info(TAG, "method->SubscribeStatus, params: " + params.toString());
        new SubscribeStatusWup(this, params.presenterUid)
                .execute();
    }

    /**
     * The method shares its name with the Subscribe annotation type, which Java allows because
     * method and type names live in separate namespaces.
     */
    @Subscribe
    public void Subscribe( WupProtocol.SubscribeReq params ){
        Logger.info(TAG, "method->Subscribe, params: " + params.toString());
        new SubscribeWup(this, params.presenterUid)
                .execute();
    }

    @Subscribe
    public void Unsubscribe( WupProtocol.UnsubscribeReq params ){
        Logger.info(TAG, "method->Unsubscribe, params: " + params.toString());
        new UnsubscribeWup(this, params.presenterUid)
                .execute();
    }

    /**
     * Forwards the uid only.
     */
    @Subscribe
    public void QueryPersonalCard( WupProtocol.QueryPersonalCardReq params ){
        Logger.info(TAG, "method->QueryPersonalCard, params: " + params.toString());
        new QueryPersonalCardWup(this, params.uid)
                .execute();
    }

    /**
     * Eight fields are passed by position, ending with source and extra.
     */
    @Subscribe
    public void UserEvent( WupProtocol.UserEventReq params ){
        Logger.info(TAG, "method->UserEvent, params: " + params.toString());
        new UserEventWup(this, params.eventType, params.uid, params.channelId, params.subChannelId, params.presenterUid, params.gameId, params.source, params.extra)
                .execute();
    }

    /**
     * Six fields, ending with lineType and bitRate, are forwarded on each call. The module does no
     * throttling, so heartbeat frequency is set by whoever posts the request.
     */
    @Subscribe
    public void UserHeartBeat( WupProtocol.UserHeartBeatReq params ){
        Logger.info(TAG, "method->UserHeartBeat, params: " + params.toString());
        new UserHeartBeatWup(this, params.uid, params.channelId, params.subChannelId, params.presenterUid, params.lineType, params.bitRate)
                .execute();
    }
}
