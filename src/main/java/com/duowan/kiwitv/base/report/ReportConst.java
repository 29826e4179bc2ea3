/*
 * Defines only string keys for analytics reporting and holds no state or logic, so the order of
 * use is up to the callers. The keys fall into groups: page-view paths, click paths, dwell-time
 * and load-time keys, status keys, launch-source labels, and Chinese module paths that follow the
 * screen hierarchy. Each click key is built by concatenating CLICK_PREX with a slash path, so
 * CLICK_PREX + "Search" gives "Click/Search". CLICK_CATEGORYTAB_PREX and CLICK_HOME_TOPIC_PREX end
 * in a slash, unlike CLICK_HOME_TOPIC, so a segment joined to them adds one more path level. Every
 * field is a static final String set from literals or from a concatenation of such constants, so
 * each is a compile-time constant that Java copies into the classes that read it. Code that uses
 * one of these values keeps the old text after a change until that code is recompiled too.
 */
package com.duowan.kiwitv.base.report;

/**
 * 需要埋点的常量
 */

public class ReportConst {

    //页面标识
    //////////////////////////////////////////////////////////////////////////////////
    //页面标识(启动页及引导页两种情况反馈)
    public static final String PAGEVIEW_SPLASHSCREEN = "PageView/SplashScreen";
    //页面标识(启动默认推荐模块)
    public static final String PAGEVIEW_NAVI = "pageview/navi";
    //页面标识(投屏)
    public static final String PAGEVIEW_CASTSCREEN = "pageview/castscreen";
    //页面标识(新版直播)
    public static final String PAGEVIEW_LIVEPAGE = "PageView/LivePage";
    //页面标识(全部游戏分类页）
    public static final String PAGEVIEW_COMMONGAMEPAGE = "PageView/CommonGamePage";
    //页面标识(引导页)
    public static final String PAGEVIEW_SECONDLEVELNAV = "PageView/SecondLevelNav";
    //页面标识(个人中心)
    public static final String PAGEVIEW_PERSONALCENTER = "PageView/PersonalCenter";
    //页面标识(个人中心设置)
    public static final String PAGEVIEW_PERSONAL_CENTER_SET = "PageView/PersonalCenter/Set";
    //页面标识(推荐页)
    public static final String PAGEVIEW_RECOMMENDPAGE = "PageView/RecommendPage";
    //页面标识(推荐页话题)
    public static final String PAGEVIEW_TOPICPAGE = "PageView/TopicPage";
    //页面标识（话题中的直播）
    public static final String PAGEVIEW_TOPICPAGE_LIVE = "PageView/TopicPage/Live";
    //页面标识(分类页分类)
    public static final String PAGEVIEW_CATEGORYPAGE = "PageView/CategoryPage";
    //页面标识(搜索页)
    public static final String PAGEVIEW_SEARCH = "PageView/Search";
    //页面标识(全键盘)
    public static final String PAGEVIEW_SEARCH_FULLKEYBOAR = "PageView/Search/FullKeyboar";
    //页面标识(搜索结果-直播)
    public static final String PAGEVIEW_SEARCH_RESULT_LIVE = "PageView/Search/Result/Live";
    //页面标识(搜索结果-游戏)
    public static final String PAGEVIEW_SEARCH_RESULT_GAME = "PageView/Search/Result/Game";
    //页面标识(搜索结果-主播)
    public static final String PAGEVIEW_SEARCH_RESULT_ANCHOR = "PageView/Search/Result/Anchor";
    //页面标识(搜索结果-全部)
    public static final String PAGEVIEW_SEARCH_RESULT_ALL = "PageView/Search/Result/All";
    //页面标识(搜索-九宫全键盘)
    public static final String PAGEVIEW_SEARCH_JIUGONGKEYBOARD = "PageView/Search/JiugongKeyboard";
    //页面标识(直播页)
    public static final String PAGEVIEW_LIVE = "PageView/Live";
    //页面标识(直播-我的订阅)
    public static final String PAGEVIEW_LIVE_MYSUBSCRIPTIONS = "PageView/Live/MySubscriptions";
    //页面标识(直播-常用游戏)
    public static final String PAGEVIEW_LIVE_COMMONGAME = "PageView/Live/CommonGame";
    //页面标识(直播-热门直播)
    public static final String PAGEVIEW_LIVE_LIVELIST = "PageView/Live/LiveList";
    //页面标识(直播-设置)
    public static final String PAGEVIEW_LIVE_SET = "PageView/Live/Set";
    //页面标识(账号)
    public static final String PAGEVIEW_ACCOUNT = "PageView/Account";
    //页面标识(应用更新)
    public static final String PAGEVIEW_VERSION = "PageView/Version";
    //页面标识(应用更新-升级引导)
    public static final String PAGEVIEW_UPDATEFAIL_GUIDE = "PageView/UpdateFail/Guide";
    //页面标识(换线)
    public static final String PAGEVIEW_CHANGEVOLUME = "PageView/ChangeVolume";
    //页面标识(常用-历史纪录)
    public static final String PAGEVIEW_HISTORYRECORD = "PageView/HistoryRecord";
    //页面标识(常用-历史纪录-管理)
    public static final String PAGEVIEW_HISTORYRECORD_MANAGEMENT = "PageView/HistoryRecord/Management";
    //页面标识(常用-我的订阅)
    public static final String PAGEVIEW_MYSUBSCRIPTIONS = "PageView/MySubscriptions";
    //页面标识(常用-我的订阅-管理)
    public static final String PAGEVIEW_MYSUBSCRIPTIONS_MANAGEMENT = "PageView/MySubscriptions/Management";
    //页面标识(卡顿提示弹)
    public static final String PAGEVIEW_CATONTIPS = "PageView/CatonTips";
    //页面标识(退出弹窗按钮)
    public static final String PAGEVIEW_EXITRECOMMEND = "PageView/ExitRecommend";
    //页面标识(发现异常)
    public static final String PAGEVIEW_FAILEDLOAD = "PageView/FailedLoad";
    //页面标识(用户反馈)
    public static final String PAGEVIEW_FEEDBACK = "PageView/Feedback";


