/*
 * Creates view holders for recommendation and search list rows and binds data into them, choosing
 * the logic by the item's integer type. getHolder passes creation to RecommendViewHolderFactory.
 * bindViewHolder later switches on item.type, picks one of the strategy objects declared at file
 * level, and casts both the holder and the item to the classes that strategy expects. The strategy
 * objects are created once and then shared by every caller and every list, so any state they keep
 * is common to all of them. A holder made for one type must later receive an item of that same
 * type, or the casts fail. getSearchHistoryTitleBindStrategy returns one of these shared
 * instances, so a caller gets the same object the dispatcher uses for type 113.
 */
package com.duowan.kiwitv.main

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory
import com.duowan.kiwitv.main.recommend.holder.BannerViewHolder
import com.duowan.kiwitv.main.recommend.holder.BlankHolder
import com.duowan.kiwitv.main.recommend.holder.BottomViewHolder
import com.duowan.kiwitv.main.recommend.holder.CommonViewHolder
import com.duowan.kiwitv.main.recommend.holder.GameThemeViewHolder
import com.duowan.kiwitv.main.recommend.holder.HotLeagueMatchViewHolder
import com.duowan.kiwitv.main.recommend.holder.Live4RowItemViewHolder
import com.duowan.kiwitv.main.recommend.holder.LivingInfoViewHolder
import com.duowan.kiwitv.main.recommend.holder.LoadStateViewHolder
import com.duowan.kiwitv.main.recommend.holder.MatchConditionViewHolder
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder
import com.duowan.kiwitv.main.recommend.holder.RowHintItemViewHolder
import com.duowan.kiwitv.main.recommend.holder.SubscribeLivingViewHolder
import com.duowan.kiwitv.main.recommend.holder.SubscribeNoLivingViewHolder
import com.duowan.kiwitv.main.recommend.holder.SuggestionAnchorItemViewHolder
import com.duowan.kiwitv.main.recommend.holder.ThemeViewHolder
import com.duowan.kiwitv.main.recommend.holder.TitleViewHolder
import com.duowan.kiwitv.main.recommend.holder.TopicThemeViewHolder
import com.duowan.kiwitv.main.recommend.holder.TopicViewHolder
import com.duowan.kiwitv.main.recommend.holder.UserSubscribeLivingViewHolder
import com.duowan.kiwitv.main.recommend.holder.UserSubscribeNoLivingViewHolder
import com.duowan.kiwitv.main.recommend.holder.mainhistory.MainHistoryEmptyResultTitleViewHolder
import com.duowan.kiwitv.main.recommend.holder.mainhistory.MainHistoryHotArchorViewHolder
import com.duowan.kiwitv.main.recommend.holder.mainhistory.MainHistoryLiveViewHolder
import com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachHistoryResultTitleViewHolder
import com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachResultHotViewHolder
import com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachResultTitleViewHolder
import com.duowan.kiwitv.main.recommend.holder.usercentertab.UserCenterTabHistoryLiveViewHolder
import com.duowan.kiwitv.main.recommend.holder.usercentertab.UserTabHistoryEmptyResultTitleViewHolder
import com.duowan.kiwitv.main.recommend.holder.usercentertab.UserTabHistoryHotArchorViewHolder
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem
import com.duowan.kiwitv.main.recommend.model.BannerItem
import com.duowan.kiwitv.main.recommend.model.BlankItem
import com.duowan.kiwitv.main.recommend.model.BottomItem
import com.duowan.kiwitv.main.recommend.model.CommonLineItem
import com.duowan.kiwitv.main.recommend.model.DiscoverHotLeagueMatchItem
import com.duowan.kiwitv.main.recommend.model.GameThemeItem
import com.duowan.kiwitv.main.recommend.model.HistoryHotThemeItem
import com.duowan.kiwitv.main.recommend.model.Live4RowItem
import com.duowan.kiwitv.main.recommend.model.LiveThemeItem
import com.duowan.kiwitv.main.recommend.model.LivingInfoItem
import com.duowan.kiwitv.main.recommend.model.LivingSubscribeItem
import com.duowan.kiwitv.main.recommend.model.LoadStateItem
import com.duowan.kiwitv.main.recommend.model.MatchConditionItem
import com.duowan.kiwitv.main.recommend.model.MianHistoryEmptyTitleItem
import com.duowan.kiwitv.main.recommend.model.NewSearchAnthorChildItem
import com.duowan.kiwitv.main.recommend.model.NewSearchAnthorItem
import com.duowan.kiwitv.main.recommend.model.NewSearchBigAnthorItem
import com.duowan.kiwitv.main.recommend.model.NewSearchGameChildItem
import com.duowan.kiwitv.main.recommend.model.NewSearchGameItem
import com.duowan.kiwitv.main.recommend.model.NewSearchLivingChildItem
import com.duowan.kiwitv.main.recommend.model.NewSearchLivingItem
import com.duowan.kiwitv.main.recommend.model.NewSearchMatchItem
import com.duowan.kiwitv.main.recommend.model.NewSearchVideoChildItem
import com.duowan.kiwitv.main.recommend.model.NewSearchVideoItem
import com.duowan.kiwitv.main.recommend.model.NoLivingSubscribeItem
import com.duowan.kiwitv.main.recommend.model.RowHintItem
import com.duowan.kiwitv.main.recommend.model.SearchHistoryTitleItem
import com.duowan.kiwitv.main.recommend.model.SearchResultHotWordItem
import com.duowan.kiwitv.main.recommend.model.SearchResultTitleItem
import com.duowan.kiwitv.main.recommend.model.SearchTitleItem
import com.duowan.kiwitv.main.recommend.model.SubscribeTitleItem
import com.duowan.kiwitv.main.recommend.model.TitleItem
import com.duowan.kiwitv.main.recommend.model.TopicLineItem
import com.duowan.kiwitv.main.recommend.model.TopicThemeItem
import com.duowan.kiwitv.main.recommend.model.UserLivingSubscribeItem
import com.duowan.kiwitv.main.recommend.model.UserNoLivingSubscribeItem
import com.duowan.kiwitv.main.recommend.model.UserTabHistoryEmptyTitleItem
import com.duowan.kiwitv.main.recommend.strategy.BannerBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.BlankBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.BottomBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.CommonLineBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.DiscoverHotLeagueMatchBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.GameBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.Live4RowBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.LiveBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.LivingInfoBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.LivingSubscribeBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.LoadStateBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.MainHistoryEmptyLiveBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.MainHistoryEmptyResultBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.MatchConditionBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.MianHistoryEmptyTitleBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.NoLivingSubscribeBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.RowHintItemStrategy
import com.duowan.kiwitv.main.recommend.strategy.SearchHistoryTitleBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.SearchResultHotWordBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.SearchTitleBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.SubscribeTitleBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.SuggestionHotAnchorBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.TitleBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.TopicBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.TopicLineBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.UserCenterTabHistoryEmptyLiveBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.UserCenterTabHistoryEmptyResultBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.UserCenterTabSubscribeRecommendBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.UserLivingSubscribeBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.UserNoLivingSubscribeBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.UserTabHistoryEmptyTitleBindStrategy
import com.duowan.kiwitv.main.search.holder.SearchAnthorHolder
import com.duowan.kiwitv.main.search.holder.SearchBigAnthorHolder
import com.duowan.kiwitv.main.search.holder.SearchGameHolder
import com.duowan.kiwitv.main.search.holder.SearchLivingHolder
import com.duowan.kiwitv.main.search.holder.SearchMatchHolder
import com.duowan.kiwitv.main.search.holder.SearchVideoHolder
import com.duowan.kiwitv.main.search.strategy.SearchAnthorChildStrategy
import com.duowan.kiwitv.main.search.strategy.SearchAnthorStrategy
import com.duowan.kiwitv.main.search.strategy.SearchBigAnthorStrategy
import com.duowan.kiwitv.main.search.strategy.SearchGameChildStrategy
import com.duowan.kiwitv.main.search.strategy.SearchGameStrategy
import com.duowan.kiwitv.main.search.strategy.SearchLivingChildStrategy
import com.duowan.kiwitv.main.search.strategy.SearchLivingStrategy
import com.duowan.kiwitv.main.search.strategy.SearchMatchStrategy
import com.duowan.kiwitv.main.search.strategy.SearchVideoChildStrategy
import com.duowan.kiwitv.main.search.strategy.SearchVideoStrategy
import com.duowan.kiwitv.main.search.strategy.TitleSearchBindStrategy

