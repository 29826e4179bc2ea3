/*
 * Holds the string keys used when reporting user events. Most are slash-separated paths whose
 * first segment gives the kind of event (PageView, Click, State, Status, Time, scroll, play and
 * others), followed by page and control segments. A few are plain words or Chinese text used as
 * labels, tags or values rather than paths. All fields are interface constants, so they are
 * implicitly public static final and hold no state. Because they are compile-time constants, the
 * compiler copies their values into the code that reads them, so every user must be rebuilt after
 * a value changes.
 */
package com.duowan.biz.report.huya;

/**
 * Fields carry no modifiers because interface fields are public static final by default; keep new
 * entries as string literals so they stay compile-time constants like the rest.
 */
public interface ReportConst {

    //===============公共词根===============
    //页面总浏览
    String PAGETVIEW_LIVE_ANCHORVIDEO = "PageView/Live/AnchorVideo";
    //清晰度总播放数
    String PAGETVIEW_LIVE_DEFINITION = "PageView/Live/Definition";
    //我的-历史记录-直播
    String CLICK_MY_HISTORY_LIVE = "Click/My/History/Live";
    //用户设置-清晰度
    String CLICK_LIVE_DEFINITION = "Click/Live/Definition";
    //用户设置-线路
    String CLICK_LIVE_LIVE = "Click/Live/Line";
    //用户设置-推荐直播间
    String CLICK_LIVE_RECOMMEND = "Click/Live/Recommend";
    //用户设置-主播视频
    String CLICK_LIVE_ANCHORVIDEO = "Click/Live/AnchorVideo";
    //用户设置-完成
    String CLICK_LIVE_FEEDBACK = "Click/Live/Feedback";
    //关注
    String CLICK_LIVE_SUBSCRIPTION = "Click/Live/Subscription";
    //取消关注
    String CLICK_LIVE_UNSUBSCRIPTION = "Click/Live/UnSubscription";
    //清晰度-当前使用清晰度
    String STATE_LIVE_DEFINITION = "State/Live/Definition";
    //线路-当前使用线路
    String STATE_LIVE_LINE = "State/Live/Line";
    //退出登录入口
    String CLICK_SIGNOUT = "Click/SignOut";
    /**
     * PageView/Live keys name panels of the live room; the next value starts with Pageview while
     * this one starts with PageView, and these are different strings, so copy a value exactly when
     * matching it.
     */
    String PAGEVIEW_LIVE_ANCHORINF = "PageView/Live/AnchorInf";
    //PageView/Live/BarrageSet
    String PAGEVIEW_LIVE_BARRAGESET = "Pageview/Live/BarrageSet";
    String PAGEVIEW_LIVE_SET = "PageView/Live/Set";
    String PAGEVIEW_LIVE_RECOMMEND = "PageView/Live/Recommend";
    //联系主播按钮
    String CLICK_LIVE_CONNECT_APPLETS = "Click/live/ConnecotApplets";
    //进入直播间
    String CLICK_SUBSCRIPTION_LIVE = "Click/Subscription/Live";
    //开播
    String START_LIVE = "start/live";
    //停播
    String CLICK_SUBSCRIPTION_NOTLIVE = "Click/Subscription/NotLive";

    //横竖屏切换
    String PLAY_CONFIG_CHANGE = "change/playConfig";
    //账号-版本号
    String CLICK_VERSIONINF = "Click/VersionInf";
    //账号-有版本更新拦截弹窗
    String CLICK_NEWVERSION = "Click/NewVersion";
    //账号-版本更新时弹窗，立即安装
    String CLICK_UPDATE_NOW = "Click/UpgradeBox/UpgradeNow";
    //更新弹窗-安装
    String CLICK_UPDATE_INSTALLATION = "Click/UpgradeBox/Installation";
    //更新弹窗叉号
    String CLICK_UPDATE_CLOSE = "Click/UpgradeBox/Close";
    /**
     * Takes the Status first segment instead of Click, though it sits in the same upgrade group as
     * the UpgradeBox keys.
     */
    String STATUS_UPGRADE = "Status/Upgrade";

