/*
 * Holds the event keys used for data reporting as public static final String constants, so that
 * every report site shares one spelling of each key. Each value is a slash-separated path. Its
 * first segment names a group such as PageView, Click, Time, Length, State or Status, and later
 * segments narrow the key to a page, control or choice. The class has no methods and no mutable
 * state. Each field is a compile-time constant, so Java copies its value into every class that
 * reads it, and an edited value takes effect there only after those classes are recompiled.
 */
package com.duowan.kiwitv.base.module;

/**
 * 数据上报常量表, 所的上报都使用该类中的字段名作为上报
 */
public class ReportConst {

    /**
     * For the page-view keys, a field name is its value upper-cased with each slash turned into an
     * underscore, so PageView/Live/LiveList becomes PAGEVIEW_LIVE_LIVELIST. Keeping that pattern
     * for new keys makes them easy to find by value.
     */
    public static final String PAGEVIEW_CATEGORYPAGE = "PageView/CategoryPage";
    public static final String PAGEVIEW_LIVE_LIVELIST = "PageView/Live/LiveList";
    public static final String PAGEVIEW_HISTORYRECORD = "PageView/HistoryRecord";
    public static final String PAGEVIEW_COMMONGAMEPAGE = "PageView/CommonGamePage";
    public static final String PAGEVIEW_SECONDLEVELNAV = "PageView/SecondLevelNav";
    public static final String PAGEVIEW_SPLASHSCREEN = "PageView/SplashScreen";
    public static final String PAGEVIEW_CATONTIPS = "PageView/CatonTips";
    public static final String PAGEVIEW_FAILEDLOAD = "PageView/FailedLoad";
    public static final String PAGEVIEW_PERSONALCENTER = "PageView/PersonalCenter";
    public static final String PAGEVIEW_LIVE_SET = "PageView/Live/Set";
    /**
     * PageView/Live is a key in its own right and also the prefix of PageView/Live/Set,
     * PageView/Live/LiveList and the other Live pages. A parent page and its sub-pages are
     * therefore separate, unrelated strings rather than nested ones.
     */
    public static final String PAGEVIEW_LIVE = "PageView/Live";
    public static final String PAGEVIEW_VERSION = "PageView/Version";
    public static final String PAGEVIEW_FEEDBACK = "PageView/Feedback";
    public static final String PAGEVIEW_MYSUBSCRIPTIONS = "PageView/MySubscriptions";
    public static final String PAGEVIEW_LIVE_MYSUBSCRIPTIONS = "PageView/Live/MySubscriptions";
    public static final String PAGEVIEW_ACCOUNT = "PageView/Account";
    public static final String PAGEVIEW_HISTORYRECORD_MANAGEMENT = "PageView/HistoryRecord/Management";
    public static final String PAGEVIEW_LIVE_COMMONGAME = "PageView/Live/CommonGame";
    public static final String PAGEVIEW_MYSUBSCRIPTIONS_MANAGEMENT = "PageView/MySubscriptions/Management";
    public static final String PAGEVIEW_COMMONGAME_CATEGORY = "PageView/CommonGame/Category";

    /**
     * Unlike every other key here, LoginRate is a single segment with no group prefix.
     */
    public static final String LOGINRATE = "LoginRate";

    public static final String CLICK_COMMONGAME_CATEGORYLIVE_LABEL = "Click/CommonGame/CategoryLive/Label";

    public static final String CLICK_LIVE_RECOMMENDLIST = "Click/Live/RecommendList";

    public static final String STATUS_LOGINUSERS = "Status/LoginUsers";

    /**
     * ScanCode is a group of its own, and this is its only key.
     */
    public static final String SCANCODE_LOGIN = "ScanCode/Login";

    public static final String STATUS_LOGIN_HUYA = "Status/Login/Huya";

