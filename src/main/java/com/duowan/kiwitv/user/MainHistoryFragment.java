/*
 * Shows the user's watch history in a paged TV list. When there is nothing to list, it shows a
 * no-network panel, a retry panel or a recommendation grid instead. getData reloads from index 0
 * through LiveHistoryModule, asking for at least as many items as are already loaded; onLoadData
 * pages on from mLastIndex in steps of four. Results come back as main-thread events, and handlers
 * match them to this fragment by its hashCode. Delete events, the added-history flag, resume and
 * visibility decide when to reload or show recommendations. Focus and key handling keep the main
 * activity's header in step with the list.
 */
package com.duowan.kiwitv.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.biz.live.LiveHistoryModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.event.AddWatchHistoryEvent;
import com.duowan.event.DeleteAllWatchHistoryResponse;
import com.duowan.event.DeleteWatchHistoryResponse;
import com.duowan.event.GetAddWatchHistoryResponse;
import com.duowan.event.GetWatchHistoryError;
import com.duowan.event.GetWatchHistoryResponse;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.WatchHistoryWithDateAdapter;
import com.duowan.kiwitv.main.MainActivity;
import com.duowan.kiwitv.user.presenter.MainEmptyHistoryPresenter;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class MainHistoryFragment extends BaseFragment implements View.OnClickListener, WatchHistoryWithDateAdapter.OnItemClickListener, MainActivity.ContentViewHolder {

    private static final String TAG = "MainHistoryFragment";
    private TvRecyclerLayout mContentRv;

    private ViewStub mEmptyViewStub;
    private LinearLayout mNoHistoryLl;
    private TextView mToRefreshTv;
    private TextView mToRefreshNoNetWorkTv;
    private WatchHistoryWithDateAdapter mAdapter;

    private MainEmptyHistoryPresenter mEmptyHistoryPresenter;

    private LinearLayout mNoNetworkLayout;

    /**
     * Page size, passed both to the adapter and to each history request.
     */
    private static final int GET_COUNT_ONCE = 4;
    /**
     * Count of history items loaded so far. It is the offset for the next page and the minimum
     * count for a full reload.
     */
    private int mLastIndex = 0;

    /**
     * Set when a history entry was added successfully. The next onResume then reloads and clears
     * it.
     */
    private boolean mForceRefresh = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.debug(TAG, "[onCreate] start");
        // The adapter is created in onCreate, so it and its data outlive view recreation. onResume
        // checks its data to decide whether to reload.
        mAdapter = new WatchHistoryWithDateAdapter(this, GET_COUNT_ONCE);
    }

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KLog.debug(TAG, "[onInitView] start");
        View rootLayout = inflater.inflate(R.layout.main_history_fragment, container, false);
        mContentRv = (TvRecyclerLayout) rootLayout.findViewById(R.id.history_content_rv);
        mEmptyViewStub = (ViewStub) rootLayout.findViewById(R.id.recommend_container);
        mNoNetworkLayout = (LinearLayout) rootLayout.findViewById(R.id.no_network_ll);
        mAdapter.setOnItemClickListener((WatchHistoryWithDateAdapter.OnItemClickListener) this);
        mAdapter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Applies only when focus lands on a child inside the list, not on the list
                // itself. The header is shown while the selection is on row 0 and hidden for any
                // row below.
                if (hasFocus && mContentRv.hasFocus()
                            && !mContentRv.isFocused() && getActivity() instanceof  MainActivity) {
                    if (mContentRv.getLayoutManager().getSelection() < 1) {
                        ((MainActivity) getActivity()).showHeadIfNeed();
                    } else {
                        ((MainActivity) getActivity()).hideHeadIfNeed();
                    }
                }
            }
        });
        mContentRv.setAdapter(mAdapter, null);
        mContentRv.getLayoutManager().setFocusOutAllowed(false, true, false, false);
        mContentRv.getLayoutManager().setDisableLeftShake(true);
        mContentRv.setEmptyText("");
        mContentRv.setOnLoadDataListener(new TvRecyclerLayout.OnLoadDataListener() {
            @Override
            public void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh) {
                // Requests the next page of four, starting after the items already loaded. Passing
                // hashCode lets the response handlers skip results meant for other requesters.
                ServiceRepository.instance().getService(LiveHistoryModule.class).getWatchHistory(MainHistoryFragment.this.hashCode(), mLastIndex, GET_COUNT_ONCE, false);
            }
        });
        mNoHistoryLl = (LinearLayout) rootLayout.findViewById(R.id.no_history_ll);
        mToRefreshTv = (TextView) rootLayout.findViewById(R.id.to_refresh_tv);
        mToRefreshNoNetWorkTv = (TextView) rootLayout.findViewById(R.id.to_refresh_no_network_tv);
        mToRefreshTv.setOnClickListener(this);
        mToRefreshNoNetWorkTv.setOnClickListener(this);
        mAdapter.interceptRequest();
        Report.event("PageView/My/History");
        KLog.debug(TAG, "[onInitView] end");
        return rootLayout;

    }

    private void getData() {
        KLog.debug(TAG, "[getData]");
        // Without a network no request is made. The no-network panel replaces the list and any
        // recommendations.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            KLog.error(TAG, "error cause network disable");
            if (mEmptyHistoryPresenter != null) {
                mEmptyHistoryPresenter.hideView();
            }
            mContentRv.setVisibility(View.GONE);
            mNoHistoryLl.setVisibility(View.GONE);
            mNoNetworkLayout.setVisibility(View.VISIBLE);
            return;
        }
        mAdapter.setEditModel(false, false);
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            mContentRv.setVisibility(View.VISIBLE);
            mNoHistoryLl.setVisibility(View.GONE);
            mNoNetworkLayout.setVisibility(View.GONE);

            mContentRv.showLoading();
        }
        mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
        // Full reload from index 0 for max(mLastIndex, 4) items. After ten items were loaded it
        // asks for ten, so the list keeps its length. With two loaded it asks for four.
        ServiceRepository.instance().getService(LiveHistoryModule.class).getWatchHistory(hashCode(), 0, mLastIndex >= GET_COUNT_ONCE ? mLastIndex : GET_COUNT_ONCE, true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetAddWatchHistoryResponse(GetAddWatchHistoryResponse response) {
        // Only responses tagged with this fragment's hashCode apply.
        if (response.context == hashCode()) {
            // A page shorter than four marks the end, so finishLoad is given SUCESS_LOAD_ALL. For
            // example, a page of 3 gives load-all and advances mLastIndex by 3.
            if (response.data.size() < GET_COUNT_ONCE) {
                mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            } else {
                mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
            }
            if (response.data.size() > 0) {
                mLastIndex += response.data.size();
                mAdapter.addOriginalItems(response.data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetWatchHistoryResponse(GetWatchHistoryResponse response) {
        if (response.context == hashCode()) {
            KLog.debug(TAG, "[onGetWatchHistoryResponse]");
            // Here only an empty result marks load-all. A short but non-empty result keeps paging
            // open. mLastIndex is reset to the size of the result.
            if (response.data.size() <= 0) {
                mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            } else {
                mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
            }
            mLastIndex = response.data.size();
            mAdapter.setOriginalItems(response.data);
            KLog.debug(TAG, "[onGetWatchHistoryResponse] end");
            if (FP.empty(response.data)) {
                showEmptyRecommed();
                Report.event("pageview/nav/history", "无观看记录");
            } else {
                if (mEmptyHistoryPresenter != null) {
                    mEmptyHistoryPresenter.hideView();
                }
                Report.event("pageview/nav/history", "有观看记录");
            }
            // After any matching response, both status panels are hidden.
            mNoNetworkLayout.setVisibility(View.GONE);
            mNoHistoryLl.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetWatchHistoryError(GetWatchHistoryError error) {
        // This handler does not check the context, so any history error hides the list. The panel
        // shown depends on the network state at that moment.
        mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
        mContentRv.setVisibility(View.GONE);
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            mNoNetworkLayout.setVisibility(View.VISIBLE);
            mNoHistoryLl.setVisibility(View.GONE);
        } else {
            mNoNetworkLayout.setVisibility(View.GONE);
            mNoHistoryLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No thread mode is given, and the handler only sets the flag. The reload waits for the next
     * onResume.
     */
    @Subscribe
    public void onAddWatchHistory(AddWatchHistoryEvent event) {
        if (event.result) {
            mForceRefresh = true;
        }
    }

    @Override
    public void onItemClick(WatchHistoryEntity item, int position) {
        Report.event("Click/My/History/Live");
        ActivityNavigation.toLiveRoom(getActivity(), item.historyData.lPid, item.isLiving);
        Report.event("click/nav/history/live");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Keys are handled only while the fragment is visible. Every key still goes on to the
        // superclass.
        if (isVisibleToUser()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // On Down, the header is hidden when focus is inside this fragment but outside the
                // list, for example on the recommendation grid.
                if (!mContentRv.hasFocus() && getView() != null && getView().hasFocus() && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).hideHeadIfNeed();
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back selects row 0 of the list and scrolls a shown recommendation grid to its
                // top. The scroll is posted so it runs after the current key handling.
                resetHeadState();
                if (getView() != null) {
                    final TvRecyclerLayout mRecommend = (TvRecyclerLayout) getView().findViewById(R.id.history_recommend_rv);
                    if (mRecommend != null && mRecommend.isShown()) {
                        mRecommend.post(new Runnable() {
                            @Override
                            public void run() {
                                mRecommend.scrollToPosition(0);
                            }
                        });
                    }
                }
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        // Released both when hidden and when the view is destroyed. The presenter object is kept
        // and reused by showEmptyRecommed until the view is destroyed.
        if (mEmptyHistoryPresenter != null) {
            mEmptyHistoryPresenter.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mEmptyHistoryPresenter != null) {
            mEmptyHistoryPresenter.release();
            mEmptyHistoryPresenter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDeleteWatchHistory(DeleteWatchHistoryResponse response) {
        if (response.result) {
            mAdapter.removeItem(response.position);
        }
        // This check runs even when the delete failed, so an already empty list also shows
        // recommendations.
        if (mAdapter.getItemCount() <= 0) {
            showEmptyRecommed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDeleteAllWatchHistory(DeleteAllWatchHistoryResponse response) {
        if (response.result) {
            // Clears the items and leaves edit mode before switching to the recommendation view.
            mAdapter.setItems(null);
            mAdapter.setEditModel(false, false);
            mContentRv.setVisibility(View.GONE);
            showEmptyRecommed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume reloads only when an add was flagged or nothing is loaded yet. The empty stub
        // is hidden whenever the adapter has items.
        if (mForceRefresh || FP.empty(mAdapter.getOriginalData())) {
            getData();
            mForceRefresh = false;
        }
        if (mAdapter.getItemCount() > 0) {
            mEmptyViewStub.setVisibility(View.GONE);
        }
    }


    @Override
    public void onVisibleToUser() {
        // Unlike onResume, becoming visible always reloads.
        mAdapter.interceptRequest();
        super.onVisibleToUser();
        getData();
    }

    @Override
    public View getContent() {
        // Gives the main activity the recommendation grid once a presenter exists, and the list
        // otherwise. It returns null when there is no view.
        if (getView() == null) {
            return null;
        } else {
            return mEmptyHistoryPresenter != null ? mEmptyHistoryPresenter.getGridView() : mContentRv;
        }
    }

    @Override
    public void resetHeadState() {
        // The selection change is posted, so it runs after the list's pending work on the UI
        // thread.
        mContentRv.post(new Runnable() {
            @Override
            public void run() {
                mContentRv.getRecyclerView().setSelectedPosition(0);
            }
        });
    }

    /**
     * The presenter is created on the first empty state and reused until the view is destroyed.
     */
    private void showEmptyRecommed() {
        // The list is hidden before the recommendations are shown.
        mContentRv.setVisibility(View.GONE);
        if (mEmptyHistoryPresenter == null) {
            mEmptyHistoryPresenter = new MainEmptyHistoryPresenter(getActivity(), mEmptyViewStub);
        }
        mEmptyHistoryPresenter.showEmptyResult();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_refresh_tv:
            // Both retry buttons hide the retry panel and run the same reload.
            case R.id.to_refresh_no_network_tv:
                mNoHistoryLl.setVisibility(View.GONE);
                getData();
                break;
        }
    }
}
