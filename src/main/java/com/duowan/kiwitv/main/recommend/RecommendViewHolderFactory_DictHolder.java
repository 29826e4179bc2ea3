/*
 * Holds the lookup tables that decide which row holder and which layout to use for each recommend
 * view type. One map goes from an integer view type to a holder class, and the other goes from a
 * holder class to a layout resource id. The static initializer fills both maps once, and they are
 * only read afterwards. Class initialization finishes before any lookup runs, so every instance
 * sees the same complete data. A caller first gets the holder class with getHolderClassByType,
 * then passes that class to getResourceIdByClass to learn which layout to inflate.
 */
package com.duowan.kiwitv.main.recommend;

import com.duowan.holder.IHolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;

import java.util.HashMap;
import java.util.Map;

public final class RecommendViewHolderFactory_DictHolder implements IHolderDictionary<RecommendViewHolder> {
    /**
     * Keyed by view type. Several types can point at one class (1, 3 and 5 all resolve to
     * ThemeViewHolder), so this map cannot be inverted. A type with no entry makes get return
     * null.
     */
    private final static Map<Integer, Class<? extends RecommendViewHolder>> mTypeClass = new HashMap<>();
    /**
     * Keyed by holder class, with one layout per class, so types that share a class (such as 114,
     * 115, 116 and 121) need only one put here. Two classes can still share a layout:
     * CommonViewHolder and BottomViewHolder both map to common_list_view_item.
     */
    private final static Map<Class<? extends RecommendViewHolder>, Integer> mClassRes = new HashMap<>();