    //点击事件
    //////////////////////////////////////////////////////////////////////////////////
    //点击前缀
    public static final String CLICK_PREX = "Click/";
    //点击分类前缀
    public static final String CLICK_CATEGORYTAB_PREX = CLICK_PREX + "CategoryTab/";
    //点击首页话题
    public static final String CLICK_HOME_TOPIC = CLICK_PREX + "Home/topic";
    //点击首页话题前缀
    public static final String CLICK_HOME_TOPIC_PREX = CLICK_PREX + "Home/topic/";
    //点击推荐位（话题）
    public static final String CLICK_RECOMMENDPAGE_TOPIC = CLICK_PREX + "RecommendPage/Topic";
    //点击推荐位（话题）-直播推荐位
    public static final String CLICK_RECOMMENDPAGE_TOPIC_POSITION = CLICK_PREX + "RecommendPage/Topic/Position";
    //点击全部(全部游戏)
    public static final String CLICK_ALLGAME_ALL = CLICK_PREX + "Allgame/All";
    //点击游戏分类(游戏页,全部游戏)-娱乐主播
    public static final String CLICK_ALLGAME_YLZY = CLICK_PREX + "Allgame/ylzy";
    //点击游戏分类(游戏页,全部游戏)-手游休闲
    public static final String CLICK_ALLGAME_SYXX = CLICK_PREX + "Allgame/syxx";
    //点击游戏分类(游戏页,全部游戏)-网游竞技
    public static final String CLICK_ALLGAME_WYJJ = CLICK_PREX + "Allgame/wyjj";
    //点击游戏分类(游戏页,全部游戏)-单机热游
    public static final String CLICK_ALLGAME_DJRY = CLICK_PREX + "Allgame/djry";
    //点击游戏分类(分类页,游戏页)-娱乐主播
    public static final String CLICK_CATEGARYPAGE_YLZY = CLICK_PREX + "CategaryPage/ylzy";
    //点击游戏分类(分类页,游戏页)-手游休闲
    public static final String CLICK_CATEGARYPAGE_SYXX = CLICK_PREX + "CategaryPage/syxx";
    //点击游戏分类(分类页,游戏页)-网游竞技
    public static final String CLICK_CATEGARYPAGE_WYJJ = CLICK_PREX + "CategaryPage/wyjj";
    //点击游戏分类(分类页,游戏页)-单机热游
    public static final String CLICK_CATEGARYPAGE_DJRY = CLICK_PREX + "CategaryPage/djry";
    //点击全部直播中的直播
    public static final String CLICK_ALLLIVE_LIVE = CLICK_PREX + "AllLive/Live";
    //点击搜索模块
    public static final String CLICK_SEARCH = CLICK_PREX + "Search";
    //点击分类页里的 全部分类按钮
    public static final String CLICK_CATEGORYPAGE_ALLCATEGORY = CLICK_PREX + "CategoryPage/AllCategory";
    //点击分类页里的按钮
    public static final String CLICK_CATEGORYPAGE_CATEGORY = CLICK_PREX + "CategaryPage/Category";
    //点击分类页里的某个分类视频,列表按钮
    public static final String CLICK_CATEGORYPAGE_CATEGORYLIST = CLICK_PREX + "CategoryPage/CategoryList";
    //点击分类页里的某个分类视频,直播按钮
    public static final String CLICK_CATEGORYPAGE_CATEGORYLIVE = CLICK_PREX + "CategaryPage/CategoryLive";
    //点击分类页里的某个分类视频,直播标签
    public static final String CLICK_CATEGORYPAGE_CATEGORYLIVE_LABEL = CLICK_PREX + "CategaryPage/CategoryLive/Label";
    //导航管理点击
    public static final String CLICK_NAVIMANAGE = CLICK_PREX + "NaviManage";
    //点击个人中心页面登出按钮
    public static final String CLICK_LOGINOUT = CLICK_PREX + "LoginOut";
    //点击个人中心页面切换账号
    public static final String CLICK_OTHERACCOUNT = CLICK_PREX + "OtherAccount";
    //点击个人中心页面设置
    public static final String CLICK_MY = CLICK_PREX + "My";
    //点击个人中心设置-清除缓存
    public static final String CLICK_PERSONAL_CENTER_SET_CLEAR_CACHE = CLICK_PREX + "PersonalCenter/Set/ClearCache";
    //点击个人中心设置-选择播放器
    public static final String CLICK_PERSONAL_CENTER_SET_PLAYER = CLICK_PREX + "PersonalCenter/Set/Player";
    //点击个人中心设置-选择弹幕
    public static final String CLICK_PERSONAL_CENTER_SET_BARRAGE = CLICK_PREX + "PersonalCenter/Set/Barrage";
    //点击个人中心设置-默认清晰度
    public static final String CLICK_PERSONAL_CENTER_SET_DEFINITION = CLICK_PREX + "PersonalCenter/Set/Definition";
    //点击个人中心设置-默认线路
    public static final String CLICK_PERSONAL_CENTER_SET_LINE = CLICK_PREX + "PersonalCenter/Set/Line";
    //点击个人中心设置-默认解码
    public static final String CLICK_PERSONAL_CENTER_SET_DECODE = CLICK_PREX + "PersonalCenter/Set/Decode";
    //点击常用-历史纪录
    public static final String CLICK_HISTORYRECORD = CLICK_PREX + "HistoryRecord";
    //点击常用-历史纪录-管理按钮
    public static final String CLICK_HISTORYRECORD_MANAGEMENT = CLICK_PREX + "HistoryRecord/Management";
    //点击常用-历史纪录-删除按钮
    public static final String CLICK_HISTORYRECORD_DELETE = CLICK_PREX + "HistoryRecord/Delete";
    //点击常用-历史纪录-全部删除按钮
    public static final String CLICK_HISTORYRECORD_DELETEALL = CLICK_PREX + "HistoryRecord/DeleteAll";
    //点击常用-历史纪录-直播列表
    public static final String CLICK_HISTORYRECORD_LIVELIST = CLICK_PREX + "HistoryRecord/LiveList";
    //点击常用-历史纪录-删除弹窗-确定
    public static final String CLICK_HISTORYRECORD_DELETE_YES = CLICK_PREX + "HistoryRecord/Delete/Yes";
    //点击常用-历史纪录-删除弹窗-取消
    public static final String CLICK_HISTORYRECORD_DELETE_NO = CLICK_PREX + "HistoryRecord/Delete/No";
    //点击常用-历史纪录-全部删除弹窗-取消
    public static final String CLICK_HISTORYRECORD_DELETEALL_NO = CLICK_PREX + "HistoryRecord/DeleteAll/No";
    //点击常用-历史纪录-全部删除弹窗-确定
    public static final String CLICK_HISTORYRECORD_DELETEALL_YES = CLICK_PREX + "HistoryRecord/DeleteAll/Yes";
    //点击常用-我的订阅
    public static final String CLICK_MYSUBSCRIPTIONS = CLICK_PREX + "MySubscriptions";
    //点击常用-我的订阅-管理
    public static final String CLICK_MYSUBSCRIPTIONS_MANAGEMENT = CLICK_PREX + "MySubscriptions/Management";
    //点击常用-我的订阅-列表
    public static final String CLICK_MYSUBSCRIPTIONS_LIST = CLICK_PREX + "MySubscriptions/List";
    //点击常用-我的订阅-取消订阅
    public static final String CLICK_MYSUBSCRIPTIONS_UNSUBSCRIBE = CLICK_PREX + "MySubscriptions/UnSubscribe";
    //点击常用-我的订阅-全部取消订阅
    public static final String CLICK_MYSUBSCRIPTIONS_UNSUBSCRIBEALL = CLICK_PREX + "MySubscriptions/UnSubscribeAll";
    //点击常用-我的订阅-全部取消订阅-弹窗-取消全部
    public static final String CLICK_MYSUBSCRIPTIONS_UNSUBSCRIBEALL_CANCELALL = CLICK_PREX + "MySubscriptions/UnSubscribeAll/CancelAll";
    //点击常用-我的订阅-全部取消订阅-弹窗-继续管理
    public static final String CLICK_MYSUBSCRIPTIONS_UNSUBSCRIBEALL_CARRYON = CLICK_PREX + "MySubscriptions/UnSubscribeAll/CarryOn";
    //点击常用-我的订阅-取消订阅-弹窗-取消订阅
    public static final String CLICK_MYSUBSCRIPTIONS_UNSUBSCRIBE_NOSUBSCRIBE = CLICK_PREX + "MySubscriptions/UnSubscribe/NoSubscribe";
    //点击常用-我的订阅-取消订阅-弹窗-继续管理
    public static final String CLICK_MYSUBSCRIPTIONS_UNSUBSCRIBE_CARRYON = CLICK_PREX + "MySubscriptions/UnSubscribe/CarryOn";
    //点击首页搜索
    public static final String CLICK_HOME_SEARCH = CLICK_PREX + "Home/Search";
    //点击首页的画面
    public static final String CLICK_HOME = CLICK_PREX + "Home";
    //点击首页推荐栏目
    public static final String CLICK_HOME_RECOMMAND = CLICK_PREX + "Home/recommand";
    //点击首页浏览栏目
    public static final String CLICK_HOME_SEEN = CLICK_PREX + "Home/Seen";
    //点击全部游戏入口
    public static final String CLICK_ALLGAME = CLICK_PREX + "Allgame";
    //点击换线tip上的 开启直播
    public static final String CLICK_CHANGEVOLUME_OPEN = CLICK_PREX + "ChangeVolume/Open";
    //点击换线tip上的 立即更新
    public static final String CLICK_CHANGEVOLUME_INSTALLATION = CLICK_PREX + "ChangeVolume/Installation";
    //点击换线tip上的 我要看直播
    public static final String CLICK_CHANGEVOLUME_WATCHLIVE = CLICK_PREX + "ChangeVolume/WatchLive";
    //点击换线tip上的 退出
    public static final String CLICK_CHANGEVOLUME_EXIT = CLICK_PREX + "ChangeVolume/Exit";
    //点击换线tip上的 下载
    public static final String CLICK_CHANGEVOLUME_DOWNLOAD = CLICK_PREX + "ChangeVolume/Download";
    //点击直播热门推荐
    public static final String CLICK_LIVE_RECOMMENDLIST = CLICK_PREX + "Live/RecommendList";
    //点击直播常用游戏
    public static final String CLICK_LIVE_COMMONGAME_LIST = CLICK_PREX + "Live/CommonGame/List";
    //点击直播热门直播
    public static final String CLICK_LIVE_LIVELIST = CLICK_PREX + "Live/livelist";
    //点击视频间上下切换
    public static final String CLICK_LIVE_UD_CHG_LIVE = CLICK_PREX + "Live/UD_chgLive";
    //点击直播底部-热门视频
    public static final String CLICK_LIVE_VIDEOLIST = CLICK_PREX + "Live/videolist";
    //点击直播底部-相关推荐
    public static final String CLICK_LIVE_VIDEORECOM = CLICK_PREX + "Live/videorecom";
    //点击点播视频列表
    public static final String CLICK_VIDEO_VIDEOLIST = CLICK_PREX + "video/videolist";
    //点击直播间，设置-我的订阅
    public static final String Click_Live_MySubscriptions_List = CLICK_PREX + "Live/MySubscriptions/List";
    //点击直播间，设置-订阅
    public static final String CLICK_LIVE_SET_SUBSCRIBE = CLICK_PREX + "Live/Set/Subscribe";
    //点击直播间，设置-取消订阅
    public static final String CLICK_LIVE_SET_UNSUBSCRIBE = CLICK_PREX + "Live/Set/UnSubscribe";
    //点击直播间，设置-反馈
    public static final String CLICK_LIVE_SET_FEEDBACK = CLICK_PREX + "Live/Set/Feedback";
    //点击直播间，设置-线路
    public static final String CLICK_LIVE_SET_LINE = CLICK_PREX + "Live/Set/Line";
    //点击直播间，设置-清晰度
    public static final String CLICK_LIVE_SET_DEFINITION = CLICK_PREX + "Live/Set/Definition";
    //点击直播间，设置-解码
    public static final String CLICK_LIVE_SET_DECODE = CLICK_PREX + "Live/Set/Decode";
    //点击直播间，设置-弹幕
    public static final String CLICK_LIVE_SET_BARRAGE = CLICK_PREX + "Live/Set/Barrage";
    //点击常用游戏
    public static final String CLICK_COMMONGAME = CLICK_PREX + "CommonGame";
    //点击全部游戏，分类详情-常用游戏
    public static final String CLICK_COMMONGAME_CATEGORY = CLICK_PREX + "CommonGame/Category";
    //点击全部游戏，分类详情-最近位置
    public static final String CLICK_COMMONGAME_LOCATION = CLICK_PREX + "CommonGame/Location";
    //点击最近位置中的热门直播
    public static final String CLICK_POPULARLIVE = CLICK_PREX + "PopularLive";
    //点击最近位置中的热门直播-位置按钮统计
    public static final String CLICK_POPULARLIVE_LOCATION = CLICK_PREX + "PopularLive/Location";
    //点击推荐专区banner
    public static final String CLICK_HOME_BANNER = CLICK_PREX + "Home/banner";
    //Banner播放
    public static final String PLAY_BANNER = "Play/Banner";
    //Banner播放位置
    public static final String PLAY_BANNER_LOCATION = "Play/Banner/Location";
    //点击卡顿提示框的切换配置
    public static final String CLICK_CATONTIPS_SWITCHSETTINGS = CLICK_PREX + "CatonTips/SwitchSettings";
    //点击退出推荐页-点击直播卡片
    public static final String CLICK_EXITRECOMMEND_LIVECARD = CLICK_PREX + "ExitRecommend/LiveCard";
    //点击退出推荐页-点击取消
    public static final String CLICK_EXITRECOMMEND_CANCEL = CLICK_PREX + "ExitRecommend/Cancel";
    //点击退出推荐页-点击退出应用
    public static final String CLICK_EXITRECOMMEND_EXITAPP = CLICK_PREX + "ExitRecommend/ExitApp";
    //点击发现异常-刷新
    public static final String CLICK_FAILEDLOAD_REFRESH = CLICK_PREX + "FailedLoad/Refresh";
    //点击发现异常-反馈
    public static final String CLICK_FAILEDLOAD_FEEDBACK = CLICK_PREX + "FailedLoad/Feedback";
    //点击发现异常-关闭
    public static final String CLICK_FAILEDLOAD_CLOSE = CLICK_PREX + "FailedLoad/Close";
    //点击用户反馈-列表
    public static final String CLICK_FEEDBACK_LIST = CLICK_PREX + "Feedback/List";
    //点击话题ID(话题里面)
    public static final String CLICK_TOPICPAGE_TOPIC = CLICK_PREX + "TopicPage/Topic";
    //点击直播ID(话题详情列表)
    public static final String CLICK_TOPICPAGE_TOPIC_LIVE = CLICK_PREX + "TopicPage/Topic/Live";
    //点击直播出现我的订阅
    public static final String CLICK_TOPICPAGE_LIVE_SUBSCRIPTION = CLICK_PREX + "TopicPage/Live/Subscription";
    //点击直播出现全屏按钮
    public static final String CLICK_TOPICPAGE_LIVE_FULLSCREEN = CLICK_PREX + "TopicPage/Live/FullScreen";
    //点击版本更新
    public static final String CLICK_VERSION_UPDATE = CLICK_PREX + "Version/Update";
    //搜索-全键盘
    public static final String CLICK_SEARCH_FULLKEYBOARD = CLICK_PREX + "Search/FullKeyboard";
    //搜索-九宫全键盘
    public static final String CLICK_SEARCH_JIUGONGKEYBOARD = CLICK_PREX + "Search/JiugongKeyboard";
    //搜索-九宫全键盘-清空
    public static final String CLICK_SEARCH_KEYBOARD_EMPTIED = CLICK_PREX + "Search/Keyboard/Emptied";
    //搜索-九宫全键盘-删除
    public static final String CLICK_SEARCH_KEYBOARD_DELETE = CLICK_PREX + "Search/Keyboard/Delete";
    //搜索-热搜
    public static final String CLICK_SEARCH_HOTSEARCH = CLICK_PREX + "Search/HotSearch";


