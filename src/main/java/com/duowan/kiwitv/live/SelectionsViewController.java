/*
 * Drives the live room's selection overlay on a TV remote: a recommended-live list filled from the
 * player view, plus two side panels for subscribed presenters and common game categories. Views
 * are inflated lazily from view stubs: the main panel on the first show() and each side panel the
 * first time it is opened. Opening a side panel, by click or by DPAD right, hides the other one
 * and sends a network request named by a request key. onWupResponse matches that key and fills the
 * panel's adapter. Item clicks go to the registered listener or straight to navigation, and each
 * step reports an event tagged with LiveRoomActivity.sPreCref.
 */
package com.duowan.kiwitv.live;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.LiveRoomCommonGameAdapter;
import com.duowan.kiwitv.adapter.LiveRoomRecommendAdapter;
import com.duowan.kiwitv.adapter.LiveRoomSubscribedAdapter;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.PresenterActivity;
import com.duowan.HUYA.SubscribeToPresenterListResp;
import com.duowan.kiwitv.base.app.BaseViewController;
import com.duowan.kiwitv.base.app.MultiControllerActivity;
import com.duowan.kiwitv.base.module.LoginModule;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.module.ReportModule;
import com.duowan.kiwitv.base.proto.ProGetMUserFavorSection;
import com.duowan.kiwitv.base.proto.ProGetSubscribeToPresenterList;
import com.duowan.kiwitv.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.LoginDialog;
import com.duowan.kiwitv.view.TvPlayerView;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.lang.wup.LifecycleWupClient;
import com.duowan.lang.wup.ResponseCode;
import com.duowan.lang.wup.WupResponse;
import com.duowan.lang.wup.WupResult;

import java.util.List;

/**
 * Reloads are driven by visibility changes of each panel; mIsShowing mirrors the main panel and
 * changes only when show or hide actually switch its visibility.
 */
public class SelectionsViewController extends BaseViewController {

    /**
     * Request keys passed to newCall; onWupResponse compares result.getRequestKey() against them
     * to decide which panel a response belongs to.
     */
    private static final String RK_GET_USER_FAVOR_SECTION = "GetMUserFavorSection";
    private static final String RK_GET_SUBSCRIBE_PRESENTER_LIST = "GetSubscribeToPresenterList";

    /**
     * Stub for the whole overlay; the constructor gives the base controller a null layout, so
     * mLayout stays null until initLayout inflates this stub.
     */
    private ViewStub mViewStub;
    private TvPlayerView mTvPlayerView;

    @BindView(R.id.recommend_rcl)
    TvRecyclerLayout mRecommendLayout;
    @BindView(R.id.subscribed_rl)
    RelativeLayout mSubscribedBtn;
    /**
     * Bound as stubs, not lists: the real lists come from inflate later and are kept in
     * mSubscribedLayout and mCommonGameLayout, which stay null until first opened.
     */
    @BindView(R.id.subscribed_rcl)
    ViewStub mSubscribedLayoutStub;
    @BindView(R.id.common_game_rl)
    RelativeLayout mCommonGameBtn;
    @BindView(R.id.common_game_rcl)
    ViewStub mCommonGameLayoutStub;

    private TvRecyclerLayout mSubscribedLayout;
    private TvRecyclerLayout mCommonGameLayout;

    private LiveRoomRecommendAdapter mRecommendAdapter;
    private LiveRoomSubscribedAdapter mSubscribedAdapter;
    private LiveRoomCommonGameAdapter mCommonGameAdapter;

    /**
     * True between a show() that made the panel visible and the next hide() that made it gone.
     */
    private boolean mIsShowing = false;
    private LoginDialog mLoginDialog;

    /**
     * Created with the controller; the constructor registers this object with it and onDestroy
     * unregisters it.
     */
    private LifecycleWupClient mWupClient = new LifecycleWupClient();

    private OnSelectionsClickListener mOnSelectionsClickListener;

    public interface OnSelectionsClickListener {
        void onRecommendLiveClick(GameLiveInfo item);

        void onSubscribedPresenterClick(PresenterActivity item);
    }

    public SelectionsViewController(MultiControllerActivity activity, ViewStub viewStub, TvPlayerView playerView) {
        super(activity, null);
        mViewStub = viewStub;
        mTvPlayerView = playerView;
        mWupClient.register(this);
    }

