/*
 * Builds subscription request structs from bus events and sends them through shared static
 * helpers. The subscribe, unsubscribe and status handlers each describe the same pair: an Activity
 * of ANCHOR_TYPE holding the presenter uid, and a Subscriber of type 1 holding the current user's
 * uid as text. The count handler sends only the Activity. These requests and the personal-card
 * query go to the "liveui" server through sendRequest, each with a handler that wraps a new empty
 * response struct. subscribeList instead builds an MLIVE user id locally and gives the request to
 * SubscribeListTask. Every static send helper ends in UserIdProvider.sendRequest, called with a
 * server name and a function name.
 */
package com.duowan.kiwitv.tv.module.subscribe;

import com.duowan.HUYA.Activity;
import com.duowan.HUYA.QueryPersonalCardReq;
import com.duowan.HUYA.QueryPersonalCardResp;
import com.duowan.HUYA.SubscribeReq;
import com.duowan.HUYA.SubscribeResp;
import com.duowan.HUYA.SubscribeStatusReq;
import com.duowan.HUYA.SubscribeStatusResp;
import com.duowan.HUYA.SubscribedCountReq;
import com.duowan.HUYA.SubscribedCountResp;
import com.duowan.HUYA.Subscriber;
import com.duowan.HUYA.UnsubscribeReq;
import com.duowan.HUYA.UnsubscribeResp;
import com.duowan.MLIVE.SubscribeToAllListReq;
import com.duowan.MLIVE.UserId;
import com.duowan.ark.module.ArkModule;
import com.duowan.biz.wup.WupEasyHandler;
import com.duowan.mobile.uauth.UAuth;
import com.duowan.sdk.YY;
import com.duowan.taf.jce.JceStruct;

import ryxq.AppContext;
import ryxq.AppVersionUtil;
import ryxq.DeviceUtil;
import ryxq.StringCheckUtil;
import ryxq.SubscribeEvents;
import ryxq.SubscribeListTask;
import ryxq.SubscribeResponseHandler;
import ryxq.SubscribeStatusResponseHandler;
import ryxq.SubscribedCountResponseHandler;
import ryxq.QueryPersonalCardResponseHandler;
import ryxq.UnsubscribeResponseHandler;
import ryxq.UserIdProvider;
import ryxq.BusEvent;

/**
 * 关注相关信息请求
 *
 */
public class SubscribeModule extends ArkModule {

    /**
     * Code for the subscribing side: subscribe uses it as the request type, and subscribeList uses
     * it as the MLIVE subscriber type.
     */
    public static final int ITYPE = 1;
    /**
     * Activity type set on every request here that targets a presenter uid (subscribe,
     * unsubscribe, status and count).
     */
    public static final int ANCHOR_TYPE = 2;

    /**
     * Function names sent to the server; each handler picks one of them as the an argument.
     */
    private static final String SUBSCRIBE = "subscribe",
            SUBSCRIBE_STATUS = "getSubscribeStatus",
            SUBSCRIBE_COUNT = "getSubscribedCount",
            SUBSCRIBE_LIST = "getSubscribeToPresenterAllList",
            UNSUBSCRIBE = "unsubscribe";

    /**
     * Server name used by the three-argument sendRequest, and so by every handler in this class
     * except subscribeList.
     */
    private static final String GAME_LIVE_SERVER_NAME = "liveui";
    private static final String QUERY_PERSONAL_CARD = "queryPersonalCard";

    /**
     * 订阅
     *
     * @param presenterId 　被订阅的ID
     */
    @BusEvent
    public void subscribe(final SubscribeEvents.SubscribeRequest presenterId) {
        // The Activity id is the presenter uid taken from the event. The Subscriber id is the
        // caller's uid as decimal text, so uid 12345 becomes "12345".
        SubscribeReq req = new SubscribeReq();
        req.setUserId(getUserId());
        Activity activity = new Activity();
        activity.setType(ANCHOR_TYPE);
        activity.setId(presenterId.presenterUid);
        req.setActivity(activity);
        // Only subscribe sets a request type; unsubscribe and the status query do not set one.
        req.setType(ITYPE);
        Subscriber subscriber = new Subscriber();
        subscriber.setType(1);
        subscriber.setId(String.valueOf(getUserId().getUid()));
        req.setSubscriber(subscriber);
        // Each call hands the handler a new empty SubscribeResp, so no response object is shared
        // between requests.
        sendRequest(req, SUBSCRIBE, new SubscribeResponseHandler(this, new SubscribeResp()));
    }

    /**
     * 取消订阅
     *
     * @param presenterId 取消订阅的ID
     */
    @BusEvent
    public void unsubscribe(SubscribeEvents.UnsubscribeRequest presenterId) {
        UnsubscribeReq req = new UnsubscribeReq();
        req.setUserId(getUserId());
        Activity activity = new Activity();
        activity.setType(ANCHOR_TYPE);
        activity.setId(presenterId.presenterUid);
        req.setActivity(activity);
        Subscriber subscriber = new Subscriber();
        subscriber.setType(1);
        subscriber.setId(String.valueOf(getUserId().getUid()));
        req.setSubscriber(subscriber);
        sendRequest(req, UNSUBSCRIBE, new UnsubscribeResponseHandler(this, new UnsubscribeResp()));
    }

