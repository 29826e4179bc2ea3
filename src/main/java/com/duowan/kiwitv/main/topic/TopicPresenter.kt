/*
 * Presenter for a topic screen that keeps a cache of themes, each with its video list and paging
 * state, and routes video playback. The fragment calls changeTheme and getMoreForShow to show a
 * tab, and getVideoInfoAndPlay to play an item. Results come back as bus events: theme pages are
 * merged into mThemeCache, and video info is passed on to the fragment. It must be registered in
 * onCreate and unregistered in onDestroy, or none of the event handlers run.
 */
package com.duowan.kiwitv.main.topic

import android.os.Bundle

import com.duowan.HUYA.TVListItem
import com.duowan.HUYA.TVRecTheme
import com.duowan.ark.ArkProperties
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.DecimalUtils
import com.duowan.ark.util.FP
import com.duowan.biz.home.api.IHomeModule
import com.duowan.biz.video.api.IVideoModule
import com.duowan.kiwitv.base.BasePresenter
import com.duowan.module.ServiceRepository

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

class TopicPresenter(val mFragment: NewTopicFragment): BasePresenter() {
    var mPlayingItem: TVListItem? = null//正在播放的
    var mShowThemeId = ""//正在展示的tab
    var mPlayingThemeId = "" //正在播放的视频所属主题

