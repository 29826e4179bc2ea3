/*
 * Gathers the string and number constants that name remote services and the functions callable on
 * them, grouped by service into nested interfaces. Each group pairs at least one service-name
 * field with a FuncName interface of function-name strings, and a caller takes both from the same
 * group; some groups add endpoint addresses or a Params interface of search page sizes. Every
 * direct nested group extends WupConstants, so the top-level keys and PAGE_SIZE_LIVE can be
 * reached through any group name. Fields in an interface are implicitly public, static and final,
 * and only ONLINE_UI_URL is worked out at run time; the rest are compile-time constants.
 */
package com.duowan.biz.wup;

import com.duowan.ark.ArkValue;

/**
 * Compile-time constants are copied into the classes that read them when those classes are
 * compiled, so after editing any literal here, recompile every class that uses it; otherwise it
 * keeps sending the old text.
 */
public interface WupConstants {

    /**
     * Set at compile time and does not switch with the environment, unlike OnlineUI.ONLINE_UI_URL,
     * which picks one of two addresses when OnlineUI is initialized.
     */
    String STAT_WUP_URL = "https://statwup.example/";

    /**
     * Because the nested groups extend this interface, MobileUi.DEFAULT_REQ_KEY and
     * Launch.DEFAULT_REQ_KEY both resolve to this one field, and DEFAULT_RSP_KEY behaves the same
     * way; there is no per-group copy to keep in sync.
     */
    String DEFAULT_REQ_KEY = "tReq";
    String DEFAULT_RSP_KEY = "tRsp";
    String KEY_CODE = "";
    /**
     * These keys are plain strings, so code that looks them up goes by the text and not the field
     * name: renaming the field is harmless, but editing the text makes it a different key.
     */
    String KEY_TEST_ENABLED = "key_test_enabled";
    String KEY_ENABLE_GZIP = "enable_gzip";

    //直播列表页Size
    int PAGE_SIZE_LIVE = 24;

    /**
     * The service-name field here is called MOBILE_MOBILE_UI_SERVANT_NAME, while most groups use
     * SERVANT_NAME and others use names like GAME_LIVE_SERVER_NAME, so callers must use each
     * group's own field name.
     */
    interface MobileUi extends WupConstants {
        String MOBILE_MOBILE_UI_SERVANT_NAME = "mobileui";

        /**
         * An interface nested in an interface is implicitly public and static, and this one
         * extends nothing, so its names are reached as MobileUi.FuncName.X, and the inherited keys
         * are not visible through FuncName.
         */
        interface FuncName {
            String GET_MOBILE_UPDATE_INFO = "getMobileUpdateInfo";
            String REPORT_MOBILE_UPDATE_RESULT = "reportMobileUpdateResult";
            String GET_USER_VIDEO_LIST = "getUserVideoList";
            String MODIFY_VIDEO = "modifyVideo";
            String GET_MOBILE_BANNER = "getMobileBanner";

            String LIVE_DOWN_APP = "reportLiveDownAppEvent";// 直播见上报打开应用APP

            String GET_MOBILE_HOT_KEYWORD = "getHotSearchRank";             // 热门搜索关键字
            String GET_TV_SEARCH_BY_KEYWORD = "getTVSearchResultByKeyword";
            String GET_SHENJT_HOT_VIDEO_LIST = "getShenJTHotVideoList";
            String GET_SHENJT_REC_VIDEO_LIST = "getShenJTRecVideoList";
            /*********************************************************************************************
             * 新V聚合UI
             ********************************************************************************************/
            String GET_DISCOVERY_FOCUS_LIST = "getMDiscoveryFocusList";
            String GET_LIVE_AD_INFO = "getLiveAdInfo";
            String GET_RECOMMENDED_HOT_VIDEO_LIST = "getRecommendedHotVideoList";
            String GET_TOP_VIDEO_LIST = "getAggregateTopVideoList";
            String GET_VIDEO_LIST_BY_CHANNEL = "getAggregateVideoListByChannel";
            String GET_VIDEO_LIST_BY_USER_ID = "getVideoListByUserId";
            String GET_PRESENTER_RELATIVE_VIDEO_LIST = "getPresenterRelated";
            String GET_PRESENTER_REPLAY_VIDEO_LIST = "getPresenterReplayAndRelatedList";
            String GET_PRESENTER_RECOMMENDED_VIDEO_LIST = "getPresenterRecVideoList";
            String GET_IMMERSE_VIDEO_LIST = "getImmerseVideoList";
            String GET_USER_FANS_VIDEO_LIST = "getUserFansVideoList";
            String GET_PRESENTER_HOT_FANS_VIDEO_LIST = "getPresenterHotFansVideoList";
            String GET_PRESENTER_FRESH_FANS_VIDEO_LIST = "getPresenterFreshFansVideoList";
            String DELETE_VIDEO = "deleteVideo";
            String DELETE_USER_FANS_VIDEO = "deleteFansVideo";
            String SAVE_NEW_FANS_VIDEO = "saveFansVideoInfo";

