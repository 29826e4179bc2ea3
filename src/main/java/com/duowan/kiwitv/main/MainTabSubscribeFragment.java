/*
 * Shows the subscription tab of the TV main screen: a logged-in user sees a vertical grid of
 * subscribed items filled through SubscribePagePresenter, while a logged-out user sees two
 * web-based QR code login panels side by side. Visibility callbacks pick the panel from the login
 * state each time the tab appears, and a login success in either panel switches to the grid and
 * asks the presenter to refresh. If building the view throws, a crash layout is returned and
 * isWebCrash makes the later callbacks return early. Grid scrolling drives the activity header,
 * and the Back key resets that scroll.
 */
package com.duowan.kiwitv.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.UserBase;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.KiwiWebView;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.kiwitv.main.subscribe.SubscriptionPageInterface;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.base.PresenterWrapperFragment;
import com.duowan.kiwitv.main.recommend.BaseListAdapter;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.user.login.view.UserLoginView;
import com.duowan.module.ServiceRepository;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * Serves MainActivity as a content holder through getContent and serves the presenter through
 * SubscriptionPageInterface, which reaches the adapter via setLineItems and notifyDataSetChanged.
 */
public class MainTabSubscribeFragment extends PresenterWrapperFragment<SubscribePagePresenter> implements MainActivity.ContentViewHolder, SubscriptionPageInterface {

    private final static String TAG = MainTabSubscribeFragment.class.getSimpleName();

    /**
     * One adapter lives for the whole fragment and is attached again to each new grid that
     * onInitView inflates, so its data outlives view re-creation.
     */
    private BaseListAdapter mRecommendAdapter;
    private VerticalGridView mVerticalGridView;

    @Override
    protected SubscribePagePresenter createPresenter() {
        return new SubscribePagePresenter(this);
    }