    var mThemeCache: LinkedHashMap<String, ThemeHolder> = LinkedHashMap()

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onVideoInfo(info: IVideoModule.VideoInfoEvent) {
        if (mPlayingItem != null && mPlayingItem?.sId ?: "" == info.vid.toString()) {
            if (info.isSucces) {
                mFragment.playVideo(info.rsp)
            } else {
                mFragment.onLoadVideoError()
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onThemeVideo(event: IHomeModule.VideoThemeDataEvent) {
        event.rsp?.let { rsp ->
            for (theme in rsp.vThemes) {
                // A theme seen for the first time gets a holder, which keeps its order in the
                // cache and so in getThemes.
                mThemeCache[theme.sId] ?: let { mThemeCache[theme.sId] = ThemeHolder(theme) }
                // A page is merged only when it is the one the holder expects next and belongs to
                // the requested theme, so a repeated or stale page is not appended twice.
                if (event.pageNum == mThemeCache[theme.sId]!!.pageNum
                        && event.themeId == mThemeCache[theme.sId]!!.theme.sId) {
                    // An empty page means the theme has no more items, and pageNum stays where it
                    // is.
                    if (FP.empty(theme.vItems)) {
                        mThemeCache[theme.sId]!!.hasMore = false
                    } else {
                        mThemeCache[theme.sId]!!.theme.addIfNoExist(theme.vItems)
                        mThemeCache[theme.sId]!!.pageNum++
                    }
                }
            }
        }
        if (event.themeId == mShowThemeId) {//刷新
            // A theme that is not cached yet counts as having more, so the fragment keeps offering
            // to load.
            val hasMore = if (mThemeCache[mShowThemeId] == null) true else mThemeCache[mShowThemeId]!!.hasMore
            mFragment.endRefresh(hasMore, event.rsp != null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onNetWorkChange(set: ArkProperties.NetworkAvailableSet<Boolean>) {
        //网络恢复
        if (FP.empty(mThemeCache as Map<String, ThemeHolder>) && set.newValue) {
            getMoreForShow()
        }
    }

    override fun onCreate(savedInstanceState: Bundle) {
        super.onCreate(savedInstanceState)
        ArkUtils.register(this);
    }

    override fun onDestroy() {
        super.onDestroy()
        ArkUtils.unregister(this)
    }

    fun changeTheme(id: String): MutableList<TVListItem> {
        mShowThemeId = id
        return getThemeItems(id)
    }

    fun hasMore() = if (mThemeCache[mShowThemeId] == null) true else mThemeCache[mShowThemeId]!!.hasMore

    /**
     * 播放视频
     */
    fun getVideoInfoAndPlay(item: TVListItem?) {
        //先请求视频地址，如果滑到倒数第三个，那就在加载一批视频
        item?.let {
            mPlayingItem = item
            // The playing theme is the first cached theme whose list holds this item; if none
            // holds it, mPlayingThemeId keeps its last value.
            for (ti in mThemeCache.values) {
                if (ti.theme.vItems.contains(it)) {
                    mPlayingThemeId = ti.theme.sId
                    break
                }
            }
            // Prefetch runs when fewer than SHOT_OF_PLAY_COUNT items remain from this one. For
            // example, with 10 items and the item at index 8, 10 - 8 = 2 < 3, so the next page is
            // requested.
            if (getThemeItems(mPlayingThemeId).size - getThemeItems(mPlayingThemeId).indexOf(it) < SHOT_OF_PLAY_COUNT) getMoreForPlay()
            val vid = DecimalUtils.safelyParseLong(it.sId, 0)
            if (vid <= 0) {
                mFragment.onLoadVideoError()
            }
            ServiceRepository.instance().getService(IVideoModule::class.java).getVideoInfo(vid)
        }
    }

    /**
     * 加载更多
     */
    fun getMoreForShow() {
        ServiceRepository.instance().getService(IHomeModule::class.java)
                .getTVThemeVideoData(mShowThemeId, getPageNum(mShowThemeId))
    }

    fun getLastPlayItem(): TVListItem? {
        return mPlayingItem
    }

    fun getNextPlayItem(): TVListItem? {
        // Returns the item after the playing one and wraps at the end: with 5 items and the
        // playing one at index 4, (4 + 1) % 5 = 0. Returns null if the playing item is not in its
        // theme's list.
        getThemeItems(mPlayingThemeId).forEachIndexed { position, item ->
            if (item == mPlayingItem) {
                return getThemeItems(mPlayingThemeId)[(position + 1) % getThemeItems(mPlayingThemeId).size]
            }
        }
        return null
    }

    fun getThemes(): MutableList<TVRecTheme> {
        val list = mutableListOf<TVRecTheme>()
        mThemeCache.values.forEach { list.add(it.theme) }
        return list
    }


    fun getTheme(id: String): TVRecTheme? = mThemeCache[id]?.theme

    fun getShowItems() = getThemeItems(mShowThemeId)

    fun getPlayingTheme(): TVRecTheme? = mThemeCache[mPlayingThemeId]?.theme

    /**
     * 为播放而加载
     */
    private fun getMoreForPlay() {
        ServiceRepository.instance().getService(IHomeModule::class.java)
                .getTVThemeVideoData(mPlayingThemeId, getPageNum(mPlayingThemeId))
    }

    private fun getPageNum(id: String): Int {
        val pageNum: Int
        // An uncached theme starts at page 0.
        pageNum = if (mThemeCache[id] == null) 0 else mThemeCache[id]!!.pageNum
        return pageNum
    }

    private fun getThemeItems(id: String?): MutableList<TVListItem> {
        val result: MutableList<TVListItem>
        val holder = mThemeCache[id]
        // Returns the holder's own list, so callers see later merges, or a new empty list for an
        // unknown id.
        result = if (holder != null) holder.theme.vItems else mutableListOf()
        return result
    }

    companion object {
        const val SHOT_OF_PLAY_COUNT = 3
    }
}

/**
 * Appends the items whose sId is not yet in the theme's list.
 */
fun TVRecTheme.addIfNoExist(items: List<TVListItem>) {
    // Items are checked only against the list as it was before the call, so duplicates inside
    // items are all appended. Matching uses sId, not item equality.
    if (this.vItems == null) this.vItems = ArrayList()
    val iterator = items.iterator()
    val temp = ArrayList<TVListItem>()
    while (iterator.hasNext()) {
        val next1 = iterator.next()
        var isExist = false
        for(next2 in vItems) {
            if (next1.sId == next2.sId) isExist = true
        }
        if (!isExist) temp.add(next1)
    }
    this.vItems.addAll(temp)
}
