/*
 * Lists every RecyclerView row kind, each pairing a layout resource with a holder class. An Item's
 * index in ALL_VIEWS is its view type. getViewType maps an Item to that index, createViewHolder
 * maps an index back to a reflectively built holder, and getListResourceIds gives the layouts in
 * the same order. Reordering, inserting into or removing from ALL_VIEWS renumbers every later view
 * type, including the types the bind strategies compare against.
 */
package com.duowan.kiwitv.main.recommend.view;

import android.view.View;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.holder.BannerViewHolder;
import com.duowan.kiwitv.main.recommend.holder.BlankHolder;
import com.duowan.kiwitv.main.recommend.holder.BottomViewHolder;
import com.duowan.kiwitv.main.recommend.holder.CommonViewHolder;
import com.duowan.kiwitv.main.recommend.holder.GameThemeViewHolder;
import com.duowan.kiwitv.main.recommend.holder.HotLeagueMatchViewHolder;
import com.duowan.kiwitv.main.recommend.holder.LoadStateViewHolder;
import com.duowan.kiwitv.main.recommend.holder.MatchConditionViewHolder;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.kiwitv.main.recommend.holder.SubscribeLivingViewHolder;
import com.duowan.kiwitv.main.recommend.holder.SubscribeNoLivingViewHolder;
import com.duowan.kiwitv.main.recommend.holder.ThemeViewHolder;
import com.duowan.kiwitv.main.recommend.holder.TitleViewHolder;
import com.duowan.kiwitv.main.recommend.holder.UserSubscribeLivingViewHolder;
import com.duowan.kiwitv.main.recommend.holder.UserSubscribeNoLivingViewHolder;
import com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachResultHotViewHolder;

import java.lang.reflect.Constructor;

/**
 * recycler view中需要用到的view定义
 */
public class ListViewContext {

    private static final String TAG = "ListViewContext";

    public static final Item BANNER_VIEW = new Item(R.layout.huya_recommend_banner_layout, BannerViewHolder.class);

    public static final Item LIVE_THEME_VIEW = new Item(R.layout.huya_live_theme_layout, ThemeViewHolder.class);

    //话题标签的布局也使用直播标签的holder
    public static final Item TOPIC_THEME_VIEW = new Item(R.layout.huya_topic_theme_layout, ThemeViewHolder.class);

    public static final Item GAME_THEME_VIEW = new Item(R.layout.huya_game_layout, GameThemeViewHolder.class);

    public static final Item LOAD_STATE_VIEW = new Item(R.layout.huya_loading_layout, LoadStateViewHolder.class);

    public static final Item BOTTOM_VIEW = new Item(R.layout.huya_bottom_layout, BottomViewHolder.class);

    /* 订阅正在开播布局 */
    public static final Item SUBSCRIBE_LIVING_SET_VIEW = new Item(R.layout.subscribe_living_layout, SubscribeLivingViewHolder.class);
    /* 订阅未开播布局 */
    public static final Item SUBSCRIBE_NOLIVING_SET_VIEW = new Item(R.layout.subscribe_no_living_layout, SubscribeNoLivingViewHolder.class);

    public static final Item USER_SUBSCRIBE_LIVING_SET_VIEW = new Item(R.layout.user_subscribe_living_layout, UserSubscribeLivingViewHolder.class);

    public static final Item USER_SUBSCRIBE_NOLIVING_SET_VIEW = new Item(R.layout.user_subscribe_no_living_layout, UserSubscribeNoLivingViewHolder.class);

    public static final Item TITLE_VIEW = new Item(R.layout.huya_title_layout, TitleViewHolder.class);

    public static final Item COMMON_LINE_VIEW = new Item(R.layout.common_list_view_item, CommonViewHolder.class);

    public static final Item MATCH_CONDITION_VIEW = new Item(R.layout.match_condition_view_item, MatchConditionViewHolder.class);