    private ViewGroup mLoginRootView;
    private FrameLayout mSubscribeRootView;
    private FrameLayout mErrorLayout;
    private ILoginModule mLoginModule;
    LinearLayout mLoginLayout;
    /**
     * Running sum of vertical scroll deltas, counted only while the grid has focus; a value of
     * zero or less means the list is back at its top, so the header is shown.
     */
    long mTotalScroll = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Built before super.onCreate, so the adapter already exists while the superclass creation
        // runs.
        mRecommendAdapter = new BaseListAdapter(getActivity());
        super.onCreate(savedInstanceState);
    }

    /**
     * Set only when onInitView failed; in that state the view fields may never have been assigned,
     * so visibility, key and content callbacks check this flag first.
     */
    boolean isWebCrash = false;
    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // A new view starts from scratch: the scroll sum, the presenter state and both login
            // views are reset, because the old login views point at web views of the destroyed
            // layout.
            isWebCrash = false;
            mTotalScroll = 0;
            if(mPresenter != null) {
                mPresenter.resetState();
            }
            // Setting these to null makes showLoginQrCode build new login views against the
            // freshly inflated layout instead of reloading the ones destroyed in onDestroyView.
            mHuyaLoginView = null;
            mWeixinLoginView = null;
            View view = inflater.inflate(R.layout.huya_new_main_tab_subscribe_fragment, null);
            mLoginRootView = (ViewGroup) view.findViewById(R.id.login_layout);
            mSubscribeRootView = (FrameLayout) view.findViewById(R.id.subcribe_container);
            mVerticalGridView = (VerticalGridView) view.findViewById(R.id.recommend_list);
            mErrorLayout= (FrameLayout) view.findViewById(R.id.empty_layout);
            mVerticalGridView.setAdapter(mRecommendAdapter);
            // Called by hand right after setAdapter so the adapter sees the new grid.
            mRecommendAdapter.onAttachedToRecyclerView(mVerticalGridView);
            final GridLayoutManager manager = mVerticalGridView.getLayoutManager();
            manager.setFocusOutAllowed(false, true, false, false);
            manager.setDisableLeftShake(true);
            mLoginModule = ServiceRepository.instance().getService(ILoginModule.class);
            mVerticalGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Example: with the grid focused, scrolls of dy 120 then dy -120 give a sum of
                    // 120, which hides the header, and then 0, which shows it again.
                    if(mVerticalGridView.hasFocus() && getActivity() instanceof MainActivity) {
                        final MainActivity activity = ((MainActivity) getActivity());
                        mTotalScroll += dy;
                        if (mTotalScroll <= 0) {
                            activity.showHeadIfNeed();
                        } else {
                            activity.hideHeadIfNeed();
                        }
                    }
                }
            });
            return view;
        } catch (Exception e) {
            isWebCrash = true;
            e.printStackTrace();
            KLog.error(e.toString());
            return inflater.inflate(com.duowan.kiwitv.R.layout.huya_webview_crash_fragment, null);
        }
    }

    UserLoginView mHuyaLoginView;
    UserLoginView mWeixinLoginView;

    /**
     * Shows the login panel and hides the subscription panel, builds each login view on the first
     * call or reloads it on later calls, then logs a page view; it needs onInitView to have
     * succeeded.
     */
    private void showLoginQrCode() {
        if (mLoginRootView == null) {
            KLog.error(TAG, "return cause mLoginRootView is null");
            return;
        }

        if (mLoginRootView.getVisibility() == View.GONE)
            mLoginRootView.setVisibility(View.VISIBLE);

        hideSubscribeLayout();

        if (mHuyaLoginView == null) {
            final KiwiWebView webView = (KiwiWebView) mLoginRootView.findViewById(R.id.huya_login_qrcode);
            final LinearLayout errorLayout = (LinearLayout) mLoginRootView.findViewById(R.id.login_error_ll);
            final LinearLayout loadLayout = (LinearLayout) mLoginRootView.findViewById(R.id.login_hy_load_ll);
            final LottieAnimationStateView loadImg = (LottieAnimationStateView) mLoginRootView.findViewById(R.id.load_hy_iv);

            // Unlike the second login view, this one passes false to the UserLoginView
            // constructor.
            mHuyaLoginView = new UserLoginView(false) {
                @Override
                @NonNull
                public KiwiWebView getWebView() {
                    return webView;
                }

                @Override
                @NonNull
                public LinearLayout getErrorLayout() {
                    return errorLayout;
                }

                @Override
                @NonNull
                public LinearLayout getLoadLayout() {
                    return loadLayout;
                }

                @Override
                @NonNull
                public LottieAnimationStateView getLoadImg() {
                    return loadImg;
                }

                @Override
                @NonNull
                public TextView getLoadTip() {
                    // A new TextView is returned on each call and is never added to the layout, so
                    // no load tip shows on screen.
                    return new TextView(MainTabSubscribeFragment.this.getActivity());
                }

                @Override
                public void loginSuccess() {
                    // Either panel ends in showUserSubscribe, which only leaves the login screen
                    // once the user base is available.
                    int loginType = ServiceRepository.instance().getService(ILoginModule.class).getLoginInfo().login_type;
                    KLog.info(TAG, "user Login success loginType =%d", loginType);
                    showUserSubscribe();
                }

                @Override
                public String getOriginUrl() {
                    return ServiceRepository.instance().getService(ILoginModule.class).getHuyaLoginURL();
                }

                @Override
                public void loadBefore(String url) {

                }

                @Override
                public void pause() {
                    // Calls the page's hideQRCode script first and then pauses the web view; the
                    // second panel's pause does nothing.
                    getWebView().loadUrl("javascript:hideQRCode()");
                    getWebView().onPause();
                }

                @Override
                public void showNormalState() {
                    super.showNormalState();
                    // Puts the second panel into its normal state as well, but only when it exists
                    // and isShouldReload reports false.
                    if (mWeixinLoginView != null && !mWeixinLoginView.isShouldReload()) {
                        mWeixinLoginView.showNormalState();
                    }
                }

            };
        } else {
            mHuyaLoginView.reload();
        }

        if (mWeixinLoginView == null) {
            final KiwiWebView webView = (KiwiWebView) mLoginRootView.findViewById(R.id.weixin_login_qrcode);
            final LinearLayout errorLayout = (LinearLayout) mLoginRootView.findViewById(R.id.wx_login_error_ll);
            final LinearLayout loadLayout = (LinearLayout) mLoginRootView.findViewById(R.id.login_wx_load_ll);
            final LottieAnimationStateView loadImg = (LottieAnimationStateView) mLoginRootView.findViewById(R.id.load_wx_iv);

            mWeixinLoginView = new UserLoginView() {
                @Override
                @NonNull
                public KiwiWebView getWebView() {
                    return webView;
                }

                @Override
                @NonNull
                public LinearLayout getErrorLayout() {
                    return errorLayout;
                }

                @Override
                @NonNull
                public LinearLayout getLoadLayout() {
                    return loadLayout;
                }

                @Override
                @NonNull
                public LottieAnimationStateView getLoadImg() {
                    return loadImg;
                }

                @Override
                @NonNull
                public TextView getLoadTip() {
                    return new TextView(MainTabSubscribeFragment.this.getActivity());
                }

                @Override
                public void loginSuccess() {
                    int loginType = ServiceRepository.instance().getService(ILoginModule.class).getLoginInfo().login_type;
                    KLog.info(TAG, "user Login success loginType =%d", loginType);
                    showUserSubscribe();
                }

                @Override
                public String getOriginUrl() {
                    return ServiceRepository.instance().getService(ILoginModule.class).getWeixinLoginURL();
                }

                @Override
                public void loadBefore(String url) {

                }

                @Override
                public void pause() {

                }
            };
        } else {
            mWeixinLoginView.reload();
        }
        //pv统计
        Report.event("PageView/LoginCode","订阅页面");
    }

    private void hideLoginLayout() {
        if(mLoginRootView != null) {
            mLoginRootView.setVisibility(View.GONE);
        }
    }

    private void hideSubscribeLayout() {
        // No null check here: callers reach it only after onInitView has succeeded.
        mSubscribeRootView.setVisibility(View.GONE);
    }

    private void showUserSubscribe() {

        // When the user base is still null the login panel stays on screen, so a login success can
        // leave the user on the QR codes until the next visible call.
        KLog.info(TAG, "showUserSubscribe");

        UserBase userBase = ServiceRepository.instance().getService(IUserInfoModule.class).getUserBase();
        if (userBase == null) {
            KLog.info(TAG, "return cause userBase == null");
            return;
        }
        hideLoginLayout();
        showSubscribeData();
    }

    /**
     * The grid is focusable only while logged in; it is when a refresh is requested from the
     * presenter, and the grid only gets data through setLineItems.
     */
    private void showSubscribeData() {
        mSubscribeRootView.setVisibility(View.VISIBLE);
        if(null == mPresenter) {
            KLog.error(TAG, "return error null == mPresenter");
            return;
        }
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            mVerticalGridView.setFocusable(true);
            mPresenter.refreshData();
        } else {
            mVerticalGridView.setFocusable(false);
        }
    }

    /**
     * Runs on the main thread and acts only when logged in and the views exist; isShowEmpty swaps
     * the grid for the empty layout, and false swaps them back.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeData(IUserInfoModule.SubscribeListEmpty empty) {
        KLog.debug(TAG, "showEmpty isShowEmpty =%b" ,empty.isShowEmpty);
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin() && mErrorLayout != null && mVerticalGridView != null) {
            if (empty.isShowEmpty) {
                mErrorLayout.setVisibility(View.VISIBLE);
                mVerticalGridView.setVisibility(View.GONE);
            } else {
                mErrorLayout.setVisibility(View.GONE);
                mVerticalGridView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Nothing is written to outState and super is not called, so no fragment state is saved here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    @Override
    public void onDestroyView() {
        // The login views are released before super.onDestroyView, while their web views still
        // belong to a live layout.
        if (mHuyaLoginView != null) {
            mHuyaLoginView.destroy();
        }
        if (mWeixinLoginView != null) {
            mWeixinLoginView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Picks the panel each time the tab becomes visible: the subscription list when logged in, the
     * QR codes otherwise.
     */
    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        KLog.debug(TAG, "onVisibleToUser");
        Log.i("viewpager state", "sub visible");
        if(isWebCrash) {
            return;
        }

        if (mLoginModule.isLogin()) {
            showUserSubscribe();
            Report.event("PageView/SubscriptionPage");
        } else {
            // show login qr code
            showLoginQrCode();
        }

        HuyaReportHelper.enterColumn("订阅");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab is hidden, both panels switch to their loading state without animation.
        if (!isVisibleToUser) {
            if (mHuyaLoginView != null) {
                mHuyaLoginView.showLoadStateWithoutAnim();
            }

            if (mWeixinLoginView != null) {
                mWeixinLoginView.showLoadStateWithoutAnim();
            }
        }
    }

    @Override
    public void onInVisibleToUser() {
        // Returns before calling super when the view crashed, so the superclass never gets the
        // invisible callback in that state.
        if(isWebCrash) {
            return;
        }
        super.onInVisibleToUser();
        if (mHuyaLoginView != null) {
            mHuyaLoginView.pause();
        }
        if (mWeixinLoginView != null) {
            mWeixinLoginView.pause();
        }
        // Removing focusability keeps focus from landing in the hidden grid; showSubscribeData
        // restores it after login.
        mVerticalGridView.setFocusable(false);
        HuyaReportHelper.flush();
    }

    @Override
    public void resetHeadState() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(isWebCrash) {
            return super.onKeyDown(keyCode, event);
        }

        // Enter or D-pad center on key down, while logged out with the login panel showing,
        // reloads only the panels whose isShouldReload is true.
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!mLoginModule.isLogin()) {
                if (mLoginRootView.getVisibility() == View.VISIBLE) {
                    KLog.debug(TAG, "reloadQrcode");
                    if (mHuyaLoginView != null && mHuyaLoginView.isShouldReload()) {
                        mHuyaLoginView.reload();
                    }
                    if (mWeixinLoginView != null && mWeixinLoginView.isShouldReload()) {
                        mWeixinLoginView.reload();
                    }
                }
            }
        }

        // Back while the tab is visible jumps the grid to its first item and clears the scroll
        // sum; the key still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isVisibleToUser()) {
                mVerticalGridView.scrollToPosition(0);
                mTotalScroll = 0;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setLineItems(List<AbstractLineItem> lineItems) {
        // Hands the presenter's rows to the adapter, passing false as its second setData argument.
        mRecommendAdapter.setData(lineItems, false);
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    public void notifyDataSetChanged() {
        mRecommendAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the grid only when both the subscription container and the grid are visible; for
     * example, after an empty-list event hides the grid, or while the login panel shows, it
     * returns null, and it always returns null after a crash.
     */
    @Override
    public View getContent() {
        if (isWebCrash) {
            return null;
        }
        return (mSubscribeRootView.getVisibility() == View.VISIBLE && mVerticalGridView.getVisibility() == View.VISIBLE) ? mVerticalGridView : null;
    }

}
