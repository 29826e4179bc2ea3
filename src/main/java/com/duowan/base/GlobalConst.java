/*
 * Declares string constants and one int constant in an interface. Each field is therefore
 * implicitly public static final. Callers use it as GlobalConst.NAME, or implement the interface
 * to inherit the names. Most values are lower-case snake_case strings; a few use other spellings,
 * noted below.
 */
package com.duowan.base;

public interface GlobalConst {
    String LRW_LOGIN = "lrw";

    String SHOW_GUESS = "show_guess";
    String SHOW_NOTICE = "show_notice";

    String EMPTY_DEFAULT_STRING_VALUE = "";
    String MESSAGE = "message";
    String MESSAGE_TIME = "message_time";
    String UMENG_FEEDBACK_TIME = "umeng_feedback_time";
    String SEARCH_CACHE = "search_cache";
    String ANCHOR_DYNAMIC = "anchor_dynamic";
    String ACTIVITY_RECENT_SHOW_DAY = "activity_recent_show_day";
    /**
     * The value contains a dot, unlike the other snake_case values here.
     */
    String DISCOVERY = "discovery.configuration";
    String DISCOVERY_TIME = "discovery_time";
    String NEED_SETTING_DIAGLOG = "need_setting_diaglog";
    String TEN_BEAN = "ten_bean";
    String GET_BEAN_SHOW = "get_bean_show";
    String GET_BEAN_END = "get_bean_end";
    String VERSION_NAME = "version_name";
    String NEED_MOBILE_TIP = "need_mobile_tip";
    String GIFT_SHOW_CONFIRM = "gift_show_confirm";
    String INVITE_CODE = "invite_code";


    String NEED_GUIDANCE = "need_guidance";
    String IS_FIRST_TIME = "is_first_time";


    //是否是需要老用户引导
    String IS_OLD_USER_GUIDANCE = "need_old_user_guidance";

    String SHOW_CJ_DIALOG = "show_cj_dialog";

    /**
     * The value ends with an underscore, as does FANS_DEFAULT_TAB, so any text a caller appends
     * follows it directly.
     */
    String GAME_ID_TIME = "game_id_time_";

    String NEED_STOP = "need_stop";

    String FANS_RANK_FIRST = "fans_rank_first";

    String FIRST_SUBSCRIBE_FORENOTICE = "first_subscrib\u00e5e_forenotice";

    String FORENOTICE_NOTIFICATION = "show_forenotice_notification";
    String FORENOTICE_CALENDAR_NOTIFICATION = "show_forenotice_calendar_notification";
    String NEW_FANS_FORENOTICE = "new_fans_notification";

    String FANS_DEFAULT_TAB = "default_";

    String DISCOVERY_READED_IDS = "readed_ids";


    /**
     * 游戏ID串
     */
    String GAME_IDS = "game_ids";
    /**
     * 无效的游戏ID
     */
    int INVALID_GAME_ID = -1;

    /**
     * Although the name is camelCase, this is still a compile-time constant, because interface
     * fields are implicitly static and final.
     */
    String cpuAbiReportFlag = "devices_report_flag";

    /**
     * The TEST_SWITCH_ names share a prefix, but their values each start with "test_" followed by
     * differing wording.
     */
    String TEST_SWITCH_NEED_NEW_USER_GUIDANCE = "test_need_new_user_guidance";

    String KEY_UDB_USE_PROTO_SDK = "key_udb_use_protocal";
    String KEY_UDB_USE_MARS = "key_udb_use_mars";

    String TEST_SWITCH_DEBUG_SUBSCRIBE_BATCH = "test_switch_debug_subscribe_batch";

    String TEST_SWITCH_NEED_CHANGE_USER_GUIDANCE = "test_need_change_user_guidance";

    String TEST_SWITCH_NEED_OLD_USER_GUIDANCE = "test_need_old_user_guidance";

    /**
     * This value is the upper-case word "NO", unlike the snake_case values around it.
     */
    String DONT_NEED_GUIDANCE = "NO";

    String TEST_SWITCH_SHOW_AD_SPLASH = "test_show_ad_splash";

    String HOT_LIVE_GAME_FIRST_EXPAND = "hot_live_game_first_expand";



    /**
     * This value and LAST_LIVING_AIDS use camelCase values rather than snake_case.
     */
    String READED_AIDS = "readedAids";

    String LAST_LIVING_AIDS = "lastLivingAids";

    String SHOW_GREEN_BARRAGE_TIME = "show_green_barrage_time";



    String HAS_CATEGORY_ENTRY_CLICKED = "has_category_entry_clicked";

    String LAST_OPEN_MINER = "last_open_miner";

    String PROP_FIRST_PAY = "prop_first_pay";
    String PROP_TODAY_FIRST_PAY = "prop_today_first_pay";

    /**
     * Here the value repeats the constant name in upper case.
     */
    String LAST_SHOW_AD = "LAST_SHOW_AD";

    String HUYA_FLOATING_NOTIFY = "huya_floating_notify";
}