            String GET_FILTER_LIST = "getFilterList";
            /**
             * The two filter-list names hold different texts, getFilterList and getFilterList2, so
             * they name two distinct remote functions rather than two spellings of one.
             */
            String GET_FILTER_LIST_2 = "getFilterList2";
            String GET_PRESENTER_DIRECTOR_LIST = "getPresenterDirectorList";
            /*********************************************************************************************
             * 其它
             ********************************************************************************************/
            String GET_CONFIG = "getConfig";
            String GET_APP_INFO = "getMAppInfo";// 获取MOBILE APP后台信息，用于配置动态化
            String GET_M_SPLASH = "getMSplash"; //获取移动的闪光图片数据
            String GET_TV_RECOMMEN_TOPIC = "getTVRecommentTopic";
            String GET_TV_TOPIC_LIVES = "getTVTopicLives";
            String GET_TV_SPECIAL_VIDEO_THEME = "getTVSpecialVideoTheme";

            String GET_TV_SPECIAL_HOME_PAGE_VIDEO = "getTVSpecialHomePageVideo";
            String GET_TV_SPECIAL_HOMEPAGE_MATCH = "getTVSpecialHomePageMatch";
            String GET_REC_MATCH_BANNER = "getRecMatchBanner";
            String GET_TV_SPECIAL_LIVE_SHARE_RANK = "getTVSpecialLiveShareRank";
            String REPORT_MESSAGE = "reportMessage";
            String GET_TV_LIVE_LIST_BY_GAME_ID = "getTVLiveListByGameId";
            String GET_MOBILE_MOMENT_BY_KEYWORD = "getMobileMomentByKeyword";
            String GET_MOBILE_HOT_SEARCH_RANK = "getMobileHotSearchRank";
            String GET_TV_SEARCH_PAGE_INFO = "getTVSearchPageInfo";
            String GET_MUSER_FAVOR_SECTION = "getMUserFavorSection";
            String SET_MY_USER_FAVOR_SECTION = "setMUserFavorSection";
            String GET_ALL_FAVOR_TAG="getAllFavorTagList"; //所有的关注标签
            String GET_USER_FAVOR_TAG = "getUserFavorTagList";  //用户关注标签列表
            String SET_USER_FAVOR_TAG = "setUserFavorTagList";    //关注分区和关注游戏模块传过来的数据
            String GET_USER_SUBSCRBE="getTVUserSubscrbeToLiveList"; //获取用户关注的主播列表
            String GET_MY_TAB_DATA="getMMyTabData"; //获取我的Tab数据
            String REPORT_JUMP_LIVE = "reportJumpLiveEvent"; // 上报主播就是主播的跳转
            String GET_VIDEO_SHARE_INFO = "getVideoShareInfo";

            //Init阶段获取厂商动态配置信息
            String GET_DYNAMIC_CONFIG_HOTFIX_UPDATE_INFO ="getDynamicConfigHotFixUpdateInfo";
            String GET_HOT_RECOMMENDED_CATEGORY = "getHotRecCategory";
            String GET_DEFAULT_REC_SECTION = "getDefaultRecSection";
            String GET_UNSUBSCRIBE_OR_LOGIN_REC_CONTENT = "getUnSubscribeOrLoginRecContent";
            String GET_TV_RECOMMEND_HOT_THEME = "getTVRecommendHotTheme";//M页推荐HOT分区

            String GET_TV_RECOMMEND_PAGE_DATA = "getTVRecommendPageData";//M页推荐内容接口
            String GET_TV_HOME_PAGE_DATA = "getTVHomePageData";//M页游戏内容接口
            String GET_TV_BANNER = "getTVBanner";//M页Banner

            /**
             * GameLive.FuncName.GET_PRESENTER_LIST holds the same text; the only difference is the
             * group it sits in, and therefore the service-name field it is paired with (mobileui
             * here, liveui there).
             */
            String GET_PRESENTER_LIST = "getPresenterList";

            String SET_INTEREST = "setInterest";