    /**
     * These four keys spell the page segment as CategaryPage. They are therefore different strings
     * from the Click/CategoryPage keys further down and land under a separate path. Changing
     * either spelling changes the key that is reported, so the values must stay exactly as
     * written, including the lower-case last segments.
     */
    public static final String CLICK_CATEGARYPAGE_SYXX = "Click/CategaryPage/syxx";

    public static final String CLICK_CATEGARYPAGE_YLZY = "Click/CategaryPage/ylzy";

    public static final String CLICK_CATEGARYPAGE_WYJJ = "Click/CategaryPage/wyjj";

    public static final String CLICK_CATEGARYPAGE_DJRY = "Click/CategaryPage/djry";

    /**
     * The history-record keys form a small tree. Delete and DeleteAll each have Yes and No
     * children that add the choice as one more segment, so each choice is its own key rather than
     * a parameter of the action.
     */
    public static final String CLICK_HISTORYRECORD_MANAGEMENT = "Click/HistoryRecord/Management";

    public static final String CLICK_HISTORYRECORD_DELETEALL = "Click/HistoryRecord/DeleteAll";

    public static final String CLICK_HISTORYRECORD_DELETEALL_YES = "Click/HistoryRecord/DeleteAll/Yes";

    public static final String CLICK_HISTORYRECORD_DELETEALL_NO = "Click/HistoryRecord/DeleteAll/No";

    public static final String CLICK_HISTORYRECORD_DELETE = "Click/HistoryRecord/Delete";

    public static final String CLICK_HISTORYRECORD_DELETE_YES = "Click/HistoryRecord/Delete/Yes";

    public static final String CLICK_HISTORYRECORD_DELETE_NO = "Click/HistoryRecord/Delete/No";

    public static final String CLICK_HISTORYRECORD_LIVELIST = "Click/HistoryRecord/LiveList";

    public static final String CLICK_COMMONGAME_CATEGORY = "Click/CommonGame/Category";

    public static final String CLICK_COMMONGAME_CATEGORYLIVE = "Click/CommonGame/CategoryLive";

    public static final String CLICK_LIVE_COMMONGAME_LIST = "Click/Live/CommonGame/List";

    public static final String CLICK_CATONTIPS_SWITCHSETTINGS = "Click/CatonTips/SwitchSettings";

    public static final String CLICK_FAILEDLOAD_REFRESH = "Click/FailedLoad/Refresh";

    public static final String CLICK_FAILEDLOAD_FEEDBACK = "Click/FailedLoad/Feedback";

    public static final String CLICK_FAILEDLOAD_CLOSE = "Click/FailedLoad/Close";

    /**
     * Click/PopularLive and Click/PopularLive/Location are two separate keys, as are
     * Click/CommonGame and Click/CommonGame/Location.
     */
    public static final String CLICK_POPULARLIVE = "Click/PopularLive";

    public static final String CLICK_POPULARLIVE_LOCATION = "Click/PopularLive/Location";

    public static final String CLICK_COMMONGAME = "Click/CommonGame";

    public static final String CLICK_COMMONGAME_LOCATION = "Click/CommonGame/Location";

    public static final String CLICK_CATEGORYPAGE_CATEGORYLIST = "Click/CategoryPage/CategoryList";

    public static final String CLICK_CATEGORYPAGE_ALLCATEGORY = "Click/CategoryPage/AllCategory";

    public static final String CLICK_ALLLIVE_LIVE = "Click/AllLive/Live";

    public static final String CLICK_LOGINOUT = "Click/LoginOut";

    public static final String CLICK_OTHERACCOUNT = "Click/OtherAccount";

    public static final String CLICK_FEEDBACK_LIST = "Click/Feedback/List";

    public static final String CLICK_MYSUBSCRIPTIONS_MANAGEMENT = "Click/MySubscriptions/Management";

    public static final String CLICK_MYSUBSCRIPTIONS_LIST = "Click/MySubscriptions/List";