    //版本列表页面打点（下载引导服的数据）
    String CLICK_VERSION_UPDATE = "Click/Version/Update";
    //我的-设置
    String CLICK_MY_SET_BARRAGE = "Click/My/Set/Barrage";
    /**
     * Each Click/My/Set key ends in a segment naming one setting; decoding, player and barrage
     * also have Status/My/Set keys with the same last segment below, so rename both sides
     * together.
     */
    String CLICK_MY_SET_BARRAGESIZE = "Click/My/Set/BarrageSize";
    String CLICK_MY_SET_BARRAGETRANSPARENCY = "Click/My/Set/BarrageTransparency";
    String CLICK_MY_SET_CLEARCACHE = "Click/My/Set/ClearCache";
    String CLICK_MY_SET_DECODING = "Click/My/Set/Decoding";
    String CLICK_MY_SET_PLAYER = "Click/My/Set/Player";

    /**
     * Status counterparts of three Click/My/Set keys above, matching them on the last segment.
     */
    String STATUS_MY_SET_DECODING = "Status/My/Set/Decoding";
    String STATUS_MY_SET_PLAYER = "Status/My/Set/Player";
    String STATUS_MY_SET_BARRAGE = "Status/My/Set/Barrage";

    /**
     * Extends the Click/My/History path already used by CLICK_MY_HISTORY_LIVE with management and
     * delete segments.
     */
    String CLICK_MY_HISTORY_MANAGEMENT = "Click/My/History/Management";
    String CLICK_MY_HISTORY_DELETE = "Click/My/History/Delete";

    //我的-订阅
    String CLICK_MY_SUBSCRIPTION_LIVE = "Click/My/Subscription/Live";
    /**
     * All four share the Click/My/Subscription prefix with CLICK_MY_SUBSCRIPTION_LIVE and differ
     * only in the last segment.
     */
    String CLICK_MY_SUBSCRIPTION_MANAGEMENT = "Click/My/Subscription/Management";
    String CLICK_MY_SUBSCRIPTION_NOTLIVE = "Click/My/Subscription/NotLive";
    String CLICK_MY_SUBSCRIPTION_SUBSCRIBE = "Click/My/Subscription/Subscribe";
    String CLICK_MY_SUBSCRIPTION_UNSUBSCRIBE = "Click/My/Subscription/Unsubscribe";

    /**
     * From here many values are lower-case (pageview/, click/), and they are distinct strings from
     * the capitalised PageView/ and Click/ keys above.
     */
    String PAGEVIEW_VIDEOROOM_MOREVIDEO = "pageview/videoRoom/moreVideo";
    String PAGE_VIEW_SPLASH_SCREEN = "pageview/Splash_screen";
    String CLICK_SPLASH_SCREEN = "Click/Splash_screen";
    /**
     * Its last segment, navmangement, is the same one that CLICK_NAVMANGEMENT and its search key
     * use further down.
     */
    String PAGE_VIEW_NAV = "pageview/navmangement";

    String PAGEVIEW_NAV_HISTORY = "pageview/nav/history";
    String CLICK_NAV_HISTORY_LIVE = "click/nav/history/live";

    String PAGEVIEW_HOME_LIVELIST = "pageview/home/livelist";

    String CLICK_HOME_CATEGORY = "click/home/category";
    String CLICK_HOME_LIVELIST = "click/home/livelist";
    //历史按钮
    String CLICK_HOME_HISTORY = "Click/Home/History";

    /**
     * Adds one segment to the click/home/livelist path; CLICK_HOME_LIVELIST_LIVEROOM adds a
     * different one to the same path.
     */
    String CLICK_HOME_LIVELIST_MORE = "click/home/livelist/more";

    //联系主播按钮
    String CLICK_HOME_CONNECT_APPLETS = "Click/home/ConnectApplets";



    String CLICK_HOME_LIVELIST_LIVEROOM = "click/home/livelist/liveroom";



