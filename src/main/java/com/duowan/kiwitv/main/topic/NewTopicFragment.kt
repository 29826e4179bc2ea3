/*
 * Builds a TV topic page with a row of themes, a list of video cells for the selected theme, and a
 * banner player that plays one cell. onViewCreated binds the views and wires the listeners first;
 * initData then asks the TopicPresenter to select the theme id passed in the arguments and to
 * fetch data. The presenter answers through endRefresh, playVideo, onLoadVideoError and
 * onLoadVideoEmpty, which fill the adapters and switch between the loading, error, empty and
 * playing states. Focusing a theme switches it only after a 500 ms pause, through one replaceable
 * Runnable, while clicking a theme switches it at once.
 */
package com.duowan.kiwitv.main.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.duowan.HUYA.GetVideoInfoRsp
import com.duowan.HUYA.TVListItem
import com.duowan.HUYA.TVRecTheme
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.DecimalUtils
import com.duowan.ark.util.FP
import com.duowan.base.utils.NumberUtil
import com.duowan.base.widget.TvRecyclerAdapter
import com.duowan.base.widget.TvRecyclerLayout
import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.R
import com.duowan.kiwitv.base.PresenterWrapperFragment
import com.duowan.kiwitv.utils.ActivityNavigation
import com.duowan.kiwitv.view.SimpleMediaControllerView
import com.duowan.kiwitv.view.TvPlayerView

import com.duowan.ark.app.BaseApp

class NewTopicFragment : PresenterWrapperFragment<TopicPresenter>() {

    /**
     * Theme list: only its refresh events fetch more data, and it is marked fully loaded after the
     * first successful page.
     */
    private lateinit var mPlateNameRv: TvRecyclerLayout

    /**
     * Cell list for the current theme: every load event, refresh or load-more, asks the presenter
     * for the next page.
     */
    private lateinit var mPlateCellRv: TvRecyclerLayout

    private lateinit var mTvPlayerView: TvPlayerView

    private lateinit var mPlateNameTv: TextView

    private lateinit var mBannerTitleTv: TextView

    private lateinit var mPlayOpTipsTv: TextView
    private lateinit var mControllerView: SimpleMediaControllerView

    private lateinit var mThemeAdapter: TopicThemeAdapter

    private lateinit var mCellAdapter: TopicCellAdapter

    private lateinit var mPlayCountTv: TextView

    private lateinit var mPublishTime: TextView

    private lateinit var mLoadingView: View

    /**
     * Overlay for failure or empty results, hidden again when rendering starts or a new item is
     * requested.
     */
    private lateinit var mPlayStateContainer: View

    /**
     * Retry control that replays the presenter's last item; it is shown only by onLoadVideoError.
     */
    private lateinit var mRefreshButton: View

    private lateinit var mVideoDetailInfo: View

    private lateinit var mPlayStateImage: ImageView

    override fun createPresenter(): TopicPresenter {
        return TopicPresenter(this)
    }

    override fun onInitView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.topic_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    /**
     * With no theme id in the arguments nothing is requested (crash only in debug builds), so both
     * lists keep their loading state; changeTheme runs before getMoreForShow so the fetch is for
     * the target theme.
     */
    private fun initData() {
        val arg = arguments
        if (arg?.getString("selected_topic_id") == null) {
            ArkUtils.crashIfDebug("tpoic id is empty!")
        } else {
            val themeSelectId = arg.getString("selected_topic_id")!!
            mPresenter.changeTheme(themeSelectId)
            mPresenter.getMoreForShow()
        }
    }