    /**
     * 获取订阅信息
     *
     * @param presenterId 获取关注状态的ID
     */
    @BusEvent
    public void subscribeStatus(SubscribeEvents.SubscribeStatusRequest presenterId) {
        SubscribeStatusReq req = new SubscribeStatusReq();
        req.setUserId(getUserId());
        Activity activity = new Activity();
        activity.setType(ANCHOR_TYPE);
        activity.setId(presenterId.presenterUid);
        req.setActivity(activity);
        Subscriber subscriber = new Subscriber();
        subscriber.setType(1);
        subscriber.setId(String.valueOf(getUserId().getUid()));
        req.setSubscriber(subscriber);
        sendRequest(req, SUBSCRIBE_STATUS, new SubscribeStatusResponseHandler(this, new SubscribeStatusResp()));
    }

    /**
     * 获取订阅数量
     */
    @BusEvent
    public void subscribeCount(SubscribeEvents.SubscribedCountRequest presenterId) {
        // Unlike the three handlers above, no Subscriber is attached; only the user id and the
        // presenter Activity are sent.
        SubscribedCountReq req = new SubscribedCountReq();
        req.setUserId(getUserId());
        Activity activity = new Activity();
        activity.setType(ANCHOR_TYPE);
        activity.setId(presenterId.presenterUid);
        req.setActivity(activity);
        sendRequest(req, SUBSCRIBE_COUNT, new SubscribedCountResponseHandler(this, new SubscribedCountResp()));
    }

    /**
     * 获取登录用户订阅主播列表
     */
    @BusEvent
    public void subscribeList(SubscribeEvents.SubscribeListRequest request) {
        // 获取关注订阅主播列表
        SubscribeToAllListReq subscribeListReq = new SubscribeToAllListReq();
        // This request uses the MLIVE UserId type, built locally by getMLiveUserId, rather than
        // the HUYA one that UserIdProvider supplies to the other handlers.
        UserId userId = getMLiveUserId();
        subscribeListReq.setUserId(userId);

        com.duowan.MLIVE.Subscriber subscriberForSubList = new com.duowan.MLIVE.Subscriber();
        subscriberForSubList.setType(SubscribeModule.ITYPE);
        // The subscriber id comes from that same UserId, so it is the anonymous uid whenever
        // getMLiveUserId took that branch.
        subscriberForSubList.setId(String.valueOf(userId.getUid()));
        subscribeListReq.setSubscriber(subscriberForSubList);
        new SubscribeListTask(this, subscribeListReq).execute();
    }

    /**
     * 获取主播信息
     * @param request uid 是登录用户uid，queriedPresenterUid 是查询的主播uid
     */
    @BusEvent
    public void queryPersonalCard(SubscribeEvents.QueryPersonalCardRequest request) {
        com.duowan.HUYA.UserId uid = getUserId();

        // Built with the two-argument constructor from the caller's user id and the queried
        // presenter uid; presenterUid is the only field read from the event.
        QueryPersonalCardReq req = new QueryPersonalCardReq(uid, request.presenterUid);

        sendRequest(req, QUERY_PERSONAL_CARD, new QueryPersonalCardResponseHandler(this, new QueryPersonalCardResp()));

    }

    /**
     * Every HUYA-typed request in this class gets its user id from this single accessor.
     */
    private com.duowan.HUYA.UserId getUserId() {
        return UserIdProvider.getUserId();
    }

    private UserId getMLiveUserId() {
        UserId userId = new UserId();
        // When YY.isLoggedIn() is true, the uid is YY.loginUid narrowed to int; otherwise it is
        // YY.getAnonymousUid().
        userId.setUid(YY.isLoggedIn() ? YY.loginUid.get().intValue() : YY.getAnonymousUid());
        userId.setGuid(DeviceUtil.getDeviceId(AppContext.context));
        // Default kept if the version lookup throws.
        String version = "0.0.0";
        try {
            version = AppVersionUtil.getVersionName(AppContext.context);
        } catch (Exception e) {
            // 获取失败时保留默认版本号
        } finally {
            // Runs after both the success path and the exception path, so an empty name returned
            // by getVersionName is also replaced with the default.
            if (StringCheckUtil.isEmpty(version)) {
                version = "0.0.0";
            }
        }
        // The user agent joins a platform tag, the version and the channel with '&'; for example,
        // version 1.2.0 on channel abc gives adr&1.2.0&abc.
        userId.setUserAgent(String.format("adr&%s&%s", version, AppContext.getChannel()));
        String sToken = YY.isLoggedIn() ? UAuth.getToken("YOUR_APP_ID") : "";
        // A null token is replaced with an empty string, so setToken is never given null.
        if (sToken == null)
            sToken = "";
        userId.setToken(sToken);
        // True when this call finds YY.isLoggedIn() false, matching the uid and token branches
        // above.
        userId.setAnonymous(!YY.isLoggedIn());

        return userId;
    }

    /**
     * Server name used only by sendMLiveRequest.
     */
    private static final String SERVANT_NAME = "mliveui";

    /**
     * This three-argument form fixes the server to GAME_LIVE_SERVER_NAME; an is the function name.
     */
    public static <T extends JceStruct> void sendRequest(JceStruct req, String an,
                                                         WupEasyHandler<T> wro) {
        sendRequest(req, GAME_LIVE_SERVER_NAME, an, wro);
    }

    public static <T extends JceStruct> void sendMLiveRequest(JceStruct req, String an,
                                                              WupEasyHandler<T> wro) {
        sendRequest(req, SERVANT_NAME, an, wro);
    }

    /**
     * 简单地封装了一下
     *
     * @param req 请求对象
     * @param sn  服务名称
     * @param an  功能名称
     * @param wro 监听器
     */
    public static <T extends JceStruct> void sendRequest(JceStruct req, String sn, String an, WupEasyHandler<T> wro) {
        // The argument order changes here: server name and function name come first, then the
        // request struct and the handler.
        UserIdProvider.sendRequest(sn, an, req, wro);
    }
}
