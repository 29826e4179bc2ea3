/*
 * Shows one presenter's profile banner, a title row and a paged list of video rows in a vertical
 * grid, fetching more pages as focus reaches the last row. refreshAllData resets the shared state
 * and starts the profile request and the first page request together, both keyed by the uid stored
 * on mBannerItem. Video pages that arrive before the matching profile are buffered in mTempList.
 * When the profile arrives, the banner and title rows are put in front of that buffer and handed
 * to the adapter in one refresh, and later pages go straight to the end. mCurrIndex and
 * mIsRequestMore pass between request and callback to discard out-of-turn pages and to keep page
 * requests from overlapping.
 */
package com.duowan.kiwitv.video.anchor

import android.graphics.Rect
import android.os.Bundle
import android.support.annotation.UiThread
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.duowan.HUYA.UserProfile
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.DensityUtil
import com.duowan.ark.util.KLog
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.OnChildViewHolderSelectedListener
import com.duowan.base.widget.v17.VerticalGridView
import com.duowan.kiwitv.R
import com.duowan.kiwitv.base.PresenterWrapperFragment
import com.duowan.kiwitv.entity.TitleEntity
import com.duowan.kiwitv.list.DynamicRowItem
import com.duowan.kiwitv.list.IDynamicItem
import com.duowan.kiwitv.list.dynamic.DynamicRowAdapter
import com.duowan.kiwitv.list.model.PresenterBannerItem
import com.duowan.kiwitv.list.model.TitleItem
import com.duowan.kiwitv.list.model.VideoCardItem
import com.duowan.kiwitv.utils.ActivityNavigation
import com.duowan.kiwitv.utils.DataCallback
import com.duowan.kiwitv.view.AbsStateViewHelper
import com.duowan.kiwitv.view.decoration.VerticalBottomItemDecoration