    /**
     * The UnSubscribe and UnSubscribeAll keys each pair a parent with child keys for two choices.
     * The children are declared before their parent, which has no effect because each field is an
     * independent constant.
     */
    public static final String CLICK_MYSUBSCRIPTIONS_UNSUBSCRIBE_NOSUBSCRIBE = "Click/MySubscriptions/UnSubscribe/NoSubscribe";

    public static final String CLICK_MYSUBSCRIPTIONS_UNSUBSCRIBE_CARRYON = "Click/MySubscriptions/UnSubscribe/CarryOn";

    public static final String CLICK_MYSUBSCRIPTIONS_UNSUBSCRIBE = "Click/MySubscriptions/UnSubscribe";

    public static final String CLICK_MYSUBSCRIPTIONS_UNSUBSCRIBEALL_CARRYON = "Click/MySubscriptions/UnSubscribeAll/CarryOn";

    public static final String CLICK_MYSUBSCRIPTIONS_UNSUBSCRIBEALL_CANCELALL = "Click/MySubscriptions/UnSubscribeAll/CancelAll";

    public static final String CLICK_MYSUBSCRIPTIONS_UNSUBSCRIBEALL = "Click/MySubscriptions/UnSubscribeAll";

    /**
     * The Time and Length keys carry only a name. Any measured value and its unit are not part of
     * the string.
     */
    public static final String TIME_MULTISTREAMSWITCHLOADING = "Time/MultistreamSwitchLoading";

    public static final String TIME_HWSWITCHLOADING = "Time/HWSwitchLoading";

    public static final String TIME_LINESWITCHLOADING = "Time/LineSwitchLoading";

    public static final String TIME_VIDEOLIVELOADING = "Time/VideoLiveLoading";

    public static final String TIME_RECOMMENDLIST = "Time/RecommendList";

    public static final String TIME_LIVELIST = "Time/LiveList";

    public static final String TIME_GAMELIST = "Time/GameList";

    public static final String TIME_LISTENTERLIVE = "Time/ListEnterLive";

    public static final String LENGTH_RECOMMENDLIVE = "Length/RecommendLive";

    public static final String LENGTH_LIVE = "Length/Live";

    public static final String CLICK_VERSION_UPDATE = "Click/Version/Update";

    public static final String CLICK_LIVE_SET_BARRAGE = "Click/Live/Set/Barrage";

    /**
     * The segment UD_chgLive keeps its own underscore and lower-case letters, and the field name
     * only approximates it. Use the constant rather than rebuilding the string from the field
     * name.
     */
    public static final String CLICK_LIVE_UD_CHG_LIVE = "Click/Live/UD_chgLive";

    public static final String CLICK_LIVE_SET_FEEDBACK = "Click/Live/Set/Feedback";

    public static final String CLICK_LIVE_SET_SUBSCRIBE = "Click/Live/Set/Subscribe";

    public static final String CLICK_LIVE_SET_UNSUBSCRIBE = "Click/Live/Set/UnSubscribe";

    public static final String CLICK_LIVE_SET_LINE = "Click/Live/Set/Line";

    public static final String CLICK_LIVE_SET_DEFINITION = "Click/Live/Set/Definition";

    public static final String CLICK_LIVE_SET_DECODE = "Click/Live/Set/Decode";

    /**
     * For Line, Definition and Decode, the State key differs from the matching Click/Live/Set key
     * only in its first segment. The barrage pair also differs in its last segment, Barrage versus
     * BarrageSwitch.
     */
    public static final String STATE_LIVE_SET_BARRAGESWITCH = "State/Live/Set/BarrageSwitch";

    public static final String STATE_LIVE_SET_LINE = "State/Live/Set/Line";

    public static final String STATE_LIVE_SET_DEFINITION = "State/Live/Set/Definition";

    public static final String STATE_LIVE_SET_DECODE = "State/Live/Set/Decode";

    /**
     * Unlike the other fields, this name is in mixed case, and since Java is case-sensitive,
     * references must spell it exactly as declared.
     */
    public static final String Click_Live_MySubscriptions_List = "Click/Live/MySubscriptions/List";
}
