/*
 * Shows a paged list of live streams for one game, narrowed by the filter tag chosen in
 * GameTabView. Requests go out through GameLivesPresenter with the selected tag id and
 * mNextPageNum. Results come back as list events through onRefreshFinish, and updateView receives
 * each one with a replace-all flag. updateView applies an event only when its page equals
 * mNextPageNum and its filter id equals the selected filter, then advances the page. Focus and
 * BACK key handling work with MainActivity to show or hide its header, and with the tab view,
 * which owns the filter selection and left-side focus.
 */
package com.duowan.kiwitv.gamelist;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.FilterTag;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.widget.TvAlertDialog;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.LiveAdapter;
import com.duowan.kiwitv.base.LazyPresenterWrapperFragment;
import com.duowan.kiwitv.main.MainActivity;

/**
 * 游戏列表详情页
 *
 */
public class GameLivesFragment extends LazyPresenterWrapperFragment<GameLivesPresenter, IHomeModule.TVLiveListEvent> implements
        MainActivity.ContentViewHolder, GameTabView.IControlledView {

    private static final String TAG = "GameLivesFragment";
    /**
     * 参数 GameFixInfo
     */
    public static final String GAME_FIX_INFO = "gameFixInfo";
    /**
     * 参数 paddingTop
     */
    public static final String PADDING_TOP = "paddingTop";
    /**
     * 指定topFocusId，区分焦点从topbar下来
     */
    public static final String TOP_FOCUS_ID = "topFocusId";

    /**
     * Pixel sizes resolved once, at class load, through the application context.
     */
    public static final int HOME_PADDING = (int) BaseApp.gContext.getResources().getDimension(R.dimen.dph24);
    public static final int CATEGORY_PADDING = (int) BaseApp.gContext.getResources().getDimension(R.dimen.dph34);

    /**
     * Page the next request asks for, and the only page updateView will accept. It is reset to 0
     * on a filter change or a visibility refetch, and after a successful page 2 it becomes 3.
     */
    private int mNextPageNum = 0;
    private LiveAdapter mContentAdapter;
    /**
     * Stamped only by a successful unfiltered replace-all response, and read by onVisibleToUser to
     * decide on a refetch.
     */
    private long mLastRequestSuccessTime;
    private GameFixInfo mGameFixInfo;
    private GameTabView mGameTabView;
    private TvRecyclerLayout mTvRecyclerLayout;

    /**
     * used to get Fragment
     *
     * @param gameFixInfo 游戏列表详情参数
     * @param paddingTop  给列表添加padding距离
     * @return fragment
     */
    public static GameLivesFragment getFragment(GameFixInfo gameFixInfo, int paddingTop, int topFocusId) {
        // Values go into the arguments Bundle: onCreate and getGameFixInfo read GAME_FIX_INFO,
        // getTopPadding reads PADDING_TOP, and onViewCreated reads TOP_FOCUS_ID.
        GameLivesFragment fragment = new GameLivesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(GAME_FIX_INFO, gameFixInfo);
        bundle.putInt(PADDING_TOP, paddingTop);
        bundle.putInt(TOP_FOCUS_ID, topFocusId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments mGameFixInfo stays null, but getGameId and the click report both
            // dereference it.
            mGameFixInfo = (GameFixInfo) bundle.getSerializable(GAME_FIX_INFO);
        }
    }

    @Override
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.game_livs_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvRecyclerLayout = (TvRecyclerLayout) view.findViewById(R.id.category_detail_rv);
        mGameTabView = (GameTabView) view.findViewById(R.id.game_tab);
        // The same top padding is applied to the tab view and the list, so both start at the same
        // offset.
        mGameTabView.setTopHeight(getTopPadding());
        mGameTabView.setTopFocusID(getArguments().getInt(TOP_FOCUS_ID));
        mTvRecyclerLayout.setPadding(mTvRecyclerLayout.getPaddingLeft(), getTopPadding(), mTvRecyclerLayout.getPaddingRight(),
                mTvRecyclerLayout.getPaddingBottom());
        mGameTabView.setControlledView(this);
        // Only clicks are reported, as "Click/LiveList" with the game full name and the selected
        // filter's full name; binds report nothing.
        mContentAdapter = new LiveAdapter(new LiveAdapter.OnReportListener() {
            @Override
            public void reportBind(int viewType, int position, TVListItem liveInfo) {}

            @Override
            public void reportClick(int viewType, int position, TVListItem liveInfo) {
                Report.event("Click/LiveList", mGameFixInfo.sGameFullName + "/" + mGameTabView.getSelectedFilterFullName());
            }
        });
        mContentAdapter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Compares the current thread with the main looper's thread, so the header and
                // layout changes below run only on the UI thread and calls from other threads do
                // nothing.
                if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {//判断线程
                    // Acts only when focus has moved onto an item inside the list (the layout
                    // holds focus but is not itself focused) and the host is MainActivity.
                    if (hasFocus && mTvRecyclerLayout.hasFocus() && !mTvRecyclerLayout.isFocused() && getActivity() instanceof MainActivity) {
                        // Positions below getNumRows() count as the first row: with getNumRows()
                        // of 4, positions 0 to 3 show the header and 4 onward hide it.
                        if (mTvRecyclerLayout.getLayoutManager().getPosition(v) < mTvRecyclerLayout.getLayoutManager().getNumRows()) {//第一排
                            ((MainActivity) getActivity()).showHeadIfNeed();
                        } else {
                            ((MainActivity) getActivity()).hideHeadIfNeed();
                            // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
                            if (mGameTabView.getLayoutParams().height == -1) {
                                //mGameTagView的height为-1时，从列表再移动到mGameTabView，因为recyclerView此时已经不是layout状态，
                                // 无法拿到height，需要修改layout参数
                                mGameTabView.getLayoutParams().height = mGameTabView.getHeight();
                            }
                        }
                    }
                }
            }
        });
        mTvRecyclerLayout.setAdapter(mContentAdapter, null);
        mTvRecyclerLayout.setOnLoadDataListener(new TvRecyclerLayout.OnLoadDataListener() {
            @Override
            public void onLoadData(TvRecyclerLayout recyclerView, boolean isRefresh) {
                // Both branches request mNextPageNum with the current tag. Whether the result
                // replaces or appends is decided later, from its page number, in onRefreshFinish.
                if (!isRefresh) {
                    mPresenter.sendGetLiveListRequest(getSelectTagId(), mNextPageNum);
                    KLog.debug(TAG, "[onLoadData] refreshing, load more");
                } else {
                    KLog.debug(TAG, "[onLoadData] refreshing, replace");
                    mPresenter.sendGetLiveListRequest(getSelectTagId(), mNextPageNum);
                }
            }
        });
        mTvRecyclerLayout.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Nullable
            @Override
            public View getNextFocus(int direction) {
                // Pressing left past the list's edge sends focus to the tab view's left view;
                // every other direction returns null.
                if (View.FOCUS_LEFT == direction) {//焦点从右到左
                    return mGameTabView.getLeftView();
                }
                return null;
            }
        });
    }

    @Override
    public void onFilterSelected(FilterTag filterTag) { //过滤条件改变，重新刷新
        // Resetting to page 0 before the request makes the page-0 response for this filter the one
        // updateView accepts. That check reads the tab view's selected filter, so the tab view
        // must already report this tag as selected.
        mNextPageNum = 0;
        mTvRecyclerLayout.scrollToPosition(0);
        mPresenter.sendGetLiveListRequest(filterTag.sId, getNextPageNum());
        KLog.debug(TAG, "[onFilterSelected] refreshing");
    }

    protected int getTopPadding() {
        Bundle args = getArguments();
        // 0 when the fragment has no arguments.
        return args == null ? 0 :
                args.getInt(PADDING_TOP);
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        long currentTime = System.currentTimeMillis();
        // Refetches when at least 180000 ms (3 minutes) have passed since the last stamped
        // success, or when the list is empty. On first display the stamp is 0, so this always
        // refetches.
        if (currentTime - mLastRequestSuccessTime >= 180000L || mContentAdapter.getItemCount() == 0) {
            mTvRecyclerLayout.showLoading();
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The request is posted, and visibility is checked again when it runs, so no
                    // request goes out if the fragment is hidden first.
                    if (isVisibleToUser()) {
                        mNextPageNum = 0;
                        mPresenter.sendGetLiveListRequest(getSelectTagId(), 0);
                        KLog.debug(TAG, "[onVisibleToUser] refreshing");
                    }
                }
            });
        }
    }

    @Override
    protected GameLivesPresenter createPresenter() {
        return new GameLivesPresenter(this);
    }

    @Override
    @UiThread
    protected void updateView(IHomeModule.TVLiveListEvent data, boolean isReplaceAll) {
        // Drops events for any other page or filter, such as a late response for a filter the user
        // has left, or a repeat of a page already applied after mNextPageNum has moved past it.
        // data.filterId must be non-null for equals.
        if (data.pageNum == mNextPageNum && data.filterId.equals(mGameTabView.getSelectedFilter().sId)) {
            KLog.debug(TAG, "[updateView] " + isReplaceAll);
            // On failure mNextPageNum is left unchanged, so a retry asks for the same page. The
            // network check chooses between the network error and the general load error.
            if (!data.isSuccess) {
                if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                    mTvRecyclerLayout.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
                    showUnknownError();
                } else {
                    mTvRecyclerLayout.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
                    showNetError();
                }
            } else {
                mNextPageNum = data.pageNum + 1;
                if (isReplaceAll) {
                    mContentAdapter.setItems(data.rsp.vItems);
                    //未选过滤条件（filterId为空）时刷新tag数据
                    if (FP.empty(data.filterId)) {
                        mGameTabView.setTagNode(data.rsp.vFilterTags);
                        mLastRequestSuccessTime = System.currentTimeMillis();
                    }
                } else {
                    mContentAdapter.addItems(data.rsp.vItems);
                }
                // An iHasMore of 1 means more pages exist; any other value tells the layout that
                // everything is loaded.
                if (data.rsp.iHasMore != 1) //all data loaded
                {
                    mTvRecyclerLayout.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                } else {
                    mTvRecyclerLayout.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
                }
                //隐藏右侧分类
                if (!FP.empty(mContentAdapter.getLiveItems())) {
                    mGameTabView.hideRightTab();
                }
            }
        }
    }

    private void showUnknownError() {
        mTvRecyclerLayout.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
        // A hidden fragment only updates the list's load status; the dialog appears only while
        // visible.
        if (isVisibleToUser()) {
            showErrorDialog(TvAlertDialog.AlertType.LOAD_ERROR);
        }
    }

    private void showNetError() {
        mTvRecyclerLayout.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
        if (isVisibleToUser()) {
            showErrorDialog(TvAlertDialog.AlertType.NETWORK_ERROR);
        }
    }

    private void showErrorDialog(TvAlertDialog.AlertType loadError) {
        TvAlertDialog dialog = new TvAlertDialog(getActivity(), loadError);
        dialog.setLeftBtn(new TvDialog.OnDialogClickListener() {
            @Override
            public void onClick(TvDialog dialog, View v, int btnId) {
                KLog.debug(TAG, "[showErrorDialog] refreshing, load more");
                // Retries the current filter at mNextPageNum, which is the page that failed
                // because failures never advance it.
                mPresenter.sendGetLiveListRequest(getSelectTagId(), getNextPageNum());
            }
        });
        dialog.show();
    }

    public int getGameId() {
        return mGameFixInfo.iGameId;
    }

    public void onRefreshFinish(IHomeModule.TVLiveListEvent event) {
        // Page 0 replaces the list and any later page appends to it.
        endRefresh(event, event.pageNum == 0);
    }

    public String getSelectTagId() {
        return mGameTabView.getSelectedFilter().sId;
    }

    private int getNextPageNum() {
        return mNextPageNum;
    }

    @Override
    public View getContent() {
        // With no items the tab view is returned as the content, so focus has somewhere to land
        // instead of an empty list.
        return FP.empty(mContentAdapter.getLiveItems()) ? mGameTabView : mTvRecyclerLayout;
    }

    /**
     * 列表滚动回顶部
     */
    @Override
    public void resetHeadState() {
        // Posted so the scroll runs after any pending layout pass.
        mTvRecyclerLayout.post(new Runnable() {
            @Override
            public void run() {
                mTvRecyclerLayout.scrollToPosition(0);
            }
        });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        // A key the tab view consumes returns true and never reaches the base dispatch.
        if (!mGameTabView.onKeyEvent(event)) {
            if (getActivity() instanceof MainActivity&& event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // On BACK release while visible, if MainActivity reports the header shown, the
                // list is scrolled to the top and false is returned without calling the base
                // dispatch.
                if (isVisibleToUser() && ((MainActivity)getActivity()).showHeadIfNeed()) {
                    resetHeadState();
                    result = false;
                } else {
                    result = super.dispatchKeyEvent(event);
                }
            } else {
                result = super.dispatchKeyEvent(event);
            }
        }
        return result;
    }

    public GameFixInfo getGameFixInfo() {
        // Reads the arguments lazily when called before onCreate has filled the field.
        if (mGameFixInfo == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                mGameFixInfo = (GameFixInfo) bundle.getSerializable(GAME_FIX_INFO);
            }
        }
        return mGameFixInfo;
    }

    @Override
    public View getControlledView() {
        // Same choice as getContent: the tab view while the list is empty, otherwise the list.
        return FP.empty(mContentAdapter.getLiveItems()) ? mGameTabView : mTvRecyclerLayout;
    }
}
