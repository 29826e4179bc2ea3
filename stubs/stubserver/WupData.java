// A small replacement for the platform's WUP servers: reads each call's request struct and computes the answer over the Catalogue.
package stubserver;

import com.duowan.HUYA.*;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A request packet carries the request struct under "tReq"; the answer packet carries the code under ""
 * and the response struct under "tRsp". An unknown function gets code -1 and no response; an unknown id
 * or an empty keyword gets an empty list. Subscriptions are kept per user (uid, else guid) while the
 * server runs.
 */
public final class WupData {
    static final int PAGE_SIZE = 24;
    static final int ERR_NO_FUNCTION = -1;
    static final int ERR_UNKNOWN_ID = 1;

    private final Catalogue mData;
    private final Map<String, Set<Long>> mSubscriptions = new HashMap<>();
    /** The stub's own base URL (http://127.0.0.1:port/), before the names of the files it serves. */
    private String mBase = "";

    public WupData(Catalogue data) {
        mData = data;
    }

    static WupData load() throws IOException {
        return new WupData(Catalogue.load());
    }

    public byte[] answer(byte[] wupPacket) {
        UniPacket request = new UniPacket();
        request.decode(wupPacket);
        UniPacket response = new UniPacket();
        response.setServantName(request.getServantName());
        response.setFuncName(request.getFuncName());
        response.setRequestId(request.getRequestId());
        Answer answer;
        try {
            answer = answer(request.getServantName() + "/" + request.getFuncName(), request);
        } catch (RuntimeException e) {
            System.err.println("stub wup " + request.getFuncName() + ": " + e);
            answer = new Answer(ERR_NO_FUNCTION, null);
        }
        response.put("", answer.code);
        if (answer.rsp != null) {
            response.put("tRsp", answer.rsp);
        }
        return response.encode();
    }

    private static final class Answer {
        final int code;
        final JceStruct rsp;

        Answer(int code, JceStruct rsp) {
            this.code = code;
            this.rsp = rsp;
        }
    }

    private static Answer ok(JceStruct rsp) {
        return new Answer(0, rsp);
    }

    private static <T> T req(UniPacket packet, T proxy) {
        T req = packet.getByClass("tReq", proxy);
        return req == null ? proxy : req;
    }

