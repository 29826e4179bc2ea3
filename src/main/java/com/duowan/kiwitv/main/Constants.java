/*
 * Collects integer view-type ids used to tell apart item kinds in list adapters, together with
 * history layout styles and three spacing sizes in pixels. The spacing values are read from
 * resources through BaseApp.gContext when the class is first loaded, so that context must already
 * exist before any field here is touched. The view-type ids form two groups: small values 0 to 5
 * and the 100 to 145 range.
 */
package com.duowan.kiwitv.main;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.R;

public class Constants {

    /**
     * Banner through hot-live rows occupy 0 to 5; VIEW_TYPE_GAME_LIVE below takes 1.
     */
    public static final int VIEW_TYPE_BANNER = 0;
    public static final int VIEW_TYPE_GAME = 2;
    public static final int VIEW_TYPE_COMPETITION = 3;
    public static final int VIEW_TYPE_TOPIC = 4;  //speciaTopic
    public static final int VIEW_TYPE_HOT_LIVE = 5;  //recommended,hotLiving,

    public static final int VIEW_TYPE_LIVING_INFO = 140;
    public static final int VIEW_TYPE_SUGGESTION_HOT_ANCHOR = 141;

    public static final int VIEW_TYPE_GAME_LIVE = 1; // Game detail page live list

    public static final int VIEW_TYPE_TOPIC_LINE = 111;
    public static final int VIEW_TYPE_LOAD_STATE = 100;
    public static final int VIEW_TYPE_BOTTOM = 101;
    public static final int VIEW_TYPE_NO_SUBSCRIBE = 102;
    public static final int VIEW_TYPE_SUBSCRIBE = 103;
    public static final int VIEW_TYPE_TITLE = 104;// 历史记录 标题
    public static final int VIEW_TYPE_USER_SUBSCRIBE = 105;// 历史记录 主播
    public static final int VIEW_TYPE_USER_NO_SUBSCRIBE = 106;
    public static final int VIEW_TYPE_COMMON_LINE = 107;// 分隔线
    public static final int VIEW_TYPE_MATCH_CONDITION = 108; // 比赛条件
    public static final int VIEW_TYPE_HOT_LEAGUE_MATCH = 109;// 热门赛事 -模式1
    public static final int VIEW_TYPE_BLANK_VIEW = 110;// 偏移空

    // 搜索相关
    public static final int TV_LIST_ITEM_VIEW_TYPE_COMPETITION_VIDEO = 3;//赛事录像
    public static final int VIEW_TYPE_SEARCH_RESULT_TITLE = 112;// 搜索结果标题
    public static final int VIEW_TYPE_SEARCH_HISTORY_TITLE = 113; //搜索历史标题
    public static final int VIEW_TYPE_SEARCH_HOT_WORD = 114; // 搜索热词
    public static final int VIEW_TYPE_SEARCH_HOT_ARCHOR = 115; // 热门主播
    public static final int VIEW_TYPE_SEARCH_HOT_GAME = 116;// 热门游戏
    public static final int VIEW_TYPE_NEW_SEARCH_GAME = 117; // 游戏分类
    public static final int VIEW_TYPE_NEW_SEARCH_ANTHOR = 118; // 主播
    public static final int VIEW_TYPE_NEW_SEARCH_LIVING = 119;// 景景直播
    public static final int VIEW_TYPE_NEW_SEARCH_VIDEO = 120;// 赛事录像
    public static final int VIEW_TYPE_SEARCH_HISTORY = 121;// 搜索历史
    public static final int VIEW_TYPE_NEW_SEARCH_GAME_CHILD = 122; // 游戏分类的子标题
    public static final int VIEW_TYPE_NEW_SEARCH_ANTHOR_CHILD = 123; // 主播的子标题
    public static final int VIEW_TYPE_NEW_SEARCH_LIVING_CHILD = 124; // 景景直播 的子标题
    public static final int VIEW_TYPE_NEW_SEARCH_VIDEO_CHILD = 125;// 赛事录像的子标题
    public static final int VIEW_TYPE_TITLE_SEARCH = 126; // 搜索结果为空，显示大标题
    public static final int VIEW_TYPE_SUBSCRIBE_TITLE = 132; // 热门直播标题
    public static final int VIEW_TYPE_ROW_HINT = 142; // 二级板块入口点击展示卡片
    // 主页侧边栏关注区域
    public static final int VIEW_TYPE_MAIN_HISTORY_ARCHOR = 134; // 历史足迹
    public static final int VIEW_TYPE_USER_SUBSCRIBE_TITLE = 133; // 热门直播标题
    public static final int VIEW_TYPE_MAIN_HISTORY_EMPTY_TITLE = 135; // 标题
    public static final int VIEW_TYPE_MAIN_HISTORY_EMPTY_LIVE = 136; // 热门主播和精彩直播
    public static final int VIEW_TYPE_USER_HISTORY_EMPTY_ARCHOR = 137; // 用户登录热门主播
    public static final int VIEW_TYPE_USER_HISTORY_EMPTY_LIVE = 138; // 用户登录精彩直播
    public static final int VIEW_TYPE_USER_HISTORY_EMPTY_TITLE = 139; // 用户登录标题
    public static final int VIEW_TYPE_USER_SUBSCRIBE_RECOMMEND_LIVE = 145; // 用户登录后推荐直播标题
    /**
     * Takes 143, while 140 to 142 and 145 are assigned above.
     */
    public static final int VIEW_TYPE_LIVING_4_ITEM_ROW = 143; // 4个子项的一行

    /**
     * Computed once at class load and truncated by the int cast, so a 12.7-pixel dimension becomes
     * 12. Later changes to resources do not update these fields.
     */
    public static final int ROW_EDGE_SPACE = (int) BaseApp.gContext.getResources().getDimension(R.dimen.row_margin_right);
    public static final int COLUMN_EDGE_SPACE = (int) BaseApp.gContext.getResources().getDimension(R.dimen.column_margin_bottom);
    public static final int ROW_MIDDLE_SPACE = (int) BaseApp.gContext.getResources().getDimension(R.dimen.main_recommend_item_margin_top);

    //==========历史界面样式==============================
    public static final int VIEW_STYLE_HORIZONTAL_ALL = 0;              //未订阅，所有主播平行展示
    public static final int VIEW_STYLE_HORIZONTAL_4 = 1;
}