            String GET_GAME_TYPE_LIVE_LIST = "getGameTypeLiveList";
            String GET_GAME_TYPE_LIST = "getGameTypeList";
            String GET_SETTING_FLAGS = "getSettingFlags";
            String SET_SETTING_FLAGS = "setSettingFlags";
            String GET_PRESENTER_GAME_INFO = "getPresenterLivingGameInfo";
            String CLEAR_USER_LOCATION = "clearUserLocation";
            String DO_LOGOUT = "doLogout";
            String DO_LOGIN = "doLogin";
            String GET_PACKAGE_RECOMMEND_GAME_INFO = "getPackageRecommendGameInfo";
            String QUERY_OPEN_ID = "queryOpenId"; // 根据etype获取openId
            String GET_PRESENTER_SHARE_RANK = "getPresenterShareRank"; // 获取主播分享榜数据
            String GET_LIVE_SHARE_INFO = "getMLiveShareInfo";//获取单直播间分享
            String REPORT_MLIVE_SHARED = "reportMLiveShared";//直播间分享上报
            String REPORT_FANS_VIDEO_SHARED = "reportFansVideoShared";// 上报点赞视频分享成功事件
            String GET_FANS_VIDEO_SHARE_INFO = "getFansVideoShareInfo";// 本地生成粉丝视频的分享信息
            String GET_USER_LEVEL_INFO = "getUserLevelInfo";

            String GET_USER_RECLIST = "getUserRecList";//新推荐接口
            String GET_USER_ITEM = "getUserRecItem";//服务器后台使用

            String GET_SUBSCRIBE_TO_PRESENTER_EX_LIST = "getSubscribeToPresenterExList";//获取关注列表

            String GET_MATCH_PRESENTER_LIST = "getMatchPresenterList";   // 获取赛事列表页底部的声优列表

            String GET_LIVE_SHARE_INFO_BATCH = "getLiveShareInfoBatch";

            String GET_LIVE_SHARE_RANK = "getLiveShareRank";

            String GET_REPORT_MESSAGE_LIST = "getRMessageList";//邦友圈新推荐接口

            String GET_DETAIL_VIDEO_LIST = "getDetailVideoList";
            String GET_FAVOR_INFO_BY_UID = "getFavorInfoByUid";
            String GET_MY_ALL_CATEGORY_GAME = "getMyAllCategoryGame";
            String GET_RCT_TIMED_MESSAGE = "getRctTimedMessage";
            String GET_REC_LIST_BY_GAME = "getRecListByGame";
            String GET_TV_LIVE_SHARK_RANK = "getTVLiveShareRank";
            String SET_USER_PROFILE = "setUserProfile";
        }
    }

    /**
     * Unlike most groups, this one carries its own endpoint: the two address constants let a
     * caller force one side, and ONLINE_UI_URL holds the one chosen for the current environment.
     */
    interface OnlineUI extends WupConstants {
        String SERVANT_NAME = "onlineui";
        String ONLINE_UI_URL_DEBUG = "http://203.0.113.10:8084";
        String ONLINE_UI_URL_RELEASE = "https://online.example";
        /**
         * Because it calls ArkValue.isTestEnv(), this field is not a compile-time constant: it is
         * computed once, when OnlineUI is first initialized, and callers read it from the field
         * rather than from a copied value. Reading SERVANT_NAME or either address constant does
         * not trigger that initialization, because those are inlined. A later change in what
         * isTestEnv() returns does not update it; if the check is false at first use, the release
         * address stays for the life of the loaded class.
         */
        String ONLINE_UI_URL = ArkValue.isTestEnv() ? ONLINE_UI_URL_DEBUG : ONLINE_UI_URL_RELEASE;

        interface FuncName {
            /**
             * Both function names here start with a capital letter, and Java string comparison is
             * case-sensitive, so the text must be kept exactly as written.
             */
            String ON_USER_EVENT = "OnUserEvent";
            String ON_USER_HEART_BEAT = "OnUserHeartBeat";
        }
    }

    interface Launch extends WupConstants {
        /**
         * Many groups declare their own SERVANT_NAME with different texts. A class that implements
         * two such groups and uses the simple name SERVANT_NAME gets an ambiguity compile error,
         * so qualify it, as in Launch.SERVANT_NAME.
         */
        String SERVANT_NAME = "launch";

        interface FuncName {
            String LAUNCH_REQUEST = "doLaunch";
        }
    }

    interface MobileLive extends WupConstants {

        /**
         * Reached as MobileLive.MOBILE_LIVE_SERVANT_NAME; its link-mic names below differ in text
         * from the link-mic names in Guard and GameLive, which belong to another service name.
         */
        String MOBILE_LIVE_SERVANT_NAME = "mliveui";

        interface FuncName {
            String GET_USER_INFO = "getUserInfo";
            String LINK_MIC_ACTION = "linkMicAction";
            String GET_LINK_MIC_STAT = "getLinkMicStat";
            String LEAVE_LIVE = "leaveLive";
            String GET_USER_LIVE_HISTORY = "getUserLiveHistory";   // 获取用户看过的历史直播列表
        }
    }

