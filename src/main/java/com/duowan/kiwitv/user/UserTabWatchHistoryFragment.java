/*
 * Lists the user's watch history in a paged TV list and lets the user delete one entry or all of
 * them. When the history is empty it falls back to a recommendation view. getData starts a full
 * reload through LiveHistoryModule and scrolling asks for further pages. Results, delete outcomes
 * and errors come back as EventBus events, and most handlers act on them only when the event's
 * context equals this fragment's hashCode. mLastIndex counts the loaded entries and sets the
 * offset of the next page. An adapter observer decides again after every change which bar is
 * visible. The MENU and BACK keys and the manage button toggle the adapter's edit mode, in which a
 * click deletes an entry instead of opening its live room.
 */
package com.duowan.kiwitv.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.UserHistoryData;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.widget.TvAlertDialog;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.live.LiveHistoryModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.event.DeleteAllWatchHistoryResponse;
import com.duowan.event.DeleteWatchHistoryResponse;
import com.duowan.event.GetAddWatchHistoryResponse;
import com.duowan.event.GetWatchHistoryError;
import com.duowan.event.GetWatchHistoryResponse;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.WatchHistoryWithDateAdapter;
import com.duowan.kiwitv.user.presenter.UserTabHistoryPresenter;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.utils.FocusUtils;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class UserTabWatchHistoryFragment extends BaseFragment implements WatchHistoryWithDateAdapter.OnItemClickListener, TvRecyclerLayout.OnFocusOutListener, View.OnClickListener {

    /**
     * This is the page size for each load-more request and the minimum size of a full reload. It
     * is also the threshold that decides whether an appended page was the last one.
     */
    private static final int GET_COUNT_ONCE = 12;
    private static final String TAG = UserTabWatchHistoryFragment.class.getSimpleName();
    private View mRootLayout;
    private LinearLayout mManageLayout;
    private LinearLayout mManageOpLayout;
    private LinearLayout mDeleteLayout;
    private LinearLayout mDeleteOpLayout;
    private WatchHistoryWithDateAdapter mAdapter;
    private TvRecyclerLayout mContentRv;
    private LinearLayout mNoHistoryLl;
    private LinearLayout noNetworkLayout;
    private TextView mToRefreshTv;
    private TextView mToRefreshNoNetWorkTv;
    /**
     * This counts the history entries currently loaded and is the offset of the next page. A full
     * load sets it, each appended page adds to it, and each successful single delete lowers it by
     * one.
     */
    private int mLastIndex = 0;
    private LiveHistoryModule mLiveHistoryModule = ServiceRepository.instance().getService(LiveHistoryModule.class);

    // 如果没有历史记录就显示推荐列表
    private UserTabHistoryPresenter mHistoryPresenter;
    /**
     * This placeholder is handed to UserTabHistoryPresenter when the presenter is first created,
     * which happens either on an empty first page or when deletes leave no rows.
     */
    private ViewStub mViewStub;

    /**
     * Every adapter change is routed to onChanged, whatever its range. onChanged works out
     * visibility from only the item count and the edit mode.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // When the adapter is empty, the focus border moves to the history tab, the list and
            // both bars hide, and edit mode is cleared, so an emptied list never stays in delete
            // mode.
            if(mAdapter.getItemCount() == 0) {
                showFocusBorder(R.id.tab_watch_history_ll);
                mContentRv.setVisibility(View.GONE);
                mManageLayout.setVisibility(View.GONE);
                mDeleteLayout.setVisibility(View.GONE);
                mAdapter.setEditModel(false, false);
            }else {
                mContentRv.setVisibility(View.VISIBLE);
                mNoHistoryLl.setVisibility(View.GONE);
                // Outside edit mode the manage bar shows, and in edit mode the delete-all bar
                // shows. Exactly one of the two is visible whenever there are items.
                if(!mAdapter.isEditModel()) {
                    mManageLayout.setVisibility(View.VISIBLE);
                    mDeleteLayout.setVisibility(View.GONE);
                }
                else {
                    mManageLayout.setVisibility(View.GONE);
                    mDeleteLayout.setVisibility(View.VISIBLE);
                }

                // Once any items are present, the recommendation view hides, even if an earlier
                // empty result had shown it.
                if(mHistoryPresenter != null) {
                    mHistoryPresenter.hideView();
                }
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootLayout = inflater.inflate(R.layout.huya_watch_history_fragment, null);
        mManageLayout = (LinearLayout) mRootLayout.findViewById(R.id.history_manage_ll);
        mManageOpLayout = (LinearLayout) mRootLayout.findViewById(R.id.history_manage_op_ll);
        mManageOpLayout.setOnClickListener(this);
        mDeleteLayout = (LinearLayout) mRootLayout.findViewById(R.id.history_delete_ll);
        mDeleteOpLayout = (LinearLayout) mRootLayout.findViewById(R.id.history_delete_all_tv);
        mDeleteOpLayout.setOnClickListener(this);
        mContentRv = (TvRecyclerLayout) mRootLayout.findViewById(R.id.history_content_rv);
        mNoHistoryLl = (LinearLayout) mRootLayout.findViewById(R.id.no_history_ll);
        noNetworkLayout = (LinearLayout) mRootLayout.findViewById(R.id.no_network_ll);
        mToRefreshTv = (TextView) mRootLayout.findViewById(R.id.to_refresh_tv);
        mViewStub = (ViewStub)mRootLayout.findViewById(R.id.recommend_container);
        mToRefreshNoNetWorkTv = (TextView) mRootLayout.findViewById(R.id.to_refresh_no_network_tv);
        mToRefreshTv.setOnClickListener(this);
        mToRefreshNoNetWorkTv.setOnClickListener(this);

        mAdapter = new WatchHistoryWithDateAdapter(this);
        mAdapter.setOnItemClickListener((WatchHistoryWithDateAdapter.OnItemClickListener) this);
        mContentRv.setAdapter(mAdapter, null);
        // Each load-more request continues from mLastIndex with a page of 12 and passes false as
        // its last argument. getData passes true for a full reload.
        mContentRv.setOnLoadDataListener(new TvRecyclerLayout.OnLoadDataListener() {
            @Override
            public void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh) {
                mLiveHistoryModule.getWatchHistory(UserTabWatchHistoryFragment.this.hashCode(), mLastIndex, GET_COUNT_ONCE, false);
            }
        });
        mContentRv.setOnFocusOutListener(this);
        mAdapter.registerAdapterDataObserver(mDataObserver);

        // Left and up moves from the manage, delete-all and refresh controls lead back to the
        // tab_watch_history_ll view.
        FocusUtils.setNextFocus(mManageOpLayout, R.id.tab_watch_history_ll, View.FOCUS_LEFT);
        FocusUtils.setNextFocus(mManageOpLayout, 0, View.FOCUS_RIGHT);

        FocusUtils.setNextFocus(mDeleteOpLayout, R.id.tab_watch_history_ll, View.FOCUS_LEFT);

        FocusUtils.setNextFocus(mToRefreshTv, R.id.tab_watch_history_ll, View.FOCUS_UP);
        FocusUtils.setNextFocus(mToRefreshTv, R.id.tab_watch_history_ll, View.FOCUS_LEFT);
        FocusUtils.setNextFocus(mToRefreshTv, 0, View.FOCUS_DOWN);
        FocusUtils.setNextFocus(mToRefreshTv, 0, View.FOCUS_RIGHT);

        mAdapter.interceptRequest();
        Report.event("PageView/My/History");

        return mRootLayout;
    }

    private void getData() {
        // With no network, only the no-network layout (and the presenter's error state, if the
        // presenter exists) is shown, and no request is sent.
        if(!NetworkUtil.isNetworkAvailable(getContext())) {
            KLog.info(TAG, "UserTabWatchHistoryFragment getData return cause network disable ");
            noNetworkLayout.setVisibility(View.VISIBLE);
            mContentRv.setVisibility(View.GONE);
            mNoHistoryLl.setVisibility(View.GONE);
            mManageLayout.setVisibility(View.GONE);
            mDeleteLayout.setVisibility(View.GONE);
            if(mHistoryPresenter != null) {
                mHistoryPresenter.showError();
            }
        }else {
            // Before reloading, the adapter is emptied and edit mode is cleared, so old rows and
            // delete mode do not survive a refresh.
            mAdapter.setEditModel(false,false);
            mAdapter.setItems(null);
            mAdapter.notifyDataSetChanged();
            if(mHistoryPresenter != null) {
                mHistoryPresenter.replaceAll();
            }

            mManageLayout.setVisibility(View.GONE);
            mDeleteLayout.setVisibility(View.GONE);
            mNoHistoryLl.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);

            mContentRv.showLoading();
            mContentRv.setVisibility(View.VISIBLE);
            // The reload starts at offset 0 and asks for at least one page, but for as many
            // entries as were loaded before. With 30 loaded it asks for 30; with 5 it asks for 12.
            mLiveHistoryModule.getWatchHistory(hashCode(), 0, mLastIndex >= GET_COUNT_ONCE ? mLastIndex : GET_COUNT_ONCE, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetAddWatchHistoryResponse(GetAddWatchHistoryResponse rsp) {
        // Requests pass hashCode() as their context, so responses for another fragment instance
        // are ignored.
        if (rsp.context == hashCode()) {
            // A page shorter than 12 is treated as the last one and loading is marked complete.
            // For example, with 12 loaded, a page of 5 moves mLastIndex to 17. A full page of 12
            // keeps load-more enabled.
            if(rsp.data.size() < GET_COUNT_ONCE) {
                mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            } else {
                mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
            }
            if (rsp.data.size() > 0) {
                mLastIndex += rsp.data.size();
                mAdapter.addOriginalItems(rsp.data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetWatchHistoryResponse(GetWatchHistoryResponse rsp) {
        if (rsp.context == hashCode()) {
            if(rsp.data.size() > 0) {
                // A full load replaces the count instead of adding to it, to match
                // setOriginalItems replacing the rows.
                mLastIndex = rsp.data.size();
                mAdapter.setOriginalItems(rsp.data);

                Report.event("click/my/history/no_record", "有观看记录");
            } else {
                // An empty first page ends loading, hides the list and shows the recommendation
                // view, creating the presenter on first use.
                mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                mContentRv.setVisibility(View.GONE);

                if (null == mHistoryPresenter) {
                    mHistoryPresenter = new UserTabHistoryPresenter(getActivity(), mViewStub);
                }
                mHistoryPresenter.showEmptyResult();
                Report.event("click/my/history/no_record", "无观看记录");
            }
            mNoHistoryLl.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetWatchHistoryError(GetWatchHistoryError error) {
        // Unlike the other handlers, this one checks no context, so any GetWatchHistoryError ends
        // loading and hides the list. The network state then decides between the no-network layout
        // and the no-history layout.
        mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
        mContentRv.setVisibility(View.GONE);
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            mNoHistoryLl.setVisibility(View.GONE);
            mManageLayout.setVisibility(View.GONE);
        } else {
            noNetworkLayout.setVisibility(View.GONE);
            mNoHistoryLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(final WatchHistoryEntity entity, final int data) {
        // In edit mode a click asks to delete the row. Otherwise it opens the live room for the
        // entry's lPid and passes whether that entry is live.
        if (mAdapter.isEditModel()) {
            deleteItem(data, entity.historyData);
        } else {
            Report.event("Click/My/History/Live");
            ActivityNavigation.toLiveRoom(getActivity(), entity.historyData.lPid, entity.isLiving);
        }
    }

    /**
     * Only the right button deletes; the left button's listener does nothing.
     */
    private void deleteItem(final int position, final UserHistoryData item) {
        TvAlertDialog dialog = new TvAlertDialog(getActivity()).setTitle("确定删除这条记录？");
        dialog.setLeftBtn("不删除", new TvDialog.OnDialogClickListener() {
            @Override
            public void onClick(TvDialog dialog, View view, int resId) {

            }
        }).setRightBtn("删除", new TvDialog.OnDialogClickListener() {
            @Override
            public void onClick(TvDialog dialog, View view, int resId) {
                Report.event("Click/My/History/Delete");
                deleteItemReal(position, item.lPid);
            }
        }).show();
    }

    /**
     * 真正删除某一条数据
     */
    private void deleteItemReal(final int position, long liveId) {
        // The position is sent along with the id, and onDeleteWatchHistory later removes the row
        // at response.position.
        mLiveHistoryModule.deleteWatchHistory(hashCode(), position, liveId);
    }

    private void deleteAllItem() {
        // If there is nothing to delete, no dialog is shown.
        if (mAdapter.getItemCount() == 0) {
            return;
        }
        TvAlertDialog dialog = new TvAlertDialog(getActivity()).setTitle("确定删除所有记录吗？");
        dialog.setLeftBtn("不删除", new TvDialog.OnDialogClickListener() {
            @Override
            public void onClick(TvDialog dialog, View view, int resId) {

            }
        }).setRightBtn("全部删除", new TvDialog.OnDialogClickListener() {
            @Override
            public void onClick(TvDialog dialog, View view, int resId) {
                mLiveHistoryModule.deleteAllWatchHistory(UserTabWatchHistoryFragment.this.hashCode());
            }
        }).show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With no items, no key is ever consumed.
        if (mAdapter.getItemCount() == 0) {
            return false;
        }

        // MENU enters edit mode only when not already in it. BACK leaves edit mode and is
        // consumed, so it does not also act as a normal back press. All other cases return false.
        if (KeyEvent.KEYCODE_MENU == keyCode) {
            if (!mAdapter.isEditModel()) {
                Report.event("PageView/My/HistoryManage");
                mManageLayout.setVisibility(View.GONE);
                mDeleteLayout.setVisibility(View.VISIBLE);
                mAdapter.setEditModel(true, true);
                return true;
            }
        } else if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mAdapter.isEditModel()) {
                Report.event("PageView/My/History");
                mManageLayout.setVisibility(View.VISIBLE);
                mDeleteLayout.setVisibility(View.GONE);
                mAdapter.setEditModel(false, true);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops the main-thread handlers, which all touch views, from running
        // against a destroyed view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        if(mHistoryPresenter != null) {
            mHistoryPresenter.release();
        }
    }

    @Override
    public void onInVisibleToUser() {
        // Hiding the tab releases the presenter, and onVisibleToUser reattaches its adapter before
        // reloading.
        super.onInVisibleToUser();
        if(mHistoryPresenter != null) {
            mHistoryPresenter.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDeleteWatchHistory(DeleteWatchHistoryResponse response) {
        if (hashCode() == response.context) {
            if (response.result) {
                // A successful delete removes the row and lowers mLastIndex, so the next page
                // starts one entry earlier: 24 loaded becomes 23. A failure only shows a toast.
                // The empty check runs in either case.
                mAdapter.removeItem(response.position);
                mLastIndex--;
            } else {
                TvToast.text("删除失败");
            }

            if (mAdapter.getItemCount() == 0) {
                showEmptyRecommed();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDeleteAllWatchHistory(DeleteAllWatchHistoryResponse response) {
        if (hashCode() == response.context) {
            // On success the rows and edit mode are cleared and the recommendation view is shown.
            // On failure a toast is the only effect.
            if (response.result) {
                mAdapter.setItems(null);
                mAdapter.setEditModel(false, false);
                showEmptyRecommed();
            } else {
                TvToast.text("删除所有记录失败");
            }
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();

		if(mHistoryPresenter != null) {
			mHistoryPresenter.setAdatper();
		}

        // Each time the tab becomes visible, the history is reloaded from scratch.
        getData();
    }

    @Override
    public View getNextFocus(int direction) {
        // Up from the list moves focus to whichever bar matches the edit mode. Other directions
        // return null.
        if (direction == View.FOCUS_UP) {
            boolean isDeleteModel = mAdapter.isEditModel();
            if (isDeleteModel) {
                return mDeleteOpLayout;
            } else {
                return mManageOpLayout;
            }
        }

        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_refresh_tv:
            case R.id.to_refresh_no_network_tv:{
                // Both refresh buttons hide the no-history layout and run the same reload as a tab
                // visit.
                mNoHistoryLl.setVisibility(View.GONE);
                getData();
            }
            break;
            case R.id.history_manage_op_ll: {
                Report.event("Click/My/History/Management");
                Report.event("PageView/My/HistoryManage");
                // This is the same switch into edit mode as MENU in onKeyUp, with an extra click
                // report.
                mAdapter.setEditModel(true, true);
                mManageLayout.setVisibility(View.GONE);
                mDeleteLayout.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.history_delete_all_tv: {
                deleteAllItem();
            }
            break;
        }
    }

    private void showEmptyRecommed() {
        // Both delete handlers use this. It hides the list and shows the recommendation view,
        // creating the presenter with the view stub on first use.
        mContentRv.setVisibility(View.GONE);
        if (null == mHistoryPresenter) {
            mHistoryPresenter = new UserTabHistoryPresenter(getActivity(), mViewStub);
        }
        mHistoryPresenter.showEmptyResult();
    }
}
