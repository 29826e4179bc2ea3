/*
 * Drives a TV home screen with a row of recommendation themes, a grid of live cards for the
 * selected theme, and a preview player with presenter info, plus a loading and error panel. The
 * presenter calls updateView: a full reply replaces every theme and picks a theme and card to
 * preview, while a partial reply fills the cached card list of one theme. A focused theme tab
 * switches after a 500 ms delay, and a clicked tab switches at once. Whether the preview is
 * playing is read from the visibility of the tip view, which startLive hides and the visibility
 * hooks reset. Playback needs a selected card and a visible fragment, and stops when the fragment
 * is hidden.
 */
package com.duowan.kiwitv.main.home

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.duowan.HUYA.GetTVRecommendPageDataRsp
import com.duowan.HUYA.TVListItem
import com.duowan.HUYA.TVRecTheme
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.FP
import com.duowan.ark.util.KLog
import com.duowan.ark.util.NetworkUtil
import com.duowan.base.utils.NumberUtil
import com.duowan.base.widget.TvAvatarImageView
import com.duowan.base.widget.TvCoverImageView
import com.duowan.base.widget.TvRecyclerAdapter
import com.duowan.base.widget.TvRecyclerLayout
import com.duowan.base.widget.v17.HorizontalGridView
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule
import com.duowan.biz.home.api.IHomeModule.RecommendPageDataEvent
import com.duowan.biz.livingRoom.LivingRoomModule
import com.duowan.biz.report.huya.HuyaReportHelper
import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.R
import com.duowan.kiwitv.base.LazyPresenterWrapperFragment
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession
import com.duowan.kiwitv.livingroom.status.HomeAlertHelper
import com.duowan.kiwitv.main.MainActivity
import com.duowan.kiwitv.playerProxy.PlayerProxy
import com.duowan.kiwitv.utils.ActivityNavigation
import com.duowan.kiwitv.view.PreviewPlayerStateView
import com.duowan.module.ServiceRepository

/**
 * <p>
 *     新版首页推荐Fragment
 * </p>
 */
class HomeFragment : LazyPresenterWrapperFragment<HomePresenter, RecommendPageDataEvent>() {

    private lateinit var mLiveGv: TvRecyclerLayout

    private lateinit var mLiveAdapter: HomeLiveAdapter

    private lateinit var mTabGv: TvRecyclerLayout

    /**
     * Besides the theme list, it holds the selected position, the last focused position and
     * mPlayThemeTitle, the title of the theme whose live is playing, which the click reports read.
     */
    lateinit var mTabAdapter: HomeThemeAdapter

    private lateinit var mPlayerAreaContainer: ViewGroup

    private lateinit var mPresenterNick: TextView

    private lateinit var mLiveTitle: TextView

    private lateinit var mPresenterWatcherCount: TextView

    private lateinit var mPresenterAvatar: TvAvatarImageView

    private lateinit var mPlayerContainer: View

    private lateinit var mMediaLoadingArea: PreviewPlayerStateView

    private lateinit var mLiveInfoCover: View

    private lateinit var mRootWrapper: View

    /***** 加载状态start ****/
    private lateinit var mRecommendContainer: View

    private lateinit var mLoadStateLayout: View

    private lateinit var mErrorImage: ImageView

    private lateinit var mLoadTipsTitleTv: TextView

    private lateinit var mLoadTipsContentTv: TextView

    private lateinit var mLoadRefreshTv: TextView
    /******* 加载状态end ***********/

    private lateinit var mLiveStateHelper: HomeAlertHelper

    /**
     * Its visibility doubles as the playing flag: homePageIsPlaying returns true whenever this
     * view is not shown, startLive hides it, and onInVisibleToUser sets it again from the
     * auto-play setting.
     */
    private lateinit var mLiveTipView: View

    private lateinit var mLiveScreenshot: TvCoverImageView

    private lateinit var mPlayTips: TextView

    // 延迟切换分类的任务，初始为空任务
    var mChangeThemeTask: Runnable = Runnable { }

    /**
     * Set in onResume before super, so a full reply that follows restarts the card already
     * selected rather than the server's auto-play pick. Only replaceAll clears it, on the restart
     * path and at its end.
     */
    private var mDataUpdateFromResume = false