/**
 * Each file-private value below is a single instance. It is created when the file's top-level
 * properties are first initialized and is reused for every bind after that. No strategy is made
 * per list or per row, so any field a strategy stores carries over between rows and between
 * different RecyclerViews that call bindViewHolder.
 */
private val mBannerBindStrategy = BannerBindStrategy()
private val mBlankBindStrategy = BlankBindStrategy()
private val mBottomBindStrategy = BottomBindStrategy()
private val mCommonLineBindStrategy = CommonLineBindStrategy()
private val mDiscoverHotLeagueMatchBindStrategy = DiscoverHotLeagueMatchBindStrategy()
private val mGameBindStrategy = GameBindStrategy()
private val mLiveBindStrategy = LiveBindStrategy()
private val mLivingSubscribeBindStrategy = LivingSubscribeBindStrategy()
private val mLoadStateBindStrategy = LoadStateBindStrategy()
private val mMatchConditionBindStrategy = MatchConditionBindStrategy()
private val mNoLivingSubscribeBindStrategy = NoLivingSubscribeBindStrategy()
private val mTitleBindStrategy = TitleBindStrategy()
private val mTitleSearchBindStrategy = TitleSearchBindStrategy()
private val mSubscribeTitleBindStrategy = SubscribeTitleBindStrategy()
private val mTopicBindStrategy = TopicBindStrategy()
private val mUserLivingSubscribeBindStrategy = UserLivingSubscribeBindStrategy()
private val mUserNoLivingSubscribeBindStrategy = UserNoLivingSubscribeBindStrategy()
private val mTopicLineBindStrategy = TopicLineBindStrategy()
private val mSearchResultTitleBindStrategy = SearchTitleBindStrategy()
private val mSearchHistoryResultTitleBindStrategy = SearchHistoryTitleBindStrategy()
private val mSearchResultHotWordBindStrategy = SearchResultHotWordBindStrategy()