    interface CommUi extends WupConstants {
        String SERVANT_NAME = "commui";

        interface FuncName {
            String QUERY_HTTP_DNS = "queryHttpDns";
            String GET_USER_TASK_LIST = "getUserTaskList";
        }
    }

    interface WcmAppUi extends WupConstants{
        String SERVANT_NAME = "wcmappui";

        interface FuncName {
            String MATV_SET_INFO = "matvSetInfo";
            String MATV_INTERACT = "matvInteract";
        }
    }

    interface GameLive extends WupConstants {

        /**
         * Component.SERVANT_NAME and Guard.SERVANT_NAME hold the same text as this field, so three
         * groups name one service under three field names. Changing the text in one place leaves
         * the other two on the old value.
         */
        String GAME_LIVE_SERVER_NAME = "liveui";

        interface FuncName {
            String GET_LIVE_H5_ACTIVITY = "getLiveH5Activity";
            String GET_LIVE_INFO = "getLiveInfo";//通过uid获取单个直播流信息(PC)
            String GET_LIVING_INFO = "getLivingInfo";//通过sid获取直播流信息
            String GET_LIVING_STREAM_INFO = "getLivingStreamInfo";//通过sid和uid获取信息流信息
            String GET_VIDEO_INFO = "getVideoInfo";//通过sid和uid获取视频信息
            String GET_VIEWER_LIST = "getViewerList";
            String POST_FAVOR = "postFavor";
            String GET_RECOMMENDED_CATEGORY = "getRecommendedCategory";
            String GET_RECOMMENDED_VIDEO_LIST = "getRecommendedVideoList";
            String GET_RECOMMENDED_VIDEO_FEEDS = "getRecommendedVideoFeeds";
            //问答
            String GET_VIDEO_MESSAGE = "getVideoMessage";
            String SUBSCRIBE = "subscribe";
            String UNSUBSCRIBE = "unsubscribe";
            String SUBSCRIBE_LIST = "getSubscribeToPresenterList";
            String SUBSCRIBE_UP_COMMING_EVENT = "subscribeUpcommingEvent";//预约
            String GET_SUBSCRIBE_COUNT = "getSubscribedCount";
            String GET_SUBSCRIBE_STATUS = "getSubscribeStatus";
            String ILLEGAL_LIVE_REPORT = "illegalLiveReport";
            /**
             * Same text as MobileUi.FuncName.GET_PRESENTER_LIST; it is paired with this group's
             * liveui service name instead of mobileui.
             */
            String GET_PRESENTER_LIST = "getPresenterList";
            String SEND_VIDEO_MESSAGE = "sendVideoMessage";
            String COMPLAIN_VIDEO_MESSAGE = "complainVideoMessage";
            String UPDATE_PHONE_PUSH_CONF = "updatePhonePushConf";
            String USE_BADGE = "useBadge";
            String VIDEO_LINK_MIC_ACTION = "MVideoLinkMicAction";
            String GET_PRESENTER_LIVE_ANNOUNCEMENT = "getPresenterLiveAnnouncement";
            String SEND_MESSAGE = "sendMessage";//聊天发消息的接口
            String GET_SUBSCRIBE_STATE = "getSubscribeState";

            String QUERY_BADGE_INFO = "queryBadgeInfo";
            String GET_BADGE_NAME = "getBadgeName";
            String SET_BADGE_V = "setBadgeV";
            String GET_BADGE_ITEM = "getBadgeItem";
            String QUERY_BADGE_INFO_LIST = "queryBadgeInfoList";
            String GET_AUDITOR_ROLE = "getAuditorRole";//获取主播/主持的权限
            String MUTE_ROOM_USER = "muteRoomUser";//房管禁言
            String GET_USER_SETTING = "getUserSetting";
            String SET_USER_SETTING = "setUserSetting";

            //宝箱
            String QUERY_TREASURE = "queryTreasure";
            String SEND_TREASURE_DRAW = "sendTreasureLotteryDraw";

            String GET_CDN_TOKEN_INFO = "getCdnTokenInfo";
            String GET_CDN_TOKEN_INFOEX = "getCdnTokenInfoEx";
            /**
             * GET_CDN_TOKEN_INFOEX above holds the same text, so code using either spelling names
             * one remote function; if one of them is edited, the two stop matching.
             */
            String GET_CDN_TOKEN_INFO_EX = "getCdnTokenInfoEx";

            String GET_FANS_SCORE_UP_LIST = "getFansScoreUpList"; //粉丝数加点
            String MUTE_USER = "muteUser";

            String GET_MGAME_LIVE_LIST = "getMGameLiveList";//移动端游戏直播列表