    /**
     * DPAD_DOWN lets the live adapter shake, and BACK while visible scrolls both grids back to
     * their first item. The key always reaches super and is not consumed here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            mLiveAdapter.shakeIfNeed()
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isVisibleToUser) {
                mTabGv.scrollToPosition(0)
                mLiveGv.scrollToPosition(0)
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun createPresenter(): HomePresenter {
        return HomePresenter(this)
    }

    override fun onInitView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.home_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRootWrapper = view.findViewById(R.id.fl_root_wrapper)
        mRecommendContainer = view.findViewById(R.id.recommend_container)

        mLoadStateLayout = view.findViewById(R.id.home_load_status_layout)
        mErrorImage = view.findViewById(R.id.home_error_icon_iv)
        mLoadTipsTitleTv = view.findViewById(R.id.home_load_tips_title_tv)
        mLoadTipsContentTv = view.findViewById(R.id.home_load_tips_content_tv)
        mLoadRefreshTv = view.findViewById(R.id.home_load_refresh_tv)

        mLiveTipView = view.findViewById(R.id.video_tips_area)

        mLiveScreenshot = view.findViewById(R.id.tips_background_img)
        mPlayTips = view.findViewById(R.id.play_tips)

        mLoadRefreshTv.setOnClickListener {
            // Reloads with an empty theme id and true; changeTheme uses the same call with a theme
            // id and false to fetch one theme's cards.
            mPresenter?.refreshData("", true)
        }
        // The content stays hidden behind the loading text until showDone runs on the first reply.
        showLoading()

        mLiveInfoCover = view.findViewById(R.id.play_info_cover)
        mTabAdapter = HomeThemeAdapter(activity!!).apply {
            mOnThemeChangeListener = object : OnThemeChangeListener {
                override fun focusedTheme(focusIndex: Int, theme: TVRecTheme) {
                    KLog.debug("HomeFragment", "[focusedTheme] ${theme.sTitle}")
                    // Each focus move cancels the pending switch, so sweeping across several tabs
                    // loads only the one resting in focus for 500 ms. Focus on the already
                    // selected tab schedules nothing.
                    BaseApp.removeRunOnMainThread(mChangeThemeTask)
                    if (mTabAdapter.mSelectedPosition != focusIndex) {
                        mChangeThemeTask = Runnable {
                            changeTheme(theme)
                        }
                        BaseApp.runOnMainThreadDelayed(mChangeThemeTask, 500)

                    }
                }

            }
        }

        // Reports each card as it is bound, with the selected theme title (or empty), the theme
        // position, the card position and the card's action.
        mLiveAdapter = object : HomeLiveAdapter(activity!!) {
            override fun onBindViewHolder(holder: TvRecyclerAdapter.ViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                HuyaReportHelper.getInstance().putLiveCardReport(if (mTabAdapter.getSelectedItem() == null) "" else mTabAdapter.getSelectedItem()!!.sTitle, mTabAdapter.mSelectedPosition, position, mLiveAdapter.getItem(position).sAction)
            }
        }

        mTabGv = view.findViewById(R.id.home_tab_gv)

        mTabGv.setAdapter(mTabAdapter, object : TvRecyclerLayout.OnItemClickListener<TVRecTheme> {
            override fun onItemClick(parent: TvRecyclerLayout?, finalPos: Int, position: Int, item: TVRecTheme, holder: TvRecyclerAdapter.ViewHolder?) {
                Report.event("click/home/category/${position + 1}", item.sTitle)
                // Unlike focus, a click switches at once. Clicking the selected tab only reports.
                if (mTabAdapter.mSelectedPosition != position) {
                    changeTheme(item)
                }
            }
        })

        mLiveGv = view.findViewById(R.id.live_gv)
        mLiveGv.setEmptyText("获取不到数据")
        mLiveGv.setAdapter(mLiveAdapter, object : TvRecyclerLayout.OnItemClickListener<TVListItem> {
            override fun onItemClick(parent: TvRecyclerLayout?, finalPos: Int, position: Int, item: TVListItem, holder: TvRecyclerAdapter.ViewHolder?) {
                Report.event("click/home/livelist", if (mTabAdapter.getSelectedItem() == null) "" else "${mTabAdapter.getSelectedItem()!!.sTitle}-${position + 1}")
                // A second click on the card that is already playing opens its living room. Any
                // other card is selected, and its preview starts if auto-play is on or a preview
                // is already running.
                if (homePageIsPlaying() && mLiveAdapter.mSelectItem != null && mLiveAdapter.mSelectItem!!.lUid == item.lUid) {
                    ActivityNavigation.gotoLivingRoom(activity, item)
                    Report.event("click/home/livelist/liveroom", mTabAdapter.mPlayThemeTitle)
                } else {
                    selectLive(item)
                    if (isAutoPlay() || homePageIsPlaying()) {
                        startLive(mTabAdapter.getSelectedItem()!!.sTitle)
                    }
                }
            }
        })
        mMediaLoadingArea = view.findViewById(R.id.play_state_view)
        mPlayerAreaContainer = view.findViewById(R.id.tv_player)
        mPlayerContainer = view.findViewById(R.id.player_container)
        mLiveTitle = view.findViewById(R.id.live_title)
        mPresenterAvatar = view.findViewById(R.id.avatar_iv)
        mPresenterNick = view.findViewById(R.id.presenter_name)
        mPresenterWatcherCount = view.findViewById(R.id.fans_count)
        //点击预览窗口后,前往直播间
        mLiveStateHelper = HomeAlertHelper(mMediaLoadingArea)
        mMediaLoadingArea.setAlertHelper(mLiveStateHelper)
        // While a preview plays, a click opens the living room for the selected card. Otherwise it
        // starts the selected card, if there is one.
        mPlayerContainer.setOnClickListener {
            if (homePageIsPlaying()) {
                ActivityNavigation.gotoLivingRoom(activity, mLiveAdapter.mSelectItem)
                Report.event("click/home/player", mTabAdapter.mPlayThemeTitle)
            } else if (mLiveAdapter.mSelectItem != null) {
                startLive(mTabAdapter.getSelectedItem()?.sTitle ?: "")
            }
        }
        // The play hint follows focus only while nothing plays, so it never covers a running
        // preview.
        mPlayerContainer.setOnFocusChangeListener { _, hasFocus ->
            if (!homePageIsPlaying()) {
                if (hasFocus) {
                    mPlayTips.visibility = View.VISIBLE
                } else {
                    mPlayTips.visibility = View.GONE
                }
            }
        }
        mTabGv.setOnFocusOutListener(object : TvRecyclerLayout.OnFocusOutListener {
            override fun getNextFocus(direction: Int): HorizontalGridView? {
                // Pressing up from the first theme tab moves focus to the main activity's tab
                // grid. Returning null leaves the default focus search.
                if (direction == View.FOCUS_UP && mTabAdapter.mLastFocusPosition == 0 && activity is MainActivity) {
                    var mainActivity = activity as MainActivity
                    return mainActivity.mMainTabGv
                }

                return null
            }
        })

        mTabGv.showLoading()
        mLiveGv.showLoading()

        // Auto-play shows the player state view, and manual play shows the tip view with a
        // screenshot. onInVisibleToUser repeats this choice.
        if (isAutoPlay()) {
            mLiveTipView.visibility = View.GONE
            mMediaLoadingArea.visibility = View.VISIBLE
        } else {
            mLiveTipView.visibility = View.VISIBLE
            mMediaLoadingArea.visibility = View.GONE
        }
    }

    /**
     * Fills the info overlay only and does not start playback. The cover is loaded only without
     * auto-play, since only then is the tip view that shows it visible.
     */
    private fun selectLive(item: TVListItem) {
        //刷新播放TextureView 区域的主播信息 .即使主播没有变动也刷新
        mLiveAdapter.mSelectItem = item
        mLiveInfoCover.visibility = View.GONE
        mPresenterWatcherCount.text = NumberUtil.getNum(item.iAttendeeCount)
        mPresenterAvatar.display(item.sActorUrl)
        mPresenterNick.text = item.sNick
        mLiveTitle.text = item.sTitle
        if (!isAutoPlay()) {
            mLiveScreenshot.display(item.sCoverUrl)
        }
    }


