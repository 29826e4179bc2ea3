/*
 * Builds a two-pane TV screen: a vertical tab grid on the left and a grid of TVListItem entries on
 * the right, with loading and reporting handed to an OtherCategoryPresenter. The hasTitle flag and
 * GameFixInfo travel in the fragment arguments and are read in onCreate, then passed to the
 * presenter. Focusing a tab starts a 500 ms delayed task that marks the tab selected and asks the
 * presenter for that tab. The public show, set and add methods fill the adapters and the load
 * state. Focus leaving either pane goes to the other pane or up to the activity's tab view, and
 * mLeaveView remembers which pane to return to.
 */
package com.duowan.kiwitv.main.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.widget.TvAlertDialog;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.biz.report.huya.HuyaReportHelper;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.GameTabAdapter;
import com.duowan.kiwitv.adapter.LiveAdapter;
import com.duowan.kiwitv.base.PresenterWrapperFragment;
import com.duowan.kiwitv.main.MainActivity;
import com.duowan.kiwitv.main.recommend.presenter.OtherCategoryPresenter;
import com.duowan.kiwitv.view.MyMainViewPager;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class OtherCategoryFragment2 extends PresenterWrapperFragment<OtherCategoryPresenter> implements TvRecyclerLayout.OnLoadDataListener, MyMainViewPager.MyViewpagerIdleDone {

    public static final String TAG = "OtherCategoryFragment";

    /**
     * When true, the tab grid has one extra leading entry, so presenter tab indexes are grid
     * positions minus one.
     */
    private boolean hasTitle = false;
    private GameTabAdapter mTabAdapter;
    private LiveAdapter mContentAdapter;
    private VerticalGridView mTabRecyclerView;
    private TvRecyclerLayout mContentRecyclerView;
    private GameFixInfo mGameFixInfo;

    /**
     * Pane that focus should return to from the activity's tab bar; while null, getTabView falls
     * back to the tab grid.
     */
    View mLeaveView;

    public static int sReportPosition;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBackKey(MainActivity.ClickBackEvent event) {
        if (isVisibleToUser()) {
            mContentRecyclerView.scrollToPosition(0);
            mLeaveView = mTabRecyclerView;
        }
    }

    @Override
    protected OtherCategoryPresenter createPresenter() {
        return new OtherCategoryPresenter(this, hasTitle, mGameFixInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate so both fields are set by the time the
        // superclass runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            hasTitle = bundle.getBoolean("hasTitle");
            mGameFixInfo = (GameFixInfo) bundle.getSerializable("gameFixInfo");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Keeps both values in the arguments bundle rather than in fields, so Android restores them
     * when it recreates the fragment.
     */
    public static OtherCategoryFragment2 getFragment(boolean hasTitle, GameFixInfo gameFixInfo) {
        OtherCategoryFragment2 fragment = new OtherCategoryFragment2();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasTitle", hasTitle);
        bundle.putSerializable("gameFixInfo", gameFixInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a recreated view starts from a fresh request state.
        mPresenter.resetRequestState();
    }

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.huya_new_category_detail_fragment, null);

        mTabRecyclerView = (VerticalGridView) v.findViewById(R.id.category_detail_tab_gv);
        mContentRecyclerView = (TvRecyclerLayout) v.findViewById(R.id.category_detail_rv);
        initView();
        // The presenter is started only after initView, because setTabList and setContent write
        // into adapters that initView creates.
        mPresenter.initState();
        mPresenter.requestDataDelayed();
        return v;
    }

    private void initView() {
        mTabAdapter = new GameTabAdapter(getActivity(), hasTitle, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Debounce: each focus gain cancels the pending task and posts it again, so moving
                // across three tabs within 500 ms selects only the last one.
                if (hasFocus) {
                    BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
                    BaseApp.gMainHandler.postDelayed(mChangeTabTask, 500);

                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).hideHeadIfNeed();
                    }
                }
            }
        });
        GridLayoutManager gridLayoutManager = (GridLayoutManager) mTabRecyclerView.getLayoutManager();
        gridLayoutManager.setGravity(Gravity.CENTER_VERTICAL);
        gridLayoutManager.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.dpw50));
        gridLayoutManager.setFocusOutAllowed(false, true, true, false);

        // Focus leaving the tab grid is routed by mGvOnFocusOutListener.
        gridLayoutManager.setOnFocusOutListener(mGvOnFocusOutListener);
        mTabRecyclerView.setAdapter(mTabAdapter);

        mContentAdapter = new LiveAdapter(new LiveAdapter.OnReportListener() {
            @Override
            public void reportClick(int type, int position, TVListItem item) {
                // Only the position and item reach the presenter; the type argument is dropped.
                mPresenter.reportClick(position, item);
            }

            @Override
            public void reportBind(int type, int position, TVListItem item) {
                mPresenter.reportBind(position, item);
            }
        });
        mContentAdapter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).hideHeadIfNeed();
                    }
                }
            }
        });
        mContentRecyclerView.setAdapter(mContentAdapter, null);
        mContentRecyclerView.relateFocusBorder(getFocusBorder());
        // Load-more requests from the content pane arrive in onLoadData.
        mContentRecyclerView.setOnLoadDataListener(this);
        mContentRecyclerView.setOnFocusOutListener(mRvOnFocusOutListener);
    }

    /**
     * Runs 500 ms after a tab gains focus.
     */
    private Runnable mChangeTabTask = new Runnable() {
        @Override
        public void run() {
            // Skipped if focus left the tab grid during the delay. With a title row, grid position
            // 3 becomes presenter index 2.
            if (mTabRecyclerView.hasFocus()) {
                setSelectItem(mTabRecyclerView.getSelectedPosition());
                mPresenter.selectTab(hasTitle ? mTabRecyclerView.getSelectedPosition() - 1 : mTabRecyclerView.getSelectedPosition());
            }
        }
    };

    /**
     * Content pane exits: up goes to the activity's tab view and records this pane as the return
     * target, and left goes to the tab grid. Every other direction, and up outside MainActivity,
     * returns null.
     */
    private TvRecyclerLayout.OnFocusOutListener mRvOnFocusOutListener = new TvRecyclerLayout.OnFocusOutListener() {
        @Override
        public View getNextFocus(int direction) {
            if (direction == View.FOCUS_UP) {
                if (getActivity() instanceof MainActivity) {
                    mLeaveView = mContentRecyclerView;
                    return ((MainActivity) getActivity()).getTabView();
                }
            } else if (direction == View.FOCUS_LEFT) {
                return mTabRecyclerView;
            }
            return null;
        }
    };

    /**
     * Mirrors the content listener: up records the tab grid as the return target, and right moves
     * to the content pane.
     */
    private TvRecyclerLayout.OnFocusOutListener mGvOnFocusOutListener = new TvRecyclerLayout.OnFocusOutListener() {
        @Override
        public View getNextFocus(int direction) {
            if (direction == View.FOCUS_UP) {
                if (getActivity() instanceof MainActivity) {
                    mLeaveView = mTabRecyclerView;
                    return ((MainActivity) getActivity()).getTabView();
                }
            } else if (direction == View.FOCUS_RIGHT) {
                return mContentRecyclerView;
            }
            return null;
        }
    };

    @Override
    public void onLoadData(TvRecyclerLayout recyclerLayout, boolean positive) {
        if (mContentAdapter.getItemCount() > 0)
            mPresenter.sendGetLiveListRequest(true);
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        mPresenter.onVisible();
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        mPresenter.onInvisible();
        // Leaving the page also calls HuyaReportHelper.flush.
        HuyaReportHelper.flush();
    }

    @Override
    public void onIdleVisible() {
        Log.i("viewpager state", "idle visible");
        mPresenter.onIdleVisible();
    }

    @Override
    public void onIdleInvisible() {
        Log.i("viewpager state", "idle invisible");
        mPresenter.onIdleInvisible();
    }


    /**
     * Target for focus coming back down from the activity's tab bar.
     */
    public View getTabView() {
        return mLeaveView == null ? mTabRecyclerView : mLeaveView;
    }

    public void showLoadingState() {
        // Focus moves to the tabs before the content is cleared, so it is not left on a view about
        // to be removed.
        if (mContentRecyclerView.hasFocus()) mTabRecyclerView.requestFocus();
        mContentAdapter.setItems(new ArrayList<TVListItem>());
        // Resets the load status so paging can start again for the new list.
        mContentRecyclerView.resetLoadStatus();

        // The animated loader is shown only when the page is on screen.
        if (isVisibleToUser()) {
            mContentRecyclerView.showLoading();
        } else {
            mContentRecyclerView.showLoadingWithoutAnim();
        }
        mContentRecyclerView.scrollToPosition(0);
    }

    public void setSelectItem(int pos) {
        mTabAdapter.setSelectedPosition(pos);
    }

    public void setTabList(List<String> gameTabList) {
        mTabAdapter.setItems(gameTabList);
    }

    public void addContent(ArrayList<TVListItem> lives) {
        mContentAdapter.addItems(lives);
    }

    public void setContent(ArrayList<TVListItem> lives) {
        mContentAdapter.setItems(lives);
    }

    /**
     * The given status is passed straight to finishLoad.
     */
    public void setContentState(TvRecyclerLayout.ResponseStatus success) {
        mContentRecyclerView.finishLoad(success);
    }

    public void showNetError() {
        // The load always ends as NET_NULL, but the retry dialog appears only while visible. Its
        // left button sends the request again with false.
        mContentRecyclerView.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
        if (isVisibleToUser()) {
            new TvAlertDialog(getActivity(), TvAlertDialog.AlertType.NETWORK_ERROR).setLeftBtn(new TvDialog.OnDialogClickListener() {
                @Override
                public void onClick(TvDialog tvDialog, View view, int i) {
                    mPresenter.sendGetLiveListRequest(false);
                }
            }).show();
        }
    }

    public void showUnknownError() {
        // Same flow as showNetError, using FAIL and a LOAD_ERROR dialog.
        mContentRecyclerView.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
        if (isVisibleToUser()) {
            new TvAlertDialog(getActivity(), TvAlertDialog.AlertType.LOAD_ERROR).setLeftBtn(new TvDialog.OnDialogClickListener() {
                @Override
                public void onClick(TvDialog tvDialog, View view, int i) {
                    mPresenter.sendGetLiveListRequest(false);
                }
            }).show();
        }

    }

    public GameFixInfo getGameFixInfo() {
        // Reads the arguments itself when the field is still null, for example before onCreate has
        // run. Doing so also sets hasTitle.
        if (mGameFixInfo == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                hasTitle = bundle.getBoolean("hasTitle");
                mGameFixInfo = (GameFixInfo) bundle.getSerializable("gameFixInfo");
            }
        }

        return mGameFixInfo;
    }
}