    /**
     * scroll is a first segment of its own, covering the same two home areas, category and
     * livelist, as the click/home keys above.
     */
    String SCROLL_HOME_CATEGORY = "scroll/home/category";
    //下拉
    String SCROLL_HOME_LIVELIST = "scroll/home/livelist";







    /**
     * Banner and position keys come as view and click pairs: capitalised ones scoped to Home, and
     * lower-case ones with no page segment.
     */
    String PAGEVIEW_HOME_BANNER = "PageView/Home/Banner";
    String CLICK_HOME_BANNER = "Click/Home/Banner";
    String HUYA_PAGEVIEW_POSITION = "pageview/position";

    String HUYA_PAGEVIEW_BANNER = "pageview/banner";


    String HUYA_CLICK_POSITION = "click/position";

    String CLICK_BANNER = "click/banner";







    //点击播放
    String CLICK_HOME_PLAYER = "click/home/player";
    //点击头部Tag
    String CLICK_HOME_TOP = "Click/Home/Top";
    //点击搜索
    String CLICK_HOME_SEARCH = "Click/Home/Search";
    //点击推荐Tag
    String CLICK_HOME_RECOMMEND = "Click/Home/Recommend/";
    /**
     * Has no trailing slash, unlike the Recommend key just above and the category key just below.
     */
    String CLICK_HOME_MORE = "Click/Home/More";
    /**
     * Ends in a slash, as CLICK_HOME_RECOMMEND and CLICK_EVENTVIDEOPAGE_RECOMMEND do, so text
     * joined directly onto it becomes its last path segment.
     */
    String CLICK_NAV_CATEGORY_OTHER = "Click/Nav/Category/";
    //右上角
    String CLICK_NAV_SEARCH = "Click/Nav/Search";
    String CLICK_NAV_LOGIN = "Click/Nav/Login";
    //四个底部导航 首页 分类 关注 我的
    String CLICK_NAV_HOME = "Click/Nav/Home";
    String CLICK_NAV_CLASSIFICATION = "Click/Nav/Classification";
    String CLICK_NAV_SUBSCRIPTION = "Click/Nav/Subscription";
    String CLICK_NAV_MY = "Click/Nav/My";
    //事件-直播 事件-视频
    String CLICK_NAV_EVENTLIVE = "Click/Nav/EventLive";
    String CLICK_NAV_EVENTVIDEO = "Click/Nav/EventVideo";
    /**
     * A lone slash, the separator used in the path keys, available for joining segments.
     */
    String SPLASH = "/";
    String CLICK_YQK_LIST_SECNAV = "Click/yqk_List/SecNav";

    //========直播间点击上报=======
    //热门直播切换
    String CLICK_LIVELIST = "Click/LiveList";
    //热门直播-切换直播间（清晰度切换线路一样）
    String LENGTH_LIVE = "Length/Live";
    //热门直播-关注
    String CLICK_LIVELIST_SUBSCRIPTION = "Click/LiveList/Subscription";
    //热门直播-进入全屏
    String CLICK_LIVELIST_FULLSCREEN = "Click/LiveList/FullScreen";
    //热门直播-滑出分类导航
    String CLICK_LIVELISTPAGE_SEARCH = "Click/LiveListPage/Search";
    //热门直播-十个分类之外更多分类
    String CLICK_LIVELISTPAGE_ADDNAV = "Click/LiveListPage/AddNav";
    //热门直播-分类管理-移除十个分类
    String CLICK_LIVELISTPAGE_REMOVENAV = "Click/LiveListPage/RemoveNav";

