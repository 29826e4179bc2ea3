/*
 * App-wide constants: cache and preference keys, the names of log files, list layout sizes, a
 * refresh interval, card subscribe operation codes and third-party service credentials. Nothing
 * here has behaviour except the log name array, which is computed when the class loads.
 */
package com.duowan.kiwitv.base.utils;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.LogProxy;
import com.duowan.ark.util.ResourceUtils;

public class Constant {
    /**
     * Cache keys for category game data; both share the getAllCategoryGame_ prefix.
     */
    public static final String KEY_ALL_GAME_MD5_INFO = "getAllCategoryGame_AllGameMd5Info";
    public static final String KEY_CATEGORY_INFO = "getAllCategoryGame_CategoryInfo";

    public static final String NEED_REPORT_BREAKPAD = "need_report_breakpad";

    /**
     * Evaluated once when Constant is first loaded, so the YY_TOKEN meta value is read from
     * whatever ArkValue.gContext holds at that moment and does not change later.
     */
    public static final String[] NORMAL_LOG_FILENAMES = {
            LogProxy.getFullUELogName(),
            "yysdk-" + ResourceUtils.getMetaValue(ArkValue.gContext, "YY_TOKEN") + ".txt",
            "mediaSdk-trans.txt",
            "pushsvc_log.txt",
            "yyplayer_core.txt",
            "hysdkmedia-trans.txt",
            "hytafmgr.txt",
            "patch-logs.xlog"
    };

    public static final String SPLASH_KEY_PREFIX = "splash_key_";

    /**
     * 填充每行的信息
     */
    public static final int CATEGORY_ROW = 6;
    public static final int CATEGORY_MAIN_ROW = 6;

    /**
     * 直播，首页直播列
     */
    public static final int LIVE_ROW = 4;

    /**
     * 每页分页大小
     */
    public static final int PAGE_SIZE = 20;

    public static final int AUTO_REFRESH_TIME = 180000;


    public static final String TAG = "huyaTV";

    /**
     * Operation codes for a card subscription: 1 subscribes and 2 unsubscribes.
     */
    public static final class CardSubscribeOperation {
        public static final int CardSubscribeOperation_Subscribe = 1;             // 订阅
        public static final int CardSubscribeOperation_Unsubscribe = 2;           // 取消订阅
    }

    /* 第三方凭证 */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static final String CRASH_APP_ID = "YOUR_CRASH_APP_ID";
    public static final String UMENG_KEY = "YOUR_UMENG_KEY";
    public static final String PACKAGE_NAME = "com.duowan.kiwitv";
    public final static String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    public final static String BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY";

    public static final String HIIDO_KEY = "YOUR_HIIDO_KEY";

    public final static String UDB_APP_ID = "YOUR_UDB_APP_ID";
    public final static String UDB_APP_KEY = "YOUR_UDB_APP_KEY";

}
