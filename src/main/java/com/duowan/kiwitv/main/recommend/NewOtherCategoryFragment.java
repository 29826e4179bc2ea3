/*
 * Shows a vertical list of tabs beside a grid of live items, while OtherCategoryPresenter fetches
 * data and calls back into setTabList, setSelectItem, setContent, addContent, setContentState and
 * the error methods. When a tab gains focus, a task is posted for 500 ms later; if the tabs still
 * have focus then, that tab is selected and the presenter is asked for its content. The adapters
 * are attached only when the fragment first becomes visible. When focus moves up out of either
 * list, it goes to MainActivity's tab view, and mLeaveView records which list it left so that
 * getTabView can return it.
 */
package com.duowan.kiwitv.main.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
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

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class NewOtherCategoryFragment extends PresenterWrapperFragment<OtherCategoryPresenter> implements TvRecyclerLayout.OnLoadDataListener {

    public static final String TAG = "OtherCategoryFragment";

    private VerticalGridView mTabRecyclerView;
    private TvRecyclerLayout mContentRecyclerView;
    private LiveAdapter mContentAdapter;
    private GameTabAdapter mTabAdapter;

    /**
     * Chooses between the two layouts, and is passed to the tab adapter to decide whether the tab
     * decoration is shown.
     */
    private boolean mIsMainFragment = true;
    private boolean hasTitle = false;

    private GameFixInfo mGameFixInfo;

    public static int sReportPosition;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBackKey(MainActivity.ClickBackEvent clickBackEvent) {
        // Only the visible fragment reacts: it scrolls the content to the top and marks the tab
        // list as the view that focus should come back to.
        if (isVisibleToUser()) {
            mContentRecyclerView.scrollToPosition(0);
            mLeaveView = mTabRecyclerView;
        }
    }

    @Override
    protected OtherCategoryPresenter createPresenter() {
        // Reads hasTitle and mGameFixInfo, so these must already be set from the arguments; if the
        // call comes before onCreate, they are still false and null.
        return new OtherCategoryPresenter(this, hasTitle, mGameFixInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The arguments are read before super.onCreate runs, so anything the base class does there
        // already sees them. A missing key gives false for the booleans and null for gameFixInfo.
        if (bundle != null) {
            mIsMainFragment = bundle.getBoolean("isMainFragment");
            hasTitle = bundle.getBoolean("hasTitle");
            mGameFixInfo = (GameFixInfo) bundle.getSerializable("gameFixInfo");
        }
        super.onCreate(savedInstanceState);
    }

    public static NewOtherCategoryFragment getFragment(boolean isMainFragment, boolean hasTitle, GameFixInfo gameFixInfo) {
        NewOtherCategoryFragment fragment = new NewOtherCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMainFragment", isMainFragment);
        bundle.putBoolean("hasTitle", hasTitle);
        bundle.putSerializable("gameFixInfo", gameFixInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static NewOtherCategoryFragment getFragment(boolean hasTitle, GameFixInfo gameFixInfo) {
        // Uses the main layout and shows the tab decoration.
        return getFragment(true, hasTitle, gameFixInfo);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has finished setting up the view, each time the view is
        // created.
        mPresenter.resetRequestState();
    }

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Either layout must contain both ids that are looked up below.
        View view = inflater.inflate(mIsMainFragment ? R.layout.huya_new_category_detail_fragment : R.layout.huya_new_category_detail_fragment2, null);
        mTabRecyclerView = (VerticalGridView) view.findViewById(R.id.category_detail_tab_gv);
        mContentRecyclerView = (TvRecyclerLayout) view.findViewById(R.id.category_detail_rv);
        initView();
        // initView runs first so that both adapters exist if the presenter calls back into
        // setTabList or setContent.
        mPresenter.initState();
        return view;
    }


    private void initView() {
        mTabAdapter = new GameTabAdapter(getActivity(), hasTitle, mIsMainFragment, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Acts as a debounce: each focus gain cancels the pending task and posts it
                    // again. Moving quickly across five tabs therefore loads only the tab where
                    // focus rests for 500 ms.
                    BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
                    BaseApp.gMainHandler.postDelayed(mChangeTabTask, 500);
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).hideHeadIfNeed();
                    }
                }
            }
        });

        GridLayoutManager tabLayoutManager = mTabRecyclerView.getLayoutManager();
        tabLayoutManager.setGravity(Gravity.CENTER_VERTICAL);
        tabLayoutManager.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.dpw50));
        tabLayoutManager.setFocusOutAllowed(false, true, true, false);
        tabLayoutManager.setOnFocusOutListener(mGvOnFocusOutListener);

        mContentAdapter = new LiveAdapter(new LiveAdapter.OnReportListener() {
            @Override
            public void reportClick(int type, int subPosition, TVListItem data) {
                // The type argument is dropped; only the position and the item reach the
                // presenter.
                mPresenter.reportClick(subPosition, data);
            }

            @Override
            public void reportBind(int type, int position, TVListItem data) {
                mPresenter.reportBind(position, data);
            }
        });

        mContentAdapter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).hideHeadIfNeed();
                }
            }
        });

        mContentRecyclerView.relateFocusBorder(getFocusBorder());

        mContentRecyclerView.setOnLoadDataListener(this);

        mContentRecyclerView.setOnFocusOutListener(mRvOnFocusOutListener);

    }


    @Override
    public void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh) {
        // More pages are requested only when the grid already holds items; with an empty grid the
        // call is ignored and the first page is left to the presenter. isRefresh is not consulted.
        if (mContentAdapter.getItemCount() > 0) {
            mPresenter.sendGetLiveListRequest(true);
        }
    }


    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // The null check makes sure the adapters are attached and the loading view is shown only
        // once, on the first time the fragment becomes visible.
        if (mTabRecyclerView.getAdapter() == null) {
            mTabRecyclerView.setAdapter(mTabAdapter);
            mContentRecyclerView.setAdapter(mContentAdapter, null);
            mContentRecyclerView.showLoading();
        }
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        if (mPresenter != null) {
            HuyaReportHelper.flush();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The presenter is told only when the fragment becomes hidden, and only if it has already
        // been created.
        if (!isVisibleToUser && mPresenter != null) {
            mPresenter.onIdleInvisible();
        }
    }

    /**
     * Stays null until focus has once left upward. getTabView then returns whichever list focus
     * left, falling back to the tab list.
     */
    View mLeaveView;

    public View getTabView() {
        if (mLeaveView == null) {
            return mTabRecyclerView;
        } else {
            return mLeaveView;
        }
    }

    public void showLoadingState() {
        // Focus is moved to the tabs before the grid is emptied, so that it is not left on an item
        // that is about to be removed.
        if (mContentRecyclerView.hasFocus()) {
            mTabRecyclerView.requestFocus();
        }
        mContentAdapter.setItems(new ArrayList<TVListItem>());
        mContentRecyclerView.resetLoadStatus();
        if (isVisibleToUser()) {
            mContentRecyclerView.showLoading();
        } else {
            mContentRecyclerView.showLoadingWithoutAnim();
        }
        mContentRecyclerView.scrollToPosition(0);
    }

    public void setSelectItem(int selectItem) {
        mTabAdapter.setSelectedPosition(selectItem);
    }


    public void setTabList(List<String> tabList) {
        mTabAdapter.setItems(tabList);
    }


    /**
     * Drops the new items whose sAction matches an item already shown and adds the rest. With
     * existing actions a and b and new actions b and c, only c is added. Null items and items with
     * an empty sAction are never matched, so they are added. liveItems is changed in place.
     */
    public void addContent(ArrayList<TVListItem> liveItems) {
        ArrayList<TVListItem> filterItems = new ArrayList<>();
        for (TVListItem newItem : liveItems) {
            if (newItem == null || FP.empty(newItem.sAction)) {
                continue;
            }
            for (TVListItem oldItem : mContentAdapter.getLiveItems()) {
                if (oldItem == null || FP.empty(oldItem.sAction)) {
                    continue;
                }

                if (newItem.sAction.equals(oldItem.sAction)) {
                    filterItems.add(newItem);
                    break;
                }
            }
        }
        liveItems.removeAll(filterItems);
        mContentAdapter.addItems(liveItems);
    }

    public void setContent(ArrayList<TVListItem> liveItemList) {
        mContentAdapter.setItems(liveItemList);
    }

    public void setContentState(TvRecyclerLayout.ResponseStatus responseStatus) {
        mContentRecyclerView.finishLoad(responseStatus);
    }

    public void showNetError() {
        // Loading is finished with a network status even when the fragment is hidden. The dialog
        // appears only when the fragment is visible, and its left button sends the request again
        // with false.
        mContentRecyclerView.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
        if (isVisibleToUser()) {
            new TvAlertDialog(getActivity(), TvAlertDialog.AlertType.NETWORK_ERROR)
                    .setLeftBtn(new TvDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(TvDialog tvDialog, View view, int i) {
                            mPresenter.sendGetLiveListRequest(false);
                        }
                    }).show();
        }
    }

    public void showUnknownError() {
        // Same flow as showNetError, but with a failure status and the load-error dialog.
        mContentRecyclerView.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
        if (isVisibleToUser()) {
            new TvAlertDialog(getActivity(), TvAlertDialog.AlertType.LOAD_ERROR)
                    .setLeftBtn(new TvDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(TvDialog tvDialog, View view, int i) {
                            mPresenter.sendGetLiveListRequest(false);
                        }
                    }).show();
        }
    }

    private Runnable mChangeTabTask = new Runnable() {
        @Override
        public void run() {
            // Focus is checked again because it may have left the tabs during the 500 ms delay.
            // With a heading, selected row 3 requests tab 2.
            if (mTabRecyclerView.hasFocus()) {
                setSelectItem(mTabRecyclerView.getSelectedPosition());

                //有标题时第0项是标题，请求的tab要-1
                mPresenter.selectTab(hasTitle ? mTabRecyclerView.getSelectedPosition() - 1 : mTabRecyclerView.getSelectedPosition());
            }
        }
    };

    private TvRecyclerLayout.OnFocusOutListener mRvOnFocusOutListener = new TvRecyclerLayout.OnFocusOutListener() {
        @Override
        public View getNextFocus(int direction) {
            // Focus moves up to MainActivity's tabs only inside MainActivity, and left moves to
            // the tab list. Returning null for any other case leaves the move to the default
            // handling.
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

    private TvRecyclerLayout.OnFocusOutListener mGvOnFocusOutListener = new TvRecyclerLayout.OnFocusOutListener() {

        @Override
        public View getNextFocus(int direction) {
            // Mirrors the content listener, except that moving right hands focus to the content
            // grid.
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

    public GameFixInfo getGameFixInfo() {
        // If mGameFixInfo is still null, for example when this is called before onCreate, it and
        // hasTitle are re-read from the arguments. The call can return null if there are no
        // arguments or no stored value.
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