    private fun initView(view: View) {
        mTvPlayerView = view.findViewById(R.id.banner_video_sv)
        mPlateNameTv = view.findViewById(R.id.plate_name_tv)
        mPlayOpTipsTv = view.findViewById(R.id.play_op_tips_tv)
        mControllerView = view.findViewById(R.id.video_controller_view)
        mBannerTitleTv = view.findViewById(R.id.banner_title_tv)
        mPlateCellRv = view.findViewById(R.id.plate_cell_rv)
        mPlateNameRv = view.findViewById(R.id.plate_name_rv)
        mPlayCountTv = view.findViewById(R.id.play_count_tv)
        mPublishTime = view.findViewById(R.id.publish_time)
        mLoadingView = view.findViewById(R.id.loading_view)
        mPlayStateContainer = view.findViewById(R.id.play_state_container)
        mRefreshButton = view.findViewById(R.id.play_state_button)
        mVideoDetailInfo = view.findViewById(R.id.video_detail_info)
        mPlayStateImage = view.findViewById(R.id.play_state_iv)

        initPlayArea()
        // activity!! throws if the fragment is detached, which onViewCreated does not expect.
        mThemeAdapter = TopicThemeAdapter(activity!!)
        mCellAdapter = TopicCellAdapter(activity!!)
        mThemeAdapter.mOnThemeChangeListener = object : OnThemeChangeListener {
            override fun focusedTheme(theme: TVRecTheme) {
                //延迟执行，等用户停留在当前主题后再去切换数据，而不是每次聚焦都去拉数据
                BaseApp.removeRunOnMainThread(mChangeThemeTask)
                mChangeThemeTask = Runnable { changeTheme(theme.sId) }
                BaseApp.runOnMainThreadDelayed(mChangeThemeTask, 500L)
            }
        }

        mPlateNameRv.setAdapter(mThemeAdapter, object : TvRecyclerLayout.OnItemClickListener<TVRecTheme> {
            override fun onItemClick(recyclerLayout: TvRecyclerLayout, position: Int, dataIndex: Int,
                                     data: TVRecTheme, provider: TvRecyclerAdapter.ViewHolder) {
                // A click on the theme that is already selected is ignored, so the cell list is
                // not reset or scrolled back to the top.
                if (mThemeAdapter.mSelectedPosition != dataIndex) {
                    changeTheme(data.sId)
                    Report.event("Click/TopicListPage/Topic")
                }
            }
        })

        mPlateNameRv.setOnLoadDataListener { recyclerLayout, isRefresh ->
            if (isRefresh) {
                mPresenter.getMoreForShow()
            }
        }
        mPlateCellRv.setAdapter(mCellAdapter, object : TvRecyclerLayout.OnItemClickListener<TVListItem> {
            override fun onItemClick(recyclerLayout: TvRecyclerLayout, position: Int, dataIndex: Int,
                                     data: TVListItem, provider: TvRecyclerAdapter.ViewHolder) {
                mBannerTitleTv.text = data.sTitle
                getSelectedVideoInfoAndPlay(data)
                Report.event("Click/TopicListPage/ContentList")
            }
        })

        mPlateCellRv.setOnLoadDataListener { recyclerLayout, isRefresh ->
            mPresenter.getMoreForShow()
        }

        mPlateCellRv.showLoading()
        mPlateNameRv.showLoading()
    }