            String GET_WEEKRANK_LIST = "getWeekRankList";
            /**
             * Holds the same text as GET_WEEKRANK_LIST, so both field names lead to the same
             * remote function name.
             */
            String GET_WEEK_RANK_LIST = "getWeekRankList";//周星榜

            /**
             * 运营活动
             */
            String GET_ACTIVE_EVENT_LIST = "getActiveEventInfo";
            String GET_PRESENTER_ACTIVE_EVENT = "getJoinedActive";//声优参与活动
            String GET_ACTIVITY_INFO = "getActivityInfo";
            String GET_ACTIVE_EVENT_INFO_BY_ID = "getActiveEventInfoByID";//获取活动信息

            /*子活动*/
            String GET_ACTIVE_BARRAGE_INFO = "getActiveBarrageInfo";
            String CONSUME_ACTIVE_BARRAGE = "consumeActiveBarrage";
            String GET_ASSOCIATE_WORDS = "getAssociateWords";
            String GET_CONTRIBUTION_RANK = "getContributionRank";
            String GET_CONTRIBUTION_PRESENTERINFO = "getContributionPresenterInfo";

            String GET_WEEK_STAR_PROPS_IDS = "getCurWeekStarPropsIds";//礼物序号
            String GET_WEEK_STAR_RANK_LIST = "getPrensenterCurWeekRankings";//排名列表
            String GET_WEEK_STAR_LIST = "getWeekStarPropsDetail";//获取每个礼物的详细信息

            String GET_USER_CARD_PACKAGE = "getUserCardPackage"; //用户道具卡包
            String QUERY_CARD_PACKAGE = "queryCardPackage";    //道具卡包查询
            String GET_USER_CARD_PACKAGE_AVAILABLE_CARD_LIST = "getUserCardPackageAvailableCardList";    //道具卡包显示的道具

            String GET_USER_ALL_GUARDIAN = "GetUserAllGuardian";

            String GET_MOBILE_PAGE_INFO = "getMobilePageInfo";

            String GET_USER_PACKAGE_WATER = "getUserPackageWater"; //获取用户背包道具信息

            String GET_LIVE_NEARBY_LIST = "getMLiveNearbyList";
            String GET_DISCOVERY_LIST = "getMDiscoveryList";
            String GET_M_LIVE_LIST = "getMLiveList";
            String GET_M_LAUNCH_CONFIG = "getMLuanchConfig";
            String GET_M_SECTION_LIST = "getMSectionList";
            String GET_DISCOVERY_DATA = "getMDiscoveryData";
            String GET_MOBILE_HOME_PAGE_DATA = "getMobileHomePageData";//tab2游戏内容接口
            String GET_VIP_BAR_LIST = "getVipBarList";
            String GET_VIP_CARD = "getVipCard";
            String GET_PHONE_PUSH_CONFIG = "getPhonePushConf";

            String GET_ALL_CATEGORY_GAME = "getAllCategoryGame";
            String GET_HOT_FIX_INFO = "getHotFixInfo";

            String GET_FANS_LIST = "getFansRankList";
            String GET_FANS_SUPPORT_LIST = "getFansSupportList";
            String GET_LIVE_INFO_LISTS_BY_UIDS = "getLiveInfoListsByUids";
            String GET_MOBILE_RESULT_BY_KEY_WORD = "getMobileResultByKeyword";
            String GET_RECOMMENDED_STAR = "getRecommendStar";
            String GET_USER_LIVE_STATUS = "getUserLiveStatus";
            String GET_VIDEO_MESSAGE_LIST = "getVideoMessageList";
            String SET_TOKEN_INFO = "setMobilePushTokenInfo";
            String UNBIND_TOKEN = "unbindMobilePushToken";

        }

        /**
         * Plain int settings for search paging. They sit beside FuncName inside GameLive, not
         * inside it, so they are reached as GameLive.Params.X and inherit the top-level keys
         * through GameLive.
         */
        interface Params {

            //移动端搜索页面展示行数
            int SEARCH_DISPLAY_PAGES_SINGLE = 1;
            int SEARCH_DISPLAY_PAGES_DOUBLE = 2;
            int SEARCH_DISPLAY_PAGES_FIVE = 5;
            int SEARCH_DISPLAY_PAGES_THREE = 3;
            /**
             * The only negative value among the row counts, so it can be told apart from the
             * counts 1, 2, 3 and 5 by its sign alone.
             */
            int SEARCH_DISPLAY_PAGES_ALL = -1;