/**
 * These four instances serve types 134, 136, 135 and 139, in that order. The first three serve the
 * main history list when it is empty, and the fourth is the title for the user-tab history list.
 * They are kept apart from the general strategies above only by grouping, not by any difference in
 * how they are held.
 */
private val mMainHistoryEmptyBindStrategy = MainHistoryEmptyResultBindStrategy()
private val mMainHistoryEmptyLiveBindStrategy = MainHistoryEmptyLiveBindStrategy()
private val mMainHistoryEmptyTitleBindStrategy = MianHistoryEmptyTitleBindStrategy()
private val mUserTabHistoryEmptyTitleBindStrategy = UserTabHistoryEmptyTitleBindStrategy()


/**
 * These serve types 137, 138 and 145. Types 138 and 145 use the same holder class and item class
 * but different strategy instances, so the row type alone decides which binding runs.
 */
private val mUserTabHistoryEmptyBindStrategy = UserCenterTabHistoryEmptyResultBindStrategy()
private val mUserHistoryEmptyLiveBindStrategy = UserCenterTabHistoryEmptyLiveBindStrategy()
private val mUserTabSubscribeRecommendBindStrategy = UserCenterTabSubscribeRecommendBindStrategy()


/**
 * These are the strategies for the search group rows, types 117 to 120. Each group row is bound
 * through its own outer holder class.
 */
private val mSearchGameStrategy = SearchGameStrategy()
private val mSearchAnthorStrategy = SearchAnthorStrategy()
private val mSearchLivingStrategy = SearchLivingStrategy()
private val mSearchVideoStrategy = SearchVideoStrategy()

/**
 * These serve the nested search child rows, types 122 to 125, and the remaining single-row types
 * 130, 131, 141, 142, 140 and 143, in the order they are declared here.
 */
private val mSearchLivingChildStrategy = SearchLivingChildStrategy()
private val mSearchGameChildStrategy = SearchGameChildStrategy()
private val mSearchAnthorChildStrategy = SearchAnthorChildStrategy()
private val mSearchVideoChildStrategy = SearchVideoChildStrategy()
private val mSearchMatchStrategy = SearchMatchStrategy()
private val mSearchBigAnthorStrategy = SearchBigAnthorStrategy()
private val mSuggestionHotActhorStrategy = SuggestionHotAnchorBindStrategy()
private val mRowHintItemStrategy = RowHintItemStrategy()
private val mLivingInfoBindStrategy = LivingInfoBindStrategy()
private val mLive4ItemRowBindStrategy = Live4RowBindStrategy()