    //========直播间事件列表上报=======
    //事件直播点击
    String CLICK_EVENTLIVE_ALLEVENTLIST = "Click/EventLive/AllEventList";
    /**
     * Schedule and TopEvent sit beside AllEventList under the same Click/EventLive prefix.
     */
    String CLICK_EVENTLIVE_SCHEDULE = "Click/EventLive/Schedule";
    String CLICK_EVENTLIVE_TOPEVENT = "Click/EventLive/TopEvent";
    //========直播间视频列表点击上报=======
    //SecNavigation
    String CLICK_EVENTVIDEOPAGE_RECOMMEND = "Click/EventVideoPage/Recommend/";
    //========直播间话题列表点击上报=======
    //切换直播间
    String CLICK_TOPICLISTPAGE_TOPIC = "Click/TopicListPage/Topic";
    //点击进入全屏
    String CLICK_TOPICLISTPAGE_FULLSCREEN = "Click/TopicListPage/FullScreen";
    //轮播图点击
    String CLICK_TOPICLISTPAGE_CONTENTLIST = "Click/TopicListPage/ContentList";
    //============视频tab点击上报
    //导航栏
    String CLICK_VIDEOTAB_SECNAV = "click/videoTab/secNav";
    //视频卡片
    String CLICK_VIDEOTAB_VIDEOCARD = "click/videoTab/videoCard";
    //主播
    String CLICK_VIDEOTAB_ANCHOR = "click/videoTab/anchor";
    //视频卡片滑动
    String SLIDE_VIDEOTAB_VIDEOCARD = "slide/videoTab/videoCard";
    //点击播放
    String PLAY_VIDEOTAB_VIDEOCARD = "play/videoTab/videoCard";


    //====订阅页=====
    //Pageview/SubscriptionPage
    String PAGEVIEW_SUBSCRIPTIONPAGE = "PageView/SubscriptionPage";
    /**
     * Login is used here as the first segment, scoped to the subscription page next to its
     * PageView key.
     */
    String LOGIN_SUBSCRIPTIONPAGE = "Login/SubscriptionPage";
    //点击查看已订阅以关注主播
    String CLICK_SUB_NOT_LOGIN_TO_LOGIN = "click/sub_notlogged/login";
    //点击调到本地页面
    String CLICK_SUB_NOT_LOGIN_TO_LOCAL_SUB = "click/sub_notlogged/local";
    //pageview/sub_notlogged
    String PAGEVIEW_SUB_NOT_LOGIN = "pageview/sub_notlogged";


    //health/
    String ERROR_HARDRELEASE = "error/hardRelease";
    /**
     * Its first segment, tv30, is shared with no other key in this interface; ERROR_HARDRELEASE
     * likewise stands alone under error.
     */
    String TV_30_OUT_OF_MEMORY = "tv30/outOfMemory";



    //Time/LineSwitchLoading
    String TIME_LINESWITCHLOADING = "Time/LineSwitchLoading";


    //多机位切换loading时间
    String TIME_MULTISTREAMSWITCHLOADING = "Time/MultistreamSwitchLoading";

    /**
     * Shares the capitalised Time/ first segment with the two loading keys above, while TIME_VIDEO
     * below uses lower-case time/.
     */
    String TIME_VIDEOLIVELOADING = "Time/VideoLiveLoading";

    String TIME_VIDEO = "time/video";
    String PALY_VIDEO = "paly/video";
    /**
     * Login state keys start with Status, whereas RESULT_LOGIN_SUCCESS further down puts success
     * first.
     */
    String STATUS_LOGIN_RESULT = "Status/LoginResult";
    String STATUS_LOGIN_USERS = "Status/LoginUsers";

    String CLICK_NAVMANGEMENT = "click/navmangement";
    String CLICK_NAVMANGEMENT_SEARCH = "click/navmangement/search";

    /**
     * PageView/My keys, one per screen of the My section, alongside the Click/My keys defined
     * earlier.
     */
    String PAGEVIEW_LOGINCODE = "PageView/LoginCode";
    String PAGEVIEW_MY_ACCOUNT = "PageView/My/Account";
    String PAGEVIEW_MY_SET = "PageView/My/Set";
    String PAGEVIEW_MY_HISTORY = "PageView/My/History";
    String PAGEVIEW_MY_HISTORYMANAGER = "PageView/My/HistoryManage";
    String PAGEVIEW_MY_SUBSCRIPTION = "PageView/My/Subscription";
    String PAGEVIEW_MY_SUBSCRIPTIONMANAGER = "PageView/My/SubscriptionManage";
    String PAGEVIEW_MY_VERSION = "PageView/My/Version";