            //显示更多数目
            int SEARCH_DISPLAY_PAGE_SIZE_LIVE = 2;
            int SEARCH_DISPLAY_PAGE_SIZE_ANCHOR = 1;
            int SEARCH_DISPLAY_PAGE_SIZE_SVIDEO = 2;            // 视频更多数目
            int SEARCH_DISPLAY_PAGE_SIZE_ARTICLE = 1;
            /**
             * Game has a display count of 4 here but no request size below, unlike live, anchor,
             * short video and article.
             */
            int SEARCH_DISPLAY_PAGE_SIZE_GAME = 4;

            //向服务器请求的时候的Size值
            int SEARCH_REQUEST_PAGE_SIZE_LIVE = 5;
            int SEARCH_REQUEST_PAGE_SIZE_ANCHOR = 5;
            int SEARCH_REQUEST_PAGE_SIZE_SVIDEO = 5;
            /**
             * Request sizes are larger than the matching display counts: live requests 5 and
             * displays 2, anchor requests 5 and displays 1, short video requests 5 and displays 2,
             * and article requests 6 and displays 1.
             */
            int SEARCH_REQUEST_PAGE_SIZE_ARTICLE = 6;
        }

    }


    interface PresenterUi extends WupConstants {

        String SERVANT_NAME = "presenterui";

        interface FuncName {
            String CHECK_ROOM_USER_ENTER = "CKRoomUserEnter";
            String GET_CHECK_ROOM_STATUS = "GetCurCheckRoomStatus";//获取选房间顺序数据
            String GET_MAIXU_LIST_BY_SID = "getMaiXuBySid";
            String GET_PRESENTER_LIVE_SCHEDULE_INFO = "getPresenterLiveScheduleInfo"; // 获取主播直播安排
        }

    }

    interface WupUi extends WupConstants{
        String SERVANT_NAME = "wupui";

        interface FuncName{
            String GET_TV_HOT_SEARCH_RANK = "getTVHotSearchRank";
            String GET_TV_ADVERTISE_ON_EXIT = "getTVAdvertiseOnExit";
            String GET_SEARCH_SUGGESTION_BY_KEYWORD = "getSearchSuggestionByKeyword";
        }
    }

    interface Lottery extends WupConstants {
        /**
         * Holds the same text as RevenueUi.SERVANT_NAME, so the lottery function names and the
         * revenue panel names are paired with one service name.
         */
        String SERVANT_NAME = "revenueui";

        interface FuncName {
            String GET_LOTTERY_PANEL = "getLotteryPanel"; // 获取抽奖活动资讯列表
            String GET_LOTTERY_USER_INFO = "getLotteryUserInfo";
            String BUY_TICKETL = "buyTicket";
        }

    }

    interface Component extends WupConstants {
        /**
         * Same text as GameLive.GAME_LIVE_SERVER_NAME and Guard.SERVANT_NAME; this group adds only
         * the interactive component list function to that service.
         */
        String SERVANT_NAME = "liveui";

        interface FuncName {
            String GET_COMPONENT_LIST = "getInteractiveComList";
        }

    }

    /**
     * 贵族
     */
    interface Noble extends WupConstants {
        /**
         * The service-name text here starts with a capital letter, unlike most groups, and must be
         * kept as written because string matches are case-sensitive.
         */
        String SERVANT_NAME = "NobleServer";

        interface FuncName {
            String GET_NOBLE_INFO = "GetNobleInfo";
        }

    }

    /**
     * 守护
     */

    interface Guard extends WupConstants {
        /**
         * Same text as GameLive.GAME_LIVE_SERVER_NAME and Component.SERVANT_NAME. The link-mic
         * names below use texts of their own, getMLinkMicStat and MLinkMicAction, that differ from
         * MobileLive's linkMicAction and getLinkMicStat.
         */
        String SERVANT_NAME = "liveui";

        interface FuncName {
            String GET_GUARD_INFO = "GetOneUserGuardian";
            String GET_MLINKMIC_STAT = "getMLinkMicStat";
            String MLINKMIC_ACTION = "MLinkMicAction";
        }

    }

    /**
     * 礼物
     */
    interface Props extends WupConstants {
        String SERVANT_NAME = "PropsUIServer";

        interface FuncName {
            String QUERY_RECHARGE_ACTIVE_PAGE = "queryRechargeActivePage";
            String QUERY_GIFT_DETAIL = "queryGiftDetails";
            String SEND_CARD_PACKAGE_ITEM = "sendCardPackageItem";
            String CONSUME_GIFT = "consumeGift";
            String GET_MOBILE_PROPS_LIST = "getMobilePropsList";
            String GET_FIRST_RECHARGE_PKG_STATUS = "getFirstRechargePkgStatus";//获取新手商店礼包状态
        }

    }

    /**
     * PC UI
     */
    interface RevenueUi extends WupConstants {
        /**
         * Shares its service-name text with Lottery.SERVANT_NAME; the two groups keep separate
         * FuncName sets under one service name.
         */
        String SERVANT_NAME = "revenueui";