    private fun homePageIsPlaying(): Boolean {
        return !mLiveTipView.isShown
    }

    /**
     * 自动播放
     */
    fun isAutoPlay(): Boolean {
        // The dynamic config value wins. Its default is true only above KITKAT_WATCH (API 20), so
        // API 21 and later auto-play unless the config says otherwise.
        return ServiceRepository.instance().getService(IDynamicConfigModule::class.java)!!.
                getBoolean(DynamicConfigInterface.KEY_HOME_AUTO_PLAY, Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
    }

    private fun showLoading() {
        mRecommendContainer.visibility = View.GONE
        mLoadStateLayout.visibility = View.VISIBLE

        mLoadTipsTitleTv.visibility = View.VISIBLE
        mErrorImage.visibility = View.GONE
        mLoadTipsContentTv.visibility = View.INVISIBLE
        mLoadRefreshTv.visibility = View.INVISIBLE
        mLoadTipsTitleTv.text = "加载中，请稍后..."
    }

    /**
     * With a network, the refresh hint appears under the title. Without one, only the network
     * message shows. The refresh button is visible in both cases.
     */
    private fun showError() {
        if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            // 已联网，但是获取数据失败
            mLoadTipsTitleTv.text = "暂时获取不到数据"
            mLoadTipsContentTv.text = "请刷新重试"
            mLoadTipsContentTv.visibility = View.VISIBLE
        } else {
            // 联网异常
            mLoadTipsTitleTv.text = "网络异常，请检查网络设置"
            mLoadTipsContentTv.visibility = View.GONE
        }

        mLoadRefreshTv.visibility = View.VISIBLE
        mRecommendContainer.visibility = View.GONE
        mLoadStateLayout.visibility = View.VISIBLE
        mErrorImage.visibility = View.VISIBLE
        mLoadTipsTitleTv.visibility = View.VISIBLE

    }