    /**
     * Both end in navset; STATUS_NAV's value begins with click/ and CHANGE_NAV's with change/.
     */
    String STATUS_NAV = "click/navset";
    String CHANGE_NAV = "change/navset";







    /**
     * Lower-case pageview/my paths, which are separate strings from the PageView/My keys above.
     */
    String PAGE_VIEW_MY_PHONE_CODE = "pageview/my/phoneCode";
    String PAGE_VIEW_MY_HUYA_ACCOUNT = "pageview/my/huyaAccount";
    String PAGE_VIEW_MY_WECHAT_ACCOUNT = "pageview/my/wxAccount";

    /**
     * Bare words with no slash; FOLLOW_CANCEL is FOLLOW with a suffix appended.
     */
    String FOLLOW = "follow";
    String FOLLOW_CANCEL = "follow_cancel";
    String CLICK_RESET = "click/reset";

    /**
     * The four hysp/video keys share one prefix and differ only in the last segment.
     */
    String HYSP_VIDEO_LOADINGCOUNT = "hysp/video/loadingcount";
    String HYSP_VIDEO_PLAYDURATION = "hysp/video/playduration";
    String HYSP_VIDEO_PLAYVV = "hysp/video/playvv";
    String HYSP_VIDEO_PAGEPV = "hysp/video/pagepv";

    //收费直播播放认证
    String GETLIVINGINFO_WITHOUT_PRESENTERUID = "getlivinginfo/withoutuid";
    /**
     * Pairs with the previous key; the two values differ only in their last segment, withuid
     * versus withoutuid.
     */
    String GETLIVINGINFO_WITH_PRESENTERUID = "getlivinginfo/withuid";


    //回放播放次数
    String PLAY_LIVE_OPTIONS = "play/live/options";
    /**
     * Lives under play/live like PLAY_LIVE_OPTIONS but with two more segments.
     */
    String PLAY_LIVE_HARD_DECODE_ERROR = "play/live/hy/hard_decode_error";
    //直播间显示数量
    String LIVE_SIZE_INVALID = "invalid/liveSize";

    /**
     * Plain identifiers without slashes; the second is the first with a trailing 2.
     */
    String MID_CHECK_START = "mid_check_start";
    String MID_CHECK_START2 = "mid_check_start2";

    /**
     * Short tag values rather than event paths.
     */
    String KEY_BOARD_TAG_ALL = "all";
    String KEY_BOARD_TAG_NIGHT = "t_night";


    //====热点页面上报

    String PAGEVIEW_HOME = "PageView/Home";

    /**
     * ClassificationPage has a page key and a SecNav key, and both have Click counterparts a few
     * lines down.
     */
    String PAGEVIEW_CLASSIFICATIONPAGE = "PageView/ClassificationPage";
    String PAGEVIEW_CLASSIFICATIONPAGE_SECNAV = "PageView/ClassificationPage/SecNav";
    String PAGEVIEW_LIVE = "PageView/Live";
    String STATE_LIVE_BARRAGE = "State/Live/Barrage";
    String STATE_LIVE_BARRAGE_FONTSIZE  = "State/Live/Barrage/FontSize";
    String STATE_LIVE_BARRAGE_TRANSPARENCY = "State/Live/Barrage/Transparency";
    String CLICK_CLASSIFICATIONPAGE_SECNAV_CATEGORY = "Click/ClassificationPage/SecNav/Category";
    String CLICK_CLASSIFICATIONPAGE_CATEGORY = "Click/ClassificationPage/Category";
    String PAGEVIEW_EVENTLIVEPAGE = "PageView/EventLivePage";
    String PAGEVIEW_EVENTVIDEOPAGE = "PageView/EventVideoPage";
    String PAGEVIEW_LIVELISTPAGE = "PageView/LiveListPage";
    String PAGEVIEW_LIVELIST_SECNAV = "PageView/LiveList/SecNav";
    String PAGEVIEW_TOPICLISTPAGE = "PageView/TopicListPage";
    /**
     * Lower-case pageview/videoRoom, while the VideoRoom click keys and the VideoList page key
     * below it are capitalised.
     */
    String PAGEVIEW_VIDEOROOM = "pageview/videoRoom";
    String CLICK_VIDEOROOM_PLAY = "Click/VideoRoom/Play";
    String CLICK_VIDEOROOM_STOP = "Click/VideoRoom/Stop";
    String CLICK_VIDEOROOM_ENTERLIVE = "Click/VideoRoom/EnterLive";
    String CLICK_VIDEOROOM_VIDEOLIST = "Click/VideoRoom/VideoList";
    String PAGEVIEW_VIDEOROOM_VIDEOLIST = "PageView/VideoRoom/VideoList";
    String PAGEVIEW_MY_FEEDBACK = "PageView/My/Feedback";
    String PAGEVIEW_VERSIONINF = "PageView/VersionInf";
    String PAGEVIEW_UPGRADEBOX = "PageView/UpgradeBox";
    String PAGEVIEW_YQK_LIST_SECNAV = "PageView/yqk_List/SecNav";