    //停留时间
    //////////////////////////////////////////////////////////////////////////////////
    //直播间停留时间
    public static final String LENGTH_LIVE = "Length/Live";
    //推荐列表停留时间
    public static final String LENGTH_RECOMMENDLIVE = "Length/RecommendLive";


    //登陆率
    //////////////////////////////////////////////////////////////////////////////////
    public static final String LOGINRATE = "LoginRate";


    //加载时长
    //////////////////////////////////////////////////////////////////////////////////
    //游戏列表加载时间
    public static final String TIME_GAMELIST = "Time/GameList";
    //直播列表加载时间
    public static final String TIME_LIVELIST = "Time/LiveList";
    //直播推荐加载时间
    public static final String TIME_RECOMMENDLIST = "Time/RecommendList";
    //从列表页点击进入直播间时间
    public static final String TIME_LISTENTERLIVE = "Time/ListEnterLive";
    //多码切换加载时间
    public static final String TIME_MULTISTREAMSWITCHLOADING = "Time/MultistreamSwitchLoading";
    //换线加载时间
    public static final String TIME_LINESWITCHLOADING = "Time/LineSwitchLoading";
    //硬解切换loading时长
    public static final String TIME_HWSWITCHLOADING = "Time/HWSwitchLoading";
    //视频直播间加载时间
    public static final String TIME_VIDEOLIVELOADING = "Time/VideoLiveLoading";
    //默认源投屏从点击到画面播出来的时间
    public static final String TIME_SCREENPROJECTION_DEFAULT = "Time/ScreenProjection/Default";
    //视频源投屏从点击到画面播出来的时间
    public static final String TIME_SCREENPROJECTION_VIDEO = "Time/ScreenProjection/Video";
    //直播投屏从点击到画面播出来的时间
    public static final String TIME_SCREENPROJECTION_LIVE = "Time/ScreenProjection/live";
    //默认源投屏播过程中loading从出现到消失时间
    public static final String TIME_SCREENPROJECTION_DEFAULT_LOADING = "Time/ScreenProjection/DefaultLoading";
    //视频源投屏播过程中loading从出现到消失时间
    public static final String TIME_SCREENPROJECTION_VIDEO_LOADING = "Time/ScreenProjection/VideoLoading";
    //直播投屏播过程中loading从出现到消失时间
    public static final String TIME_SCREENPROJECTION_LIVE_LOADING = "Time/ScreenProjection/LiveLoading";

