/*
 * Shows a fallback recommendation grid when there is no watch history. The constructor inflates
 * the stub, wires the views and binds the adapter. showEmptyResult() registers this object on the
 * event bus and asks the home module for hot themes. The reply arrives in onResponseHotTheme().
 * There the subclass's buildLive() turns it into rows that replace mLineItems, or the empty or
 * error state is shown instead. hideView() and release() unregister from the bus and clear both
 * item lists.
 */
package com.duowan.kiwitv.user.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.HUYA.TVRecTheme;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.event.GetWatchHistoryError;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.BaseListAdapter;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractHistoryPresenter implements IHistoryPresenter {

    private static final String TAG = AbstractHistoryPresenter.class.getSimpleName();
    //获取历史数据，如果没有历史记录则显示热门推荐内容
    protected static final int HOT_LIVE_MAX = 48;
    protected static final int HOT_ARCHOR_MAX = 12;

    protected static final int USER_HOT_LIVE_MAX = 48;
    protected static final int USER_HOT_ARCHOR_MAX = 10;

    protected TvRecyclerLayout mRecommendLayout;
    protected ViewGroup mEmptyViewGroup;
    protected WeakReference<Context> mContext;
    protected View mRootView;
    protected BaseListAdapter mAdapter;
    /**
     * Rows the adapter displays. They are replaced only when a hot-theme response arrives, and
     * cleared by release().
     */
    protected final List<AbstractLineItem> mLineItems = new ArrayList<>();
    /**
     * Scratch list that the subclass builders clear, fill and return. It is kept apart from
     * mLineItems so that clearing mLineItems before addAll() does not also empty the rows just
     * built.
     */
    protected final List<AbstractLineItem> mEmptyResultList = new ArrayList<>();

    private TextView mRefeshBtn;

    public AbstractHistoryPresenter(Context context, ViewStub viewStub) {
        mContext = new WeakReference<>(context);
        // Inflating here uses up the stub, so each ViewStub can back only one presenter.
        mRootView = viewStub.inflate();
        mRecommendLayout = (TvRecyclerLayout) mRootView.findViewById(R.id.history_recommend_rv);
        mEmptyViewGroup = (ViewGroup) mRootView.findViewById(R.id.home_load_status_layout);
        mRefeshBtn = (TextView) mRootView.findViewById(R.id.home_load_refresh_tv);
        mRefeshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is held weakly, so the activity passed on is whatever the reference
                // still holds when the button is clicked.
                ActivityNavigation.toMain((Activity) mContext.get());
            }
        });
        // Runs last because it needs mRecommendLayout, which is looked up above.
        init();
    }

    @Override
    public void getEmptyHistoryData() {
        ServiceRepository.instance().getService(IHomeModule.class)
                .getTVRecommendHotTheme();
    }

    protected void init() {
        mAdapter = new BaseListAdapter(mContext.get());
        GridLayoutManager layoutManager = mRecommendLayout.getLayoutManager();
        mRecommendLayout.getRecyclerView().setLayoutManager(layoutManager);
        // Adds spacing between grid items equal to the dph30 dimension in pixels.
        mRecommendLayout.getRecyclerView().addItemDecoration(new SpaceItemDecoration(BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph30)));
        mRecommendLayout.setAdapter(mAdapter, null);
        mAdapter.setData(mLineItems, false);
    }


    public void showEmptyResult() {
        // When offline this returns before registering on the bus or changing any visibility, so
        // no response will be handled.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            KLog.info(TAG, "  showEmptyResult error network disable");
            return;
        }
        KLog.info(TAG, "showEmptyResult");
        // Registration must come before the request, or the hot-theme reply would not reach
        // onResponseHotTheme().
        ArkUtils.register(this);
        mRootView.setVisibility(View.VISIBLE);
        mRecommendLayout.setVisibility(View.VISIBLE);
        mEmptyViewGroup.setVisibility(View.GONE);
        mRecommendLayout.showLoading();
        getEmptyHistoryData();
    }

    public void showErrorEmptyReuslt() {
        mRootView.setVisibility(View.VISIBLE);
        mRecommendLayout.setVisibility(View.GONE);
        mEmptyViewGroup.setVisibility(View.VISIBLE);
    }

    public void hideView() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
            // Only reached when a root view exists. It also unregisters, so later hot-theme or
            // anchor events are ignored.
            release();
        }
    }

    public void release() {
        ArkUtils.unregister(this);
        mEmptyResultList.clear();
        mLineItems.clear();
    }

    public void showError() {
        mRootView.setVisibility(View.GONE);
        ArkUtils.send(new GetWatchHistoryError());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseHotTheme(IHomeModule.TVHotTheme event) {
        // A failed request hides the whole view and posts GetWatchHistoryError. A successful
        // request whose built list is empty shows the empty layout with its refresh button
        // instead.
        if (event.success) {
            List<AbstractLineItem> resultItem = buildLive(event.mList);
            if (resultItem.size() > 0) {
                mRecommendLayout.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
                mLineItems.clear();
                mLineItems.addAll(resultItem);
                mAdapter.notifyDataSetChanged();
                // The status is reported twice: first to end loading, then to mark that everything
                // is loaded.
                mRecommendLayout.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            } else {
                showErrorEmptyReuslt();
            }
        } else {
            showError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseHotArchor(IDataModule.HotArchorEvent event) {
        if (event.isSuccess) {
            buildHotArchor(event.rankWordInfoList);
        }
        ServiceRepository.instance().getService(IHomeModule.class)
                .getTVRecommendHotTheme();
    }

    /**
     * 构建热门主播数据
     */
    protected abstract List<AbstractLineItem> buildHotArchor(List<SearchRankWordInfo> vSearchRankWordInfo);

    /**
     * 构建热门直播之间
     */
    protected abstract List<AbstractLineItem> buildLive(List<TVRecTheme> vTheme);

}