import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class AnchorVideoFragment : PresenterWrapperFragment<AnchorVideoListPresenter>() {

    private val mBannerItem: PresenterBannerItem =
        PresenterBannerItem()
    private var mRowItemAdapter: AnchorVideoListRowItemAdapter =
        AnchorVideoListRowItemAdapter()
    private lateinit var mRoot: FrameLayout
    private lateinit var mList: VerticalGridView
    /**
     * Single-row title built once in init and put back at the head of the list each time a
     * matching profile arrives.
     */
    private var mVideoTitle : DynamicRowItem = DynamicRowItem()
    private lateinit var mLayoutManager: GridLayoutManager
    private lateinit var mRowAdapter: DynamicRowAdapter<DynamicRowItem, IDynamicItem>
    /**
     * Next page number to request, reset to 1 on refresh and advanced only by a successful,
     * non-empty page.
     */
    private var mCurrIndex = AtomicInteger(1);
    /**
     * True while a page request is outstanding, so loadMoreVideo does nothing until the callback
     * clears it.
     */
    private var mIsRequestMore = AtomicBoolean(false)
    /**
     * Holds pages that arrive while mBannerItem.mData is still null, so nothing is shown ahead of
     * the banner.
     */
    private var mTempList : LinkedList<DynamicRowItem> = LinkedList()

    init {
        val item = TitleItem()
        item.mData = TitleEntity()
        item.mData.mTitle = BaseApp.gContext.getString(R.string.videos_title)
        // Gives the title 20dp of space above it and none on the other sides.
        item.mData.mPadding = Rect(0, DensityUtil.dip2px(BaseApp.gContext, 20f), 0, 0)
        mVideoTitle.mItems = LinkedList();
        mVideoTitle.mRowCount = 1
        mVideoTitle.mRowType = item.itemType
        mVideoTitle.mItems.add(item)
    }
    override fun createPresenter(): AnchorVideoListPresenter {
        return AnchorVideoListPresenter()
    }

    /**
     * Resets paging and banner state and empties the adapter; clearing mIsRequestMore lets a new
     * first-page request start even if an older one is still in flight.
     */
    private fun refreshList(uidFromArg: Long) {
        mBannerItem.mPresenterUid = uidFromArg
        mBannerItem.mData = null
        mCurrIndex.set(1)
        mIsRequestMore.set(false)
        mTempList.clear()
        mRowAdapter.refreshData(null)
    }


    private fun getUidFromArg(): Long {
        // Missing arguments or a missing key both yield uid 0.
        return arguments?.getLong(KEY_PRESENTER_UID, 0L) ?: 0L
    }

    override fun onInitView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_personal_page, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRoot = view.findViewById(R.id.vgv_presenter_video_container)
        mStateViewHelper.attach2View(mRoot)
        mList = view.findViewById(R.id.vgv_presenter_video_list)
        mLayoutManager = mList.layoutManager as GridLayoutManager
        val padding = DensityUtil.dip2px(view.context, 40f)
        mRowAdapter = DynamicRowAdapter(mRowItemAdapter, padding)

        mList.run {
            // Starts on strategy 1, matching the near-top branch of selectedListener, which
            // switches between 1 and 0 by position.
            focusScrollStrategy = 1
            adapter = mRowAdapter
            overScrollMode = View.OVER_SCROLL_NEVER
            mLayoutManager.setOnChildViewHolderSelectedListener(selectedListener)
            setVerticalSpacing(padding)
        }
        mList.addItemDecoration(VerticalBottomItemDecoration(DensityUtil.dip2px(BaseApp.gContext, 36f)))
        mList.addOnChildViewHolderSelectedListener(mSelectedListener)

        mRowAdapter.addBindingInterceptor(mActionBinder)
        refreshAllData(getUidFromArg())
    }

    /**
     * refreshList must run first because both requests read the uid it writes into mBannerItem.
     */
    internal fun refreshAllData(uid: Long) {
        refreshList(uid)
        refreshUserProfile()
        loadMoreVideo()
    }

    override fun onDestroyView() {
        // Detaches the state views and binding interceptor attached in onViewCreated, so a
        // recreated view does not add them twice.
        mStateViewHelper.detachFromView()
        mRowAdapter.removeBindingInterceptor(mActionBinder)
        super.onDestroyView()
    }

    private val selectedListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView?,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subposition: Int
        ) {
            KLog.debug(
                "VIDEO_SCROLL",
                "current selected position %d subposition %d",
                position,
                subposition
            )
            // Near the top, switch the scroll strategy and scroll back up
            if (position < 3) {
                if (mList.focusScrollStrategy != 1) {
                    mList.focusScrollStrategy = 1
                    // Runs only on the switch back to strategy 1, so the upward scroll happens
                    // once per return to the first three positions, not on every selection there.
                    mList.smoothScrollBy(0, -500)
                }
            } else if (mList.focusScrollStrategy != 0) {
                mList.focusScrollStrategy = 0
            }
        }
    }


    /**
     * Added to the adapter in onViewCreated and removed in onDestroyView, so each bound holder
     * gets its click action.
     */
    private val mActionBinder = DynamicRowAdapter.BindingInterceptor<IDynamicItem> { rv, holder, item, rowPosition ->
        bindHolderAction(rv, holder, item, rowPosition)
    }

    private fun bindHolderAction(
        recyclerView: RecyclerView,
        itemHolder: DynamicRowAdapter.IRowItemHolder<IDynamicItem>,
        data: IDynamicItem,
        rowPosition: Int
    ) {
        // Only video cards with non-null data get a click handler that opens the video room;
        // banner and title items are left as bound.
        if (data is VideoCardItem) {
            val videoInfo = data.mData
            videoInfo?.let {
                itemHolder.getItemView()?.setOnClickListener { view ->
                    ActivityNavigation.toVideoRoom(view.context, videoInfo, "视频播放页", "主播视频列表页")
                }
            }
        }
    }

    @UiThread
    private fun loadMoreVideo() {
        if (!mIsRequestMore.get()) {
            // The page number is captured at request time so the callback can tell whether
            // mCurrIndex has moved on since.
            var pageIndex = mCurrIndex.get();
            mIsRequestMore.set(true)
            mPresenter.getVideoInfo(mBannerItem.mPresenterUid, pageIndex, object : DataCallback<List<DynamicRowItem>> {
                override fun onDataResult(success: Boolean, data: List<DynamicRowItem>?) {
                    onGetVideoInfo(pageIndex, success, data)
                }
            })
        }
    }

    @UiThread
    private fun onGetVideoInfo(
        index: Int,
        success: Boolean,
        videos: List<DynamicRowItem>?
    ) {
        // Cleared before any early return, so every response, even a discarded one, frees the slot
        // for the next request.
        mIsRequestMore.set(false)
        val current = mCurrIndex.get()
        if (index != current) {
            return;
        }
        // An empty page leaves mCurrIndex unchanged, so the same page is asked for again on the
        // next load.
        if (videos == null || videos.isEmpty()) {
            return
        }
        // A failed call that still returns rows shows them but does not advance, e.g. page 2
        // failing with 5 rows appends them and the next load asks for page 2 again. On success
        // with mCurrIndex 1, it becomes 2.
        if (success) {
            mCurrIndex.set(current + 1)
        }
        // Null banner data means the profile has not arrived yet, so rows are buffered rather than
        // shown.
        if (mBannerItem.mData == null) {
            mTempList.addAll(videos)
        } else {
            mRowAdapter.addData2End(videos)
        }
    }

    private val mSelectedListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView?,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subposition: Int
        ) {
            if (mList == parent) {
                // Fires when the last row gains focus, e.g. 12 rows and position 11 gives 12 >=
                // 12. It needs banner data, so paging never starts before the profile is shown.
                if (mBannerItem.mData != null && position + 1 >= mRowAdapter.getItemCount()) {
                    loadMoreVideo()
                }
            }
        }
    }

    private val mStateViewHelper = object : AbsStateViewHelper() {
        // Returns the loading view, the failure view with a retry button, or null for any other
        // state.
        override fun createStateView(root: FrameLayout, state: Int):View? {
            when (state) {
                STATE_LOADING -> {
                    return LayoutInflater.from(root.context).inflate(R.layout.layout_loading_state, root, false)
                }
                STATE_FAILURE -> {
                    return LayoutInflater.from(root.context).inflate(R.layout.layout_state_common, root, false)?.also {
                        it.findViewById<TextView>(R.id.load_refresh_tv)?.setOnClickListener {
                            // Retry reloads the profile and the first page for the same uid from
                            // scratch.
                            refreshAllData(mBannerItem.mPresenterUid)
                        }
                    }
                }
                else-> return null;
            }
        }
    }

    private fun refreshUserProfile() {
        // The loading view covers the container until onUserProfileUpdate hides it or shows the
        // failure view.
        mStateViewHelper.updateState(STATE_LOADING)
        mPresenter.refreshUserProfile(mBannerItem.mPresenterUid) { success, profile ->
            onUserProfileUpdate(success, profile)
        }
    }

    @UiThread
    private fun onUserProfileUpdate(success: Boolean, profile: UserProfile?) {
        if (!success) {
            mStateViewHelper.updateState(STATE_FAILURE)
        } else {
            profile?.tUserBase?.let {
                // A profile for a different uid than the current one is ignored, and the loading
                // view stays up.
                if (it.lUid == mBannerItem.mPresenterUid) {
                    mBannerItem.mData = profile;
                    val item = DynamicRowItem()
                    item.mRowType = mBannerItem.itemType
                    item.mRowCount = 1
                    item.mItems = ArrayList<IDynamicItem>()
                    item.mItems.add(mBannerItem)
                    // Two addFirst calls in this order leave the buffer as banner row, title row,
                    // then any buffered video rows.
                    mTempList.addFirst(mVideoTitle)
                    mTempList.addFirst(item)
                    mRowAdapter.refreshData(mTempList)
                    // Emptied after the refresh; with banner data now set, later pages go through
                    // addData2End instead of this buffer.
                    mTempList.clear()
                    mStateViewHelper.hideState()
                }
            }
        }
    }

    companion object {
        /**
         * Distinct bit values 1 and 2 passed to updateState and matched in createStateView.
         */
        const val STATE_LOADING = 1 shl 0;
        const val STATE_FAILURE = 1 shl 1;
        /**
         * Argument key that getUidFromArg reads the presenter uid from.
         */
        const val KEY_PRESENTER_UID = "presenter_uid"
    }
}