    private Answer answer(String call, UniPacket p) {
        switch (call) {
            case "launch/doLaunch": {
                // the device keeps the guid it has, or is given one; the link addresses come from the settings
                LiveLaunchReq r = req(p, new LiveLaunchReq());
                LiveLaunchRsp rsp = new LiveLaunchRsp();
                String guid = r.tId == null ? "" : r.tId.sGuid;
                rsp.sGuid = guid.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : guid;
                rsp.vProxyList = new ArrayList<>();
                return ok(rsp);
            }
            case "onlineui/OnUserHeartBeat":
                return ok(null);
            case "mobileui/getConfig":
                GetConfigRsp config = new GetConfigRsp();
                config.mpConfig = new HashMap<>(mData.config);
                return ok(config);
            case "mobileui/getDynamicConfigHotFixUpdateInfo":
                return ok(hotFix(req(p, new GetDynamicConfigHotFixUpdateInfoReq())));
            case "mobileui/getMobileUpdateInfo":
                return ok(upgrade(req(p, new GetMobileUpdateInfoReq())));
            case "mobileui/reportMobileUpdateResult": {
                // each result is kept as a line "ruleId type" of update-results.txt
                ReportMobileUpdateResultReq r = req(p, new ReportMobileUpdateResultReq());
                try {
                    HttpPages.keepLine(new File(HttpPages.keepDir(), "update-results.txt"), (r.iRuleId + " " + r.iType).getBytes("UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return ok(null);
            }
            case "mobileui/getMSplash":
                return ok(splash(req(p, new MSplashReq())));
            case "mobileui/getMyAllCategoryGame":
                return ok(allGames());
            case "liveui/getMSectionList":
                return ok(sections());
            case "mobileui/getTVLiveListByGameId":
                return ok(gameLives(req(p, new TVLiveListByIdReq())));
            case "mobileui/getTVLiveShareRank": {
                GetTVLiveShareRankReq r = req(p, new GetTVLiveShareRankReq());
                GetTVLiveShareRankRsp rsp = new GetTVLiveShareRankRsp();
                rsp.vItems = page(liveItems(byViewers(livesOfGame(r.iGameId, ""))), r.iPageNum);
                return ok(rsp);
            }
            case "liveui/getMGameLiveList": {
                MGetLiveListReq r = req(p, new MGetLiveListReq());
                MGetLiveListRsp rsp = new MGetLiveListRsp();
                List<Catalogue.Live> lives = livesOfGame(r.iSectionId, "");
                int size = r.iPageSize > 0 ? r.iPageSize : PAGE_SIZE;
                rsp.vLives = new ArrayList<>();
                for (Catalogue.Live live : slice(lives, r.iPage, size)) {
                    rsp.vLives.add(liveInfo(live));
                }
                rsp.iHasMore = (r.iPage + 1) * size < lives.size() ? 1 : 0;
                return ok(rsp);
            }
            case "mobileui/getTVRecommendPageData":
                return ok(recommendPage(req(p, new GetTVRecommendPageDataReq()).sThemeId));
            case "mobileui/getTVRecommendHotTheme": {
                GetTVRecommendHotThemeRsp rsp = new GetTVRecommendHotThemeRsp();
                rsp.vThemes = liveThemes(mData.themes, null);
                return ok(rsp);
            }
            case "mobileui/getTVHomePageData": {
                TVHomePageDataRsp rsp = new TVHomePageDataRsp();
                rsp.vThemes = liveThemes(mData.themes, null);
                rsp.vBanners = banners();
                return ok(rsp);
            }
            case "mobileui/getTVBanner": {
                GetTVBannerRsp rsp = new GetTVBannerRsp();
                rsp.vTVBannerItem = banners();
                return ok(rsp);
            }
            case "mobileui/getTVSpecialLiveShareRank": {
                GetTVSpecialLiveShareRankReq r = req(p, new GetTVSpecialLiveShareRankReq());
                GetTVSpecialLiveShareRankRsp rsp = new GetTVSpecialLiveShareRankRsp();
                rsp.vThemes = new ArrayList<>();
                Catalogue.Theme theme = Catalogue.theme(mData.themes, r.sThemeId);
                if (theme != null) {
                    TVRecTheme t = recTheme(theme);
                    t.vItems = page(liveItems(byViewers(lives(theme.lives))), r.iPageNum);
                    rsp.vThemes.add(t);
                }
                return ok(rsp);
            }
            case "mobileui/getUserRecList": {
                UserRecListReq r = req(p, new UserRecListReq());
                UserRecListRsp rsp = new UserRecListRsp();
                rsp.vItems = new ArrayList<>();
                for (Catalogue.Live live : byViewers(r.iGameId > 0 ? livesOfGame(r.iGameId, "") : mData.lives)) {
                    TVListItem item = liveItem(live);
                    UserRecItem rec = new UserRecItem();
                    rec.vStreamInfo = item.vStreamInfo;
                    rec.sCoverUrl = item.sCoverUrl;
                    rec.sTitle = item.sTitle;
                    rec.vCornerMarks = item.vCornerMarks;
                    rec.sAction = item.sAction;
                    rsp.vItems.add(rec);
                }
                rsp.iReset = 1;
                return ok(rsp);
            }
            case "mobileui/getTVRecommentTopic": {
                GetTVRecommentTopicRsp rsp = new GetTVRecommentTopicRsp();
                rsp.vRecommentTopicInfo = new ArrayList<>();
                for (Catalogue.Theme topic : mData.topics) {
                    rsp.vRecommentTopicInfo.add(new RecommentTopicInfo(topic.title, "",
                            "kiwitv://action?hyaction=topic&topicid=" + topic.id, toInt(topic.id)));
                }
                return ok(rsp);
            }
            case "mobileui/getTVSpecialHomePageMatch": {
                GetTVSpecialHomePageMatchRsp rsp = new GetTVSpecialHomePageMatchRsp();
                rsp.vThemes = new ArrayList<>();
                if (!mData.topics.isEmpty()) {
                    TVRecTheme t = new TVRecTheme();
                    t.sId = "topics";
                    t.iViewType = 4;
                    t.iViewStyle = 1;
                    t.sTitle = mData.topicsTitle;
                    t.vItems = new ArrayList<>();
                    for (Catalogue.Theme topic : mData.topics) {
                        TVListItem item = new TVListItem();
                        item.sId = topic.id;
                        item.sTitle = topic.title;
                        item.vCornerMarks = new ArrayList<>();
                        t.vItems.add(item);
                    }
                    rsp.vThemes.add(t);
                }
                return ok(rsp);
            }
            case "mobileui/getTVSpecialHomePageVideo": {
                GetTVSpecialHomePageVideoRsp rsp = new GetTVSpecialHomePageVideoRsp();
                rsp.vThemes = new ArrayList<>();
                for (Catalogue.Theme theme : mData.videoThemes) {
                    TVRecTheme t = recTheme(theme);
                    t.iViewStyle = 1;
                    t.vItems = videoItems(videos(theme.videos));
                    rsp.vThemes.add(t);
                }
                return ok(rsp);
            }
            case "mobileui/getTVSpecialVideoTheme":
                return ok(videoThemePage(req(p, new GetTVSpecialVideoThemeReq())));
            case "mobileui/getTVTopicLives":
                return ok(topicLives(req(p, new GetTVTopicLivesReq())));
            case "mobileui/getAggregateTopVideoList": {
                GetTopVideoListReq r = req(p, new GetTopVideoListReq());
                GetTopVideoListRsp rsp = new GetTopVideoListRsp();
                rsp.vChannels = new ArrayList<>();
                for (Catalogue.Channel channel : mData.channels) {
                    rsp.vChannels.add(new VideoChannel(channel.id, channel.name));
                }
                // the videos of every channel
                List<Catalogue.Video> videos = new ArrayList<>();
                for (Catalogue.Video video : mData.videos) {
                    if (!video.channel.isEmpty()) {
                        videos.add(video);
                    }
                }
                rsp.vVideoList = moments(slice(videos, r.iPageNumber, PAGE_SIZE));
                rsp.iLeftFlag = more(videos, r.iPageNumber);
                return ok(rsp);
            }
            case "mobileui/getAggregateVideoListByChannel": {
                GetVideoListByChannelReq r = req(p, new GetVideoListByChannelReq());
                GetVideoListByChannelRsp rsp = new GetVideoListByChannelRsp();
                List<Catalogue.Video> videos = new ArrayList<>();
                for (Catalogue.Video video : mData.videos) {
                    if (video.channel.equals(r.sChannelId)) {
                        videos.add(video);
                    }
                }
                rsp.vVideoList = moments(slice(videos, r.iPageNumber, PAGE_SIZE));
                rsp.iLeftFlag = more(videos, r.iPageNumber);
                for (Catalogue.Channel channel : mData.channels) {
                    if (channel.id.equals(r.sChannelId)) {
                        rsp.tVideoChannel = new VideoChannelWithTopic(new VideoChannel(channel.id, channel.name), new ArrayList<VideoTopic>());
                    }
                }
                return ok(rsp);
            }
            case "mobileui/getPresenterRecVideoList": {
                GetPresenterRecVideoReq r = req(p, new GetPresenterRecVideoReq());
                GetPresenterRecVideoRsp rsp = new GetPresenterRecVideoRsp();
                List<Catalogue.Video> videos = videosOf(r.lUid, r.lVid);
                int size = r.iNumberPerPage > 0 ? r.iNumberPerPage : PAGE_SIZE;
                rsp.vRecVideoList = new ArrayList<>();
                for (Catalogue.Video video : slice(videos, Math.max(0, r.iPageNumber - 1), size)) {
                    rsp.vRecVideoList.add(videoInfo(video));
                }
                rsp.iLeftFlag = r.iPageNumber * size < videos.size() ? 1 : 0;
                return ok(rsp);
            }
            case "liveui/getVideoInfo": {
                GetVideoInfoRsp rsp = new GetVideoInfoRsp();
                Catalogue.Video video = mData.video(req(p, new GetVideoInfoReq()).lVid);
                if (video == null) {
                    return new Answer(ERR_UNKNOWN_ID, rsp);
                }
                rsp.tInfo = videoInfo(video);
                rsp.iCanBeSubscribed = 1;
                return ok(rsp);
            }
            case "liveui/getVideoMessage": {
                GetVideoMessageListRsp rsp = new GetVideoMessageListRsp();
                rsp.vVideoMessages = new ArrayList<>();
                return ok(rsp);
            }
            case "mobileui/getHotSearchRank": {
                GetMobileHotKeywordRsp rsp = new GetMobileHotKeywordRsp();
                rsp.vHotKeywords = new ArrayList<>();
                for (SearchRankWordInfo word : hotWords(false)) {
                    rsp.vHotKeywords.add(word.keyword);
                }
                return ok(rsp);
            }
            case "mobileui/getMobileHotSearchRank": {
                GetMobileHotSearchRankRsp rsp = new GetMobileHotSearchRankRsp();
                rsp.vWords = hotWords(false);
                return ok(rsp);
            }
            case "wupui/getTVHotSearchRank": {
                GetTVHotSearchRankRsp rsp = new GetTVHotSearchRankRsp();
                rsp.vAllRank = hotWords(false);
                rsp.vPresenterRank = hotWords(false);
                rsp.vGameRank = hotWords(true);
                return ok(rsp);
            }
            case "liveui/getMobileResultByKeyword":
                return ok(search(req(p, new GetMobileResultByKeywordReq())));
            case "mobileui/getTVSearchResultByKeyword": {
                GetTVSearchResultByKeywordReq r = req(p, new GetTVSearchResultByKeywordReq());
                GetTVSearchResultByKeywordRsp rsp = new GetTVSearchResultByKeywordRsp();
                rsp.tInnerRsp = search(r.tInnerReq == null ? new GetMobileResultByKeywordReq() : r.tInnerReq);
                return ok(rsp);
            }
            case "liveui/getMobilePageInfo":
                return ok(pageInfo(req(p, new GetMobilePageInfoReq())));
            case "mobileui/getTVSearchPageInfo": {
                GetTVSearchPageInfoReq r = req(p, new GetTVSearchPageInfoReq());
                GetTVSearchPageInfoRsp rsp = new GetTVSearchPageInfoRsp();
                rsp.tInnerRsp = pageInfo(r.tInnerReq == null ? new GetMobilePageInfoReq() : r.tInnerReq);
                return ok(rsp);
            }
            case "mobileui/getMobileMomentByKeyword": {
                GetMobileMomentByKeywordReq r = req(p, new GetMobileMomentByKeywordReq());
                GetMobileMomentByKeywordRsp rsp = new GetMobileMomentByKeywordRsp();
                List<Catalogue.Video> found = new ArrayList<>();
                for (Catalogue.Video video : mData.videos) {
                    if (matches(r.sKeyword, video.title, nick(video.uid))) {
                        found.add(video);
                    }
                }
                rsp.vMoments = moments(slice(found, Math.max(0, r.iPageNumber - 1), PAGE_SIZE));
                rsp.vVideoAlbums = new ArrayList<>();
                rsp.iLeftFlag = r.iPageNumber * PAGE_SIZE < found.size() ? 1 : 0;
                return ok(rsp);
            }
            case "wupui/getSearchSuggestionByKeyword": {
                GetSearchSuggestionByKeywordRsp rsp = new GetSearchSuggestionByKeywordRsp();
                rsp.vSuggestion = new ArrayList<>();
                for (String word : suggestions(req(p, new GetSearchSuggestionByKeywordReq()).sKeyword)) {
                    rsp.vSuggestion.add(new SearchSuggestion(word, 0, new ArrayList<SearchSuggestionStyledText>()));
                }
                return ok(rsp);
            }
            case "wupui/getTVAdvertiseOnExit":
                return ok(exitAds(req(p, new GetTVAdvertiseOnExitReq())));
            case "mobileui/getMAppInfo": {
                GetMAppInfoRsp rsp = new GetMAppInfoRsp();
                rsp.vCooperateAppInfo = new ArrayList<>();
                for (Catalogue.ExitAd ad : mData.exitAds) {
                    if (!ad.appPackage.isEmpty()) {
                        rsp.vCooperateAppInfo.add(new CooperateAppInfo(String.valueOf(ad.id), ad.title, ad.image, ad.image,
                                ad.action, ad.content, ad.appPackage, 0));
                    }
                }
                return ok(rsp);
            }
            case "liveui/getLivingInfo": {
                GetLivingInfoReq r = req(p, new GetLivingInfoReq());
                return ok(livingInfo(r.lPresenterUid != 0 ? r.lPresenterUid : r.lTopSid));
            }
            case "liveui/getLivingStreamInfo":
                return ok(livingStreamInfo(req(p, new GetLivingStreamInfoReq())));
            case "liveui/getCdnTokenInfoEx": {
                GetCdnTokenExReq r = req(p, new GetCdnTokenExReq());
                int expire = r.iExpireTime > 0 ? r.iExpireTime : 3600;
                long until = System.currentTimeMillis() / 1000 + expire;
                GetCdnTokenExRsp rsp = new GetCdnTokenExRsp();
                rsp.sFlvToken = "wsSecret=" + Integer.toHexString((r.sStreamName + until).hashCode()) + "&wsTime=" + Long.toHexString(until);
                rsp.iExpireTime = expire;
                return ok(rsp);
            }
            case "liveui/getLiveInfoListsByUids": {
                LiveInfoByUidReq r = req(p, new LiveInfoByUidReq());
                LiveInfoByUidRsp rsp = new LiveInfoByUidRsp();
                rsp.vGameLiveInfos = new ArrayList<>();
                for (Catalogue.Live live : lives(r.vUids)) {
                    rsp.vGameLiveInfos.add(liveInfo(live));
                }
                return ok(rsp);
            }
            case "liveui/getPresenterLiveAnnouncement": {
                Catalogue.Live live = mData.live(req(p, new LiveAnnouncementFetchReq()).lUId);
                LiveAnnouncementFetchRsp rsp = new LiveAnnouncementFetchRsp();
                rsp.sLiveAnnouncement = live == null ? "" : live.title;
                return ok(rsp);
            }
            case "presenterui/getPresenterLiveScheduleInfo": {
                Catalogue.Live live = mData.live(req(p, new GetPresenterLiveScheduleInfoReq()).lPresenterId);
                GetPresenterLiveScheduleInfoRsp rsp = new GetPresenterLiveScheduleInfoRsp();
                rsp.sDescription = live == null ? "" : live.title;
                return ok(rsp);
            }
            case "huyauserui/getUserProfile": {
                GetUserProfileRsp rsp = new GetUserProfileRsp();
                rsp.tUserProfile = profile(req(p, new GetUserProfileReq()).lUid);
                return ok(rsp);
            }
            case "huyauserui/getUserProfileBatch": {
                GetUserProfileBatchRsp rsp = new GetUserProfileBatchRsp();
                rsp.vUserProfile = new ArrayList<>();
                for (Catalogue.Live live : lives(req(p, new GetUserProfileBatchReq()).vUid)) {
                    rsp.vUserProfile.add(profile(live.uid));
                }
                return ok(rsp);
            }
            case "huyauserui/getUserHDAvatar": {
                Catalogue.Live live = mData.live(req(p, new GetUserHDAvatarReq()).lUid);
                GetUserHDAvatarRsp rsp = new GetUserHDAvatarRsp();
                rsp.sHDAvatar = live == null ? "" : live.avatar;
                return ok(rsp);
            }
            case "huyauserui/getPresenterActivity": {
                PresenterActivityReq r = req(p, new PresenterActivityReq());
                Catalogue.Live live = mData.live(r.lUid);
                PresenterActivityRsp rsp = new PresenterActivityRsp();
                if (live == null) {
                    return new Answer(ERR_UNKNOWN_ID, rsp);
                }
                PresenterActivityEx act = new PresenterActivityEx();
                act.lUid = live.uid;
                act.sNick = live.nick;
                act.sAvatar = live.avatar;
                act.bLive = live.live;
                act.tLive = liveInfo(live);
                act.iCanBeSubscribed = 1;
                act.iSubscribeStatus = subscriptions(user(r.tId)).contains(live.uid) ? 1 : 0;
                act.lSubscribeCount = subscriberCount(live);
                act.iIsPresenter = 1;
                act.iRoomId = (int) live.uid;
                rsp.tAct = act;
                return ok(rsp);
            }
            case "huyauserui/addSubscribe":
            case "huyauserui/delSubscribe": {
                ModRelationReq r = req(p, new ModRelationReq());
                if (mData.live(r.lUid) == null) {
                    return new Answer(ERR_UNKNOWN_ID, new ModRelationRsp());
                }
                Set<Long> subscribed = subscriptions(user(r.tId));
                synchronized (subscribed) {
                    if (call.endsWith("addSubscribe")) {
                        subscribed.add(r.lUid);
                    } else {
                        subscribed.remove(r.lUid);
                    }
                }
                return ok(new ModRelationRsp());
            }
            case "userui/addSubscribeBatch": {
                AddSubscribeBatchReq r = req(p, new AddSubscribeBatchReq());
                AddSubscribeBatchRsp rsp = new AddSubscribeBatchRsp("", new ArrayList<Long>());
                Set<Long> subscribed = subscriptions(user(r.tId));
                for (Long uid : r.vUid == null ? Collections.<Long>emptyList() : r.vUid) {
                    if (mData.live(uid) == null) {
                        rsp.vFailedUid.add(uid);
                    } else {
                        synchronized (subscribed) {
                            subscribed.add(uid);
                        }
                    }
                }
                return ok(rsp);
            }
            case "liveui/getSubscribeStatus": {
                SubscribeStatusReq r = req(p, new SubscribeStatusReq());
                Catalogue.Live live = r.tTo == null ? null : mData.live(toLong(r.tTo.sKey));
                SubscribeStatusResp rsp = new SubscribeStatusResp();
                if (live != null) {
                    rsp.iStatus = subscriptions(subscriber(r.tFrom, r.tId)).contains(live.uid) ? 1 : 0;
                    rsp.iSubscribedCount = subscriberCount(live);
                }
                return ok(rsp);
            }
            case "huyauserui/getSubscribeToUserList": {
                SubscribeToListReq r = req(p, new SubscribeToListReq());
                SubscribeToUserListRsp rsp = new SubscribeToUserListRsp();
                rsp.vSubscribers = new ArrayList<>();
                for (Catalogue.Live live : lives(new ArrayList<>(subscriptions(subscriber(r.tFrom, r.tId))))) {
                    SubscriberStat stat = new SubscriberStat();
                    stat.bLiving = live.live;
                    stat.tLive = liveInfo(live);
                    stat.tUserProfile = profile(live.uid);
                    rsp.vSubscribers.add(stat);
                }
                return ok(rsp);
            }
            case "mobileui/getTVUserSubscrbeToLiveList": {
                SubscribeToListReq r = req(p, new SubscribeToListReq());
                TVUserSubcreToLiveListRsp rsp = new TVUserSubcreToLiveListRsp();
                List<Catalogue.Live> subscribed = lives(new ArrayList<>(subscriptions(subscriber(r.tFrom, r.tId))));
                rsp.vItems = new ArrayList<>();
                rsp.vUnLiveSubscribers = new ArrayList<>();
                for (Catalogue.Live live : subscribed) {
                    if (live.live) {
                        rsp.vItems.add(liveItem(live));
                    } else {
                        SubscriberStat stat = new SubscriberStat();
                        stat.tLive = liveInfo(live);
                        stat.tUserProfile = profile(live.uid);
                        rsp.vUnLiveSubscribers.add(stat);
                    }
                }
                rsp.iTotalUnlive = rsp.vUnLiveSubscribers.size();
                return ok(rsp);
            }
            case "wcmappui/matvSetInfo": {
                MATVSetInfoReq r = req(p, new MATVSetInfoReq());
                boolean taken = mData.interaction && !r.sTVId.isEmpty();
                return ok(new MATVSetInfoRsp(new CommRet(taken ? 0 : 1, taken ? "" : "refused")));
            }
            case "wcmappui/matvInteract": {
                MATVInteractReq r = req(p, new MATVInteractReq());
                boolean taken = mData.interaction && !r.sTarget.isEmpty();
                return ok(new MATVInteractRsp(new CommRet(taken ? 0 : 1, taken ? "" : "refused")));
            }
            case "videogateway/GetInfoFromVG": {
                GetInfoFromVGReq r = req(p, new GetInfoFromVGReq());
                // no media gateway here: the message comes back unanswered (empty)
                GetInfoFromVGRsp rsp = new GetInfoFromVGRsp();
                rsp.lUid = r.lUid;
                rsp.iUri = r.iUri;
                rsp.sProtoName = r.sProtoName;
                rsp.sMsg = new byte[0];
                return ok(rsp);
            }
            case "videogateway/getInfoFromCdnVG": {
                GetInfoFromCdnVGReq r = req(p, new GetInfoFromCdnVGReq());
                return ok(new GetInfoFromCdnVGRsp(r.lUid, 0, new byte[0], r.iUri, r.sProtoName));
            }
            default:
                System.err.println("stub wup: no function " + call);
                return new Answer(ERR_NO_FUNCTION, null);
        }
    }

    // --- live rooms

    private List<Catalogue.Live> lives(List<Long> uids) {
        List<Catalogue.Live> lives = new ArrayList<>();
        for (Long uid : uids == null ? Collections.<Long>emptyList() : uids) {
            Catalogue.Live live = uid == null ? null : mData.live(uid);
            if (live != null) {
                lives.add(live);
            }
        }
        return lives;
    }

    private List<Catalogue.Live> livesOfGame(int gameId, String tag) {
        List<Catalogue.Live> lives = new ArrayList<>();
        for (Catalogue.Live live : mData.lives) {
            if (live.game == gameId && (tag == null || tag.isEmpty() || tag.equals(live.tag))) {
                lives.add(live);
            }
        }
        return lives;
    }

    private static List<Catalogue.Live> byViewers(List<Catalogue.Live> lives) {
        List<Catalogue.Live> sorted = new ArrayList<>(lives);
        Collections.sort(sorted, (a, b) -> Integer.compare(b.viewers, a.viewers));
        return sorted;
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static <T> ArrayList<T> page(List<T> all, int page) {
        return new ArrayList<>(slice(all, page, PAGE_SIZE));
    }

    private static int more(List<?> all, int page) {
        return (Math.max(0, page) + 1) * PAGE_SIZE < all.size() ? 1 : 0;
    }

    private TVLiveListByIdRsp gameLives(TVLiveListByIdReq r) {
        TVLiveListByIdRsp rsp = new TVLiveListByIdRsp();
        List<Catalogue.Live> lives = byViewers(livesOfGame(r.iGameId, r.sFilterTag));
        rsp.vItems = liveItems(slice(lives, r.iPageNum, PAGE_SIZE));
        rsp.iTotalCount = lives.size();
        rsp.iHasMore = more(lives, r.iPageNum);
        rsp.vFilterTags = new ArrayList<>();
        Catalogue.Game game = mData.game(r.iGameId);
        if (game != null) {
            for (Catalogue.Tag tag : game.tags) {
                FilterTag filter = new FilterTag();
                filter.sId = tag.id;
                filter.sName = tag.name;
                rsp.vFilterTags.add(filter);
            }
        }
        return rsp;
    }

    private ArrayList<TVListItem> liveItems(List<Catalogue.Live> lives) {
        ArrayList<TVListItem> items = new ArrayList<>();
        for (Catalogue.Live live : lives) {
            items.add(liveItem(live));
        }
        return items;
    }

    private TVListItem liveItem(Catalogue.Live live) {
        TVListItem item = new TVListItem();
        item.sId = String.valueOf(live.uid);
        item.sTitle = live.title;
        item.sCoverUrl = live.cover;
        item.sAction = "kiwitv://action?hyaction=live&liveuid=" + live.uid + "&channelid=" + live.uid + "&subid=" + live.uid;
        item.vCornerMarks = new ArrayList<>();
        item.lUid = live.uid;
        item.sNick = live.nick;
        item.sActorUrl = live.avatar;
        item.iFansNum = subscriberCount(live);
        item.iAttendeeCount = live.viewers;
        item.vStreamInfo = new ArrayList<>();
        for (int i = 0; i < live.lines.size(); i++) {
            SimpleStreamInfo stream = new SimpleStreamInfo();
            stream.vMultiStreamInfo = multiStreams();
            stream.sStreamName = streamName(live);
            stream.sFlvUrl = live.lines.get(i).url;
            stream.sFlvUrlSuffix = "flv";
            stream.iLineIndex = i + 1;
            stream.vFlvIPList = new ArrayList<>();
            item.vStreamInfo.add(stream);
        }
        return item;
    }

    private static String streamName(Catalogue.Live live) {
        return live.uid + "-main";
    }

    private ArrayList<MultiStreamInfo> multiStreams() {
        ArrayList<MultiStreamInfo> rates = new ArrayList<>();
        for (Catalogue.Bitrate rate : mData.bitrates) {
            MultiStreamInfo info = new MultiStreamInfo();
            info.iBitRate = rate.rate;
            info.sDisplayName = rate.name;
            rates.add(info);
        }
        return rates;
    }

    private GameLiveInfo liveInfo(Catalogue.Live live) {
        GameLiveInfo info = new GameLiveInfo();
        info.lUid = live.uid;
        info.sNick = live.nick;
        info.iGameId = live.game;
        info.sGameName = mData.gameName(live.game);
        info.sGameShortName = info.sGameName;
        info.sLiveDesc = live.title;
        info.sVideoCaptureUrl = live.cover;
        info.sAvatarUrl = live.avatar;
        info.iAttendeeCount = live.viewers;
        info.lLiveId = live.uid;
        info.lChannelId = live.uid;
        info.lSubchannel = live.uid;
        return info;
    }

    /** The room of a presenter (or of its channel, which is the presenter's uid here); not living when unknown. */
    private GetLivingInfoRsp livingInfo(long uid) {
        GetLivingInfoRsp rsp = new GetLivingInfoRsp();
        Catalogue.Live live = mData.live(uid);
        BeginLiveNotice notice = new BeginLiveNotice();
        notice.vStreamInfo = new ArrayList<>();
        notice.vMultiStreamInfo = new ArrayList<>();
        rsp.tNotice = notice;
        if (live == null) {
            rsp.bIsLiving = 0;
            return rsp;
        }
        notice.lPresenterUid = live.uid;
        notice.lLiveId = live.uid;
        notice.lChannelId = live.uid;
        notice.lSubChannelId = live.uid;
        notice.sNick = live.nick;
        notice.iGameId = live.game;
        notice.sGameName = mData.gameName(live.game);
        notice.sLiveDesc = live.title;
        notice.sVideoCaptureUrl = live.cover;
        notice.sAvatarUrl = live.avatar;
        notice.lAttendeeCount = live.viewers;
        notice.iRoomId = (int) live.uid;
        if (!live.live) {
            rsp.bIsLiving = 0;
            return rsp;
        }
        notice.vMultiStreamInfo = multiStreams();
        for (int i = 0; i < live.lines.size(); i++) {
            Catalogue.Line line = live.lines.get(i);
            StreamInfo stream = new StreamInfo();
            stream.sCdnType = line.cdn;
            stream.iIsMaster = i == 0 ? 1 : 0;
            stream.sStreamName = streamName(live);
            stream.sFlvUrl = line.url;
            stream.sFlvUrlSuffix = "flv";
            stream.sHlsUrl = line.url;
            stream.sHlsUrlSuffix = "m3u8";
            stream.iLineIndex = i + 1;
            stream.iIsMultiStream = notice.vMultiStreamInfo.size() > 1 ? 1 : 0;
            stream.lPresenterUid = live.uid;
            stream.lChannelId = live.uid;
            stream.lSubChannelId = live.uid;
            stream.vFlvIPList = new ArrayList<>(); // the catalogue names no server IPs for a line
            notice.vStreamInfo.add(stream);
        }
        rsp.bIsLiving = 1;
        return rsp;
    }

    private GetLivingStreamInfoRsp livingStreamInfo(GetLivingStreamInfoReq r) {
        GetLivingInfoRsp living = livingInfo(r.lPresenterUid != 0 ? r.lPresenterUid : r.lTopSid);
        GetLivingStreamInfoRsp rsp = new GetLivingStreamInfoRsp();
        rsp.bIsLiving = living.bIsLiving;
        LivingStreamInfoNotice notice = new LivingStreamInfoNotice();
        notice.lPresenterUid = living.tNotice.lPresenterUid;
        notice.lLiveId = living.tNotice.lLiveId;
        notice.mStreamInfo = new HashMap<>();
        ClassifiedStreamInfoPack pack = new ClassifiedStreamInfoPack();
        pack.lLiveId = notice.lLiveId;
        pack.vStreamInfo = new ArrayList<>();
        pack.vCdnList = new ArrayList<>();
        for (StreamInfo s : living.tNotice.vStreamInfo) {
            LimitedStreamInfo l = new LimitedStreamInfo();
            l.sCdnType = s.sCdnType;
            l.iIsMaster = s.iIsMaster;
            l.lChannelId = s.lChannelId;
            l.lSubChannelId = s.lSubChannelId;
            l.lPresenterUid = s.lPresenterUid;
            l.sStreamName = s.sStreamName;
            l.sFlvUrl = s.sFlvUrl;
            l.sFlvUrlSuffix = s.sFlvUrlSuffix;
            l.sHlsUrl = s.sHlsUrl;
            l.sHlsUrlSuffix = s.sHlsUrlSuffix;
            l.iLineIndex = s.iLineIndex;
            l.iIsMultiStream = s.iIsMultiStream;
            pack.vStreamInfo.add(l);
            pack.vCdnList.add(s.sCdnType);
        }
        if (rsp.bIsLiving == 1) {
            notice.mStreamInfo.put(0, pack);
        }
        rsp.tNotice = notice;
        return rsp;
    }

    private ArrayList<TVBannerItem> banners() {
        ArrayList<TVBannerItem> banners = new ArrayList<>();
        for (Catalogue.Live live : byViewers(mData.lives)) {
            TVBannerItem banner = new TVBannerItem();
            banner.lUid = live.uid;
            banner.sTitle = live.title;
            banner.sNick = live.nick;
            banner.iGid = live.game;
            banner.sGameFullName = mData.gameName(live.game);
            banner.iTotalCount = live.viewers;
            banner.lChannel = live.uid;
            banner.lLiveChannel = live.uid;
            banner.sScreenshot = live.cover;
            banner.sAvatar180 = live.avatar;
            banners.add(banner);
        }
        return banners;
    }

    // --- themes, topics, categories

    private TVRecTheme recTheme(Catalogue.Theme theme) {
        TVRecTheme t = new TVRecTheme();
        t.sId = theme.id;
        t.iViewType = theme.viewType;
        t.sTitle = theme.title;
        t.vItems = new ArrayList<>();
        t.vTags = new ArrayList<>();
        return t;
    }

    /** Every theme; those named by withLives (all when null) carry their rooms. */
    private ArrayList<TVRecTheme> liveThemes(List<Catalogue.Theme> themes, String withLives) {
        ArrayList<TVRecTheme> result = new ArrayList<>();
        for (Catalogue.Theme theme : themes) {
            TVRecTheme t = recTheme(theme);
            if (withLives == null || withLives.equals(theme.id)) {
                t.vItems = liveItems(lives(theme.lives));
            }
            result.add(t);
        }
        return result;
    }

    /**
     * The home page: with no theme id, every theme and the first one's rooms (the others are asked for
     * by id when chosen); with a theme id, that theme and its rooms; an unknown id gets no themes.
     */
    private GetTVRecommendPageDataRsp recommendPage(String themeId) {
        GetTVRecommendPageDataRsp rsp = new GetTVRecommendPageDataRsp();
        if (themeId == null || themeId.isEmpty()) {
            rsp.vThemes = liveThemes(mData.themes, mData.themes.isEmpty() ? null : mData.themes.get(0).id);
        } else {
            rsp.vThemes = new ArrayList<>();
            Catalogue.Theme theme = Catalogue.theme(mData.themes, themeId);
            if (theme != null) {
                TVRecTheme t = recTheme(theme);
                t.vItems = liveItems(lives(theme.lives));
                rsp.vThemes.add(t);
            }
        }
        return rsp;
    }

    /** The topic page: the video themes, the asked one carrying its page of videos. */
    private GetTVSpecialVideoThemeRsp videoThemePage(GetTVSpecialVideoThemeReq r) {
        GetTVSpecialVideoThemeRsp rsp = new GetTVSpecialVideoThemeRsp();
        rsp.vThemes = new ArrayList<>();
        if (Catalogue.theme(mData.videoThemes, r.sThemeId) == null) {
            return rsp;
        }
        for (Catalogue.Theme theme : mData.videoThemes) {
            TVRecTheme t = recTheme(theme);
            if (theme.id.equals(r.sThemeId)) {
                t.vItems = page(videoItems(videos(theme.videos)), r.iPageNum);
            }
            rsp.vThemes.add(t);
        }
        return rsp;
    }

    private GetTVTopicLivesRsp topicLives(GetTVTopicLivesReq r) {
        GetTVTopicLivesRsp rsp = new GetTVTopicLivesRsp();
        rsp.vGameLiveInfo = new ArrayList<>();
        rsp.vVideos = new ArrayList<>();
        Catalogue.Theme topic = Catalogue.theme(mData.topics, String.valueOf(r.iTopicId));
        if (topic == null) {
            return rsp;
        }
        int size = r.iPageSize > 0 ? r.iPageSize : PAGE_SIZE;
        List<Catalogue.Live> lives = lives(topic.lives);
        List<Catalogue.Video> videos = videos(topic.videos);
        for (Catalogue.Live live : slice(lives, r.iPageIndex, size)) {
            rsp.vGameLiveInfo.add(liveInfo(live));
        }
        for (Catalogue.Video video : slice(videos, r.iPageIndex, size)) {
            rsp.vVideos.add(videoInfo(video));
        }
        rsp.iTopicLiveNum = lives.size();
        rsp.bHasMore = (r.iPageIndex + 1) * size < Math.max(lives.size(), videos.size());
        return rsp;
    }

    private GetMyAllCategoryGameRsp allGames() {
        Map<Integer, GameFixInfo> fix = new HashMap<>();
        Map<String, ArrayList<GameChangeInfo>> categories = new LinkedHashMap<>();
        StringBuilder md5 = new StringBuilder();
        for (Catalogue.Game game : mData.games) {
            fix.put(game.id, new GameFixInfo(game.id, game.name, game.image, "", game.name));
            if (!categories.containsKey(game.category)) {
                categories.put(game.category, new ArrayList<GameChangeInfo>());
            }
            GameChangeInfo change = new GameChangeInfo();
            change.iGameId = game.id;
            categories.get(game.category).add(change);
            md5.append(game.id).append(game.name).append(game.category);
        }
        GetMyAllCategoryGameRsp rsp = new GetMyAllCategoryGameRsp();
        MapGameFixInfo map = new MapGameFixInfo();
        map.mGameFixInfo = fix;
        rsp.tAllGameMd5Info = new AllGameMd5Info();
        rsp.tAllGameMd5Info.tMapGameFixInfo = map;
        rsp.tAllGameMd5Info.sMd5 = Integer.toHexString(md5.toString().hashCode());
        rsp.vCategoryInfo = new ArrayList<>();
        for (Map.Entry<String, ArrayList<GameChangeInfo>> e : categories.entrySet()) {
            CategoryInfo category = new CategoryInfo();
            category.sCategoryName = e.getKey();
            category.vCategoryGameList = e.getValue();
            rsp.vCategoryInfo.add(category);
        }
        return rsp;
    }

    private MSectionListRsp sections() {
        MSectionListRsp rsp = new MSectionListRsp();
        rsp.vSections = new ArrayList<>();
        for (Integer id : mData.sections) {
            Catalogue.Game game = mData.game(id);
            if (game == null) {
                continue;
            }
            MSectionInfo section = new MSectionInfo();
            section.iId = game.id;
            section.sName = game.name;
            section.sIcon = game.image;
            rsp.vSections.add(section);
        }
        return rsp;
    }

    // --- videos

    private List<Catalogue.Video> videos(List<Long> vids) {
        List<Catalogue.Video> videos = new ArrayList<>();
        for (Long vid : vids) {
            Catalogue.Video video = vid == null ? null : mData.video(vid);
            if (video != null) {
                videos.add(video);
            }
        }
        return videos;
    }

    /** An anchor's videos, less the one being watched. */
    private List<Catalogue.Video> videosOf(long uid, long exceptVid) {
        List<Catalogue.Video> videos = new ArrayList<>();
        for (Catalogue.Video video : mData.videos) {
            if (video.uid == uid && video.vid != exceptVid) {
                videos.add(video);
            }
        }
        return videos;
    }

    private String nick(long uid) {
        Catalogue.Live live = mData.live(uid);
        return live == null ? "" : live.nick;
    }

    private VideoInfo videoInfo(Catalogue.Video video) {
        VideoInfo info = new VideoInfo();
        info.lUid = video.uid;
        info.lVid = video.vid;
        info.sNickName = nick(video.uid);
        info.sVideoTitle = video.title;
        info.sVideoCover = video.cover;
        info.sVideoDuration = video.duration;
        info.sVideoUrl = video.url;
        info.sVideoChannel = video.channel;
        info.vDefinitions = new ArrayList<>();
        info.vDefinitions.add(new VideoDefinition("", "", "", "1300", video.url, "", "HD"));
        info.vTags = new ArrayList<>();
        return info;
    }

    private ArrayList<MomentInfo> moments(List<Catalogue.Video> videos) {
        ArrayList<MomentInfo> moments = new ArrayList<>();
        for (Catalogue.Video video : videos) {
            MomentInfo moment = new MomentInfo();
            moment.lMomId = video.vid;
            moment.lUid = video.uid;
            moment.sNickName = nick(video.uid);
            moment.sTitle = video.title;
            moment.vComment = new ArrayList<>();
            moment.vKeyWord = new ArrayList<>();
            moment.tVideoInfo = videoInfo(video);
            moments.add(moment);
        }
        return moments;
    }

    private ArrayList<TVListItem> videoItems(List<Catalogue.Video> videos) {
        ArrayList<TVListItem> items = new ArrayList<>();
        for (Catalogue.Video video : videos) {
            TVListItem item = new TVListItem();
            item.sId = String.valueOf(video.vid);
            item.sTitle = video.title;
            item.sCoverUrl = video.cover;
            item.sAction = "kiwitv://action?hyaction=video&vid=" + video.vid;
            item.vCornerMarks = new ArrayList<>();
            item.lUid = video.uid;
            item.sNick = nick(video.uid);
            items.add(item);
        }
        return items;
    }

    // --- search

    private static boolean matches(String keyword, String... texts) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return false;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    private GetMobileResultByKeywordRsp search(GetMobileResultByKeywordReq r) {
        GetMobileResultByKeywordRsp rsp = new GetMobileResultByKeywordRsp();
        rsp.vPresenters = new ArrayList<>();
        rsp.vGameList = new ArrayList<>();
        rsp.vGameLiveList = new ArrayList<>();
        rsp.vRecommendLiveList = new ArrayList<>();
        rsp.vVideos = new ArrayList<>();
        rsp.vSSArticleInfo = new ArrayList<>();
        rsp.vNormalUserInfo = new ArrayList<>();
        rsp.vMatch = new ArrayList<>();
        rsp.vVideoAlbum = new ArrayList<>();
        rsp.vMoments = new ArrayList<>();
        rsp.vGameHeroInfo = new ArrayList<>();
        rsp.sCacheKey = r.sKeyword;
        for (Catalogue.Live live : byViewers(mData.lives)) {
            String game = mData.gameName(live.game);
            if (matches(r.sKeyword, live.nick)) {
                MPresenterInfo presenter = new MPresenterInfo();
                SSPresenterInfo info = new SSPresenterInfo();
                info.bLive = live.live;
                info.sAvatarUrl = live.avatar;
                info.sNickName = live.nick;
                info.lPresenterId = live.uid;
                info.lSubscribe = subscriberCount(live);
                info.sRecommendedText = live.title;
                info.sGameName = game;
                presenter.tPresenterInfo = info;
                presenter.vPresenterMoments = new ArrayList<>();
                presenter.vPresenterAlbums = new ArrayList<>();
                rsp.vPresenters.add(presenter);
            }
            if (matches(r.sKeyword, live.title, live.nick, game)) {
                LiveChannelInfo channel = new LiveChannelInfo();
                channel.sScreenshot = live.cover;
                channel.sNick = live.nick;
                channel.lAttendeeCount = live.viewers;
                channel.sLiveIntro = live.title;
                channel.lPresenterUid = live.uid;
                rsp.vGameLiveList.add(channel);
            }
        }
        for (Catalogue.Game game : mData.games) {
            if (matches(r.sKeyword, game.name)) {
                SSGameInfo info = new SSGameInfo();
                info.sGameName = game.name;
                info.sImgUrl = game.image;
                info.iGameId = game.id;
                rsp.vGameList.add(info);
            }
        }
        for (Catalogue.Video video : mData.videos) {
            if (matches(r.sKeyword, video.title, nick(video.uid))) {
                rsp.vVideos.add(videoInfo(video));
            }
        }
        rsp.iPresentTotalNum = rsp.vPresenters.size();
        rsp.iLiveTotalNum = rsp.vGameLiveList.size();
        rsp.iGameTotalNum = rsp.vGameList.size();
        rsp.iPresenterTotalPages = rsp.vPresenters.isEmpty() ? 0 : 1;
        rsp.iGameLiveListPages = rsp.vGameLiveList.isEmpty() ? 0 : 1;
        rsp.bSearchResult = !rsp.vPresenters.isEmpty() || !rsp.vGameLiveList.isEmpty() || !rsp.vGameList.isEmpty()
                || !rsp.vVideos.isEmpty();
        return rsp;
    }

    private GetMobilePageInfoRsp pageInfo(GetMobilePageInfoReq r) {
        GetMobileResultByKeywordReq inner = new GetMobileResultByKeywordReq();
        inner.sKeyword = r.sKeyword;
        GetMobileResultByKeywordRsp found = search(inner);
        GetMobilePageInfoRsp rsp = new GetMobilePageInfoRsp();
        rsp.vPresenters = found.vPresenters;
        rsp.vGameLiveList = found.vGameLiveList;
        rsp.vGameList = found.vGameList;
        rsp.vSSArticleInfo = new ArrayList<>();
        rsp.vNormalUserInfo = new ArrayList<>();
        rsp.sCacheKey = r.sKeyword;
        return rsp;
    }

    /** Game names, then nicks and room titles (rooms with most viewers first), with a word that starts with the keyword. */
    private List<String> suggestions(String keyword) {
        Set<String> words = new LinkedHashSet<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return new ArrayList<>();
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        List<String> names = new ArrayList<>();
        for (Catalogue.Game game : mData.games) {
            names.add(game.name);
        }
        for (Catalogue.Live live : byViewers(mData.lives)) {
            names.add(live.nick);
            names.add(live.title);
        }
        for (String name : names) {
            for (String word : name.toLowerCase(Locale.ROOT).split("\\s+")) {
                if (word.startsWith(k)) {
                    words.add(name);
                }
            }
        }
        return new ArrayList<>(words);
    }

    /** Nicks of the rooms with the most viewers, or the games with the most viewers. */
    private ArrayList<SearchRankWordInfo> hotWords(boolean games) {
        ArrayList<SearchRankWordInfo> words = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Catalogue.Live live : byViewers(mData.lives)) {
            String word = games ? mData.gameName(live.game) : live.nick;
            if (!word.isEmpty() && seen.add(word)) {
                SearchRankWordInfo info = new SearchRankWordInfo();
                info.keyword = word;
                info.iHotValue = live.viewers;
                info.sDes = "";
                info.sLogoURL = "";
                words.add(info);
            }
        }
        return words;
    }

    // --- ads, upgrade, hot fix

    /**
     * Splashes in their rotation: the request's context names the last splash given, the answer names the
     * next one in force now as current (and the one after it as next), and carries it as the new context.
     */
    private MSplashRsp splash(MSplashReq r) {
        MSplashRsp rsp = new MSplashRsp();
        rsp.vInfo = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (Catalogue.Splash s : mData.splashes) {
            if ((s.begin == 0 || s.begin <= now) && (s.end == 0 || now < s.end)) {
                MSplash splash = new MSplash();
                splash.iId = s.id;
                splash.sTitle = s.title;
                splash.sImage = fileUrl(s.image);
                splash.sResourceUrl = splash.sImage;
                splash.sUrl = s.url;
                splash.iKeepTime = s.keepTime;
                splash.iShowType = s.showType;
                splash.iShowTimes = s.showTimes;
                splash.lBeginDate = s.begin;
                splash.lEndDate = s.end;
                splash.iIsSkip = 1;
                splash.sMd5 = fileMd5(s.image, "");
                splash.vClickUrl = new ArrayList<>();
                splash.vExposureUrl = new ArrayList<>();
                rsp.vInfo.add(splash);
            }
        }
        int last = r.vContext == null || r.vContext.length == 0 ? 0 : toInt(new String(r.vContext));
        int at = 0;
        for (int i = 0; i < rsp.vInfo.size(); i++) {
            if (rsp.vInfo.get(i).iId == last) {
                at = (i + 1) % rsp.vInfo.size();
            }
        }
        if (!rsp.vInfo.isEmpty()) {
            rsp.iCurId = rsp.vInfo.get(at).iId;
            rsp.iNextId = rsp.vInfo.get((at + 1) % rsp.vInfo.size()).iId;
        }
        rsp.vContext = String.valueOf(rsp.iCurId).getBytes();
        return rsp;
    }

    /** The exit ads less those the request says were shown last time or whose app is installed. */
    private GetTVAdvertiseOnExitRsp exitAds(GetTVAdvertiseOnExitReq r) {
        GetTVAdvertiseOnExitRsp rsp = new GetTVAdvertiseOnExitRsp();
        rsp.vAdvertise = new ArrayList<>();
        for (Catalogue.ExitAd ad : mData.exitAds) {
            if ((r.vLastAd != null && r.vLastAd.contains(ad.id))
                    || (!ad.appPackage.isEmpty() && r.vInstalled != null && r.vInstalled.contains(ad.appPackage))) {
                continue;
            }
            rsp.vAdvertise.add(new TVAdvertiseOnExit(ad.id, ad.type, ad.title, ad.content, ad.appPackage, ad.image,
                    ad.action, new ArrayList<CornerMark>()));
        }
        return rsp;
    }

    /** The newest upgrade whose version is above the one in the request's UA ("adr_tv&version&channel&sdk"). */
    private GetMobileUpdateInfoRsp upgrade(GetMobileUpdateInfoReq r) {
        String[] ua = r.tId == null ? new String[0] : r.tId.sHuYaUA.split("&");
        String current = ua.length > 1 ? ua[1] : "0";
        Catalogue.Upgrade best = null;
        for (Catalogue.Upgrade u : mData.upgrades) {
            if (compareVersions(u.version, current) > 0 && (best == null || compareVersions(u.version, best.version) > 0)) {
                best = u;
            }
        }
        GetMobileUpdateInfoRsp rsp = new GetMobileUpdateInfoRsp();
        if (best != null) {
            rsp.iIsUpdate = 1;
            rsp.sInfo = best.info;
            rsp.sNewVersion = best.version;
            rsp.iVersionCode = best.versionCode;
            rsp.sAppUrl = fileUrl(best.url);
            rsp.sFileMd5 = fileMd5(best.url, best.md5);
            rsp.sMd5 = rsp.sFileMd5;
            rsp.iIsUpdateType = best.force != 0 ? 2 : 1;
            rsp.iTipType = 1;
        }
        return rsp;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? toInt(x[i]) : 0, i < y.length ? toInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The rule for the request's app version code whose patch is newer than the app's. */
    private GetDynamicConfigHotFixUpdateInfoRsp hotFix(GetDynamicConfigHotFixUpdateInfoReq r) {
        Map<String, String> info = r.mSystemMobileInfo == null ? new HashMap<String, String>() : r.mSystemMobileInfo;
        int app = toInt(info.get("android_app_version"));
        int patch = toInt(info.get("android_hotfix_ver"));
        GetDynamicConfigHotFixUpdateInfoRsp rsp = new GetDynamicConfigHotFixUpdateInfoRsp();
        for (Catalogue.HotFix rule : mData.hotfixes) {
            if (rule.appVersion == app && patch < rule.patchVersion) {
                rsp.iIsUpdate = 1;
                rsp.sAppUrl = fileUrl(rule.url);
                rsp.sFileMd5 = fileMd5(rule.url, rule.md5);
                rsp.iRuleId = rule.ruleId;
                rsp.iRollBack = rule.rollBack;
            }
        }
        return rsp;
    }

    // --- users and subscriptions

    private static String user(UserId id) {
        if (id == null) {
            return "";
        }
        return id.lUid != 0 ? String.valueOf(id.lUid) : id.sGuid;
    }

    private static String subscriber(Subscriber from, UserId id) {
        return from != null && toLong(from.sKey) != 0 ? from.sKey : user(id);
    }

    /** The catalogue the answers come from. */
    Catalogue catalogue() {
        return mData;
    }

    void setBase(String base) {
        mBase = base;
    }

    /** A catalogue url: a file of the stub's files/ is served by the stub, any other url stays. */
    private String fileUrl(String url) {
        return url.startsWith(HttpPages.FILES) ? mBase + url : url;
    }

    /** The MD5 of a served file's bytes; for another url, the catalogue's. */
    private static String fileMd5(String url, String given) {
        if (!url.startsWith(HttpPages.FILES)) {
            return given;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(new File(Catalogue.dir(), url).toPath()));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    Set<Long> subscriptions(String user) {
        synchronized (mSubscriptions) {
            Set<Long> set = mSubscriptions.get(user);
            if (set == null) {
                set = Collections.synchronizedSet(new LinkedHashSet<Long>());
                mSubscriptions.put(user, set);
            }
            return set;
        }
    }

    private int subscriberCount(Catalogue.Live live) {
        int count = live.subscribers;
        synchronized (mSubscriptions) {
            for (Set<Long> set : mSubscriptions.values()) {
                count += set.contains(live.uid) ? 1 : 0;
            }
        }
        return count;
    }

    private UserProfile profile(long uid) {
        UserProfile profile = new UserProfile();
        Catalogue.Live live = mData.live(uid);
        profile.tUserBase = new UserBase();
        profile.tPresenterBase = new PresenterBase();
        profile.tRecentLive = new GameLiveInfo();
        if (live != null) {
            profile.tUserBase.lUid = live.uid;
            profile.tUserBase.sNickName = live.nick;
            profile.tUserBase.sAvatarUrl = live.avatar;
            profile.tUserBase.iSubscribedCount = subscriberCount(live);
            profile.tPresenterBase.iRoomId = (int) live.uid;
            profile.tPresenterBase.sPresenterName = live.nick;
            profile.tPresenterBase.iIsPresenter = 1;
            profile.tRecentLive = liveInfo(live);
        }
        return profile;
    }

    /** A number sent as text; 0 when missing or not a number. */
    static int toInt(String s) {
        return (int) toLong(s);
    }

    static long toLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