    public static final Item HOT_LEAGUE_MATCH_VIEW = new Item(R.layout.hot_league_match_view_item, HotLeagueMatchViewHolder.class);

    public static final Item BLANK_VIEW = new Item(R.layout.blank_view_item, BlankHolder.class);

    public static final Item SEARCH_HOT_WORD = new Item(R.layout.search_hot_word_layout, SerachResultHotViewHolder.class);

    /**
     * Shares its holder class with SEARCH_HOT_WORD; Items are compared by identity, so the two are
     * still separate view types.
     */
    public static final Item LIVING_INFO = new Item(R.layout.living_room_living_info_item, SerachResultHotViewHolder.class);


    /**
     * Holds 17 Items, so valid view types run from 0 to 16. An Item left out of this array has no
     * type of its own.
     */
    private final static Item[] ALL_VIEWS = new Item[]{BANNER_VIEW, LIVE_THEME_VIEW, TOPIC_THEME_VIEW, GAME_THEME_VIEW, LOAD_STATE_VIEW,
            BOTTOM_VIEW, SUBSCRIBE_LIVING_SET_VIEW, SUBSCRIBE_NOLIVING_SET_VIEW, USER_SUBSCRIBE_LIVING_SET_VIEW, USER_SUBSCRIBE_NOLIVING_SET_VIEW, TITLE_VIEW, COMMON_LINE_VIEW,
            MATCH_CONDITION_VIEW, HOT_LEAGUE_MATCH_VIEW, BLANK_VIEW, SEARCH_HOT_WORD, LIVING_INFO};

    /**
     * Layout ids come back indexed by view type, so r[0] is the banner layout and r[10] the title
     * layout.
     */
    public static int[] getListResourceIds() {
        int[] r = new int[ALL_VIEWS.length];
        for (int i = 0; i < ALL_VIEWS.length; i++) {
            r[i] = ALL_VIEWS[i].mLayoutId;
        }
        return r;
    }

    /**
     * A type outside 0 to 16 throws ArrayIndexOutOfBoundsException. The result is null if holder
     * construction failed.
     */
    public static RecommendViewHolder createViewHolder(View v, int type) {
        return ALL_VIEWS[type].createViewHolder(v);
    }

    /**
     * Linear search by reference, not equals; for example TITLE_VIEW returns 10 and
     * USER_SUBSCRIBE_LIVING_SET_VIEW returns 8.
     */
    public static int getViewType(Item target) {
        for (int i = 0; i < ALL_VIEWS.length; i++) {
            if (target == ALL_VIEWS[i]) {
                return i;
            }
        }
        // If execution goes past crashIfDebug, an unknown Item falls back to type 0, the banner
        // row.
        ArkUtils.crashIfDebug("illegal item " + target);
        return 0;
    }

    /**
     * The constructor is private, so Items can only be created inside ListViewContext, as the
     * constants above.
     */
    public static class Item {
        final int mLayoutId;
        final Class mHolderClass;

        private Item(int id, Class holderClass) {
            this.mLayoutId = id;
            this.mHolderClass = holderClass;
        }

        /**
         * The holder class needs a public constructor taking one View, since getConstructor finds
         * only public ones. Any failure, such as a missing constructor, a throwing constructor or
         * a class that is not a RecommendViewHolder, is logged and passed to crashIfDebug, and
         * null is returned.
         */
        RecommendViewHolder createViewHolder(View v) {
            RecommendViewHolder h = null;
            try {
                Constructor ctor = mHolderClass.getConstructor(View.class);
                h = (RecommendViewHolder) ctor.newInstance(v);
            } catch (Exception e) {
                KLog.error(TAG, "error happen %s", e);
                ArkUtils.crashIfDebug("create viewHolder fail");
            }
            return h;
        }

        public Class getHolderClass() {
            return mHolderClass;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "mLayoutId=" + mLayoutId +
                    ", mHolderClass=" + mHolderClass +
                    '}';
        }
    }

}
