/*
 * App-wide constants: the log tag, the set of log file names, storage and cache keys, list paging
 * sizes, a refresh interval, identifiers for third-party services, and search type codes. Every
 * member is static and final. NORMAL_LOG_FILENAMES is built when the class is first initialized.
 * Its second entry calls ResourceUtils.getMetaValue with ArkValue.gContext at that moment to embed
 * the YY_TOKEN meta value in the file name.
 */
package com.duowan.base.utils;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.LogProxy;
import com.duowan.ark.util.ResourceUtils;

public class Constant {
    public static final String TAG = "huyaTV";

    //log文件名称
    public static final String[] NORMAL_LOG_FILENAMES = new String[] {
            LogProxy.getFullUELogName(),
            "yysdk-" + ResourceUtils.getMetaValue(ArkValue.gContext, "YY_TOKEN") + ".txt",
            "mediaSdk-trans.txt",
            "pushsvc_log.txt",
            "yyplayer_core.txt",
            "hysdkmedia-trans.txt",
            "hytafmgr.txt",
            "patch-logs.xlog"
    };

    //是否上报上次异常数据
    public static final String NEED_REPORT_BREAKPAD = "need_report_breakpad";

    //umeng key
    public static final String UMENG_KEY = "YOUR_UMENG_KEY";
    /**
     * Number of items in one page of a paged list.
     */
    public static final int PAGE_SIZE = 20;

//    首页排行版右侧最热游戏分类个数
    public static final int CATEGORY_MAIN_ROW = 6;
    //  主播排行号直播列表每页排行數
    public static final int LIVE_ROW = 4;

    // 热门游戏右侧分类列表每页排行數
    public static final int CATEGORY_ROW = 6;

    //定时刷新主播列表时间间隔
    public static final int AUTO_REFRESH_TIME = 3 * 60 * 1000;

    //包名
    public static final String PACKAGE_NAME = "com.duowan.kiwitv";

    //开屏页数据保存key前缀
    public static final String SPLASH_KEY_PREFIX = "splash_key_";

    /**
     * qq key id
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    /**
     * wx key id
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";


    /**
     * UDB id and key pair, kept next to the QQ and WeChat pairs.
     */
    public static final String UDB_APP_ID = "YOUR_UDB_APP_ID";
    public static final String UDB_APP_KEY = "YOUR_UDB_APP_KEY";

    /**
     * bugly 获取crash上报数据的appid
     */
    public static final String CRASH_APP_ID = "YOUR_CRASH_APP_ID";
    /**
     * Bugly uses two separate id and key pairs, one labelled main and one labelled other.
     */
    public static final String BUGLY_MAIN_APP_ID = "YOUR_BUGLY_MAIN_APP_ID";
    public static final String BUGLY_MAIN_APP_KEY = "YOUR_BUGLY_MAIN_APP_KEY";
    public static final String BUGLY_OTHER_APP_ID = "YOUR_BUGLY_OTHER_APP_ID";
    public static final String BUGLY_OTHER_APP_KEY = "YOUR_BUGLY_OTHER_APP_KEY";

    /**
     * 角标订阅/取消
     */
    public static final class CardSubscribeOperation {
        /**
         * Operation codes for a corner-badge subscription. 1 subscribes and 2 unsubscribes.
         */
        public static final int CardSubscribeOperation_Subscribe = 1;
        public static final int CardSubscribeOperation_Unsubscribe = 2;
    }


    /**
     * 头部搜索类型
     */
    public static final int SEARCH_TYPE_LIVE = 1; // 搜索主播
    /**
     * Codes 1 to 3 tell the header search which kind of result to look for.
     */
    public static final int SEARCH_TYPE_PRESENTER = 2;//搜索主持人
    public static final int SEARCH_TYPE_GAME = 3;//搜索游戏

    /**
     * 全部游戏缓存列表信息
     */
    public static final String KEY_CATEGORY_INFO = "getAllCategoryGame_CategoryInfo";
    /**
     * Cache key for the all-games MD5 info. It shares its getAllCategoryGame_ prefix with
     * KEY_CATEGORY_INFO.
     */
    public static final String KEY_ALL_GAME_MD5_INFO = "getAllCategoryGame_AllGameMd5Info";
}