    static {

        // Nested item holders are separate keys from their outer holders. This nested class (type
        // 123) and SearchAnthorHolder (type 118, further down) each get their own layout.
        mTypeClass.put(123,com.duowan.kiwitv.main.search.holder.SearchAnthorHolder.SearchAnthorItemHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.search.holder.SearchAnthorHolder.SearchAnthorItemHolder.class,R.layout.huya_search_anthor_item);

        // Types 138 and 145 both resolve to this holder and so inflate the same layout; its class
        // entry is written once, after both.
        mTypeClass.put(138,com.duowan.kiwitv.main.recommend.holder.usercentertab.UserCenterTabHistoryLiveViewHolder.class);
        mTypeClass.put(145,com.duowan.kiwitv.main.recommend.holder.usercentertab.UserCenterTabHistoryLiveViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.usercentertab.UserCenterTabHistoryLiveViewHolder.class,R.layout.user_center_tab_histrory_empty_live_layout);

        mTypeClass.put(140,com.duowan.kiwitv.main.recommend.holder.LivingInfoViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.LivingInfoViewHolder.class,R.layout.living_room_living_info_item);

        // SearchVideoHolder (type 120) and its nested SearchVideoItemHolder (type 125) use
        // different layouts: search_item_video and huya_search_video_item.
        mTypeClass.put(120,com.duowan.kiwitv.main.search.holder.SearchVideoHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.search.holder.SearchVideoHolder.class,R.layout.search_item_video);

        mTypeClass.put(113,com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachHistoryResultTitleViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachHistoryResultTitleViewHolder.class,R.layout.huya_search_history_result_layout);

        // Types 114, 115, 116 and 121 share this holder and its hot-word layout, so another type
        // for it needs only one more mTypeClass put.
        mTypeClass.put(114,com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachResultHotViewHolder.class);
        mTypeClass.put(115,com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachResultHotViewHolder.class);
        mTypeClass.put(116,com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachResultHotViewHolder.class);
        mTypeClass.put(121,com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachResultHotViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachResultHotViewHolder.class,R.layout.search_hot_word_layout);

        mTypeClass.put(134,com.duowan.kiwitv.main.recommend.holder.mainhistory.MainHistoryHotArchorViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.mainhistory.MainHistoryHotArchorViewHolder.class,R.layout.main_histrory_empty_layout);

        mTypeClass.put(125,com.duowan.kiwitv.main.search.holder.SearchVideoHolder.SearchVideoItemHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.search.holder.SearchVideoHolder.SearchVideoItemHolder.class,R.layout.huya_search_video_item);

        // Types 104, 126, 132 and 133 all produce a TitleViewHolder with huya_title_layout.
        mTypeClass.put(104,com.duowan.kiwitv.main.recommend.holder.TitleViewHolder.class);
        mTypeClass.put(126,com.duowan.kiwitv.main.recommend.holder.TitleViewHolder.class);
        mTypeClass.put(132,com.duowan.kiwitv.main.recommend.holder.TitleViewHolder.class);
        mTypeClass.put(133,com.duowan.kiwitv.main.recommend.holder.TitleViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.TitleViewHolder.class,R.layout.huya_title_layout);

        mTypeClass.put(2,com.duowan.kiwitv.main.recommend.holder.GameThemeViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.GameThemeViewHolder.class,R.layout.huya_game_layout);

        mTypeClass.put(103,com.duowan.kiwitv.main.recommend.holder.SubscribeLivingViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.SubscribeLivingViewHolder.class,R.layout.subscribe_living_layout);

        mTypeClass.put(102,com.duowan.kiwitv.main.recommend.holder.SubscribeNoLivingViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.SubscribeNoLivingViewHolder.class,R.layout.subscribe_no_living_layout);

        mTypeClass.put(107,com.duowan.kiwitv.main.recommend.holder.CommonViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.CommonViewHolder.class,R.layout.common_list_view_item);

        mTypeClass.put(117,com.duowan.kiwitv.main.search.holder.SearchGameHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.search.holder.SearchGameHolder.class,R.layout.search_item_game);

        mTypeClass.put(141,com.duowan.kiwitv.main.recommend.holder.SuggestionAnchorItemViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.SuggestionAnchorItemViewHolder.class,R.layout.layout_suggestion_acthor);

        // Types 1, 3 and 5 share ThemeViewHolder, while types 2 and 4 go to GameThemeViewHolder
        // and TopicThemeViewHolder.
        mTypeClass.put(3,com.duowan.kiwitv.main.recommend.holder.ThemeViewHolder.class);
        mTypeClass.put(1,com.duowan.kiwitv.main.recommend.holder.ThemeViewHolder.class);
        mTypeClass.put(5,com.duowan.kiwitv.main.recommend.holder.ThemeViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.ThemeViewHolder.class,R.layout.huya_live_theme_layout);

        mTypeClass.put(108,com.duowan.kiwitv.main.recommend.holder.MatchConditionViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.MatchConditionViewHolder.class,R.layout.match_condition_view_item);

        mTypeClass.put(119,com.duowan.kiwitv.main.search.holder.SearchLivingHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.search.holder.SearchLivingHolder.class,R.layout.search_item_living);

        mTypeClass.put(142,com.duowan.kiwitv.main.recommend.holder.RowHintItemViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.RowHintItemViewHolder.class,R.layout.layout_row_hint);

        mTypeClass.put(100,com.duowan.kiwitv.main.recommend.holder.LoadStateViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.LoadStateViewHolder.class,R.layout.huya_loading_layout);

        mTypeClass.put(139,com.duowan.kiwitv.main.recommend.holder.usercentertab.UserTabHistoryEmptyResultTitleViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.usercentertab.UserTabHistoryEmptyResultTitleViewHolder.class,R.layout.huya_user_center_history_empty_result_title_layout);

        mTypeClass.put(137,com.duowan.kiwitv.main.recommend.holder.usercentertab.UserTabHistoryHotArchorViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.usercentertab.UserTabHistoryHotArchorViewHolder.class,R.layout.user_center_tab_histrory_empty_layout);

        // Reuses common_list_view_item, the same layout as CommonViewHolder at type 107, so only
        // the holder class differs between types 107 and 109.
        mTypeClass.put(109,com.duowan.kiwitv.main.recommend.holder.BottomViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.BottomViewHolder.class,R.layout.common_list_view_item);

        mTypeClass.put(4,com.duowan.kiwitv.main.recommend.holder.TopicThemeViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.TopicThemeViewHolder.class,R.layout.huya_topic_theme_layout);

        mTypeClass.put(112,com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachResultTitleViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachResultTitleViewHolder.class,R.layout.huya_search_result_title_layout);

        // Type 0 is the banner row, and BannerViewHolder's own annotation declares this same type
        // and layout.
        mTypeClass.put(0,com.duowan.kiwitv.main.recommend.holder.BannerViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.BannerViewHolder.class,R.layout.huya_recommend_banner_layout);

        mTypeClass.put(135,com.duowan.kiwitv.main.recommend.holder.mainhistory.MainHistoryEmptyResultTitleViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.mainhistory.MainHistoryEmptyResultTitleViewHolder.class,R.layout.huya_main_history_empty_result_title_layout);

        mTypeClass.put(110,com.duowan.kiwitv.main.recommend.holder.BlankHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.BlankHolder.class,R.layout.blank_view_item);

        mTypeClass.put(111,com.duowan.kiwitv.main.recommend.holder.TopicViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.TopicViewHolder.class,R.layout.topic_list_view_item);

        mTypeClass.put(143,com.duowan.kiwitv.main.recommend.holder.Live4RowItemViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.Live4RowItemViewHolder.class,R.layout.living_4item_row);

        mTypeClass.put(118,com.duowan.kiwitv.main.search.holder.SearchAnthorHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.search.holder.SearchAnthorHolder.class,R.layout.search_item_athor);

        mTypeClass.put(130,com.duowan.kiwitv.main.search.holder.SearchBigAnthorHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.search.holder.SearchBigAnthorHolder.class,R.layout.search_item_big_anthor);

        mTypeClass.put(136,com.duowan.kiwitv.main.recommend.holder.mainhistory.MainHistoryLiveViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.mainhistory.MainHistoryLiveViewHolder.class,R.layout.main_histrory_empty_live_layout);

        mTypeClass.put(131,com.duowan.kiwitv.main.search.holder.SearchMatchHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.search.holder.SearchMatchHolder.class,R.layout.search_item_match);

        mTypeClass.put(124,com.duowan.kiwitv.main.search.holder.SearchLivingHolder.SearchLivingItemHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.search.holder.SearchLivingHolder.SearchLivingItemHolder.class,R.layout.huya_search_living_item);

        mTypeClass.put(101,com.duowan.kiwitv.main.recommend.holder.HotLeagueMatchViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.HotLeagueMatchViewHolder.class,R.layout.hot_league_match_view_item);

        mTypeClass.put(106,com.duowan.kiwitv.main.recommend.holder.UserSubscribeNoLivingViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.UserSubscribeNoLivingViewHolder.class,R.layout.user_subscribe_no_living_layout);

        mTypeClass.put(122,com.duowan.kiwitv.main.search.holder.SearchGameHolder.SearchGameItemHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.search.holder.SearchGameHolder.SearchGameItemHolder.class,R.layout.huya_search_game_item);

        mTypeClass.put(105,com.duowan.kiwitv.main.recommend.holder.UserSubscribeLivingViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.UserSubscribeLivingViewHolder.class,R.layout.user_subscribe_living_layout);

    }

    /**
     * Returns the holder class registered for the type, or null when that type was never put. For
     * example, 144 and 127 have no entry.
     */
    @Override
    public Class<? extends RecommendViewHolder> getHolderClassByType(int type) {
        return mTypeClass.get(type);
    }

    /**
     * The map stores Integer but this method returns int, so the looked-up value is unboxed. A
     * class with no entry (such as RecommendViewHolder itself) or a null argument yields null, and
     * the unboxing then throws NullPointerException rather than returning a sentinel.
     */
    @Override
    public int getResourceIdByClass(Class<? extends RecommendViewHolder> cls) {
        return mClassRes.get(cls);
    }
}
