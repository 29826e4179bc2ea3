/*
 * TV home tab that shows the user's subscriptions in a VerticalGridView. It creates a
 * FixSubscribePagePresenter, passing itself as the SubscriptionPageInterface, and sets up an
 * adapter over the presenter's line items. Each time the tab becomes visible it asks the presenter
 * to refresh, and a SubscribeListEmpty event switches it to suggestions. D-pad keys decide whether
 * MainActivity shows or hides its header.
 */
package com.duowan.kiwitv.main.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.biz.report.huya.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.base.LazyPresenterWrapperFragment;
import com.duowan.kiwitv.main.MainActivity;
import com.duowan.kiwitv.main.recommend.BaseListAdapter;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MainTabLazySubscribeFragment extends LazyPresenterWrapperFragment<FixSubscribePagePresenter, List<AbstractLineItem>>
        implements MainActivity.ContentViewHolder, SubscriptionPageInterface
{
    private final static String TAG = MainTabLazySubscribeFragment.class.getSimpleName();

    private VerticalGridView mVerticalGridView;
    private FrameLayout mSubscribeRootView;
    private BaseListAdapter mRecommendAdapter;

    @Override
    protected FixSubscribePagePresenter createPresenter() {
        return new FixSubscribePagePresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter's constructor calls setLineItems, which uses this adapter, so the adapter
        // must exist before any presenter is created.
        mRecommendAdapter = new BaseListAdapter(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onInitView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the layout is rebuilt, the presenter's list goes back to the loading row before the
        // new grid is attached.
        if (mPresenter != null) {
            mPresenter.resetState();
        }
        View view = inflater.inflate(R.layout.fragment_huya_new_main_tab_subscribe, container, false);
        mSubscribeRootView = ((FrameLayout) view.findViewById(R.id.subcribe_container));

        mVerticalGridView = ((VerticalGridView) view.findViewById(R.id.recommend_list));
        mVerticalGridView.setAdapter(mRecommendAdapter);
        mRecommendAdapter.onAttachedToRecyclerView(mVerticalGridView);
        GridLayoutManager layoutManager = mVerticalGridView.getLayoutManager();

        layoutManager.setFocusOutAllowed(false, true, false, false);
        layoutManager.setDisableLeftShake(true);
        layoutManager.setLoadAllData(true);

        return view;
    }

    private void showSubscribeData() {

        if (mPresenter == null) {
            KLog.error(TAG, "return error null == mPresenter");
        } else {
            // Focus is turned off when the tab is hidden, so it is turned back on before
            // refreshing.
            mVerticalGridView.setFocusable(true);
            mPresenter.refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeData(final IUserInfoModule.SubscribeListEmpty event) {
        KLog.debug(TAG, "showEmpty isShowEmpty =%b", event.isShowEmpty);
        // The grid is null until the layout is inflated; until then the event neither fetches
        // suggestions nor reports a page view.
        if (mVerticalGridView != null) {
            if (event.isShowEmpty) {
                mPresenter.refreshSuggestion();
            }
            // Reports the page view with one of two labels, for no subscriptions or some
            // subscriptions.
            Report.event("PageView/SubscriptionPage", event.isShowEmpty ? "无订阅记录" : "有订阅记录");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void updateView(List<AbstractLineItem> data, boolean isReplaceAll) {
        // data is not used; the adapter already holds the presenter's list, so a redraw is enough.
        notifyDataSetChanged();
    }


    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        KLog.debug(TAG, "onVisibleToUser");
        Log.i("viewpager state","sub visible");

        showSubscribeData();
        HuyaReportHelper.enterColumn("订阅");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint( isVisibleToUser);
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        // Keeps the hidden tab's grid from taking focus; showSubscribeData gives it back.
        mVerticalGridView.setFocusable(false);
        HuyaReportHelper.flush();
    }

    @Override
    public void setLineItems(List<AbstractLineItem> lineItems) {
        mRecommendAdapter.setData(lineItems, false);
    }

    @Override
    public void notifyDataSetChanged() {
        mRecommendAdapter.notifyDataSetChanged();
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public View getContent() {
        // The grid counts as the content only while both it and its container are visible;
        // otherwise this returns null.
        return mSubscribeRootView.getVisibility() == View.VISIBLE && mVerticalGridView.getVisibility() == View.VISIBLE ? mVerticalGridView : null;
    }

    @Override
    public void resetHeadState() {
        // Posted to the grid's message queue, so the selection moves to the first row after input
        // already being handled.
        mVerticalGridView.post(new Runnable() {
            @Override
            public void run() {
                mVerticalGridView.setSelectedPosition(0);
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (isVisibleToUser()) {
            // Only up and down presses while the grid has focus change the header: a selection
            // past row 1 hides it, and rows 0 and 1 show it.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) && mVerticalGridView.hasFocus()) {
                FragmentActivity act = getActivity();
                if (act instanceof MainActivity) {
                    MainActivity activity = (MainActivity) act;
                    if (mVerticalGridView.getSelectedPosition() > 1) {
                        activity.hideHeadIfNeed();
                    } else {
                        activity.showHeadIfNeed();
                    }
                }
            }
            // Back sends the selection to the top row.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                resetHeadState();
            }
        }
        // The key is always passed on to the superclass, handled or not.
        return super.onKeyUp(keyCode, event);
    }
}