/**
 * Nothing is cached or checked here, and the factory's result is returned as it is. Whatever class
 * the factory builds for `type` must be the class that bindViewHolder casts to for that same type.
 * Otherwise binding throws ClassCastException instead of failing at creation.
 */
fun getHolder(context: Context, root: ViewGroup, type: Int): RecommendViewHolder {
    val holder = RecommendViewHolderFactory.createViewHolder(context, root, type)
    return holder
}


/**
 * recyclerView and position are passed unchanged to the chosen strategy. If item.type matches no
 * branch, for example 127 or 144, the `when` has no else, so the call returns without binding
 * anything and the holder keeps whatever it showed before. Each `as` is an unchecked cast at
 * compile time: a holder or item of another class throws ClassCastException at runtime rather than
 * being skipped.
 */
fun bindViewHolder(recyclerView: RecyclerView, holder: RecommendViewHolder, position: Int, item: AbstractLineItem<Any>) {
    // Kotlin's `when` runs only the first branch whose value matches. Each constant appears here
    // once, so the branch order (for example 100, 109, 102, then 101 further down) has no effect.
    // A new type must not reuse a value that is already listed, or its branch would never run.
    when (item.type) {
        // Type 0 pairs BannerViewHolder with BannerItem. It is the only type bound by
        // mBannerBindStrategy.
        0 -> {
            mBannerBindStrategy.bindViewHolder(recyclerView, holder as BannerViewHolder, position, item as BannerItem)
        }
        // Types 1, 3 and 5 all go to the same LiveBindStrategy instance with ThemeViewHolder and
        // LiveThemeItem. The binding step makes no distinction among them, so any difference
        // between them has to come from the holder the factory builds or from the item's data.
        1 -> {
            mLiveBindStrategy.bindViewHolder(recyclerView, holder as ThemeViewHolder, position, item as LiveThemeItem)
        }
        2 -> {
            mGameBindStrategy.bindViewHolder(recyclerView, holder as GameThemeViewHolder, position, item as GameThemeItem)
        }
        3 -> {
            mLiveBindStrategy.bindViewHolder(recyclerView, holder as ThemeViewHolder, position, item as LiveThemeItem)
        }
        4 -> {
            mTopicBindStrategy.bindViewHolder(recyclerView, holder as TopicThemeViewHolder, position, item as TopicThemeItem)
        }
        5 -> {
            mLiveBindStrategy.bindViewHolder(recyclerView, holder as ThemeViewHolder, position, item as LiveThemeItem)
        }
        // The 100-range types start here. They run in number order except for 109 and 101, which
        // appear out of sequence, and that changes nothing about which branch matches.
        100 -> {
            mLoadStateBindStrategy.bindViewHolder(recyclerView, holder as LoadStateViewHolder, position, item as LoadStateItem)
        }
        109 -> {
            mBottomBindStrategy.bindViewHolder(recyclerView, holder as BottomViewHolder, position, item as BottomItem)
        }
        102 -> {

            mNoLivingSubscribeBindStrategy.bindViewHolder(recyclerView, holder as SubscribeNoLivingViewHolder, position, item as NoLivingSubscribeItem)
        }
        103 -> {
            mLivingSubscribeBindStrategy.bindViewHolder(recyclerView, holder as SubscribeLivingViewHolder, position, item as LivingSubscribeItem)
        }
        // Type 104 binds TitleViewHolder with TitleItem. The same holder class also appears under
        // 126 and under 132/133, with other item classes and other strategies. A TitleViewHolder
        // can therefore be reached by four types, and each type needs the item class that its own
        // branch casts to.
        104 -> {
            mTitleBindStrategy.bindViewHolder(recyclerView, holder as TitleViewHolder, position, item as TitleItem)
        }
        105 -> {
            mUserLivingSubscribeBindStrategy.bindViewHolder(recyclerView, holder as UserSubscribeLivingViewHolder, position, item as UserLivingSubscribeItem)
        }
        106 -> {
            mUserNoLivingSubscribeBindStrategy.bindViewHolder(recyclerView, holder as UserSubscribeNoLivingViewHolder, position, item as UserNoLivingSubscribeItem)
        }
        // CommonLineItem reaches CommonViewHolder only through this type, so any row that wants
        // this layout must carry type 107.
        107 -> { //共用布局样式
            mCommonLineBindStrategy.bindViewHolder(recyclerView, holder as CommonViewHolder, position, item as CommonLineItem)
        }
        108 -> {
            mMatchConditionBindStrategy.bindViewHolder(recyclerView, holder as MatchConditionViewHolder, position, item as MatchConditionItem)
        }
        101 -> {
            mDiscoverHotLeagueMatchBindStrategy.bindViewHolder(recyclerView, holder as HotLeagueMatchViewHolder, position, item as DiscoverHotLeagueMatchItem)
        }
        110 -> {//空白占位页
            mBlankBindStrategy.bindViewHolder(recyclerView, holder as BlankHolder, position, item as BlankItem)
        }
        111 -> {//TopicLine
            mTopicLineBindStrategy.bindViewHolder(recyclerView, holder as TopicViewHolder, position, item as TopicLineItem)
        }
        112 -> {//搜索结果标题
            mSearchResultTitleBindStrategy.bindViewHolder(recyclerView, holder as SerachResultTitleViewHolder, position, item as SearchResultTitleItem)
        }
        113 -> {//历史搜索记录标题
            mSearchHistoryResultTitleBindStrategy.bindViewHolder(recyclerView, holder as SerachHistoryResultTitleViewHolder, position, item as SearchHistoryTitleItem)
        }
        // Four types share one holder class, one item class and one strategy.
        // SearchResultHotWordItem is also cast under 134, 137 and 141, each time with a different
        // holder and strategy. An item of that class is bound differently depending only on its
        // type value.
        114, 115, 116, 121 -> {//历史搜索记录 热搜/搜索建议等
            mSearchResultHotWordBindStrategy.bindViewHolder(recyclerView, holder as SerachResultHotViewHolder, position, item as SearchResultHotWordItem)
        }

        // Types 117 to 120 bind the outer search group holders. Their nested rows use types 122 to
        // 125 further down.
        117 -> {
            mSearchGameStrategy.bindViewHolder(recyclerView, holder as SearchGameHolder, position, item as NewSearchGameItem)
        }
        118 -> {
            mSearchAnthorStrategy.bindViewHolder(recyclerView, holder as SearchAnthorHolder, position, item as NewSearchAnthorItem)
        }
        119 -> {
            mSearchLivingStrategy.bindViewHolder(recyclerView, holder as SearchLivingHolder, position, item as NewSearchLivingItem)
        }
        120 -> {
            mSearchVideoStrategy.bindViewHolder(recyclerView, holder as SearchVideoHolder, position, item as NewSearchVideoItem)
        }

        // Types 122 to 125 expect the holder classes nested inside the group holders from 117 to
        // 120, for example SearchGameHolder.SearchGameItemHolder. Passing the outer group holder
        // with a child type fails the cast.
        122 -> {
            mSearchGameChildStrategy.bindViewHolder(recyclerView, holder as SearchGameHolder.SearchGameItemHolder, position, item as NewSearchGameChildItem)
        }
        123 -> {
            mSearchAnthorChildStrategy.bindViewHolder(recyclerView, holder as SearchAnthorHolder.SearchAnthorItemHolder, position, item as NewSearchAnthorChildItem)
        }
        124 -> {
            mSearchLivingChildStrategy.bindViewHolder(recyclerView, holder as SearchLivingHolder.SearchLivingItemHolder, position, item as NewSearchLivingChildItem)
        }
        125 -> {
            mSearchVideoChildStrategy.bindViewHolder(recyclerView, holder as SearchVideoHolder.SearchVideoItemHolder, position, item as NewSearchVideoChildItem)
        }
        // Type 126 reuses TitleViewHolder but binds it with TitleSearchBindStrategy and
        // SearchTitleItem. That is a separate object from mSearchResultTitleBindStrategy used by
        // type 112, which is a SearchTitleBindStrategy bound to a different holder.
        126 -> {
            mTitleSearchBindStrategy.bindViewHolder(recyclerView, holder as TitleViewHolder, position, item as SearchTitleItem)
        }

        130 -> {
            mSearchBigAnthorStrategy.bindViewHolder(recyclerView, holder as SearchBigAnthorHolder, position, item as NewSearchBigAnthorItem)
        }

        131 -> {
            mSearchMatchStrategy.bindViewHolder(recyclerView, holder as SearchMatchHolder, position, item as NewSearchMatchItem)
        }

        // Types 132 and 133 run exactly the same call, so the binding step gives them identical
        // behaviour.
        132, 133 -> {
            mSubscribeTitleBindStrategy.bindViewHolder(recyclerView, holder as TitleViewHolder, position, item as SubscribeTitleItem)
        }

        // Type 134 uses SearchResultHotWordItem, the same item class as the hot-word rows at 114
        // to 116 and 121, but with MainHistoryHotArchorViewHolder and
        // MainHistoryEmptyResultBindStrategy.
        134 -> { //mMainHistory空的时候
            mMainHistoryEmptyBindStrategy.bindViewHolder(recyclerView, holder as MainHistoryHotArchorViewHolder, position, item as SearchResultHotWordItem)
        }

        135 -> {
            mMainHistoryEmptyTitleBindStrategy.bindViewHolder(recyclerView, holder as MainHistoryEmptyResultTitleViewHolder, position, item as MianHistoryEmptyTitleItem)
        }

        // Types 136, 138 and 145 all cast the item to HistoryHotThemeItem. Each uses its own
        // holder class or strategy, so the same item data can appear in any of these rows.
        136 -> {//mMainHistory空的时候热门直播
            mMainHistoryEmptyLiveBindStrategy.bindViewHolder(recyclerView, holder as MainHistoryLiveViewHolder, position, item as HistoryHotThemeItem)
        }

        // Type 137 follows the same pattern as 134, using SearchResultHotWordItem with a different
        // holder class and strategy.
        137 -> { //UserCenterTabHistory空的时候热门主播
            mUserTabHistoryEmptyBindStrategy.bindViewHolder(recyclerView, holder as UserTabHistoryHotArchorViewHolder, position, item as SearchResultHotWordItem)
        }
        // Type 138 and type 145 below both cast to UserCenterTabHistoryLiveViewHolder and
        // HistoryHotThemeItem, yet they call different strategy instances.
        138 -> {
            mUserHistoryEmptyLiveBindStrategy.bindViewHolder(recyclerView, holder as UserCenterTabHistoryLiveViewHolder, position, item as HistoryHotThemeItem)
        }
        139 -> {
            mUserTabHistoryEmptyTitleBindStrategy.bindViewHolder(recyclerView, holder as UserTabHistoryEmptyResultTitleViewHolder, position, item as UserTabHistoryEmptyTitleItem)
        }
        140 -> {//直播信息Item
            mLivingInfoBindStrategy.bindViewHolder(recyclerView, holder as LivingInfoViewHolder, position, item as LivingInfoItem)
        }
        // Type 141 is the third SearchResultHotWordItem branch with its own holder, alongside 134
        // and 137.
        141 ->{//搜索热门主播
            mSuggestionHotActhorStrategy.bindViewHolder(recyclerView, holder as SuggestionAnchorItemViewHolder, position, item as SearchResultHotWordItem)
        }
        142 -> {//列表下方提示信息
            mRowHintItemStrategy.bindViewHolder(recyclerView, holder as RowHintItemViewHolder, position, item as RowHintItem)
        }

        // Type 143 is the only branch that uses Live4RowItemViewHolder and Live4RowItem.
        143 -> {
           mLive4ItemRowBindStrategy.bindViewHolder(recyclerView, holder as Live4RowItemViewHolder, position, item as Live4RowItem)
        }

        // This is the highest type handled. Type 144 has no branch and is ignored by the missing
        // else.
        145 -> { //关注为空，匹配推荐
            mUserTabSubscribeRecommendBindStrategy.bindViewHolder(recyclerView, holder as UserCenterTabHistoryLiveViewHolder, position, item as HistoryHotThemeItem)
        }

    }
}

/**
 * Returns the shared instance itself, not a copy or a new object. Anything a caller sets on it
 * also applies when bindViewHolder binds type 113 rows.
 */
fun getSearchHistoryTitleBindStrategy():SearchHistoryTitleBindStrategy{
    return mSearchHistoryResultTitleBindStrategy
}