    private fun showDone() {
        mRecommendContainer.visibility = View.VISIBLE
        mLoadStateLayout.visibility = View.GONE

    }

    /**
     * Does nothing while hidden or when no card is selected. An empty name keeps the previous play
     * theme title, as in the resume path of replaceAll. The player container is attached and the
     * channel updated before startMedia.
     */
    fun startLive(name: String) {
        if (isVisibleToUser) {
            val selectItem = mLiveAdapter.mSelectItem ?: return
            if (!FP.empty(name)) {
                mTabAdapter.mPlayThemeTitle = name
            }

            mLiveTipView.visibility = View.GONE
            mMediaLoadingArea.visibility = View.VISIBLE
            PlayerProxy.getInstance().setPlayerContainer(mPlayerAreaContainer)
            LivingSession.getInstance().updateChannel(selectItem)
            PlayerProxy.getInstance().startMedia()
        }
    }

    /**
     * The error panel replaces content only when either list is empty, so a failed refresh keeps
     * earlier content on screen.
     */
    fun onFail() {
        if (FP.empty(mTabAdapter.items) || FP.empty(mLiveAdapter.items)) {
            showError()
        }
    }

    /**
     * replaceAll and addLiveData differ only in the flag passed to endRefresh: true here, false in
     * addLiveData.
     */
    fun replaceAll(rsp: RecommendPageDataEvent) {
        endRefresh(rsp, true)
    }

    fun addLiveData(rsp: RecommendPageDataEvent) {
        endRefresh(rsp, false)
    }

    /**
     * Selection and the scroll to the top happen only for a different theme, but the report and
     * the item load always run. A theme with no cached cards shows loading and asks for them by
     * id, and addMore later fills them in.
     */
    internal fun changeTheme(theme: TVRecTheme) {
        if (mTabAdapter.getSelectedItem() != theme) {
            mTabAdapter.selectTheme(theme)
            //theme变动后滚动到第一条
            mLiveGv.scrollToPosition(0)
        }
        Report.event("pageview/home/livelist", theme.sTitle)
        if (FP.empty(theme.vItems)) {
            mLiveGv.showLoading()
            mPresenter.refreshData(theme.sId, false)
        } else {
            mLiveAdapter.setItems(theme.vItems)
        }
    }

    /**
     * A null event is ignored. A full replace passes only the inner response on, while a partial
     * one needs the theme id from the event.
     */
    override fun updateView(data: RecommendPageDataEvent?, isReplaceAll: Boolean) {
        data?.let {
            if (isReplaceAll) {
                replaceAll(it.rsp)
            } else {
                addMore(it)
            }
        }

    }