    /**
     * Runs its body only once, guarded by mLayout being null. ButterKnife.bind must follow inflate
     * because the bound views live inside the inflated layout.
     */
    private void initLayout() {
        if (mLayout == null) {
            mLayout = mViewStub.inflate();
            ButterKnife.bind(this, mLayout);

            mRecommendAdapter = new LiveRoomRecommendAdapter(mActivity);
            mRecommendLayout.relateFocusBorder(mActivity.getFocusBorder());
            mRecommendLayout.setScaleChildView(false);
            mRecommendLayout.setAdapter(mRecommendAdapter, mOnRecommendItemClickListener);
            mRecommendLayout.setOnLoadDataListener(mOnLoadDataListener);

            // On DPAD right key-up the matching side panel opens; returning false leaves the event
            // unconsumed so normal focus movement still happens.
            mSubscribedBtn.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_UP) {
                        showSecondSelections(true);
                    }
                    return false;
                }
            });
            mCommonGameBtn.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_UP) {
                        showSecondSelections(false);
                    }
                    return false;
                }
            });
            // Left GONE on purpose, so show() sees the panel as not visible and runs its
            // first-time load.
            mActivity.attachFocusBorder(mLayout);
            mLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The null check matters because a ViewStub can only be inflated once, and a second inflate
     * throws. The stub's layout must have a TvRecyclerLayout root or the cast fails. The panel
     * starts GONE so showSecondSelections sees a change and loads.
     */
    private void initCommonGameLayout() {
        if (mCommonGameLayout == null) {
            mCommonGameLayout = (TvRecyclerLayout) mCommonGameLayoutStub.inflate();

            mCommonGameLayout.relateFocusBorder(mActivity.getFocusBorder());
            mCommonGameLayout.setScaleChildView(false);
            mCommonGameAdapter = new LiveRoomCommonGameAdapter(mActivity);
            mCommonGameLayout.setAdapter(mCommonGameAdapter, mOnGameItemClickListener);
            mCommonGameLayout.setOnLoadDataListener(mOnLoadDataListener);

            mActivity.attachFocusBorder(mCommonGameLayout);
            mCommonGameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same lazy, one-time setup as initCommonGameLayout, for the subscribed-presenter list.
     */
    private void initSubscribedLayout() {
        if (mSubscribedLayout == null) {
            mSubscribedLayout = (TvRecyclerLayout) mSubscribedLayoutStub.inflate();

            mSubscribedLayout.relateFocusBorder(mActivity.getFocusBorder());
            mSubscribedLayout.setScaleChildView(false);
            mSubscribedAdapter = new LiveRoomSubscribedAdapter(mActivity);
            mSubscribedLayout.setAdapter(mSubscribedAdapter, mOnSubscribedItemClickListener);
            mSubscribedLayout.setOnLoadDataListener(mOnLoadDataListener);

            mActivity.attachFocusBorder(mSubscribedLayout);
            mSubscribedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With no listener set, a click does nothing and sends no report. The report carries the
     * previous sPreCref, and only after that is sPreCref replaced; for example pos 3 gives
     * 直播间/相关推荐/3 for later reports.
     */
    private TvRecyclerLayout.OnItemClickListener<GameLiveInfo> mOnRecommendItemClickListener = new TvRecyclerLayout.OnItemClickListener<GameLiveInfo>() {
        @Override
        public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, int pos, GameLiveInfo item, TvRecyclerAdapter.ViewHolder vh) {
            if (mOnSelectionsClickListener != null) {
                mOnSelectionsClickListener.onRecommendLiveClick(item);
                ModuleManager.get(ReportModule.class).onReportEvent("Click/Live/RecommendList", LiveRoomActivity.sPreCref, "直播间/相关推荐/" + pos);
                LiveRoomActivity.sPreCref = "直播间/相关推荐/" + pos;
            }
        }
    };

    /**
     * Unlike the other two item listeners, this one needs no listener: it navigates to the
     * category page directly and leaves sPreCref unchanged.
     */
    private TvRecyclerLayout.OnItemClickListener<GameFixInfo> mOnGameItemClickListener = new TvRecyclerLayout.OnItemClickListener<GameFixInfo>() {
        @Override
        public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, int pos, GameFixInfo item, TvRecyclerAdapter.ViewHolder vh) {
            ActivityNavigation.toCategoryDetail(mActivity, item, "直播间");
            ModuleManager.get(ReportModule.class).onReportEvent("Click/Live/CommonGame/List", LiveRoomActivity.sPreCref, "直播间/常用分类/" + pos);
        }
    };

    /**
     * Same pattern as the recommend listener: the report is sent with the old sPreCref, then
     * sPreCref becomes the subscriptions path ending in pos.
     */
    private TvRecyclerLayout.OnItemClickListener<PresenterActivity> mOnSubscribedItemClickListener = new TvRecyclerLayout.OnItemClickListener<PresenterActivity>() {
        @Override
        public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, int pos, PresenterActivity item, TvRecyclerAdapter.ViewHolder vh) {
            if (mOnSelectionsClickListener != null) {
                mOnSelectionsClickListener.onSubscribedPresenterClick(item);
                ModuleManager.get(ReportModule.class).onReportEvent("Click/Live/MySubscriptions/List", LiveRoomActivity.sPreCref, "直播间/常用分类/我的订阅/" + pos);
                LiveRoomActivity.sPreCref = "直播间/常用分类/我的订阅/" + pos;
            }
        }
    };


    /**
     * Shared by all three lists and told apart by identity. Only refresh requests do work, and
     * load-more is ignored; every list is finished with SUCESS_LOAD_ALL. The recommend list
     * reloads nothing here because its items come from the player view in loadRecommend.
     */
    private TvRecyclerLayout.OnLoadDataListener mOnLoadDataListener = new TvRecyclerLayout.OnLoadDataListener() {
        @Override
        public void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh) {
            if (!isRefresh) {
                return;
            }
            if (recyclerLayout == mRecommendLayout) {
                // do nothing
            } else if (recyclerLayout == mCommonGameLayout) {
                loadCommonGame();
            } else if (recyclerLayout == mSubscribedLayout) {
                loadSubscribed();
            }
        }
    };

    /**
     * Bound by ButterKnife to both buttons; a click opens the same panels as DPAD right does.
     */
    @OnClick({R.id.subscribed_rl, R.id.common_game_rl})
    public void onClick(View view) {
        if (view == mSubscribedBtn) {
            showSecondSelections(true);
        } else if (view == mCommonGameBtn) {
            showSecondSelections(false);
        }
    }

    /**
     * When focus lands on one button, the other button's panel is hidden, so at most one side
     * panel shows. Losing focus hides nothing, so an open panel stays open while focus moves into
     * it.
     */
    @OnFocusChange({R.id.subscribed_rl, R.id.common_game_rl})
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (view == mSubscribedBtn) {
                if (mCommonGameLayout != null && mCommonGameLayout.getVisibility() == View.VISIBLE) {
                    mCommonGameLayout.setVisibility(View.GONE);
                }
            } else if (view == mCommonGameBtn) {
                if (mSubscribedLayout != null && mSubscribedLayout.getVisibility() == View.VISIBLE) {
                    mSubscribedLayout.setVisibility(View.GONE);
                }
            }
        }
    }


    public void setOnSelectionsClickListener(OnSelectionsClickListener listener) {
        mOnSelectionsClickListener = listener;
    }

    /**
     * isSubscribed true opens the subscribed-presenter panel, and false opens the common-game
     * panel.
     */
    private void showSecondSelections(boolean isSubscribed) {
        if (isSubscribed) {
            // Subscriptions need a login. Any earlier dialog is dismissed before a new one is
            // shown, so only one is held in mLoginDialog. The panel does not open here; the user
            // must press again after logging in.
            if (!ModuleManager.get(LoginModule.class).isLogin()) {
                if (mLoginDialog != null) {
                    mLoginDialog.dismiss();
                }
                mLoginDialog = new LoginDialog(mActivity);
                mLoginDialog.show();
            } else {
                initSubscribedLayout();
                // The visibility check makes repeated presses while the panel is open do nothing:
                // no second request and no duplicate page-view report.
                if (mSubscribedLayout.getVisibility() != View.VISIBLE) {
                    mSubscribedLayout.setVisibility(View.VISIBLE);
                    if (mCommonGameLayout != null) {
                        mCommonGameLayout.setVisibility(View.GONE);
                    }
                    loadSubscribed();
                    ModuleManager.get(ReportModule.class).onReportEvent("PageView/Live/MySubscriptions", LiveRoomActivity.sPreCref, "直播间");
                }
            }
        } else {
            // Common games need no login check.
            initCommonGameLayout();
            if (mCommonGameLayout.getVisibility() != View.VISIBLE) {
                if (mSubscribedLayout != null) {
                    mSubscribedLayout.setVisibility(View.GONE);
                }
                mCommonGameLayout.setVisibility(View.VISIBLE);
                loadCommonGame();
                ModuleManager.get(ReportModule.class).onReportEvent("PageView/Live/CommonGame", LiveRoomActivity.sPreCref, "直播间");
            }
        }
    }

    /**
     * Returns silently if the panel was never inflated, so a response for this key can only arrive
     * after mSubscribedLayout exists.
     */
    private void loadSubscribed() {
        if (mSubscribedLayout != null) {
            mSubscribedLayout.showLoading();
            mWupClient.newCall(RK_GET_SUBSCRIBE_PRESENTER_LIST, new ProGetSubscribeToPresenterList());
        }
    }

    /**
     * Same guard as loadSubscribed, which keeps mCommonGameLayout non-null whenever onWupResponse
     * handles this key.
     */
    private void loadCommonGame() {
        if (mCommonGameLayout != null) {
            mCommonGameLayout.showLoading();
            mWupClient.newCall(RK_GET_USER_FAVOR_SECTION, new ProGetMUserFavorSection());
        }
    }

    /**
     * Both branches map the outcome the same way. A non-SUCCESS code gives NET_NULL. A success
     * with no data, or for subscriptions a null vKeys, gives FAIL. Otherwise the list gets
     * SUCESS_LOAD_ALL and the items go to the adapter. Keys other than the two known ones are
     * ignored.
     */
    @WupResponse
    public void onWupResponse(WupResult result) {
        String rk = result.getRequestKey();
        if (RK_GET_USER_FAVOR_SECTION.equals(rk)) {
            if (result.getResponseCode() != ResponseCode.SUCCESS) {
                mCommonGameLayout.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
            } else {
                List<GameFixInfo> gameFixInfos = result.getResult(ProGetMUserFavorSection.class);
                if (gameFixInfos == null) {
                    mCommonGameLayout.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
                } else {
                    mCommonGameLayout.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                    mCommonGameAdapter.setItems(gameFixInfos);
                }
            }
        } else if (RK_GET_SUBSCRIBE_PRESENTER_LIST.equals(rk)) {
            if (result.getResponseCode() != ResponseCode.SUCCESS) {
                mSubscribedLayout.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
            } else {
                SubscribeToPresenterListResp rsp = result.getResult(ProGetSubscribeToPresenterList.class);
                if (rsp == null || rsp.vKeys == null) {
                    mSubscribedLayout.finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
                } else {
                    mSubscribedLayout.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                    mSubscribedAdapter.setItems(rsp.vKeys);
                }
            }
        }
    }

    /**
     * Fills the recommend list from the player view with no network call and marks it fully
     * loaded. A negative current index is clamped, so -1 becomes 0, and the list scrolls there
     * when it is not empty.
     */
    private void loadRecommend() {
        List<GameLiveInfo> recommendLives = mTvPlayerView.getRecommendLives();
        mRecommendAdapter.setItems(recommendLives);
        mRecommendLayout.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
        int index = mTvPlayerView.getCurrLiveIndex();
        index = Math.max(0, index);
        if (!recommendLives.isEmpty()) {
            mRecommendLayout.getRecyclerView().scrollToPosition(index);

            // Copied because index is reassigned, and an anonymous class can only capture an
            // effectively final local.
            int index2 = index;
            // If the row at that position has a view holder, it takes focus; otherwise the focus
            // border is shown on the subscribed button instead.
            TaskExecutor.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    RecyclerView.ViewHolder vh = mRecommendLayout.getRecyclerView().findViewHolderForAdapterPosition(index2);
                    if (vh != null) {
                        vh.itemView.requestFocus();
                    } else {
                        mActivity.showFocusBorder(mSubscribedBtn);
                    }
                }
            });
        }
    }

    /**
     * Every call hides both side panels. The rest runs only when the overlay was not visible, so a
     * second show() while visible does not reload or re-report.
     */
    public void show() {
        initLayout();
        if (mSubscribedLayout != null && mSubscribedLayout.getVisibility() == View.VISIBLE) {
            mSubscribedLayout.setVisibility(View.GONE);
        }
        if (mCommonGameLayout != null && mCommonGameLayout.getVisibility() == View.VISIBLE) {
            mCommonGameLayout.setVisibility(View.GONE);
        }
        if (mLayout.getVisibility() != View.VISIBLE) {
            mLayout.setVisibility(View.VISIBLE);
            // Called before loadRecommend, which may then move focus to the current row.
            mActivity.requestTmpFocus();
            loadRecommend();
            mIsShowing = true;
            ModuleManager.get(ReportModule.class).onReportEvent("PageView/Live/LiveList", LiveRoomActivity.sPreCref, "直播间");
        }
    }

    /**
     * Does nothing before the first show(), while mLayout is still null. Side panels keep their
     * visibility here; show() hides them the next time.
     */
    public void hide() {
        if (mLayout != null && mLayout.getVisibility() != View.GONE) {
            mLayout.setVisibility(View.GONE);
            mIsShowing = false;
        }
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * Pausing always hides the overlay, so it is closed when the screen comes back.
     */
    @Override
    public void onPause() {
        hide();
    }

    /**
     * Unregisters from the WUP client and dismisses any login dialog still held in mLoginDialog.
     */
    @Override
    public void onDestroy() {
        mWupClient.unregister();
        if (mLoginDialog != null) {
            mLoginDialog.dismiss();
        }
    }
}