    //视频外放模式一级分类上报
    String PAGEVIEW_SHANPIN = "pageview/shanpin";
    /**
     * Same shanpin segment as the page view above, under click.
     */
    String CLICK_SHANPIN = "click/shanpin";



    //导航标签
    String TAG_ORDER = "order";
    /**
     * Plain words used as tag values, together with TAG_ORDER.
     */
    String TAG_ADD = "add";
    String TAG_REMOVE = "remove";

    /**
     * Result keys put the outcome first, success, and the action second.
     */
    String RESULT_LOGIN_SUCCESS = "success/login";
    String RESULT_SUBSCRIBE_SUCCESS = "success/subscription";

    //蓝光登录弹窗
    String PAGE_VIEW_BLURAY_LOGIN_POPUP = "pageview/blurayLoginPopup";
    /**
     * Both clicks share the blurayLoginPopup segment with the page view above and differ in their
     * last segment.
     */
    String CLICK_BLURAY_LOGIN_POPUP_EXIT = "click/blurayLoginPopup/exitLive";
    String CLICK_BLURAY_LOGIN_POPUP_LOGIN = "click/blurayLoginPopup/login";

    //搜索上报

    String CLICK_SEARCH_KEYBOARD_SEARCH = "click/search/keyboard_search";
    /**
     * Search clicks all sit under click/search; the result keys carry one further results segment.
     */
    String CLICK_SEARCH_EMPTY = "click/search/empty";
    String CLICK_SEARCH_BACKSPACE = "click/search/backspace";
    String CLICK_SEARCH_KEYWORDS_ALL = "click/search/keywords_all";
    String CLICK_SEARCH_SCAN_CODE = "click/search/scan_code";
    String CLICK_SEARCH_HISTORY_CLEAR = "click/search/history/cleary";
    String CLICK_SEARCH_ASSOCIATION = "click/search/association";
    String CLICK_SEARCH_RESULTS_ALL = "click/search/results/all";
    String CLICK_SEARCH_RESULTS_ANCHOR = "click/search/results/anchor";
    String CLICK_SEARCH_RESULTS_GAME = "click/search/results/game";
    String CLICK_SEARCH_RESULTS_LIVE = "click/search/results/live";
    String CLICK_SEARCH_RESULTS_VIDEO = "click/search/results/video";
    String CLICK_SEARCH_HISTORY = "click/search/history";
    String CLICK_SEARCH_HOT_KEYWORDS = "click/search/hot_keywords";
    String CLICK_SEARCH_HOT_ANCHOR = "click/search/hot_anchor";
    String CLICK_SEARCH_HOT_GAME = "click/search/hot_game";
    /**
     * The pageview/search/results keys match the click/search/results keys one for one: all,
     * anchor, game, live and video.
     */
    String PAGEVIEW_SEARCH_RESULTS_ALL = "pageview/search/results/all";
    String PAGEVIEW_SEARCH_RESULTS_ANCHOR = "pageview/search/results/anchor";
    String PAGEVIEW_SEARCH_RESULTS_GAME = "pageview/search/results/game";
    String PAGEVIEW_SEARCH_RESULTS_LIVE = "pageview/search/results/live";
    String PAGEVIEW_SEARCH_RESULTS_VIDEO = "pageview/search/results/video";
    /**
     * Its value is pageview/search, the parent path of the results page keys above.
     */
    String PAGEVIEW_SEARCH_KEYBOARD = "pageview/search";
    /**
     * These match State/Live/Barrage, its FontSize key and its Transparency key segment for
     * segment, under Click instead of State.
     */
    String CLICK_LIVE_BARRAGE = "Click/Live/Barrage";
    String CLICK_LIVE_BARRAGE_FONTSIZE = "Click/Live/Barrage/FontSize";
    String CLICK_LIVE_BARRAGE_TRANSPARENCY = "Click/Live/Barrage/Transparency";