    //状态统计打点
    //////////////////////////////////////////////////////////////////////////////////
    //登录用户id统计
    public static final String STATUS_LOGINUSERS = "Status/LoginUsers";
    //用户登录虎牙id统计
    public static final String STATUS_LOGIN_HUYA = "Status/Login/Huya";
    //换线升级下载数量
    public static final String STATUS_CHANGEVOLUME_DOWNLOADSUCCESSFUL = "Status/ChangeVolume/DownloadSuccessful";
    //换线升级下载失败数量
    public static final String STATUS_CHANGEVOLUME_DOWNLOADFAILED = "Status/ChangeVolume/DownloadFailed";
    //换线升级安装成功数量
    public static final String STATUS_CHANGEVOLUME_INSTALLATIONSUCCESSFUL = "Status/ChangeVolume/InstallationSuccessful";
    //换线升级安装失败数量
    public static final String STATUS_CHANGEVOLUME_INSTALLATIONFAILED = "Status/ChangeVolume/InstallationFailed";
    //设置弹幕开关入口
    public static final String STATE_LIVE_SET_BARRAGESWITCH = "State/Live/Set/BarrageSwitch";
    //设置全局线路入口
    public static final String STATE_LIVE_SET_LINE = "State/Live/Set/Line";
    //设置全局清晰度入口
    public static final String STATE_LIVE_SET_DEFINITION = "State/Live/Set/Definition";
    //设置全局解码入口
    public static final String STATE_LIVE_SET_DECODE = "State/Live/Set/Decode";
    //扫码登陆
    public static final String SCANCODE_LOGIN = "ScanCode/Login";
    //升级下载失败
    public static final String STATE_UPDATE_DOWNLOAD_FAIL = "State/Update/Download/Fail";
    //升级安装失败
    public static final String STATE_UPDATE_INSTALL_FAIL = "State/Update/Install/Fail";
    //升级引导跳转到成功界面
    public static final String UPDATEFAIL_GUIDE_SUCCESS = "UpdateFail/Guide/Success";


