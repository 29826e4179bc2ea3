/*
 * Defines the string keys used as parameters when jumping between pages, plus the authority and
 * path components for such jump links. Keys compare case-sensitively, so constants that differ
 * only in letter case name separate parameters.
 */
package com.duowan.service;

/**
 * 跳转参数定义
 */
public class SpringBoardConstants {
    public static final String COMMON_AUTHORITY = "www.domain.com";
    public static final String COMMON_PATH = "page";

    public static final String KEY_TAG_ID = "tag_id";
    public static final String KEY_LIVE_ID = "liveid";
    public static final String KEY_LIVE_DESC = "live_desc";
    public static final String KEY_AVATAR_URL = "avatar_url";
    public static final String KEY_NICK = "nick";
    public static final String KEY_ONLINE_COUNT = "usercount";
    public static final String KEY_REPORT_CLICK_URL = "reportclickurl";
    public static final String KEY_FANS_COUNT = "fans_count";
    /**
     * Lower-case value; KEY_SECTION_ID uses the mixed-case form, which is a separate key.
     */
    public static final String KEY_GAME_ID = "gameid";
    public static final String KEY_REPORT_TYPE = "report_type";
    public static final String KEY_TRACE_SOURCE = "trace_source";
    public static final String KEY_TRACE_ID = "traceid";
    public static final String KEY_ACTOR_UID = "actoruid";
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE_BASE = "title_base";
    public static final String KEY_LIVE_COMPATIBLE_FLAG = "live_compatible_flag";
    public static final String KEY_FROM_RECOMMEND_TO_VR = "llivecompatibleflag";
    public static final String KEY_SCREENSHOT = "screenshot";
    /**
     * Same value as KEY_SCREENSHOT, so either name reads and writes one parameter.
     */
    public static final String KEY_SCREEN_SHOT = "screenshot";
    public static final String KEY_PRESENTER_TYPE = "presenter_type";
    public static final String KEY_SUB_CHANNEL_NAME = "sub_channel_name";

    /**
     * KEY_ANCHOR_ID and KEY_LIVE_UID share one value, so either name addresses the same parameter.
     */
    public static final String KEY_ANCHOR_ID = "liveuid";
    public static final String KEY_LIVE_UID = "liveuid";
    public static final String KEY_SID = "channelid";
    public static final String KEY_SUBSID = "subid";
    public static final String KEY_UID = "uid";
    public static final String KEY_SECTION_ID = "gameId";   //这个区分大小写，不能改
    public static final String KEY_SOURCE_TYPE = "sourcetype";
    public static final String KEY_IS_FULLSCREEN = "isfullscreen";
    public static final String KEY_CID = "cid";
    public static final String KEY_VID = "vid";
    public static final String KEY_FROM_APP = "fromapp"; // 有的地方全小写,有的大写"fromApp"
    /**
     * Camel-case form of KEY_FROM_APP; a value stored under one of the two is not found under the
     * other.
     */
    public static final String KEY_FROM_APP_2 = "fromApp";
    public static final String KEY_FULLSCREEN = "fullscreen";
    public static final String KEY_STREAM_INFO = "stream_info";
    public static final String IS_MUTE = "is_mute";
    public static final String KEY_IS_LIVING = "is_living";
    /**
     * Mixed-case value, matched exactly like the others.
     */
    public static final String KEY_IS_ROOM_SECRET = "bIsRoomSecret";
    public static final String KEY_VIDEO_ID = "videoid";

    public static final String KEY_SCREEN_TYPE = "screentype"; // 详情 横竖屏标识

    /**
     * Keys carrying a user card's details through a jump, all prefixed user_card_.
     */
    public static final String KEY_USER_CARD_NOBLE_LEVEL = "user_card_noble_level";
    public static final String KEY_USER_CARD_CHANNEL_ID = "user_card_channel_id";
    public static final String KEY_USER_CARD_CHANNEL_SUB_ID = "user_card_channel_sub_id";
    public static final String KEY_USER_CARD_UID = "user_card_uid";
    public static final String KEY_USER_CARD_LIVE_UID = "user_card_live_uid";
    public static final String KEY_USER_CARD_NICK_NAME = "user_card_nick_name";
    public static final String KEY_USER_CARD_AVATAR = "user_card_avatar";
    public static final String KEY_USER_CARD_MESSAGE = "user_card_message";
    public static final String KEY_USER_CARD_SOURCE = "user_card_source";
    //外部拉起是否强制进入悬浮窗
    public static final String KEY_FORCE_GO_TO_FLOATING = "force_go_to_floating";

    public static final String KEY_FROM_PUSH = "from_push";

    public static final String KEY_IS_FROM_CODE_SCAN = "is_from_code_scan";

    public static final String KEY_URL = "url";
    /**
     * Same value as KEY_URL, so both names address one parameter.
     */
    public static final String URL = "url";
}