    /**
     * Resets the cell list to the top, marks the theme, and shows whatever items the presenter
     * already holds for it.
     */
    private fun changeTheme(sId: String) {
        mPlateCellRv.scrollToPosition(0)
        mThemeAdapter.selectTheme(sId)
        val showedList = mPresenter.changeTheme(sId)
        mCellAdapter.items = showedList
        // A theme with no cached items and hasMore true shows loading and fetches, and endRefresh
        // fills it later; with hasMore false the empty list is marked fully loaded.
        if (FP.empty(showedList) && mPresenter.hasMore()) {
            mPlateCellRv.showLoading()
            mPresenter.getMoreForShow()
        }
        if (!mPresenter.hasMore()) {
            mPlateCellRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL)
        } else {
            // Resetting the load status lets further scrolling request the next page.
            mPlateCellRv.resetLoadStatus()
        }
    }

    private fun initPlayArea() {
        mTvPlayerView.setMediaController(mControllerView)
        mTvPlayerView.setPlayViewListener(object : TvPlayerView.PlayerViewListener() {
            // Auto-advance runs only while the page is visible, so a hidden page does not keep
            // chaining videos.
            override fun onPlayFinish() {
                if (isVisibleToUser()) {
                    getSelectedVideoInfoAndPlay(mPresenter.getNextPlayItem())
                }
            }

            override fun onPlayError(errorCode: Int) {
                super.onPlayError(errorCode)
                mLoadingView.visibility = View.GONE
                mPlayStateContainer.visibility = View.VISIBLE
            }

            override fun onRenderStart() {
                super.onRenderStart()
                mLoadingView.visibility = View.GONE
                mPlayStateContainer.visibility = View.GONE
            }
        })

        mTvPlayerView.setOnClickListener {
            val item = mPresenter.mPlayingItem
            item?.let {
                // Ids that are not numeric parse to 0, so they, like non-positive ids, open
                // nothing.
                val vid = DecimalUtils.safelyParseLong(it.sId, 0)
                if (vid > 0) {
                    ActivityNavigation.toVideoRoom(activity!!, vid, "视频播放页", "推荐页")
                    Report.event("Click/TopicListPage/FullScreen")
                }
            }
        }

        mRefreshButton.setOnClickListener {
            // Replays the presenter's last item after a failure.
            getSelectedVideoInfoAndPlay(mPresenter.getLastPlayItem())
        }


    }

    /**
     * A null item, for example when there is no next item, changes nothing; otherwise it shows
     * loading and hides the details until playVideo arrives.
     */
    private fun getSelectedVideoInfoAndPlay(item: TVListItem?) {


        item?.let {
            mTvPlayerView.visibility = View.VISIBLE
            mPresenter.getVideoInfoAndPlay(it)
            mPlayStateContainer.visibility = View.GONE
            mLoadingView.visibility = View.VISIBLE
            mVideoDetailInfo.visibility = View.GONE
            // Highlights the theme that is playing, which can differ from the theme the user has
            // focused.
            mThemeAdapter.playTheme(mPresenter.mPlayingThemeId)
            mCellAdapter.mSelectItem = item
            mCellAdapter.notifyDataSetChanged()
            // !! throws if the presenter reports no playing theme after the play request.
            val playingTheme = mPresenter.getPlayingTheme()!!
            mPlateNameTv.text = playingTheme.sTitle
        }
    }

    /**
     * Presenter callback with the fetched video info. The title comes from the adapter's selected
     * theme rather than the playing one; with no selection nothing plays and debug builds crash.
     */
    fun playVideo(info: GetVideoInfoRsp) {
        mVideoDetailInfo.visibility = View.VISIBLE
        val tvRecTheme = mThemeAdapter.getSelectedItem()
        if (tvRecTheme == null) {
            ArkUtils.crashIfDebug("theme index out of bind!")
        } else {
            val item = info.tInfo

            //绑定数据
            mPlateNameTv.text = tvRecTheme.sTitle
            mBannerTitleTv.text = item.sVideoTitle
            mTvPlayerView.playVideo(item)
            mPublishTime.text = item.sVideoUploadTime
            // The play count is formatted by NumberUtil.getNum rather than shown as a raw number.
            mPlayCountTv.text = NumberUtil.getNum(item.lVideoPlayNum)
        }
    }

    override fun onResume() {
        super.onResume()
        mTvPlayerView.onResume()
    }

    override fun onPause() {
        // Teardown callbacks reach the player before super, while setup callbacks (onStart,
        // onResume) reach it after super.
        mTvPlayerView.onPause()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        mTvPlayerView.onStart()
    }

    override fun onStop() {
        mTvPlayerView.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        mTvPlayerView.onDestroy()
        super.onDestroy()
    }

    /**
     * Skipping super means no instance state is saved for this fragment.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        //不回调父类，不保存实例状态
    }

    /**
     * Hides the player and shows the failure image with the retry control.
     */
    fun onLoadVideoError() {
        mLoadingView.visibility = View.GONE
        mPlayStateContainer.visibility = View.VISIBLE
        mPlayStateImage.setImageResource(R.drawable.state_load_fail)
        mRefreshButton.visibility = View.VISIBLE
        mTvPlayerView.visibility = View.GONE
    }

    /**
     * Unlike the error state, the retry control is hidden and the player's visibility is left as
     * it is.
     */
    fun onLoadVideoEmpty() {
        mLoadingView.visibility = View.GONE
        mPlayStateContainer.visibility = View.VISIBLE
        mPlayStateImage.setImageResource(R.drawable.huya_load_empty_icon)
        mRefreshButton.visibility = View.GONE
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        Report.event("PageView/TopicListPage")
    }

    /**
     * An empty theme adapter means this is the response to the first page. On failure the theme
     * list shows the error state; on success it loads the themes, selects the argument's theme and
     * autoplays its first cell. Later responses only replace the cells with the presenter's show
     * items.
     */
    fun endRefresh(hasMore: Boolean, isSuccess: Boolean) {
        if (FP.empty(mThemeAdapter.items)) {
            if (!isSuccess) {
                mPlateNameRv.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL)
                onLoadVideoError()
            } else {
                //加载第一页成功，默认播放第一个
                mThemeAdapter.items = mPresenter.getThemes()
                // !! throws if the argument is missing, although initData only fetches when the
                // argument is present.
                changeTheme(arguments?.getString("selected_topic_id")!!)
                mPlateNameRv.scrollToPosition(mThemeAdapter.mSelectedPosition)
                if (mCellAdapter.items.size > 0) {
                    // Autoplay picks index 0 of the selected theme's cells; an empty theme shows
                    // the empty state instead.
                    getSelectedVideoInfoAndPlay(mCellAdapter.items[0])
                } else {
                    onLoadVideoEmpty()
                }
                mPlateNameRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL)
            }
        } else {
            mCellAdapter.setItems(mPresenter.getShowItems())
            mCellAdapter.notifyDataSetChanged()
        }
        // The cell list's status follows every response: failure, more pages, or all loaded.
        if (!isSuccess) {
            mPlateCellRv.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL)
        } else if (hasMore) {
            mPlateCellRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS)
        } else {
            mPlateCellRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL)
        }
    }

    /**
     * Starts as a no-op so the first removeRunOnMainThread has a valid task, and is replaced on
     * each theme focus.
     */
    private var mChangeThemeTask: Runnable = DefaultChangeThemeTask
}

/**
 * Placeholder task that does nothing when run.
 */
private object DefaultChangeThemeTask : Runnable {
    override fun run() {
        //Don't do anything
    }
}