    //被拉起源统计
    //////////////////////////////////////////////////////////////////////////////////
    //外部应用拉起虎牙
    public static final String CREF_EXTERNALAPP = "外部应用";
    //投屏拉起虎牙
    public static final String CREF_CASTSCREEN = "投屏";


    //各模块refmod值
    //////////////////////////////////////////////////////////////////////////////////
    //首页开始页
    public static final String CREF_HOME_LAUNCH = "首页/开始页";
    //首页
    public static final String REF_HOME = "首页";
    //推荐模块
    public static final String CREF_HOME_RECOMMEND = "首页/推荐";
    //推荐板块
    public static final String CREF_HOME_RECOMMENDPLATE = "首页/推荐板块";
    //首页切换直播间向上切换
    public static final String REF_LIVEROOM_UP = "直播间/向上切换";
    //首页切换直播间向下切换
    public static final String REF_LIVEROOM_DOWN = "直播间/向下切换";
    //首页切换直播间相关推荐
    public static final String CREF_LIVEROOM_RECOMMEND = "直播间/相关推荐";
    //首页退出推荐框
    public static final String CREF_HOME_EXIT_REC_DIALOG = "首页/退出推荐框";
    //首页切换直播间我的订阅
    public static final String CREF_LIVEROOM_SUBSCRIBE = "直播间/常用分类/我的订阅";
    //直播间常用分类
    public static final String CREF_LIVEROOM_COMMON = "直播间/常用分类";
    //推荐按钮下的焦点位置推荐板块
    public static final String CREF_HOME_RECOMMEND_RECOMMENDPLATE = "首页/推荐/推荐板块";
    //推荐按钮下的焦点位置热门直播
    public static final String CREF_HOME_RECOMMEND_POPULARLIVE = "首页/推荐/热门直播";
    //推荐按钮下的焦点位置游戏分类
    public static final String CREF_HOME_RECOMMEND_GAMECATEGORY = "首页/推荐/游戏分类";
    //推荐按钮下的焦点位置观看历史
    public static final String CREF_HOME_RECOMMEND_HISTORYRECORD = "首页/推荐/观看历史";
    //推荐按钮下的焦点位置卡片播放
    public static final String CREF_HOME_RECOMMEND_BANNER = "首页/推荐/卡片播放";
    //推荐按钮下的焦点位置为你推荐
    public static final String CREF_HOME_RECOMMEND_PERSONALRECOMMEND = "首页/推荐/为你推荐";
    //点击导航管理
    public static final String CREF_HOME_NAVIMANAGE = "首页/导航管理";
    //点击首页分类
    public static final String CREF_HOME_CATEGORY = "首页/分类";
    //首页个人中心
    public static final String REF_HOME_USERCENTER = "首页/个人中心";
    //点击首页分类进入分类关联信息
    public static final String CREF_HOME_OTHER = "首页/具体分类";
    //点击首页分类左边进入便签
    public static final String CREF_HOME_CATEGORY_MAIN = "首页/分类/主分类";
    //点击首页分类右边竖排的便签
    public static final String CREF_HOME_CATEGORY_DETAIL = "首页/分类/具体分类";
    //点击首页全部分类
    public static final String CREF_HOME_ALLGAME = "首页/全部分类";
    //点击直播
    public static final String CREF_HOME_LIVE = "首页/直播";
    //点击搜索
    public static final String CREF_HOME_SEARCH = "首页/搜索";
    //跳入为你推荐的专区
    public static final String CREF_HOME_PERSONALRECOMMEND = "首页/为你推荐";
    //点击个人中心
    public static final String CREF_HOME_USERCENTER = "首页/个人中心";
    //点击个人中心关联的头像
    public static final String CREF_HOME_USERCENTER_ACCOUNT = "首页/个人中心/个人账号";
    //点击个人中心的订阅
    public static final String CREF_HOME_USERCENTER_SUBSCRIBE = "首页/个人中心/我的订阅";
    //点击个人中心的历史
    public static final String CREF_HOME_USERCENTER_WATCHHISTORY = "首页/个人中心/我看过的";
    //点击个人中心的设置
    public static final String CREF_HOME_USERCENTER_SETTING = "首页/个人中心/设置";
    //点击个人中心的用户反馈
    public static final String CREF_HOME_USERCENTER_FEEDBACK = "首页/个人中心/用户反馈";
    //点击个人中心的具体反馈
    public static final String CREF_HOME_USERCENTER_FEEDBACK_FEEDBACKDETAIL = "首页/个人中心/用户反馈/具体反馈";
    //点击个人中心的版本更新
    public static final String CREF_HOME_USERCENTER_UPDATE = "首页/个人中心/版本更新";
    //点击搜索-全部
    public static final String CREF_HOME_SEARCH_ALL_GAME = "首页/搜索/全部/游戏";
    /**
     * Live entry of the search "all" results tab. The three "all" keys share the path "首页/搜索/全部/"
     * and differ only in the last segment, which is 游戏, 直播 or 主播. CREF_HOME_SEARCH_LIVE has no 全部
     * level, so a live pick from the all tab reports "首页/搜索/全部/直播" and a pick from the live tab
     * reports "首页/搜索/直播", and the two can be told apart.
     */
    public static final String CREF_HOME_SEARCH_ALL_LIVE = "首页/搜索/全部/直播";
    /**
     * Presenter entry of the "all" results tab. It has the same final segment, 主播, as
     * CREF_HOME_SEARCH_PRESENTER and differs from it only by the extra 全部 level. Changing either
     * string alone makes the two paths stop lining up under their shared "首页/搜索/" prefix.
     */
    public static final String CREF_HOME_SEARCH_ALL_PRESENTER = "首页/搜索/全部/主播";
    //点击搜索-游戏
    public static final String CREF_HOME_SEARCH_GAME = "首页/搜索/游戏";
    //点击搜索-主播
    public static final String CREF_HOME_SEARCH_PRESENTER = "首页/搜索/主播";
    //点击搜索-直播
    public static final String CREF_HOME_SEARCH_LIVE = "首页/搜索/直播";
    //默认的搜索结果
    public static final String CREF_HOME_SEARCH_DEFAULT = "首页/搜索/默认";
    //直播间
    public static final String CREF_LIVEROOM = "直播间";
    //点播间
    public static final String CREF_VIDEOROOM = "点播间";

}