    /**
     * Plain Chinese text rather than slash paths; this pair and the two label constants below each
     * hold two such values.
     */
    String TYPE_SUBSCRIBE_LOGIN = "已登录订阅";
    String TYPE_SUBSCRIBE_NO_LOGIN = "未登录订阅";

    String LABEL_NO_HISTORY = "无观看记录";
    String LABEL_HISTORY = "有观看记录";

    //热门主播
    String VALUE_HOT_PRESENTER = "热门主播";
    //推荐直播
    String VALUE_SUGGESTION_LIVE = "推荐直播";
    //有订阅记录
    String VALUE_HAVE_SUB_RECORD = "有订阅记录";
    //无订阅记录
    String VALUE_HAVE_NO_SUB_RECORD = "无订阅记录";

    /**
     * no_record keys for the subscription and history areas, each under click and scoped to either
     * my or home.
     */
    String CLICK_TAB_NO_SUBSCRIPTION_RECOMMEND = "click/my/subscription/no_record";
    String CLICK_HOME_NO_SUBSCRIPTION_RECOMMEND = "click/home/subscription/no_record";
    String CLICK_HOME_HISTORY_NO_RECORD = "click/home/history/no_record";
    String CLICK_MY_HISTORY_NO_RECORD = "click/my/history/no_record";
    String CLICK_SKIP = "click/skip";




    //直播间主播信息点击关注
    String CLICK_LIVE_ANCHORINF_SUBSCRIPTION = "click/live/anchorInf/subscription";
    //视频房间点击关注
    String CLICK_VIDEOROOM_ANCHORINF_SUBSCRIPTION = "click/videoRoom/anchorInf/subscription";
    //视频房间点击进入直播间
    String CLICK_VIDEOROOM_ANCHORINF_LIVE = "click/videoRoom/anchorInf/live";

    //未开播页面
    String PAGEVIEW_NOTLIVE = "pageview/notLive";
    //未开播点击关注
    String CLICK_NOTLIVE_SUBSCRIPTION = "click/notLive/subscription";
    //播放视频
    String CLICK_NOTLIVE_ANCHOR_VIDEO = "click/notLive/anchor_video";
    //点击看直播
    String CLICK_NOTLIVE_GAME = "click/notLive/game";
    //点击更多推荐
    String CLICK_NOTLIVE_RECOMMEND = "click/notLive/recommend";
    //视频页面点击分辨率
    String CLICK_VIDEOROOM_SHARPNESS = "click/videoRoom/sharpness";
    //视频页面点击分辨率按钮
    String PAGEVIEW_VIDEOROOM_SHARPNESS = "pageview/videoRoom/sharpness";
    //视频页面点击更多视频
    String CLICK_VIDEOROOM_MOREVIDEO = "click/videoRoom/moreVideo";
    //视频页面
    String PAGEVIEW_VIDEOTAB = "pageview/videoTab";
    //视频房间
    String PAGEVIEW_VIDEOROOM_ANCHORINF = "pageview/videoRoom/anchorInf";
}