        interface FuncName {
            String GET_PLAY_PANEL = "getPlayPannel";            // 首页点赞数据
            String GET_SHOW_PANEL = "getShowPanel";             // 唯一打赏界面数据
            String SEND_ON_TV_BARRAGE = "sendOnTVBarrage"; // 点亮弹幕TV
            String GET_ON_TV_USER_INFO = "getOnTVUserInfo"; //获取用户点亮信息
            String GET_ON_TV_PANEL = "getOnTVPanel";    //获取点亮界面信息
            String GET_SUPPORT_CAMP_INFO = "getSupportCampInfo";        //获取支持信息
            String GET_USER_SUPPORT_INFO = "getUserSupportCamp";        //查询用户是否已经支持
            String PUSH_BANNER_NOTICE = "pushBannerNotice";// 拉取banner信息
            String GET_BANNER_RESOURCE_LIST = "getBannerResourceList";// 获取banner资源列表
            String GET_BADGE_CONFIG_INFO = "getBadgeConfigInfo";
            String GET_FACE_RANK_PRESENTER = "getFaceRankPresenter";
            String GET_ONLINE_WEEK_RANK = "getOnlineWeekRank";
            String OPEN_TREASURE_BOX = "openTreasureBox";//开宝箱
            String OPEN_TREASURE_CHEST = "openTreasureChest";//打开宝藏，获取随机红包
        }
    }

    /**
     * 邦邦
     */
    interface UserUI extends WupConstants {
        /**
         * UserUI and HuyaUserUI both call their service field USER_UI_SERVER_NAME but give it
         * different texts, so a class implementing both must qualify it, as in
         * UserUI.USER_UI_SERVER_NAME, to avoid an ambiguity compile error.
         */
        String USER_UI_SERVER_NAME = "userui";

        interface FuncName {
            String ADD_SUBSCRIBE_BATCH = "addSubscribeBatch";
        }
    }

    interface HuyaUserUI extends WupConstants {
        /**
         * Qualify as HuyaUserUI.USER_UI_SERVER_NAME; the unqualified name would be ambiguous in a
         * class that also implements UserUI.
         */
        String USER_UI_SERVER_NAME = "huyauserui";

        interface FuncName {
            String GET_RELATION = "getRelation";
            String MOD_RELATION = "modRelation";
            String GET_RELATION_LIST_EX = "getRelationListEx";
            String GET_RELATION_COUNT = "getRelationCount";
            String GET_NEW_FANS_LIST = "getNewFansList";
            String GET_USER_NICK_STATUS = "getUserNickStatus";
            String GET_USER_BOX_INFO = "getUserBoxInfo";
            String AWARD_BOX_PRIZE = "awardBoxPrize";
            /********************关注相关********************/
            String GET_SUBSCRIBE_TO_LIST = "getSubscribeToList";//关注的主播页面的关注列表
            String GET_SUBSCRIBE_FROM_LIST = "getSubscribeFromList";//关注的主播页面的粉丝列表
            String GET_SUBSCRIBE_BOTH_LIST = "getSubscribeBothList";//关注的主播页面的双向关注列表

            String GET_SUBSCRIBER_FROM_USER_LIST = "getSubscribeFromUserList";//该主播的粉丝列表
            String GET_SUBSCRIBE_TO_USER_LIST = "getSubscribeToUserList";//该主播的关注列表
            String GET_USER_SUBSCRIBE_LIVE_LIST = "getUserSubscribeLiveList";//用户关注的所有主播获取开播列表
            String GET_USER_CLASSIFY_SUBSCRIBE_LIST = "getUserClassifySubscribeList";//用户关注的所有分类获取开播列表
            String GET_PRESENTER_ACTIVITY = "getPresenterActivity";//关注的主播的活动
            String GET_USER_HD_AVATAR = "getUserHDAvatar";


            String ADD_SUBSCRIBE = "addSubscribe";
            String DEL_SUBSCRIBE = "delSubscribe";
            String DEL_BLACK = "delBlack";//删除黑名单
            String ADD_BLACK = "addBlack";//设置黑名单
            String GET_BLACKLIST = "getBlackList";//获取黑名单
            String ADD_BEGIN_LIVE_PUSH = "addBeginLivePush";// 添加开播推送
            String DEL_BEGIN_LIVE_PUSH = "delBeginLivePush";// 删除开播推送

            /********************消息相关********************/
            String GET_PERSONAL_PAGE_DATA = "getPersonalPageData";//个人中心页面数据