    override fun onResume() {
        mDataUpdateFromResume = true
        super.onResume()
    }
    /**
     * Finds the tab with the event's theme id and copies the cards of the matching response theme
     * into it. This caches them so a later changeTheme shows them without a request. Example:
     * themeId "a" with response themes "a" and "b" copies only "a"'s cards.
     */
    private fun addMore(event: RecommendPageDataEvent) {
        showDone()
        var sId = event.themeId
        var rsp = event.rsp
        mLiveGv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL)
        for (item in mTabAdapter.items) {
            if (item.sId == sId) {
                for (theme in rsp.vThemes) {
                    if (theme.sId == sId) {
                        item.vItems = theme.vItems
                        mLiveAdapter.setItems(item.vItems)
                    }
                }
            }
        }
        mLiveAdapter.notifyDataSetChanged()
    }

    /**
     * Negative indexes become 0, and an index past the end falls back to 0. Example:
     * iAutoPlayThemeIndex 5 with three themes selects theme 0.
     */
    private fun replaceAll(rsp: GetTVRecommendPageDataRsp) {
        showDone()

        mTabAdapter.setItems(rsp.vThemes)

        mTabGv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL)
        mLiveGv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL)
        if (rsp.iAutoPlayThemeIndex < 0) {
            rsp.iAutoPlayThemeIndex = 0
        }

        if (rsp.iAutoPlayListIndex < 0) {
            rsp.iAutoPlayListIndex = 0
        }

        //选中自动播放的分类
        var index = if (rsp.iAutoPlayThemeIndex < rsp.vThemes.size) rsp.iAutoPlayThemeIndex else 0
        // A selected item from the adapter wins over the server's auto-play theme.
        var theme = mTabAdapter.getSelectedItem() ?: rsp.vThemes[index]

        //选中自动播放的indexList
        val liveIndex = if (rsp.iAutoPlayListIndex < theme.vItems.size) rsp.iAutoPlayListIndex else 0
        if (mTabAdapter.getSelectedItem() != theme) {
            mTabGv.scrollToPosition(0)
        }
        // changeTheme runs even for a theme already selected, so its cards are shown or requested
        // again.
        changeTheme(theme)
        //自动播放指定index
        if (isAutoPlay()) {
            // After a resume, a card that is already selected is simply restarted, skipping the
            // server's auto-play pick.
            if (mDataUpdateFromResume) {
                if (mLiveAdapter.mSelectItem != null) {
                    startLive("")
                    mDataUpdateFromResume = false
                    return
                }
            }

            if (FP.empty(theme.vItems)) {
                // An empty theme shows the empty-live state and selects no card.
                mLiveStateHelper.liveEmpty()
                return
            }
            selectLive(theme.vItems[liveIndex])
            startLive(theme.sTitle)
        } else {
            if (FP.empty(theme.vItems)) {
                mLiveStateHelper.liveEmpty()
                return
            }
            selectLive(theme.vItems[liveIndex])
        }
        // Reached only after a card was selected, so the resume flag survives the empty-theme
        // returns.
        mDataUpdateFromResume = false
    }

    /**
     * Shows the content, tells the living room module, reconnects the player state view and
     * reports the page view.
     */
    override fun onVisibleToUser() {
        super.onVisibleToUser()
        mRootWrapper.visibility = View.VISIBLE
        ServiceRepository.instance().getService(LivingRoomModule::class.java)!!.onEnterRecommendFragment()

        mMediaLoadingArea.connect()

        HuyaReportHelper.enterColumn("新推荐")
        Report.event("PageView/Home", "新版推荐")
    }

    override fun onInVisibleToUser() {
        mMediaLoadingArea.destroy()
        mRootWrapper.visibility = View.GONE
        // While navigation into the living room is flagged, media keeps playing so the room can
        // continue it. The player container is released in every case.
        if (!ActivityNavigation.sEnteringLivingroom.get()) {
            PlayerProxy.getInstance().stopMedia()
        }
        PlayerProxy.getInstance().releasePlayerContainer()
        super.onInVisibleToUser()
        // Resets the tip and preview views from the auto-play setting, so the next visit starts
        // with the preview not playing, just as after onViewCreated.
        if (isAutoPlay()) {
            mLiveTipView.visibility = View.GONE
            mMediaLoadingArea.visibility = View.VISIBLE
        } else {
            mLiveTipView.visibility = View.VISIBLE
            mMediaLoadingArea.visibility = View.GONE
        }
    }
    
    /**
     * Checks only the live card list, not the themes.
     */
    fun isEmpty(): Boolean {
        return FP.empty(mLiveAdapter.items)
    }

}