            String GET_IM_MSG_HISTORY = "getIMMsgHistory"; // 历史记录
            String SEND_IM_MSG = "sendIMMsg";              // 发送消息
            String MARK_READ_IM_MSG = "markReadIMMsg";      // 标记已读消息

            String GET_MSG_NOTIFY_SETTING = "getIMMsgNotifySetting"; // 消息推送设置
            String SWITCH_MSG_NOTIFY = "switchIMMsgNotify";          // 修改消息推送设置

            /********************个人设置相关********************/
            String GET_PERSON_FAVOR_PRIVACY = "getPersonFavorPrivacy"; //获取特权和贡献隐藏
            String SET_PERSON_FAVOR_PRIVACY = "setPersonFavorPrivacy"; //设置特权和贡献隐藏

            /********************好友推荐相关********************/
            String GET_USER_WEEK_RANK_LIST = "getUserWeekRankList";         //添加好友-发现好友-本周排名

            String MODIFY_USER_NICK = "modifyUserNick";

            /********************获取用户信息********************/
            String GET_USER_PROFILE = "getUserProfile";
            String GET_USER_PROFILE_BATCH = "getUserProfileBatch";
            String AUDIT_USER_NICK = "auditUserNick";//审核违规昵称

            /********************搜索********************/
            String CLICK_SEARCH_USER = "clickSearchUser";

            String FINISH_TASK_NOTICE = "finishTaskNotice";  //完成每日任务

            String GET_RCT_MESSAGE = "getRctMessage";   //通用公告接口

            /********************任务领取奖励********************/
            @Deprecated
            String IS_FINISH_DAILY_PRESENT = "isFinishDailyWatchTask";
            @Deprecated
            String GET_AWARD_TASK_PRESENT = "awardTaskPrize";

        }
    }

    /**
     * activity
     */

    interface ActivityUI extends WupConstants {
        String ACTIVITY_UI_SERVER_NAME = "ActivityUIServer";

        interface FuncName {
            String GET_H5_ACTIVITY_INFO = "getH5ActivityInfo";
        }

    }

    /**
     * sequence
     */

    interface SequenceUI extends WupConstants {
        String SEQUENCE_UI_SERVER_NAME = "sequenceui";

        interface FuncName {
            String GET_GAME_ORDER_ID = "getSequence";
        }
    }

    /**
     * game
     */

    interface GameUI extends WupConstants {
        String GAME_UI_SERVER_NAME = "gameui";

        interface FuncName {
            String GET_GAME_INFO_LIST = "getGameInfo";
            String GET_USER_GAMBLE_HISTORY_LIST = "getUserGambleHistoryList";
            String BET = "bet";
            String LIST_MY_INFO = "listMyInfo";
            String BUY_BET = "buyBet";
            String GAME_JOINT_UPLOAD_LOGININFO = "gameJointUploadLoginInfo";
        }
    }

    interface MomentUi extends WupConstants {
        String SERVANT_NAME = "moment";
        /**
         * Unlike OnlineUI, this group does not choose between its two names itself; each caller
         * picks SERVANT_NAME or SERVANT_NAME_DEBUG on its own, and no selector exists here.
         */
        String SERVANT_NAME_DEBUG = "moment_test";

        interface FuncName {
            String REPORT_MOMENT = "reportMoment";

            String GET_MOMENT_LIST_BY_UID = "getMomentListByUid";

            String GET_COMMENT_CONTENT = "getCommentContent";
            String GET_MOMENT_CONTENT = "getMomentContent";

            String GET_COMMENT_LIST = "getCommentList";
            String GET_FAVOR_LIST = "getFavorList";

            String FAVOR_MOMENT = "favorMoment";
            String FAVOR_COMMENT = "favorComment";

            String POST_COMMENT = "postComment";
            String REMOVE_MOMENT = "removeMoment";
            String REMOVE_COMMENT = "removeComment";

            String REPORT_COMMENT = "reportComment";

            String SHARE_MOMENT = "shareMoment";

            String GET_PRESENTER_MOMENT_FEED = "getPresenterMomentFeed";
        }
    }

    interface VpRequest extends WupConstants {
        /**
         * The service-name field is reached by its name exactly as spelled,
         * VP_REQUESET_SERVER_NAME.
         */
        String VP_REQUESET_SERVER_NAME = "videogateway";

        interface FuncName {
            String GET_INFO_FROM_COMMOD_VG = "GetInfoFromVG";
            String GET_INGO_FROM_CDN_VG = "getInfoFromCdnVG";
        }
    }

    interface GuildUi extends WupConstants {
        String SERVANT_NAME = "guildui";

        interface FuncName {
            /**
             * This group holds a single function name, paired with GuildUi.SERVANT_NAME.
             */
            String GET_GUILD_CARD = "getGuildCard";
        }
    }
}
